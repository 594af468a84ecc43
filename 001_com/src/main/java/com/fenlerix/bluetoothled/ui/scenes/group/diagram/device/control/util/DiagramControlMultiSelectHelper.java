/*
 * Derives model names and light categories for MainBean devices and decides, for multi-select
 * control, which selected device leads and which selected devices can take a given tool type.
 * resolveModelName underlies all of it: list names and the model name feed collectListNames and
 * the cache key read in resolveSupportedToolTypes, while the model name alone feeds Constant's
 * priority, module-count and tool-type tables and TrackTools.getLightType. Capability checks try
 * the cached function list first, then the model's default tool types, and last fixed rules per
 * light category.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选相关逻辑：灯种解析、设备能力过滤、主灯解析。
 */
public final class DiagramControlMultiSelectHelper {

    /**
     * Category labels compared against TrackTools.getLightType results and returned by
     * resolveLightCategoryFromToolList.
     */
    private static final String TYPE_RGB = "RGB灯";
    private static final String TYPE_SINGLE = "单色温灯";
    private static final String TYPE_DUAL = "双色温灯";

    private DiagramControlMultiSelectHelper() {
    }

    public static List<String> collectListNames(List<MainBean> devices) {
        // A LinkedHashSet drops duplicates across devices while keeping first-seen order; a
        // device's model name is often its own first list name and is then not added twice.
        LinkedHashSet<String> result = new LinkedHashSet<>();
        if (devices == null) {
            return new ArrayList<>();
        }
        for (MainBean device : devices) {
            if (device.getListName() != null) {
                for (String listName : device.getListName()) {
                    if (!TextUtils.isEmpty(listName)) {
                        result.add(listName);
                    }
                }
            }
            String modelName = resolveModelName(device);
            if (!TextUtils.isEmpty(modelName)) {
                result.add(modelName);
            }
        }
        return new ArrayList<>(result);
    }

    public static MainBean resolvePrimaryDevice(List<MainBean> devices, Set<Integer> selectedIds) {
        if (devices == null || selectedIds == null || selectedIds.isEmpty()) {
            return null;
        }
        // Starting scores of -1 let any selected device with a priority of 0 or more take the
        // lead.
        MainBean best = null;
        int bestPriority = -1;
        int bestItemCount = -1;
        for (MainBean device : devices) {
            if (device == null || !selectedIds.contains(device.getDataId())) {
                continue;
            }
            String modelName = resolveModelName(device);
            int priority = Constant.getLightTypePriority(modelName);
            int itemCount = Constant.getLightFunctionModuleCount(modelName);
            // Higher priority wins, a tie goes to the larger function-module count, and a full tie
            // keeps the earlier device because both tests are strict. Example: A with priority 2
            // and count 5, then B with 2 and 7, picks B; a later C with 2 and 7 does not replace
            // B.
            if (priority > bestPriority || (priority == bestPriority && itemCount > bestItemCount)) {
                best = device;
                bestPriority = priority;
                bestItemCount = itemCount;
            }
        }
        if (best != null) {
            return best;
        }
        // Reached only when no selected device beat the -1 starting scores; returns the first
        // selected device in list order, or null when none of the selected ids appears in the
        // list.
        for (MainBean device : devices) {
            if (device != null && selectedIds.contains(device.getDataId())) {
                return device;
            }
        }
        return null;
    }

    public static String resolvePriorityLightType(List<MainBean> devices, Set<Integer> selectedIds) {
        MainBean primary = resolvePrimaryDevice(devices, selectedIds);
        if (primary == null) {
            return "";
        }
        // Empty when nothing is selected or matched; otherwise the category TrackTools gives for
        // the primary device's model name.
        return TrackTools.getLightType(resolveModelName(primary));
    }

    public static boolean isSameLightCategory(String first, String second) {
        // A null first argument gives false even when the second is null as well.
        return first != null && first.equals(second);
    }

    /**
     * Null or empty tool list yields an empty string; otherwise any RGB-type tool outranks INT,
     * and a list with neither counts as TYPE_DUAL. Example: types [2, 8] give TYPE_SINGLE, [2, 8,
     * 0] give TYPE_RGB, [2, 3] give TYPE_DUAL. Null entries are skipped.
     */
    public static String resolveLightCategoryFromToolList(List<ToolBean> tools) {
        if (tools == null || tools.isEmpty()) {
            return "";
        }
        boolean hasRgb = false;
        boolean hasSingle = false;
        for (ToolBean tool : tools) {
            if (tool == null) {
                continue;
            }
            int type = tool.getType();
            // RGBW、HSI、色卡、拾色器、光效拾取
            if (type == 0 || type == 1 || type == 4 || type == 5 || type == 6) {
                hasRgb = true;
            }
            // INT
            if (type == 8) {
                hasSingle = true;
            }
        }
        if (hasRgb) {
            return TYPE_RGB;
        }
        if (hasSingle) {
            return TYPE_SINGLE;
        }
        return TYPE_DUAL;
    }

    /**
     * Fallback chain: the first list name as stored, then the model name, then the part of
     * dataName before its first '-', then the same cut on the mesh device name. Example: a
     * dataName of "AB12-03" gives "AB12". A name starting with '-' returns an empty prefix at that
     * step without trying later sources.
     */
    public static String resolveModelName(MainBean device) {
        if (device == null) {
            return "";
        }
        if (device.getListName() != null && !device.getListName().isEmpty()) {
            return device.getListName().get(0);
        }
        if (!TextUtils.isEmpty(device.getModelName())) {
            return device.getModelName();
        }
        String dataName = device.getDataName();
        if (!TextUtils.isEmpty(dataName) && dataName.contains("-")) {
            return dataName.substring(0, dataName.indexOf("-"));
        }
        if (device.getBleMeshDevice() != null) {
            String name = device.getBleMeshDevice().getName();
            if (!TextUtils.isEmpty(name) && name.contains("-")) {
                return name.substring(0, name.indexOf("-"));
            }
        }
        return "";
    }

    /**
     * Returns true at the first device whose switch is on; a null or empty list gives false.
     */
    public static boolean isAnySwitchOn(List<MainBean> devices) {
        if (devices == null) {
            return false;
        }
        for (MainBean device : devices) {
            if (device.isSwitch()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null device yields an empty list, since resolveModelName returns an empty string for it.
     */
    public static List<String> collectListNamesForDevice(MainBean device) {
        LinkedHashSet<String> result = new LinkedHashSet<>();
        if (device != null && device.getListName() != null) {
            for (String listName : device.getListName()) {
                if (!TextUtils.isEmpty(listName)) {
                    result.add(listName);
                }
            }
        }
        String modelName = resolveModelName(device);
        if (!TextUtils.isEmpty(modelName)) {
            result.add(modelName);
        }
        return new ArrayList<>(result);
    }

    /**
     * Collects the device's list names, reads the cached FunctionBean stored under the key
     * buildFunctionListKey makes from them, and keeps each function whose name maps to a tool code
     * and whose functionState is exactly 0.
     */
    public static Set<Integer> resolveSupportedToolTypes(android.content.Context context, MainBean device) {
        Set<Integer> supported = new LinkedHashSet<>();
        if (device == null) {
            return supported;
        }
        List<String> listNames = collectListNamesForDevice(device);
        if (context != null && !listNames.isEmpty()) {
            FunctionBean functionBean = DiagramControlRequestCache.read(
                    context,
                    DiagramControlRequestCache.buildFunctionListKey(listNames),
                    FunctionBean.class
            );
            if (functionBean != null && functionBean.getData() != null) {
                for (FunctionBean.DataBean data : functionBean.getData()) {
                    int type = mapFunctionNameToToolType(data.getFunctionName());
                    if (type >= 0 && data.getFunctionState() != null && data.getFunctionState() == 0) {
                        supported.add(type);
                    }
                }
            }
        }
        // When nothing was found (no context, no cache entry, unreadable JSON, or no entry with
        // state 0) the model's default tool types from Constant are used instead.
        if (supported.isEmpty()) {
            supported.addAll(Constant.getLightFunctionToolTypes(resolveModelName(device)));
        }
        return supported;
    }

    /**
     * Gives the same result as filterDevicesForMultiSync, which it calls with unchanged arguments.
     */
    public static List<Integer> filterDevicesSupportingToolType(android.content.Context context,
                                                                List<MainBean> devices,
                                                                Collection<Integer> deviceIds,
                                                                int toolType) {
        return filterDevicesForMultiSync(context, devices, deviceIds, toolType);
    }

    public static List<Integer> filterDevicesForMultiSync(android.content.Context context,
                                                          List<MainBean> devices,
                                                          Collection<Integer> deviceIds,
                                                          int toolType) {
        List<Integer> result = new ArrayList<>();
        if (devices == null || deviceIds == null || deviceIds.isEmpty()) {
            return result;
        }
        // The result follows the order of devices, not of deviceIds, and ids with no matching
        // device are dropped.
        for (MainBean device : devices) {
            if (device == null || !deviceIds.contains(device.getDataId())) {
                continue;
            }
            if (deviceSupportsToolTypeForMultiSync(context, device, toolType)) {
                result.add(device.getDataId());
            }
        }
        return result;
    }

    /** 缓存的功能列表不含该工具类型时，按灯种回退判断。 */
    public static boolean deviceSupportsToolTypeForMultiSync(android.content.Context context,
                                                             MainBean device,
                                                             int toolType) {
        // resolveSupportedToolTypes already includes the Constant defaults when the cache gives
        // nothing, so only a miss there reaches the category rules below.
        if (device == null) {
            return false;
        }
        if (resolveSupportedToolTypes(context, device).contains(toolType)) {
            return true;
        }
        String lightType = TrackTools.getLightType(resolveModelName(device));
        // Category rules: codes 0 and 1 need TYPE_RGB, 8 needs TYPE_SINGLE, 2 and 3 accept any of
        // the three categories, and any other code, such as 7, is false. Example: a TYPE_DUAL
        // device whose cache lacks CCT still passes for 2 but fails for 8.
        switch (toolType) {
            case 0:
            case 1:
                return TYPE_RGB.equals(lightType);
            case 2:
                return TYPE_RGB.equals(lightType) || TYPE_DUAL.equals(lightType) || TYPE_SINGLE.equals(lightType);
            case 8:
                return TYPE_SINGLE.equals(lightType);
            case 3:
                return TYPE_RGB.equals(lightType) || TYPE_DUAL.equals(lightType) || TYPE_SINGLE.equals(lightType);
            default:
                return false;
        }
    }

    /**
     * Maps function names from the cached function list to the same tool codes compared against
     * ToolBean types in this class; an empty or unknown name gives -1, which
     * resolveSupportedToolTypes skips.
     */
    private static int mapFunctionNameToToolType(String functionName) {
        if (TextUtils.isEmpty(functionName)) {
            return -1;
        }
        switch (functionName) {
            case "RGBW":
                return 0;
            case "HSI":
                return 1;
            case "CCT":
                return 2;
            case "FX":
                return 3;
            case "色卡":
                return 4;
            case "拾色器":
                return 5;
            case "光效拾取":
                return 6;
            case "INT":
                return 8;
            case "专业手动":
                return 7;
            default:
                return -1;
        }
    }
}
