/*
 * Runs the RGBW colour screen for a mesh light or group: a colour wheel, four seek bars and four
 * number fields all edit the shared fields red, green, blue and w, and each control rewrites the
 * others so they stay in step. Every change is stored in EasySP under the rgbw_r/g/b/w keys and
 * sent through runnable, then custom, then setRGBW, which also writes the colour to the
 * DeviceModeParams table and calls LqVendorClient.ctrlRgbw for DevicesToolActivity.groupId.
 * Sending is gated by isSend, isVisible, the proxy connection and DevicesToolActivity.groupType,
 * and it is throttled by lastTime. Presets go out through the view model's addPreset from
 * setRename, and come back in through setPresetValue. initView must finish before any listener
 * fires, because the listeners use handler, serviceReference and currentNetwork.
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
import com.caltemex.le.mesh.meshframework.LqRgbw;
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
import com.fenlerix.bluetoothled.bean.ItemRGBW;
import com.fenlerix.bluetoothled.databinding.FragmentRgbZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.util.HashMap;

import skin.support.utils.SkinPreference;

@PageId("RGBW控制页面")
public class RGBFragment extends BaseMvvmFragment<FragmentRgbZBinding, HSIFViewModel> {
    /**
     * Taken from MeshApp in initView and possibly null, so every use below checks it before
     * calling setCtrlFrequency or getLqVendorClient.
     */
    private LightingService serviceReference;
    /**
     * custom calls isProxyConnected on this without a null check; initView finishes the activity
     * and returns before setListeners when it is null, so no listener is registered in that case.
     */
    private BLEMeshNetwork currentNetwork;
    private int appId = 0;
    private Handler handler;
    /**
     * Channel values in 0..255, kept as shorts and shared by the wheel, seek bars, edit fields,
     * the preset JSON and the outgoing command.
     */
    private short red, green, blue, w;
    /**
     * Sent unchanged as the last byte of the packet built in setRGBW.
     */
    private short lum = 1;

    /**
     * Set each time runnable runs; the text watchers send only when at least 250 ms have passed
     * since then, and the focus and IME handlers delay a send by 300 ms when the last one was
     * under 300 ms ago.
     */
    private long lastTime = 0;
    private int[] hsb;

    /**
     * Overwritten by the colour wheel listener's third argument. The R, G and B text watchers move
     * the wheel only while it is true, and the wheel listener persists and sends only when its own
     * argument is true.
     */
    private boolean isEditChange = true;
    /**
     * custom drops every send while this is false; setDefault clears it once on first load when
     * synch is 1, and every user-driven change sets it back to true.
     */
    private boolean isSend = true;
    /**
     * When true, setDefault forces isSend on and zeroes lastTime, so the text watchers triggered
     * by its setText calls pass the 250 ms check and send the preset at once.
     */
    private boolean isPass = false; //是否为预设颜色
    private long lastDownTime;
    private long lastUpTime;

    /**
     * Read from the fragment arguments and sent with every preset saved in setRename.
     */
    private String devTypeFunctionId;
    private MeshApp mApp;
    /**
     * The colour last written to the DeviceModeParams table, serialized as JSON by
     * updateDeviceOrGroupParams; setPresetValue replaces it, and setRGBW creates it when it is
     * still null.
     */
    private ItemRGBW itemRGBW4Preset;
    private DeviceModeParamsUtils deviceModeParamsUtils;

    /**
     * Mirrors setUserVisibleHint; custom returns without sending while it is false, so a hidden
     * tab never drives the light.
     */
    private boolean isVisible;


    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    /**
     * The single send step. Because the same instance is both run directly and posted, one
     * handler.removeCallbacks(runnable) cancels every pending delayed copy at once.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        custom();
    };

    @Override
    protected void initView() {
        // Order matters here: arguments and the lighting service are read first, the activity is
        // finished if there is no current network, and the stored colour and the drawables are set
        // up before setListeners attaches handlers that read them.
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        handler = new Handler();
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        // The current network is only fetched when both the service and its mesh exist; otherwise
        // currentNetwork stays null and the screen closes below.
        if (serviceReference != null && serviceReference.getMesh() != null) {
            currentNetwork = serviceReference.getCurrentNetwork();
        }
        // Returning here skips setListeners, so none of the controls can reach custom with a null
        // network.
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();
        mDataBinding.seekT.setMax(100);

        // Restores the last colour from EasySP, defaulting to 255/255/255 with w at 1. These
        // values only fill the fields; the controls show them once setDefault runs.
        int r1 = EasySP.init(getActivity()).getInt("rgbw_r", 255);
        int g1 = EasySP.init(getActivity()).getInt("rgbw_g", 255);
        int b1 = EasySP.init(getActivity()).getInt("rgbw_b", 255);
        int w1 = EasySP.init(getActivity()).getInt("rgbw_w", 1);
        red = (short) r1;
        green = (short) g1;
        blue = (short) b1;
        w = (short) w1;

        Log.e("xxx",SkinPreference.getInstance().getSkinName());
        // An empty skin name selects the default range drawables, and any other name selects the
        // night variants. seekW keeps bg_range_white as its progress drawable in both cases.
        if(SkinPreference.getInstance().getSkinName().isEmpty()){
            mDataBinding.seekB.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekB.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekG.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekR.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekW.setProgressDrawableId(R.drawable.bg_range_white);
            mDataBinding.seekW.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        }else{
            mDataBinding.seekB.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekB.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekG.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekR.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekW.setProgressDrawableId(R.drawable.bg_range_white);
            mDataBinding.seekW.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        // Registered last because every listener depends on handler, serviceReference and
        // currentNetwork, which are set above.
        setListeners();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_rgb_z;
    }

    @Override
    protected void initData() {
        // Observes the preset-save result and the network error codes from the view model for the
        // lifetime of this fragment.
        mViewModel.addPresetLiveData.observe(this, stringBaseBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        mViewModel.netErre.observe(this, msg -> {
            // Error code 5 empties the stored token and profile fields, opens LoginActivity and
            // finishes the current activity.
            if (msg == 5) {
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
     * Opens a RenameDialog titled with name. A confirmed non-empty name sends devTypeFunctionId,
     * presetName and presetVal, the JSON of an ItemRGBW built from the current fields, to
     * mViewModel.addPreset.
     */
    public void setRename(String name) {
        RenameDialog reNameDialog = new RenameDialog(getActivity());
        reNameDialog.setSingle(false);
        reNameDialog.setTitle(name);
        reNameDialog.setType(6);
        reNameDialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);

                // An empty name only shows a toast and leaves the dialog open, so the user can
                // type again.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                } else {
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("devTypeFunctionId", devTypeFunctionId);
                    maps.put("presetName", name);
                    Gson gson = new Gson();
                    // Packs the three channels into an opaque ARGB int, e.g. red 255, green 128,
                    // blue 0 gives 0xFFFF8000, stored alongside the separate channel values.
                    int rgb = Color.rgb((int) red, (int) green, (int) blue);
                    ItemRGBW itemRGBW = new ItemRGBW(rgb, (int) red, (int) green, (int) blue, (int) w);
                    String s = gson.toJson(itemRGBW);
                    maps.put("presetVal", s);
                    mViewModel.addPreset(maps);
                    reNameDialog.dismiss();
                }
            }

            @Override
            public void onNegtiveClick() {
                reNameDialog.dismiss();
            }

        });
        reNameDialog.show();
    }

    /**
     * Removes every pending posted send so runnable cannot fire custom after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===rbg===VisibleHint=======" + isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding != null) {
            if (isVisibleToUser && mDataBinding.seekR != null) {
                setDefault();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies a chosen preset: it stamps the item's time and stores it in the table before copying
     * its channels into the fields, then sets isPass and lets setDefault push the values into the
     * controls. Sending happens through the text watchers that setDefault's setText calls trigger.
     */
    public void setPresetValue(ItemRGBW itemRGBW, boolean pass) {
        itemRGBW4Preset = itemRGBW;
        itemRGBW4Preset.setTime(System.currentTimeMillis());
        updateDeviceOrGroupParams();
        red = (short) itemRGBW.getNumR();
        green = (short) itemRGBW.getNumG();
        blue = (short) itemRGBW.getNumB();
        w = (short) itemRGBW.getNumW();
        isPass = pass;
        setDefault();
    }


    /**
     * Pushes red, green, blue and w into the bottom menu, the seek bars, the edit fields and the
     * wheel. It does nothing while DevicesToolActivity.isSwitch is false.
     */
    public void setDefault() {
        if(!DevicesToolActivity.isSwitch) return;
        if (getActivity() != null) {
            ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(red, green, blue);
        }
        if (isPass) {
            isSend = true;
            lastTime = 0;
        } else {
            // On the first load with synch equal to 1, sending is switched off so that filling the
            // fields does not send the stored colour; fristLoad is cleared so this happens only
            // once.
            if (DevicesToolActivity.synch == 1 && DevicesToolActivity.fristLoad) {
                DevicesToolActivity.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }
        // Each setText fires that field's TextWatcher, which reparses the value, moves its seek
        // bar, persists it and may send it, depending on isSend and the 250 ms check.
        try {
            mDataBinding.seekR.setProgress((int) red);
            mDataBinding.seekG.setProgress((int) green);
            mDataBinding.seekB.setProgress((int) blue);
            mDataBinding.seekW.setProgress((int) w);
            mDataBinding.editR.setText(String.valueOf(red));
            mDataBinding.editG.setText(String.valueOf(green));
            mDataBinding.editB.setText(String.valueOf(blue));
            mDataBinding.editW.setText(String.valueOf(w));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When all three channels are zero, the wheel is set to white instead of to
            // Color.rgb(0, 0, 0).
            if (red == 0 && green == 0 && blue == 0) {
                mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(255, 255, 255));
            } else {
                mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(red, green, blue));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts the serialized itemRGBW4Preset for the current group and scene. When no row exists,
     * it inserts one with id groupId, the group name and the scene id; otherwise it changes only
     * rgbwParams. Callers must set itemRGBW4Preset first.
     */
    private void updateDeviceOrGroupParams() {
        DeviceModeParamsBean paramsBean = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (paramsBean == null) {
            DeviceModeParamsBean deviceModeParamsBean = new DeviceModeParamsBean();
            deviceModeParamsBean.setRgbwParams(new Gson().toJson(itemRGBW4Preset));
            deviceModeParamsBean.setId(String.valueOf(DevicesToolActivity.groupId));
            deviceModeParamsBean.setName(DevicesToolActivity.groupName);
            deviceModeParamsBean.setSceneId(DevicesToolActivity.sceneId);
            deviceModeParamsUtils.insert(deviceModeParamsBean);
        } else {
            paramsBean.setRgbwParams(new Gson().toJson(itemRGBW4Preset));
            deviceModeParamsUtils.update(paramsBean);
        }
    }

    private void setListeners() {

        // Splits the picked ARGB colour into channels by mask and shift, e.g. 0xFF3366CC gives red
        // 0x33=51, green 0x66=102 and blue 0xCC=204. w is left untouched. The fields and the
        // bottom menu update even when the change did not come from the user.
        mDataBinding.colorPickerView.setColorListener((ColorEnvelopeListener) (envelope, fromUser, isEditChange) -> {
            int color = envelope.getColor();
            int red1 = (color & 0x00ff0000) >> 16;
            int green1 = (color & 0x0000ff00) >> 8;
            int blue1 = (color & 0x000000ff);
            red = (short) red1;
            green = (short) green1;
            blue = (short) blue1;

            // Recolours the wheel's selector to the picked colour; the cast assumes the layout
            // gives the wheel a GradientDrawable selector.
            GradientDrawable myGrad = (GradientDrawable) mDataBinding.colorPickerView.getSelectorDrawable();
            myGrad.setColor(Color.rgb(red, green, blue)); //设置颜色
            if (getActivity() != null) {
                ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(red, green, blue);
            }
            // Changes that did not come from the user stop here, after the fields are updated but
            // before the seek bars, edit fields, storage and sending are touched.
            if (!fromUser) {
                return;
            }
            isSend = true;
            try {
                mDataBinding.seekR.setProgress((int) red);
                mDataBinding.seekG.setProgress((int) green);
                mDataBinding.seekB.setProgress((int) blue);
                // These setText calls fire the R, G and B text watchers, which also persist the
                // values and may send them before the send burst below.
                mDataBinding.editR.setText(red + "");
                mDataBinding.editG.setText(green + "");
                mDataBinding.editB.setText(blue + "");

                //调整光标位置
                mDataBinding.editR.setSelection(mDataBinding.editR.getText().toString().length());
                mDataBinding.editG.setSelection(mDataBinding.editG.getText().toString().length());
                mDataBinding.editB.setSelection(mDataBinding.editB.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isEditChange) {
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("rgbw_r", red);
                    EasySP.init(getActivity()).putInt("rgbw_g", green);
                    EasySP.init(getActivity()).putInt("rgbw_b", blue);
                }
            }
            // The lambda's third parameter shadows the field of the same name; this copies it into
            // the field so the text watchers see the wheel's latest flag.
            this.isEditChange = isEditChange;
            // Sends a burst: pending sends are cancelled, one send runs now, and two more are
            // posted at 300 and 600 ms, so the device receives the final colour three times.
            // setCtrlFrequency(0) is called first, and the else branch sets 100 instead.
            if (isEditChange) {
                LogUtils.log(LogUtils.Type.D, "Test->", "色盘选择-写入1-r:" + red + "-g:" + green + "-b:" + blue);
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(this, mDataBinding.colorPickerView, "-色盘", false);
            } else {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
            }
        });

        // Dragging R updates red and its edit field; the field's watcher then moves the wheel,
        // stores the value and sends it when 250 ms have passed since the last send.
        mDataBinding.seekR.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    int value = (int) leftValue;
                    red = (short) value;
                    mDataBinding.editR.setText(String.valueOf(red));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                //1、快速点击
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (DevicesToolActivity.groupType != 99) {
                    int r = (int) view.getRangeSeekBarState()[0].value;
                    EasySP.init(getActivity()).putInt("rgbw_r", r);
                }

                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(RGBFragment.this, mDataBinding.seekR, "-R滑动条", false);
            }
        });
        mDataBinding.editR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = mDataBinding.editR.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    s.append("0");
                    return;
                } else {
                    while (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    short progress = Short.parseShort(num);
                    if (progress > 255) {
                        mDataBinding.editR.setText("255");
                        red = 255;
                    } else {
                        red = progress;
                    }

                    mDataBinding.editR.setSelection(mDataBinding.editR.getText().toString().length()); //调整光标位置
                    // The wheel follows the typed value only while isEditChange is true, i.e.
                    // after the wheel's last report carried that flag.
                    if (isEditChange) {

                        try {
                            Log.e("22", "======red=======" + red);
                            Log.e("22", "======green=======" + green);
                            Log.e("22", "======blue=======" + blue);
                            mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(red, green, blue));

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    mDataBinding.seekR.setProgress(red);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("rgbw_r", red);
                }
                // Throttles typing: with lastTime at 1000 ms, an edit at 1100 ms sends nothing and
                // one at 1300 ms sends, because 1300 − 1000 ≥ 250.
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                }
            }
        });
        // Same as the R bar, but for green.
        mDataBinding.seekG.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    Log.e(TAG, "onRangeChanged: ======leftValue=====" + leftValue);
                    Log.e(TAG, "onRangeChanged: ======rightValue=====" + rightValue);
                    int value = (int) leftValue;
                    Log.e(TAG, "onRangeChanged: ======value=====" + value);
                    green = (short) value;
                    Log.e(TAG, "onRangeChanged: ======green=====" + green);
                    mDataBinding.editG.setText(String.valueOf(green));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                //1、快速点击
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                if (DevicesToolActivity.groupType != 99) {
                    int g = (int) view.getRangeSeekBarState()[0].value;
                    EasySP.init(getActivity()).putInt("rgbw_g", g);
                }
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(RGBFragment.this, mDataBinding.seekG, "-G滑动条", false);
            }
        });

        mDataBinding.editG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = mDataBinding.editG.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    s.append("0");
                    return;
                } else {
                    while (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    Log.e(TAG, "afterTextChanged: =======num=======" + num);
                    short progress = Short.parseShort(num);
                    if (progress > 255) {
                        mDataBinding.editG.setText("255");
                        green = 255;
                    } else {
                        green = progress;
                    }
                    Log.e(TAG, "afterTextChanged: =======green=======" + green);

                    try {
                        mDataBinding.seekG.setProgress(green);
                        mDataBinding.editG.setSelection(mDataBinding.editG.getText().toString().length()); //调整光标位置
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isEditChange) {
                        try {
                            mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(red, green, blue));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("rgbw_g", green);
                }

                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                }
            }
        });

        // Same as the R bar, but for blue.
        mDataBinding.seekB.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    int value = (int) leftValue;
                    blue = (short) value;
                    mDataBinding.editB.setText(String.valueOf(blue));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                //1、快速点击
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (DevicesToolActivity.groupType != 99) {
                    int b = (int) view.getRangeSeekBarState()[0].value;
                    EasySP.init(getActivity()).putInt("rgbw_b", b);
                }
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(RGBFragment.this, mDataBinding.seekB, "-B滑动条", false);
            }
        });

        mDataBinding.editB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = mDataBinding.editB.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    s.append("0");
                    return;
                } else {
                    while (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    short progress = Short.parseShort(num);
                    if (progress > 255) {
                        mDataBinding.editB.setText("255");
                        blue = 255;
                    } else {
                        blue = progress;
                    }
                    try {
                        mDataBinding.seekB.setProgress(blue);
                        mDataBinding.editB.setSelection(mDataBinding.editB.getText().toString().length()); //调整光标位置
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isEditChange) {
                        try {
                            mDataBinding.colorPickerView.selectByHsvColor(Color.rgb(red, green, blue));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("rgbw_b", blue);
                }
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                }
            }
        });

        // Same as the R bar, but for the white channel w.
        mDataBinding.seekW.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    int value = (int) leftValue;
                    w = (short) value;
                    mDataBinding.editW.setText(String.valueOf(w));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                //1、快速点击
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (DevicesToolActivity.groupType != 99) {
                    int w1 = (int) view.getRangeSeekBarState()[0].value;
                    EasySP.init(getActivity()).putInt("rgbw_w", w1);
                }
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(RGBFragment.this, mDataBinding.seekW, "-W滑动条", false);
            }
        });

        mDataBinding.editW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = mDataBinding.editW.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    s.append("0");
                    return;
                } else {
                    while (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    short progress = Short.parseShort(num);
                    if (progress > 255) {
                        mDataBinding.editW.setText("255");
                        w = 255;
                    } else {
                        w = progress;
                    }
                    try {
                        mDataBinding.seekW.setProgress(w);
                        mDataBinding.editW.setSelection(mDataBinding.editW.getText().toString().length()); //调整光标位置
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("rgbw_w", w);
                }
                if (System.currentTimeMillis() - lastTime >= 250) {
                    runnable.run();
                }
            }
        });

        // On focus the cursor moves to the end of the field. On losing focus an empty field is
        // reset to "0" and pending sends are cancelled; if the last send was under 300 ms ago, a
        // send is posted 300 ms later, otherwise one runs at once.
        mDataBinding.editR.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editR.setSelection(mDataBinding.editR.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editR.getText().toString().trim()))
                    mDataBinding.editR.setText("0");
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editG.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editG.setSelection(mDataBinding.editG.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editG.getText().toString().trim()))
                    mDataBinding.editG.setText("0");
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editB.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editB.setSelection(mDataBinding.editB.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editB.getText().toString().trim()))
                    mDataBinding.editB.setText("0");
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editW.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editW.setSelection(mDataBinding.editW.getText().toString().length());
            } else {
                if (TextUtils.isEmpty(mDataBinding.editW.getText().toString().trim()))
                    mDataBinding.editW.setText("0");
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // Pressing the keyboard's send action in the W field applies the same 300 ms rule.
        // Returning false leaves the default IME handling in place.
        mDataBinding.editW.setOnEditorActionListener((v, actionId, event) -> {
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

        mDataBinding.editR.setOnTouchListener(editOnClickListener);
        mDataBinding.editG.setOnTouchListener(editOnClickListener);
        mDataBinding.editB.setOnTouchListener(editOnClickListener);
        mDataBinding.editW.setOnTouchListener(editOnClickListener);

    }

    /**
     * Records a tracking event for whichever edit field is pressed, on ACTION_DOWN only. Returning
     * false lets the field still take focus and place the cursor.
     */
    private View.OnTouchListener editOnClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                switch (view.getId()) {
                    case R.id.edit_r:
                        TrackTools.CustromTrackViewOnClick(RGBFragment.this, mDataBinding.editR, "-R数值", false);
                        break;
                    case R.id.edit_g:
                        TrackTools.CustromTrackViewOnClick(RGBFragment.this, mDataBinding.editG, "-G数值", false);
                        break;
                    case R.id.edit_b:
                        TrackTools.CustromTrackViewOnClick(RGBFragment.this, mDataBinding.editB, "-B数值", false);
                        break;
                    case R.id.edit_w:
                        TrackTools.CustromTrackViewOnClick(RGBFragment.this, mDataBinding.editW, "-W数值", false);
                        break;
                }
            }
            return false;
        }
    };

    /**
     * The gate before any mesh write. It returns at once for groupType 99 or while isSend is
     * false; when the proxy is connected but the tab is hidden it also returns; with no proxy
     * connection it shows a toast on the UI thread instead of sending.
     */
    private void custom() {
        if (DevicesToolActivity.groupType == 99) {
            return;
        }
        if (!isSend) {
            return;
        }
        if (currentNetwork.isProxyConnected()) {
            Log.e("22", "=======isVisible==rgb=====" + isVisible);
            if (!isVisible) {
                return;
            }
            setRGBW();
        } else {
            ThreadUtil.runOnUIThread(() -> {
                ToastUitl.showShort(getString(R.string.device_not_conn));
            });
        }
    }

    private static final String TAG = "RGBFragment";

    /**
     * Copies the current channels into itemRGBW4Preset and stores it in the table on every send,
     * then issues the mesh command. Each call therefore costs one table write and one ctrlRgbw
     * call.
     */
    private void setRGBW() {

        if (itemRGBW4Preset == null) {
            itemRGBW4Preset = new ItemRGBW();
        }
        itemRGBW4Preset.setNumB((int) blue);
        itemRGBW4Preset.setNumG((int) green);
        itemRGBW4Preset.setNumR((int) red);
        itemRGBW4Preset.setNumW((int) w);
        itemRGBW4Preset.setTime(System.currentTimeMillis());
        updateDeviceOrGroupParams();

        // Each channel is masked to its low 8 bits, so 255 becomes byte 0xFF, which is -1 as a
        // Java byte. Utils.getXor is applied to these five bytes.
        byte[] data = new byte[5];
        data[0] = (byte) (red & 0xFF);
        data[1] = (byte) (green & 0xFF);
        data[2] = (byte) (blue & 0xFF);
        data[3] = (byte) (w & 0xFF);
        data[4] = (byte) lum;

        String headCode = "6";
        byte[] headBytes = headCode.getBytes();
        Log.e("22", "======发送数据==RGB====headBytes==" + HexUtil.encodeHexStr(headBytes));
        // The first byte, 0x05, equals the five payload bytes that follow the checksum. result3 is
        // this array prefixed by the bytes of "6" and goes only to the log.
        byte[] scanOrder = {
                0x05,
                Utils.getXor(data), //刷新数据后需要计算
                (byte) (red & 0xFF),
                (byte) (green & 0xFF),
                (byte) (blue & 0xFF),
                (byte) (w & 0xFF),
                (byte) lum,
        };
        byte[] result3 = new byte[headBytes.length + scanOrder.length];
        System.arraycopy(headBytes, 0, result3, 0, headBytes.length);
        System.arraycopy(scanOrder, 0, result3, headBytes.length, scanOrder.length);

        // Records when the latest packet was built.
        lastUpTime = System.currentTimeMillis();
        Log.e("TAG", "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(result3));
        //发送数据
        if (serviceReference != null) {
            LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
            if (lqVendorClient != null) {
                LogUtils.log(LogUtils.Type.D, "Test->", "写入RGBW数据1次-ctrlRgbw-" + DevicesToolActivity.groupId);
                // The write itself: LqRgbw.valueOf takes the four channel values, and ctrlRgbw
                // addresses them to DevicesToolActivity.groupId. It is skipped silently when the
                // service or its vendor client is null.
                LqRgbw lqRgbw = LqRgbw.valueOf((int) red, (int) green, (int) blue, (int) w);
                lqVendorClient.ctrlRgbw(DevicesToolActivity.groupId, lqRgbw);
            }
        }
    }

    /**
     * Opens the preset name dialog, except when groupType is 99, in which case nothing happens.
     */
    public void setName() {
        if (DevicesToolActivity.groupType == 99) return;
        setRename(getString(R.string.save_preset));
    }

}
