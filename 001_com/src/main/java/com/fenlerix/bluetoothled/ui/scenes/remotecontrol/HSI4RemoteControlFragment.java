/*
 * Lets the user set hue, saturation and intensity for the group or device chosen in
 * DeviceTool4RemoteControlActivity, and sends them as an "hsi" command through the app's remote
 * control manager. The color wheel, three range seek bars and three text fields all write the
 * shared fields hue, saturation and intensity, and each input pushes its value into the other
 * widgets so they stay in step. Every send goes through one runnable, which writes the values to
 * EasySP and then calls setHSItoRGB; that call sends only while isSend and isVisible are both
 * true. Sends are throttled: if the last one ran less than 300 ms ago, the runnable is posted
 * again 300 ms later and any earlier pending post is removed. Values are restored from EasySP in
 * initView, and setDefault copies them back into the widgets under static flags held by the
 * activity.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.databinding.FragmentHsiZBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import skin.support.utils.SkinPreference;

/**
 * Description: 远程控制HSI
 */
@PageId("HSI控制页面")
public class HSI4RemoteControlFragment extends BaseMvvmFragment<FragmentHsiZBinding, HSIFViewModel> {

    /**
     * Used as the log tag and also passed as the sender id to sendCommand in setHSL.
     */
    private static final String TAG = "HSI4RemoteControlFragment";
    /**
     * Set by setPresetValue or created on first send in setHSL; its fields are overwritten with
     * the current values before each send and it is serialized as the command value.
     */
    private ItemHSI itemHSI4Preset;
    /**
     * Hue ranges 0..360, which needs a short; saturation and intensity are kept to 0..100, so they
     * fit in a byte (max 127).
     */
    private short hue;
    private byte saturation;
    private byte intensity;
    private Handler handler;
    /**
     * Time of the last color wheel event that was not skipped; used for the 200 ms skip in the
     * wheel listener.
     */
    private long lastUpTime;
    private long lastDownTime;
    /**
     * Time of the last send, set at the start of the runnable and again in setHSL. Each trigger
     * compares against it for the 300 ms throttle; 0 makes the next trigger run at once.
     */
    private long lastTime = 0;
    private String devTypeFunctionId;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Holds the isUp value of the last wheel event, so it is false while a finger is on the wheel.
     * In that state the text watchers do not move the wheel selector, and the wheel's 200 ms skip
     * does not apply.
     */
    private boolean isEditChange = true;

    /**
     * False stops setHSItoRGB from sending. Only setDefault sets it false (on first load in sync
     * mode); any user change from the wheel or a seek bar sets it back to true.
     */
    private boolean isSend = true;

    /**
     * Copied from setUserVisibleHint; sends are dropped while the fragment is not visible.
     */
    private boolean isVisible;
    /**
     * Set by setPresetValue; when true, setDefault forces isSend on and resets lastTime so the
     * next trigger sends without waiting.
     */
    private boolean isPass = false;
    /**
     * True for 500 ms after setPresetValue. During that window the text watchers do not schedule
     * the runnable, so the setText calls in setDefault do not each set off a send.
     */
    private boolean isSetPresetValue = false;
    /**
     * Stamps lastTime before anything else, so the throttle counts from this run even when
     * setHSItoRGB then drops the send.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        EasySP.init(getActivity()).putInt("hsi_h", hue);
        EasySP.init(getActivity()).putInt("hsi_s", saturation);
        EasySP.init(getActivity()).putInt("hsi_i", intensity);
        setHSItoRGB();
    };

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }

        handler = new Handler();
        // Restores the last values; defaults are hue 0, saturation 0 and intensity 1.
        int h = EasySP.init(getActivity()).getInt("hsi_h", 0);
        int s = EasySP.init(getActivity()).getInt("hsi_s", 0);
        int i = EasySP.init(getActivity()).getInt("hsi_i", 1);

        // Only the upper bounds are clamped, e.g. a stored saturation of 150 becomes 100; negative
        // values pass through.
        s = (s > 100) ? 100 : s;
        i = (i > 100) ? 100 : i;
        h = h > 360 ? 360 : h;

        hue = (short) h;
        saturation = (byte) s;
        intensity = (byte) i;
        //辉度bar更换
        Log.e(TAG, SkinPreference.getInstance().getSkinName());
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            //白天
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            //暗黑
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        // Listeners are attached after the fields are restored, but the widgets themselves are
        // filled only later, by setDefault.
        setListeners();
    }

    @Override
    protected void initData() {
        mViewModel.addPresetLiveData.observe(this, bean -> ToastUitl.showShort(getString(R.string.save_succ)));
        // Error code 5 clears the stored login fields, opens LoginActivity and finishes the host
        // activity.
        mViewModel.netErre.observe(this, integer -> {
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        Log.e(TAG, "===hsi===VisibleHint=======" + isVisibleToUser);
        // Each time the fragment becomes visible with a bound view, setDefault refreshes the
        // widgets from the current fields.
        if (mDataBinding != null && isVisible && mDataBinding.seekH != null) {
            setDefault();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_hsi_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ===>>>>>>>>>>>>>>>>");
    }

    /**
     * 从选择的预设中带入到远程操作的hsi页面
     */
    public void setPresetValue(ItemHSI itemHSI4Preset, boolean pass) {
        // Needs a bound view, because setDefault and the postDelayed below use mDataBinding. The
        // preset object is kept and stamped with the current time, and its values are cast into
        // the short and byte fields.
        Log.e(TAG, "setPresetValue: " + new Gson().toJson(itemHSI4Preset));
        this.itemHSI4Preset = itemHSI4Preset;
        this.itemHSI4Preset.setTime(System.currentTimeMillis());
        this.hue = (short) itemHSI4Preset.getHUE();
        this.saturation = (byte) itemHSI4Preset.getSAT();
        this.intensity = (byte) itemHSI4Preset.getINT();

        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-保存HSI参数：h:" + hue + "-s:" + saturation + "-i:" + intensity);
        // Writes the preset values to EasySP right away, so a later initView restores them.
        EasySP.init(getActivity()).putInt("hsi_h", hue);
        EasySP.init(getActivity()).putInt("hsi_s", saturation);
        EasySP.init(getActivity()).putInt("hsi_i", intensity);
        this.isPass = pass;
        this.isSetPresetValue = true;
        setDefault();
        // Clears the flag after 500 ms, so edits made after that schedule sends again.
        mDataBinding.editH.postDelayed(() -> {
            isSetPresetValue = false;
        }, 500L);
    }

    public void setDefault() {
        // While the activity's static isSwitch is false, the widgets are not refreshed at all.
        if (!DeviceTool4RemoteControlActivity.isSwitch) {
            return;
        }

        // A preset passed in with pass=true always allows sending. Otherwise, in sync mode (synch
        // == 1), the first refresh turns sending off and clears fristLoad, so only that one
        // refresh is kept silent and later ones send.
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else {
            if (DeviceTool4RemoteControlActivity.synch == 1 && DeviceTool4RemoteControlActivity.fristLoad) {
                DeviceTool4RemoteControlActivity.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }
        try {
            //默认值设置
            mDataBinding.seekH.setProgress(hue);
            mDataBinding.seekS.setProgress(saturation);
            mDataBinding.seekI.setProgress(intensity);
            mDataBinding.editH.setText(String.valueOf(hue));
            mDataBinding.editS.setText(String.valueOf(saturation));
            mDataBinding.editI.setText(String.valueOf(intensity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Saturation is scaled from 0..100 to 0..1 and brightness is fixed at 1, e.g. hue 120
            // and saturation 50 become hsb2rgb(120, 0.5f, 1). Intensity never changes the wheel
            // position.
            int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100f, 1);
            int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
            mDataBinding.colorPickerView.selectByHsvColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        //200ms内的连续选色忽略
        mDataBinding.colorPickerView.setColorListener((ColorEnvelopeListener) (envelope, fromUser, isUp) -> {
            // The bottom menu background follows every wheel color, including ones set by code;
            // the steps after the fromUser check run only for user input.
            int[] argb = envelope.getArgb();
            int a = argb[0];
            int r = argb[1];
            int g = argb[2];
            int b = argb[3];
            if (getActivity() != null) {
                ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(r, g, b);
            }
            if (!fromUser) {
                return;
            }
            isSend = true;
            long now = System.currentTimeMillis();
            // The skip applies only when the previous event was a release, so it drops stray
            // events that arrive within 200 ms of the last accepted one.
            if (isEditChange && now - lastUpTime < 200) {
                return;
            }
            lastUpTime = System.currentTimeMillis();
            // Only indexes 0 and 1 are used, as hue and saturation; the wheel leaves intensity
            // unchanged.
            int[] hsi = ColorUtil.rgb2hsb(r, g, b);
            hue = (short) hsi[0];
            saturation = (byte) hsi[1];
            // Tints the wheel's selector drawable with the picked color; the drawable must be a
            // GradientDrawable for this cast.
            GradientDrawable d = (GradientDrawable) mDataBinding.colorPickerView.getSelectorDrawable();
            d.setColor(Color.rgb(r, g, b));
            // These setText calls run the H and S text watchers, which schedule throttled sends
            // even mid-drag.
            mDataBinding.editH.setText(String.valueOf(hue));
            mDataBinding.editS.setText(String.valueOf(saturation));
            mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
            try {
                mDataBinding.seekH.setProgress(hue);
                mDataBinding.seekS.setProgress(saturation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // EasySP is written only when the finger is lifted.
            if (isUp) {
                EasySP.init(getActivity()).putInt("hsi_h", hsi[0]);
                EasySP.init(getActivity()).putInt("hsi_s", hsi[1]);
            }
            Log.e(TAG, "afterTextChanged: >>>>>>>>>>>>>isUp>>>///////" + isUp);
            Log.e(TAG, "afterTextChanged: >>>>>>>>>>>>>isEditChange>>>///////" + isEditChange);
            // Recording isUp here means that, from the second drag event on, isEditChange is
            // false: the 200 ms skip stops and the watchers leave the wheel alone.
            this.isEditChange = isUp;
            // On release, any pending send is cancelled and the throttle is applied. Example: last
            // send at t=1000 and release at t=1200 gives 200 < 300, so the runnable is posted for
            // t=1500; a release at t=1400 would remove that post and repost for t=1700.
            if (isUp) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
            if (isUp) {
                //埋点
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.colorPickerView, "-色盘", false);
            }
        });
        mDataBinding.seekH.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only user drags count; the single-thumb value comes in as min. Setting the text
                // hands the work to the H watcher, which moves the bar and schedules the send.
                if (isFromUser) {
                    isSend = true;
                    hue = (short) min;
                    mDataBinding.editH.setText(String.valueOf(hue));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Cancels a pending send only if lastDownTime is within 200 ms of now.
                if ((System.currentTimeMillis() - lastDownTime) < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                //埋点
                TrackTools.CustromTrackViewOnClick(HSI4RemoteControlFragment.this, mDataBinding.seekH, "-H滑动条", false);
            }
        });
        mDataBinding.editH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing the Editable inside afterTextChanged runs this watcher again. An empty
                // field gets "0" appended and the next pass handles it.
                String value = mDataBinding.editH.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    s.append("0");
                    return;
                }
                // Strips leading zeros one at a time, e.g. "007" goes to "07" and then "7". value
                // was read before stripping, and parsing it still gives 7.
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                short h = Short.parseShort(value);
                // Values over 360 are replaced by "360", which runs the watcher again with the
                // clamped text.
                if (h > 360) {
                    mDataBinding.editH.setText("360");
                    hue = 360;
                } else {
                    hue = h;
                }
                try {
                    mDataBinding.seekH.setProgress(hue);
                    mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The wheel is moved only when no finger is on it, so the selector does not jump
                // under the user's touch.
                if (isEditChange) {
                    //hsb2rgb需要s的值为float，返回rgb int数组
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100f, 1);
                        int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                        mDataBinding.colorPickerView.selectByHsvColor(color);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                // Follows the same throttle as the wheel release, but is skipped during the 500 ms
                // preset window.
                if (!isSetPresetValue) {
                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
            }
        });
        mDataBinding.seekS.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    saturation = (byte) min;
                    mDataBinding.editS.setText(String.valueOf(saturation));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                if ((System.currentTimeMillis() - lastDownTime) < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                //埋点
                TrackTools.CustromTrackViewOnClick(HSI4RemoteControlFragment.this, mDataBinding.seekS, "-S滑动条", false);
            }
        });

        mDataBinding.editS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Follows the H watcher's flow with an upper limit of 100 and parseInt, storing
                // the result in the byte field.
                String value = mDataBinding.editS.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    s.append("0");
                    return;
                }
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                int s1 = Integer.parseInt(value);
                if (s1 > 100) {
                    mDataBinding.editS.setText("100");
                    saturation = 100;
                } else {
                    saturation = (byte) s1;
                }

                try {
                    mDataBinding.seekS.setProgress(saturation);
                    mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Repositions the wheel from hue and the new saturation, at brightness 1.
                if (isEditChange) {
                    //hsb2rgb需要s的值为float，返回rgb int数组
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100f, 1);
                        int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                        mDataBinding.colorPickerView.selectByHsvColor(color);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (!isSetPresetValue) {
                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
            }
        });
        mDataBinding.seekI.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    intensity = (byte) min;
                    mDataBinding.editI.setText(String.valueOf(intensity));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if ((System.currentTimeMillis() - lastDownTime) < 200 && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                //埋点
                TrackTools.CustromTrackViewOnClick(HSI4RemoteControlFragment.this, mDataBinding.seekI, "-I滑动条", false);
            }
        });

        mDataBinding.editI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Follows the same flow as the S watcher, applied to intensity. The wheel call
                // below uses only hue and saturation, so an intensity change leaves the wheel
                // where it is.
                String value = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    s.append("0");
                    return;
                }
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                int i = Integer.parseInt(value);
                if (i > 100) {
                    mDataBinding.editI.setText("100");
                    intensity = 100;
                } else {
                    intensity = (byte) i;
                }
                try {
                    mDataBinding.seekI.setProgress(intensity);
                    mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isEditChange) {
                    //hsb2rgb需要s的值为float，返回rgb int数组
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100f, 1);
                        int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                        mDataBinding.colorPickerView.selectByHsvColor(color);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (!isSetPresetValue) {
                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
            }
        });

        // On focus, the caret moves to the end. On losing focus, an empty field becomes "0" and a
        // throttled send is scheduled even inside the preset window.
        mDataBinding.editH.setOnFocusChangeListener((v, hasFocus) -> {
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


        mDataBinding.editS.setOnFocusChangeListener((v, hasFocus) -> {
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

        mDataBinding.editI.setOnFocusChangeListener((v, hasFocus) -> {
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

        // The keyboard's send action on the intensity field starts a throttled send. Returning
        // false leaves the event unconsumed, so the default handling still runs.
        mDataBinding.editI.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
            return false;
        });
    }

    private void setHSL() {
        Log.e(TAG, "setHSL h =" + hue + " s =" + saturation + " i =" + intensity);
        // Copies the current values into the preset object and stamps it with the current time, so
        // the command always carries the latest state.
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(intensity);
        itemHSI4Preset.setTime(System.currentTimeMillis());
        RemoteControlCommandBean controlCommandBean = new RemoteControlCommandBean();
        // The target comes from the activity's static groupId: its node type, id and name are all
        // read from there at send time.
        controlCommandBean.type = DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
        controlCommandBean.groupOrDeviceId = DeviceTool4RemoteControlActivity.groupId;
        controlCommandBean.groupOrDeviceName = DeviceTool4RemoteControlActivity.groupName;
        controlCommandBean.command = "hsi";
        controlCommandBean.value = new Gson().toJson(itemHSI4Preset);
        // Stamps lastTime again just before sending, so the throttle counts from the actual send.
        lastTime = System.currentTimeMillis();
        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-hsi_1>" + controlCommandBean);
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, controlCommandBean);
    }

    private void setHSItoRGB() {
        // Both gates must pass: isSend (cleared for the first sync-mode refresh) and isVisible
        // (fragment shown).
        if (!isSend) {
            return;
        }
        if (!isVisible) {
            return;
        }

        setHSL();
    }
}
