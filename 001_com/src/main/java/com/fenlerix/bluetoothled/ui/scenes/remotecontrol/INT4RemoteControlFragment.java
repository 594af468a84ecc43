/*
 * Shows a brightness control on the remote control screen: a vertical slider and a text box kept
 * in sync, both 0 to 100. The value is held in lum and saved under "cct_int". The runnable sends
 * lum as a "cct" remote command, with the value as ItemINT JSON, through the app's remote control
 * manager. Sends closer than 300 ms to the previous one are delayed by 300 ms on the handler.
 * Static flags of DeviceTool4RemoteControlActivity, together with isSend and isVisible, decide
 * whether a change is sent. An error code 5 on netErre clears stored login data and opens the
 * login screen.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.common.bean.ItemINT;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.databinding.FragmentIntZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import skin.support.utils.SkinPreference;

/**
 * 亮度
 */
public class INT4RemoteControlFragment extends BaseMvvmFragment<FragmentIntZBinding, HSIFViewModel> {

    /**
     * Also passed to sendCommand as the sender tag.
     */
    private final static String TAG = "INT4RemoteControlFragment";

    private long lastDownTime;
    /**
     * isSend gates setSaturation. isPass, set by setPresetValue, makes setDefault force a send.
     */
    private boolean isSend = true, isPass = false;
    private boolean isVisible;
    /**
     * Always kept within 0 to 100, so the byte never wraps.
     */
    private byte lum = 0;
    private LightingService serviceReference;
    private MeshApp mApp;
    private BLEMeshNetwork currentNetwork;
    private int appId;
    /**
     * Time of the last send. Zero means the next change is sent at once instead of being delayed.
     */
    private long lastTime = 0;
    /**
     * Reused across sends; only its INT and time reach the command.
     */
    private ItemCCT itemCCT4Preset;
    private String devTypeFunctionId;
    private Handler handler;
    /**
     * Records the send time before sending. This bounds the delay for a change that arrives within
     * 300 ms.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setSaturation();
    };

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_int_z;
    }

    @Override
    protected void initView() {
        // The no-argument Handler uses the looper of the thread running initView. The delayed
        // sends run there too.
        handler = new Handler();
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        currentNetwork = serviceReference.getCurrentNetwork();
        // Without a network the activity closes. Returning here also skips setListeners, so no
        // sends can start.
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();
        mDataBinding.sbVertical.setIndicatorTextDecimalFormat("0");
        // Restores the last saved brightness, with 1 as the default when nothing is stored.
        int lumT = EasySP.init(getActivity()).getInt("cct_int", 1);
        Log.e("TAG", "initView: =========lumT=======" + lumT);
        lum = (byte) lumT;
        Log.e("xxx", SkinPreference.getInstance().getSkinName());
        // An empty skin name selects the default drawables; any other skin selects the night ones.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.sbVertical.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbVertical.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.sbVertical.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbVertical.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        setListeners();
    }

    @Override
    protected void initData() {
        mViewModel.addPresetLiveData.observe(this, baseBean -> ToastUitl.showShort(getString(R.string.save_succ)));
        mViewModel.netErre.observe(this, integer -> {
            // Code 5 clears every stored login field, then replaces this screen with
            // LoginActivity.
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

    /**
     * Stores the preset brightness. It reaches the views now only if the page is visible;
     * otherwise setDefault applies it later from setUserVisibleHint or onResume.
     */
    public void setPresetValue(ItemINT itemINT, boolean isPass) {
        Log.e("TAG", "setPresetValue: =======itemINT=======" + itemINT.toString());
        lum = (byte) itemINT.getINT();
        this.isPass = isPass;
        if (isVisible) {
            setDefault();
        }
    }

    public void setDefault() {
        // While the activity's isSwitch is false, neither the views nor the send flag change.
        if (!DeviceTool4RemoteControlActivity.isSwitch) {
            return;
        }
        if (isPass) {
            isSend = true;
            // Resetting lastTime makes the text change triggered below send at once.
            lastTime = 0;
        } else {
            // With synch set to 1, the first load consumes fristLoad and suppresses the send
            // caused by filling the views. Later loads send normally.
            if (DeviceTool4RemoteControlActivity.synch == 1 && DeviceTool4RemoteControlActivity.fristLoad) {
                DeviceTool4RemoteControlActivity.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }
        try {
            // setText fires afterTextChanged, which saves the value and may send it. The try
            // guards against views that are not ready yet.
            mDataBinding.sbVertical.setProgress(lum);
            mDataBinding.editInt.setText(String.valueOf(lum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===int===VisibleHint=======" + isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding != null && isVisibleToUser) {
            Log.e("22", "===int===   mDataBinding.isbVertical=======" + mDataBinding.sbVertical);
            if (mDataBinding.sbVertical != null) {
                setDefault();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies lum each time the fragment resumes, subject to the same flags as setDefault.
        setDefault();
    }

    private void setListeners() {
        mDataBinding.sbVertical.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Log.e("TAG", "onRangeChanged: =======leftValue=======" + leftValue);
                // Only user drags change lum. Programmatic progress changes are ignored here.
                if (isFromUser) {
                    isSend = true;
                    int progress = (int) leftValue;
                    lum = (byte) progress;
                    mDataBinding.editInt.setText(progress + "");
                    // Dims the preview in step with the value: progress 40 gives alpha 0.4.
                    mDataBinding.ivLightChange.setAlpha(progress / 100.0f);
                    ((DeviceTool4RemoteControlActivity) getActivity()).setBottomINTGround(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Releasing the slider sends now if the last send was 300 ms ago or more.
                // Otherwise it sends 300 ms later. Repeated releases replace the pending send
                // rather than queue another.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.editInt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = mDataBinding.editInt.getText().toString().trim();
                // Clearing the box writes "0" back. That re-enters this watcher, which then
                // handles "0".
                if (TextUtils.isEmpty(toString)) {
                    s.append("0");
                    return;
                }
                // Strips leading zeros, so "007" becomes "7". The parse below uses the untrimmed
                // text, which Integer.parseInt reads as 7 anyway.
                while (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                int i = Integer.parseInt(toString);
                // Values above 100 clamp to 100. Setting the text re-enters this watcher with
                // "100", which then saves and sends.
                if (i > 100) {
                    lum = (byte) 100;
                    mDataBinding.editInt.setText("100");
                } else {
                    lum = (byte) i;
                }

                mDataBinding.sbVertical.setProgress(lum);

                mDataBinding.editInt.setSelection(mDataBinding.editInt.getText().toString().length());

                // Every accepted edit is saved, so initView restores the latest value.
                EasySP.init(getActivity()).putInt("cct_int", lum);

                // Same 300 ms throttle as the slider release: typing "8", "80" quickly results in
                // one delayed send of 80.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });


    }

    private void setSaturation() {
        Log.e("TAG", "setSaturation: ========isSend=====" + isSend);
        // Changes made while isSend is false are saved and shown but not sent.
        if (!isSend) return;

        Log.e("22", "=======isVisible==cct=====" + isVisible);
        // A hidden page does not send, even when a delayed send fires.
        if (!isVisible) return;

        if (itemCCT4Preset == null) {
            itemCCT4Preset = new ItemCCT();
        }
        // CCT and GM are set to zero but are not copied into the command; only INT and time are
        // sent.
        itemCCT4Preset.setCCT(0);
        itemCCT4Preset.setINT(lum);
        itemCCT4Preset.setGM(0);
        itemCCT4Preset.setTime(System.currentTimeMillis());
        RemoteControlCommandBean mRead = new RemoteControlCommandBean();
        // The target comes from the activity's static groupId, and its node type is looked up from
        // that id.
        mRead.type = DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
        mRead.groupOrDeviceId = DeviceTool4RemoteControlActivity.groupId;
        mRead.groupOrDeviceName = DeviceTool4RemoteControlActivity.groupName;
        mRead.command = "cct";
        ItemINT itemINT = new ItemINT();
        itemINT.setINT(itemCCT4Preset.getINT());
        itemINT.setTime(itemCCT4Preset.getTime());
        mRead.value = new Gson().toJson(itemINT);
        // Updating lastTime here also covers the immediate path, which does not go through the
        // runnable's own update.
        lastTime = System.currentTimeMillis();

        LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-cct_2>" + mRead);
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, mRead);
    }
}
