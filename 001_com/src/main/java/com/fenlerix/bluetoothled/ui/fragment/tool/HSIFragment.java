/*
 * Lets the user set a hue, saturation and intensity for the current mesh group through a colour
 * wheel, three range seek bars and three number fields, and sends the values through the mesh
 * vendor client. The fields hue, saturation and intensity hold the current values. Each input
 * writes them, copies them into the other views, saves them to preferences and runs the shared
 * runnable, which stamps lastTime and calls setHSItoRGB and then setHSL. isSend, isVisible and the
 * proxy connection decide whether a send actually happens. setPresetValue loads stored values, and
 * setName opens a dialog that saves the current values as a preset through the view model.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqHsi;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.gson.Gson;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.RGB;
import com.fenlerix.bluetoothled.databinding.FragmentHsiZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.util.HashMap;

import skin.support.utils.SkinPreference;

/**
 * Much of the behaviour is decided by static state in DevicesToolActivity (groupId, sceneId,
 * groupType, isSwitch, synch, fristLoad), so it is shared with that activity rather than owned by
 * this fragment.
 */
@PageId("HSI控制页面")
public class HSIFragment extends BaseMvvmFragment<FragmentHsiZBinding, HSIFViewModel> {
    /**
     * Resolved once in initView; setHSItoRGB dereferences it to test the proxy connection, so
     * sending assumes initView got past its null check.
     */
    private BLEMeshNetwork currentNetwork;
    private MeshApp mApp;
    private int appId;
    /**
     * Hue is kept in 0..360, saturation and intensity in 0..100; the upper limits are enforced by
     * the text watchers and initView, and 100 fits in a signed byte.
     */
    private short hue;
    private byte saturation;
    private byte intensity;
    /**
     * Created with no arguments in initView, so it posts to the looper of the thread running
     * initView; every delayed send goes through it.
     */
    private Handler handler;
    private LightingService serviceReference;
    private String devTypeFunctionId;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    /**
     * Updated only by setUserVisibleHint and false until then, so setHSItoRGB drops every send
     * until the page has been reported visible.
     */
    private boolean isVisible;

    /**
     * Time of the last runnable run; text edits, focus loss and the send key compare against it
     * and send directly only when at least 250 ms have passed.
     */
    private long lastTime = 0;

    /**
     * Copy of the wheel listener's third flag from its last user event; starts true, and while it
     * is false text-field edits no longer move the wheel selector.
     */
    private boolean isEditChange = true;
    /**
     * Gate read by setHSItoRGB; user input sets it true, and setDefault clears it only for the
     * first load of a synchronized group.
     */
    private boolean isSend = true;
    /**
     * Values last loaded from a preset or last sent; updateDeviceOrGroupParams serializes it, and
     * both of its callers assign it first, so it is not null there.
     */
    private ItemHSI itemHSI4Preset;


    /**
     * Set by setPresetValue; while true, setDefault re-enables sending and resets lastTime instead
     * of applying the first-load rule.
     */
    private boolean isPass =false;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_hsi_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        // Argument lookup is optional; without arguments devTypeFunctionId stays null and is
        // passed as null when a preset is saved.
        deviceModeParamsUtils = new DeviceModeParamsUtils(mContext);
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }

        handler = new Handler();
        mApp = (MeshApp) requireActivity().getApplication();
        if (mApp != null) {
            // Only mApp is null-checked; serviceReference is dereferenced straight away.
            serviceReference = mApp.getLightingService();
            currentNetwork = serviceReference.getCurrentNetwork();
        }
        // Returning here skips setListeners, so with no network none of the views react to input
        // while the activity finishes.
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }

        appId = currentNetwork.getApplication().getId();

        // Restores the last saved values, defaulting to H 0, S 0, I 1; only the upper bounds are
        // clamped, so a stored saturation of 150 becomes 100.
        int hue = EasySP.init(getActivity()).getInt("hsi_h", 0);
        int saturation = EasySP.init(getActivity()).getInt("hsi_s", 0);
        int intensity = EasySP.init(getActivity()).getInt("hsi_i", 1);
        saturation = saturation > 100 ? 100 : saturation;
        intensity = intensity > 100 ? 100 : intensity;

        // Hue is clamped the same way, e.g. a stored 400 becomes 360, before the narrowing cast to
        // short.
        this.hue = (short) (hue > 360 ? 360 : hue);
        this.saturation = (byte) saturation;
        this.intensity = (byte) intensity;

        Log.e("xxx",SkinPreference.getInstance().getSkinName());
        // An empty skin name selects the default range drawables for the intensity bar; any other
        // name selects the night drawables, and only then do the H and S bars get the night gray
        // background too.
        if (SkinPreference.getInstance().getSkinName().isEmpty()){
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        }else {
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        setListeners();
    }


    @Override
    protected void initData() {

        // The save toast is shown for every value the view model posts after addPreset.
        mViewModel.addPresetLiveData.observe(this, bean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        mViewModel.netErre.observe(this, integer -> {
            // On error code 5 from the view model, the stored login fields are blanked, the login
            // screen is started and this activity is finished.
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
    public void onDestroy() {
        if (handler != null) {
            // Drops pending delayed sends so none run after the fragment is gone.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is recorded before the binding checks so setHSItoRGB sees it even if the
        // views are not ready yet.
        isVisible = isVisibleToUser;
        Log.e("22", "===hsi===VisibleHint=======" + isVisibleToUser);
        // Views are refreshed only once they exist and the page is being shown.
        if (mDataBinding == null || !isVisibleToUser || mDataBinding.seekH == null) return;
        setDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume: ===>>>>>>>>>>>>>>>>");
    }

    /**
     * Applies a stored preset: stamps its time and saves it to the device-mode record before
     * copying its values into the fields, then setDefault pushes them to the views with isPass
     * deciding the send rule.
     */
    public void setPresetValue(ItemHSI bean, boolean isPass) {
        itemHSI4Preset = bean;
        bean.setTime(System.currentTimeMillis());

        updateDeviceOrGroupParams();
        // The int getters are narrowed to short and byte; preset values above 127 for saturation
        // or intensity would wrap, so presets are expected to hold 0..100.
        this.hue = (short) bean.getHUE();
        this.saturation = (byte) bean.getSAT();
        this.intensity = (byte) bean.getINT();

        this.isPass = isPass;

        setDefault();
    }

    private void updateDeviceOrGroupParams() {
        // The record is keyed by the group id as a string plus the scene id; a missing record is
        // created with the current group name, while an existing one keeps its id and scene and
        // gets the new HSI JSON and name.
        DeviceModeParamsBean dmpb = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (dmpb == null) {
            dmpb = new DeviceModeParamsBean();
            dmpb.setHsiParams(new Gson().toJson(itemHSI4Preset));
            dmpb.setId(String.valueOf(DevicesToolActivity.groupId));
            dmpb.setName(DevicesToolActivity.groupName);
            dmpb.setSceneId(DevicesToolActivity.sceneId);
            deviceModeParamsUtils.insert(dmpb);
        } else {
            dmpb.setHsiParams(new Gson().toJson(itemHSI4Preset));
            dmpb.setName(DevicesToolActivity.groupName);
            deviceModeParamsUtils.update(dmpb);
        }
    }


    public void setDefault() {

        // When the activity's switch flag is off the views keep their old values and nothing is
        // sent.
        if (!DevicesToolActivity.isSwitch) return;

        if (isPass){
            // lastTime 0 guarantees the first text watcher triggered below passes its 250 ms
            // check, so a loaded preset is sent at once.
            isSend = true;
            lastTime = 0;
        }else {
            // On the first load of a synchronized group, only show the values without sending them
            if (DevicesToolActivity.synch == 1 && DevicesToolActivity.fristLoad) {
                // fristLoad is static, so the suppression applies to one setDefault call only
                // until the activity sets it again.
                DevicesToolActivity.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }

        try {
            // Setting the edit texts fires their watchers, which clamp, save to preferences, move
            // the wheel and send when isSend and the 250 ms check allow.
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
            // The wheel is placed from hue and saturation with brightness fixed at 1, e.g. hue 120
            // and saturation 50 call hsb2rgb(120, 0.5, 1); intensity never moves the wheel.
            int[] rgb = ColorUtil.hsb2rgb(hue, saturation / 100f, 1);
            mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long lastDownTime;
    private long lastUpTime;
    /**
     * Description: Set the color picker, seek bar and input listeners
     * <p>
     */
    private void setListeners() {
        // The lambda's third parameter shadows the isEditChange field; inside the lambda the bare
        // name is the event's flag and this.isEditChange is the field.
        mDataBinding.colorPickerView.setColorListener((ColorEnvelopeListener) (envelope, fromUser, isEditChange) -> {
            final int alpha = envelope.getArgb()[0];
            final int r = envelope.getArgb()[1];
            final int g = envelope.getArgb()[2];
            final int b = envelope.getArgb()[3];
            // The bottom menu is tinted for every colour change, including ones set by code,
            // before the fromUser check.
            if (getActivity() != null) {
                ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(r, g, b);
            }
            if (!fromUser) return;

            isSend = true;

            long currentTimeMillis = System.currentTimeMillis();

            lastUpTime = System.currentTimeMillis();


            // Only hue (index 0) and saturation (index 1) are taken from the conversion; intensity
            // is left as it was.
            final int[] rgbToHsv = ColorUtil.rgb2hsb(r, g, b);
            final short hue = (short) rgbToHsv[0];
            final byte saturation = (byte) rgbToHsv[1];
            this.hue = hue;
            this.saturation = saturation;
            ((GradientDrawable) mDataBinding.colorPickerView.getSelectorDrawable()).setColor(Color.rgb(r, g, b));
            mDataBinding.editH.setText(String.valueOf(this.hue));
            mDataBinding.editS.setText(String.valueOf(this.saturation));

            // Moves the cursor to the end of the text that was just replaced.
            mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());

            try {
                // Failures while moving the bars are only logged so the send below still happens.
                mDataBinding.seekH.setProgress(hue);
                mDataBinding.seekS.setProgress(saturation);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Preferences are written only for events whose flag is true and when groupType is not
            // 99.
            if (isEditChange && DevicesToolActivity.groupType != 99) {
                EasySP.init(getActivity()).putInt("hsi_h", rgbToHsv[0]);
                EasySP.init(getActivity()).putInt("hsi_s", rgbToHsv[1]);
            }

            Log.e("TAG", "afterTextChanged: >>>>>>>>>>>>>isUp>>>///////" + isEditChange);
            Log.e("TAG", "afterTextChanged: >>>>>>>>>>>>>isEditChange>>>///////" + this.isEditChange);

            // Stored so the text watchers know whether edits should move the wheel.
            this.isEditChange = isEditChange;

            // With the flag set, the control frequency is set to 0 and the colour is sent three
            // times; otherwise the frequency is set to 100, the same value a seek bar uses while
            // being dragged, and nothing is sent.
            if (isEditChange) {
                if (null != serviceReference) {
                    serviceReference.setCtrlFrequency(0);
                }

                LogUtils.log(LogUtils.Type.D, "Test->", "色盘选择-写入1" + "-r:" + r + "-g:" + g + "-b:" + b);
                // Pending sends are removed first so repeated events do not pile up; the colour is
                // then sent now and again after 300 and 600 ms, each passing the same isSend,
                // visibility and connection checks.
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);

                //埋点
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.colorPickerView, "-色盘", false);
            } else {
                if (null != serviceReference) {
                    serviceReference.setCtrlFrequency(100);
                }
            }
        });
        /**
         * seekbar H滑动设置
         */
        mDataBinding.seekH.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser) {
                // Only user drags change hue; the float is truncated, e.g. 359.7 becomes 359, and
                // writing editH fires its watcher, which sends at most once per 250 ms during the
                // drag.
                if (isFromUser) {
                    isSend = true;

                    HSIFragment.this.hue = (short) leftValue;
                    mDataBinding.editH.setText(String.valueOf(HSIFragment.this.hue));
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The control frequency stays at 100 while a drag is in progress and returns to 0
                // when it ends.
                if (null != serviceReference) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (null != serviceReference) {
                    serviceReference.setCtrlFrequency(0);
                }
                // When a drag ends the final value is sent immediately and again after 300 and 600
                // ms, replacing any sends still pending.
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                //埋点
                TrackTools.CustromTrackViewOnClick(HSIFragment.this, mDataBinding.seekH, "-H滑动条", false);
            }
        });
        mDataBinding.editH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is replaced by "0"; appending re-enters this watcher with "0", and
                // the return keeps the empty string away from parseInt.
                String string = mDataBinding.editH.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    editable.append("0");
                    return;
                }
                // Leading zeros are stripped, which also re-enters the watcher; the string was
                // read before stripping but parses to the same number, e.g. "007" gives 7.
                while (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                }
                int hue = Integer.parseInt(string);
                // Values above 360 are rewritten to "360" and hue is set to 360, e.g. typing 400
                // leaves 360 in both the field and the bar.
                if (hue > 360) {
                    mDataBinding.editH.setText("360");
                    HSIFragment.this.hue = 360;
                } else {
                    HSIFragment.this.hue = (short) hue;
                }

                try {
                    mDataBinding.seekH.setProgress(HSIFragment.this.hue);
                    mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The wheel follows typed values only while the last wheel event had its flag set.
                if (HSIFragment.this.isEditChange) {
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(HSIFragment.this.hue, HSIFragment.this.saturation / 100f, 1);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("hsi_h", HSIFragment.this.hue);
                }
                // Throttles typing: with lastTime at 1000 ms, an edit at 1200 ms sends nothing and
                // one at 1300 ms sends; the focus and send-key handlers cover the last value.
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                }
            }
        });
        /**
         * seekbar S滑动设置
         */
        mDataBinding.seekS.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser) {
                // Same as the hue bar, with saturation truncated into 0..100 and copied into
                // editS.
                if (isFromUser) {
                    isSend = true;
                    HSIFragment.this.saturation = (byte) leftValue;
                    mDataBinding.editS.setText(String.valueOf(HSIFragment.this.saturation));

                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (null != serviceReference) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (null != serviceReference) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                //埋点
                TrackTools.CustromTrackViewOnClick(HSIFragment.this, mDataBinding.seekS, "-S滑动条", false);
            }
        });
        mDataBinding.editS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same steps as the hue watcher, with an upper limit of 100 and the preference key
                // hsi_s.
                String string = mDataBinding.editS.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    editable.append("0");
                    return;
                }
                while (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                }
                int saturation = Integer.parseInt(string);
                if (saturation > 100) {
                    mDataBinding.editS.setText("100");
                    HSIFragment.this.saturation = 100;
                } else {
                    HSIFragment.this.saturation = (byte) saturation;
                }
                try {
                    mDataBinding.seekS.setProgress(HSIFragment.this.saturation);
                    mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (HSIFragment.this.isEditChange) {
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(HSIFragment.this.hue, HSIFragment.this.saturation / 100f, 1);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if(DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("hsi_s", HSIFragment.this.saturation);
                }
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                }
            }
        });
        /**
         * seekbar I滑动设置
         */
        mDataBinding.seekI.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser) {
                // Same as the hue bar, for intensity and editI.
                if (isFromUser) {
                    isSend = true;
                    HSIFragment.this.intensity = (byte) leftValue;
                    mDataBinding.editI.setText(String.valueOf(HSIFragment.this.intensity));

                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (null != serviceReference) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (null != serviceReference) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                //埋点
                TrackTools.CustromTrackViewOnClick(HSIFragment.this, mDataBinding.seekI, "-I滑动条", false);
            }
        });
        mDataBinding.editI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same steps as the hue watcher, with an upper limit of 100 and the preference key
                // hsi_i.
                String string = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    editable.append("0");
                    return;
                }
                while (editable.length() > 1 && editable.toString().startsWith("0")) {
                    editable.delete(0, 1);
                }
                int intensity = Integer.parseInt(string);
                if (intensity > 100) {
                    mDataBinding.editI.setText("100");
                    HSIFragment.this.intensity = (byte) 100;
                } else {
                    HSIFragment.this.intensity = (byte) intensity;
                }

                try {
                    mDataBinding.seekI.setProgress(HSIFragment.this.intensity);
                    mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The wheel is redrawn from hue and saturation only, so an intensity edit leaves
                // its position unchanged.
                if (HSIFragment.this.isEditChange) {
                    try {
                        int[] rgb = ColorUtil.hsb2rgb(HSIFragment.this.hue, HSIFragment.this.saturation / 100f, 1);
                        mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if(DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("hsi_i", HSIFragment.this.intensity);
                }
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                }
            }
        });
        // Gaining focus puts the cursor at the end; losing focus fills an empty field with "0" and
        // makes sure the final value goes out.
        mDataBinding.editH.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            } else {
                String string = mDataBinding.editH.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    mDataBinding.editH.setText("0");
                }
                // Sends now if the last send was at least 250 ms ago, otherwise once 300 ms later,
                // e.g. a send 100 ms ago leads to a single delayed send.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                } else {
                    handler.postDelayed(runnable, 300);
                }

            }

        });
        mDataBinding.editS.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
            } else {
                String string = mDataBinding.editS.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    mDataBinding.editS.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                } else {
                    handler.postDelayed(runnable, 300);
                }
            }

        });

        mDataBinding.editI.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
            } else {
                String string = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    mDataBinding.editI.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                } else {
                    handler.postDelayed(runnable, 300);
                }
            }

        });
        // The keyboard send action follows the same now-or-300-ms rule; returning false leaves the
        // default action handling in place.
        mDataBinding.editI.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                } else {
                    handler.postDelayed(runnable, 300);
                }
            }
            return false;
        });

        // One shared touch listener marks input on all three fields as allowed to send.
        mDataBinding.editH.setOnTouchListener(editOnClickListener);
        mDataBinding.editS.setOnTouchListener(editOnClickListener);
        mDataBinding.editI.setOnTouchListener(editOnClickListener);
    }

    /**
     * lastTime is stamped before setHSItoRGB runs, so even a send that is then dropped (isSend
     * off, page hidden, proxy down) still restarts the 250 ms throttle.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setHSItoRGB();
    };

    private View.OnTouchListener editOnClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the initial touch counts; re-enabling isSend here lets typed values go out
            // after a first-load suppression.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isSend = true;
                switch (v.getId()) {
                    case R.id.edit_h:
                        TrackTools.CustromTrackViewOnClick(HSIFragment.this, mDataBinding.editH, "-H数值", false);
                        break;
                    case R.id.edit_s:
                        TrackTools.CustromTrackViewOnClick(HSIFragment.this, mDataBinding.editS, "-S数值", false);
                        break;
                    case R.id.edit_i:
                        TrackTools.CustromTrackViewOnClick(HSIFragment.this, mDataBinding.editI, "-I数值", false);
                        break;
                }
            }
            // Returning false keeps normal focus and cursor handling on the fields. This listener
            // records the tap and lets what the user types be sent.
            return false;
        }
    };

    /**
     * Description: Save the current HSI values and send them to the device or group
     * <p>
     */
    private void setHSL() {
        Log.e("setHSL", "setHSL h =" + this.hue + " s =" + this.saturation + " i =" + this.intensity);
        // The preset record is created on first use and stamped with the current values and time,
        // then saved to the database before the values go to the mesh.
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(this.hue);
        itemHSI4Preset.setSAT(this.saturation);
        itemHSI4Preset.setINT(this.intensity);
        itemHSI4Preset.setTime(System.currentTimeMillis());

        updateDeviceOrGroupParams();

        // Payload is hue as two big-endian bytes, then saturation and intensity, e.g. hue 300
        // (0x012C) with S 50 and I 80 gives 0x01 0x2C 0x32 0x50.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (this.hue >> 8);
        bytes[1] = (byte) (this.hue & 0xff);
        bytes[2] = this.saturation;
        bytes[3] = this.intensity;
        byte[] headBytes = "3".getBytes();
        Log.e("555", "setListeners======发送数据==HSI====headBytes==" + HexUtil.encodeHexStr(headBytes));

        // Frame is a length byte of 4, the value Utils.getXor returns for the four payload bytes,
        // then the payload; it is prefixed with the bytes of the string "3" for the log line.
        byte[] bytes1 = new byte[6];
        bytes1[0] = 4;
        bytes1[1] = Utils.getXor(bytes);
        bytes1[2] = (byte) (this.hue >> 8);
        bytes1[3] = (byte) (this.hue & 0xff);
        bytes1[4] = this.saturation;
        bytes1[5] = this.intensity;
        byte[] bytes2 = new byte[headBytes.length + bytes1.length];
        System.arraycopy(headBytes, 0, bytes2, 0, headBytes.length);
        System.arraycopy(bytes1, 0, bytes2, headBytes.length, bytes1.length);

        lastUpTime = System.currentTimeMillis();

        Log.e("TAG", "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(bytes2));

        // The values reach the group only when the service and its vendor client are both present;
        // otherwise the call ends without feedback, after the database record has already been
        // updated.
        if (null != serviceReference) {
            LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
            if (null != lqVendorClient) {
                LogUtils.log(LogUtils.Type.D, "Test->", "写入HSI数据1次-ctrlHsi-" + DevicesToolActivity.groupId + "-h:" + this.hue + "-S:" + this.saturation + "-i:" + this.intensity);
                // The group address is the static DevicesToolActivity.groupId, so whatever group
                // the activity currently holds receives the values.
                LqHsi lqHsi = LqHsi.valueOf(this.hue, this.saturation, this.intensity);
                lqVendorClient.ctrlHsi(DevicesToolActivity.groupId, lqHsi);
            }
        }
    }


    // Sends the HSI values when sending is allowed, the proxy is connected and the page is visible
    private void setHSItoRGB() {
        // Checked before isSend, so when groupType is 99 this fragment never sends anything.
        if (DevicesToolActivity.groupType == 99) return;
        if (!isSend){
            return;
        };
        // The connection is tested before visibility, so a hidden page still shows the
        // not-connected toast on each attempt.
        if (currentNetwork.isProxyConnected()) {
            Log.e("22", "=======isVisible==hsi=====" + isVisible);
            if (!isVisible) return;
            setHSL();
        } else {
            ToastUitl.showShort(getString(R.string.device_not_conn));
        }
    }

    /**
     * Shows a dialog to name and save the current values as a preset
     *
     * @param renameptile dialog title
     */
    private void setRename(String renameptile) {
        // Two-button dialog of type 6 whose positive button carries the entered name.
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setSingle(false);//是否只有一个按钮
        renameDialog.setTitle(renameptile);
        renameDialog.setType(6);//弹出修改界面的类型
        renameDialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                // An empty name only shows a toast and leaves the dialog open for another try.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }

                // When groupType is 99 nothing is saved, but the dialog is still dismissed as if
                // it had been.
                if (DevicesToolActivity.groupType != 99) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("devTypeFunctionId", devTypeFunctionId);
                    hashMap.put("presetName", name);
                    Gson gson = new Gson();

                    // The preset stores an RGB preview computed with brightness 1 together with
                    // the raw H, S and I, serialized to JSON as presetVal; success is reported by
                    // the observer set up in initData.
                    int[] rgb = ColorUtil.hsb2rgb(HSIFragment.this.hue, HSIFragment.this.saturation / 100f, 1);
                    int color = Color.rgb(rgb[0], rgb[1], rgb[2]);

                    RGB bean = new RGB(Color.red(color), Color.green(color), Color.blue(color));
                    hashMap.put("presetVal", gson.toJson(new ItemHSI(bean, HSIFragment.this.hue, HSIFragment.this.saturation, HSIFragment.this.intensity)));
                    mViewModel.addPreset(hashMap);
                }
                renameDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }


    public void setName() {

        // Public entry for saving a preset; when groupType is 99 no dialog is shown.
        if (DevicesToolActivity.groupType != 99) {
            setRename(getString(R.string.save_preset));
        }
    }
}
