/*
 * Records colors from the camera preview while a chronometer runs, then plays the recorded colors
 * back to a mesh lighting network, with user offsets for hue, saturation, color temperature and a
 * green-red value. Colors reported by the CameraInterface callback are appended to colorList. The
 * pause button starts and pauses capture and the chronometer. The stop button freezes the sample,
 * stores it as an ItemLightEffect in the device-mode database and, unless groupType is 99, opens a
 * save dialog. Checking the play box runs a Timer that reads every fifth sample, applies the
 * slider offsets, sends each color through the view model and updates the ring and elapsed-seconds
 * label. colorList, rangeTime and the slider fields are shared by all these handlers, and
 * setPresetValue and setPlay can replace colorList and rangeTime.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.isvsa.CameraInterface;
import com.isvsa.OnColorStatusChange;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.bean.ItemLightEffect;
import com.fenlerix.bluetoothled.bean.LightEffetBean;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.databinding.FragmentRecordingBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.countdowntimer.CountDownTimerSupport;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.customview.UIUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@PageId("光效拾取控制页面")
public class RecordingFragment extends BaseMvvmFragment<FragmentRecordingBinding, RecordingViewModel> {

    /**
     * Playback timer. It is set to null whenever it is cancelled, and each tick body checks for
     * null, so a tick already queued on the UI thread after a cancel does nothing.
     */
    private Timer timer1;

    /**
     * Recorded or loaded colors as packed ints, in the order received. The first entry drives the
     * ring preview whenever a slider or tab changes, and playback walks the list in steps of five.
     * setPlay replaces the list outright.
     */
    private List<Integer> colorList = new ArrayList<>();

    /**
     * True once the pause button has been pressed since the last stop or reset. On the next start
     * it decides between clearing colorList with the chronometer at zero, and resuming from
     * rangeTime.
     */
    private boolean isStart;
    //控制暂停/继续
    private boolean isPause;

    /**
     * Color temperature offset in K from the CCT slider, computed as (progress - 10) * 100. It is
     * shown and used for the saturation override, but is not sent in playback commands.
     */
    private int CTT;
    /**
     * Signed value (progress - 10) from the green-red slider. It is passed unchanged with every
     * playback command.
     */
    private int greenRed;
    /**
     * Hue offset in degrees, slider progress minus 180. Playback adds it to each sample's hue.
     */
    private int hue;
    /**
     * Saturation offset, slider progress minus 50. Playback adds it to each sample's saturation.
     */
    private int currentSaturated;

    private BLEMeshNetwork currentNetwork;
    private int appId;
    private MeshApp mApp;
    private LightingService serviceReference;

    /**
     * Read in surfaceChanged. When false, the camera is paused right after the preview restarts,
     * so a recreated surface does not resume capture.
     */
    private boolean isPreview = true;
    private SurfaceHolder mSurfaceHolder;
    private int color;
    private CountDownTimerSupport mTimer;
    private String devTypeFunctionId;
    /**
     * 0 while radio1 is checked and 1 while radio2 is checked. It is passed through to sendCmd on
     * every playback tick.
     */
    private int type;
    /**
     * Saturation from the first sample lowered by the CCT slider, clamped to 0..100. The radio1
     * tab treats 0 as no override and keeps the sample's own saturation.
     */
    private int switchS;
    /**
     * Absolute hue from the hue slider applied to the first sample, clamped to 0..360. The radio2
     * tab treats 0 as no override.
     */
    private int switchHue;
    /**
     * Absolute saturation from the saturation slider applied to the first sample, clamped to
     * 0..100. The radio2 tab treats 0 as no override.
     */
    private int switchStatis;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Reused across stops. Each stop overwrites devTypeFunctionId, time and lightEffect, and then
     * serializes it to JSON into the current group's device-mode parameters.
     */
    private ItemLightEffect itemLightEffect4Preset;
    private int maxProgress;
    /**
     * Recording length in ms. It comes from the chronometer on pause, stop or onStop, or from a
     * preset or stored record. It sets the playback tick period and the total seconds shown.
     */
    private long rangeTime;
    private RecordsUtils recordsUtils;

    @Override
    public RecordingViewModel initViewModel() {

        return new RecordingViewModel(mContext);
    }


    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        // Without arguments devTypeFunctionId stays null, and the null is what gets stored with
        // the preset.
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        mApp = (MeshApp) this.requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        //获取网络id
        if (serviceReference == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        currentNetwork = serviceReference.getCurrentNetwork();
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        if (currentNetwork.getApplication() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();
        // Zeroing the base makes the chronometer read zero before any recording starts.
        mDataBinding.timer.setBase(SystemClock.elapsedRealtime());
        recordsUtils = new RecordsUtils(getActivity());
        // Recording fills colorList through this callback: each reported color is appended as is,
        // with no limit on the list's length.
        CameraInterface.getInstance(getActivity()).setOnColorStatusChange(new OnColorStatusChange() {
            @Override
            public void onColorChange(int color) {

                colorList.add(color);
            }
        });
        mSurfaceHolder = mDataBinding.cameraView.getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            // The camera is opened as soon as the surface exists; surfaceChanged then starts the
            // preview at the surface's size.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The view is sized with screenWidth as its width and a height scaled by the
                    // camera's rightWith:rightHeight ratio. Example: screen width 1080 with
                    // 1920:1080 gives a height of 1920. Any failure, including a rightHeight of 0,
                    // lands in the empty catch and leaves the layout unchanged.
                    CameraInterface.getInstance(getContext()).doOpenCamera(false);
                    int rightHeight = CameraInterface.getInstance(getContext()).getRightHeight();
                    int rightWith = CameraInterface.getInstance(getContext()).getRightWith();
                    int screenWidth = UIUtil.getWidth(getContext());
                    int screenHeight = UIUtil.getHeight(getContext());
                    int width = (screenWidth * rightWith / rightHeight);
                    ViewGroup.LayoutParams layoutParams = mDataBinding.cameraView.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                    layoutParams1.width = screenWidth;
                    layoutParams1.height = width;
                    layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                    mDataBinding.cameraView.setLayoutParams(layoutParams1);

                } catch (Exception e) {

                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The preview restarts on every surface change. When capture is not active it is
                // paused right away, so the view shows a frozen frame.
                CameraInterface.getInstance(getContext()).doStartPreview(holder, width, height);
                if (!isPreview) {
                    CameraInterface.getInstance(getContext()).pause();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                try {
                    CameraInterface.getInstance(getContext()).doStopCamera();
                } catch (Exception e) {

                }
            }
        });
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Rounds the preview's corners with an outline radius of 20 px.
        setSurfaceViewCorner(20);

        // Switching tabs shows the matching panel, sets type, and recolors the ring from the first
        // sample with that tab's overrides applied. With no samples only the panel and type
        // change.
        mDataBinding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        mDataBinding.linearRadio1.setVisibility(View.VISIBLE);
                        mDataBinding.linearRadio2.setVisibility(View.GONE);
                        int[] rgb1;
                        if (colorList.size() > 0) {

                            Integer integer = colorList.get(0);
                            //颜色转hsv
                            int[] hsb = ColorUtil.rgb2hsb(Color.red(integer), Color.green(integer), Color.blue(integer));
                            // The CCT slider's saturation override applies here; when switchS is 0
                            // the sample's own saturation is kept.
                            if (switchS == 0) {

                                // The saturation and brightness from rgb2hsb are on a 0..100
                                // scale, so they are divided by 100f before hsb2rgb.
                                rgb1 = ColorUtil.hsb2rgb(hsb[0], hsb[1] / 100f, hsb[2] / 100f);
                            } else {

                                rgb1 = ColorUtil.hsb2rgb(hsb[0], switchS / 100f, hsb[2] / 100f);
                            }
                            //设置圆环
                            mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb1[0], rgb1[1], rgb1[2]));
                        }
                        type = 0;
                        TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.radio1, "-温度", false);
                        break;
                    case R.id.radio2:
                        TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.radio2, "-画板", false);
                        mDataBinding.linearRadio1.setVisibility(View.GONE);
                        mDataBinding.linearRadio2.setVisibility(View.VISIBLE);
                        type = 1;
                        int[] rgb2;

                        if (colorList.size() > 0) {

                            Integer integer = colorList.get(0);
                            int[] hsb = ColorUtil.rgb2hsb(Color.red(integer), Color.green(integer), Color.blue(integer));
                            // The hue and saturation overrides combine independently. Each falls
                            // back to the sample's own value when its field is 0.
                            if (switchHue == 0) {

                                if (switchStatis == 0) {

                                    rgb2 = ColorUtil.hsb2rgb(hsb[0], hsb[1] / 100f, hsb[2] / 100f);
                                } else {

                                    rgb2 = ColorUtil.hsb2rgb(hsb[0], switchStatis / 100f, hsb[2] / 100f);
                                }
                            } else {
                                if (switchStatis == 0) {

                                    rgb2 = ColorUtil.hsb2rgb(switchHue, hsb[1] / 100f, hsb[2] / 100f);
                                } else {

                                    rgb2 = ColorUtil.hsb2rgb(switchHue, switchStatis / 100f, hsb[2] / 100f);
                                }
                            }

                            mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb2[0], rgb2[1], rgb2[2]));
                        }
                        break;

                }

            }
        });
        // Resets the four sliders to their neutral positions before installing their listeners.
        // playback reads hue, currentSaturated and greenRed from those listeners.
        seekChange();
        // This timer is never scheduled; each play start cancels whatever timer1 holds and creates
        // a new one.
        timer1 = new Timer();
        // A one-element array so the listener and TimerTask can advance the playback index while
        // the variable itself stays effectively final. It keeps its value between plays and is set
        // back to 0 when a play runs to the end or it lies past the list.
        int[] position = {0};
        mDataBinding.checkPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.checkPlay, "-播放按钮", false);
                if (isChecked) {

                    int size = colorList.size();
                    // With no samples nothing is scheduled.
                    if (size == 0) return;
                    // A position at or past the end starts again from the first sample. That
                    // happens when colorList shrank or was replaced since the last play.
                    if (position[0] >= size) position[0] = 0;
                    // Any running timer is cancelled first, so two timers never advance the same
                    // position.
                    if (timer1 != null) {
                        timer1.cancel();
                        timer1 = null;
                    }

                    // Timer period in ms, chosen so that stepping 5 samples per tick covers the
                    // list in rangeTime. Example: rangeTime 10000, size 200 gives l = 250, and 40
                    // ticks × 250 ms = 10000 ms. Timer.schedule needs a positive period, so it is
                    // held to at least 1 ms. The size check above keeps the division off zero.
                    long l = Math.max(1L, rangeTime * 5 / size);
                    Log.e("TAG", "onCheckedChanged: =========l========" + l);
                    // Five tick periods, in ms.
                    maxProgress = (int) l * 5;
                    timer1 = new Timer();

                    // Ticks begin at once (delay 0) and repeat every l ms on the Timer's own
                    // thread. The work is posted to the UI thread because it touches views and
                    // colorList.
                    timer1.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            requireActivity().runOnUiThread(() -> {
                                // A tick that was queued before the timer was cancelled finds
                                // timer1 null and returns.
                                if (timer1 == null) return;
                                // At the end of the list the label shows the full length in whole
                                // seconds, the timer stops and the position rewinds. Unchecking
                                // the box then runs the else branch below, which sets the ring
                                // back to the first sample.
                                if (position[0] >= colorList.size()) {
                                    int time = (int) Utils.div(rangeTime, 1000.0, 2);
                                    Log.e("TAG", "run: =========ssss========" + time);
                                    mDataBinding.tvStartTime.setText(time + "s");
                                    timer1.cancel();
                                    timer1 = null;
                                    position[0] = 0;
                                    mDataBinding.checkPlay.setChecked(false);
                                } else {

                                    Integer integer = colorList.get(position[0]);
                                    int[] hsb = ColorUtil.rgb2hsb(Color.red(integer), Color.green(integer), Color.blue(integer));

                                    Log.e("TAG", "run: >>>>>>>>>>>>>>>>HSB==" + Arrays.toString(hsb));
                                    int hue1;
                                    // The hue offset is added and the result is clamped to 0..360
                                    // rather than wrapped. For example, a sample hue of 200 with
                                    // an offset of 180 gives 380, which becomes 360.
                                    if (hue + hsb[0] < 0) {

                                        hue1 = 0;
                                    } else if ((hue + hsb[0]) > 360) {

                                        hue1 = 360;
                                    } else {

                                        hue1 = hue + hsb[0];
                                    }
                                    int saturated;
                                    // Saturation is clamped to 0..100 the same way. Brightness
                                    // hsb[2] is used unchanged.
                                    if (currentSaturated + hsb[1] < 0) {

                                        saturated = 0;
                                    } else if ((currentSaturated + hsb[1]) > 100) {

                                        saturated = 100;
                                    } else {

                                        saturated = currentSaturated + hsb[1];
                                    }
                                    // Sends the adjusted hue, the clamped saturation, the raw
                                    // brightness, the tab type, the sample's unadjusted saturation
                                    // and greenRed. The hue fits a short, and after its clamp the
                                    // saturation fits a byte.
                                    mViewModel.sendCmd(serviceReference, currentNetwork, (short) hue1, (byte) saturated, (byte) hsb[2], type, hsb[1], greenRed, appId);

                                    int[] rgb = ColorUtil.hsb2rgb(hue1, saturated / 100f, hsb[2] / 100f);

                                    //修改圆环颜色
                                    mDataBinding.relativePlay.setBackgroundColor(integer);
                                    mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                                    //修改开始播放时间
                                    position[0] += 5;
                                    double div = Utils.div(position[0], size, 2);
                                    double mul = Utils.mul(div, rangeTime);
                                    int time = (int) Utils.div(mul, 1000.0, 2);

                                    // The label is capped at rangeTime / 1000 whole seconds. After
                                    // the last step, position can pass size by up to four.
                                    int i = time > rangeTime / 1000 ? (int) (rangeTime / 1000) : time;
                                    mDataBinding.tvStartTime.setText(i + "s");
                                }
                            });
                        }
                    }, 0, l);

                } else {

                    // This branch runs whether the user unchecked the box or the end-of-list
                    // branch did. It stops the timer and shows the first sample's raw color.
                    if (timer1 != null) {
                        timer1.cancel();
                        timer1 = null;
                    }
                    if (colorList.size() > 0) {

                        Integer integer = colorList.get(0);
                        mDataBinding.relativePlay.setBackgroundColor(integer);
                    }
                }
            }
        });
        mDataBinding.ibtnPause.setOnClickListener(v -> {
            TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.ibtnPause, "-录制操作", false);
            if (!isPause) {
                isPause = true;
                isPreview = true;
                CameraInterface.getInstance(getContext()).restartPreview();
                // A fresh start clears earlier samples and zeroes the chronometer. A resume
                // backdates the base by rangeTime so the count continues; for example, after 5000
                // ms recorded the chronometer shows five seconds again at once.
                if (!isStart) {
                    colorList.clear();
                    mDataBinding.timer.setBase(SystemClock.elapsedRealtime());
                } else {
                    mDataBinding.timer.setBase(SystemClock.elapsedRealtime() - rangeTime);
                }
                mDataBinding.timer.setFormat("%s");
                mDataBinding.timer.start();
                mDataBinding.ibtnPause.setImageResource(R.mipmap.start_icon);
                mDataBinding.ibtnStop.setImageResource(R.mipmap.video_stop);
            } else {
                // Elapsed time is now minus the base, and it includes any time restored by a
                // resume.
                long base = SystemClock.elapsedRealtime() - mDataBinding.timer.getBase();
                rangeTime = base;
                isPause = false;
                isPreview = false;
                mDataBinding.timer.stop();
                CameraInterface.getInstance(getContext()).pause();
                mDataBinding.ibtnPause.setImageResource(R.mipmap.pause_icon);
            }
            // After the first press the stop button appears. isStart then makes later presses
            // resume instead of restart.
            mDataBinding.ibtnStop.setVisibility(View.VISIBLE);
            isStart = true;
        });
        mDataBinding.ibtnStop.setOnClickListener(v -> {
            TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.ibtnStop, "-停止按钮", false);
            // If capture is running, rangeTime is read from the chronometer now; if capture is
            // already paused, the value stored at pause is kept.
            if (isPause) {

                rangeTime = SystemClock.elapsedRealtime() - mDataBinding.timer.getBase();
            }
            isPreview = false;
            isStart = false;
            isPause = false;
            mDataBinding.timer.stop();
            CameraInterface.getInstance(getContext()).pause();
            if (itemLightEffect4Preset == null) {

                itemLightEffect4Preset = new ItemLightEffect();
            }
            itemLightEffect4Preset.devTypeFunctionId = devTypeFunctionId;
            itemLightEffect4Preset.time = System.currentTimeMillis();
            // Each packed color is split into an RGB entry. The length is stored in whole seconds,
            // using integer division of rangeTime by 1000.
            if (colorList.size() > 0) {

                List<RGB> colorLists = new ArrayList<>();
                for (int each : colorList) {

                    RGB rgb = new RGB(Color.red(each), Color.green(each), Color.blue(each));
                    colorLists.add(rgb);
                }
                ItemEFF itemEFF = new ItemEFF(System.currentTimeMillis(), rangeTime / 1000, colorLists);
                itemLightEffect4Preset.lightEffect = ItemLightEffect.ItemEffToLightEffect(itemEFF);
            } else {

                // An empty recording stores a null lightEffect, not an empty one.
                itemLightEffect4Preset.lightEffect = null;
            }
            // Runs on every stop, whatever groupType is; only the dialog below depends on it.
            updateDeviceOrGroupParams();
            // A groupType of 99 skips the save-preset dialog. Any other value opens it with the
            // samples and the length in seconds.
            if (DevicesToolActivity.groupType != 99) {

                mViewModel.setDialog(colorList, getString(R.string.save_preset), devTypeFunctionId, rangeTime / 1000);
            }
            ((DevicesToolActivity) getActivity()).setBottomMenuStatusFromRecord(true);
            mDataBinding.relativeAdjust.setVisibility(View.VISIBLE);
            // All offsets and overrides are zeroed and the sliders set to their neutral positions
            // (10, 10, 180, 50), so the next playback starts unadjusted.
            hue = 0;
            switchS = 0;
            switchHue = 0;
            switchStatis = 0;
            currentSaturated = 0;
            mDataBinding.seekCct.setProgress(10);
            mDataBinding.seekGreenRed.setProgress(10);
            mDataBinding.seekHue.setProgress(hue + 180);
            mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
            mDataBinding.tvTotalTime.setText("/" + rangeTime / 1000 + "s");
            mDataBinding.tvStartTime.setText("0s");
            mDataBinding.relativePlay.setVisibility(View.VISIBLE);
            int size = colorList.size();
            if (colorList.size() > 0) {

                Integer integer = colorList.get(0);
                //修改圆环颜色
                mDataBinding.relativePlay.setBackgroundColor(integer);
            }
            // Leaves the play box unchecked, so the next check starts playback.
            mDataBinding.checkPlay.setChecked(false);
        });
        // Reset discards the recording. It stops playback, restarts the camera preview, empties
        // colorList, zeroes the chronometer and the CCT, green-red, hue and saturation offsets,
        // and hides the stop button and the playback ring.
        mDataBinding.ibtnRefresh.setOnClickListener(v -> {
            TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.ibtnRefresh, "-重置录制", false);
            if (timer1 != null) {

                timer1.cancel();
                timer1 = null;
            }
            CameraInterface.getInstance(getContext()).restartPreview();
            colorList.clear();
            mDataBinding.relativePlay.setVisibility(View.GONE);
            mDataBinding.seekCct.setProgress(10);
            CTT = 0;
            mDataBinding.tvCct.setText(getString(R.string.text4) + CTT + "K");
            mDataBinding.seekGreenRed.setProgress(10);
            mDataBinding.tvGreenRed.setText(R.string.text5);
            greenRed = 0;
            hue = 0;
            mDataBinding.seekHue.setProgress(hue + 180);
            mDataBinding.tvHue.setText(R.string.text6);
            mDataBinding.timer.setBase(SystemClock.elapsedRealtime());
            currentSaturated = 0;
            mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
            mDataBinding.tvSaturated.setText(R.string.text7);
            mDataBinding.ibtnStop.setVisibility(View.GONE);
            mDataBinding.ibtnPause.setImageResource(R.mipmap.pause_icon);
            // isStart is cleared too, so the next start begins anew.
            isStart = false;
            isPause = false;
            ((DevicesToolActivity) getActivity()).setBottomMenuStatusFromRecord(false);
        });
        // When the view model posts to addPresetLiveData, the host activity's hideRecord is
        // called. The posted bean itself is not read.
        mViewModel.addPresetLiveData.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {

                ((DevicesToolActivity) getActivity()).hideRecord();
            }
        });
    }

    /**
     * Stores itemLightEffect4Preset as JSON in the device-mode parameters, keyed by
     * DevicesToolActivity's static groupId and sceneId. With no existing row it inserts a new bean
     * with id and name; otherwise it replaces only the light-effect JSON of the existing row.
     */
    private void updateDeviceOrGroupParams() {

        DeviceModeParamsBean paramsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (paramsBean == null) {

            DeviceModeParamsBean deviceModeParamsBean = new DeviceModeParamsBean();
            String toJson = new Gson().toJson(itemLightEffect4Preset);
            deviceModeParamsBean.setLightEffectParams(toJson);
            deviceModeParamsBean.setId(String.valueOf(DevicesToolActivity.groupId));
            deviceModeParamsBean.setName(DevicesToolActivity.groupName);
            deviceModeParamsUtils.insert(deviceModeParamsBean);
        } else {

            paramsBean.setLightEffectParams(new Gson().toJson(itemLightEffect4Preset));
            deviceModeParamsUtils.update(paramsBean);
        }

        // The row is read back after the write only so it can be logged.
        DeviceModeParamsBean aBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        Log.e("TAG", new Gson().toJson(aBean));
    }

    /**
     * An error code of 5 from the view model clears the stored login fields, opens LoginActivity
     * and finishes this activity. Any other code is ignored here.
     */
    @Override
    protected void initData() {

        mViewModel.netErre.observe(this, integer -> {

            if (integer == 5) {

                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");
                startActivity(LoginActivity.class);
                getActivity().finish();
            }
        });
    }

    /**
     * When the page becomes visible and the camera permission is missing, the permission is
     * requested. Once it is granted, the camera is opened and previewed at the view's layout size.
     * If the permission is already granted, nothing happens here and the surface callbacks manage
     * the camera.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {


            RxPermissions rxPermissions = new RxPermissions(getActivity());
            boolean granted = rxPermissions.isGranted(Manifest.permission.CAMERA);
            if (!granted) {

                rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                    if (aBoolean) {

                        CameraInterface.getInstance(getContext()).doOpenCamera(false);
                        ViewGroup.LayoutParams layoutParams = mDataBinding.cameraView.getLayoutParams();
                        CameraInterface.getInstance(getContext()).doStartPreview(mDataBinding.cameraView.getHolder(), layoutParams.width, layoutParams.height);
                    } else {

                        ToastUtils.showShort(R.string.need_camera);
                    }
                });
            }
        }
        // When the page is hidden, any playback is stopped.
        if (!isVisibleToUser) {

            if (timer1 != null) {
                timer1.cancel();
                timer1 = null;
                // timer1 is already null at this point, so unchecking only sets the ring back to
                // the first sample.
                mDataBinding.checkPlay.setChecked(false);
            }
        }
    }


    /**
     * Leaving the screen during capture acts like a pause: the elapsed time goes into rangeTime
     * and the camera and chronometer stop. isStart stays true, so a later start resumes from that
     * length.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e("TAG", "onStop: >>>>>>>>>>>>>>>" + isPause);
        if (isPause) {

            long base = SystemClock.elapsedRealtime() - mDataBinding.timer.getBase();
            rangeTime = base;
            isPause = false;
            isPreview = false;
            mDataBinding.timer.stop();
            CameraInterface.getInstance(getContext()).pause();
            mDataBinding.ibtnPause.setImageResource(R.mipmap.icon_pro_start);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each slider has a neutral point: CCT and green-red at 10, hue at 180 and saturation at 50.
     * Each listener subtracts that point to get a signed offset, and all but green-red also
     * recolor the ring from the first sample.
     */
    private void seekChange() {
        mDataBinding.seekCct.setProgress(10);
        mDataBinding.seekGreenRed.setProgress(10);
        mDataBinding.seekHue.setProgress(hue + 180);
        mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
        mDataBinding.seekCct.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The cast applies before the multiply. For example, a slider value of 13.7 gives
                // (int) 3.7 = 3, which becomes 300 K.
                CTT = (int) (leftValue - 10) * 100;
                mDataBinding.tvCct.setText(getString(R.string.text9) + CTT + "K");

                if (colorList.size() > 0) {

                    Integer integer = colorList.get(0);
                    int[] hsb = ColorUtil.rgb2hsb(Color.red(integer), Color.green(integer), Color.blue(integer));
                    // The saturation override drops one point per 20 K and rises for negative CCT.
                    // For example, CTT 300 with a sample saturation of 40 gives 40 - 15 = 25,
                    // which is then clamped to 0..100.
                    int multiple = CTT / 20;
                    int switchS = hsb[1] - multiple;

                    if (switchS < 0) {

                        switchS = 0;
                    } else if (switchS > 100) {

                        switchS = 100;
                    }
                    // The local variable of the same name shadows the field, so the result is
                    // copied to the field here for the radio1 tab to reuse.
                    RecordingFragment.this.switchS = switchS;
                    int[] rgb = ColorUtil.hsb2rgb(hsb[0], switchS / 100f, hsb[2] / 100f);
                    //设置圆环
                    mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.seekCct, "-色温滑块", false);
            }
        });

        mDataBinding.seekGreenRed.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                // greenRed is only stored and shown; the ring is not recolored.
                greenRed = (int) (leftValue - 10);
                mDataBinding.tvGreenRed.setText(getString(R.string.text10) + greenRed);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.seekGreenRed, "-绿品滑块", false);
            }
        });

        mDataBinding.seekHue.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // hue keeps the signed offset for playback. switchHue holds the first sample's hue
                // plus that offset, clamped to 0..360; for example, a sample hue of 300 with a
                // slider value of 250 gives 370, which becomes 360.
                hue = (int) (leftValue - 180);
                mDataBinding.tvHue.setText(getString(R.string.text11) + hue + "°");
                if (colorList.size() > 0) {

                    Integer integer = colorList.get(0);
                    int[] hsb = ColorUtil.rgb2hsb(Color.red(integer), Color.green(integer), Color.blue(integer));
                    //色相变化范围0-360
                    float subtract = hsb[0] + leftValue - 180;
                    int switchHue;
                    if (subtract < 0) {

                        switchHue = 0;
                    } else if (subtract > 360) {

                        switchHue = 360;
                    } else {

                        switchHue = (int) subtract;
                    }
                    RecordingFragment.this.switchHue = switchHue;
                    int[] rgb = ColorUtil.hsb2rgb(switchHue, hsb[1] / 100f, hsb[2] / 100f);
                    //设置圆环
                    mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.seekHue, "-色相滑块", false);
            }
        });

        mDataBinding.seekSaturated.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // currentSaturated keeps the signed offset for playback. switchStatis holds the
                // first sample's saturation plus that offset, clamped to 0..100; for example, a
                // sample saturation of 90 with a slider value of 70 gives 110, which becomes 100.
                currentSaturated = (int) (leftValue - 50);
                mDataBinding.tvSaturated.setText(getString(R.string.text12) + currentSaturated);
                if (colorList.size() > 0) {

                    Integer integer = colorList.get(0);
                    int[] hsb = ColorUtil.rgb2hsb(Color.red(integer), Color.green(integer), Color.blue(integer));
                    //饱和度变化范围0-100
                    float subtract = hsb[1] + leftValue - 50;
                    int switchStatis;
                    if (subtract < 0) {

                        switchStatis = 0;
                    } else if (subtract > 100) {

                        switchStatis = 100;
                    } else {

                        switchStatis = (int) subtract;
                    }
                    RecordingFragment.this.switchStatis = switchStatis;
                    int[] rgb = ColorUtil.hsb2rgb(hsb[0], switchStatis / 100f, hsb[2] / 100f);
                    //设置圆环
                    mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                TrackTools.CustromTrackViewOnClick(RecordingFragment.this, mDataBinding.seekHue, "-饱和滑块", false);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The outline takes its width and height from the view's on-screen visible rectangle and
     * places it at the view's origin. When part of the view is off screen, the rounded rectangle
     * matches only the visible size.
     */
    private void setSurfaceViewCorner(final float radius) {
        mDataBinding.cameraView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int leftMargin = 0;
                int topMargin = 0;
                Rect selfRect = new Rect(leftMargin, topMargin, rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
                outline.setRoundRect(selfRect, radius);
            }
        });
        // Without clipToOutline the outline would only shape shadows, and the drawn camera content
        // would keep square corners.
        mDataBinding.cameraView.setClipToOutline(true);
    }

    /**
     * Replaces colorList's contents with the preset's colors and puts the screen into playback
     * mode with the camera paused and the hue and saturation sliders neutral. A null preset
     * changes nothing.
     */
    public void setPresetValue(ItemEFF itemEFF) {

        // The preset is read off the main thread. The list of colors, views and timers are touched
        // only in the runOnUIThread block.
        ThreadUtil.runOnBackThread(() -> {

            if (itemEFF != null) {

                List<RGB> colorLists = itemEFF.getColorList();
                Log.e("TAG", "setPresetValue: =====yanse==itemEFF=======" + colorLists.size());

                ThreadUtil.runOnUIThread(() -> {

                    colorList.clear();
                    for (RGB each : colorLists) {

                        int rgb = Color.rgb(each.red, each.green, each.blue);
                        colorList.add(rgb);
                    }
                    Log.e("TAG", "setPresetValue: =====yanse==colorList=======" + colorList.size());
                    isPreview = false;
                    isStart = false;
                    isPause = false;
                    mDataBinding.timer.stop();
                    CameraInterface.getInstance(getContext()).pause();
                    mDataBinding.relativeAdjust.setVisibility(View.VISIBLE);
                    hue = 0;
                    currentSaturated = 0;
                    mDataBinding.seekCct.setProgress(10);
                    mDataBinding.seekGreenRed.setProgress(10);
                    mDataBinding.seekHue.setProgress(hue + 180);
                    mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
                    // Times of 1000 or more are taken as milliseconds and smaller ones as seconds.
                    // For example, 12 becomes 12000 ms, and 12000 stays 12000.
                    if (itemEFF.getTime() >= 1000) {

                        rangeTime = itemEFF.getTime();
                    } else {

                        rangeTime = itemEFF.getTime() * 1000;
                    }
                    mDataBinding.tvTotalTime.setText("/" + rangeTime / 1000 + "s");
                    mDataBinding.tvStartTime.setText("0s");
                    mDataBinding.relativePlay.setVisibility(View.VISIBLE);
                    int size = colorList.size();
                    if (colorList.size() > 0) {

                        Integer integer = colorList.get(0);
                        //修改圆环颜色
                        mDataBinding.relativePlay.setBackgroundColor(integer);
                    }
                    mDataBinding.checkPlay.setChecked(false);
                });
            }
        });
    }

    /**
     * Loads the stored light effect at the given index and sets up playback the way setPresetValue
     * does. It runs on the calling thread and assigns the bean's list to colorList instead of
     * refilling the existing list. An index not below the list size, or a null recordsUtils,
     * leaves everything unchanged.
     */
    public void setPlay(int position) {

        if (recordsUtils != null) {

            List<LightEffetBean> allLightEffect = recordsUtils.queryLightEffetAll();
            if (allLightEffect.size() > position) {

                LightEffetBean bean = allLightEffect.get(position);

                isPreview = false;
                isStart = false;
                isPause = false;
                mDataBinding.timer.stop();
                CameraInterface.getInstance(getContext()).pause();
                mDataBinding.relativeAdjust.setVisibility(View.VISIBLE);
                hue = 0;
                currentSaturated = 0;
                mDataBinding.seekCct.setProgress(10);
                mDataBinding.seekGreenRed.setProgress(10);
                mDataBinding.seekHue.setProgress(hue + 180);
                mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
                // Uses the same millisecond-or-seconds rule as setPresetValue.
                if (bean.getTime() >= 1000) {

                    rangeTime = bean.getTime();
                } else {

                    rangeTime = bean.getTime() * 1000;
                }
                colorList = bean.getColorList();
                mDataBinding.tvTotalTime.setText("/" + rangeTime / 1000 + "s");
                mDataBinding.tvStartTime.setText("0s");
                mDataBinding.relativePlay.setVisibility(View.VISIBLE);
                int size = colorList.size();
                if (colorList.size() > 0) {

                    Integer integer = colorList.get(0);
                    //修改圆环颜色
                    mDataBinding.relativePlay.setBackgroundColor(integer);
                }
                mDataBinding.checkPlay.setChecked(false);
            }
        }
    }

    /**
     * Stops playback before the camera singleton is released, because timer ticks touch the
     * binding and would otherwise keep running after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer1 != null) {

            timer1.cancel();
            timer1 = null;
        }
        CameraInterface.getInstance(getContext()).destory();
    }

    /**
     * Opens the same save-preset dialog as the stop button, with the current samples and the
     * length in seconds, unless groupType is 99.
     */
    public void setName() {

        if (DevicesToolActivity.groupType != 99) {

            mViewModel.setDialog(colorList, getString(R.string.save_preset), devTypeFunctionId, rangeTime / 1000);
        }
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_recording;
    }
}
