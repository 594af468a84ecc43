/*
 * Drives a light's intensity from 0 to 100 through a vertical slider and a number field that stay
 * in step through the shared lum byte. Each change is sent over the mesh by setSaturation, which
 * also stores the value as the device's or group's local CCT parameters. Sends go through one
 * runnable that records when it last ran, so quick edits are spaced about 300 ms apart and a
 * slider release is sent three times. Unless groupType is 99, the value is kept under "cct_int"
 * and can be saved as a server preset through HSIFViewModel. A preset set from outside is shown
 * and sent when the page is visible.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqCct;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.databinding.FragmentIntZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.util.HashMap;

import skin.support.utils.SkinPreference;

/**
 * Intensity page of DevicesToolActivity; it reads that activity's static groupId, groupType,
 * sceneId and sync flags rather than its own arguments.
 */
@PageId("INT控制页面")
public class INTFragment extends BaseMvvmFragment<FragmentIntZBinding, HSIFViewModel> {

    private MeshApp mApp;
    private LightingService serviceReference;
    private BLEMeshNetwork currentNetwork;
    private int appId;
    private Handler handler;
    /**
     * isSend gates every send in setSaturation; isPass is set by setPresetValue and picks the
     * branch taken in setDefault.
     */
    private boolean isSend = true, isPass = false;
    /**
     * Intensity 0 to 100, held as a byte; 100 still fits because a byte reaches 127.
     */
    private byte lum=0;
    private DeviceModeParamsUtils deviceModeParamsUtils;
    private ItemINT itemINT4Preset;
    /**
     * Time the runnable last ran. Edits within 300 ms of it are delayed instead of sent at once.
     */
    private long lastTime = 0L;
    private long lastDownTime;
    private String devTypeFunctionId;
    /**
     * Mirrors setUserVisibleHint; setSaturation sends nothing while this is false.
     */
    private boolean isVisible;

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());

        handler = new Handler();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        mApp = (MeshApp) (requireActivity()).getApplication();
        serviceReference = mApp.getLightingService();
        currentNetwork = serviceReference.getCurrentNetwork();
        // Without a current network, the page closes before listeners are set, so no other path
        // here can reach currentNetwork as null.
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            requireActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();
        mDataBinding.sbVertical.setIndicatorTextDecimalFormat("0");
        // Starts from the last stored intensity, which defaults to 1.
        int lumT = EasySP.init(getActivity()).getInt("cct_int", 1);
        Log.e("TAG", "initView: =========lumT======="+lumT);
        lum = (byte) lumT;
        Log.e("xxx", SkinPreference.getInstance().getSkinName() );
        // An empty skin name picks the plain slider drawables; any other skin picks the _night
        // ones.
        if(SkinPreference.getInstance().getSkinName().isEmpty()){
            mDataBinding.sbVertical.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbVertical.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        }else {
            mDataBinding.sbVertical.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbVertical.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        setListeners();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_int_z;
    }

    @Override
    protected void initData() {


        mViewModel.addPresetLiveData.observe(this, baseBean -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });

        // Code 5 wipes the stored token and profile fields, opens login and closes this page.
        mViewModel.netErre.observe(this, code -> {
            if (code == 5) {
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


    private void setRename(String title) {

        RenameDialog renameDialog = new RenameDialog(getActivity());

        renameDialog.setSingle(false);

        renameDialog.setTitle(title);

        renameDialog.setType(6);
        renameDialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(final String name) {
                Log.e("22", "===setRename====name=====" + name);

                // An empty name keeps the dialog open.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                }
                // For groupType 99 nothing is posted, yet the dialog still closes. The preset
                // value is the current lum wrapped in an ItemINT and written as JSON.
                if (DevicesToolActivity.groupType != 99) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("devTypeFunctionId", devTypeFunctionId);
                    map.put("presetName", name);
                    map.put("presetVal", new Gson().toJson(new ItemINT(lum)));

                    mViewModel.addPreset(map);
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


    /**
     * Applies a preset from the host. It is shown and sent at once only when visible; otherwise
     * setUserVisibleHint or onResume applies it later through setDefault.
     */
    public void setPresetValue(ItemINT itemINT, boolean isPass) {
        Log.e("TAG", "setPresetValue: =======itemINT======="+itemINT.toString());
        this.itemINT4Preset = itemINT;
        this.lum = (byte)  (itemINT.getINT());


        this.isPass = isPass;
        if (isVisible) {
            setDefault();
        }
    }

    /**
     * Shows lum on the slider and field, then sends it, but only while
     * DevicesToolActivity.isSwitch is set. With synch 1, the first call after fristLoad is shown
     * but not sent. It clears fristLoad, so later calls send.
     */
    public void setDefault() {
        if(!DevicesToolActivity.isSwitch)return;
        if (isPass) {
            isSend = true;
            // Zero makes the next edit through the field send at once instead of waiting 300 ms.
            lastTime = 0L;
        } else {
            isSend = true;
            Log.e("22", "INT---setDefault" + DevicesToolActivity.fristLoad);
            if (DevicesToolActivity.synch == 1 && DevicesToolActivity.fristLoad) {
                DevicesToolActivity.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }

        }
        Log.e("22", "INT---setDefault" + "--lum" + (int) lum);
        try {
            mDataBinding.sbVertical.setProgress( (lum));
            // Setting the text also fires the TextWatcher below, which stores the value and may
            // send it as well.
            mDataBinding.editInt.setText(String.valueOf(lum));
        } catch (Exception e) {
            e.printStackTrace();

        }

        setSaturation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//判断当前页面是否显示

        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===int===VisibleHint=======" + isVisibleToUser);
        isVisible = isVisibleToUser;
        // The hint can arrive before the view exists, when mDataBinding is still null; onResume
        // covers that case.
        if (mDataBinding != null) {
            if (isVisibleToUser) {
                Log.e("22", "===int===   mDataBinding.isbVertical=======" + mDataBinding.sbVertical);
                if(mDataBinding.sbVertical != null){
                    setDefault();
                }

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setDefault();
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Drops pending delayed sends so none run after the views are gone.
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }

    private void setListeners() {
        mDataBinding.sbVertical.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Log.e("TAG", "onRangeChanged: =======leftValue======="+leftValue );
                // Only drags by the user change lum; values pushed by setProgress from code are
                // ignored here. For example, 50 sets the light icon's alpha to 0.5.
                if (isFromUser) {
                    isSend = true;
                    //将leftValue的值进行换算
                    int percentage = (int) leftValue;
                    lum = (byte) percentage;
                    mDataBinding.editInt.setText("" + percentage);
                    mDataBinding.ivLightChange.setAlpha(percentage/100f);
                    ((DevicesToolActivity)requireActivity()).setBottomINTGround(percentage);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    // Set to 100 while dragging and back to 0 on release.
                    serviceReference.setCtrlFrequency(100);
                }

                if (System.currentTimeMillis() - lastDownTime < 250L) {
                    handler.removeCallbacks(runnable);
                }

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (DevicesToolActivity.groupType != 99) {
                    float v = view.getRangeSeekBarState()[0].value;
                    int percentage = (int) v;
                    // Stores the slider's final position, read from its state rather than from
                    // lum.
                    EasySP.init(getActivity()).putInt("cct_int", percentage);
                }
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                // One release sends now, then twice more at 300 and 600 ms; the first removal
                // drops sends still queued from earlier.
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300L);
                handler.postDelayed(runnable, 600L);
                TrackTools.CustromTrackViewOnClick(INTFragment.this, mDataBinding.sbVertical, "-亮度滑块", false);
            }
        });

        mDataBinding.editInt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handler.removeCallbacks(runnable);
                    // If the last send ran less than 300 ms ago, this one is queued 300 ms ahead;
                    // for example, pressing Done 200 ms after a send sends 300 ms later.
                    if (System.currentTimeMillis() - lastTime < 300L) {
                        handler.postDelayed(runnable, 300L);
                    } else {
                        runnable.run();
                    }

                    return true;
                }
                return false;
            }
        });
        mDataBinding.editInt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // Each edit made below fires this watcher again: an empty field becomes "0", and
                // leading zeros are stripped one at a time, so "007" ends as "7".
                String s = mDataBinding.editInt.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    arg0.append("0");
                    return;
                }
                while (arg0.length() > 1 && arg0.toString().startsWith("0")) {
                    arg0.delete(0, 1);
                }
                int v = Integer.parseInt(s);
                // Anything above 100 is clamped, and the text is rewritten to "100", which runs
                // the watcher once more.
                if (v > 100) {
                    lum = 100;
                    mDataBinding.editInt.setText("100");
                } else {
                    lum = (byte) v;
                }
                mDataBinding.sbVertical.setProgress( (lum));
                // Keeps the cursor at the end after text is rewritten.
                mDataBinding.editInt.setSelection(mDataBinding.editInt.getText().toString().length());
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("cct_int", lum);
                }
                handler.removeCallbacks(runnable);
                // Same 300 ms spacing as the Done key, so typing several digits quickly queues one
                // send instead of many.
                if (System.currentTimeMillis() - lastTime < 300L) {
                    handler.postDelayed(runnable, 300L);
                } else {
                    runnable.run();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });
        mDataBinding.editInt.setOnTouchListener(editOnClickListener);
    }

    private View.OnTouchListener editOnClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only logs a tap on the field; returning false leaves the touch to the field itself.
            if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() == R.id.edit_int) {

                TrackTools.CustromTrackViewOnClick(INTFragment.this, mDataBinding.editInt, "-亮度数值", false);
            }
            return false;
        }
    };

    /**
     * Single send path for the slider, the field and setDefault. It stamps lastTime before
     * sending, which the 300 ms checks read.
     */
    private final Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setSaturation();
    };

    private void setSaturation() {
        // Group type 99 never sends, stores or saves presets anywhere on this page.
        if (DevicesToolActivity.groupType == 99) {
            return;
        }
        Log.e("TAG", "setSaturation: ========isSend====="+isSend);
        if (!isSend) return;
        // Without a proxy connection it only shows a toast; with one, nothing is sent while the
        // page is hidden.
        if (currentNetwork.isProxyConnected()) {
            Log.e("22", "=======isVisible==cct=====" + isVisible);
            if (!isVisible) return;

            byte[] temp = {0x00, 0x00, lum, 0x00};
            byte[] headBytes = "4".getBytes();

            Log.e("22", "======发送数据==CCT====headBytes==" + HexUtil.encodeHexStr(headBytes));
            byte[] bytes01 = {0x04, Utils.getXor(temp), 0x00, 0x00, lum, 0x00};
            byte[] comBytes = new byte[headBytes.length + bytes01.length];
            System.arraycopy(headBytes, 0, comBytes, 0, headBytes.length);
            System.arraycopy(bytes01, 0, comBytes, headBytes.length, bytes01.length);
            Log.e("TAG", "=====setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(comBytes));
            // The stored preset gets the current lum and a timestamp, and it is saved locally
            // before the mesh command goes out.
            if (itemINT4Preset == null) {
                itemINT4Preset = new ItemINT();
            }
            itemINT4Preset.setINT(lum);
            itemINT4Preset.setTime(System.currentTimeMillis());
            updateDeviceOrGroupParams();

            if (serviceReference != null) {
                LqVendorClient lqVendorClient = serviceReference.getLqVendorClient();
                if (lqVendorClient != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "写入CCT(INT)数据1次-ctrlCct-" +DevicesToolActivity.groupId);
                    // The command goes to DevicesToolActivity.groupId with lum in the middle slot.
                    LqCct valueOf = LqCct.valueOf(0x00, lum, 0x00);
                    lqVendorClient.ctrlCct(DevicesToolActivity.groupId, valueOf);
                }
            }
        } else {
            ToastUitl.showShort(getString(R.string.device_not_conn));
        }
    }

    /**
     * Opens the preset name dialog, except for groupType 99.
     */
    public void setName() {

        if (DevicesToolActivity.groupType != 99) {
            setRename(getString(R.string.save_preset));
        }
    }

    /**
     * Local parameters are keyed by groupId as text plus sceneId. A first save inserts a row with
     * the id, name and scene; later saves overwrite only the CCT JSON.
     */
    private void updateDeviceOrGroupParams() {
        DeviceModeParamsBean params = deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (params == null) {
            DeviceModeParamsBean paramsBean = new DeviceModeParamsBean();
            paramsBean.setCctParams(new Gson().toJson(itemINT4Preset));
            paramsBean.setId(String.valueOf(DevicesToolActivity.groupId));
            paramsBean.setName(DevicesToolActivity.groupName);
            paramsBean.setSceneId(DevicesToolActivity.sceneId);
            deviceModeParamsUtils.insert(paramsBean);
        } else {
            params.setCctParams(new Gson().toJson(itemINT4Preset));
            deviceModeParamsUtils.update(params);
        }
    }
}
