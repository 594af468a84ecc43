/*
 * Drives a tab strip of control tools and the fragment behind each tab. For each ToolBean,
 * getViewForTab styles the tab label from selectPosition and sizes it through applyTabWidth and
 * resolveTabItemWidth, which read the width of indicatorTool. getFragmentForPage picks a fragment
 * class by the bean's type and passes it the function id and the device type name.
 * setSelectedPosition stores the selection and refreshes the tabs so the bold and selected states
 * move.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlCctFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlColorCardFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlColorPickerFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlFxFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlHsiFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlIntFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlRecordingFragment;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.DiagramControlRgbwFragment;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

/**
 * 设备/分组控制面板工具页签适配器。
 * 负责 Tab 布局计算与子 Fragment 创建。
 */
public class DiagramControlDevicesToolAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final View indicatorTool;
    private final List<ToolBean> list;
    private final Context context;
    private final String mDeviceTypeName;
    /**
     * Index of the highlighted tab. It starts at the first tab and changes only through
     * setSelectedPosition.
     */
    private int selectPosition = 0;

    public DiagramControlDevicesToolAdapter(
            FragmentManager fragmentManager,
            Context context,
            List<ToolBean> data,
            String deviceTypeName,
            View indicatorTool) {
        super(fragmentManager);
        this.context = context;
        this.list = data;
        this.mDeviceTypeName = deviceTypeName;
        this.indicatorTool = indicatorTool;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled view is reused, but selection, text, typeface and width are all set again on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_diagram_control_tool_tab,
                    container,
                    false);
        }
        View root = convertView.findViewById(
                R.id.diagramControlToolTabRoot);
        SkinCompatTextView txvTitle =
                (SkinCompatTextView) convertView.findViewById(R.id.diagramControlToolTabTv);
        // The selected tab gets a bold face and the others a normal face. Width is applied after
        // text and typeface are set, so measureText uses the final font.
        boolean isSelect = selectPosition == position;
        root.setSelected(isSelect);
        txvTitle.setSelected(isSelect);
        txvTitle.setText(list.get(position).getName());
        txvTitle.setTypeface(Typeface.defaultFromStyle(
                isSelect ? Typeface.BOLD : Typeface.NORMAL));
        applyTabWidth(root, txvTitle, list.get(position).getName());
        return convertView;
    }

    /**
     * 少于 4 项时等分容器宽度；≥4 项时取容器 1/4 宽与文本宽度中的较大者。
     *
     * @param root      Tab 根布局
     * @param textView  标题 TextView
     * @param title     Tab 标题
     */
    private void applyTabWidth(View root, SkinCompatTextView textView, String title) {
        // A width of 0 means the container has not been measured yet, and the tab keeps the layout
        // params it already had.
        int tabItemWidth = resolveTabItemWidth();
        if (tabItemWidth <= 0) {
            return;
        }
        int targetWidth = tabItemWidth;
        // With four or more tabs, each tab gets at least a quarter of the container but widens to
        // fit its text plus padding. For example, a 1080 container with 6 tabs gives 270, and a
        // title 300 wide with 20 padding on each side becomes 340.
        if (list.size() >= 4) {
            int textWidth = (int) Math.ceil(textView.getPaint().measureText(title));
            targetWidth = Math.max(tabItemWidth, textWidth + root.getPaddingLeft() +
                    root.getPaddingRight());
        }
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams == null) {
            // A fresh view may have no params yet, so new ones are created with the computed width
            // and full parent height.
            layoutParams = new ViewGroup.LayoutParams(targetWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = targetWidth;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        root.setLayoutParams(layoutParams);
    }

    /**
     * 计算 Tab 容器等宽值。
     *
     * @return 每个 Tab 宽度
     */
    private int resolveTabItemWidth() {
        if (indicatorTool == null) {
            return 0;
        }
        int fixedTabCount = 4;
        // getWidth is 0 before layout, so the measured width is tried next. If both are 0, the
        // caller skips sizing.
        int containerWidth = indicatorTool.getWidth();
        if (containerWidth <= 0) {
            containerWidth = indicatorTool.getMeasuredWidth();
        }
        if (containerWidth <= 0) {
            return 0;
        }
        int count = list.size();
        if (count <= 0) {
            return 0;
        }
        // Fewer than four tabs split the container evenly, e.g. 1080 over 3 tabs gives 360 each.
        // Four or more always use a quarter, here 270.
        return count >= fixedTabCount ? containerWidth / fixedTabCount : containerWidth / count;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Every typed fragment below receives the same two keys, devTypeFunctionId and
        // deviceTypeName.
        ToolBean toolBean = list.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
        bundle.putString("deviceTypeName", mDeviceTypeName);
        Fragment fragment;
        switch (toolBean.getType()) {
            case 0:
                fragment = DiagramControlRgbwFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
            case 2:
                fragment = DiagramControlCctFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                fragment = DiagramControlHsiFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
            case 4:
                fragment = DiagramControlColorCardFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
            case 5:
                fragment = DiagramControlColorPickerFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
            case 3:
                fragment = DiagramControlFxFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
            case 8:
                fragment = DiagramControlIntFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
            case 6:
                fragment = DiagramControlRecordingFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
            // Type 7 reuses the RGBW fragment with the same arguments.
            case 7:
                fragment = DiagramControlRgbwFragment.newInstance();
                fragment.setArguments(bundle);
                return fragment;
        }
        // A type outside the cases above also gets an RGBW fragment, but without the arguments
        // bundle.
        return DiagramControlRgbwFragment.newInstance();
    }

    public void setSelectedPosition(int position) {
        selectPosition = position;
        // notifyDataSetChanged lets the tabs be rebound with the bold and selected styling at the
        // new position.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 根据 languageType 设置返回语言码。
     *
     * @return "zh" / "tw" / "en"
     */
    public String getCurrentLanguage() {
        // Any stored value other than 1 or 2, including 0, maps to "zh".
        switch (EasySP.init(MeshApp.getContext()).getInt("languageType")) {
            case 1:
                return "tw";
            case 2:
                return "en";
            default:
                return "zh";
        }
    }
}
