/*
 * Feeds an indicator view pager with one tab and one tool page per ToolBean, in the same way as
 * the remote-control adapter but with the regular tool fragments. A tab shows the tool's icon and
 * name, sized by the stored language, and only the tab at selectPosition has its views enabled. A
 * page is picked by the tool's type and given the tool's devTypeFunctionId in its arguments.
 * Changing the selection through setSelectedPosition triggers notifyDataSetChanged, which redraws
 * the tabs.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.FXFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.INTFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.PickColorFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.ProfessionalFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.RGBFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.SwatchesFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingFragment;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

public class DevicesToolAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private List<ToolBean> list;

    /**
     * Index whose tab is drawn enabled; starts at 0.
     */
    int selectPosition = 0;
    public DevicesToolAdapter(FragmentManager fragmentManager, Context context, List<ToolBean> list) {
        super(fragmentManager);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A tab view is always inflated fresh, so convertView is never reused. Lists of one or two
        // tools take item_control_menu_hon, and longer lists take item_control_menu.
        if (list.size() < 3) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_control_menu_hon, container, false);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_control_menu, container, false);
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.ll_menu);
        ImageView imageView = convertView.findViewById(R.id.iv_menu);
        // A zero image id skips setting the icon.
        if (list.get(position).getToolImageId() != 0) {
            imageView.setImageResource(list.get(position).getToolImageId());
        }
        SkinCompatTextView textView = convertView.findViewById(R.id.tv_menu);
        // The language comes from getCurrentLanguage, which reads preferences on each call; "en"
        // gives 10sp, and "zh", "tw" or any other code gives 12sp.
        if ("en".equals(getCurrentLanguage())) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        textView.setText(list.get(position).getName());
        // Enabled marks the selected tab and disabled marks the rest, so the state-dependent look
        // must be defined in the layout resources.
        if (selectPosition == position) {
            linearLayout.setEnabled(true);
            imageView.setEnabled(true);
            textView.setEnabled(true);
        } else {
            linearLayout.setEnabled(false);
            imageView.setEnabled(false);
            textView.setEnabled(false);
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        ToolBean toolBean = list.get(position);
        // Types 0 to 8 pick the RGB, HSI, CCT, FX, swatches, pick-color, recording, professional
        // and INT fragments, each with a bundle holding devTypeFunctionId.
        if (toolBean.getType() == 0) {
            RGBFragment fragment = new RGBFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 1) {
            HSIFragment fragment = new HSIFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 2) {
            CCTFragment fragment = new CCTFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 3) {
            FXFragment fragment = new FXFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 4) {
            SwatchesFragment fragment = new SwatchesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 5) {
            PickColorFragment fragment = new PickColorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 6) {
            // The recording page for type 6 comes from the light-effect pickup fragments rather
            // than the plain tool fragments.
            RecordingFragment fragment = new RecordingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 7) {
            ProfessionalFragment fragment = new ProfessionalFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 8) {
            INTFragment fragment = new INTFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else {
            // Unknown types get an RGB fragment with no arguments and no devTypeFunctionId.
            RGBFragment fragment = new RGBFragment();
            return fragment;
        }
    }

    public void setSelectedPosition(int position) {
        this.selectPosition = position;
        // Redrawing the tabs moves the enabled state to the new index.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Turns the saved "languageType" number into a code, with 0 to "zh", 1 to "tw" and 2 to "en";
     * any other number leaves the starting "zh".
     */
    public String getCurrentLanguage() {
        String language = "zh";
        int languageType = EasySP.init(MeshApp.getContext()).getInt("languageType");
        if (languageType == 0) {
            language = "zh";
        } else if (languageType == 1) {
            language = "tw";
        } else if (languageType == 2) {
            language = "en";
        }
        return language;
    }
}
