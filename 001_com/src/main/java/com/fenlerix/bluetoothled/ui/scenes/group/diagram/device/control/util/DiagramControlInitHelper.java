/*
 * Turns a device's function catalogue into the tool entries shown on the diagram control page,
 * and, in demo mode, reapplies names and selector icons to a previously saved tool list. Both
 * methods fill a list owned by the caller instead of returning a new one, clearing it first only
 * when the input has entries. Only catalogue entries whose function state is 0 become tools, each
 * with a fixed numeric type code and an icon. Building from the catalogue also records the enabled
 * CCT entry in EasySP under "cct_change" as a side effect.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.content.Context;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import java.util.List;

/**
 * 设备控制页的工具列表构建。都是纯数据转换（无 Activity 依赖）。
 */
public final class DiagramControlInitHelper {

    /**
     * Static helpers only; the private constructor prevents instances.
     */
    private DiagramControlInitHelper() {
    }

    /**
     * 根据功能目录列表构造工具列表。
     *
     * @param context      用于取字符串资源
     * @param functions    功能目录列表
     * @param toolList     结果写入此处（functions 非空时先 clear）
     * @return true 表示生成了至少一项 tool
     */
    public static boolean buildToolListFromFunctions(Context context,
                                                     List<FunctionBean.DataBean> functions,
                                                     List<ToolBean> toolList) {
        // An empty but non-null list leaves toolList untouched, so existing entries survive and
        // decide the return value.
        if (functions != null && !functions.isEmpty()) {
            toolList.clear();
        }
        // A null catalogue returns false without touching toolList.
        if (functions == null) {
            return false;
        }
        for (FunctionBean.DataBean data : functions) {
            String functionName = data.getFunctionName();
            // The function name selects the tool and the numeric type code; entries with a nonzero
            // function state or an unrecognised name are skipped.
            if ("CCT".equals(functionName) && data.getFunctionState() == 0) {
                // A nonzero isChange stores the whole entry as JSON under "cct_change"; otherwise
                // the key is reset to an empty string. If several enabled CCT entries appear, the
                // last one written wins.
                if (data.getIsChange() != null && data.getIsChange() != 0) {
                    EasySP.init(MeshApp.getContext()).putString("cct_change", new Gson().toJson(data));
                } else {
                    EasySP.init(MeshApp.getContext()).putString("cct_change", "");
                }
                String name = context.getString(R.string.tool_cct);
                // Type codes map as RGBW 0, HSI 1, CCT 2, FX 3, then 4 to 7 for the next four
                // names in branch order, and INT 8; the catalogue id travels with each tool.
                toolList.add(new ToolBean(name, 2, data.getId(), R.mipmap.newui_old_ic_cct));
            } else if ("HSI".equals(functionName) && data.getFunctionState() == 0) {
                String name = context.getString(R.string.tool_hsi);
                toolList.add(new ToolBean(name, 1, data.getId(), R.mipmap.newui_old_ic_hsi));
            } else if ("RGBW".equals(functionName) && data.getFunctionState() == 0) {
                String name = context.getString(R.string.tool_rgbw);
                toolList.add(new ToolBean(name, 0, data.getId(), R.mipmap.newui_old_ic_rgbw));
            } else if ("FX".equals(functionName) && data.getFunctionState() == 0) {
                String name = context.getString(R.string.tool_fx);
                toolList.add(new ToolBean(name, 3, data.getId(), R.mipmap.newui_old_ic_fx));
            } else if ("色卡".equals(functionName) && data.getFunctionState() == 0) {
                String name = context.getString(R.string.tool_swatches);
                toolList.add(new ToolBean(name, 4, data.getId(), R.mipmap.newui_old_ic_card));
            } else if ("拾色器".equals(functionName) && data.getFunctionState() == 0) {
                String name = context.getString(R.string.tool_pick);
                toolList.add(new ToolBean(name, 5, data.getId(), R.mipmap.newui_old_ic_pickup));
            } else if ("光效拾取".equals(functionName) && data.getFunctionState() == 0) {
                String name = context.getString(R.string.tool_synthetic);
                toolList.add(new ToolBean(name, 6, data.getId(), R.mipmap.newui_old_ic_brightness));
            } else if ("专业手动".equals(functionName) && data.getFunctionState() == 0) {
                String name = context.getString(R.string.tool_professional);
                toolList.add(new ToolBean(name, 7, data.getId(), R.mipmap.newui_old_ic_manual));
            } else if ("INT".equals(functionName) && data.getFunctionState() == 0) {
                // INT is the only tool whose name is a literal instead of a string resource.
                toolList.add(new ToolBean("INT", 8, data.getId(), R.mipmap.newui_old_ic_brightness));
            }
        }
        // True when toolList holds at least one entry after the loop, for example when a catalogue
        // of CCT and HSI entries with state 0 yields two tools.
        return !toolList.isEmpty();
    }

    /**
     * demo 模式：按已保存工具的名字设置本地化名字和选择器图标，写入 toolList。
     */
    public static void applyDemoSavedToolList(Context context,
                                              List<ToolBean> saved,
                                              List<ToolBean> toolList) {
        // Same clearing rule as the catalogue builder: only a non-empty saved list replaces
        // toolList's contents.
        if (saved != null && !saved.isEmpty()) {
            toolList.clear();
        }
        if (saved == null) {
            return;
        }
        for (ToolBean temp : saved) {
            String name = temp.getName();
            // Saved names are compared with the strings of the current locale, so a name saved
            // under another language matches no branch.
            if (name.equals(context.getString(R.string.tool_cct))) {
                temp.setName(context.getString(R.string.tool_cct));
                temp.setToolImageId(R.drawable.select_cct_image);
            } else if (name.equals(context.getString(R.string.tool_hsi))) {
                temp.setName(context.getString(R.string.tool_hsi));
                temp.setToolImageId(R.drawable.select_hsi_image);
            } else if (name.equals(context.getString(R.string.tool_rgbw))) {
                temp.setName(context.getString(R.string.tool_rgbw));
                temp.setToolImageId(R.drawable.select_rgbw_image);
            } else if (name.equals(context.getString(R.string.tool_fx))) {
                temp.setName(context.getString(R.string.tool_fx));
                temp.setToolImageId(R.drawable.select_fx_image);
            } else if (name.equals(context.getString(R.string.tool_swatches))) {
                temp.setName(context.getString(R.string.tool_swatches));
                temp.setToolImageId(R.drawable.select_color_card_image);
            } else if (name.equals(context.getString(R.string.tool_pick))) {
                temp.setName(context.getString(R.string.tool_pick));
                temp.setToolImageId(R.drawable.select_pickup_image);
            } else if (name.equals(context.getString(R.string.tool_synthetic))) {
                temp.setName(context.getString(R.string.tool_synthetic));
                temp.setToolImageId(R.drawable.select_brightness_image);
            } else if (name.equals(context.getString(R.string.tool_professional))) {
                temp.setName(context.getString(R.string.tool_professional));
                temp.setToolImageId(R.drawable.select_manual_image);
            } else if ("INT".equals(name)) {
                // INT is matched by literal and gets the brightness selector, the same image as
                // the synthetic tool.
                temp.setName("INT");
                temp.setToolImageId(R.drawable.select_brightness_image);
            }
            // Every saved tool is added, matched or not; an unmatched one keeps its stored name
            // and image id.
            toolList.add(temp);
        }
    }
}
