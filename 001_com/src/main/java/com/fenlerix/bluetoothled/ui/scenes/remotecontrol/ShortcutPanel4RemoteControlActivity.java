/*
 * Shows the devices and groups of a shared scene, filtered by a chosen light type, and lets the
 * user switch them and set brightness or colour temperature over the remote-control connection.
 * initView reads the scene from the intent and seeds each item's brightness and colour temperature
 * from its newest saved mode parameters. The ViewModel's type list arrives in an observer that
 * builds the localized type names, filters the list and queues an "on" switch for every shown
 * item. User edits are written into the item beans, which are put on two blocking queues. Two
 * background threads drain those queues with a shared per-id 200 ms throttle and send "switch" or
 * "cct" commands. showType picks whether the main slider and the rows edit brightness (0) or
 * colour temperature (1), and the two check flags turn on multi-select for that tab.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ShortcutPanelDevice4RemoteControlAdapter;
import com.fenlerix.bluetoothled.adapter.ShortcutPanelTypeAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.LightingType;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.SceneShareInfoBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.ActivityShortcutPanel4RemoteControlBinding;
import com.fenlerix.bluetoothled.common.event.RemoteControlEvent;
import com.fenlerix.bluetoothled.util.ColorTemperatureConvertUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

/**
 * Shortcut panel activity that works on the remote-control connection rather than on a local mesh;
 * its UI thread edits the item beans and queues them, and the two inner threads read and send
 * them.
 */
@PageId("场景-场景详情-快捷面板-亮度")
public class ShortcutPanel4RemoteControlActivity extends BaseMvvmActivity<ActivityShortcutPanel4RemoteControlBinding, ShortcutPanel4RemoteControlViewModel> {
    // TAG
    private static final String TAG = "ShortcutPanel4RemoteControlActivity";


    // 适配器
    private ShortcutPanelDevice4RemoteControlAdapter adapter;

    /**
     * Type list delivered by the ViewModel; refreshListData looks the selected name up in it, so
     * it must be set before typeName becomes non-empty, which initTypeData guarantees.
     */
    private MainLiseBean typeBean;
    /**
     * Localized display name of the selected type; an empty value means no filter, so
     * refreshListData shows every device and group of the scene.
     */
    private String typeName = "";
    /**
     * Colour-temperature scope for the matched model names; it is computed and logged in
     * refreshListData and read nowhere else in this class.
     */
    private String typeName4MainSeekbar;
    /**
     * Localized type names in the same order as typeBean.getData(), so a popup position indexes
     * both lists.
     */
    private final List<String> deviceModeNames = new ArrayList<>();

    /**
     * Scene passed in the intent; its groupOrDevice list is the source of every row.
     */
    private SceneShareInfoBean sceneShareInfoBean;
    /**
     * Unfiltered items; it is the scene bean's own list, so edits to its items are seen through
     * every list that holds them.
     */
    private List<SceneShareInfoBean.GroupOrDeviceBean> allDeviceOrGroupList = new ArrayList<>();
    /**
     * Rows shown by the adapter; refreshListData either rebuilds it from allDeviceOrGroupList for
     * the selected type or points it at allDeviceOrGroupList itself.
     */
    private List<SceneShareInfoBean.GroupOrDeviceBean> deviceOrGroupList = new ArrayList<>();

    // 是否是亮度模式，0:亮度，1：色温
    private int showType = 0;

    // 是否点击亮度的复选框（列表项）
    private boolean lightIsCheck;
    // 是否点击色温的复选框（列表项）
    private boolean colorIsCheck;

    // 进页面后默认展示的是 亮度模式，但是亮度值为最后一次的操作值
    private int lastBrightnessPercent = 0;
    // 默认展示的色温值
    private int lastColorTempKelvin = 2700;

    // 分类选择
    private EasyPopup lightPopup;
    /**
     * Saved language code; "tw" selects traditional names, "en" English names, and any other value
     * the plain type name, both when building and when matching type names.
     */
    private String language;

    // 全部设备开关状态
    private boolean isSwitch = true;

    // 根据列表中的设备名称，判断要显示的色温范围
    private int[] colorTempValues = {2700, 6500};

    /**
     * Serializes the ItemCCT payload on the command thread.
     */
    private final Gson gson = new Gson();

    /**
     * Scratch list of a row's type names, filled and pruned on the UI thread to decide whether a
     * row may take a colour-temperature change.
     */
    private final List<String> tempList = new ArrayList<>();

    // 记录当前发送设备命令时间的集合
    private final SparseArray<Long> commandTime = new SparseArray<>();
    // 开关待发送队列
    private final LinkedBlockingQueue<SceneShareInfoBean.GroupOrDeviceBean> switchList = new LinkedBlockingQueue<>();
    // 发送命令待发送队列
    private final LinkedBlockingQueue<SceneShareInfoBean.GroupOrDeviceBean> commandList = new LinkedBlockingQueue<>();
    // 开关线程
    private volatile SwitchThread mSwitchThread;
    // 命令线程
    private volatile CommandThread mCommandThread;

    /**
     * Supplies the ViewModel that loads the type list for this screen.
     */
    @Override
    public ShortcutPanel4RemoteControlViewModel initViewModel() {
        return new ShortcutPanel4RemoteControlViewModel(mContext);
    }

    /**
     * Wires all widgets and listeners, then creates the adapter; the listeners that use the
     * adapter only fire on later user input, after it exists.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        LogUtils.log(LogUtils.Type.D, "Test->", "进入到快捷面板页");

        // Read once here and used by both initTypeData and refreshListData when comparing names.
        language = EasySP.init(this).getString("language");

        // processSceneShareInfoBean must run before any row is shown, because it fills in the
        // brightness and colour temperature that the rows and commands use.
        sceneShareInfoBean = (SceneShareInfoBean) getIntent().getSerializableExtra("sceneInfoBean");
        if (sceneShareInfoBean != null) {
            processSceneShareInfoBean();
            // 所有设备或组
            allDeviceOrGroupList = sceneShareInfoBean.groupOrDevice;
        }
        // Tags the back button so tracking reports it under this panel.
        TrackTools.setTag(mDataBinding.child.ivLeftView, "场景-场景详情-快捷面板-返回");

        // Format "0" makes the slider indicator show whole numbers.
        mDataBinding.seekbar.setIndicatorTextDecimalFormat("0");

        // An empty skin name selects the day drawables, any other skin the night ones; the same
        // choice is repeated wherever the slider's enabled look changes.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekbar.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekbar.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekbar.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekbar.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        // The brightness tab is active on entry, so the main slider starts as a 0–100 percent
        // scale with step 1.
        mDataBinding.seekbar.setRange(0, 100, 1);
        mDataBinding.seekbar.setOnRangeChangedListener(new OnRangeChangedListener() {


            // Holds the most recent slider value, recorded before the isFromUser test so that
            // programmatic setProgress calls also update it for onStopTrackingTouch.
            private float lastLeftValue;

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                lastLeftValue = leftValue;
                // Programmatic moves, such as setProgress on a tab switch, must not send commands;
                // user moves go out with position -1, meaning every switched-on row.
                if (!isFromUser) return;
                refreshDataAndScheduledCommand(showType, -1, (short) leftValue);
            }

            // Starting a drag on the main slider turns multi-select off for the active tab and
            // clears every row's mark for it, since the main slider drives all rows regardless of
            // marks.
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // 如果亮度的复选框是选中的，则取消选中
                if (showType == 0 && lightIsCheck) {
                    lightIsCheck = false;
                    mDataBinding.ivIsCheck.setImageResource(R.mipmap.is_check_off);
                    for (int i = 0; i < deviceOrGroupList.size(); i++) {
                        SceneShareInfoBean.GroupOrDeviceBean model = deviceOrGroupList.get(i);
                        model.setLightChecked(false);
                    }
                    adapter.setLightIsCheck(lightIsCheck);
                }

                // 如果色温的复选框是选中的，则取消选中
                if (showType == 1 && colorIsCheck) {
                    colorIsCheck = false;
                    mDataBinding.ivIsCheck.setImageResource(R.mipmap.is_check_off);
                    for (int i = 0; i < deviceOrGroupList.size(); i++) {
                        SceneShareInfoBean.GroupOrDeviceBean model = deviceOrGroupList.get(i);
                        model.setColorChecked(false);
                    }
                    adapter.setColorIsCheck(colorIsCheck);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Queues the final value again on release; for example a drag ending at 42 queues
                // 42 for every switched-on row, and the throttled queue collapses repeats.
                refreshDataAndScheduledCommand(showType, -1, (short) lastLeftValue);
            }
        });

        // The brightness tab is selected on entry and its page start is reported to tracking.
        mDataBinding.splLight.setSelected(true);
        TrackPointBean trackPointBean = TrackingHelper.getInstance(this).getUploadPageBean("场景详情-快捷面板", "亮度", null);
        trackPointBean.setStartTime(Calendar.getInstance().getTimeInMillis() / 1000);
        TrackingHelper.getInstance(this).uploadPageBean(trackPointBean);
        // The isSelected guard makes a tap on the active tab a no-op, so tracking start and end
        // records are only sent on a real switch.
        mDataBinding.splLight.setOnClickListener(v -> {
            if (v.isSelected()) return;
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "场景-场景详情-快捷面板-亮度按钮", false);

            // Reports the brightness page as started and the colour page as ended before the page
            // id is changed.
            TrackPointBean trackPointBean1 = TrackingHelper.getInstance(this).getUploadPageBean(TrackTools.getPageId(this), "场景-场景详情-快捷面板-亮度", null);
            trackPointBean1.setStartTime(Calendar.getInstance().getTimeInMillis() / 1000);
            TrackingHelper.getInstance(this).uploadPageBean(trackPointBean1);

            TrackPointBean trackPointBean2 = TrackingHelper.getInstance(this).getUploadPageBean(TrackTools.getPageId(this), "场景-场景详情-快捷面板-色温", null);
            trackPointBean2.setEndTime(Calendar.getInstance().getTimeInMillis() / 1000);
            TrackingHelper.getInstance(this).uploadQuitPageBean(trackPointBean2);

            TrackTools.setPageId(this, "场景-场景详情-快捷面板-亮度");
            TrackTools.setTag(mDataBinding.child.ivLeftView, "场景-场景详情-快捷面板-返回");

            v.setSelected(true);
            mDataBinding.splColor.setSelected(false);
            // The value title only carries meaning on the colour tab, so it is hidden here.
            mDataBinding.tvValueTitle.setVisibility(View.GONE);
            showType = 0;
            adapter.setShowType(showType);
            adapter.setTypeName(typeName);
            // Rebinds every row so each shows its brightness instead of its colour temperature.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            // The range is reset first because the colour tab leaves the slider in hundreds of
            // kelvin.
            mDataBinding.seekbar.setRange(0, 100, 1);
            // lastBrightnessPercent is a percent. lastColorTempKelvin is in K, so the colour tab
            // divides it by 100.
            mDataBinding.seekbar.setProgress(lastBrightnessPercent);
            // Restores the normal percent text colour, which the colour tab may have changed in
            // night mode.
            mDataBinding.tvPercent.setTextColor(getResources().getColor(R.color.color_A0A8B7_4_shortcut));
            mDataBinding.tvPercent.setText(String.format(Locale.getDefault(), "%d%%", lastBrightnessPercent));
            mDataBinding.ivIsCheck.setImageResource(lightIsCheck ? R.mipmap.is_check_on : R.mipmap.is_check_off);
        });
        // Switches the main slider and every row to colour temperature; the same guard keeps
        // repeated taps from re-reporting tracking.
        mDataBinding.splColor.setOnClickListener(v -> {
            if (v.isSelected()) return;
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "场景-场景详情-快捷面板-色温按钮", false);
            v.setSelected(true);

            // Reports the brightness page as ended and the colour page as started.
            TrackPointBean trackPointBean1 = TrackingHelper.getInstance(this).getUploadPageBean(TrackTools.getPageId(this), "场景详情-快捷面板-亮度", null);
            trackPointBean1.setEndTime(Calendar.getInstance().getTimeInMillis() / 1000);
            TrackingHelper.getInstance(this).uploadQuitPageBean(trackPointBean1);

            TrackPointBean trackPointBean2 = TrackingHelper.getInstance(this).getUploadPageBean(TrackTools.getPageId(this), "场景-场景详情-快捷面板-色温", null);
            trackPointBean2.setStartTime(Calendar.getInstance().getTimeInMillis() / 1000);
            TrackingHelper.getInstance(this).uploadPageBean(trackPointBean2);

            TrackTools.setPageId(this, "场景-场景详情-快捷面板-色温");
            TrackTools.setTag(mDataBinding.child.ivLeftView, "场景-场景详情-快捷面板-返回");

            mDataBinding.splLight.setSelected(false);
            mDataBinding.tvValueTitle.setVisibility(View.VISIBLE);
            showType = 1;
            adapter.setShowType(showType);
            adapter.setTypeName(typeName);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            // The slider works in hundreds of kelvin; with a 2700–6500 K range it spans 27 to 65,
            // and refreshDataAndScheduledCommand multiplies back by 100.
            mDataBinding.seekbar.setRange(colorTempValues[0] / 100f, colorTempValues[1] / 100f, 1);
            // For example a stored 2700 K puts the thumb at 27.
            mDataBinding.seekbar.setProgress(lastColorTempKelvin / 100f);
            mDataBinding.ivIsCheck.setImageResource(colorIsCheck ? R.mipmap.is_check_on : R.mipmap.is_check_off);
            // Only in night mode does the percent text take the dimmed colour here.
            if (isNight()) {
                mDataBinding.tvPercent.setTextColor(getResources().getColor(R.color.color_596066));
            }
        });
        // 类型选择
        mDataBinding.fpsType.setOnClickListener(view -> {
            View contentView = getLayoutInflater().inflate(R.layout.pop_preset_style_param, null);
            lightPopup = EasyPopup.create().setContentView(contentView).setWidth(Utils.dip2px(this, 130)).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.6f).setDimColor(Color.BLACK).setOnViewListener((contentView1, popup) -> {
                RecyclerView rvParams = contentView1.findViewById(R.id.rv_params);
                rvParams.setLayoutManager(new LinearLayoutManager(this));
                // Created without data; refreshAdapter below fills it with deviceModeNames.
                ShortcutPanelTypeAdapter paramAdapter = new ShortcutPanelTypeAdapter(this, R.layout.item_preset_style_param, null);

                paramAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(BaseViewHolder holder, int layoutPosition, String item, Object tag) {
                        mDataBinding.tvTypeName.setText(item);
                        // typeName is taken from deviceModeNames by position, so the popup order
                        // must match that list.
                        typeName = deviceModeNames.get(layoutPosition);
                        // Refiltering also recomputes the colour-temperature range and its title
                        // for the new set of rows.
                        refreshListData();
                        lightPopup.dismiss();
                    }

                    @Override
                    public void onItemLongClick(BaseViewHolder holder, int layoutPosition, String item, Object tag) {

                    }
                });
                rvParams.setAdapter(paramAdapter);
                paramAdapter.refreshAdapter(deviceModeNames);
            }).apply();
            lightPopup.setOnDismissListener(() -> {
            });
            // Shows the popup anchored to the type selector.
            lightPopup.showAtAnchorView(mDataBinding.fpsType, 2, 0);
        });

        // Master power: flips isSwitch and writes the new "1" or "0" into every shown row, its
        // device, or every member of its group, then queues each row for SwitchThread; rows hidden
        // by the type filter are left alone.
        mDataBinding.ivTurnOnOff.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "场景-场景详情-快捷面板-全部设备开关按钮", false);
            isSwitch = !isSwitch;

            for (SceneShareInfoBean.GroupOrDeviceBean model : deviceOrGroupList) {
                model.setIsSwitch(isSwitch ? "1" : "0");
                if (model.type.equals("device")) {
                    model.device.setIsSwitch(isSwitch ? "1" : "0");
                } else if (model.type.equals("group") && model.group.allDevice != null) {
                    for (SceneShareInfoBean.DeviceBean deviceBean : model.group.allDevice) {
                        deviceBean.setIsSwitch(isSwitch ? "1" : "0");
                    }
                }
                // SwitchThread drops queued copies of the same row, so repeated taps send the
                // state current at send time.
                switchList.offer(model);
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());

            // While everything is off the main slider is disabled and drawn at half opacity.
            mDataBinding.seekbar.setEnabled(isSwitch);
            if (isSwitch) {
                mDataBinding.seekbarFrame.setAlpha(1f);
            } else {
                mDataBinding.seekbarFrame.setAlpha(0.5f);
            }

            if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new : R.drawable.bg_range_noenable);
            } else {
                mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new_night : R.drawable.bg_range_noenable_night);
            }

            // Saves the new state and updates the power button image, background and shadow.
            setPowerBtnStatus();
        });
        // Toggles multi-select for the active tab only; turning it off clears every row's mark for
        // that tab, so the next time it is turned on it starts with no rows marked.
        mDataBinding.llIsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShortcutPanel4RemoteControlActivity.this), "场景-场景详情-快捷面板-复选按钮", false);

                if (showType == 0) {
                    // 如果是亮度模式
                    lightIsCheck = !lightIsCheck;
                    mDataBinding.ivIsCheck.setImageResource(lightIsCheck ? R.mipmap.is_check_on : R.mipmap.is_check_off);
                    adapter.setLightIsCheck(lightIsCheck);
                    // 如果亮度模式的复选框没有被选中，需要把所有之前选中的都清除
                    if (!lightIsCheck) {
                        for (int i = 0; i < deviceOrGroupList.size(); i++) {
                            SceneShareInfoBean.GroupOrDeviceBean model = deviceOrGroupList.get(i);
                            model.setLightChecked(false);
                        }
                    }
                } else {
                    // 如果是色温模式
                    colorIsCheck = !colorIsCheck;
                    mDataBinding.ivIsCheck.setImageResource(colorIsCheck ? R.mipmap.is_check_on : R.mipmap.is_check_off);
                    // 如果色温模式的复选框没有被选中，需要把所有之前选中的都清除
                    if (!colorIsCheck) {
                        for (int i = 0; i < deviceOrGroupList.size(); i++) {
                            SceneShareInfoBean.GroupOrDeviceBean model = deviceOrGroupList.get(i);
                            model.setColorChecked(false);
                        }
                    }
                    adapter.setColorIsCheck(colorIsCheck);
                }
            }
        });
        // Initial power button and slider state follow isSwitch, which starts as true.
        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));
        }

        mDataBinding.seekbar.setEnabled(isSwitch);
        if (isSwitch) {
            mDataBinding.seekbarFrame.setAlpha(1f);
        } else {
            mDataBinding.seekbarFrame.setAlpha(0.5f);
        }
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekbar.setProgressDrawableId(!isSwitch ? R.drawable.bg_range_noenable : R.drawable.bg_range_new);
        } else {
            mDataBinding.seekbar.setProgressDrawableId(!isSwitch ? R.drawable.bg_range_noenable_night : R.drawable.bg_range_new_night);
        }

        // Starts empty; refreshListData supplies the rows once the type list arrives.
        adapter = new ShortcutPanelDevice4RemoteControlAdapter(this, R.layout.item_shortcut_panel_device, null, 0);
        adapter.setShowType(0);
        adapter.setTypeName(typeName);

        // Per-row slider: position is the row index, and when multi-select is on and that row is
        // marked, the value spreads to every marked row.
        adapter.setOnSeekbarChangeListener((position, model, leftValue, rightValue, isFromUser, isNewValue) -> {
            if (!isFromUser) return;
            refreshDataAndScheduledCommand(showType, position, (short) leftValue);
        });
        // Row switch: isCheck is the clicked row's current state and every affected row is set to
        // the opposite. Example with multi-select on: A on and marked, B on and marked, C off and
        // unmarked; tapping A turns A and B off, tapping C turns only C on.
        adapter.setOnClickItemSwitch((position, model) -> {

            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "场景-场景详情-快捷面板-设备开关按钮", false);

            // Taken once before the loop, so every affected row moves to the same target state.
            boolean isCheck = "1".equals(model.getIsSwitch());
            for (int i = 0; i < deviceOrGroupList.size(); i++) {
                if (showType == 0 && lightIsCheck) {
                    // 如果可调光模式的复选框选中了，判断当前设备或组是否在选中列表中
                    if (!deviceOrGroupList.get(position).isLightChecked()) {
                        // 没有选中，只操作当前点击的设备或组
                        if (position != i) continue;
                    } else {
                        // 有选中，操作选中的设备或组
                        if (!deviceOrGroupList.get(i).isLightChecked()) continue;
                    }
                } else if (showType == 1 && colorIsCheck) {
                    // 如果色温模式的复选框选中了，判断当前设备或组是否在选中列表中
                    if (!deviceOrGroupList.get(position).isColorChecked()) {
                        // 没有选中，只操作当前点击的设备或组
                        if (position != i) continue;
                    } else {
                        // 有选中，操作选中的设备或组
                        if (!deviceOrGroupList.get(i).isColorChecked()) continue;
                    }
                } else {
                    // 上面两个都没有选中，操作当前点击的设备或组
                    if (position >= 0 && position != i) continue;
                }
                SceneShareInfoBean.GroupOrDeviceBean item = deviceOrGroupList.get(i);
                String switchVal = isCheck ? "0" : "1";
                // Rows already at the target are skipped and not queued, e.g. a marked row that is
                // already off stays off without a command.
                if (switchVal.equals(item.getIsSwitch())) continue;

                item.setIsSwitch(isCheck ? "0" : "1");
                if (item.type.equals("device")) {
                    item.device.setIsSwitch(isCheck ? "0" : "1");
                } else if (item.type.equals("group") && item.group.allDevice != null) {
                    for (SceneShareInfoBean.DeviceBean deviceBean : item.group.allDevice) {
                        deviceBean.setIsSwitch(isCheck ? "0" : "1");
                    }
                }
                // Only changed rows are rebound and queued for SwitchThread.
                adapter.notifyItemChanged(i);
                switchList.offer(item);
            }
            // The master power icon and slider are derived from the rows after the change.
            checkAllDeviceSwitchStatus();
        });
        // Row tap toggles the row's mark for the active tab when its multi-select is on; in the
        // colour tab a row whose type names are all removed by removeTypeList cannot be marked.
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SceneShareInfoBean.GroupOrDeviceBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, SceneShareInfoBean.GroupOrDeviceBean model, Object tag) {
                if (showType == 1) {
                    tempList.clear();
                    if (model.getListName() != null) {
                        tempList.addAll(model.getListName());
                    }
                    removeTypeList("单色温灯");
                    if (tempList.isEmpty()) return;
                }

                // With multi-select off for the tab, a tap changes nothing.
                if (showType == 0 && lightIsCheck) {
                    // 如果可调光模式的复选框选中了，可以操作列表选中多项
                    model.setLightChecked(!model.isLightChecked());
                    adapter.notifyItemChanged(position);
                } else if (showType == 1 && colorIsCheck) {
                    // 如果色温模式的复选框选中了，可以操作列表选中多项
                    model.setColorChecked(!model.isColorChecked());
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int layoutPosition, SceneShareInfoBean.GroupOrDeviceBean item, Object tag) {

            }
        });

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No item animator, so the frequent notifyItemChanged calls from sliders redraw rows
        // without change animations.
        mDataBinding.recyclerView.setItemAnimator(null);
        mDataBinding.recyclerView.setAdapter(adapter);

        // Shown until the ViewModel observer stops it after the first list arrives.
        startProgressDialog();
    }

    /**
     * 从 tempList 中移除属于指定类型的型号
     */
    private void removeTypeList(String modeLevel) {
        // Prunes tempList using the saved type catalogue JSON: when none is saved it removes a
        // fixed set of names and ignores modeLevel; otherwise it removes every model name listed
        // under the category whose type name equals modeLevel. Example: with that category listing
        // X and Y, a tempList of [X, Z] becomes [Z].
        String typeList = EasySP.init(MeshApp.getContext()).getString("TYPE_LIST_TAG", "");
        if (TextUtils.isEmpty(typeList)) {
            tempList.remove("单色温灯");
            tempList.remove("120D");
            tempList.remove("220D");
            tempList.remove("350D");
            tempList.remove("450D");
        } else {
            // A TypeToken is needed so Gson builds a List of DataBean rather than a list of maps.
            final Type type2 = new TypeToken<List<LightingType.DataBean>>() {
            }.getType();
            final List<LightingType.DataBean> categories = new Gson().fromJson(typeList, type2);
            for (LightingType.DataBean bean : categories) {
                if (modeLevel.equals(bean.getTypeName())) {
                    for (LightingType.LightingTypeList data : bean.getList()) {
                        tempList.remove(data.getTypeName());
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Before the type list arrives the list is empty, so the empty view shows.
        mDataBinding.emptyView.setVisibility(deviceOrGroupList == null || deviceOrGroupList.size() <= 0 ? View.VISIBLE : View.GONE);

        // Order matters: names are built, the list is filtered, the dialog closes, and only then
        // are the shown rows switched on, since switchAllDeviceOn covers only the filtered list.
        // Each later emission repeats all four steps.
        mViewModel.getMainListLiveData.observe(this, typeBean -> {
            Log.e(TAG, "getMainListLiveData.observe()");
            ShortcutPanel4RemoteControlActivity.this.typeBean = typeBean;
            initTypeData();
            refreshListData();
            stopProgressDialog();

            switchAllDeviceOn();
        });
        // Starts the load whose result reaches the observer above.
        mViewModel.getMainList();

        // Both threads block on take() until the UI queues work; items queued earlier simply wait
        // in the queue.
        mSwitchThread = new SwitchThread();
        mSwitchThread.start();

        mCommandThread = new CommandThread();
        mCommandThread.start();
    }

    /**
     * Marks every shown row and its device or group members as on and queues each for
     * SwitchThread; a row of another type is still queued unchanged. isSwitch and the power button
     * are not touched here.
     */
    private void switchAllDeviceOn() {
        // 发送全部设备开
        for (int i = 0; i < deviceOrGroupList.size(); i++) {
            SceneShareInfoBean.GroupOrDeviceBean model = deviceOrGroupList.get(i);

            if (model.type.equals("device")) {
                model.device.setIsSwitch("1");
                model.setIsSwitch("1");
            } else if (model.type.equals("group")) {
                model.setIsSwitch("1");
                if (model.group.allDevice != null) {
                    for (SceneShareInfoBean.DeviceBean deviceBean : model.group.allDevice) {
                        deviceBean.setIsSwitch("1");
                    }
                }
            }
            switchList.offer(model);
        }

        // Rebinds every row so all show the on state.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Builds the localized type names from the ViewModel data and selects the first one. When the
     * data is null or empty the old names are kept, and when no names exist typeName stays as it
     * was.
     */
    private void initTypeData() {
        Log.e(TAG, "initTypeData()");
        if (typeBean != null && typeBean.getData() != null && typeBean.getData().size() > 0) {
            deviceModeNames.clear();
            for (MainLiseBean.DataBean item : typeBean.getData()) {
                // language must be non-null here, as equals is called on it.
                if (language.equals("tw")) {
                    deviceModeNames.add(item.getTraditionalName());
                } else if (language.equals("en")) {
                    deviceModeNames.add(item.getEnglishName());
                } else {
                    deviceModeNames.add(item.getTypeName());
                }
            }
        }
        // Selecting the first name makes the first refreshListData call filter by that type.
        if (deviceModeNames.size() > 0) {
            typeName = deviceModeNames.get(0);
            mDataBinding.tvTypeName.setText(typeName);
        }
    }

    /**
     * Saves isSwitch under a preference key and updates the power button; the button's background
     * must be a GradientDrawable for the cast below.
     */
    private void setPowerBtnStatus() {
        EasySP.init(this).putBoolean("shortcutPanelIsSwitch4RemoteControl", isSwitch);
        Log.e(TAG, "shortcutPanelIsSwitch4RemoteControl: " + isSwitch);
        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
        GradientDrawable drawable = (GradientDrawable) mDataBinding.ivTurnOnOff.getBackground();
        // In night mode the background stays transparent whether on or off; in day mode it takes
        // the accent colour only when on.
        if (isNight()) {
            drawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(R.color.transparent));
        } else {
            drawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(isSwitch ? R.color.color_C8000A : R.color.transparent));
        }

        // The accent outline shadow is only available from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Seeds each group's or device's brightness and colour temperature from its saved CCT, HSI and
     * FX JSON. Brightness comes from whichever has the latest time; colour temperature comes only
     * from CCT. Example: CCT time 100 INT 30, HSI time 150 INT 50, FX time 120 gives brightness 50
     * and CCT's colour temperature.
     */
    private void processSceneShareInfoBean() {

        if (sceneShareInfoBean.groupOrDevice != null) {
            for (SceneShareInfoBean.GroupOrDeviceBean model : sceneShareInfoBean.groupOrDevice) {
                if (model.type.equals("group")) {
                    if (model.group.deviceModeParams != null) {
                        long maxTime = 0;
                        Gson gson = new Gson();
                        boolean colorTempExist = false;
                        if (!TextUtils.isEmpty(model.group.deviceModeParams.getCctParams())) {
                            ItemCCT cct = gson.fromJson(model.group.deviceModeParams.getCctParams(), ItemCCT.class);
                            // CCT counts only with a positive time; HSI and FX below must be
                            // strictly later than the best so far, so a tie keeps the earlier
                            // source.
                            if (cct != null && cct.getTime() > 0) {
                                maxTime = cct.getTime();
                                model.group.brightness = cct.getINT();
                                // A group takes the CCT colour temperature only when it has
                                // members; otherwise the 2700 K default below applies.
                                if (model.group.allDevice != null && model.group.allDevice.size() > 0) {
                                    model.group.colorTemperature = cct.getCCT();
                                    colorTempExist = true;
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(model.group.deviceModeParams.getHsiParams())) {
                            ItemHSI hsi = gson.fromJson(model.group.deviceModeParams.getHsiParams(), ItemHSI.class);
                            if (hsi != null && hsi.getTime() > maxTime) {
                                maxTime = hsi.getTime();
                                model.group.brightness = hsi.getINT();
                            }
                        }

                        if (!TextUtils.isEmpty(model.group.deviceModeParams.getFxParams())) {
                            ItemFX fx = gson.fromJson(model.group.deviceModeParams.getFxParams(), ItemFX.class);
                            if (fx != null && fx.getTime() > maxTime) {
                                maxTime = fx.getTime();
                                model.group.brightness = fx.getINT();
                            }
                        }
                        if (!colorTempExist) {
                            model.group.colorTemperature = 2700;
                        }
                    } else {
                        // 设备模式参数为空，默认值为：亮度1，色温2700K
                        model.group.brightness = 1;
                        model.group.colorTemperature = 2700;
                    }
                } else if (model.type.equals("device")) {
                    if (model.device.deviceModeParams != null) {
                        long maxTime = 0;
                        Gson gson = new Gson();
                        boolean colorTempExist = false;

                        // 单色参数
                        if (!TextUtils.isEmpty(model.device.deviceModeParams.getCctParams())) {
                            ItemCCT cct = gson.fromJson(model.device.deviceModeParams.getCctParams(), ItemCCT.class);
                            if (cct != null && cct.getTime() > 0) {
                                maxTime = cct.getTime();
                                model.device.brightness = cct.getINT();
                                // A CCT below 2500 K is not copied, yet colorTempExist is still
                                // set, so the device keeps whatever colour temperature its bean
                                // already held instead of the 2700 K default.
                                if (cct.getCCT() >= 2500) {
                                    // 色温值不小于2500K时才使用该色温值
                                    model.device.colorTemperature = cct.getCCT();
                                }
                                colorTempExist = true;
                            }
                        }


                        // rgbw参数
                        if (!TextUtils.isEmpty(model.device.deviceModeParams.getHsiParams())) {
                            ItemHSI hsi = gson.fromJson(model.device.deviceModeParams.getHsiParams(), ItemHSI.class);
                            if (hsi != null && hsi.getTime() > maxTime) {
                                maxTime = hsi.getTime();
                                model.device.brightness = hsi.getINT();
                            }
                        }

                        // FX参数
                        if (!TextUtils.isEmpty(model.device.deviceModeParams.getFxParams())) {
                            ItemFX fx = gson.fromJson(model.device.deviceModeParams.getFxParams(), ItemFX.class);
                            if (fx != null && fx.getTime() > maxTime) {
                                maxTime = fx.getTime();
                                model.device.brightness = fx.getINT();
                            }
                        }

                        if (!colorTempExist) {
                            model.device.colorTemperature = 2700;
                        }
                    } else {
                        // 设备模式参数为空，默认值为：亮度1，色温2700K
                        model.device.brightness = 1;
                        model.device.colorTemperature = 2700;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the shown rows for typeName: it finds the DataBean whose localized name matches,
     * then keeps groups and devices whose model prefix matches one of its level-grade model names;
     * a type with no level grades keeps every item. The prefix is the name before the first "-",
     * e.g. "M1-kitchen" gives "M1".
     */
    private void refreshListData() {
        if (!TextUtils.isEmpty(typeName)) {
            deviceOrGroupList.clear();
            Log.e(TAG, "refreshListData  typeName = " + typeName);
            MainLiseBean.DataBean item = null;
            // typeBean must be non-null here; the loop stops at the first name match.
            for (MainLiseBean.DataBean dataBean : typeBean.getData()) {
                if (language.equals("en")) {
                    if (dataBean.getEnglishName().equals(typeName)) {
                        item = dataBean;
                        break;
                    }
                } else if (language.equals("tw")) {
                    if (dataBean.getTraditionalName().equals(typeName)) {
                        item = dataBean;
                        break;
                    }
                } else {
                    if (dataBean.getTypeName().equals(typeName)) {
                        item = dataBean;
                        break;
                    }
                }
            }

            List<String> groupModeNames = new ArrayList<>();
            for (SceneShareInfoBean.GroupOrDeviceBean model : allDeviceOrGroupList) {
                if (model.type.equals("group")) {
                    // A group is judged only by its first member with a non-empty name, and is
                    // added at most once even when several grades match.
                    if (item.getLevelGradeList() != null && item.getLevelGradeList().size() > 0) {
                        boolean isAdded = false;
                        for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : item.getLevelGradeList()) {
                            if (model.group.allDevice == null || model.group.allDevice.size() <= 0) {
                                continue;
                            }
                            // 只比较组内第一个有名称的设备
                            for (SceneShareInfoBean.DeviceBean deviceBean : model.group.allDevice) {
                                if (deviceBean.name != null && !deviceBean.name.isEmpty()) {
                                    String deviceName = deviceBean.name;
                                    if (!StringUtil.isBlank(deviceName)) {
                                        deviceName = deviceName.split("-")[0];
                                    }
                                    if (TextUtils.equals(deviceName, levelGradeListBean.getModelName())) {
                                        Log.e(TAG, "add device in list");
                                        groupModeNames.add(levelGradeListBean.getModelName());
                                        isAdded = true;
                                    }
                                    break;
                                }
                            }
                        }
                        if (isAdded) {
                            deviceOrGroupList.add(model);
                        }
                    } else {
                        deviceOrGroupList.add(model);
                    }
                } else if (model.type.equals("device")) {
                    if (item.getLevelGradeList() != null && item.getLevelGradeList().size() > 0) {
                        for (MainLiseBean.DataBean.LevelGradeListBean bean : item.getLevelGradeList()) {
                            // A device without a name matches no grade and is left out.
                            if (model.device.name == null || model.device.name.isEmpty()) break;
                            String deviceName = model.device.name;
                            if (!StringUtil.isBlank(deviceName)) {
                                deviceName = deviceName.split("-")[0];
                            }
                            if (TextUtils.equals(deviceName, bean.getModelName())) {
                                Log.e(TAG, "add device in list");
                                groupModeNames.add(bean.getModelName());
                                deviceOrGroupList.add(model);
                            }
                        }
                    } else {
                        deviceOrGroupList.add(model);
                    }
                }
            }
            // Rows appear in the order of allDeviceOrGroupList.
            adapter.refreshAdapter(deviceOrGroupList);
            mDataBinding.emptyView.setVisibility(deviceOrGroupList == null || deviceOrGroupList.size() <= 0 ? View.VISIBLE : View.GONE);

            typeName4MainSeekbar = ColorTemperatureConvertUtil.getMinColorTempScopeByModeNames(groupModeNames);
            Log.e(TAG, "typeName4MainSeekbar = " + typeName4MainSeekbar);
        } else {
            // No type selected: the shown list becomes the full list object itself.
            deviceOrGroupList = allDeviceOrGroupList;
            adapter.refreshAdapter(deviceOrGroupList);
            mDataBinding.emptyView.setVisibility(deviceOrGroupList == null || deviceOrGroupList.size() <= 0 ? View.VISIBLE : View.GONE);
        }

        // Any device name containing "B" or "D", directly or inside a group, gives the 2700–6500 K
        // range.
        boolean hasNoBOrD = true;

        // Any hit ends the search; for a group the inner break stops its member scan and the flag
        // already records the result.
        for (SceneShareInfoBean.GroupOrDeviceBean model : deviceOrGroupList) {
            if (model.type.equals("device")) {
                if (model.device.name != null && (model.device.name.contains("B") || model.device.name.contains("D"))) {
                    hasNoBOrD = false;
                    break;
                }
            } else if (model.type.equals("group")) {

                if (model.group != null && model.group.allDevice != null && model.group.allDevice.size() > 0) {
                    for (SceneShareInfoBean.DeviceBean deviceBean : model.group.allDevice) {
                        if (deviceBean.name != null && (deviceBean.name.contains("B") || deviceBean.name.contains("D"))) {
                            hasNoBOrD = false;
                            break;
                        }
                    }
                }
            }
        }
        if (hasNoBOrD) {
            // 如果列表中没有名称包含 B 或 D 的设备，色温范围为2500K~8500K
            colorTempValues = new int[]{2500, 8500};
        } else {
            colorTempValues = new int[]{2700, 6500};
        }

        // The title shows the lower bound of the range until a main slider change writes the
        // chosen kelvin value.
        mDataBinding.tvValueTitle.setText(colorTempValues[0] + "K");
    }

    /**
     * Applies a slider value to rows and queues them for CommandThread. position -1 means the main
     * slider and covers every row; a row index covers that row, or all marked rows when
     * multi-select is on and that row is marked. Switched-off rows are skipped. Brightness is
     * stored as sent; colour temperature is the value times 100, e.g. 45 gives 4500 K.
     */
    private void refreshDataAndScheduledCommand(int showType, int position, short leftValue) {

        for (int i = 0; i < deviceOrGroupList.size(); i++) {
            if (showType == 0 && lightIsCheck && position >= 0) {
                // 如果可调光模式的复选框选中了，判断当前设备或组是否在选中列表中
                if (!deviceOrGroupList.get(position).isLightChecked()) {
                    // 没有选中，只操作当前点击的设备或组
                    if (position != i) continue;
                } else {
                    // 有选中，操作选中的设备或组
                    if (!deviceOrGroupList.get(i).isLightChecked()) continue;
                }
            } else if (showType == 1 && colorIsCheck && position >= 0) {
                // 如果色温模式的复选框选中了，判断当前设备或组是否在选中列表中
                if (!deviceOrGroupList.get(position).isColorChecked()) {
                    // 没有选中，只操作当前点击的设备或组
                    if (position != i) continue;
                } else {
                    // 有选中，操作选中的设备或组
                    if (!deviceOrGroupList.get(i).isColorChecked()) continue;
                }
            } else {
                if (position >= 0 && position != i) continue;
            }

            SceneShareInfoBean.GroupOrDeviceBean model = deviceOrGroupList.get(i);
            // Rows that are off get neither the new value nor a command.
            if ("0".equals(model.getIsSwitch())) continue;

            if (showType == 0) {
                // A group bean takes precedence over a device bean when writing the value.
                if (model.group != null) {
                    model.group.brightness = leftValue;
                } else {
                    model.device.brightness = leftValue;
                }
            } else {
                // In the colour tab a row whose type names all fall under the removed category is
                // skipped without a command.
                tempList.clear();
                if (model.getListName() != null) {
                    tempList.addAll(model.getListName());
                }
                removeTypeList("单色温灯");
                if (tempList.isEmpty()) continue;

                // 色温值乘以100转换为K为单位
                if (model.group != null) {
                    model.group.colorTemperature = leftValue * 100;
                } else {
                    model.device.colorTemperature = leftValue * 100;
                }
            }
            adapter.notifyItemChanged(i);

            // CommandThread sends brightness and colour temperature together from the bean, so a
            // brightness change also resends the stored colour temperature.
            commandList.offer(model);
        }

        // Only the main slider updates the remembered values and the labels; row sliders leave
        // them alone.
        if (position < 0) {
            if (showType == 0) {
                lastBrightnessPercent = leftValue;
            } else if (showType == 1) {
                lastColorTempKelvin = leftValue * 100;
            }
            mDataBinding.tvPercent.setText(String.format(Locale.getDefault(), "%d%%", lastBrightnessPercent));
            mDataBinding.tvValueTitle.setText(String.format(Locale.getDefault(), "%dK", lastColorTempKelvin));
        }
    }


    /**
     * 检测所有设备或组是否有设备是开，只要有一个是开，UI就是开，否则为关
     */
    private void checkAllDeviceSwitchStatus() {
        // Starts false, so an empty list shows as off; a single "1" row makes the panel on. Only
        // the slider and icon are updated here; the saved preference and the button background are
        // set by setPowerBtnStatus.
        isSwitch = false;
        for (SceneShareInfoBean.GroupOrDeviceBean model : deviceOrGroupList) {
            if ("1".equals(model.getIsSwitch())) {
                isSwitch = true;
                break;
            }
        }
        mDataBinding.seekbar.setEnabled(isSwitch);
        mDataBinding.seekbarFrame.setAlpha(isSwitch ? 1f : 0.5f);
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new : R.drawable.bg_range_noenable);
        } else {
            mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new_night : R.drawable.bg_range_noenable_night);
        }

        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
    }


    @Override
    protected int initLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_shortcut_panel_4_remote_control;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Each field is cleared before interrupting, so the woken thread sees it is no longer the
     * current worker and leaves its loop; interrupting first would let it swallow the interrupt
     * and block on take() again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwitchThread switchThread = mSwitchThread;
        mSwitchThread = null;
        switchThread.interrupt();

        CommandThread commandThread = mCommandThread;
        mCommandThread = null;
        commandThread.interrupt();
    }

    /**
     * Runs on the main thread; code 4 is handled as the remote side closing the session, and any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConnectedEvent(RemoteControlEvent event) {
        if (event == null) return;

        int code = event.getCode();
        if (code == 4) {
            Log.e(TAG, "CODE_REMOTE_CONTROL_CLOSE");

            LogUtils.log(LogUtils.Type.D, "Test->", "6关闭Socket");
            // The connection is dropped before the dialog, so no further commands go out while it
            // is shown.
            MeshApp.getInstance().getRemoteControlManager().disconnect();

            // Failures while building or showing the dialog, for example on a closing window, are
            // only printed; the positive button finishes the activity and the negative one just
            // dismisses.
            try {
                CommonDialog quitDialog = new CommonDialog(this);
                quitDialog.setSingle(true).setTitle(getString(R.string.remote_closed)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        quitDialog.dismiss();

                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        quitDialog.dismiss();
                    }
                }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 开关线程，执行被点击的设备或组命令拼接和发送
     */
    private class SwitchThread extends Thread {

        /**
         * Sends queued power changes. The loop runs while this thread is the one in mSwitchThread;
         * take() blocks until the UI queues a row. Each row's id comes from its group if present,
         * else its device, and rows with neither are dropped.
         */
        @Override
        public void run() {
            while (Thread.currentThread() == mSwitchThread) {
                try {
                    SceneShareInfoBean.GroupOrDeviceBean model = switchList.take();
                    int groupOrDeviceId;
                    String groupOrDeviceName;

                    if (model.group != null) {
                        // 组
                        groupOrDeviceId = model.group.id;
                        groupOrDeviceName = model.group.name;
                    } else if (model.device != null) {
                        // 设备
                        groupOrDeviceId = model.device.id;
                        groupOrDeviceName = model.device.name;
                    } else {
                        continue;
                    }

                    // commandTime is shared with CommandThread, so a switch and a cct for the same
                    // id within 200 ms also hold each other back.
                    long oldTime;
                    synchronized (commandTime) {
                        oldTime = commandTime.get(groupOrDeviceId, 0L);
                    }
                    long nowTime = System.currentTimeMillis();
                    // A row sent less than 200 ms ago loses its queued copies and goes back to the
                    // tail; if it is alone the thread sleeps 200 ms to avoid spinning. Example: id
                    // 7 sent at t=1000 and taken again at t=1050 is requeued and leaves on the
                    // pass after about t=1250.
                    if (nowTime - oldTime < 200) {// 如果间隔时间在200毫秒以内，则先存起来，延长执行
                        while (switchList.contains(model)) {
                            switchList.remove(model);
                        }
                        switchList.offer(model);
                        if (switchList.size() == 1) {
                            sleepThread();
                        }
                        continue;
                    }
                    synchronized (commandTime) {
                        commandTime.put(groupOrDeviceId, System.currentTimeMillis());
                    }

                    // Other queued copies equal to this row are dropped, since the value is read
                    // from the bean at send time and already reflects the latest change.
                    while (switchList.contains(model)) {
                        switchList.remove(model);
                    }

                    RemoteControlCommandBean bean = new RemoteControlCommandBean();
                    bean.type = model.type;
                    bean.groupOrDeviceId = groupOrDeviceId;
                    bean.groupOrDeviceName = groupOrDeviceName;
                    bean.command = "switch";
                    // The switch value is read now, so the state current at send time goes out,
                    // not the state when the row was queued.
                    bean.value = model.getIsSwitch();

                    LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-switch_3>" + bean);
                    MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, bean);

                    // Pausing after every send limits this thread to about five commands per
                    // second.
                    sleepThread();
                } catch (InterruptedException e) {
                }
            }
        }
    }


    /**
     * 命令线程，执行被点击的设备或组命令拼接和发送
     */
    private class CommandThread extends Thread {
        /**
         * Sends queued brightness and colour-temperature changes with the same loop, id choice and
         * 200 ms per-id throttle as SwitchThread, sharing its commandTime map.
         */
        @Override
        public void run() {
            while (Thread.currentThread() == mCommandThread) {
                try {
                    SceneShareInfoBean.GroupOrDeviceBean model = commandList.take();
                    int groupOrDeviceId;
                    String groupOrDeviceName;
                    int brightness;
                    int colorTemperature;

                    if (model.group != null) {
                        groupOrDeviceId = model.group.id;
                        groupOrDeviceName = model.group.name;
                        brightness = model.group.brightness;
                        colorTemperature = model.group.colorTemperature;
                    } else if (model.device != null) {
                        groupOrDeviceId = model.device.id;
                        groupOrDeviceName = model.device.name;
                        brightness = model.device.brightness;
                        colorTemperature = model.device.colorTemperature;
                    } else {
                        continue;
                    }

                    long oldTime;
                    synchronized (commandTime) {
                        oldTime = commandTime.get(groupOrDeviceId, 0L);
                    }
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - oldTime < 200) {// 如果间隔时间在200毫秒以内，则先存起来，延长执行
                        while (commandList.contains(model)) {
                            commandList.remove(model);
                        }
                        commandList.offer(model);
                        if (commandList.size() == 1) {
                            sleepThread();
                        }
                        continue;
                    }
                    synchronized (commandTime) {
                        commandTime.put(groupOrDeviceId, System.currentTimeMillis());
                    }

                    while (commandList.contains(model)) {
                        commandList.remove(model);
                    }

                    // The payload carries both values plus a send timestamp; for brightness 40 and
                    // 4500 K it is the Gson JSON of an ItemCCT with those values.
                    ItemCCT itemCCT = new ItemCCT();
                    itemCCT.setINT(brightness);
                    itemCCT.setCCT(colorTemperature);
                    itemCCT.setTime(System.currentTimeMillis());

                    RemoteControlCommandBean bean = new RemoteControlCommandBean();
                    bean.type = model.type;
                    bean.groupOrDeviceId = groupOrDeviceId;
                    bean.groupOrDeviceName = groupOrDeviceName;
                    bean.command = "cct";
                    bean.value = gson.toJson(itemCCT);

                    LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-cct_3>" + bean);
                    MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, bean);

                    // Pausing after every send paces the command stream the same way as switches.
                    sleepThread();
                } catch (InterruptedException e) {
                }
            }
        }
    }


    /**
     * 睡眠线程，等待指定时间
     */
    private void sleepThread() {
        // Fixed 200 ms pause; any exception, interruption included, is swallowed, so an interrupt
        // from onDestroy just ends the pause early and the caller's loop test then ends the
        // thread.
        try {
            Thread.sleep(200);
        } catch (Exception e) {
        }
    }
}
