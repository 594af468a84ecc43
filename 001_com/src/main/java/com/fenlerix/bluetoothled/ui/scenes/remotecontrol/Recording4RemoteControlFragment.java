/*
 * Records the colors the camera reports and plays them back to a remote-controlled light group,
 * with sliders that shift hue, saturation, color temperature and green/red. While recording, the
 * camera callback appends each reported color to colorList and a chronometer measures rangeTime.
 * The stop button, a preset (setPresetValue) or a stored record (setPlay) then load the list and
 * show the play panel. Playback runs a java.util.Timer whose task hops to the UI thread, adjusts
 * every fifth color, shows it and sends it through the view model. The flags isPause, isStart and
 * isPreview are shared by the buttons and lifecycle callbacks to tell recording, paused and idle
 * apart.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.isvsa.CameraInterface;
import com.isvsa.OnColorStatusChange;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemEFF;
import com.fenlerix.bluetoothled.bean.LightEffetBean;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.databinding.FragmentRecordingBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingViewModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.countdowntimer.CountDownTimerSupport;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.customview.UIUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 记录
 */
public class Recording4RemoteControlFragment extends BaseMvvmFragment<FragmentRecordingBinding, RecordingViewModel> {
    private String devTypeFunctionId;
    private SurfaceHolder mSurfaceHolder;
    private int color;
    /**
     * isPause is true while recording runs (camera previewing, chronometer ticking), despite its
     * name; isStart is true from the first pause-button tap until stop or refresh, and decides
     * whether the next recording clears colorList or resumes the chronometer.
     */
    private boolean isPause, isStart;
    private CountDownTimerSupport mTimer;
    /**
     * greenRed is the green/red slider value minus 10; it is passed unchanged with every command
     * sent during playback.
     */
    private int maxProgress, greenRed;
    /**
     * Color temperature shown in the label, in steps of 100 K from the slider; it also lowers the
     * previewed saturation by CTT / 20.
     */
    private int CTT;
    /**
     * Recorded length in milliseconds; it sets both the total-time label and the playback period,
     * so playback lasts roughly as long as the recording.
     */
    private long rangeTime;
    private long lastTime;
    /**
     * Playback timer; it is set to null whenever playback is cancelled, and the scheduled task
     * checks for null so that runnables already posted to the UI thread do nothing after a cancel.
     */
    private Timer timer1;
    //色相H（Hue）
    private int hue;
    //色相H（Hue）
    private int switchHue;
    //饱和度 S（Saturation）
    private int currentSaturated;
    //饱和度 S（Saturation）
    private int switchS;
    //灯效切换时候饱和度加减值
    private int switchStatis;
    //灯效类型选择 0 静态 1 动态
    private int type;
    /**
     * Shared color sequence: filled by the camera callback while recording, replaced by a preset
     * or a stored record, and read at index 0 by every preview path and in order by playback.
     */
    private List<Integer> colorList = new ArrayList<>();
    /**
     * When false, surfaceChanged pauses the camera right after restarting the preview, so a
     * recreated surface stays frozen outside recording.
     */
    private boolean isPreview = true;
    private RecordsUtils recordsUtils;

    @Override
    public RecordingViewModel initViewModel() {
        return new RecordingViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_recording;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        // Resets the chronometer so the pause button measures from zero on the first recording.
        mDataBinding.timer.setBase(SystemClock.elapsedRealtime());

        recordsUtils = new RecordsUtils(getActivity());
        // Every color the camera reports is appended, whatever the recording state; colorList is
        // cleared only when a fresh recording starts, on refresh, or when a preset is loaded.
        CameraInterface.getInstance(getActivity()).setOnColorStatusChange(new OnColorStatusChange() {
            @Override
            public void onColorChange(int color) {
                colorList.add(color);
            }
        });
        mSurfaceHolder = mDataBinding.cameraView.getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                CameraInterface.getInstance(getContext()).doOpenCamera(false);
                int h = CameraInterface.getInstance(getContext()).getRightHeight();
                int w = CameraInterface.getInstance(getContext()).getRightWith();
                int width = UIUtil.getWidth(getContext());
                int height = UIUtil.getHeight(getContext());
                // The preview is scaled to the full screen width and keeps the camera aspect
                // ratio; the multiplication comes before the integer division to keep precision.
                // For example, a right height of 720, a right width of 1280 and a 1080-pixel
                // screen give 1080 * 1280 / 720 = 1920.
                int heightNew = width * w / h;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDataBinding.cameraView.getLayoutParams();
                lp.width = width;
                lp.height = heightNew;
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                mDataBinding.cameraView.setLayoutParams(lp);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // The preview is restarted on every surface change; without the pause below, a
                // surface recreated while idle would show a live camera image.
                CameraInterface.getInstance(getContext()).doStartPreview(surfaceHolder, i1, i2);
                //暂停预览
                if (!isPreview)
                    CameraInterface.getInstance(getContext()).pause();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                CameraInterface.getInstance(getContext()).doStopCamera();
            }
        });
        // Setting the surface type must follow the callback setup so the camera can push frames
        // into the holder.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        //设置圆角
        setSurfaceViewCorner(20f);


        mDataBinding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radio1:
                        mDataBinding.linearRadio1.setVisibility(View.VISIBLE);
                        mDataBinding.linearRadio2.setVisibility(View.GONE);
                        // Static mode previews the first color; a switchS of 0 means the
                        // temperature slider has not changed it, so the captured saturation is
                        // kept.
                        if (colorList.size() > 0) {
                            Integer color = colorList.get(0);
                            int r = Color.red(color);
                            int g = Color.green(color);
                            int b = Color.blue(color);
                            int[] hsb = ColorUtil.rgb2hsb(r, g, b);
                            int[] rgb;
                            if (switchS == 0) {
                                rgb = ColorUtil.hsb2rgb(hsb[0], (float) hsb[1] / 100, (float) hsb[2] / 100);
                            } else {
                                rgb = ColorUtil.hsb2rgb(hsb[0], (float) switchS / 100, (float) hsb[2] / 100);
                            }
                            mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        }
                        // type is sent with each playback command: 0 for static, 1 for dynamic.
                        type = 0;
                        break;
                    case R.id.radio2:
                        mDataBinding.linearRadio1.setVisibility(View.GONE);
                        mDataBinding.linearRadio2.setVisibility(View.VISIBLE);
                        type = 1;
                        if (colorList.size() > 0) {
                            Integer color = colorList.get(0);
                            int r = Color.red(color);
                            int g = Color.green(color);
                            int b = Color.blue(color);
                            int[] hsb = ColorUtil.rgb2hsb(r, g, b);
                            int[] rgb;
                            // Dynamic mode previews the first color with the hue and saturation
                            // chosen by the hue and saturation sliders; each override value of 0
                            // falls back to the captured one.
                            if (switchHue == 0) {
                                if (switchStatis == 0) {
                                    rgb = ColorUtil.hsb2rgb(hsb[0], (float) hsb[1] / 100, (float) hsb[2] / 100);
                                } else {
                                    rgb = ColorUtil.hsb2rgb(hsb[0], (float) switchStatis / 100, (float) hsb[2] / 100);
                                }
                            } else {
                                if (switchStatis == 0) {
                                    rgb = ColorUtil.hsb2rgb(switchHue, (float) hsb[1] / 100, (float) hsb[2] / 100);
                                } else {
                                    rgb = ColorUtil.hsb2rgb(switchHue, (float) switchStatis / 100, (float) hsb[2] / 100);
                                }
                            }
                            mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        }
                        break;
                }
            }
        });

        seekChange();

        timer1 = new Timer();
        // A one-element array lets the timer lambda advance the playback index; it survives
        // between plays and is reset to 0 only when playback reaches the end, so unchecking play
        // and checking it again resumes from where it stopped.
        final int[] i = {0};
        mDataBinding.checkPlay.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                int size = colorList.size();
                if (size == 0) {
                    return;
                }
                if (timer1 != null) {
                    timer1.cancel();
                    timer1 = null;
                }
                // Period in milliseconds chosen so that size / 5 ticks, one per fifth color, take
                // about rangeTime. For example, 10000 ms and 200 colors give 10000 * 5 / 200 = 250
                // ms per tick and 40 ticks; the floor of 1 ms keeps a very long list from giving a
                // zero period, which Timer.schedule rejects.
                long l = Math.max(1L, (rangeTime * 5) / size);
                Log.e("TAG", "onCheckedChanged: =========l========" + l);
                maxProgress = (int) l * 5;
                timer1 = new Timer();
                timer1.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on a background thread, so the whole step, including the
                        // colorList reads and view updates, is posted to the UI thread.
                        requireActivity().runOnUiThread(() -> {
                            if (timer1 == null) return;
                            // At the end, the full recorded length is shown, the timer is dropped
                            // and the play box is unchecked; unchecking runs the else branch
                            // below, which shows the first color again.
                            if (i[0] >= colorList.size()) {
                                double ss = Utils.div(rangeTime, 1000.0, 2);
                                int sss = (int) ss;
                                Log.e("TAG", "run: =========ssss========" + sss);
                                mDataBinding.tvStartTime.setText(sss + "s");
                                timer1.cancel();
                                timer1 = null;
                                i[0] = 0;
                                mDataBinding.checkPlay.setChecked(false);
                            } else {
                                Integer color = colorList.get(i[0]);
                                int r = Color.red(color);
                                int g = Color.green(color);
                                int b = Color.blue(color);
                                int[] hsb = ColorUtil.rgb2hsb(r, g, b);
                                Log.e("TAG", "run: >>>>>>>>>>>>>>>>HSB==" + Arrays.toString(hsb));
                                short h;
                                // The hue slider offset is added to the captured hue and clamped
                                // to 0..360; for example, an offset of 30 on a captured 350 gives
                                // 380, sent as 360.
                                if (hue + hsb[0] < 0) h = 0;
                                else if (hue + hsb[0] <= 360) h = (short) (hue + hsb[0]);
                                else h = 360;
                                byte s;
                                // The saturation slider offset is added to the captured saturation
                                // and clamped to 0..100; for example, an offset of -20 on a
                                // captured 10 gives 0.
                                if (currentSaturated + hsb[1] < 0) s = 0;
                                else if (currentSaturated + hsb[1] <= 100)
                                    s = (byte) (currentSaturated + hsb[1]);
                                else s = 100;
                                byte e = (byte) hsb[2];
                                //蓝牙发送
                                mViewModel.sendCmdToRemote(h, s, e, type, hsb[1], greenRed, DeviceTool4RemoteControlActivity.groupId, DeviceTool4RemoteControlActivity.groupName);
                                int[] rgb = ColorUtil.hsb2rgb(h, (float) s / 100, (float) hsb[2] / 100);
                                mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                                // The index steps by five, so only every fifth captured color is
                                // sent, which keeps the command rate at one per period.
                                i[0] += 5;
                                // The elapsed label is the played fraction of the list times
                                // rangeTime, in whole seconds, capped at the total. For example,
                                // index 100 of 200 with rangeTime 10000 gives 0.5 * 10000 = 5000
                                // ms, shown as 5s.
                                double div = Utils.div(i[0], size, 2);
                                double mul = Utils.mul(div, rangeTime);
                                int div1 = (int) Utils.div(mul, 1000.0, 2);
                                int t;
                                if (div1 > rangeTime / 1000) t = (int) (rangeTime / 1000);
                                else t = div1;
                                mDataBinding.tvStartTime.setText(t + "s");
                            }
                        });
                    }
                }, 0L, l);
            } else {
                // Unchecking stops playback but leaves the index as it is, and restores the first
                // color as the preview.
                if (timer1 != null) {
                    timer1.cancel();
                    timer1 = null;
                }
                if (colorList.size() > 0) {
                    Integer color = colorList.get(0);
                    mDataBinding.relativePlay.setBackgroundColor(color);
                }
            }
        });


        mDataBinding.ibtnPause.setOnClickListener(view -> {
            // The first tap, and every odd tap, starts or resumes recording; the other taps pause
            // it and save the elapsed time in rangeTime.
            if (!isPause) {
                isPause = true;
                isPreview = true;
                CameraInterface.getInstance(getContext()).restartPreview();
                // A new session clears the old colors and starts the chronometer at zero; a
                // resumed one sets the base back by rangeTime so the display continues from the
                // paused time.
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
                // Elapsed time is read from the chronometer base before stopping it, so it
                // includes every earlier resumed segment.
                rangeTime = SystemClock.elapsedRealtime() - mDataBinding.timer.getBase();
                isPause = false;
                isPreview = false;
                mDataBinding.timer.stop();
                CameraInterface.getInstance(getContext()).pause();
                mDataBinding.ibtnPause.setImageResource(R.mipmap.pause_icon);
            }
            //停止
            mDataBinding.ibtnStop.setVisibility(View.VISIBLE);
            isStart = true;
        });

        mDataBinding.ibtnStop.setOnClickListener(view -> {
            // Only a running recording adds the time since its last resume; when already paused,
            // rangeTime was saved by the pause tap.
            if (isPause)
                rangeTime = SystemClock.elapsedRealtime() - mDataBinding.timer.getBase();
            isPreview = false;
            isStart = false;
            isPause = false;
            mDataBinding.timer.stop();
            CameraInterface.getInstance(getContext()).pause();
            ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuStatusFromRecord(true);
            mDataBinding.relativeAdjust.setVisibility(View.VISIBLE);
            // All slider offsets and overrides are cleared and the bars are put back at their
            // neutral positions (10, 10, 180, 50), each of which maps to an offset of 0 in
            // seekChange.
            hue = 0;
            switchS = 0;
            switchHue = 0;
            switchStatis = 0;
            currentSaturated = 0;
            mDataBinding.seekCct.setProgress(10);
            mDataBinding.seekGreenRed.setProgress(10);
            mDataBinding.seekHue.setProgress(hue + 180);
            mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
            // Total length is shown in whole seconds, rounded down; for example, 12750 ms shows as
            // /12s.
            mDataBinding.tvTotalTime.setText("/" + rangeTime / 1000 + "s");
            mDataBinding.tvStartTime.setText("0s");
            mDataBinding.relativePlay.setVisibility(View.VISIBLE);
            int size = colorList.size();
            if (colorList.size() > 0) {
                Integer color = colorList.get(0);
                mDataBinding.relativePlay.setBackgroundColor(color);
            }
            mDataBinding.checkPlay.setChecked(false);
        });
        mDataBinding.ibtnRefresh.setOnClickListener(view -> {
            // Refresh cancels playback first so no pending tick reads the list after it is cleared
            // below.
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
            // The chronometer is reset, but rangeTime keeps its old value until the next recording
            // overwrites it.
            mDataBinding.timer.setBase(SystemClock.elapsedRealtime());

            currentSaturated = 0;
            mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
            mDataBinding.tvSaturated.setText(R.string.text7);

            mDataBinding.ibtnStop.setVisibility(View.GONE);
            mDataBinding.ibtnPause.setImageResource(R.mipmap.pause_icon);
            isStart = false;
            // With both flags false, the next pause-button tap starts a new session and clears
            // colorList again.
            isPause = false;
            ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuStatusFromRecord(false);
        });

    }

    @Override
    protected void initData() {
        mViewModel.netErre.observe(this, integer -> {
            //token过期失败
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page stops playback; unchecking after timer1 is null only restores the first
        // color as the preview.
        if (!isVisibleToUser) {
            if (timer1 != null) {
                timer1.cancel();
                timer1 = null;
                mDataBinding.checkPlay.setChecked(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("TAG", "onStop: >>>>>>>>>>>>>>>" + isPause);
        //录制状态暂停
        if (isPause) {
            rangeTime = SystemClock.elapsedRealtime() - mDataBinding.timer.getBase();
            isPause = false;
            isPreview = false;
            mDataBinding.timer.stop();
            CameraInterface.getInstance(getContext()).pause();
            mDataBinding.ibtnPause.setImageResource(R.mipmap.pause_icon);
        }
    }

    private void seekChange() {
        // Bars are put at their neutral positions before the listeners are attached, so each
        // offset starts at 0.
        mDataBinding.seekCct.setProgress(10);
        mDataBinding.seekGreenRed.setProgress(10);
        mDataBinding.seekHue.setProgress(hue + 180);
        mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
        //CCT色温
        mDataBinding.seekCct.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The cast applies before the multiplication, so the slider offset is truncated to
                // a whole step of 100 K. For example, 15 gives 500 K, and 5 gives -500 K.
                CTT = (int) (leftValue - 10) * 100;
                mDataBinding.tvCct.setText(getString(R.string.text9) + CTT + "K");
                // Warmer settings lower the saturation and cooler ones raise it, clamped to
                // 0..100. For example, 500 K gives sat 25, so a captured 60 becomes 35; -500 K
                // gives -25, so 60 becomes 85.
                int sat = CTT / 20;
                if (colorList.size() > 0) {
                    Integer color = colorList.get(0);
                    int r = Color.red(color);
                    int g = Color.green(color);
                    int b = Color.blue(color);
                    int[] hsb = ColorUtil.rgb2hsb(r, g, b);
                    int s = hsb[1] - sat;
                    if (s < 0) s = 0;
                    else if (s > 100) s = 100;
                    // The result is kept in switchS so the static radio option can show the same
                    // preview.
                    switchS = s;
                    int[] rgb = ColorUtil.hsb2rgb(hsb[0], (float) s / 100, (float) hsb[2] / 100);
                    mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));

                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        //绿光红光
        mDataBinding.seekGreenRed.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The bar's neutral position of 10 maps to 0, so values below 10 give negative
                // offsets.
                greenRed = (int) (leftValue - 10);
                mDataBinding.tvGreenRed.setText(getString(R.string.text10) + greenRed);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        //色相H（Hue）
        mDataBinding.seekHue.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The bar position is shifted so 180 maps to a hue offset of 0; this offset is
                // what playback adds to each color.
                hue = (int) (leftValue - 180);
                mDataBinding.tvHue.setText(getString(R.string.text11) + hue + "°");
                if (colorList.size() > 0) {
                    Integer color = colorList.get(0);
                    int r = Color.red(color);
                    int g = Color.green(color);
                    int b = Color.blue(color);
                    int[] hsb = ColorUtil.rgb2hsb(r, g, b);
                    // The preview hue equals captured hue plus the slider offset, as playback adds
                    // it, clamped to 0..360. For example, captured 100 with the slider at 210
                    // (offset 30) gives 130.
                    float h = hsb[0] + leftValue - 180;
                    if (h < 0) h = 0;
                    else if (h > 360) h = 360;
                    // The clamped preview hue is kept in switchHue for the dynamic radio option;
                    // playback does not read it and adds hue instead.
                    switchHue = (int) h;
                    int[] rgb = ColorUtil.hsb2rgb((int) h, (float) hsb[1] / 100, (float) hsb[2] / 100);
                    mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));

                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        //饱和度 S（Saturation）
        mDataBinding.seekSaturated.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The bar position is shifted so 50 maps to a saturation offset of 0; playback
                // adds this offset to each color.
                currentSaturated = (int) (leftValue - 50);
                mDataBinding.tvSaturated.setText(getString(R.string.text12) + currentSaturated);
                if (colorList.size() > 0) {
                    Integer color = colorList.get(0);
                    int r = Color.red(color);
                    int g = Color.green(color);
                    int b = Color.blue(color);
                    int[] hsb = ColorUtil.rgb2hsb(r, g, b);
                    // The preview saturation equals captured saturation plus the slider offset, as
                    // playback adds it, clamped to 0..100. For example, captured 40 with the slider
                    // at 60 gives 50.
                    float s = hsb[1] + leftValue - 50;
                    if (s < 0) s = 0;
                    else if (s > 100) s = 100;
                    // The clamped preview saturation is kept in switchStatis for the dynamic radio
                    // option; playback does not read it.
                    switchStatis = (int) s;
                    int[] rgb = ColorUtil.hsb2rgb(hsb[0], (float) switchStatis / 100, (float) hsb[2] / 100);
                    mDataBinding.relativePlay.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));

                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 给预览的SurfaceView设置圆角
     *
     * @param radius
     */
    private void setSurfaceViewCorner(float radius) {
        mDataBinding.cameraView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                // Only the size of the visible rectangle is used, with the outline anchored at the
                // view's origin; if part of the view is off screen, the rounded outline covers
                // only the visible size.
                view.getGlobalVisibleRect(rect);
                int leftMargin = 0;
                int topMargin = 0;
                Rect selfRect = new Rect(leftMargin, topMargin,
                        rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
                outline.setRoundRect(selfRect, radius);
            }
        });
        // Without clipping to the outline, the rounded outline would not affect how the surface is
        // drawn.
        mDataBinding.cameraView.setClipToOutline(true);
    }

    //预设值
    public void setPresetValue(ItemEFF itemEFF) {
        // The preset is read off the main thread; the color list and the view changes are
        // posted back to it.
        ThreadUtil.runOnBackThread(() -> {
            // A null preset leaves everything as it is; otherwise its colors replace colorList and
            // the panel is set up as after a stop.
            if (itemEFF != null) {
                List<RGB> rgbs = itemEFF.getColorList();
                Log.e("TAG", "setPresetValue: =====yanse==itemEFF======="+rgbs.size());
                ThreadUtil.runOnUIThread(() -> {
                    colorList.clear();
                    for (RGB rgb : rgbs) {
                        int color = Color.rgb(rgb.red, rgb.green, rgb.blue);
                        colorList.add(color);
                    }
                    Log.e("TAG", "setPresetValue: =====yanse==colorList======="+colorList.size());
                    isPreview = false;
                    isStart = false;
                    isPause = false;
                    mDataBinding.timer.stop();
                    CameraInterface.getInstance(getContext()).pause();
                    mDataBinding.relativeAdjust.setVisibility(View.VISIBLE);

                    hue = 0;
                    //饱和度 S（Saturation）
                    currentSaturated = 0;
                    mDataBinding.seekCct.setProgress(10);
                    mDataBinding.seekGreenRed.setProgress(10);
                    mDataBinding.seekHue.setProgress(hue + 180);
                    mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
                    // Times of 1000 or more are taken as milliseconds and smaller ones as seconds.
                    // For example, 5 becomes 5000 ms and 1500 stays 1500 ms.
                    if (itemEFF.getTime() >= 1000)
                        rangeTime = itemEFF.getTime();
                    else
                        rangeTime = itemEFF.getTime() * 1000;
                    mDataBinding.tvTotalTime.setText("/" + rangeTime / 1000 + "s");
                    mDataBinding.tvStartTime.setText("0s");
                    mDataBinding.relativePlay.setVisibility(View.VISIBLE);
                    int size = colorList.size();
                    if (colorList.size() > 0) {
                        Integer color = colorList.get(0);
                        mDataBinding.relativePlay.setBackgroundColor(color);
                    }
                    mDataBinding.checkPlay.setChecked(false);
                });
            }
        });
    }

    /**
     * 本地录制列表点击播放
     * @param index
     */
    public void setPlay(int index) {
        // The stored records are read again on each call, and an index past the end is ignored;
        // before the view is set up, recordsUtils is null and nothing happens.
        if (recordsUtils != null) {
            List<LightEffetBean> lightEffetBeans = recordsUtils.queryLightEffetAll();
            if (lightEffetBeans.size() > index) {
                LightEffetBean itemEFF = lightEffetBeans.get(index);
                isPreview = false;
                isStart = false;
                isPause = false;
                mDataBinding.timer.stop();
                CameraInterface.getInstance(getContext()).pause();
                mDataBinding.relativeAdjust.setVisibility(View.VISIBLE);

                hue = 0;
                //饱和度 S（Saturation）
                currentSaturated = 0;
                mDataBinding.seekCct.setProgress(10);
                mDataBinding.seekGreenRed.setProgress(10);
                mDataBinding.seekHue.setProgress(hue + 180);
                mDataBinding.seekSaturated.setProgress(currentSaturated + 50);
                if (itemEFF.getTime() >= 1000)
                    rangeTime = itemEFF.getTime();
                else
                    rangeTime = itemEFF.getTime() * 1000;
                // The record's list becomes colorList itself rather than a filled copy, so later
                // recording, refresh or playback works on that list object.
                colorList = itemEFF.getColorList();
                mDataBinding.tvTotalTime.setText("/" + rangeTime / 1000 + "s");
                mDataBinding.tvStartTime.setText("0s");
                mDataBinding.relativePlay.setVisibility(View.VISIBLE);
                int size = colorList.size();
                if (colorList.size() > 0) {
                    Integer color = colorList.get(0);
                    mDataBinding.relativePlay.setBackgroundColor(color);
                }
                // Unchecking makes sure any earlier playback state is dropped and the first color
                // is shown.
                mDataBinding.checkPlay.setChecked(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is cancelled before the camera is released, so no pending tick touches the
        // views of a destroyed layout.
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        CameraInterface.getInstance(getContext()).destory();
    }

}
