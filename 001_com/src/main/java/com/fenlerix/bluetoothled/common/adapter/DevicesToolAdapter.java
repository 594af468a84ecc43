/*
 * Builds the tool tabs and tool pages for local device control inside an indicator view pager, one
 * per ToolBean in the given list. getViewForTab draws each tab and uses selectPosition to decide
 * which one is bold and selected. setSelectedPosition moves the highlight by triggering a full
 * redraw. getFragmentForPage creates a fresh page from the bean's numeric type, and the device
 * type name is kept exactly as given and passed only to the colour-temperature page.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.FXFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.INTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.PickColorNewVideoOrImageFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.ProfessionalFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.RGBFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.SwatchesFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingFragment;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.util.DisplayUtil;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

/**
 * Tab N and page N both come from list entry N, so the list order fixes the order of both.
 */
public class DevicesToolAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Starts at 0, so the first tab is highlighted before any call to setSelectedPosition.
     */
    int selectPosition = 0;
    private Context context;
    private List<ToolBean> list;
    private String mDeviceTypeName;


    public DevicesToolAdapter(FragmentManager fm, Context context, List<ToolBean> list, String deviceTypeName) {
        super(fm);
        this.context = context;
        this.list = list;
        // Unlike the remote-control pager, the name is not split on "-" here, so the CCT page
        // receives the full string, which may be null.
        mDeviceTypeName = deviceTypeName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        View view;
        // Lists shorter than three use the alternate layout, where the separator after the final
        // tab is hidden.
        if (list.size() < 3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_control_menu_hon, container, false);
            view.findViewById(R.id.menuEndView).setVisibility(list.size() - 1 == position ? View.GONE : View.VISIBLE);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_control_menu, container, false);
            // Requires an Activity context because of the cast. The spacer width is (window - 40dp
            // - 5 * 59dp) / 4 + 1, truncated. For example, with a 1440px window and 160px and
            // 236px conversions: 1440 - 160 - 1180 = 100, so the spacer is 26px.
            float windowsWidth = DisplayUtil.getWindowsWidth((Activity) context) - DisplayUtil.dip2px(context, 40) - DisplayUtil.dip2px(context, 59) * 5.0F;
            int width = (int) (windowsWidth / 4 + 1);
            View menuEndView = view.findViewById(R.id.menuEndView);
            ViewGroup.LayoutParams params = menuEndView.getLayoutParams();
            params.width = width;
            menuEndView.setLayoutParams(params);
        }

        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_menu);


        // A zero id leaves the icon from the layout in place.
        if (list.get(position).getToolImageId() != 0) {
            mImageView.setImageResource(list.get(position).getToolImageId());
        }
        SkinCompatTextView mTextViewIndicator = (SkinCompatTextView) view.findViewById(R.id.tv_menu);
        View ll_menu = view.findViewById(R.id.ll_menu);
        ll_menu.setSelected(selectPosition == position);
        mTextViewIndicator.setText(list.get(position).getName());
        // The row, the icon and the label all share the selected flag, and the label also switches
        // between bold and normal weight.
        if (selectPosition == position) {
            mImageView.setSelected(true);
            mTextViewIndicator.setSelected(true);
            mTextViewIndicator.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            mImageView.setSelected(false);
            mTextViewIndicator.setSelected(false);
            mTextViewIndicator.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return view;
    }


    @Override
    public Fragment getFragmentForPage(int position) {
        ToolBean toolBean = list.get(position);
        // Types 0 to 8 pick the page class, and each page gets the bean's devTypeFunctionId in its
        // arguments.
        if (toolBean.getType() == 0) {
            Fragment fragment = new RGBFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 1) {
            Fragment fragment = new HSIFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 2) {
            Fragment fragment = new CCTFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            // The colour-temperature page is the only one that also receives "deviceTypeName".
            args.putString("deviceTypeName", mDeviceTypeName);
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 3) {
            Fragment fragment = new FXFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 4) {
            Fragment fragment = new SwatchesFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 5) {
            Fragment fragment = new PickColorNewVideoOrImageFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 6) {
            Fragment fragment = new RecordingFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 7) {
            Fragment fragment = new ProfessionalFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 8) {
            Fragment fragment = new INTFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        // An unmatched type still yields an RGB page, but with no arguments set.
        return new RGBFragment();
    }


    /**
     * notifyDataSetChanged makes the pager rebuild its tabs through getViewForTab, which is how
     * the new selection is drawn.
     */
    public void setSelectedPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Returns "zh" for stored type 0, "tw" for 1 and "en" for 2. Every other stored value also
     * returns "zh".
     */
    public String getCurrentLanguage() {
        EasySP easySP = EasySP.init(MeshApp.getContext());
        int languageType = easySP.getInt("languageType");
        if (languageType == 0) {
            return "zh";
        } else if (languageType == 1) {
            return "tw";
        } else if (languageType == 2) {
            return "en";
        }
        return "zh";
    }
}
