/*
 * Supplies the tabs and pages of an indicator view pager for a list of ToolBean tools in
 * remote-control mode. Each tab shows the tool's icon and name, with a text size taken from the
 * stored language. The selected tab is marked by enabling its views while every other tab is
 * disabled. Each page is a remote-control fragment picked by the tool's type and given the tool's
 * devTypeFunctionId. Selection is held here: setSelectedPosition stores the index and redraws the
 * tabs, and getSelectPosition reads it back.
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

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.CCT4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.FX4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.HSI4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.INT4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.PickColor4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.Professional4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.RGB4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.Recording4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.Swatches4RemoteControlFragment;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

public class DevicesTool4RemoteControlAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private List<ToolBean> list;

    /**
     * Index of the enabled tab; 0 until setSelectedPosition is called.
     */
    int selectPosition = 0;
    public DevicesTool4RemoteControlAdapter(FragmentManager fragmentManager, Context context, List<ToolBean> list) {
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
        // Inflates a new view on every call and ignores convertView. Fewer than three tools use
        // the item_control_menu_hon layout, and three or more use item_control_menu.
        if (list.size() < 3) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_control_menu_hon, container, false);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_control_menu, container, false);
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.ll_menu);
        ImageView imageView = convertView.findViewById(R.id.iv_menu);
        // An image id of 0 means the tool has no icon, so the layout's own image is left in place.
        if (list.get(position).getToolImageId() != 0) {
            imageView.setImageResource(list.get(position).getToolImageId());
        }
        SkinCompatTextView textView = convertView.findViewById(R.id.tv_menu);
        // English labels use 10sp and every other language 12sp; the language is read from
        // preferences again for each tab view.
        if ("en".equals(getCurrentLanguage())) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        textView.setText(list.get(position).getName());
        // Selection is shown only through the enabled state of the row, icon and label, so how
        // each state looks comes from the layout resources.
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
        // Logs each page as it is built, with the whole ToolBean turned into JSON by Gson.
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-页面加载：" + new Gson().toJson(toolBean));
        // Types 0 to 8 map in order to the RGB, HSI, CCT, FX, swatches, pick-color, recording,
        // professional and INT remote-control fragments. Each one gets the tool's
        // devTypeFunctionId under the "devTypeFunctionId" key.
        if (toolBean.getType() == 0) {
            RGB4RemoteControlFragment fragment = new RGB4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 1) {
            HSI4RemoteControlFragment fragment = new HSI4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 2) {
            CCT4RemoteControlFragment fragment = new CCT4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 3) {
            FX4RemoteControlFragment fragment = new FX4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 4) {
            Swatches4RemoteControlFragment fragment = new Swatches4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 5) {
            PickColor4RemoteControlFragment fragment = new PickColor4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 6) {
            Recording4RemoteControlFragment fragment = new Recording4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 7) {
            Professional4RemoteControlFragment fragment = new Professional4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else if (toolBean.getType() == 8) {
            INT4RemoteControlFragment fragment = new INT4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(bundle);
            return fragment;
        } else {
            // Any other type falls back to an RGB fragment with no arguments, so it gets no
            // devTypeFunctionId.
            RGB4RemoteControlFragment fragment = new RGB4RemoteControlFragment();
            return fragment;
        }
    }

    public void setSelectedPosition(int position) {
        this.selectPosition = position;
        // The refresh rebuilds the tabs so the enabled state moves to the new index.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Maps the stored "languageType" integer to a code: 0 gives "zh", 1 gives "tw", 2 gives "en",
     * and any other value keeps the starting "zh".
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
