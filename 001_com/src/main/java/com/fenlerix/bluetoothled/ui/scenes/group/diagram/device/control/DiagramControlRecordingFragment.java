/*
 * Records a sequence of colours sampled from the live camera preview, then lets the user tune that
 * sequence and play it back to mesh lights. The preview helper's callback appends each sample to
 * colorList, while the pause button toggles a chronometer between running and paused. The stop
 * button captures the elapsed time in rangeTime, stores the effect for the current group and
 * scene, and switches the layout to playback. Playback uses a java.util.Timer whose tasks hop to
 * the UI thread, step through every fifth sample, add the hue and saturation slider offsets, and
 * send each result through the view model. The isStart, isPause and isPreview flags and timer1
 * carry the current mode between the listeners and the lifecycle callbacks.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.isvsa.CameraInterface;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.common.bean.ItemLightEffect;
import com.fenlerix.bluetoothled.bean.LightEffetBean;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlRecordingBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.dialog.DiagramInputEditTextDialog;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.RecordingCameraPreviewHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlDeviceContext;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlSeekEditHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlToolBridge;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.util.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * Capture, adjust and playback screen for one recorded colour sequence. Stored recordings or
 * presets can be loaded into it through setPlay and setPresetValue.
 */
public class DiagramControlRecordingFragment extends BaseMvvmFragment<FragmentDiagramControlRecordingBinding
    , RecordingViewModel> {
    /**
     * Samples as packed ARGB ints in capture order. The camera callback in startSurface appends to
     * it. setPlay and setPresetValue replace it, and it is cleared on refresh and when a new
     * recording begins.
     */
    private final List<Integer> colorList = new ArrayList<>();

    /**
     * Read from the arguments in initView. The bundle newInstance builds has no such key, so it is
     * null unless arguments carrying it are set another way.
     */
    private String devTypeFunctionId;
    private FuMeshManager fuMeshManager;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    private RecordsUtils recordsUtils;
    // 录制
    private long rangeTime;
    /**
     * Playback timer. Null means nothing is playing. Every stop path cancels it and sets it to
     * null before doing anything else, and queued ticks test for null.
     */
    private Timer timer1;

    /**
     * isStart turns true on the first pause-button press and is cleared by stop, refresh and
     * applyRecordedState. Despite its name, isPause is true while recording runs (chronometer
     * ticking, preview restarted) and false while it is paused or stopped.
     */
    private boolean isStart, isPause;
    /**
     * 0 when the first radio (temperature panel) is checked, 1 for the second (palette panel). It
     * is passed with each playback command.
     */
    private int type;
    // seek
    private int hue, currentSaturated, CTT, greenRed;

    private int maxProgress;

    /**
     * Kept for the fragment's lifetime and handed to the preview helper on each startSurface call,
     * so it outlives surface restarts.
     */
    private final RecordingCameraPreviewHelper.SurfaceState cameraSurfaceState = new RecordingCameraPreviewHelper.SurfaceState();

    /**
     * Last preview hue computed by applyRecordingHue. The updatePlayBackground methods treat 0 as
     * "not adjusted" and fall back to the sample's own hue.
     */
    private int switchHue;
    /**
     * Last preview saturation computed by applyRecordingCct. 0 again means "use the sample's
     * saturation" in updatePlayBackgroundForType0.
     */
    private int switchS;
    /**
     * Last preview saturation computed by applyRecordingSat, read with the same zero-means-unset
     * rule in updatePlayBackgroundForType1.
     */
    private int switchStatis;

    /**
     * 是否是预览状态
     */
    private boolean isPreview = true;


    /**
     * Created lazily and reused across stops. saveLightEffectPreset fills it, and
     * updateDeviceOrGroupParams serialises it with Gson.
     */
    private ItemLightEffect itemLightEffect4Preset;

    public static DiagramControlRecordingFragment newInstance() {
        DiagramControlRecordingFragment fragment = new DiagramControlRecordingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_recording;
    }

    @Override
    public RecordingViewModel initViewModel() {
        return new RecordingViewModel(mContext);
    }

    /**
     * Setup order matters: without a mesh network the method returns before any listener is
     * attached, so recordsUtils stays null and the controls stay inert.
     */
    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");

        }
        fuMeshManager = FuMeshManager.getInstance();
        // No current mesh network means commands cannot be sent, so the user is told and the host
        // activity is finished.
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // Resets the chronometer so a first recording starts at 00:00.
        mDataBinding.diagramControlRecordingTimer.setBase(SystemClock.elapsedRealtime());
        recordsUtils = new RecordsUtils(getActivity());
        mDataBinding.diagramControlRecordingRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching panels swaps the visible slider block and recolours the swatch. The
                // temperature panel uses the CCT preview saturation and the palette panel uses the
                // hue and saturation previews.
                if (checkedId == R.id.diagramControlRecordingRadio1) {
                    mDataBinding.diagramControlRecordingRadio1Linear.setVisibility(View.VISIBLE);
                    mDataBinding.diagramControlRecordingRadio2Linear.setVisibility(View.GONE);
                    updatePlayBackgroundForType0();
                    type = 0;
                    TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingRadio1, "-温度", false);
                } else if (checkedId == R.id.diagramControlRecordingRadio2) {
                    TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingRadio2, "-画板", false);
                    mDataBinding.diagramControlRecordingRadio1Linear.setVisibility(View.GONE);
                    mDataBinding.diagramControlRecordingRadio2Linear.setVisibility(View.VISIBLE);
                    type = 1;
                    updatePlayBackgroundForType1();
                }
            }
        });
        // Track colours are set first. seekChange then puts the bars at their neutral positions
        // and binds the edits, and the play and record controls come last because they depend on
        // that state.
        setProgressStyle();
        seekChange();
        setupPlayTimer();
        setupRecordControls();
        setListeners();

        // Once the view model reports a preset was added, the host is asked to hide its save
        // button.
        mViewModel.addPresetLiveData.observe(this, bean -> notifyHideRecordingSaveButton());

        // Prepares the camera surface for sampling. The surface itself is started later by
        // startSurface.
        if (mDataBinding.diagramControlRecordingCameraView != null) {
            RecordingCameraPreviewHelper.prepareSurfaceViewForRecording(mDataBinding.diagramControlRecordingCameraView);
        }
    }

    private void setListeners() {
        mDataBinding.diagramControlRecordingSavePreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setName();
            }
        });
    }

    private void setProgressStyle() {
        // An empty skin name selects the default palette. Any other skin only changes the track's
        // first colour to its _night variant.
        String skinName = SkinPreference.getInstance().getSkinName();
        if (skinName.isEmpty()) {
            mDataBinding.diagramControlRecordingCctSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93), ContextCompat.getColor(mContext, R.color.newUiColorFFA400), ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF), ContextCompat.getColor(mContext, R.color.newUiColor4056FF));
            mDataBinding.diagramControlRecordingMgSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93), ContextCompat.getColor(mContext, R.color.newUiColor1EF41D), Color.WHITE, ContextCompat.getColor(mContext, R.color.newUiColorF20DF2));
            mDataBinding.diagramControlRecordingHSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93), ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407));
            mDataBinding.diagramControlRecordingSSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66));
        } else {// 夜间模式
            mDataBinding.diagramControlRecordingCctSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night), ContextCompat.getColor(mContext, R.color.newUiColorFFA400), ContextCompat.getColor(mContext, R.color.newUiColorFFFFFF), ContextCompat.getColor(mContext, R.color.newUiColor4056FF));
            mDataBinding.diagramControlRecordingMgSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night), ContextCompat.getColor(mContext, R.color.newUiColor1EF41D), Color.WHITE, ContextCompat.getColor(mContext, R.color.newUiColorF20DF2));
            mDataBinding.diagramControlRecordingHSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night), ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407), ContextCompat.getColor(mContext, R.color.newUiColorF20407));
            mDataBinding.diagramControlRecordingSSeek.setColor(ContextCompat.getColor(mContext, R.color.newUiColorD1D1D6_8E8E93_night), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66), ContextCompat.getColor(mContext, R.color.newUiColor2BBE66));
        }
    }

    @Override
    protected void initData() {
        // Network error code 5 logs the user out and closes the screen. Other codes are ignored
        // here.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                MeshApp.outLog(requireActivity());
                requireActivity().finish();
            }
        });

    }

    private void setupPlayTimer() {
        // This first instance is replaced the first time playback starts.
        timer1 = new Timer();
        // The index lives in a one-element array so the listener and timer task can change it. It
        // is reset when playback runs to the end or lies past the list. Unchecking early leaves it
        // where it stopped, so the next play continues from that sample.
        final int[] poi = {0};
        mDataBinding.diagramControlRecordingPlayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingPlayCheck, "-播放按钮", false);
                if (isChecked) {
                    // Playback needs samples. With none, the box stays checked but nothing runs.
                    final int size = colorList.size();
                    if (size == 0) return;
                    if (poi[0] >= size) poi[0] = 0;
                    // Cancels any earlier run so only one timer ever drives the samples.
                    if (timer1 != null) {
                        timer1.cancel();
                        timer1 = null;
                    }
                    // Each tick advances five samples, so the period is rangeTime*5/size to make
                    // the whole list last rangeTime. Example: 10000 ms and 200 samples give 250 ms
                    // ticks, and 40 ticks × 250 = 10000. Timer.schedule rejects a period of zero,
                    // hence the floor of 1.
                    final long per = Math.max(1L, rangeTime * 5 / size);
                    maxProgress = (int) per * 5;
                    timer1 = new Timer();
                    timer1.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run on a background thread, while views and the sample
                            // list are touched only on the UI thread.
                            requireActivity().runOnUiThread(() -> {
                                // A tick posted just before cancel can still run afterwards. The
                                // null test drops it.
                                if (timer1 == null) return;
                                if (poi[0] < colorList.size()) {
                                    final Integer color = colorList.get(poi[0]);
                                    // rgb2hsb returns hue, saturation and brightness. Only hue and
                                    // saturation get the slider offsets.
                                    int[] rgb = ColorUtil.rgb2hsb(Color.red(color), Color.green(color), Color.blue(color));
                                    // Sample hue plus the hue offset, clamped to 0..360 with no
                                    // wrap. Example: sample 20 with offset -30 gives -10, sent as
                                    // 0.
                                    final short finalHue = (short) ((hue + rgb[0] < 0) ? 0 : ((hue + rgb[0] <= 360) ? (hue + rgb[0]) : 360));
                                    // Sample saturation plus the saturation offset, clamped to
                                    // 0..100. Example: 70 plus 40 gives 110, sent as 100.
                                    final byte finalS = (byte) ((currentSaturated + rgb[1] < 0) ? 0 : ((currentSaturated + rgb[1] <= 100) ? (currentSaturated + rgb[1]) : 100));
                                    mViewModel.sendCmd(finalHue, finalS, (byte) rgb[2], type, rgb[1], greenRed);
                                    mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(color);
                                    poi[0] += 5;
                                    // Elapsed seconds are the played fraction poi/size of
                                    // rangeTime, cut to an int. Example: poi 50, size 200 and
                                    // 10000 ms give 2.5, shown as 2.
                                    final int i = (int) Utils.div(Utils.mul(Utils.div(poi[0], size, 2), rangeTime), 1000.0, 2);
                                    // poi can pass size by up to four after the last step, so the
                                    // label is capped at the total length.
                                    final int i1 = i > rangeTime / 1000 ? (int) (rangeTime / 1000) : i;
                                    mDataBinding.diagramControlRecordingStartTimeTv.setText(formatTime(i1 * 1000L));


                                } else {
                                    // End reached. Nulling timer1 before unchecking makes the
                                    // unchecked branch skip the cancel and only reset the swatch
                                    // to the first sample.
                                    mDataBinding.diagramControlRecordingStartTimeTv.setText(formatTime(rangeTime));
                                    timer1.cancel();
                                    timer1 = null;
                                    poi[0] = 0;
                                    mDataBinding.diagramControlRecordingPlayCheck.setChecked(false);

                                }
                            });


                        }
                    }, 0, per);
                } else {
                    // Stopped by the user or by the end of the list. The swatch returns to the
                    // first sample, while poi keeps its place.
                    if (timer1 != null) {
                        timer1.cancel();
                        timer1 = null;
                    }
                    if (!colorList.isEmpty()) {
                        mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(colorList.get(0));
                    }
                }
            }
        });
    }

    private void setupRecordControls() {
        mDataBinding.diagramControlRecordingPauseIv.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingPauseIv, "-录制操作", false);

            // First press (or resume) starts recording. The next press pauses it, and the two
            // branches alternate on isPause.
            if (!isPause) {
                isPause = true;
                isPreview = true;
                // A fresh recording drops old samples. A resume keeps them.
                if (!isStart) {
                    colorList.clear();
                }
                CameraInterface.getInstance(getContext()).restartPreview();
                if (!isStart) {
                    mDataBinding.diagramControlRecordingTimer.setBase(SystemClock.elapsedRealtime());
                } else {
                    // On resume the base is moved back by the time already recorded, so the
                    // chronometer continues rather than restarting. Example: after 4000 ms the
                    // base becomes now - 4000.
                    mDataBinding.diagramControlRecordingTimer.setBase(SystemClock.elapsedRealtime() - rangeTime);
                }
                mDataBinding.diagramControlRecordingTimer.setFormat("%s");
                mDataBinding.diagramControlRecordingTimer.start();
                mDataBinding.diagramControlRecordingPauseIv.setImageResource(R.mipmap.newui_recording_start);
                mDataBinding.diagramControlRecordingStopIv.setImageResource(R.mipmap.newui_recording_stop);
            } else {
                // Pausing freezes the recorded duration at the elapsed time since the base.
                rangeTime = SystemClock.elapsedRealtime() - mDataBinding.diagramControlRecordingTimer.getBase();
                isPause = false;
                isPreview = false;
                mDataBinding.diagramControlRecordingTimer.stop();
                CameraInterface.getInstance(getContext()).pause();
                mDataBinding.diagramControlRecordingPauseIv.setImageResource(R.mipmap.newui_recording_default);
            }
            mDataBinding.diagramControlRecordingStopIv.setVisibility(View.VISIBLE);
            // Any press marks a session as started, so the next resume keeps samples and time.
            isStart = true;

        });

        mDataBinding.diagramControlRecordingStopIv.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingStopIv, "-停止按钮", false);

            // Only a running recording needs its time measured. A paused one already holds it in
            // rangeTime.
            if (isPause) {
                rangeTime = SystemClock.elapsedRealtime() - mDataBinding.diagramControlRecordingTimer.getBase();
            }
            isPreview = false;
            isStart = false;
            isPause = false;
            mDataBinding.diagramControlRecordingTimer.stop();
            CameraInterface.getInstance(getContext()).pause();
            // The effect must be rebuilt before updateDeviceOrGroupParams, which serialises it.
            saveLightEffectPreset();
            updateDeviceOrGroupParams();

            DiagramControlToolBridge.notifyToolStateChanged(DiagramControlRecordingFragment.this);
            // Group type 99 never gets the save-preset dialog. The same rule applies in setName.
            if (DiagramControlDeviceContext.groupType != 99) {
                mViewModel.setDialog(colorList, getString(R.string.save_preset), devTypeFunctionId, rangeTime / 1000);
            }
            notifyRecordingBottomMenuChanged(true);
            mDataBinding.diagramControlRecordingAdjustRelative.setVisibility(View.VISIBLE);
            // Slider offsets from a previous recording are zeroed so the new one is previewed
            // unchanged.
            resetAdjustSliders();
            mDataBinding.diagramControlRecordingTotalTimeTv.setText(" / " + formatTime(rangeTime));
            mDataBinding.diagramControlRecordingStartTimeTv.setText("00:00");

            mDataBinding.diagramControlRecordingPlayLayout.setVisibility(View.VISIBLE);
            mDataBinding.diagramControlRecordingSwaRelative.setVisibility(View.GONE);
            if (!colorList.isEmpty()) {
                mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(colorList.get(0));
            }
            mDataBinding.diagramControlRecordingPlayCheck.setChecked(false);
        });

        mDataBinding.diagramControlRecordingRefreshIv.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingRefreshIv, "-重置录制", false);

            // Refresh discards everything: playback stops, samples are cleared, sliders and flags
            // reset, and the layout returns to capture mode.
            if (timer1 != null) {
                timer1.cancel();
                timer1 = null;
            }
            CameraInterface.getInstance(getContext()).restartPreview();
            colorList.clear();
            mDataBinding.diagramControlRecordingPlayLayout.setVisibility(View.GONE);
            mDataBinding.diagramControlRecordingSwaRelative.setVisibility(View.VISIBLE);
            resetAdjustSliders();
            mDataBinding.diagramControlRecordingTimer.setBase(SystemClock.elapsedRealtime());
            mDataBinding.diagramControlRecordingStopIv.setVisibility(View.GONE);
            mDataBinding.diagramControlRecordingPauseIv.setImageResource(R.mipmap.newui_recording_default);
            isPreview = true;
            isPause = false;
            isStart = false;
            notifyRecordingBottomMenuChanged(false);
            if (mDataBinding.diagramControlRecordingCameraView != null) {
                // The surface is restarted with startSurface so sampling begins again with the
                // cleared list.
                RecordingCameraPreviewHelper.restartSurfaceWithVisibilityToggle(mDataBinding.diagramControlRecordingCameraView, this::startSurface);
            }
        });
    }

    /**
     * Converts the samples to RGB and wraps them in an ItemEFF whose duration is rangeTime in
     * whole seconds. An empty list stores a null lightEffect.
     */
    private void saveLightEffectPreset() {
        if (itemLightEffect4Preset == null) {
            itemLightEffect4Preset = new ItemLightEffect();
        }
        itemLightEffect4Preset.devTypeFunctionId = devTypeFunctionId;
        itemLightEffect4Preset.time = System.currentTimeMillis();
        if (!colorList.isEmpty()) {
            List<RGB> colorLists = new ArrayList<>();
            for (Integer color : colorList) {
                colorLists.add(new RGB(
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)));
            }
            ItemEFF item = new ItemEFF(System.currentTimeMillis(), rangeTime / 1000, colorLists);
            itemLightEffect4Preset.lightEffect =
                ItemLightEffect.ItemEffToLightEffect(item);
        } else {
            itemLightEffect4Preset.lightEffect = null;
        }
    }

    /**
     * Neutral positions: CCT and green-magenta bars at 10 map to offset 0, and hueToBar(0) and
     * saturation bar 50 are both the midpoint. The switch values are zeroed so both panels fall
     * back to the sample's own colour.
     */
    private void resetAdjustSliders() {
        hue = 0;
        switchS = 0;
        switchHue = 0;
        switchStatis = 0;
        currentSaturated = 0;
        CTT = 0;
        greenRed = 0;
        mDataBinding.diagramControlRecordingCctSeek.setProgress(10);
        mDataBinding.diagramControlRecordingMgSeek.setProgress(10);
        mDataBinding.diagramControlRecordingHSeek.setProgress(hueToBar(hue));
        mDataBinding.diagramControlRecordingSSeek.setProgress(currentSaturated + 50);
        mDataBinding.diagramControlRecordingCctEdit.setText(CTT + "K");
        mDataBinding.diagramControlRecordingMgEdit.setText("0");
        mDataBinding.diagramControlRecordingHEdit.setText("0°");
        mDataBinding.diagramControlRecordingSEdit.setText("0");
    }

    /**
     * Looks up the stored parameters by group id and scene. A missing row is inserted with id,
     * name and effect, and an existing row has only its effect JSON replaced.
     */
    private void updateDeviceOrGroupParams() {
        DeviceModeParamsBean bean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DiagramControlDeviceContext.groupId), DiagramControlDeviceContext.sceneId);
        if (bean == null) {
            bean = new DeviceModeParamsBean();
            bean.setLightEffectParams(new Gson().toJson(itemLightEffect4Preset));
            bean.setId(String.valueOf(DiagramControlDeviceContext.groupId));
            bean.setName(DiagramControlDeviceContext.groupName);
            deviceModeParamsUtils.insert(bean);
            return;
        }
        bean.setLightEffectParams(new Gson().toJson(itemLightEffect4Preset));
        deviceModeParamsUtils.update(bean);
    }

    /**
     * 切换fragment后重新打开相机
     *
     * @param isVisibleToUser isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //判断权限
            PermissionUtils permissionUtils = new PermissionUtils(getMyContext());
            permissionUtils.setCallBack(new PermissionUtils.CallBack() {
                @Override
                public void onGrant() {
                    if (mDataBinding.diagramControlRecordingCameraView != null) {
                        RecordingCameraPreviewHelper.restartSurfaceWithVisibilityToggle(mDataBinding.diagramControlRecordingCameraView, () -> startSurface());
                    }

                }

                @Override
                public void onDenied(List<String> permission) {

                }


            });
            // The argument pattern selects a single entry of the permission list, the first flag.
            permissionUtils.setPermission(PermissionConstant.getPermissionList(true, false, false, false, false));
        } else {
            // timer1 is nulled before unchecking, so the play listener only resets the swatch.
            if (timer1 != null) {
                timer1.cancel();
                timer1 = null;
                mDataBinding.diagramControlRecordingPlayCheck.setChecked(false);
            }
            if (isPause) {
                // Freezes the recorded time as a pause does, so leaving the page does not keep
                // counting.
                rangeTime = SystemClock.elapsedRealtime() - mDataBinding.diagramControlRecordingTimer.getBase();
                isPause = false;
                isPreview = false;
                mDataBinding.diagramControlRecordingTimer.stop();
                CameraInterface.getInstance(getContext()).pause();
                mDataBinding.diagramControlRecordingPauseIv.setImageResource(R.mipmap.newui_recording_stop);
            }

        }
    }

    /**
     * The helper feeds each sampled colour to the lambda, which appends it to colorList. The
     * offset is 7dp converted to pixels, and the negated isPreview flag is passed through.
     */
    private void startSurface() {
        RecordingCameraPreviewHelper.setupRecordingSurface(
            getContext(),
            mDataBinding.diagramControlRecordingCameraView,
            mDataBinding.diagramControlRecordingSwaRelative,
            cameraSurfaceState,
            color -> colorList.add(color),
            DisplayUtil.dip2px(mContext, 7.0F),
            !isPreview,
            "DiagramControlRecording");

    }

    public void setDefault() {

    }

    /**
     * A recording that is running when the fragment stops is paused with its time captured,
     * matching the pause button's second branch.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isPause) {
            rangeTime = SystemClock.elapsedRealtime() - mDataBinding.diagramControlRecordingTimer.getBase();
            isPause = false;
            isPreview = false;
            mDataBinding.diagramControlRecordingTimer.stop();
            CameraInterface.getInstance(getContext()).pause();
            mDataBinding.diagramControlRecordingPauseIv.setImageResource(R.mipmap.newui_recording_default);
        }
    }

    private void seekChange() {
        //色温
        mDataBinding.diagramControlRecordingCctSeek.setProgress(10);
        //绿品
        mDataBinding.diagramControlRecordingMgSeek.setProgress(10);
        //色相
        mDataBinding.diagramControlRecordingHSeek.setProgress(hueToBar(hue));

        //饱和度
        mDataBinding.diagramControlRecordingSSeek.setProgress(currentSaturated + 50);

        // 色温滑块
        mDataBinding.diagramControlRecordingCctSeek.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            // 点 1 = 100 K
            applyRecordingCct((int) (progress - 10) * 100, true);
            if (fromUser) {
                TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingCctSeek, "-色温滑块", false);

            }
        });

        // 绿品滑块
        mDataBinding.diagramControlRecordingMgSeek.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            // Bar 0..100 minus 10 gives a green-magenta offset of -10..90.
            applyRecordingMg((int) (progress - 10), true);

            if (fromUser) {
                TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingMgSeek, "-绿品滑块", false);
            }
        });

        // 色相滑块
        mDataBinding.diagramControlRecordingHSeek.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            // Bar to signed hue. Example: bar 75 is 270 - 180 = 90 degrees.
            final int barValue = (int) progress;
            applyRecordingHue(barToHue(barValue), barValue, true);
            if (fromUser) {
                TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingHSeek, "-色相滑块", false);
            }
        });

        // 饱和度
        mDataBinding.diagramControlRecordingSSeek.setOnProgressChangeListener((seekBar, progress, fromUser) -> {
            // Bar 0..100 minus 50 gives a saturation offset of -50..50, and the bar value itself
            // feeds the preview.
            applyRecordingSat((int) (progress - 50), (int) progress, true);
            if (fromUser) {
                TrackTools.CustromTrackViewOnClick(DiagramControlRecordingFragment.this, mDataBinding.diagramControlRecordingSSeek, "-饱和滑块", false);
            }
        });
        bindRecordingEdits();
    }

    private void bindRecordingEdits() {
        // Typed Kelvin maps to a bar by domain/100+10. Example: 2500 gives 35. Integer division
        // truncates, so -150 gives 9. The clamp range matches bar 0..100, and the callback passes
        // writeText false so the field being typed in is not rewritten.
        DiagramControlSeekEditHelper.bindFixedSuffix(
            mDataBinding.diagramControlRecordingCctEdit,
            mDataBinding.diagramControlRecordingCctSeek,
            new DiagramControlSeekEditHelper.BarMapper() {
                @Override
                public int domainToBar(int domain) {
                    return domain / 100 + 10;
                }

                @Override
                public int clamp(int domain) {
                    return Math.max(domainMin(), Math.min(domainMax(), domain));
                }

                @Override
                public int domainMin() {
                    return -1000;
                }

                @Override
                public int domainMax() {
                    return 9000;
                }
            }, "K", domain -> applyRecordingCct(domain, false), null);
        // Green-magenta text maps linearly from -10..90 to bar 0..100, which is the same mapping
        // as the slider listener.
        DiagramControlSeekEditHelper.bind(
            mDataBinding.diagramControlRecordingMgEdit,
            mDataBinding.diagramControlRecordingMgSeek,
            DiagramControlSeekEditHelper.linearDomain(-10, 90, 0, 100),
            DiagramControlSeekEditHelper.PLAIN,
            progress -> applyRecordingMg(progress, false), null, false);
        // Typed degrees are clamped to -180..180 and placed on the bar with hueToBar. The hue is
        // stored as typed, not rounded through the bar.
        DiagramControlSeekEditHelper.bindFixedSuffix(
            mDataBinding.diagramControlRecordingHEdit,
            mDataBinding.diagramControlRecordingHSeek,
            new DiagramControlSeekEditHelper.BarMapper() {
                @Override
                public int domainToBar(int domain) {
                    return DiagramControlRecordingFragment.hueToBar(domain);
                }

                @Override
                public int clamp(int domain) {
                    return Math.max(domainMin(), Math.min(domainMax(), domain));
                }

                @Override
                public int domainMin() {
                    return -180;
                }

                @Override
                public int domainMax() {
                    return 180;
                }
            }, "°",
            domain -> applyRecordingHue(domain, hueToBar(domain), false), null);
        // Saturation text maps -50..50 to bar 0..100, so the bar value passed on is domain + 50.
        DiagramControlSeekEditHelper.bind(
            mDataBinding.diagramControlRecordingSEdit,
            mDataBinding.diagramControlRecordingSSeek,
            DiagramControlSeekEditHelper.linearDomain(-50, 50, 0, 100),
            DiagramControlSeekEditHelper.PLAIN,
            domain -> applyRecordingSat(domain, domain + 50, false), null, false);
    }

    /**
     * Stores the Kelvin offset and previews it by lowering the first sample's saturation by
     * CTT/20, clamped to 0..100. Example: CTT 1000 with saturation 80 gives 30.
     */
    private void applyRecordingCct(int domain, boolean writeText) {
        CTT = domain;
        if (writeText) {
            DiagramControlSeekEditHelper.setTextSilently(
                mDataBinding.diagramControlRecordingCctEdit,
                CTT + "K");
        }
        int s = CTT / 20;
        if (!colorList.isEmpty()) {
            final Integer firstColor = colorList.get(0);
            int[] hsb = ColorUtil.rgb2hsb(Color.red(firstColor), Color.green(firstColor), Color.blue(firstColor));
            int s2 = hsb[1] - s;
            if (s2 < 0) s2 = 0;
            else if (s2 > 100) s2 = 100;
            switchS = s2;
            int[] rgb = ColorUtil.hsb2rgb(hsb[0], s2 / 100f, hsb[2] / 100f);
            mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        }
    }

    /**
     * Only stores the offset. It reaches the lights with each playback command.
     */
    private void applyRecordingMg(int domain, boolean writeText) {
        greenRed = domain;
        if (writeText) {
            DiagramControlSeekEditHelper.setTextSilently(
                mDataBinding.diagramControlRecordingMgEdit,
                String.valueOf(greenRed));
        }
    }

    /**
     * hueValue is stored for playback, while the preview is computed from barValue, which gives a
     * 3.6° step when the hue comes from the edit field.
     */
    private void applyRecordingHue(int hueValue, int barValue, boolean writeText) {
        hue = hueValue;
        if (writeText) {
            DiagramControlSeekEditHelper.setTextSilently(
                mDataBinding.diagramControlRecordingHEdit,
                hue + "°");
        }
        if (!colorList.isEmpty()) {
            final Integer firstColor = colorList.get(0);
            int[] hsb = ColorUtil.rgb2hsb(Color.red(firstColor), Color.green(firstColor), Color.blue(firstColor));
            // Preview hue = sample hue + bar in degrees - 180, clamped to 0..360 without wrap, as
            // playback adds the offset. Example: sample hue 120 with bar 75 (270°) gives 210.
            float h = hsb[0] + barToHue360(barValue) - 180;
            // The int cast is applied only to in-range values. Clamped ends are already exact.
            h = h < 0 ? 0 : (h > 360 ? 360 : (int) h);
            switchHue = (int) h;
            int[] rgb = ColorUtil.hsb2rgb((int) h, (hsb[1]) / 100f, (hsb[2]) / 100f);
            mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        }
    }

    /**
     * Stores the saturation offset and previews it on the first sample.
     */
    private void applyRecordingSat(int domain, int barValue, boolean writeText) {
        currentSaturated = domain;// 饱和度
        if (writeText) {
            DiagramControlSeekEditHelper.setTextSilently(
                mDataBinding.diagramControlRecordingSEdit,
                String.valueOf(currentSaturated));
        }
        if (!colorList.isEmpty()) {
            final Integer firstColor = colorList.get(0);
            int[] hsb = ColorUtil.rgb2hsb(Color.red(firstColor), Color.green(firstColor), Color.blue(firstColor));
            // Equals sample saturation plus the slider value, since bar = value + 50, as playback
            // adds it. Example: saturation 60 with value +20 (bar 70) gives 80.
            int offset = (hsb[1] + barValue - 50);
            int s = offset < 0 ? 0 : (offset > 100 ? 100 : offset);
            switchStatis = s;
            int[] rgb = ColorUtil.hsb2rgb(hsb[0], s / 100f, hsb[2] / 100f);
            mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        }
    }

    /**
     * Temperature panel preview: the CCT-derived saturation if set, else the sample's own.
     */
    private void updatePlayBackgroundForType0() {
        if (colorList.isEmpty()) return;
        final Integer firstColor = colorList.get(0);
        int[] hsb = ColorUtil.rgb2hsb(Color.red(firstColor), Color.green(firstColor), Color.blue(firstColor));
        int s = switchS == 0 ? hsb[1] : switchS;
        int[] rgb = ColorUtil.hsb2rgb(hsb[0], s / 100f, hsb[2] / 100f);
        mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
    }

    /**
     * Palette panel preview: the stored hue and saturation previews if set, else the sample's own
     * values.
     */
    private void updatePlayBackgroundForType1() {
        if (colorList.isEmpty()) return;
        final Integer firstColor = colorList.get(0);
        int[] hsb = ColorUtil.rgb2hsb(Color.red(firstColor), Color.green(firstColor), Color.blue(firstColor));
        int h = switchHue == 0 ? hsb[0] : switchHue;
        int s = switchStatis == 0 ? hsb[1] : switchStatis;
        int[] rgb = ColorUtil.hsb2rgb(h, s / 100f, hsb[2] / 100f);
        mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    public void setPresetValue(final ItemEFF itemEFF) {
        // The null check runs off the UI thread; the list rebuild and the view update are posted
        // back. A null itemEFF leaves the current samples unchanged.
        ThreadUtil.runOnBackThread(() -> {
            if (itemEFF == null) return;
            final List<RGB> colorList = itemEFF.getColorList();
            ThreadUtil.runOnUIThread(() -> {
                this.colorList.clear();
                for (RGB rgb : colorList) {
                    this.colorList.add(Color.rgb(rgb.red, rgb.green, rgb.blue));
                }
                applyRecordedState(itemEFF.getTime());
            });
        });
    }

    /**
     * Loads the id-th stored light effect. An index beyond the stored list, or a fragment whose
     * initView returned early, leaves the screen unchanged.
     */
    public void setPlay(int id) {
        if (recordsUtils != null) {
            List<LightEffetBean> lightEffetBeans = recordsUtils.queryLightEffetAll();
            if (lightEffetBeans.size() > id) {
                final LightEffetBean bean = lightEffetBeans.get(id);
                colorList.clear();
                if (bean.getColorList() != null) {
                    colorList.addAll(bean.getColorList());

                }
                applyRecordedState(bean.getTime());

            }
        }
    }

    /**
     * Puts the screen into playback mode for loaded samples, the same end state the stop button
     * reaches, without saving anything.
     */
    private void applyRecordedState(long time) {
        isPreview = false;
        isStart = false;
        isPause = false;
        mDataBinding.diagramControlRecordingTimer.stop();
        CameraInterface.getInstance(getContext()).pause();
        mDataBinding.diagramControlRecordingAdjustRelative.setVisibility(View.VISIBLE);
        resetAdjustSliders();
        // Values below 1000 are taken as seconds and scaled to ms. Example: 12 becomes 12000,
        // while 5000 stays 5000.
        rangeTime = time < 1000 ? time * 1000 : time;
        mDataBinding.diagramControlRecordingTotalTimeTv.setText(" / " + formatTime(rangeTime));
        mDataBinding.diagramControlRecordingStartTimeTv.setText("00:00");
        mDataBinding.diagramControlRecordingPlayLayout.setVisibility(View.VISIBLE);
        mDataBinding.diagramControlRecordingSwaRelative.setVisibility(View.GONE);
        if (!colorList.isEmpty()) {
            mDataBinding.diagramControlRecordingPlayRelative.setBackgroundColor(colorList.get(0));
        }
        mDataBinding.diagramControlRecordingPlayCheck.setChecked(false);
    }

    /**
     * Playback is stopped before the camera is released, so no tick runs against a torn-down view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        destroyCamera();
    }

    /**
     * Pause, stop, then destroy. Any exception is logged so view teardown can finish.
     */
    private void destroyCamera() {
        try {
            CameraInterface.getInstance(getContext()).pause();
            CameraInterface.getInstance(getContext()).doStopCamera();
            CameraInterface.getInstance(getContext()).destory();
        } catch (Exception e) {
            Log.e("DiagramControlRecording", "释放相机资源失败", e);
        }
    }

    public void setName() {

        // Group type 99 never gets the save-preset dialog.
        if (DiagramControlDeviceContext.groupType != 99) {
            // 保存预设
            savePresetDialog();

        }

    }

    private void savePresetDialog() {
        new DiagramInputEditTextDialog(mContext)
            .setTipsRes(R.mipmap.newui_ic_tips_save)
            .setTitle(getString(R.string.save_preset))//标题
            .setContentHint(getString(R.string.dialog_mess_preset))//提示
            .setOnClickListener(new DiagramInputEditTextDialog.OnClickListener() {
                @Override
                public void onConfirmClick(String text) {
                    // Both a name and at least one sample are required. Otherwise the confirm does
                    // nothing.
                    if (!TextUtils.isEmpty(text) && !colorList.isEmpty()) {
                        HashMap<String, Object> stringStringHashMap = new HashMap<>();
                        // Device type 0 keys the preset to the stored userId with "7" appended.
                        // Other types use this fragment's devTypeFunctionId.
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            stringStringHashMap.put("devTypeFunctionId", EasySP.init(mContext).getString("userId") + "7");
                        } else {
                            stringStringHashMap.put("devTypeFunctionId", devTypeFunctionId);
                        }
                        stringStringHashMap.put("presetName", text);
                        Gson gson1 = new Gson();
                        List<RGB> rgbs = new ArrayList<>();
                        for (Integer color : colorList) {
                            rgbs.add(new RGB(Color.red(color), Color.green(color), Color.blue(color)));
                        }
                        // Here the duration passed is rangeTime in milliseconds, whereas
                        // saveLightEffectPreset stores it in seconds.
                        ItemEFF byte2ItemEFF = new ItemEFF(System.currentTimeMillis(), rangeTime, rgbs);
                        String s1 = gson1.toJson(byte2ItemEFF);
                        if (DiagramControlDeviceContext.deviceType == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(s1);
                                JSONObject jsonObject1 = new JSONObject();
                                // 统计每个节点名称出现的次数
                                for (String name : DiagramControlDeviceContext.listName) {
                                    int i = 0;
                                    for (String s : DiagramControlDeviceContext.listName) {
                                        if (TextUtils.equals(name, s)) {
                                            i++;
                                        }
                                    }

                                    jsonObject1.put(name, i);
                                }
                                jsonObject.put("nodes", jsonObject1);
                                s1 = jsonObject.toString();
                            } catch (Exception e) {
                            }
                        }
                        // If the JSON step throws, s1 is still the plain ItemEFF JSON, without
                        // node counts.
                        stringStringHashMap.put("presetVal", s1);
                        LogUtils.log(LogUtils.Type.D, "Test->", "保存的预设：" + new Gson().toJson(stringStringHashMap));
                        mViewModel.addPreset(stringStringHashMap);
                    }

                }

                @Override
                public void onCancelClick() {

                }
            })
            .show();
    }

    /**
     * Only a host activity that implements DiagramControlFragmentHost is told. Stop passes true to
     * show the adjusting menu, refresh passes false.
     */
    private void notifyRecordingBottomMenuChanged(boolean adjusting) {
        if (getActivity() instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) getActivity()).onRecordingBottomMenuChanged(adjusting);
        }
    }

    private void notifyHideRecordingSaveButton() {
        if (getActivity() instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) getActivity()).onHideRecordingSaveButton();
        }
    }

    /**
     * Maps a signed hue to a 0..100 bar. Example: 0 gives 50 and 90 gives 75, so one bar step is
     * 3.6°.
     */
    private static int hueToBar(int hue) {
        return Math.round((hue + 180) * 100f / 360f);
    }

    /**
     * Inverse of hueToBar, rounded. Example: bar 75 gives 270 - 180 = 90.
     */
    private static int barToHue(int barValue) {
        return Math.round(barValue * 360f / 100f) - 180;
    }

    /**
     * Formats milliseconds as mm:ss, with minutes not wrapped at an hour. Example: 75000 gives
     * "01:15".
     */
    private String formatTime(long time) {
        return String.format("%02d:%02d", (time / 1000) / 60, (time / 1000) % 60);
    }

    /**
     * Bar to 0..360 degrees without rounding or the -180 shift. applyRecordingHue subtracts 180
     * itself.
     */
    private static float barToHue360(int barValue) {
        return barValue * 360f / 100f;
    }

}
