/*
 * Lets the user pick a colour from swatch lists or set hue, saturation and intensity by hand, then
 * sends it to the current light or group. The swatch lists are three SwatchesDetailFragment pages
 * in a ViewPager with a tab strip. The hue, saturation and lightness fields are shared by three
 * sliders, three text fields, EventBus messages from the swatch pages and setPresetValue. Every
 * edit ends in the shared runnable. The runnable turns the values into an RGB colour. When the
 * page is visible and the proxy is connected, setHSL stores the values in the device-mode database
 * and sends them through the vendor client. The save and clear buttons store or remove named
 * swatches, and setName uploads the values as a named preset.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqHsi;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ViewPagerAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.MessageEvent;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.FragmentSwatchesZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.db.SwatchesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

@PageId("色卡控制页面")
public class SwatchesFragment extends BaseMvvmFragment<FragmentSwatchesZBinding, HSIFViewModel> {
    /**
     * Hue in degrees, kept between 0 and 360 by the editH watcher. It is a short because 360 does
     * not fit in a byte. setHSL hands it on with saturation and lightness.
     */
    private short hue;
    /**
     * Saturation percentage, 0 to 100. It is divided by 100 before it goes to ColorUtil.hsb2rgb.
     */
    private byte saturation;
    /**
     * Intensity percentage, 0 to 100. It starts at 1 rather than 0, so a colour computed before
     * any input has non-zero brightness.
     */
    private byte lightness = 1;
    /**
     * Tab entries in page order. Each entry's type becomes the "key" argument of the matching
     * detail page, so index 2 is the user's own list, where the clear button appears.
     */
    private List<ToolBean> list = new ArrayList<>();
    private IndicatorViewPager indicatorViewPager;
    private LightingService serviceReference;
    private MeshApp mApp;
    /**
     * Mirrors the last setUserVisibleHint call. custom, setHSL and setHSItoRGB send nothing while
     * it is false.
     */
    private boolean isVisible;
    private int appId;
    private BLEMeshNetwork currentNetwork;
    private Handler handler;
    /**
     * Time the shared runnable last started. Text edits and focus loss within 300 ms of it are
     * delayed instead of sent at once.
     */
    private long lastTime = 0;
    /**
     * Last colour computed by setHSItoRGB. It stays 0 until the runnable first runs, and the save
     * button refuses to save while it is 0.
     */
    private int color;
    /**
     * Set by EventBus code 45 and cleared by code 54. The clear button opens its confirmation only
     * while it is true.
     */
    private boolean isDelete = false;
    private String devTypeFunctionId;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Created on the first setHSL call and reused afterwards. Its JSON form is written to the
     * device-mode record on each send.
     */
    private ItemHSI itemHSI4Preset;

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_swatches_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Builds the whole page. If the mesh network is missing, the activity is finished before the
     * tabs, pager and listeners are created. The handler is created before that early return, so
     * onDestroy can still remove callbacks from it.
     */
    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        EventBus.getDefault().register(this);
        handler = new Handler();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        // Without a current network no command could be sent, so the page closes with a toast
        // instead of showing empty controls.
        currentNetwork = serviceReference.getCurrentNetwork();
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();
        // Tab order fixes the page index: 0 and 1 are the two built-in swatch lists and 2 is the
        // user's list. The tracking code in initMagicIndicator and the clear-button logic in
        // onPageScrolled rely on this order.
        list.add(new ToolBean(getString(R.string.swatches_lee), 0));
        list.add(new ToolBean(getString(R.string.swatches_resco), 1));
        // the user's own swatches (key 2), which the save and clear buttons update
        list.add(new ToolBean(getString(R.string.mine), 2));

        // Keeps one page on each side of the current one alive. With three pages, the middle one
        // keeps both neighbours loaded.
        mDataBinding.viewPage.setOffscreenPageLimit(1);
        initViewPager();
        initMagicIndicator();
        // An empty skin name means the default skin, which uses the light track drawables. Any
        // other skin gets the night drawables.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        // Listeners are attached before the buttons and after the pager, because onPageScrolled
        // reads the pager's page index.
        setListeners();
        mDataBinding.ivSave.setOnClickListener(view -> {
            // When groupType is 99, both the save and clear buttons ignore taps.
            if (DevicesToolActivity.groupType == 99) {
                return;
            }
            // A non-zero colour means the runnable has produced a colour at least once, so there
            // is something to save as a swatch.
            if (color != 0) {
                setRename(getString(R.string.pop_save_swatches), "");
            } else {
                ToastUitl.showShort(getString(R.string.toast_no_color));
            }
        });
        mDataBinding.ivClear.setOnClickListener(view -> {
            if (DevicesToolActivity.groupType == 99) {
                return;
            }
            // The clear button is only shown on the user's list page. The confirmation opens only
            // after a page has reported a deletable selection through event 45.
            if (isDelete) {
                setDialog(getString(R.string.pop_delete_swatches));
            } else {
                ToastUitl.showShort(getString(R.string.toast_delete_swatches));
            }
        });
    }


    @Override
    protected void initData() {
        // Every value from addPresetLiveData is treated as a successful preset save.
        mViewModel.addPresetLiveData.observe(this, baseBean -> ToastUitl.showShort(getString(R.string.save_succ)));
        mViewModel.netErre.observe(this, integer -> {
            // When the view model reports error 5, the stored token and profile entries are
            // blanked, the login screen is opened and this activity is closed.
            if (integer == 5) {
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");
                startActivity(LoginActivity.class);
                requireActivity().finish();
            }
        });
    }

    /**
     * Asks for a preset name and uploads the current values through the view model. An empty name
     * shows a toast and leaves the dialog open, because the handler returns before dismiss.
     */
    private void setRename(String title) {
        RenameDialog dialog = new RenameDialog(getActivity());
        dialog.setSingle(false);
        dialog.setTitle(title);
        dialog.setType(6);
        dialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("devTypeFunctionId", devTypeFunctionId);
                map.put("presetName", name);
                Gson gson = new Gson();
                // The RGB stored with the preset is computed at full brightness (1f), whatever the
                // current lightness. The real lightness is saved separately in the ItemHSI fields.
                int[] rgb = ColorUtil.hsb2rgb(hue, (float) saturation / 100, 1f);
                int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                RGB itemRGB = new RGB(Color.red(color), Color.green(color), Color.blue(color));
                // The preset value is the Gson JSON of an ItemHSI holding that RGB plus the raw
                // hue, saturation and lightness, keyed with devTypeFunctionId and the chosen name.
                String hsiStr = gson.toJson(new ItemHSI(itemRGB, hue, saturation, lightness));
                map.put("presetVal", hsiStr);
                mViewModel.addPreset(map);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Receives swatch-page messages on the main thread. Code 1 carries a colour to apply, and
     * codes 45 and 54 switch the clear button's confirmation on and off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int code = messageEvent.getCode();
        switch (code) {
            case 1:
                // Setting the edit texts below fires their TextWatchers. Those watchers run or
                // post the shared runnable, so a code 1 message also sends the colour without an
                // explicit call here.
                hue = messageEvent.getH();
                saturation = messageEvent.getS();
                lightness = messageEvent.getL();
                try {
                    mDataBinding.seekH.setProgress(hue);
                    mDataBinding.editH.setText(String.valueOf(hue));
                    mDataBinding.seekS.setProgress(saturation);
                    mDataBinding.editS.setText(String.valueOf(saturation));
                    mDataBinding.seekI.setProgress(lightness);
                    mDataBinding.editI.setText(String.valueOf(lightness));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Records the swatch choice for tracking against the parent fragment and the pager
                // view.
                TrackTools.CustromTrackViewOnClick(getParentFragment(), mDataBinding.viewPage, "-色卡选择", false);
                break;
            case 45:
                isDelete = true;
                break;
            case 54:
                isDelete = false;
                break;
        }
    }

    /**
     * Entry point for applying a stored ItemHSI. Each getter result is cast down to the field's
     * type before setDefault pushes the values out and into the controls.
     */
    public void setPresetValue(ItemHSI ite) {
        hue = (short) ite.getHUE();
        saturation = (byte) ite.getSAT();
        lightness = (byte) ite.getINT();
        setDefault();
    }

    /**
     * Returns at once when DevicesToolActivity.isSwitch is false. When synch is 1 and fristLoad is
     * still set, the flag is cleared and this call does nothing, so only the first call of that
     * load is skipped. Otherwise the values are sent first and then written into the controls.
     */
    public void setDefault() {
        if (DevicesToolActivity.isSwitch == false) {
            return;
        }
        if (DevicesToolActivity.synch == 1 && DevicesToolActivity.fristLoad) {
            DevicesToolActivity.fristLoad = false;
            return;
        }
        custom();
        try {
            mDataBinding.seekH.setProgress(hue);
            mDataBinding.seekS.setProgress(saturation);
            mDataBinding.seekI.setProgress(lightness);
            // Writing the edit texts triggers their watchers again, so a second send may follow
            // within about 300 ms through the throttle.
            mDataBinding.editH.setText(String.valueOf(hue));
            mDataBinding.editS.setText(String.valueOf(saturation));
            mDataBinding.editI.setText(String.valueOf(lightness));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current values only when groupType is not 99, the proxy is connected and the page
     * is visible. A lost connection shows a toast even while the page is hidden.
     */
    private void custom() {
        Log.e("22", "======custom=======");
        if (DevicesToolActivity.groupType == 99) {
            return;
        }
        if (currentNetwork.isProxyConnected()) {
            if (isVisible == false) {
                return;
            }
            setHSL();
        } else {
            // The toast is posted to the UI thread because custom can be reached from callers
            // outside the view listeners.
            ThreadUtil.runOnUIThread(() -> {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            });
        }
    }

    /**
     * Becoming visible resets the pager to the first tab and resends the current values, so the
     * device matches what the controls show. The binding check is needed because this hint can
     * arrive before the view is inflated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===色卡===VisibleHint===11111====" + isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding != null && isVisible && mDataBinding.viewPage != null) {
            mDataBinding.viewPage.setCurrentItem(0);
            custom();
        }
    }

    /**
     * Confirmation for clearing a swatch. On confirm, it sends a local "AD_DOWNLOAD_ACTION"
     * broadcast with resource "0202" and leaves the removal to whoever handles that broadcast.
     */
    private void setDialog(String title) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setSingle(false).setTitle(title).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                intent.putExtra("resource", "0202");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Asks for a swatch name and stores the current colour through SwatchesUtils. An empty name
     * keeps the dialog open. Every other path dismisses it.
     */
    private void setRename(String title, String message) {
        RenameDialog dialog = new RenameDialog(getActivity());
        dialog.setSingle(false).setType(1).setTitle(title).setMessage(message).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                Log.e("22", "===setRename====color=====" + color);
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_color_name));
                    return;
                }
                if (color != 0) {
                    SwatchesBean swatches = new SwatchesBean(name, 1);
                    swatches.setColorInt(color);
                    // insertSwatches returning false leads to the toast_name_repeat message. Only
                    // a true result sends the "0101" broadcast and the success toast.
                    boolean is = new SwatchesUtils(getActivity()).insertSwatches(swatches);
                    Log.e("22", "===setRename====is=====" + is);
                    if (is) {
                        Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                        intent.putExtra("resource", "0101");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        ToastUitl.showShort(getString(R.string.save_succ));
                    } else {
                        ToastUitl.showShort(getString(R.string.toast_name_repeat));
                    }
                } else {
                    ToastUitl.showShort(getString(R.string.toast_no_color));
                }
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds one bold title per list entry, with colours chosen by isNight(). ViewPagerHelper.bind
     * then keeps the tab strip in step with the pager's scroll and selection.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of failing.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(list.get(index).getName());
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (isNight()) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_80FFFFFF));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_596066));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_101010));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title switches the page. Only taps on tabs 0 and 1 are
                        // tracked, so the user's list tab is switched without tracking.
                        mDataBinding.viewPage.setCurrentItem(index);
                        if (index == 0) {
                            TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.seekI, "-LEE", false);
                        } else if (index == 1) {
                            TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.magicIndicator, "-ROSCO", false);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY makes the underline a fixed 4 dp wide instead of matching the title
                // width. It is 4 dp tall with a 4 dp corner radius, so it draws as a dot.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(QMUIDisplayHelper.dp2px(getActivity(), 4));
                indicator.setLineHeight(QMUIDisplayHelper.dp2px(getActivity(), 4));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(16.0F);
                indicator.setGradient(true);
                indicator.setRoundRadius(QMUIDisplayHelper.dp2px(getActivity(), 4));
                if (isNight()) {
                    indicator.setColors(Color.parseColor("#FFFF988E"), Color.parseColor("#FFFF4769"));
                } else {
                    indicator.setColors(ContextCompat.getColor(context, R.color.color_C8000A), ContextCompat.getColor(context, R.color.color_C8000A));
                }
                return indicator;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mDataBinding.magicIndicator, mDataBinding.viewPage);
    }

    private void initViewPager() {
        // Each detail page gets only its list type in the "key" argument. With the three entries
        // added in initView, the keys are 0, 1 and 2 in page order.
        List<Fragment> fragments = new ArrayList<>();
        for (ToolBean itemBean : list) {
            SwatchesDetailFragment fragment = new SwatchesDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key", itemBean.getType());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The child fragment manager ties the detail pages' lifetimes to this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        mDataBinding.viewPage.setAdapter(adapter);
    }

    /**
     * Wires every control to the same pipeline: user input updates the fields, text edits go
     * through the watchers, and the shared runnable sends. All controls share one runnable, so
     * removeCallbacks from any control cancels sends posted by any other.
     */
    private void setListeners() {
        mDataBinding.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page. The clear button appears only
                // while that is page 2, the user's list, and is hidden as soon as the user swipes
                // back towards page 1.
                if (position == 2) {
                    mDataBinding.ivClear.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mDataBinding.seekH.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only user drags write the field. setProgress calls from the watchers and from
                // setDefault report isFromUser false, which avoids a loop between slider and text.
                if (isFromUser) {
                    hue = (short) leftValue;
                    // Writing the text fires the editH watcher, which throttles sends while
                    // dragging. With lastTime at 0, a change at 50 ms posts a send for 350 ms, and
                    // a change at 100 ms replaces it with one for 400 ms. A change at 350 ms runs
                    // at once, so a steady drag sends about every 300 ms.
                    mDataBinding.editH.setText(String.valueOf(hue));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    // Sets the service's control frequency to 100 while a finger is on the slider.
                    // onStopTrackingTouch sets it back to 0.
                    serviceReference.setCtrlFrequency(100);
                }
                long Now = System.currentTimeMillis();
                // A pending send is dropped only when this touch comes within 200 ms of
                // lastDownTime.
                if (Now - lastDownTime < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                // On release, any pending send is cancelled and the final value is sent at once,
                // then again after 300 ms and 600 ms. The last value therefore goes out three
                // times unless another edit cancels the repeats first.
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.seekH, "-H滑动条", false);
            }
        });
        mDataBinding.editH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Normalises the text before parsing. Empty text becomes "0", and a leading zero is
            // removed, so "05" becomes "5". Each change re-enters this watcher, which then does
            // the parse and send on the cleaned text.
            @Override
            public void afterTextChanged(Editable editable) {
                String num = mDataBinding.editH.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    editable.append("0");
                    return;
                }
                if (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                    return;
                }
                short currentHue = Short.parseShort(num);
                // Hues above 360 are clamped. For example, typing "400" stores 360 and rewrites
                // the text to "360", which fires this watcher again with the clamped value.
                if (currentHue > 360) {
                    currentHue = 360;
                    hue = currentHue;
                    mDataBinding.editH.setText("360");
                } else {
                    hue = currentHue;
                }
                try {
                    mDataBinding.seekH.setProgress(hue);
                    // The cursor is moved to the end because rewriting the text can leave it at
                    // the start.
                    mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs the send at once if the last one started 300 ms or more ago. Otherwise it
                // schedules one 300 ms from now, replacing any pending send.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.seekS.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    // The float position is truncated to a whole percentage, so 42.7 becomes 42.
                    saturation = (byte) leftValue;
                    mDataBinding.editS.setText(String.valueOf(saturation));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                long Now = System.currentTimeMillis();
                if (Now - lastDownTime < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.seekS, "-S滑动条", false);
            }
        });
        mDataBinding.editS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String num = mDataBinding.editS.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    editable.append("0");
                    return;
                }
                if (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                    return;
                }
                // Parsed as int and clamped to 100 before the byte cast, so any value stored fits
                // 0 to 100. For example, "150" becomes 100.
                int currentSaturation = Integer.parseInt(num);
                if (currentSaturation > 100) {
                    saturation = 100;
                    mDataBinding.editS.setText("100");
                } else {
                    saturation = (byte) currentSaturation;
                }
                try {
                    mDataBinding.seekS.setProgress(saturation);
                    mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.seekI.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    // Same truncation as the other sliders. The editI watcher then sends the value
                    // through the 300 ms throttle.
                    lightness = (byte) leftValue;
                    mDataBinding.editI.setText(String.valueOf(lightness));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                long Now = System.currentTimeMillis();
                if (Now - lastDownTime < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.seekI, "-I滑动条", false);
            }
        });
        mDataBinding.editI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String num = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    editable.append("0");
                    return;
                }
                if (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                    return;
                }
                // Clamped exactly like saturation. A value of 100 or less is cast to byte without
                // change.
                int currentLightness = Integer.parseInt(num);
                if (currentLightness > 100) {
                    lightness = 100;
                    mDataBinding.editI.setText("100");
                } else {
                    lightness = (byte) currentLightness;
                }
                try {
                    mDataBinding.seekI.setProgress(lightness);
                    mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        // Gaining focus puts the cursor at the end. Losing focus turns an empty field into "0" and
        // sends through the same 300 ms throttle.
        mDataBinding.editH.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editH.getText().toString().trim())) {
                    mDataBinding.editH.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editS.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editS.getText().toString().trim())) {
                    mDataBinding.editS.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editI.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editI.getText().toString().trim())) {
                    mDataBinding.editI.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        // The IME send key on the intensity field triggers a send. Returning false lets the
        // default editor action still run.
        mDataBinding.editI.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
            return false;
        });

        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                    Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                    intent.putExtra("resource", "0303");
                    Bundle mBundle = new Bundle();
                    mBundle.putString("editStr", "");
                    intent.putExtra("Bundle", mBundle);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        });

        /*设置软键盘按键监听搜索*/
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search key sends the trimmed text as editStr under resource "0303". Returning
            // false keeps the default IME handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                String editStr = mDataBinding.etSearch.getText().toString().trim();
                Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                intent.putExtra("resource", "0303");
                Bundle mBundle = new Bundle();
                mBundle.putString("editStr", editStr);
                intent.putExtra("Bundle", mBundle);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
            return false;
        });

        mDataBinding.etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Tracks only ACTION_DOWN. Returning false leaves the touch to the EditText, so
                // focus and the keyboard still work.
                if (motionEvent.getAction() == motionEvent.ACTION_DOWN) {
                    TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.etSearch, "-搜索", false);
                }
                return false;
            }
        });

        // One listener serves all three value fields. It tells them apart by view id.
        mDataBinding.editH.setOnTouchListener(editOnClickListener);
        mDataBinding.editS.setOnTouchListener(editOnClickListener);
        mDataBinding.editI.setOnTouchListener(editOnClickListener);
    }

    private View.OnTouchListener editOnClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Records which value field was touched on ACTION_DOWN. Returning false keeps normal
            // touch handling.
            if (motionEvent.getAction() == motionEvent.ACTION_DOWN) {
                switch (view.getId()) {
                    case R.id.edit_h:
                        TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.editH, "-H数值", false);
                        break;
                    case R.id.edit_s:
                        TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.editS, "-S数值", false);
                        break;
                    case R.id.edit_i:
                        TrackTools.CustromTrackViewOnClick(SwatchesFragment.this, mDataBinding.editI, "-I数值", false);
                        break;
                }
            }
            return false;
        }
    };

    /*
     * 保存并发送HSI数据
     * */
    private void setHSL() {
        // Checks connection and visibility again because setHSItoRGB calls this directly, without
        // going through custom.
        if (!currentNetwork.isProxyConnected()) {
            ToastUitl.showShort("设备未连接");
            return;
        }
        if (isVisible == false) {
            return;
        }
        // Each send stamps the shared ItemHSI with the current values and time. The database
        // record is updated before anything goes to the device, so it is written even when the
        // vendor client is missing.
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(lightness);
        itemHSI4Preset.setTime(System.currentTimeMillis());
        updateDeviceOrGroupParams();

        byte[] value_byte = new byte[4];
        value_byte[0] = (byte) (hue >> 8);
        value_byte[1] = (byte) (hue & 0x00ff);
        value_byte[2] = saturation;
        value_byte[3] = lightness;
        Log.e("22", "======发送数据==色卡====headBytes==" + HexUtil.encodeHexStr(value_byte));
        byte[] command1 = "3".getBytes();
        byte[] command2 = new byte[7];
        command2[0] = 0x04;
        command2[1] = Utils.getXor(value_byte);
        command2[2] = (byte) (hue >> 8);
        command2[3] = (byte) (hue & 0x00ff);
        command2[4] = saturation;
        command2[5] = lightness;
        command2[6] = 0x0D;
        byte[] command = new byte[command1.length + command2.length];
        System.arraycopy(command1, 0, command, 0, command1.length);
        System.arraycopy(command2, 0, command, command1.length, command2.length);

        // The command goes out only when both the service and its vendor client exist. Otherwise
        // the call returns quietly after the database update. LqHsi.valueOf packs the three
        // values, and ctrlHsi addresses them to DevicesToolActivity.groupId.
        if (serviceReference != null) {
            LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
            if (lqVendorClient != null) {
                LqHsi hsi = LqHsi.valueOf(hue, saturation, lightness);
                LogUtils.log(LogUtils.Type.D, "Test->", "写入HSI数据1次-ctrlHsi" + DevicesToolActivity.groupId);
                lqVendorClient.ctrlHsi(DevicesToolActivity.groupId, hsi);
            }
        }
    }

    private long lastDownTime;/*上次的down事件*/

    /**
     * lastTime is stamped before the send, so the 300 ms throttle counts from the start of the
     * last send.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setHSItoRGB();
    };

    /**
     * The colour is recalculated on every run, even while the page is hidden, so the save button
     * always uses the latest values. Only the send is skipped when the page is hidden. Exceptions
     * are printed and swallowed, so a failed conversion leaves color unchanged.
     */
    private void setHSItoRGB() {
        try {
            // hsb2rgb takes saturation and brightness as fractions, so the 0 to 100 fields are
            // divided by 100. For example, saturation 50 and lightness 80 are passed as 0.5 and
            // 0.8.
            int[] rgb = ColorUtil.hsb2rgb(hue, (float) saturation / 100, (float) lightness / 100);
            Log.e("22", "======h=======" + hue);
            Log.e("22", "======s=======" + saturation);
            Log.e("22", "======l=======" + lightness);
            color = Color.rgb(rgb[0], rgb[1], rgb[2]);
            if (isVisible == false) {
                return;
            }

            Log.e("22", "======color=======" + color);
            setHSL();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 更新数据库数据
     * */
    private void updateDeviceOrGroupParams() {
        // The record is keyed by the group id as a string together with the scene id. A new record
        // gets the id, name, scene and HSI JSON. An existing one gets only its HSI JSON and name
        // rewritten, because the lookup key stays the same.
        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (deviceModeParamsBean == null) {
            DeviceModeParamsBean bean = new DeviceModeParamsBean();
            bean.setHsiParams(new Gson().toJson(itemHSI4Preset));
            bean.setId(String.valueOf(DevicesToolActivity.groupId));
            bean.setName(DevicesToolActivity.groupName);
            bean.setSceneId(DevicesToolActivity.sceneId);
            deviceModeParamsUtils.insert(bean);
        } else {
            deviceModeParamsBean.setHsiParams(new Gson().toJson(itemHSI4Preset));
            deviceModeParamsBean.setName(DevicesToolActivity.groupName);
            deviceModeParamsUtils.update(deviceModeParamsBean);
        }
    }

    /**
     * Removes every queued send, including the 300 and 600 ms repeats, so none runs after the
     * fragment is gone. It then stops EventBus delivery to this instance.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public trigger for the preset-name dialog. It does nothing when groupType is 99.
     */
    public void setName() {
        if (DevicesToolActivity.groupType != 99) {
            setRename(getString(R.string.save_preset));
        }
    }
}
