/*
 * Shows an HSI (hue, saturation, intensity) lighting control for one device or group on a diagram
 * and keeps hue (0–360), saturation and intensity (0–100) in step across a colour wheel, three
 * vertical bars and three number fields. Every input path updates the shared
 * hue/saturation/intensity fields, mirrors them into the other widgets, and ends in the shared
 * runnable, which stamps lastTime and calls setHSItoRGB. That call sends to the mesh only when
 * isSend, visibility, connection and DiagramControlDeviceContext allow it, and it also stores the
 * values in the scene parameter database. Drags send throttled updates while moving, then one
 * immediate send and two repeats at 300 ms and 600 ms on release. Values are also kept in shared
 * preferences under hsi_h, hsi_s and hsi_i so the page can start from them next time.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.drarebex.meshlib.rtk.lq.LqHsi;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlHsiBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlMeshHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlSeekEditHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * HSI：逻辑重点是 {@link #hue}/{@link #saturation}/{@link #intensity} 与取色盘、拖杆、编辑框同步，以及 {@link #handler} 合并下发。
 */
public class DiagramControlHsiFragment extends BaseMvvmFragment<FragmentDiagramControlHsiBinding, HSIFViewModel> {

    /**
     * Upper bound for hue in degrees; the hue bar runs 0–BAR_MAX, so each bar step is 3.6 degrees.
     */
    private static final int HUE_MAX = 360;
    private static final int BAR_MAX = 100;
    private static final int PERCENT_MAX = 100;
    /**
     * 页面是否对用户可见
     */
    private boolean isVisible;

    /**
     * When true, setDefault always re-enables sending and resets lastTime, so the next runnable
     * call is not held back.
     */
    private boolean isPass;//是否为预设调用setDefault

    private ItemHSI itemHSI4Preset; //预设的数据

    /**
     * Read from the arguments in initView; newInstance supplies an empty Bundle, so this is null
     * unless the arguments are given this key elsewhere. It is used as the preset's
     * devTypeFunctionId when deviceType is not 0.
     */
    private String devTypeFunctionId;

    /**
     * Created in initView; updateDeviceOrGroupParams depends on it, so setPresetValue and every
     * mesh send rely on initView having run first.
     */
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * 色相的值
     */
    private short hue;

    /**
     * lastTime is set by the runnable at the start of each send attempt; edit and focus handlers
     * compare against it to allow at most one immediate send per 250 ms.
     */
    private long lastDownTime,lastTime;
    /**
     * HSI的值
     */
    private byte saturation, intensity;

    /**
     * Set to true when a number field gains focus and replaced by the colour wheel's flag on user
     * picks; the edit watchers re-sync the wheel only while it is true.
     */
    private boolean isEditChange = true;
    /**
     * 是否允许下发
     */
    private boolean isSend = true;
    /**
     * Shared mesh manager; setCtrlFrequency(100) is used while a control is moving and
     * setCtrlFrequency(0) when it is released.
     */
    private FuMeshManager fuMeshManager;

    /**
     * Created in initView with the no-argument constructor, so it posts to the looper of the
     * thread running initView; all delayed sends go through it so they can be cancelled together.
     */
    private Handler handler;


    /**
     * The Bundle is empty, so devTypeFunctionId is not set by this factory.
     */
    public static DiagramControlHsiFragment newInstance() {
        DiagramControlHsiFragment fragment = new DiagramControlHsiFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_hsi;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    /**
     * Loads the starting values from the preset if one was set before the view existed, otherwise
     * from shared preferences, then binds listeners. If there is no current mesh network it shows
     * a toast, finishes the activity and returns before any listener is bound.
     */
    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        handler = new Handler();
        fuMeshManager = FuMeshManager.getInstance();
        // 如果当前没有 mesh 网络, 直接返回
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        setProgressStyle();
        if (itemHSI4Preset != null) {
            hue = (short) itemHSI4Preset.getHUE();
            saturation = (byte) itemHSI4Preset.getSAT();
            intensity = (byte) itemHSI4Preset.getINT();
        } else {
            // Defaults are hue 0, saturation 0 and intensity 1 when nothing is stored; values
            // above the limits are cut down, for example a stored 150 for saturation becomes 100.
            int SeekValueH = EasySP.init(getActivity()).getInt("hsi_h", 0);
            int SeekValueS = EasySP.init(getActivity()).getInt("hsi_s", 0);
            int SeekValueI = EasySP.init(getActivity()).getInt("hsi_i", 1);
            if (SeekValueS > PERCENT_MAX) {
                SeekValueS = PERCENT_MAX;
            }
            if (SeekValueI > PERCENT_MAX) {
                SeekValueI = PERCENT_MAX;
            }
            if (SeekValueH > HUE_MAX) {
                SeekValueH = HUE_MAX;
            }
            hue = (short) SeekValueH;
            saturation = (byte) SeekValueS;
            intensity = (byte) SeekValueI;
        }


        setListeners();

        // setDefault is only needed for a preset here; for stored values the views are refreshed
        // later by setUserVisibleHint or reloadForDeviceSwitch.
        if (itemHSI4Preset != null) {
            setDefault();
        }
    }

    /**
     * An empty skin name selects the day track colour, otherwise the night one; the three progress
     * colours per bar are the same in both cases.
     */
    private void setProgressStyle() {
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.diagramControlHsiISeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA));
            mDataBinding.diagramControlHsiHSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407));
            mDataBinding.diagramControlHsiSSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66));
        } else {
            mDataBinding.diagramControlHsiISeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA), ContextCompat.getColor(mContext, R.color.newUiColor5E70EA),
                    ContextCompat.getColor(mContext, R.color.newUiColor5E70EA));
            mDataBinding.diagramControlHsiHSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407),
                    ContextCompat.getColor(mContext, R.color.newUiColorF20407));
            mDataBinding.diagramControlHsiSSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66),
                    ContextCompat.getColor(mContext, R.color.newUiColor2BBE66));
        }
    }

    @Override
    protected void initData() {
        // Shows a success toast each time addPreset reports a saved preset from savePresetDialog.
        mViewModel.addPresetLiveData.observe(this, bean -> ToastUitl.showShort(getString(R.string.save_succ)));
        mViewModel.netErre.observe(this, integer -> {
            // A network error code of 5 logs the user out and closes the activity; other codes are
            // ignored here.
            if (integer == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes queued sends, including the 300 ms and 600 ms repeats, so none of them reaches
        // setHSItoRGB after destruction.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding != null) {
            if (isVisible && mDataBinding.diagramControlHsiHSeek != null) {
                setDefault();
            }
        }
    }

    /**
     * Uses the same flag for both isPass and isSetVal, so a preset applied with true is both
     * forced past the send gate and sent at once.
     */
    public void setPresetValue(ItemHSI itemHSI4Preset, boolean isSetVal) {
        setPresetValue(itemHSI4Preset, isSetVal, isSetVal);
    }

    /**
     * Stamps the preset, saves it to the database before copying its values, refreshes the views,
     * and sends only when isSetVal is true. The preset object is kept and later reused by setHSL,
     * which overwrites its values on every send.
     */
    public void setPresetValue(ItemHSI itemHSI4Preset, boolean isPass, boolean isSetVal) {
        this.itemHSI4Preset = itemHSI4Preset;
        itemHSI4Preset.setTime(System.currentTimeMillis());
        //保存数据到数据库
        updateDeviceOrGroupParams();
        this.hue = (short) itemHSI4Preset.getHUE();
        this.saturation = (byte) itemHSI4Preset.getSAT();
        this.intensity = (byte) itemHSI4Preset.getINT();
        this.isPass = isPass;
        setDefault();
        if (isSetVal){
            flushMeshState();
        }
    }

    /**
     * 切换设备时刷新界面参数，不落库预设。
     */
    public void reloadForDeviceSwitch() {
        // Clearing isPass lets setDefault apply the first-load rule in DiagramControlDeviceContext
        // instead of forcing a send.
        isPass = false;
        setDefault();
    }

    /**
     * 重新下发当前 HSI 到 mesh。
     */
    public void flushMeshState() {
        // Resetting lastTime to 0 makes any throttle check in the edit watchers see the last send
        // as long past.
        if (!DiagramControlDeviceContext.isSwitch) return;
        isSend = true;
        lastTime = 0L;
        setHSItoRGB();
    }

    /**
     * 当前亮度 0~100。
     */
    public int getCurrentLum() {
        // The mask turns the signed byte into 0–255; stored values stay within 0–100.
        return intensity & 0xFF;
    }

    /**
     * 外部设置亮度：限幅后同步 intensity 与拖杆、编辑框，需要时马上下发。
     */
    public void applyExternalLum(int lum, boolean isEditChange) {
        // Clamps out-of-range input, for example 150 becomes 100 and -5 becomes 0.
        int v = Math.max(0, Math.min(PERCENT_MAX, lum));
        intensity = (byte) v;
        if (mDataBinding != null) {
            mDataBinding.diagramControlHsiISeek.setProgress(intensity);
            // Setting this text also runs the intensity edit watcher, which moves the bar again,
            // saves hsi_i and may send on its own if the last send was at least 250 ms ago.
            mDataBinding.diagramControlHsiIEdit.setText(String.valueOf(intensity));
        }
        if (DiagramControlDeviceContext.groupType != 99 && getActivity() != null) {
            EasySP.init(getActivity()).putInt("hsi_i", intensity);
        }
        // Cancels any queued send and runs the runnable at once; lastTime was reset so the send is
        // not throttled.
        if (isEditChange) {
            this.isSend = true;
            lastTime = 0L;
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    /**
     * 将当前 HSI 值刷新到拖杆、编辑框与取色盘
     */
    public void setDefault() {
        // When not switched on it returns before touching the views, so nothing changes on screen.
        if (!DiagramControlDeviceContext.isSwitch) return;
        if (isPass) {
            isSend = true;
            lastTime = 0L;
        } else {
            // With synch == 1, the first refresh after load clears fristLoad and blocks sending.
            // This must happen before the edit texts change below, because their watchers can call
            // the runnable and would otherwise send the loaded values back out.
            if (DiagramControlDeviceContext.synch == 1 && DiagramControlDeviceContext.fristLoad) {
                DiagramControlDeviceContext.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }

        try {
            // The bar holds a percentage of the hue range; hue 180 becomes progress round(180 *
            // 100 / 360) = 50.
            mDataBinding.diagramControlHsiHSeek.setProgress(toBarProgress(hue, HUE_MAX));
            mDataBinding.diagramControlHsiSSeek.setProgress(saturation);
            mDataBinding.diagramControlHsiISeek.setProgress(intensity);

            // Each setText runs that field's watcher, which re-parses, re-clamps, saves to
            // preferences and may send if 250 ms have passed since lastTime.
            mDataBinding.diagramControlHsiHEdit.setText(String.valueOf(hue));
            mDataBinding.diagramControlHsiSEdit.setText(String.valueOf(saturation));
            mDataBinding.diagramControlHsiIEdit.setText(String.valueOf(intensity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        syncColorPickerFromHsi();
    }


    /**
     * 保存预设
     */
    public void setName() {
        // Presets are not offered for group type 99, the same type for which sending and
        // preference writes are skipped.
        if (DiagramControlDeviceContext.groupType != 99) {
            savePresetDialog();
        }
    }


    /**
     * Finds the record by the group id as a string plus the scene id. It inserts a new record with
     * name and scene when none exists, otherwise it replaces the HSI JSON and the name. The whole
     * itemHSI4Preset, including its time stamp, is stored as Gson JSON.
     */
    private void updateDeviceOrGroupParams() {
        DeviceModeParamsBean deviceModeParamsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DiagramControlDeviceContext.groupId), DiagramControlDeviceContext.sceneId);

        if (deviceModeParamsBean == null) {
            deviceModeParamsBean = new DeviceModeParamsBean();
            deviceModeParamsBean.setHsiParams(new Gson().toJson(itemHSI4Preset));
            deviceModeParamsBean.setId(String.valueOf(DiagramControlDeviceContext.groupId));
            deviceModeParamsBean.setName(DiagramControlDeviceContext.groupName);
            deviceModeParamsBean.setSceneId(DiagramControlDeviceContext.sceneId);
            deviceModeParamsUtils.insert(deviceModeParamsBean);
        } else {
            deviceModeParamsBean.setHsiParams(new Gson().toJson(itemHSI4Preset));
            deviceModeParamsBean.setName(DiagramControlDeviceContext.groupName);
            deviceModeParamsUtils.update(deviceModeParamsBean);
        }
    }


    /**
     * 绑定控件事件；色盘见 {@link #bindColorPicker()}。
     */
    private void setListeners() {
        // 保存
        mDataBinding.diagramControlHsiSavePreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               setName();
            }
        });


        // The intensity bar is bound with picker sync off, while the intensity field has it on;
        // the wheel uses hue and saturation only, at full brightness.
        bindColorPicker();
        bindHueSeek();
        bindPercentSeek(mDataBinding.diagramControlHsiSSeek,
                mDataBinding.diagramControlHsiSEdit, "hsi_s", true, "-S滑动条", Channel.SAT);
        bindPercentSeek(mDataBinding.diagramControlHsiISeek,
                mDataBinding.diagramControlHsiIEdit, "hsi_i", false, "-I滑动条", Channel.INT);
        bindHueEdit();
        bindPercentEdit(mDataBinding.diagramControlHsiSEdit,
                mDataBinding.diagramControlHsiSSeek, "hsi_s", true, Channel.SAT);
        bindPercentEdit(mDataBinding.diagramControlHsiIEdit,
                mDataBinding.diagramControlHsiISeek, "hsi_i", true, Channel.INT);
        bindEditFocusAndTouch();
    }

    /**
     * 拖动拖杆时节流连写，松手时补发。
     */
    private void bindHueSeek() {
        // A one-element array holds gesture state that the lambda can change; it is true from the
        // first change of a drag until release.
        final boolean[] isChanging = {false};
        mDataBinding.diagramControlHsiHSeek.setOnProgressChangeListener(
                (seekBar, progress, fromUser) -> {
                    // The code treats fromUser == false as an ongoing change and fromUser == true
                    // as the end of a drag, which sends at full rate and records tracking.
                    if (!fromUser) {
                        if (!isChanging[0]) {
                            isChanging[0] = true;
                            //进度条改变时设置为100，根据拖动控制频率
                            fuMeshManager.setCtrlFrequency(100);
                            if (System.currentTimeMillis() - lastDownTime < 200L) {
                                handler.removeCallbacks(runnable);
                            }
                        }
                        this.isSend = true;
                        // Converts bar progress back to degrees, for example 33 becomes round(33 *
                        // 360 / 100) = 119. Setting the hue text then runs the hue watcher, which
                        // maps 119 back to bar position round(119 * 100 / 360) = 33, so the bar
                        // does not jump.
                        hue = (short) fromBarProgress((int) progress, HUE_MAX);
                        mDataBinding.diagramControlHsiHEdit.setText(String.valueOf(hue));
                        syncColorPickerFromHsi();
                        // Passes the current lastTime value to the helper, which decides whether
                        // the queued runnable fires now or later.
                        DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
                    } else {
                        isChanging[0] = false;
                        //控制频率0，最高频率控制
                        fuMeshManager.setCtrlFrequency(0);
                        handler.removeCallbacks(runnable);
                        // One send now plus two repeats at 300 ms and 600 ms, all using whatever
                        // values the fields hold when each one runs.
                        runnable.run();
                        handler.postDelayed(runnable, 300L);
                        handler.postDelayed(runnable, 600L);
                        TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlHsiHSeek, "-H滑动条", false);
                    }
                });
    }


    /**
     * Shared by the saturation and intensity bars; any channel other than SAT writes intensity.
     * Unlike the hue bar, it saves to shared preferences only on release, not on every step.
     */
    private void bindPercentSeek(final MyVerticalRoundProgressBar bar,
                                 final EditText edit,
                                 final String sharedKey,
                                 final boolean renderPickerAfterPreview,
                                 String trackingName,
                                 Channel channel) {
        final boolean[] isChanging = {false};
        bar.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            if (!fromUser) {
                if (!isChanging[0]) {
                    isChanging[0] = true;
                    fuMeshManager.setCtrlFrequency(100);
                    if (System.currentTimeMillis() - lastDownTime < 200L) {
                        handler.removeCallbacks(runnable);
                    }
                }
                this.isSend = true;
                // The (int) cast drops any fractional part of the progress before it is narrowed
                // to a byte; 0–100 fits without sign change.
                byte value = (byte) (int) progress;
                if (channel == Channel.SAT) {
                    saturation = value;
                } else {
                    intensity = value;
                }
                edit.setText(String.valueOf(value));
                if (renderPickerAfterPreview) {
                    syncColorPickerFromHsi();
                }
                if (channel == Channel.INT) {
                    // Keeps the host tool's brightness preview in step while dragging, using the
                    // unsigned 0–255 view of the byte.
                    DiagramControlToolBridge.notifyToolBrightnessPreview(this, value & 0xFF);
                }
                DiagramControlMeshHelper.scheduleThrottledSend(handler, runnable, lastTime);
            } else {
                isChanging[0] = false;
                fuMeshManager.setCtrlFrequency(0);
                // Group type 99 never writes to shared preferences, so stored defaults stay those
                // of the last other page.
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt(sharedKey, channel == Channel.SAT ? saturation : intensity);
                }
                if (channel == Channel.INT) {
                    DiagramControlToolBridge.notifyToolBrightnessPreview(this, intensity & 0xFF);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300L);
                handler.postDelayed(runnable, 600L);
                TrackTools.CustromTrackViewOnClick(this, bar, trackingName, false);
            }
        });
    }

    private void bindHueEdit() {
        mDataBinding.diagramControlHsiHEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read before the leading zeros are removed below. Each change to s
                // inside afterTextChanged re-runs this watcher, so "007" is trimmed over several
                // nested calls until only "7" is left.
                String input = mDataBinding.diagramControlHsiHEdit.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    // An emptied field becomes "0". The append re-runs the watcher with "0", and
                    // that call applies hue 0.
                    s.append("0");
                    return;
                }
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                Integer hValue = DiagramControlSeekEditHelper.parseSignedInt(input);
                // Text the helper cannot parse is left as it is, and hue is not changed.
                if (hValue == null) {
                    return;
                }
                int clamped = Math.max(0, Math.min(HUE_MAX, hValue));
                // Out-of-range input is rewritten, for example 400 becomes "360" and -5 becomes
                // "0". The rewrite re-enters this watcher, which applies the clamped value, so
                // this call must stop here.
                if (clamped != hValue) {
                    mDataBinding.diagramControlHsiHEdit.setText(String.valueOf(clamped));
                    return;
                }
                hue = (short) clamped;
                try {
                    mDataBinding.diagramControlHsiHSeek.setProgress(toBarProgress(hue, HUE_MAX));
                    DiagramControlSeekEditHelper.moveCursorToEnd(mDataBinding.diagramControlHsiHEdit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isEditChange) {
                    syncColorPickerFromHsi();
                }
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt("hsi_h", hue);
                }
                // Sends at once only if at least 250 ms have passed since the last attempt; faster
                // typing leaves sending to later edits, focus loss or the IME send action.
                if (System.currentTimeMillis() - lastTime >= 250L) {
                    runnable.run();
                }
            }
        });
    }


    /**
     * 共用的绑定
     */
    private void bindPercentEdit(final EditText edit,
                                 final MyVerticalRoundProgressBar bar,
                                 final String sharedKey,
                                 final boolean renderPickerAfterPreview,
                                 Channel channel) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Follows the same empty, leading-zero, parse and clamp steps as the hue watcher,
                // with 100 as the limit.
                String input = edit.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    s.append("0");
                    return;
                }
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                Integer parsedValue = DiagramControlSeekEditHelper.parseSignedInt(input);
                if (parsedValue == null) {
                    return;
                }
                int clamped = Math.max(0, Math.min(PERCENT_MAX, parsedValue));
                if (clamped != parsedValue) {
                    edit.setText(String.valueOf(clamped));
                    return;
                }
                if (channel == Channel.SAT) {
                    saturation = (byte) clamped;
                } else {
                    intensity = (byte) clamped;
                }
                try {
                    // Moving the bar here can fire the bar listener in turn; the edit value stays
                    // the same, so the loop settles.
                    bar.setProgress(channel == Channel.SAT ? saturation : intensity);
                    DiagramControlSeekEditHelper.moveCursorToEnd(edit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (renderPickerAfterPreview && isEditChange) {
                    syncColorPickerFromHsi();
                }
                // Unlike the bars, the fields save to preferences on every valid change.
                if (DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt(sharedKey, channel == Channel.SAT ? saturation : intensity);
                }
                if (channel == Channel.INT) {
                    DiagramControlToolBridge.notifyToolBrightnessPreview(DiagramControlHsiFragment.this, intensity & 0xFF);
                }
                if (System.currentTimeMillis() - lastTime >= 250L) {
                    runnable.run();
                }
            }
        });
    }

    private void bindEditFocusAndTouch() {
        // One listener serves all three fields. Gaining focus re-enables wheel sync and puts the
        // cursor at the end. Losing focus fills an empty field with "0", then sends now, or 300 ms
        // later if the last attempt was under 250 ms ago.
        View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
            EditText editText = (EditText) v;
            if (hasFocus) {
                isEditChange = true;
                DiagramControlSeekEditHelper.moveCursorToEnd(editText);
                return;
            }
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                editText.setText("0");
            }
            handler.removeCallbacks(runnable);
            if (System.currentTimeMillis() - lastTime >= 250L) {
                runnable.run();
            } else {
                handler.postDelayed(runnable, 300L);
            }
        };
        mDataBinding.diagramControlHsiHEdit.setOnFocusChangeListener(focusListener);
        mDataBinding.diagramControlHsiSEdit.setOnFocusChangeListener(focusListener);
        mDataBinding.diagramControlHsiIEdit.setOnFocusChangeListener(focusListener);
        // Only the intensity field handles the IME send action; returning false lets the
        // keyboard's default action still run.
        mDataBinding.diagramControlHsiIEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime >= 250L) {
                    runnable.run();
                } else {
                    handler.postDelayed(runnable, 300L);
                }
            }
            return false;
        });

        // Only ACTION_DOWN is tracked, and returning false leaves focus and cursor handling to the
        // EditText.
        View.OnTouchListener touchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int id = v.getId();
                if (id == R.id.diagramControlHsiHEdit) {
                    TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlHsiHEdit, "-H数值", false);
                } else if (id == R.id.diagramControlHsiSEdit) {
                    TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlHsiSEdit, "-S数值", false);
                } else if (id == R.id.diagramControlHsiIEdit) {
                    TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlHsiIEdit, "-I数值", false);
                }
            }
            return false;
        };
        mDataBinding.diagramControlHsiHEdit.setOnTouchListener(touchListener);
        mDataBinding.diagramControlHsiSEdit.setOnTouchListener(touchListener);
        mDataBinding.diagramControlHsiIEdit.setOnTouchListener(touchListener);
    }

    private void syncColorPickerFromHsi() {
        try {
            // Brightness is fixed at 1.0, so intensity never moves the wheel; saturation 50
            // becomes 0.5.
            int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100.0f, 1.0f);
            mDataBinding.diagramControlHsiColorPickerView
                    .selectByHsvColor(android.graphics.Color.rgb(rgb[0], rgb[1], rgb[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindColorPicker() {
        // The third lambda parameter shadows the field of the same name, so tests inside the
        // lambda use the wheel's value. Index 0 of the ARGB array is alpha, so red, green and blue
        // come from indices 1 to 3.
        mDataBinding.diagramControlHsiColorPickerView.setColorListener((ColorEnvelopeListener) (envelope, fromUser, isEditChange) -> {
            int[] argb = envelope.getArgb();
            int red = argb[1];
            int green = argb[2];
            int blue = argb[3];
            // The host preview updates on every callback, including ones caused by
            // syncColorPickerFromHsi, not just user picks.
            notifyColorPreview(red, green, blue);
            if (fromUser) {
                isSend = true;
                int[] hsv = ColorUtil.rgb2hsb(red, green, blue);
                hue = (short) hsv[0];
                saturation = (byte) hsv[1];
                ((GradientDrawable) mDataBinding.diagramControlHsiColorPickerView.getSelectorDrawable())
                        .setColor(Color.rgb(red, green, blue));
                // These setText calls run the hue and saturation watchers while the field still
                // holds the previous isEditChange, which is assigned only afterwards.
                mDataBinding.diagramControlHsiHEdit.setText(String.valueOf(hue));
                mDataBinding.diagramControlHsiSEdit.setText(String.valueOf(saturation));
                mDataBinding.diagramControlHsiHEdit.setSelection(mDataBinding.diagramControlHsiHEdit.getText().length());
                mDataBinding.diagramControlHsiSEdit.setSelection(mDataBinding.diagramControlHsiSEdit.getText().length());
                try {
                    mDataBinding.diagramControlHsiHSeek.setProgress(toBarProgress(hue, HUE_MAX));
                    mDataBinding.diagramControlHsiSSeek.setProgress(saturation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A pick that is still moving (flag false) only lowers the control rate and does
                // not save or send here. The final pick saves hue and saturation, then sends with
                // the same immediate send and two repeats as a bar release.
                if (isEditChange && DiagramControlDeviceContext.groupType != 99) {
                    EasySP.init(getActivity()).putInt("hsi_h", hsv[0]);
                    EasySP.init(getActivity()).putInt("hsi_s", hsv[1]);
                }
                this.isEditChange = isEditChange;
                if (isEditChange) {
                    fuMeshManager.setCtrlFrequency(0);
                    handler.removeCallbacks(runnable);
                    runnable.run();
                    handler.postDelayed(runnable, 300);
                    handler.postDelayed(runnable, 600);
                    TrackTools.CustromTrackViewOnClick(this, mDataBinding.diagramControlHsiColorPickerView, "-色盘", false);
                } else {
                    fuMeshManager.setCtrlFrequency(100);
                }
            }
        });
    }


    /**
     * Runs on every allowed send. It creates the preset holder if needed, copies the current
     * values into it, time-stamps it and saves it to the database before sending to the group
     * address and notifying the tool.
     */
    private void setHSL() {
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(intensity);
        itemHSI4Preset.setTime(System.currentTimeMillis());
        //保存数据到数据库
        updateDeviceOrGroupParams();
        LogUtils.log(LogUtils.Type.D, "Test->", "写入HSI数据1次-ctrlHsi-" + DiagramControlDeviceContext.groupId + "-h:" + hue + "-S:" + saturation + "-i:" + intensity);

        LqHsi lqHsi = LqHsi.valueOf(hue, saturation, intensity);
        DiagramControlMeshHelper.ctrlHsi(fuMeshManager, DiagramControlDeviceContext.groupId, lqHsi);
        DiagramControlToolBridge.notifyToolStateChanged(this);

    }

    /**
     * 逐个对设备下发当前 HSI，不写入分组预设 DB。
     */
    public void pushCurrentStateToDevices(FuMeshManager fuMeshManager, List<Integer> deviceAddresses) {
        // Does nothing for group type 99, a missing manager, an empty address list or no proxy
        // connection. The manager used is the parameter, not the field.
        if (DiagramControlDeviceContext.groupType == 99 || fuMeshManager == null) {
            return;
        }
        if (deviceAddresses == null || deviceAddresses.isEmpty() || !fuMeshManager.isProxyConnected()) {
            return;
        }
        LqHsi lqHsi = LqHsi.valueOf(hue, saturation, intensity);
        DiagramControlMeshHelper.ctrlHsiToDevices(fuMeshManager, deviceAddresses, lqHsi);
    }

    /**
     * 回写本页当前 HSI 到 SP。
     */
    public void persistCurrentStateToLocalSp() {
        if (getActivity() == null || DiagramControlDeviceContext.groupType == 99) {
            return;
        }
        // The casts widen the stored types to int without changing the 0–360 and 0–100 values.
        EasySP.init(getActivity()).putInt("hsi_h", (int) hue);
        EasySP.init(getActivity()).putInt("hsi_s", (int) saturation);
        EasySP.init(getActivity()).putInt("hsi_i", (int) intensity);
    }

    /**
     * 取一份当前 HSI 快照。
     */
    public ItemHSI buildCurrentItemHsi() {
        // A new object holding only the three values, with no time stamp or RGB set, so later
        // changes to the fields do not affect it.
        ItemHSI hsi = new ItemHSI();
        hsi.setHUE(hue);
        hsi.setSAT(saturation);
        hsi.setINT(intensity);
        return hsi;
    }

    private void setHSItoRGB() {
        // Sending needs a non-99 group type, isSend, and permission from
        // DiagramControlDeviceContext.canSendMesh. A missing proxy connection gives a toast
        // instead of a send.
        if (DiagramControlDeviceContext.groupType == 99 || !isSend ||
                !DiagramControlDeviceContext.canSendMesh(-1)) {
            return;
        }

        if (!fuMeshManager.isProxyConnected()) {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            return;
        }
        // A page that is not visible returns here without saving or sending, but lastTime was
        // already set by the runnable.
        if (isVisible) {
            setHSL();
        }
    }

    /**
     * 弹窗预设名称
     */
    private void savePresetDialog() {

        new DiagramInputEditTextDialog(mContext).setTipsRes(R.mipmap.newui_ic_tips_save)
                .setTitle(getString(R.string.save_preset))
                .setContentHint(getString(R.string.dialog_mess_preset))
                .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(String name) {

                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort(getString(R.string.toast_mess_preset));
                            return;
                        }

                        if (DiagramControlDeviceContext.groupType != 99) {
                            //添加预设
                            HashMap<String, Object> map = new HashMap<>();
                            if (DiagramControlDeviceContext.deviceType == 0) {
                                // For deviceType 0 the id is the stored user id with "2" added;
                                // otherwise the id from the arguments is used.
                                map.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "2");
                            } else {
                                map.put("devTypeFunctionId", devTypeFunctionId);
                            }
                            map.put("presetName", name);
                            Gson gson = new Gson();
                            // The preset's RGB is the wheel colour at full brightness, so
                            // intensity is stored only in the INT value.
                            int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100f, 1f);
                            int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                            int r1 = Color.red(color);
                            int g1 = Color.green(color);
                            int b1 = Color.blue(color);
                            RGB rgb1 = new RGB(r1, g1, b1);
                            ItemHSI itemHSI = new ItemHSI(rgb1, hue, saturation, intensity);
                            String presetData = gson.toJson(itemHSI);
                            if (DiagramControlDeviceContext.deviceType == 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(presetData);
                                    JSONObject js = new JSONObject();
                                    // Counts how often each name appears in listName, for example
                                    // ["A", "B", "A"] gives {"A": 2, "B": 1}. Repeated names put
                                    // the same key again with the same count.
                                    for (String statusMap : DiagramControlDeviceContext.listName) {
                                        int temp = 0;
                                        for (String statusMap1 : DiagramControlDeviceContext.listName) {
                                            if (TextUtils.equals(statusMap, statusMap1)) {
                                                temp++;
                                            }
                                        }
                                        js.put(statusMap, temp);
                                    }
                                    jsonObject.put("nodes", js);
                                    // presetData changes only after nodes is added, so if building
                                    // the JSON throws, the preset keeps the JSON without nodes.
                                    presetData = jsonObject.toString();
                                } catch (Exception e) {
                                }
                            }
                            map.put("presetVal", presetData);
                            LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + new Gson().toJson(map));
                            // Success is reported by the addPresetLiveData observer set up in
                            // initData.
                            mViewModel.addPreset(map);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).show();
    }

    private void notifyColorPreview(int red, int green, int blue) {
        // Hosts that do not implement DiagramControlFragmentHost get no preview, and nothing else
        // happens.
        if (getActivity() instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) getActivity()).onToolColorPreview(red, green, blue);
        }
    }

    /**
     * The bind methods are called with SAT and INT only; any value other than SAT is treated as
     * intensity.
     */
    private enum Channel {
        HUE, SAT, INT
    }

    private static int toBarProgress(int nativeValue, int maxValue) {
        // Scales a value to 0–100 bar steps with rounding; 90 degrees becomes 25.
        return Math.round(nativeValue * BAR_MAX * 1.0f / maxValue);
    }

    private static int fromBarProgress(int barProgress, int maxValue) {
        // Reverse of toBarProgress; bar 25 becomes 90 degrees, and bar 1 becomes round(3.6) = 4.
        return Math.round(barProgress * maxValue * 1.0f / BAR_MAX);
    }

    /**
     * Stamps lastTime before any send check, so the 250 ms throttle counts from every attempt,
     * even one that setHSItoRGB rejects.
     */
    private final Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setHSItoRGB();
    };
}
