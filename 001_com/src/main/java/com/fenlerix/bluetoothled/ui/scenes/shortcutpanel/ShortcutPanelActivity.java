/*
 * Shows a scene's lights as rows filtered by a chosen product type. The user sets brightness or
 * colour temperature for every row from one main seekbar, or for one row or the checked rows from
 * per-row seekbars, and switches rows on or off. UI handlers only change the MainBean rows and
 * offer them to one of three queues. ModeThread asks devices for their current mode, SwitchThread
 * sends on/off and CommandThread sends brightness plus temperature, all spaced per mesh id through
 * the shared commandTime map. Replies come back as local broadcasts, are cached per id and scene
 * through DeviceModeParamsUtils and written into the rows. Rows arrive by
 * SceneContentDataGotEvent, which requests the type list whose result runs initTypeData and then
 * refreshListData.
 */
package com.fenlerix.bluetoothled.ui.scenes.shortcutpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ShortcutPanelDeviceAdapter;
import com.fenlerix.bluetoothled.adapter.ShortcutPanelTypeAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.bean.ItemFX;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.ItemRGBW;
import com.fenlerix.bluetoothled.bean.LightingType;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.ActivityShortcutPanelBinding;
import com.fenlerix.bluetoothled.event.SceneContentDataGotEvent;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.ColorTemperatureConvertUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;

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
 * Activity whose rows, flags and adapter are touched on the main thread, while the three worker
 * threads only read the MainBean objects handed to them through the blocking queues; a bean
 * changed after it was queued is sent with its newest values when its turn comes.
 */
@PageId(value = "场景-场景详情-快捷面板-亮度")
public class ShortcutPanelActivity extends BaseMvvmActivity<ActivityShortcutPanelBinding, ShortcutPanelViewModel> {
    private static final String TAG = ShortcutPanelActivity.class.getSimpleName();


    private EasyPopup lightPopup;

    /**
     * Selects what the seekbars edit: 0 uses a 0–100 percent range, 1 uses the colour temperature
     * range divided by 100, so 27 on the bar means 2700 K.
     */
    private int showType = 0; // 0 亮度 1 色温

    /**
     * Multi-select mode, kept separately for the brightness tab and the colour tab; while on, row
     * taps toggle per-row checks, and a change on a checked row spreads to every checked row.
     */
    private boolean lightIsCheck;
    private boolean colorIsCheck;

    /**
     * Latest main seekbar value from any source, user or programmatic; the release handler sends
     * this value because the stop callback carries none.
     */
    private float lastLeftValue;
    /**
     * Values last applied from the main seekbar, put back on the bar when their tab is reselected;
     * the Kelvin value is stored at full scale and divided by 100 for the bar.
     */
    private int lastBrightnessPercent = 0;
    private int lastColorTempKelvin = 2700;

    /**
     * Master on/off flag for the panel; while false the main seekbar is disabled and dimmed, and
     * it is recomputed from the rows after a per-row switch tap.
     */
    private boolean isSwitch = true;

    private BLEMeshNetwork newNetwork;
    private MeshApp mApp;
    private String sceneId;
    private LightingService serviceReference;


    private String sceneName = "";
    private MainLiseBean typeBean;
    private String typeName = "";
    private String typeName4MainSeekbar;

    private List<String> deviceModeNames = new ArrayList<>();//设备或者组的模式名称

    private List<MainBean> allDeviceOrGroupList = new ArrayList<>();//设备或者组的总列表
    private List<MainBean> deviceOrGroupList = new ArrayList<>();//设备或者组的列表（过滤后）

    private ShortcutPanelDeviceAdapter adapter;
    private String language;

    /**
     * Lower and upper Kelvin bounds of the colour tab's seekbar; onSceneContentDataGotEvent widens
     * them to 2500–8500 when no listed device name contains D or B.
     */
    private int[] colorTempValues = {2700, 6500};
    private DeviceModeParamsUtils deviceModeParamsUtils;

    /**
     * Last send time per mesh id, shared by all three worker threads so that a mode query, a
     * switch and a CCT command to the same id are spaced apart; read and written only through the
     * synchronized helpers below.
     */
    private final SparseArray<Long> commandTime = new SparseArray<>();
    /**
     * Work queues filled on the main thread and drained one bean at a time by ModeThread,
     * SwitchThread and CommandThread; a drag can queue the same bean many times, and each thread
     * merges those copies into one send.
     */
    private final LinkedBlockingQueue<MainBean> modeList = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<MainBean> switchList = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<MainBean> commandList = new LinkedBlockingQueue<>();
    private ModeThread mModeThread;
    private SwitchThread mSwitchThread;
    private CommandThread mCommandThread;

    /**
     * Counts the resends of the final value after a release; it is reset to 0 before the first
     * delayed message is posted, and mHandler stops posting once it passes 3.
     */
    private int endSendCommandRepeatCount = 0;//松手后发送最终控制命令时的重复发送次数

    @Override
    public ShortcutPanelViewModel initViewModel() {
        return new ShortcutPanelViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        deviceModeParamsUtils = new DeviceModeParamsUtils(this);
        // The stored language decides which localized type name is shown and matched: tw, en, or
        // the default name for anything else.
        language = EasySP.init(this).getString("language");
        mApp = ((MeshApp) getApplication());
        serviceReference = mApp.getLightingService();
        // The mesh network is taken from the lighting service only when both the service and its
        // mesh exist.
        if (null != serviceReference && null != serviceReference.getMesh()) {
            newNetwork = serviceReference.getMesh().getCurrentNetwork();
        }
        // Without a current network that has an application, the panel shows a toast and finishes,
        // since every send below passes newNetwork.
        if (newNetwork == null || newNetwork.getApplication() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            finish();
        }
        TrackTools.setTag(mDataBinding.child.ivLeftView, "场景-场景详情-快捷面板-返回");
        mDataBinding.seekbar.setIndicatorTextDecimalFormat("0");
        // An empty skin name means the default skin; any other skin uses the night drawables. The
        // same test picks drawables wherever the enable state changes below.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekbar.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekbar.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekbar.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekbar.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }

        // The bar starts in brightness mode with whole steps from 0 to 100.
        mDataBinding.seekbar.setRange(0, 100, 1F);
        mDataBinding.seekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // lastLeftValue is stored before the user check, so programmatic setProgress calls
                // update it too; only user drags refresh rows, with position -1 meaning all
                // eligible rows and the float truncated to short, so 42.7 becomes 42.
                lastLeftValue = leftValue;
                if (!isFromUser) {
                    return;
                }
                refreshDataAndScheduledCommand(showType, -1, (short) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "开始拖动");
                // Touch start drops pending release resends and queued CCT commands so an older
                // value cannot arrive after the new drag, then sets the service control frequency
                // to 100 for the drag.
                mHandler.removeCallbacksAndMessages(null);
                commandList.clear();

                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }

                //如果操作亮度或者色温,且全部设备复选状态为打开则关闭该状态
                if (showType == 0 && lightIsCheck) {
                    // Dragging the main bar ends multi-select for the visible tab only; the other
                    // tab's flag and row checks stay as they are.
                    lightIsCheck = !lightIsCheck;
                    mDataBinding.ivIsCheck.setImageResource(R.mipmap.is_check_off);
                    //复选按钮状态置空
                    for (int i = 0; i < deviceOrGroupList.size(); i++) {
                        deviceOrGroupList.get(i).setLightChecked(false);
                    }
                    adapter.setLightIsCheck(lightIsCheck);
                }
                if (showType == 1 && colorIsCheck) {
                    colorIsCheck = !colorIsCheck;
                    mDataBinding.ivIsCheck.setImageResource(R.mipmap.is_check_off);
                    //复选按钮状态置空
                    for (int i = 0; i < deviceOrGroupList.size(); i++) {
                        deviceOrGroupList.get(i).setColorChecked(false);
                    }
                    adapter.setColorIsCheck(colorIsCheck);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止拖动-" + lastLeftValue);
                // Release sets the frequency back to 0, resets the resend counter and posts the
                // last value with arg1 -1 after 300 ms, which starts mHandler's resend series for
                // all rows.
                mHandler.removeCallbacksAndMessages(null);
                commandList.clear();
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }

                endSendCommandRepeatCount = 0;
                Message message = new Message();
                message.what = 0;
                message.obj = lastLeftValue;
                message.arg1 = -1;
                mHandler.sendMessageDelayed(message, 300);
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShortcutPanelActivity.this), "场景-场景详情-快捷面板-全部设备拖动", false);
            }
        });
        //亮度
        mDataBinding.splLight.setSelected(true);
        // A tab click drops queued commands and pending resends even when the tab is already
        // selected, and only then returns early in that case.
        mDataBinding.splLight.setOnClickListener(v -> {
            //两个按钮点击操作都要先清除干净指令运行线程
            commandList.clear();
            mHandler.removeCallbacksAndMessages(null);
            if (v.isSelected()) {
                return;
            }
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShortcutPanelActivity.this), "场景-场景详情-快捷面板-亮度按钮", false);
            // Page-time tracking: the tab being shown gets a start time and the tab being left a
            // quit time, both in whole seconds.
            TrackPointBean uploadPageBean = TrackingHelper.getInstance(this).getUploadPageBean("场景-场景详情", "场景-场景详情-快捷面板-亮度", null);
            uploadPageBean.setStartTime(Calendar.getInstance().getTimeInMillis() / 1000);
            TrackingHelper.getInstance(this).uploadPageBean(uploadPageBean);
            TrackPointBean uploadPageBean1 = TrackingHelper.getInstance(this).getUploadPageBean("场景-场景详情", "场景-场景详情-快捷面板-色温", null);
            uploadPageBean1.setEndTime(Calendar.getInstance().getTimeInMillis() / 1000);
            TrackingHelper.getInstance(this).uploadQuitPageBean(uploadPageBean1);
            TrackTools.setPageId(ShortcutPanelActivity.this, "场景-场景详情-快捷面板-亮度");
            TrackTools.setTag(mDataBinding.child.ivLeftView, "场景-场景详情-快捷面板-返回");
            v.setSelected(true);
            mDataBinding.splColor.setSelected(false);
            mDataBinding.tvValueTitle.setVisibility(View.GONE);
            showType = 0;
            // The adapter is told the mode and type and every row is redrawn, so row seekbars
            // switch to the same scale as the main bar.
            adapter.setShowType(0);
            adapter.setTypeName(typeName);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            mDataBinding.seekbar.setRange(0, 100, 1F);
            // Restores the value last applied from the main bar rather than reading any row.
            mDataBinding.seekbar.setProgress(lastBrightnessPercent);
            mDataBinding.tvPercent.setTextColor(getResources().getColor(R.color.color_A0A8B7_4_shortcut));
            mDataBinding.ivIsCheck.setImageResource(lightIsCheck ? R.mipmap.is_check_on : R.mipmap.is_check_off);

            // Switching tabs queues a fresh mode query for every listed row so their values are
            // reloaded from the devices.
            syncDeviceMode();
        });
        //色温
        mDataBinding.splColor.setOnClickListener(v -> {
            //两个按钮点击操作都要先清除干净指令运行线程
            commandList.clear();
            mHandler.removeCallbacksAndMessages(null);
            if (v.isSelected()) {
                return;
            }
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShortcutPanelActivity.this), "场景-场景详情-快捷面板-色温按钮", false);
            v.setSelected(true);
            TrackPointBean uploadPageBean = TrackingHelper.getInstance(this).getUploadPageBean("场景-场景详情", "场景-场景详情-快捷面板-亮度", null);
            uploadPageBean.setEndTime(Calendar.getInstance().getTimeInMillis() / 1000);
            TrackingHelper.getInstance(this).uploadQuitPageBean(uploadPageBean);
            TrackPointBean uploadPageBean1 = TrackingHelper.getInstance(this).getUploadPageBean("场景-场景详情", "场景-场景详情-快捷面板-色温", null);
            uploadPageBean1.setStartTime(Calendar.getInstance().getTimeInMillis() / 1000);
            TrackingHelper.getInstance(this).uploadPageBean(uploadPageBean1);
            TrackTools.setPageId(ShortcutPanelActivity.this, "场景-场景详情-快捷面板-色温");
            TrackTools.setTag(mDataBinding.child.ivLeftView, "场景-场景详情-快捷面板-返回");
            mDataBinding.splLight.setSelected(false);
            mDataBinding.tvValueTitle.setVisibility(View.VISIBLE);
            showType = 1;
            adapter.setShowType(1);
            adapter.setTypeName(typeName);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            // The colour bar works in hundreds of Kelvin: with bounds 2700–6500 the range is 27 to
            // 65, and lastColorTempKelvin 4500 shows as 45.
            mDataBinding.seekbar.setRange(colorTempValues[0] / 100f, colorTempValues[1] / 100f, 1F);
            mDataBinding.seekbar.setProgress(lastColorTempKelvin / 100f);
            mDataBinding.ivIsCheck.setImageResource(colorIsCheck ? R.mipmap.is_check_on : R.mipmap.is_check_off);
            //夜间模式下百分比颜色使用纯色
            if (isNight()) {
                // Only night mode changes the percent text colour here; in day mode it keeps its
                // current colour.
                mDataBinding.tvPercent.setTextColor(getResources().getColor(R.color.color_596066));
            }

            syncDeviceMode();
        });
        mDataBinding.fpsType.setOnClickListener(view -> {
            // A new popup is built on every click and lists deviceModeNames; the tapped position
            // indexes that same list, so typeName becomes the shown localized name and
            // refreshListData refilters the rows by it.
            View contentView = getLayoutInflater().inflate(R.layout.pop_preset_style_param, null);
            lightPopup = EasyPopup.create()
                    .setContentView(contentView)
                    .setWidth(Utils.dip2px(ShortcutPanelActivity.this, 130))
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.6f)
                    .setDimColor(Color.BLACK)
                    .setOnViewListener((contentView1, popup) -> {
                        RecyclerView recyclerView = contentView1.findViewById(R.id.rv_params);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShortcutPanelActivity.this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        ShortcutPanelTypeAdapter adapter1 = new ShortcutPanelTypeAdapter(ShortcutPanelActivity.this, R.layout.item_preset_style_param, null);
                        adapter1.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<String>() {
                            @Override
                            public void onItemClick(BaseViewHolder holder, int position, String item, Object o) {
                                mDataBinding.tvTypeName.setText(item);

                                typeName = deviceModeNames.get(position);
                                refreshListData();
                                lightPopup.dismiss();

                            }

                            @Override
                            public void onItemLongClick(BaseViewHolder holder, int position, String item, Object o) {

                            }
                        });
                        recyclerView.setAdapter(adapter1);
                        adapter1.refreshAdapter(deviceModeNames);
                    })
                    .apply();
            lightPopup.setOnDismissListener(() -> {
            });
            lightPopup.showAtAnchorView(mDataBinding.fpsType, 2, 0);
        });


        mDataBinding.ivTurnOnOff.setOnClickListener(v -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShortcutPanelActivity.this), "场景-场景详情-快捷面板-全部设备开关按钮", false);

            // The master toggle flips its own flag, not a value read from the rows; every filtered
            // row is set to the new state and queued for SwitchThread, except when sceneId is
            // 0101010101010101, where only the panel controls change.
            isSwitch = !isSwitch;
            //修改所有灯的开关状态
            if (!sceneId.equals("0101010101010101")) {
                for (int i = 0; i < deviceOrGroupList.size(); i++) {
                    MainBean mainBean = deviceOrGroupList.get(i);
                    mainBean.setSwitch(isSwitch);
                    switchList.offer(mainBean);
                }
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
            // An off master state disables the main bar and drops its frame to half opacity.
            mDataBinding.seekbar.setEnabled(isSwitch);
            if (isSwitch) {
                mDataBinding.seekbarFrame.setAlpha(1f);
            } else {
                mDataBinding.seekbarFrame.setAlpha(0.5f);
            }
            if (SkinPreference.getInstance().getSkinName().isEmpty())
                mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new : R.drawable.bg_range_noenable);
            else
                mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new_night : R.drawable.bg_range_noenable_night);
            // setPowerBtnStatus also saves the flag under shortcutPanelIsSwitch.
            setPowerBtnStatus();

        });
        //亮度和色温下的复选按钮
        mDataBinding.llIsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //如果当前页面为亮度页面，点击复选按钮操作的是亮度复选的开关状态，反之则操作色温复选的开关状态
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShortcutPanelActivity.this), "场景-场景详情-快捷面板-复选按钮", false);
                // The check button acts on the flag of the visible tab only; turning a flag off
                // also clears that tab's per-row checks, so the next enable starts with no row
                // checked.
                if (showType == 0) {
                    lightIsCheck = !lightIsCheck;
                    mDataBinding.ivIsCheck.setImageResource(lightIsCheck ? R.mipmap.is_check_on : R.mipmap.is_check_off);

                    adapter.setLightIsCheck(lightIsCheck);
                    //如果全部设备复选被关闭 则复选按钮状态置空
                    if (lightIsCheck == false) {
                        for (int i = 0; i < deviceOrGroupList.size(); i++) {
                            deviceOrGroupList.get(i).setLightChecked(false);
                        }
                    }
                } else {
                    colorIsCheck = !colorIsCheck;
                    mDataBinding.ivIsCheck.setImageResource(colorIsCheck ? R.mipmap.is_check_on : R.mipmap.is_check_off);
                    //如果全部设备复选被关闭 则复选按钮状态置空
                    if (colorIsCheck == false) {
                        for (int i = 0; i < deviceOrGroupList.size(); i++) {
                            deviceOrGroupList.get(i).setColorChecked(false);
                        }
                    }
                    adapter.setColorIsCheck(colorIsCheck);
                }
            }
        });

        // Initial button and seekbar state come from isSwitch, which starts true; the outline
        // shadow colour needs API 28 (P) or later.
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
        if (SkinPreference.getInstance().getSkinName().isEmpty())
            mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new : R.drawable.bg_range_noenable);
        else
            mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new_night : R.drawable.bg_range_noenable_night);

        // The row adapter starts in brightness mode, matching showType 0.
        adapter = new ShortcutPanelDeviceAdapter(this, R.layout.item_shortcut_panel_device, null, 0);
        adapter.setShowType(0);
        adapter.setOnSeekbarChangeListener(new ShortcutPanelDeviceAdapter.OnSeekbarChange() {
            // proType holds the last phase reported through onType and is read on each onChange;
            // it starts empty, so changes before any onType call are applied at once.
            String proType = "";
            @Override
            public void onChange(int position, MainBean bean, float value, float rightValue, boolean fromUser, boolean isRelease) {
                // Only user moves are handled; adapter rebinds that set row seekbars are ignored.
                if (!fromUser) {
                    return;
                }
                // In phase 3 the value is not applied directly: it takes the same delayed
                // four-send path as the main bar, but with arg1 set to the row position so only
                // that row, or the checked rows, change.
                if (TextUtils.equals(proType, "3")) {
                    //松手后
                    LogUtils.log(LogUtils.Type.D, "Test->", "停止拖动-" + value);
                    endSendCommandRepeatCount = 0;
                    Message message = new Message();
                    message.what = 0;
                    message.obj = value;
                    message.arg1 = position;
                    mHandler.sendMessageDelayed(message, 300);
                } else {
                    //滑动phone seekbar
                    refreshDataAndScheduledCommand(showType, position, (short) value);
                }
            }

            @Override
            public void onType(String type) {
                this.proType = type;
                // Phase 2 is handled like the main bar's touch start and phase 3 like its release:
                // pending resends and queued commands are dropped and the control frequency set to
                // 100 or 0.
                if (TextUtils.equals(type, "2")) {
                    mHandler.removeCallbacksAndMessages(null);
                    commandList.clear();
                    if (serviceReference != null) {
                        serviceReference.setCtrlFrequency(100);
                    }
                } else if (TextUtils.equals(type, "3")) {
                    mHandler.removeCallbacksAndMessages(null);
                    commandList.clear();
                    if (serviceReference != null) {
                        serviceReference.setCtrlFrequency(0);
                    }
                }
            }
        });
        adapter.setOnClickItemSwitch((position, bean) -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShortcutPanelActivity.this), "场景-场景详情-快捷面板-设备开关按钮", false);
            // The new state is the inverse of the tapped row. With multi-select on for the visible
            // tab, tapping an unchecked row changes only that row and tapping a checked row
            // changes every checked row; with it off only the tapped row changes. Example: rows 0
            // and 2 checked, row 2 on, tap row 2: both are set off.
            boolean isSwitch = !bean.isSwitch();
            for (int i = 0; i < deviceOrGroupList.size(); i++) {
                if ((showType == 0 && lightIsCheck) ? (!deviceOrGroupList.get(position).isLightChecked() ? (position == i) : deviceOrGroupList.get(i).isLightChecked()) //如果当前为亮度皮肤且有被选中的设备，那么只给被选中的设备发送指令
                        :
                        ((showType == 1 && colorIsCheck) ? (!deviceOrGroupList.get(position).isColorChecked() ? (position == i) : deviceOrGroupList.get(i).isColorChecked()) //如果当前为色温皮肤且有被选中的设备，那么只给被选中的设备发送指令
                                : (position < 0 || position == i))) { //如果没有被选中的设备，就按原逻辑，更新所有设备
                    MainBean mainBean = deviceOrGroupList.get(i);
                    // Rows already in the target state are neither redrawn nor queued, so no
                    // redundant switch command is sent.
                    if (mainBean.isSwitch() != isSwitch) {
                        mainBean.setSwitch(isSwitch);
                        LogUtils.log(LogUtils.Type.D, "Test->", "2刷新数据：" + mainBean.getDataName() + "-"
                                + mainBean.getBrightNess4ShortcutPanel() + "-" + mainBean.getColorTem4ShortcutPanel());
                        adapter.notifyItemChanged(i);
                        switchList.offer(mainBean);
                    }
                }
            }
            //修改总的灯的开关状态
            checkAllDeviceSwitchStatus();
        });


        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainBean bean, Object o) {
                //判断当前皮肤是不是色温皮肤 和 当前设备是不是带色温的产品
                if (showType == 1) {
                    // tempList is refilled with the row's type names and stripped of
                    // single-temperature types; an empty result means the row has no adjustable
                    // colour temperature, so taps on it are ignored in the colour tab.
                    tempList.clear();
                    if (bean.getListName() != null) {
                        tempList.addAll(bean.getListName());
                    }
                    removeTypeList("单色温灯");  //过滤掉单色温产品
                    if (tempList.isEmpty()) { //判断当前设备是不是带色温的产品，不是的话就直接return
                        return;
                    }
                }
                //亮度和色温下的复选按钮
                if (showType == 0 && lightIsCheck) {
                    // Row taps only toggle per-row checks while multi-select is on for the visible
                    // tab; otherwise they change nothing.
                    bean.setLightChecked(!bean.isLightChecked());
                    adapter.notifyItemChanged(position);
                } else if (showType == 1 && colorIsCheck) {
                    bean.setColorChecked(!bean.isColorChecked());
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainBean bean, Object o) {

            }
        });
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the frequent notifyItemChanged calls during drags redraw rows
        // directly instead of animating them.
        mDataBinding.recyclerView.setItemAnimator(null);
        mDataBinding.recyclerView.setAdapter(adapter);

        // The receiver and the three worker threads are started last, after every listener is set;
        // onDestroy stops them.
        registerBroadcast();

        mModeThread = new ModeThread();
        mModeThread.start();

        mSwitchThread = new ShortcutPanelActivity.SwitchThread();
        mSwitchThread.start();

        mCommandThread = new ShortcutPanelActivity.CommandThread();
        mCommandThread.start();
    }

    /**
     * Returns 0 for an id never sent to, so its first request always passes the throttle check,
     * because now minus 0 exceeds every window.
     */
    private long getCommandTime(int id) {
        synchronized (commandTime) {
            return commandTime.get(id, 0L);
        }
    }

    /**
     * Records a send time; called from all three threads, hence the lock on commandTime.
     */
    private void putCommandTime(int id, long time) {
        synchronized (commandTime) {
            commandTime.put(id, time);
        }
    }

    /**
     * Fixed 100 ms pause after each send and when a requeued bean is alone in its queue; an
     * interrupt only cuts the sleep short, and the thread's loop check decides whether it stops.
     */
    private void sleepThread() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
            // Do nothing.
        }
    }

    /**
     * Drains modeList and asks each device for its current mode parameters; the reply arrives
     * later in mReceiver as a devices_model broadcast.
     */
    private class ModeThread extends Thread {
        @Override
        public void run() {
            while (Thread.currentThread() == mModeThread) {
                try {
                    MainBean bean = modeList.take();
                    // A group is queried through its first member device when it has members,
                    // otherwise through its group id; mReceiver also matches groups by their first
                    // member's id.
                    int id = -999;
                    if (bean.getBleMeshDevice() != null) {
                        id = bean.getBleMeshDevice().getId();
                    } else if (bean.getBleMeshGroup() != null) {
                        id = bean.getBleMeshGroup().getId();
                        List<BLEMeshDevice> deviceList = bean.getBleMeshGroup().getAllDevices();
                        if (deviceList != null && deviceList.size() > 0) {
                            id = deviceList.get(0).getId();
                        }
                    } else {
                        continue;
                    }

                    long nowTime = System.currentTimeMillis();
                    long lastTime = getCommandTime(id);
                    // If any request went to this id less than 200 ms ago, every queued copy of
                    // the bean is removed and one copy put back at the tail, turning the burst
                    // into one later send. Example: a send at t=0 is followed by a 100 ms sleep;
                    // the copy taken at t=100 is requeued and the thread sleeps again; at t=200
                    // the window has passed and it is sent.
                    if (nowTime - lastTime < 200) {
                        while (modeList.contains(bean)) {
                            modeList.remove(bean);
                        }
                        modeList.offer(bean);
                        if (modeList.size() == 1) {
                            sleepThread();
                        }
                        continue;
                    }
                    // The time is stamped before sending and copies queued meanwhile are dropped,
                    // because one query answers them all.
                    putCommandTime(id, nowTime);

                    while (modeList.contains(bean)) {
                        modeList.remove(bean);
                    }

                    DeviceControlUtil.getCurrentModeParam(ShortcutPanelActivity.this, newNetwork, serviceReference, id);

                    sleepThread();
                } catch (Exception e) {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Same throttle as ModeThread with a 200 ms window, but groups use the group id and the switch
     * state is read from the bean at send time.
     */
    private class SwitchThread extends Thread {
        @Override
        public void run() {
            while (Thread.currentThread() == mSwitchThread) {
                try {
                    MainBean bean = switchList.take();
                    int id = -999;
                    if (bean.getBleMeshDevice() != null) {
                        id = bean.getBleMeshDevice().getId();
                    } else if (bean.getBleMeshGroup() != null) {
                        id = bean.getBleMeshGroup().getId();
                    } else {
                        continue;
                    }

                    long nowTime = System.currentTimeMillis();
                    long lastTime = getCommandTime(id);
                    if (nowTime - lastTime < 200) {
                        while (switchList.contains(bean)) {
                            switchList.remove(bean);
                        }
                        switchList.offer(bean);
                        if (switchList.size() == 1) {
                            sleepThread();
                        }
                        continue;
                    }
                    putCommandTime(id, nowTime);

                    while (switchList.contains(bean)) {
                        switchList.remove(bean);
                    }

                    // Because the bean is read now, several taps queued during the window collapse
                    // into one command carrying the last state.
                    DeviceControlUtil.setDeviceSwitch(ShortcutPanelActivity.this, newNetwork, serviceReference, id, bean.isSwitch());
                    sleepThread();
                } catch (InterruptedException e) {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Sends brightness and colour temperature as one CCT command per id, with a 300 ms window, the
     * longest of the three, and the same requeue-at-tail handling; groups use the group id and
     * name.
     */
    private class CommandThread extends Thread {
        @Override
        public void run() {
            while (Thread.currentThread() == mCommandThread) {
                try {
                    MainBean bean = commandList.take();
                    int id = -999;
                    String deviceName = "";
                    if (bean.getBleMeshDevice() != null) {
                        id = bean.getBleMeshDevice().getId();
                        deviceName = bean.getBleMeshDevice().getName();
                    } else if (bean.getBleMeshGroup() != null) {
                        id = bean.getBleMeshGroup().getId();
                        deviceName = bean.getBleMeshGroup().getName();
                    } else {
                        continue;
                    }

                    long nowTime = System.currentTimeMillis();
                    long lastTime = getCommandTime(id);
                    // Example: row A queued at t=0 is sent at once; copies queued at 50 and 120 ms
                    // merge into one entry that is requeued on each try until t=300, when it is
                    // sent with whatever value the drag has reached.
                    if (nowTime - lastTime < 300) {
                        while (commandList.contains(bean)) {
                            commandList.remove(bean);
                        }
                        commandList.offer(bean);
                        if (commandList.size() == 1) {
                            sleepThread();
                        }
                        continue;
                    }
                    putCommandTime(id, nowTime);

                    while (commandList.contains(bean)) {
                        commandList.remove(bean);
                    }

                    // The command is built from the bean's panel values cast to int, stamped with
                    // the current time, and sent with the scene id and the row name.
                    ItemCCT itemCCT = new ItemCCT();
                    itemCCT.setTime(System.currentTimeMillis());
                    itemCCT.setCCT((int) bean.getColorTem4ShortcutPanel());
                    itemCCT.setINT((int) bean.getBrightNess4ShortcutPanel());
                    DeviceControlUtil.setCCTParam(ShortcutPanelActivity.this, newNetwork, serviceReference, id, sceneId, deviceName, itemCCT);
                    sleepThread();
                } catch (InterruptedException e) {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Removes from tempList each subtype name listed under the given type in the JSON stored under
     * TYPE_LIST_TAG. When nothing is stored, a fixed set of five names is removed instead and the
     * type argument is not used. Callers refill tempList first and treat an empty result as a row
     * without adjustable colour temperature.
     */
    private void removeTypeList(String type) {
        String typeListData = EasySP.init(MeshApp.getContext()).getString("TYPE_LIST_TAG", "");
        if (TextUtils.isEmpty(typeListData)) {
            tempList.remove("单色温灯");
            tempList.remove("120D");
            tempList.remove("220D");
            tempList.remove("350D");
            tempList.remove("450D");
            return;
        }
        // Gson needs a TypeToken to keep the element type of the generic list when parsing.
        Type tip = new TypeToken<List<LightingType.DataBean>>() {
        }.getType();
        List<LightingType.DataBean> list = new Gson().fromJson(typeListData, tip);
        for (LightingType.DataBean listDatum : list) {
            // Only entries whose type name equals the argument contribute names; other types leave
            // tempList unchanged.
            if (type.equals(listDatum.getTypeName())) {
                List<LightingType.LightingTypeList> list1 = listDatum.getList();
                for (LightingType.LightingTypeList lightingTypeList : list1) {
                    tempList.remove(lightingTypeList.getTypeName());
                }
            }
        }


    }

    /**
     * Scratch list shared by onItemClick and refreshDataAndScheduledCommand, both run on the main
     * thread; each use clears and refills it first.
     */
    private final ArrayList<String> tempList = new ArrayList<>();

    @Override
    protected void initData() {
        // sceneId and sceneName come from the launching intent; sceneId keys the cached device
        // params and the switch checks.
        sceneId = getIntent().getStringExtra("sceneId");
        sceneName = getIntent().getStringExtra("sceneName");
        mViewModel.netErre.observe(this, s -> {
            // Error code 5 clears the stored token values and sends the user to login.
            if (s == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
        // The progress dialog stays up until the type list arrives; initTypeData must run before
        // refreshListData, which filters rows by the typeName it sets.
        startProgressDialog();
        mViewModel.getMainListLiveData.observe(ShortcutPanelActivity.this, mainListLiveData -> {
            Log.e(TAG, "getMainListLiveData.observe()");
            typeBean = mainListLiveData;
            initTypeData();
            refreshListData();
            stopProgressDialog();
        });
    }


    /**
     * Builds the type names in the UI language: tw picks the traditional name, en the English
     * name, anything else the default name, and refreshListData matches with the same rule.
     */
    private void initTypeData() {
        Log.e(TAG, "initTypeData()");

        if (typeBean != null && typeBean.getData() != null && typeBean.getData().size() > 0) {
            deviceModeNames.clear();
            for (MainLiseBean.DataBean dataBean : typeBean.getData()) {
                if (language.equals("tw")) {
                    deviceModeNames.add(dataBean.getTraditionalName());
                } else if (language.equals("en")) {
                    deviceModeNames.add(dataBean.getEnglishName());
                } else {
                    deviceModeNames.add(dataBean.getTypeName());
                }
            }
        }
        // The first name becomes the selected type; with empty data the previous list is kept and
        // its first entry selected again.
        if (deviceModeNames.size() > 0) {
            typeName = deviceModeNames.get(0);
            mDataBinding.tvTypeName.setText(typeName);
        }
    }

    /**
     * 开启场景时所有设备都打开
     */
    private void switchAllToOn() {
        // Runs after new scene rows arrive: every listed row is set on and queued for
        // SwitchThread, unless sceneId is 0101010101010101.
        if (sceneId.equals("0101010101010101")) {
            return;
        }
        for (int i = 0; i < deviceOrGroupList.size(); i++) {
            MainBean mainBean = deviceOrGroupList.get(i);
            mainBean.setSwitch(true);
            switchList.offer(mainBean);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * With a selected type, keeps only rows whose type name list contains at least one of that
     * type's model names; without one every row is shown. Either way cached values are loaded into
     * the rows, the adapter and empty view are refreshed, and mode queries are queued.
     */
    private void refreshListData() {
        Log.e(TAG, "refreshListData()");
        if (!TextUtils.isEmpty(typeName)) {

            deviceOrGroupList = new ArrayList<>();
            MainLiseBean.DataBean typeBeanForFilter = null;
            // The selected type is found by exact equality with the localized name, the same rule
            // initTypeData used to build it.
            for (MainLiseBean.DataBean dataBean : typeBean.getData()) {
                if (language.equals("en")) {
                    if (dataBean.getEnglishName().equals(typeName)) {
                        typeBeanForFilter = dataBean;
                        break;
                    }
                } else {
                    if (language.equals("tw")) {
                        if (dataBean.getTraditionalName().equals(typeName)) {
                            typeBeanForFilter = dataBean;
                            break;
                        }
                    } else {
                        if (dataBean.getTypeName().equals(typeName)) {
                            typeBeanForFilter = dataBean;
                            break;
                        }
                    }
                }
            }

            // Example: type models 120B and 120D; a row listing both is added once but adds both
            // names to modeNameList, and a row listing only 220D is left out.
            List<String> modeNameList = new ArrayList<>();
            for (MainBean mainBean : allDeviceOrGroupList) {
                if (typeBeanForFilter.getLevelGradeList() != null && typeBeanForFilter.getLevelGradeList().size() > 0) {
                    boolean match = false;
                    for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : typeBeanForFilter.getLevelGradeList()) {
                        if (mainBean.getListName() != null &&
                                !mainBean.getListName().isEmpty() &&
                                mainBean.getListName().contains(levelGradeListBean.getModelName())) {
                            //表示在列表里
                            Log.e(TAG, "add device in list ");
                            if (!match) {
                                deviceOrGroupList.add(mainBean);
                            }
                            modeNameList.add(levelGradeListBean.getModelName());
                            match = true;
                        }
                    }
                }
            }
            // Cached values are applied before the adapter refresh so the rows draw with them.
            refreshDeviceBrightnessAndColorTemperatureValue();
            adapter.refreshAdapter(deviceOrGroupList);
            mDataBinding.emptyView.setVisibility(deviceOrGroupList == null || deviceOrGroupList.size() <= 0 ? View.VISIBLE : View.GONE);
            // The colour scope for the main bar is derived from every matched model name,
            // duplicates included.
            typeName4MainSeekbar = ColorTemperatureConvertUtil.getMinColorTempScopeByModeNames(modeNameList);
            Log.e(TAG, "typeName4MainSeekbar = " + typeName4MainSeekbar);
        } else {
            // With no type the filtered list is the same object as the full list.
            deviceOrGroupList = allDeviceOrGroupList;
            refreshDeviceBrightnessAndColorTemperatureValue();
            adapter.refreshAdapter(deviceOrGroupList);
            mDataBinding.emptyView.setVisibility(deviceOrGroupList == null || deviceOrGroupList.size() <= 0 ? View.VISIBLE : View.GONE);
        }

        syncDeviceMode();
    }

    /**
     * Queues a mode query for each visible row; ModeThread spaces them per id and mReceiver writes
     * the replies back.
     */
    private void syncDeviceMode() {
        for (MainBean mainBean : deviceOrGroupList) {
            modeList.offer(mainBean);
        }
    }

    //设置开关按钮样式
    private void setPowerBtnStatus() {
        // Saves the master flag, then styles the power button: its GradientDrawable background is
        // filled with color_C8000A when on in day mode and is transparent otherwise, and on API
        // 28+ the shadow follows the same rule. Any exception, such as a background that is not a
        // GradientDrawable, is logged and the rest skipped.
        try {
            EasySP.init(ShortcutPanelActivity.this).putBoolean("shortcutPanelIsSwitch", isSwitch);//保存开关状态
            Log.e(TAG, "setPowerBtnStatus: " + isSwitch);
            mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);

            GradientDrawable gradientDrawable = (GradientDrawable) mDataBinding.ivTurnOnOff.getBackground();
            if (isNight()) {
                gradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(R.color.transparent));
            } else {
                gradientDrawable.setColor(mDataBinding.ivTurnOnOff.getResources().getColor(isSwitch ? R.color.color_C8000A : R.color.transparent));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mDataBinding.ivTurnOnOff.setOutlineSpotShadowColor(isSwitch ? getResources().getColor(R.color.color_C8000A) : getResources().getColor(R.color.transparent));
            }
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", "4捕获到错误日志：" + e.getMessage());
        }
    }

    //检查全部设备开关状态
    private void checkAllDeviceSwitchStatus() {
        // The master state becomes on when at least one filtered row is on: three rows with one on
        // give on, an empty list gives off. Only the seekbar and icon are updated here.
        if (sceneId.equals("0101010101010101")) {
            return;
        }
        boolean hasDeviceOn = false;
        for (int i = 0; i < deviceOrGroupList.size(); i++) {
            MainBean mainBean = deviceOrGroupList.get(i);
            if (mainBean.isSwitch()) {
                hasDeviceOn = true;
                break;
            }
        }
        isSwitch = hasDeviceOn;
        mDataBinding.seekbar.setEnabled(isSwitch);
        mDataBinding.seekbarFrame.setAlpha(isSwitch ? 1 : 0.5f);
        if (SkinPreference.getInstance().getSkinName().isEmpty())
            mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new : R.drawable.bg_range_noenable);
        else
            mDataBinding.seekbar.setProgressDrawableId(isSwitch ? R.drawable.bg_range_new_night : R.drawable.bg_range_noenable_night);

        mDataBinding.ivTurnOnOff.setImageResource(isSwitch ? R.mipmap.icon_open : R.mipmap.icon_close);
    }

    /**
     * Delivered on the main thread by EventBus. Replaces the rows with a deduplicated copy, shows
     * all of them until a type is chosen, picks the colour range, requests the type list whose
     * result refilters the rows, and switches every row on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneContentDataGotEvent(final SceneContentDataGotEvent event) {
        if (null == event || null == event.getList()) return;
        allDeviceOrGroupList = event.getList();
        allDeviceOrGroupDataFilter();
        deviceOrGroupList = allDeviceOrGroupList;
        // The wider 2500–8500 range applies only if no device name, direct or in any group member,
        // contains D or B; groups without members do not count. Example: a device X1 and a group
        // of Y2 and Y3 widen it, while one member named 120D keeps 2700–6500.
        boolean needSwitchColorTempDisplayToD75 = true;
        for (MainBean mainBean : allDeviceOrGroupList) {
            if (mainBean.getBleMeshDevice() != null) {
                if (mainBean.getBleMeshDevice().getName().contains("D") || mainBean.getBleMeshDevice().getName().contains("B")) {
                    needSwitchColorTempDisplayToD75 = false;
                    break;
                }
            } else if (mainBean.getBleMeshGroup() != null) {
                if (mainBean.getBleMeshGroup().getAllDevices() != null && mainBean.getBleMeshGroup().getAllDevices().size() > 0) {
                    for (BLEMeshDevice bleMeshDevice : mainBean.getBleMeshGroup().getAllDevices()) {
                        if (bleMeshDevice.getName().contains("D") || bleMeshDevice.getName().contains("B")) {
                            needSwitchColorTempDisplayToD75 = false;
                            break;
                        }
                    }
                }
            }
        }
        if (needSwitchColorTempDisplayToD75){
            colorTempValues = new int[]{2500, 8500};
        }
        // The title shows the lower bound until a value is set from the bar.
        mDataBinding.tvValueTitle.setText(String.format(Locale.getDefault(), "%dK", colorTempValues[0]));
        mViewModel.getMainList();
        switchAllToOn();
    }

    /**
     * Keeps the first row for each data name in the original order; names A, B, A give A, B. A
     * null list stays null.
     */
    private void allDeviceOrGroupDataFilter() {
        if (allDeviceOrGroupList != null) {
            List<MainBean> list = new ArrayList<>();
            //allDeviceOrGroupList去重复
            for (MainBean bean : allDeviceOrGroupList) {
                boolean isExist = false;
                for (MainBean mainBean : list) {
                    if (mainBean.getDataName().equals(bean.getDataName())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    list.add(bean);
                }
            }
            allDeviceOrGroupList = list;
        }
    }

    /**
     * For each row, reads the cached params stored under the group id, or the device id for a
     * device, in this scene. The JSON is parsed as each item type and the newest timestamp wins: a
     * CCT entry sets brightness and temperature, a newer HSI or FX entry overrides brightness
     * only. Example: CCT at time 100 with INT 40 and CCT 3200, HSI at 150 with INT 70 gives 70 and
     * 3200 K.
     */
    private void refreshDeviceBrightnessAndColorTemperatureValue() {//刷新设备百分比和色温
        for (MainBean mainBean : deviceOrGroupList) {
            int devOrGrpId;
            if (mainBean.getBleMeshGroup() != null) {
                devOrGrpId = mainBean.getBleMeshGroup().getId();
            } else if (mainBean.getBleMeshDevice() != null) {
                devOrGrpId = mainBean.getBleMeshDevice().getId();
            } else {
                devOrGrpId = -999;
            }
            if (devOrGrpId != -999) {
                DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(devOrGrpId), sceneId);
                if (null != deviceModeParamsBean) {
                    Gson gson = new Gson();
                    if (deviceModeParamsBean.getCctParams() != null) {
                        ItemCCT itemCCT = gson.fromJson(deviceModeParamsBean.getCctParams(), ItemCCT.class);
                        ItemHSI itemHSI = gson.fromJson(deviceModeParamsBean.getCctParams(), ItemHSI.class);
                        ItemRGBW itemRGBW = gson.fromJson(deviceModeParamsBean.getCctParams(), ItemRGBW.class);
                        ItemFX itemFX = gson.fromJson(deviceModeParamsBean.getCctParams(), ItemFX.class);
                        long time = 0;
                        if (itemCCT != null && itemCCT.getTime() > 0) {
                            time = itemCCT.getTime();
                            mainBean.setBrightNess4ShortcutPanel(itemCCT.getINT());
                            mainBean.setColorTem4ShortcutPanel(itemCCT.getCCT());
                        }
                        if (itemHSI != null && itemHSI.getTime() > time) {
                            time = itemHSI.getTime();
                            mainBean.setBrightNess4ShortcutPanel(itemHSI.getINT());
                        }
                        if (itemFX != null && itemFX.getTime() > time) {
                            time = itemFX.getTime();
                            mainBean.setBrightNess4ShortcutPanel(itemFX.getINT());
                        }
                        // Zero brightness is raised to 1 and zero temperature gets the product
                        // default; a row without a record gets 1 and the default, while a record
                        // without CCT JSON leaves the row unchanged.
                        if (mainBean.getBrightNess4ShortcutPanel() == 0) {
                            mainBean.setBrightNess4ShortcutPanel(1);
                        }
                        if (mainBean.getColorTem4ShortcutPanel() == 0) {
                            setDefaultColorTemperatureValue(mainBean);
                        }
                    }
                } else {
                    mainBean.setBrightNess4ShortcutPanel(1);
                    setDefaultColorTemperatureValue(mainBean);
                }
            }

        }
    }

    /**
     * A device gets 4000 K when its name contains RM75 and no B, otherwise 2700 K. A group needs a
     * selected type: each member name is matched against that type's model names, first match
     * only, and RM75, then 120B, then 120D decide between 4000 and 2700 K.
     */
    private void setDefaultColorTemperatureValue(MainBean mainBean) { //没有色温值时使用产品默认色温
        if (mainBean.getBleMeshDevice() != null) {
            String deviceName = mainBean.getBleMeshDevice().getName();
            Log.e(TAG, "deviceName = " + deviceName);
            if (deviceName.contains("B") || deviceName.contains("120B") || deviceName.contains("220B") || deviceName.contains("350B") || deviceName.contains("450B")) {
                mainBean.setColorTem4ShortcutPanel(2700);
                return;
            } else if (deviceName.contains("RM75")) {
                mainBean.setColorTem4ShortcutPanel(4000);
                return;
            }
            mainBean.setColorTem4ShortcutPanel(2700);
        } else if (mainBean.getBleMeshGroup() != null) {
            // A group with no selected type, or whose matched models include none of those three,
            // keeps its value; a group with no member list gets 2700 K.
            if (TextUtils.isEmpty(typeName)) {
                return;
            }
            MainLiseBean.DataBean typeBeanForFilter = null;
            for (MainLiseBean.DataBean dataBean : typeBean.getData()) {
                if (language.equals("en")) {
                    if (dataBean.getEnglishName().equals(typeName)) {
                        typeBeanForFilter = dataBean;
                        break;
                    }
                } else {
                    if (language.equals("tw")) {
                        if (dataBean.getTraditionalName().equals(typeName)) {
                            typeBeanForFilter = dataBean;
                            break;
                        }
                    } else {
                        if (dataBean.getTypeName().equals(typeName)) {
                            typeBeanForFilter = dataBean;
                            break;
                        }
                    }
                }
            }
            List<String> modeNameList = new ArrayList<>();
            if (mainBean.getBleMeshGroup().getAllDevices() != null) {
                for (BLEMeshDevice bleMeshDevice : mainBean.getBleMeshGroup().getAllDevices()) {
                    for (MainLiseBean.DataBean.LevelGradeListBean levelGradeListBean : typeBeanForFilter.getLevelGradeList()) {
                        if (bleMeshDevice.getName().contains(levelGradeListBean.getModelName())) {
                            if (!modeNameList.contains(levelGradeListBean.getModelName())) {
                                modeNameList.add(levelGradeListBean.getModelName());
                            }
                            break;
                        }
                    }
                }
                if (modeNameList.size() > 0) {
                    if (modeNameList.contains("RM75")) {
                        mainBean.setColorTem4ShortcutPanel(4000);
                    } else if (modeNameList.contains("120B")) {
                        mainBean.setColorTem4ShortcutPanel(2700);
                    } else if (modeNameList.contains("120D")){
                        mainBean.setColorTem4ShortcutPanel(2700);
                    }
                }
            } else {
                mainBean.setColorTem4ShortcutPanel(2700);
            }
        }
    }

    //亮度刷新并发送指令
    private void refreshDataAndScheduledCommand(int showType, int position, short value) {
        // Applies a seekbar value to the selected rows that are on and queues each for
        // CommandThread. position -1 from the main bar selects every row; a row position with
        // multi-select on selects the checked rows when that row is checked, else that row alone;
        // otherwise just that row.
        for (int i = 0; i < deviceOrGroupList.size(); i++) {
            if ((showType == 0 && lightIsCheck && position >= 0) ? (!deviceOrGroupList.get(position).isLightChecked() ? (position == i) : deviceOrGroupList.get(i).isLightChecked()) //如果当前为亮度皮肤且有被选中的设备，那么只给被选中的设备发送指令
                    :
                    ((showType == 1 && colorIsCheck && position >= 0) ? (!deviceOrGroupList.get(position).isColorChecked() ? (position == i) : deviceOrGroupList.get(i).isColorChecked()) //如果当前为色温皮肤且有被选中的设备，那么只给被选中的设备发送指令
                            : (position < 0 || position == i))) { //如果没有被选中的设备，就按原逻辑，更新所有设备
                MainBean mainBean = deviceOrGroupList.get(i);
                if (mainBean.isSwitch()) {
                    // Rows that are off are skipped. In colour mode rows without adjustable
                    // temperature are skipped and the value is scaled by 100, so 45 becomes 4500
                    // K.
                    if (showType == 0) {
                        mainBean.setBrightNess4ShortcutPanel(value);
                    } else {
                        tempList.clear();
                        if (mainBean.getListName() != null) {
                            tempList.addAll(mainBean.getListName());
                        }
                        removeTypeList("单色温灯");  //过滤掉单色温产品
                        if (tempList.isEmpty()) { //判断当前设备是不是带色温的产品，不是的话就跳过
                            continue;
                        }
                        mainBean.setColorTem4ShortcutPanel(value * 100);
                    }

                    LogUtils.log(LogUtils.Type.D, "Test->", "1刷新数据：" + mainBean.getDataName() + "-"
                            + mainBean.getBrightNess4ShortcutPanel() + "-" + mainBean.getColorTem4ShortcutPanel());
                    adapter.notifyItemChanged(i);
                    commandList.offer(mainBean);
                }
            }
        }
        // Only main bar changes update the remembered values and labels; both labels are rewritten
        // each time, one with its unchanged value.
        if (position < 0) {
            if (showType == 0) {
                lastBrightnessPercent = value;
            } else if (showType == 1) {
                lastColorTempKelvin = value * 100;
            }
            mDataBinding.tvPercent.setText(String.format(Locale.getDefault(), "%d%%", lastBrightnessPercent));
            mDataBinding.tvValueTitle.setText(String.format(Locale.getDefault(), "%dK", lastColorTempKelvin));
        }
    }

    /**
     * Resends the final value after a release. Each message increments the counter and applies the
     * value again; while the counter is at most 3 another message is posted 300 ms later, or 500
     * ms after the third. Trace: sends at 300, 600, 900 and 1400 ms after release, then it stops.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                float progress = (float) msg.obj;
                int position = msg.arg1;
                endSendCommandRepeatCount++;
                refreshDataAndScheduledCommand(showType, position, (short) progress);
                if (endSendCommandRepeatCount <= 3) {//最终控制命令重复发送3次
                    msg = new Message();
                    msg.what = 0;
                    msg.obj = progress;
                    msg.arg1 = position;
                    if (endSendCommandRepeatCount == 3) {
                        sendMessageDelayed(msg, 500);
                    } else {
                        sendMessageDelayed(msg, 300);
                    }
                }
            }
        }
    };

    /**
     * Handles two local broadcasts, each carrying SRC, the mesh id a reading came from: mode
     * replies, which are parsed, cached and applied to the matching row, and on/off status, which
     * updates that row's switch. Other actions in the filter reach this receiver but change
     * nothing.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            int src = intent.getIntExtra("SRC", 0);
            if ("intent.action.devices_model".equals(action)) {
                String modeParams = intent.getStringExtra("DEVICES_MODEL");
                // Pads the payload with 0 up to 18 characters so the fixed-position substrings
                // below stay in range; a 10-character payload gets eight zeros.
                for (int i = 0; i < 18; i++) {
                    if (modeParams.length() < 18) {
                        modeParams += "0";
                    }
                }
                int brightness = 0;
                int temperature = 0;
                int type = -1;
                //只有色温和亮度都解析成功时不再重新发送指令
                boolean isContains = false;
                try {
                    // The first two characters select the layout, with 33, 34 and 35 mapped to
                    // types 0, 1 and 2; other prefixes leave type -1 and both readings 0. Fields
                    // are hex: for type 1, characters 6–9 give Kelvin and 10–11 brightness, so
                    // 0A8C and 32 read as 2700 K and 50. A parse error keeps what was read before
                    // it.
                    switch (modeParams.substring(0, 2)) {
                        case "33":
                            type = 0;
                            break;
                        case "34":
                            type = 1;
                            break;
                        case "35":
                            type = 2;
                            break;
                    }
                    if (type == 0) {
                        //冷暖
                        String s = modeParams.substring(12, 14);
                        brightness = Integer.parseInt(s, 16);
                    } else if (type == 1) {
                        //单双色温
                        String sBrightness = modeParams.substring(10, 12);
                        String sTemperature = modeParams.substring(6, 10);
                        brightness = Integer.parseInt(sBrightness, 16);
                        temperature = Integer.parseInt(sTemperature, 16);
                        isContains = true;
                    } else if (type == 2) {
                        //彩灯
                        String s = modeParams.substring(10, 12);
                        brightness = Integer.parseInt(s, 16);
                    }
                } catch (Exception e) {

                }

                // Walks the rows until the one whose id equals SRC. Only that row has this reading
                // stored in its cached params under its own id and this scene.
                for (int i = 0; i < deviceOrGroupList.size(); i++) {
                    MainBean mainBean = deviceOrGroupList.get(i);
                    int devOrGrpId;
                    DeviceModeParamsBean deviceModeParamsBean;
                    // A device row matches and is cached by its own id; a group row is matched by
                    // its first member's id, or -1 when it has none, but cached under the group
                    // id.
                    if (mainBean.getBleMeshDevice() != null) {
                        devOrGrpId = mainBean.getBleMeshDevice().getId();
                        //缓存设备参数
                        deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(devOrGrpId), sceneId);
                        if (null == deviceModeParamsBean) {
                            deviceModeParamsBean = new DeviceModeParamsBean();
                        }
                        deviceModeParamsBean.setId(String.valueOf(devOrGrpId));
                        deviceModeParamsBean.setName(mainBean.getName());
                    } else if (mainBean.getBleMeshGroup() != null) {
                        devOrGrpId = -1;
                        List<BLEMeshDevice> deviceList = mainBean.getBleMeshGroup().getAllDevices();
                        if (deviceList != null && deviceList.size() > 0) {
                            devOrGrpId = deviceList.get(0).getId();
                        }
                        //缓存设备参数
                        deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(mainBean.getBleMeshGroup().getId()), sceneId);
                        if (null == deviceModeParamsBean) {
                            deviceModeParamsBean = new DeviceModeParamsBean();
                        }
                        deviceModeParamsBean.setId(String.valueOf(mainBean.getBleMeshGroup().getId()));
                        deviceModeParamsBean.setName(mainBean.getName());
                    } else {
                        continue;
                    }
                    // On a match the reading is saved with the current time, so it wins over older
                    // entries in refreshDeviceBrightnessAndColorTemperatureValue, and copied into
                    // the row; a zero temperature falls back to the product default.
                    if (devOrGrpId == src) {
                        ItemCCT itemCCT = new ItemCCT();
                        itemCCT.setINT(brightness);
                        itemCCT.setCCT(temperature);
                        itemCCT.setTime(System.currentTimeMillis());
                        deviceModeParamsBean.setCctParams(new Gson().toJson(itemCCT));
                        deviceModeParamsUtils.insert(deviceModeParamsBean);

                        mainBean.setBrightNess4ShortcutPanel(brightness);
                        if (temperature != 0) {
                            mainBean.setColorTem4ShortcutPanel(temperature);
                        } else {//没有色温值时使用默认色温
                            setDefaultColorTemperatureValue(mainBean);
                        }
                        LogUtils.log(LogUtils.Type.D, "Test->", "3刷新数据：" + mainBean.getDataName() + "-"
                                + mainBean.getBrightNess4ShortcutPanel() + "-" + mainBean.getColorTem4ShortcutPanel());
                        adapter.notifyItemChanged(i);
                        // For every type except 1, the row is queued for CommandThread, sending
                        // its panel brightness and temperature back to the device.
                        if (!isContains) {
                            commandList.offer(mainBean);
                        }
                        break;
                    }
                }

            } else if ("intent.action.battery".equals(action)) {
                // Status without data, with ISNULL true by default, is ignored.
                boolean isNull = intent.getBooleanExtra("ISNULL", true);
                if (isNull) {
                    return;
                }
                // This local isSwitch concerns only the matched row; the master flag is not
                // recomputed here.
                boolean isSwitch = intent.getBooleanExtra("SWITCH", false);
                int devOrGrpId;
                for (int i = 0; i < deviceOrGroupList.size(); i++) {
                    MainBean mainBean = deviceOrGroupList.get(i);
                    if (mainBean.getBleMeshDevice() != null) {
                        devOrGrpId = mainBean.getBleMeshDevice().getId();
                    } else if (mainBean.getBleMeshGroup() != null) {
                        devOrGrpId = -1;
                        List<BLEMeshDevice> deviceList = mainBean.getBleMeshGroup().getAllDevices();
                        if (deviceList != null && deviceList.size() > 0) {
                            devOrGrpId = deviceList.get(0).getId();
                        }
                    } else {
                        continue;
                    }

                    // An on report sets the row on and clears its off counter; off reports turn
                    // the row off only on the fifth in a row. Example: four off reports leave it
                    // on with count 4, the fifth turns it off and resets the count to 0.
                    if (devOrGrpId == src) {
                        if (isSwitch) {
                            mainBean.setSwitchOffCount(0);
                            mainBean.setSwitch(true);
                        } else {
                            mainBean.setSwitchOffCount(mainBean.getSwitchOffCount() + 1);
                            if (mainBean.getSwitchOffCount() == 5) {
                                mainBean.setSwitch(false);
                                mainBean.setSwitchOffCount(0);
                            } else {
                                mainBean.setSwitch(true);
                            }
                        }
                        LogUtils.log(LogUtils.Type.D, "Test->", "nodeId:" + devOrGrpId + "-count:" + mainBean.getSwitchOffCount() + "-switch:" +
                                mainBean.isSwitch() + "-isNull:" + isNull);
                        LogUtils.log(LogUtils.Type.D, "Test->", "4刷新数据：" + mainBean.getDataName() + "-"
                                + mainBean.getBrightNess4ShortcutPanel() + "-" + mainBean.getColorTem4ShortcutPanel());
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };


    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent through it within this app
     * arrive; onDestroy unregisters the same receiver.
     */
    private void registerBroadcast() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.caltemex.meshproxy.action.CONNECTED");
        filter.addAction("com.caltemex.meshproxy.action.DISCONNECTED");
        filter.addAction("GENERIC_ON_OFF_STATUS");
        filter.addAction("MESSAGE_PROXY_DEVICE_FOUND");
        filter.addAction("com.caltemex.meshproxy.action.SPECIAL_PROXY_UNAVAILABLE");
        filter.addAction("com.caltemex.meshproxy.action.MESH_CONNECTED");
        filter.addAction("intent.action.devices_model");
        filter.addAction("intent.action.battery");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing each field before interrupt makes its loop condition false, so the thread exits
        // even if it is between take() calls.
        ModeThread modeThread = mModeThread;
        mModeThread = null;
        modeThread.interrupt();
        SwitchThread switchThread = mSwitchThread;
        mSwitchThread = null;
        switchThread.interrupt();
        CommandThread commandThread = mCommandThread;
        mCommandThread = null;
        commandThread.interrupt();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        // Each resume refilters the rows, reloads cached values and queues mode queries; before
        // the type list arrives typeName is empty, so every row is shown.
        super.onResume();
        refreshListData();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_shortcut_panel;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
