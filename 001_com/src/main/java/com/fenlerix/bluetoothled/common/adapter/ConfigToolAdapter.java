/*
 * Feeds a tab indicator pager with teleprompter settings pages. Each ConfigTitleBean supplies a
 * tab label and a settingType that decides which fragment is built for that page. The fragments
 * take their arguments from fields on this adapter: checkType for the config page, and archiveId
 * and scriptId for the switch page. Those setters must run before the pager asks for the pages.
 * The tab strip highlights the position last passed to setSelectedPosition.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.ConfigTitleBean;
import com.fenlerix.bluetoothled.ui.fragment.teleprompter.TelepromterConfigFragment;
import com.fenlerix.bluetoothled.ui.fragment.teleprompter.TelepromterSpeedFragment;
import com.fenlerix.bluetoothled.ui.fragment.teleprompter.TelepromterSwitchFragment;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;

import java.util.List;

public class ConfigToolAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private List<ConfigTitleBean> list;
    private String archiveId;
    private String scriptId;
    /**
     * Public and also exposed through a getter and setter. It is copied into arguments only when a
     * config page is created, so changing it later does not reach a fragment that already exists.
     */
    public int checkType;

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

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public ConfigToolAdapter(FragmentManager fragmentManager, Context mContext, List<ConfigTitleBean> infos) {
        super(fragmentManager);
        context = mContext;
        list = infos;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null. There is one tab and one page per
        // title bean.
        return list.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A view is inflated only when none is passed in for reuse. Text, selected state and
        // typeface are then reset on every call, so a reused view never keeps another tab's
        // styling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_config_title, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_config_title);
        textView.setText(list.get(position).getTitleName());
        // For example, with selectPosition 1, tab 1 is selected and bold and every other tab is
        // normal weight.
        textView.setSelected(selectPosition == position);
        if (selectPosition == position) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // settingType 0 builds the config page with checkType, 1 builds the speed page with an
        // empty bundle, and 2 builds the switch page with archiveId and scriptId. Any other value
        // falls through to a config page with no arguments.
        switch (list.get(position).getSettingType()) {
            case 0:
                TelepromterConfigFragment telepromterConfigFragment = new TelepromterConfigFragment();
                Bundle bundle0 = new Bundle();
                bundle0.putInt("checkType", checkType);
                telepromterConfigFragment.setArguments(bundle0);
                return telepromterConfigFragment;
            case 1:
                TelepromterSpeedFragment telepromterSpeedFragment = new TelepromterSpeedFragment();
                Bundle bundle1 = new Bundle();
                telepromterSpeedFragment.setArguments(bundle1);
                return telepromterSpeedFragment;
            case 2:
                TelepromterSwitchFragment telepromterSwitchFragment = new TelepromterSwitchFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("archiveId", archiveId);
                bundle2.putString("scriptId", scriptId);
                telepromterSwitchFragment.setArguments(bundle2);
                return telepromterSwitchFragment;
        }
        return new TelepromterConfigFragment();
    }

    /**
     * Starts at 0, so the first tab is highlighted. setSelectedPosition only stores the value; the
     * tab views show it the next time getViewForTab runs.
     */
    int selectPosition = 0;

    public void setSelectedPosition(int position) {
        selectPosition = position;
    }
}
