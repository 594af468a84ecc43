/*
 * Supplies the tabs and pages of an indicator view pager built from a list of ConfigTitleBean
 * entries, one tab and one page per entry. Each tab shows the entry's title, bold for the selected
 * index and normal otherwise, with colors chosen by whether a skin name is set. Each page is a
 * teleprompter fragment picked by the entry's setting type, with checkType, archiveId and scriptId
 * placed in its arguments, so those values must be set before the pager asks for the pages.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.bean.ConfigTitleBean;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.ui.fragment.teleprompter.TelepromterConfigFragment;
import com.fenlerix.bluetoothled.ui.fragment.teleprompter.TelepromterSpeedFragment;
import com.fenlerix.bluetoothled.ui.fragment.teleprompter.TelepromterSwitchFragment;

import java.util.List;

import skin.support.utils.SkinPreference;

public class ConfigToolAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private List<ConfigTitleBean> list;

    /**
     * Index of the tab drawn as selected; starts at the first tab.
     */
    int selectPosition = 0;
    public ConfigToolAdapter(FragmentManager fragmentManager, Context context, List<ConfigTitleBean> list) {
        super(fragmentManager);
        this.context = context;
        this.list = list;
    }

    /**
     * Handed to the switch page (setting type 2) together with scriptId, and read only when that
     * fragment is created.
     */
    private String archiveId;
    private String scriptId;

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    /**
     * Handed to the config page (setting type 0) under the "checkType" key; stays 0 until set.
     */
    public int checkType;

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Inflates item_config_title only when no recycled view is passed in; a reused view gets
        // its text, color and typeface reset below, so nothing from its earlier position remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_config_title, container, false);
        }
        TextView view = convertView.findViewById(R.id.tv_config_title);
        view.setText(list.get(position).getTitleName());
        if (selectPosition == position) {
            // An empty skin name picks the first color of each pair, and any other skin the
            // second.
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                view.setTextColor(ContextCompat.getColor(context, R.color.color_191E24));
            } else {
                view.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                view.setTextColor(ContextCompat.getColor(context, R.color.color_596066));
            } else {
                view.setTextColor(ContextCompat.getColor(context, R.color.color_80FFFFFF));
            }
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Setting types 0, 1 and 2 choose the config, speed and switch fragments. Argument values
        // are read at creation time, so later changes to checkType, archiveId or scriptId do not
        // reach a fragment that already exists.
        if (list.get(position).getSettingType() == 0) {
            TelepromterConfigFragment fragment = new TelepromterConfigFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("checkType", checkType);
            fragment.setArguments(bundle);
            return fragment;
        } else if (list.get(position).getSettingType() == 1) {
            TelepromterSpeedFragment fragment = new TelepromterSpeedFragment();
            Bundle bundle = new Bundle();
            // The speed page gets an empty argument bundle.
            fragment.setArguments(bundle);
            return fragment;
        } else if (list.get(position).getSettingType() == 2) {
            TelepromterSwitchFragment fragment = new TelepromterSwitchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("archiveId", archiveId);
            bundle.putString("scriptId", scriptId);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            // Any other setting type falls back to a config fragment with no arguments, so it gets
            // no checkType.
            TelepromterConfigFragment fragment = new TelepromterConfigFragment();
            return fragment;
        }
    }

    /**
     * Only stores the index without a refresh; a tab shows the new selection the next time
     * getViewForTab runs for it.
     */
    public void setSelectedPosition(int position) {
        this.selectPosition = position;
    }

}
