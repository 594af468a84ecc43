/*
 * Turns a list of ToolBean entries into the remote-control tool tabs and their pages for an
 * indicator view pager. The constructor keeps only the part of the device type name before the
 * first "-", and only the colour-temperature page receives it. getViewForTab draws each tab, and
 * setSelectedPosition changes which tab is drawn as active. getFragmentForPage picks a page class
 * from the bean's numeric type.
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

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.CCT4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.FX4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.HSI4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.INT4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.PickColorNewVideoOrImageRemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.Professional4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.RGB4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.Recording4RemoteControlFragment;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.Swatches4RemoteControlFragment;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

/**
 * The tab list and the page list are both indexed into the same list, so tab N and page N always
 * describe the same ToolBean.
 */
public class DevicesTool4RemoteControlAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Index of the highlighted tab. It starts at 0, so the first tab shows as selected until
     * setSelectedPosition is called.
     */
    int selectPosition = 0;
    private Context context;
    private List<ToolBean> list;
    /**
     * Stays null when the constructor gets a blank name, and is then passed as null to the
     * colour-temperature page.
     */
    private String mDeviceTypeName;


    public DevicesTool4RemoteControlAdapter(FragmentManager fm, Context context, List<ToolBean> list, String deviceTypeName) {
        super(fm);
        this.context = context;
        this.list = list;
        // Only the part before the first dash is kept: "ABC-12-3" gives "ABC", while a name
        // without a dash is stored unchanged.
        if (!StringUtil.isBlank(deviceTypeName)) {
            if (deviceTypeName.contains("-")) {
                mDeviceTypeName = deviceTypeName.split("-")[0];
            } else
                mDeviceTypeName = deviceTypeName;
        }
    }

    @Override
    public int getCount() {
        // The pager shows one tab and one page per list entry, so an empty list gives an empty
        // pager.
        return list.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        View view;
        // With one or two tools a different layout is used, and the trailing separator is hidden
        // on the last tab. For example, with 2 tools it shows after position 0 and is gone after
        // position 1.
        if (list.size() < 3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_control_menu_hon, container, false);
            view.findViewById(R.id.menuEndView).setVisibility(list.size() - 1 == position ? View.GONE : View.VISIBLE);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_control_menu, container, false);
            // The context must be an Activity, or this cast throws. From the window width, 40dp
            // and five 59dp slots are subtracted, and the rest is split four ways plus one pixel.
            // For example, with 1080px, 120px and 177px: 1080 - 120 - 885 = 75, 75 / 4 + 1 =
            // 19.75, which truncates to a 19px spacer.
            float windowsWidth = DisplayUtil.getWindowsWidth((Activity) context) - DisplayUtil.dip2px(context, 40) - DisplayUtil.dip2px(context, 59) * 5.0F;
            int width = (int) (windowsWidth / 4 + 1);
            View menuEndView = view.findViewById(R.id.menuEndView);
            ViewGroup.LayoutParams params = menuEndView.getLayoutParams();
            params.width = width;
            menuEndView.setLayoutParams(params);
        }

        ImageView mImageView = view.findViewById(R.id.iv_menu);


        // A zero image id means the bean has no icon, so the layout's default image is kept.
        if (list.get(position).getToolImageId() != 0) {
            mImageView.setImageResource(list.get(position).getToolImageId());
        }
        SkinCompatTextView mTextViewIndicator = (SkinCompatTextView) view.findViewById(R.id.tv_menu);
        View ll_menu = view.findViewById(R.id.ll_menu);
        ll_menu.setSelected(selectPosition == position);
        mTextViewIndicator.setText(list.get(position).getName());
        // Both branches set every state, because the same tab view must switch cleanly between
        // bold/selected and normal/unselected after notifyDataSetChanged.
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
        // Writes the whole bean as JSON to the debug log before the page is built.
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-页面加载：" + new Gson().toJson(toolBean));
        // Types 0 through 8 each map to one page class, and each page gets the bean's
        // devTypeFunctionId under the key "devTypeFunctionId".
        if (toolBean.getType() == 0) {
            Fragment fragment = new RGB4RemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 1) {
            Fragment fragment = new HSI4RemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 2) {
            Fragment fragment = new CCT4RemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            // Only the colour-temperature page also gets the dash-trimmed device type name.
            args.putString("deviceTypeName", mDeviceTypeName);
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 3) {
            Fragment fragment = new FX4RemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 4) {
            Fragment fragment = new Swatches4RemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 5) {
            Fragment fragment = new PickColorNewVideoOrImageRemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 6) {
            Fragment fragment = new Recording4RemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 7) {
            Fragment fragment = new Professional4RemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        if (toolBean.getType() == 8) {
            Fragment fragment = new INT4RemoteControlFragment();
            Bundle args = new Bundle();
            args.putString("devTypeFunctionId", list.get(position).getDevTypeFunctionId());
            fragment.setArguments(args);
            return fragment;

        }
        // Any type outside 0 to 8 falls back to the RGB page, but with no arguments, so it gets no
        // devTypeFunctionId.
        return new RGB4RemoteControlFragment();
    }


    /**
     * Stores the new index and asks the pager to rebuild its tabs, so the highlight moves and the
     * old tab returns to normal style.
     */
    public void setSelectedPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Maps the stored "languageType" integer to a code: 0 gives "zh", 1 gives "tw", 2 gives "en".
     * Any other value gives "zh".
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
