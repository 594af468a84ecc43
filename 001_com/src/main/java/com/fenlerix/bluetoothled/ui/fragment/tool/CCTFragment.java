/*
 * Lets the user set the color temperature, brightness and green/magenta tint of the current mesh
 * group, using an arc slider, two range sliders and three text fields, and sends the result to the
 * lights. initView checks that the service and network exist, picks one of three temperature
 * ranges (areType), restores the values stored for that range, and attaches the listeners last.
 * Every control writes into the shared fields min, saturation, lum and mg and then drives the
 * single runnable, which calls setSaturation. setSaturation sends only when groupType is not 99,
 * isSend is set, the proxy is connected and the view is visible, and it also saves the values to
 * the group's mode record.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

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
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.bean.ItemCCT;
import com.fenlerix.bluetoothled.databinding.FragmentCctZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.view.ArcSeekBar;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.db.DeviceModeParamsUtils;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.util.HashMap;

import skin.support.utils.SkinPreference;

@PageId("CCT控制页面")
public class CCTFragment extends BaseMvvmFragment<FragmentCctZBinding, CCTFViewModel> {
    /**
     * Step index on the arc slider. The sent temperature is min * 100 plus the range start, so min
     * 31 in range 0 gives 2500 + 3100 = 5600 K.
     */
    private int min;
    private Handler handler;
    /**
     * Color temperature in kelvin that setSaturation sends. The slider, the buttons and the
     * temperature field keep it in step with min. Values such as 8500 fit easily in a short.
     */
    private short saturation;
    /**
     * Brightness from 0 to 100, sent as one byte. It starts at 1 and is restored from the
     * "cct_lum-" key of the active range.
     */
    private byte lum = (byte) 1;
    /**
     * Green/magenta tint encoded as 0 to 100, with 50 as neutral. The shown value is (mg - 50) /
     * 5, so mg 75 shows 5 and mg 0 shows -10.
     */
    private byte mg = (byte) 0;
    private MeshApp mApp;
    private LightingService serviceReference;
    private BLEMeshNetwork currentNetwork;
    private String devTypeFunctionId;
    private int appId;

    /**
     * Reads and writes the record for each group and scene, where updateDeviceOrGroupParams stores
     * the CCT values as JSON.
     */
    private DeviceModeParamsUtils deviceModeParamsUtils;//组当前模式参数
    /**
     * The CCT values last applied, either from a preset in setPresetValue or built by
     * setSaturation. It is serialized into the group's mode record.
     */
    private ItemCCT itemCCT4Preset;
    /**
     * Selects the temperature range. 0 is 2500–8500 K in 60 steps, 1 is 2700–6500 K in 38 steps,
     * and 2 runs from changeStart to changeEnd of changeDateBean. It is also part of every stored
     * preference key, so each range keeps its own values.
     */
    private int areType = 0;//专业版数据区间


    /**
     * Custom range parsed from the stored "cct_change" JSON. Only code running with areType 2
     * reads it, because it can be null otherwise.
     */
    FunctionBean.DataBean changeDateBean;
    private long lastDownTime;
    /**
     * Mirrors setUserVisibleHint. setSaturation sends nothing while this is false, and
     * setPresetValue refreshes the controls only while it is true.
     */
    private boolean isVisible;

    @Override
    public CCTFViewModel initViewModel() {
        return new CCTFViewModel(mContext);
    }

    @Override
    protected void initView() {
        deviceModeParamsUtils = new DeviceModeParamsUtils(getActivity());
        // This Handler uses the looper of the thread running initView. It delays and cancels
        // runnable so that sends are throttled.
        handler = new Handler();


        // devTypeFunctionId is needed only when setRename saves a preset. Without arguments it
        // stays null.
        if (getArguments() != null) {
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }

        // Each of the three checks below shows a network toast, finishes the host activity and
        // returns before the listeners are attached.
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        if (serviceReference == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            requireActivity().finish();
            return;
        }
        // Frequency 0 is the idle value. Each slider sets it to 100 while dragging and back to 0
        // on release or on a button press.
        serviceReference.setCtrlFrequency(0);
        currentNetwork = serviceReference.getCurrentNetwork();
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            requireActivity().finish();
            return;
        }
        if (currentNetwork.getApplication() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            requireActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();
        // The night check chooses the outer ring background and the color of the unfilled arc.
        if (isNight()) {
            mDataBinding.arcSeekBarAsBg.setBackgroundResource(R.drawable.bg_cct_center_outside_night);
            mDataBinding.arcSeekBarAsBg.setNormalColor(Color.parseColor("#1fffffff"));
        } else {
            mDataBinding.arcSeekBarAsBg.setBackgroundResource(R.drawable.bg_cct_center_outside);
            mDataBinding.arcSeekBarAsBg.setNormalColor(Color.parseColor("#F3F5F7"));
        }
        // The range is chosen only when the host has a list name. Otherwise areType stays 0, and
        // min and saturation keep their defaults of 0 until a control or a preset changes them.
        if (DevicesToolActivity.listName != null) {
            String cct_change = EasySP.init(MeshApp.getContext()).getString("cct_change", "");
            // Gson returns null for an empty string, so the parsed bean is used only inside the
            // non-empty branch below.
            changeDateBean = new Gson().fromJson(cct_change, FunctionBean.DataBean.class);

            if (!TextUtils.isEmpty(cct_change)) {
                // The step count comes from the custom bounds. For example, a range of 3000 to
                // 6000 gives (6000 - 3000) / 100 = 30 steps.
                mDataBinding.areSeek.setMax((changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100);
                areType = 2;

                // The stored step index is turned back into kelvin and clamped to the bounds. An
                // index larger than the current range allows therefore lands on the range end
                // rather than beyond it.
                min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                saturation = (short) (min * 100 + changeDateBean.getChangeStart());
                //恢复
                if (saturation < changeDateBean.getChangeStart()) {
                    saturation = changeDateBean.getChangeStart().shortValue();
                } else if (saturation > changeDateBean.getChangeEnd()) {
                    saturation = changeDateBean.getChangeEnd().shortValue();
                }
                // Groups whose type name contains the RGB marker get the G/M slider and field. For
                // other groups these stay hidden, and setSaturation forces mg to the neutral 50.
                if (TrackTools.getLightGroupType(DevicesToolActivity.listName).contains("RGB灯")) {
                    mDataBinding.relativeGm.setVisibility(View.VISIBLE);
                    mDataBinding.editGm.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.relativeGm.setVisibility(View.GONE);
                    mDataBinding.editGm.setVisibility(View.GONE);
                }
            } else {
                if (TrackTools.getLightGroupType(DevicesToolActivity.listName).contains("RGB灯")) {
                    mDataBinding.relativeGm.setVisibility(View.VISIBLE);
                    mDataBinding.editGm.setVisibility(View.VISIBLE);
                    mDataBinding.areSeek.setMax(60);
                    areType = 0;
                    min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                    saturation = (short) (min * 100 + 2500);
                    //恢复
                    if (saturation < 2500) saturation = 2500;
                    else if (saturation > 8500) saturation = 8500;

                } else {
                    mDataBinding.relativeGm.setVisibility(View.GONE);
                    mDataBinding.editGm.setVisibility(View.GONE);

                    // Names with these model codes, or names matched by StringUtil.arrayIsContains
                    // with "B", use the narrower range 1 of 2700–6500 K with 38 steps.
                    if (DevicesToolActivity.listName.contains("120B") || DevicesToolActivity.listName.contains("220B") || DevicesToolActivity.listName.contains("450B") || DevicesToolActivity.listName.contains("350B")
                            || StringUtil.arrayIsContains(DevicesToolActivity.listName, "B")) {
                        mDataBinding.areSeek.setMax(38);
                        areType = 1;
                        min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                        saturation = (short) (min * 100 + 2700);
                        //恢复
                        if (saturation < 2700) saturation = 2700;
                        else if (saturation > 6500) saturation = 6500;
                    } else {
                        mDataBinding.areSeek.setMax(60);
                        areType = 0;
                        min = EasySP.init(getActivity()).getInt("cct_sa-" + areType, 0);
                        saturation = (short) (min * 100 + 2500);
                        //恢复
                        if (saturation < 2500) saturation = 2500;
                        else if (saturation > 8500) saturation = 8500;
                    }
                }
            }

        }

        // Tint and brightness are read only after areType is final, because their keys include it.
        // Without stored values they default to 0 and 1.
        mg = (byte) EasySP.init(getActivity()).getInt("cct_mg-" + areType, 0);
        lum = (byte) EasySP.init(getActivity()).getInt("cct_lum-" + areType, 1);
        Log.e("TAG", areType + "initView: ========itemCCT=======" + saturation);
        // Shows the temperature in hundreds, so 5600 shows 56. The text watcher is attached later
        // in setListeners, so this line sends nothing.
        mDataBinding.editColorTem.setText("" + (saturation / 100));
        Log.e("xxx", SkinPreference.getInstance().getSkinName());
        // A non-empty skin name is treated as the night skin and switches the slider drawables to
        // their night versions.
        if (!SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekT.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekT.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekMg.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        } else {
            mDataBinding.seekT.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekT.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekMg.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        }
        // The listeners are attached last so that the restore steps above set the fields without
        // firing watchers or sends.
        setListeners();
    }

    @Override
    protected void initData() {
        //添加预置成功
        mViewModel.addPresetLiveData.observe(this, o -> {
            // Confirms that the addPreset request started from setRename succeeded.
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        mViewModel.netErre.observe(this, integer -> {
            // Error code 5 clears the stored login fields, opens the login screen and closes the
            // host activity.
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
     * 设置默认参数值
     */
    public void setDefault() {
        Log.e("TAG", "setDefault: ======isSend====cct===="+isSend );
        // Does nothing unless the host's isSwitch flag is set.
        if (!DevicesToolActivity.isSwitch) return;
        // After a preset (isPass), sending is turned on and lastTime is reset to 0. The next
        // throttle check then sees more than 300 ms since the last send and sends at once. On the
        // first load with synch 1, sending is turned off so that filling the controls from stored
        // values sends no command.
        if (isPass) {
            isSend = true;
            lastTime = 0;
        }else {
            if (DevicesToolActivity.synch ==1&& DevicesToolActivity.fristLoad) {
                DevicesToolActivity.fristLoad = false;
                isSend = false;
            } else {
                isSend = true;
            }
        }
        Log.e("TAG", "setDefault: ======isSend====cct===="+isSend );
        // The stored index can exceed the step count of the smaller ranges. It is capped at 38 for
        // range 1, or at the custom step count for range 2, before it reaches the slider.
        if (areType == 1) {
            if (min > 38) min = 38;
        } else  if (areType == 2) {
            if (min > (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100) {
                min = (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100;
            }
        }
        // Setting the G/M and brightness text fires their watchers, and these call runnable. This
        // restore can therefore send a command whenever isSend is true.
        try {
            mDataBinding.areSeek.setProgress(min);
            mDataBinding.seekMg.setProgress(mg);
            mDataBinding.seekT.setProgress(lum);

            mDataBinding.editGm.setText(getGMStr(mg));
            mDataBinding.editT.setText(String.valueOf(lum));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records visibility, which setSaturation checks before sending. When the fragment becomes
     * visible after initView has created the binding, the stored or preset values are applied
     * again through setDefault.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===cct===VisibleHint=======" + isVisibleToUser);
        Log.e("22", "===cct===isPass=======" + isPass);
        Log.e("22", "===cct===DevicesToolActivity.synch=======" + DevicesToolActivity.synch);
        isVisible = isVisibleToUser;
        if (isVisible) {
            if (mDataBinding != null && mDataBinding.areSeek != null) {
                Log.e("22", "===cct===areSeek=======" + mDataBinding.areSeek);
                setDefault();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("22", "==onResume=cct===isPass=======" + isPass);
        // The values are applied again on resume, except when the host's synch flag is 1.
        if (DevicesToolActivity.synch != 1) {
            setDefault();
        }
    }

    /**
     * Set by setPresetValue. When true, setDefault turns sending on so that the applied preset
     * reaches the lights.
     */
    private boolean isPass = false;

    /**
     * 设置预置
     */
    public void setPresetValue(ItemCCT itemCCT, boolean b) {
        Log.e("TAG", "setPresetValue: =======itemCCT=======" + itemCCT.toString());
        // The preset is stamped with the current time and saved to the group's mode record before
        // its values are applied to the fields.
        this.itemCCT4Preset = itemCCT;
        this.itemCCT4Preset.setTime(System.currentTimeMillis());
        updateDeviceOrGroupParams();
        int i = itemCCT.getCCT();
        // Integer.MIN_VALUE marks a missing CCT and leaves min unchanged. Otherwise kelvin becomes
        // a step index, so 5600 in range 0 gives (5600 - 2500) / 100 = 31.
        if (i != Integer.MIN_VALUE) {
            if (areType ==2) {
                min = (i - changeDateBean.getChangeStart()) / 100;
            } else {
                min = (i - (areType == 0 ? 2500 : 2700)) / 100;
            }
        }

        this.lum = (byte) itemCCT.getINT();

        // GM from -10 to 10 maps to mg from 0 to 100, so GM 2 gives 2 * 5 + 50 = 60. A missing GM
        // keeps the current mg.
        if (itemCCT.getGM() != Integer.MIN_VALUE) {
            this.mg = (byte) (itemCCT.getGM() * 5 + 50);
        }
        isPass = b;
        // The controls are refreshed only when the view exists and is visible. Otherwise the
        // fields hold the preset until setDefault runs from setUserVisibleHint or onResume.
        if (mDataBinding != null&&isVisible) {

            if (i != Integer.MIN_VALUE) {
                // Setting this text fires the temperature watcher. It recomputes saturation from
                // the text, so 56 becomes 5600, and schedules a send.
                mDataBinding.editColorTem.setText("" + (i / 100));
            }
            setDefault();
        }

    }

    private void updateDeviceOrGroupParams() {
        // Stores itemCCT4Preset as JSON in the record keyed by the host's groupId and sceneId. If
        // no record exists yet, a new one named after the group is inserted.
        DeviceModeParamsBean deviceModeParamsBean =
                deviceModeParamsUtils.queryByDeviceId(String.valueOf(DevicesToolActivity.groupId), DevicesToolActivity.sceneId);
        if (deviceModeParamsBean == null) {
            deviceModeParamsBean = new DeviceModeParamsBean();
            deviceModeParamsBean.setCctParams(new Gson().toJson(itemCCT4Preset));
            deviceModeParamsBean.setId(String.valueOf(DevicesToolActivity.groupId));
            deviceModeParamsBean.setName(DevicesToolActivity.groupName);
            deviceModeParamsBean.setSceneId(DevicesToolActivity.sceneId);
            deviceModeParamsUtils.insert(deviceModeParamsBean);
        } else {
            deviceModeParamsBean.setCctParams(new Gson().toJson(itemCCT4Preset));
            deviceModeParamsUtils.update(deviceModeParamsBean);
        }
    }

    private void setRename(String title) {
        // Asks for a preset name. With a non-empty name the current values are saved as a preset
        // through the view model. With an empty name a toast is shown and the dialog stays open,
        // because the method returns before dismiss.
        RenameDialog renameDialog = new RenameDialog(getActivity());
        renameDialog.setSingle(false);
        renameDialog.setTitle(title);
        renameDialog.setType(6);
        renameDialog.setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));
                    return;
                } else {
                    if (DevicesToolActivity.groupType != 99) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("devTypeFunctionId", devTypeFunctionId);
                        map.put("presetName", name);
                        int gm = 0;
                        // GM is saved as 0 while its controls are hidden. Otherwise mg is
                        // converted back, so mg 60 gives (60 - 50) / 5 = 2.
                        if (mDataBinding.relativeGm.getVisibility() != View.VISIBLE) {
                            gm = 0;
                        } else {
                            gm = (mg - 50) / 5;
                        }

                        //保存预置
                        map.put("presetVal", new Gson().toJson(new ItemCCT(saturation, gm, lum)));


                        mViewModel.addPreset(map);
                    }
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

    private void setSaturation() {
        // Sends the current saturation, lum and mg to the host's groupId through the vendor
        // client. If the proxy is not connected, it shows a toast and re-reads the current network
        // for the next attempt.
        if (DevicesToolActivity.groupType == 99) return;
        Log.e("22", "=======isSend==cct=====" + isSend);
        if (!isSend) {
            return;
        }
        if (currentNetwork.isProxyConnected()) {
            Log.e("22", "=======isVisible==cct=====" + isVisible);
            if (!isVisible) return;
            // Stamping lastTime here lets the throttle checks measure 300 ms from the last real
            // send attempt.
            lastTime = System.currentTimeMillis();
            //发送总线配置
            if (mDataBinding.relativeGm.getVisibility() != View.VISIBLE) {
                // With the G/M controls hidden, the tint is forced to the neutral 50. The client
                // call below converts this to GM 0 through 50 / 5 - 10.
                mg = 50;
            }
            // The temperature goes first, high byte then low byte, followed by brightness and
            // tint. For example, 5600 K is 0x15E0, giving the bytes 0x15 and 0xE0.
            byte[] data = new byte[4];
            int cctTemp = saturation;
            data[0] = (byte) (cctTemp >> 8);
            data[1] = (byte) (cctTemp & 0x00FF);
            data[2] = lum;
            data[3] = mg;
            byte[] headCct = "4".getBytes();
            Log.e("22", "======发送数据==CCT====headBytes==" + HexUtil.encodeHexStr(headCct));

            Log.e("22", "=====saturation===saturation=====" + saturation);
            Log.e("22", "=====saturation===lum=====" + lum);
            Log.e("22", "=====saturation===mg=====" + mg);

            // The values being sent are also written to the group's mode record, so they can be
            // restored later. GM is stored on the -10 to 10 scale as mg / 5 - 10.
            if (itemCCT4Preset == null) {
                itemCCT4Preset = new ItemCCT();
            }
            itemCCT4Preset.setCCT(saturation);
            itemCCT4Preset.setINT(lum);
            itemCCT4Preset.setGM((mg / 5) - 10);

            itemCCT4Preset.setTime(System.currentTimeMillis());

            updateDeviceOrGroupParams();

            // This frame goes to the log: type 4, an XOR check over the four data bytes, then the
            // same temperature, brightness and tint bytes, prefixed with the bytes of the string
            // "4".
            byte[] dataBytes = new byte[6];
            dataBytes[0] = (byte) (4);//CCT类型为4
            dataBytes[1] = Utils.getXor(data);//进行异或校验
            int saturationMax = saturation;
            dataBytes[2] = (byte) (saturationMax >> 8);
            dataBytes[3] = (byte) (saturationMax & 0x00FF);
            dataBytes[4] = lum;
            dataBytes[5] = mg;

            byte[] mesMsg = new byte[headCct.length + dataBytes.length];
            System.arraycopy(headCct, 0, mesMsg, 0, headCct.length);
            System.arraycopy(dataBytes, 0, mesMsg, headCct.length, dataBytes.length);
            Log.e("TAG", "setSaturation: >>>>>>>>>>>>>>" + HexUtil.formatHexString(mesMsg));
            if (serviceReference != null) {
                LqVendorClient client = serviceReference.getLqVendorClient();
                if (client != null) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "写入CCT数据1次" + "-ctrlCct-" + DevicesToolActivity.groupId);
                    // The client receives the values as an LqCct, with GM converted to the -10 to
                    // 10 scale.
                    LqCct cct = LqCct.valueOf(saturation, lum, mg / 5 - 10);
                    client.ctrlCct(DevicesToolActivity.groupId, cct);
                }
            }
        } else {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            currentNetwork = serviceReference.getMesh().getCurrentNetwork();
        }
    }

    //获取显示值
    private String getGMStr(int mg) {
        // Integer division truncates toward zero, so values between steps move toward neutral. For
        // example, 57 shows 1 and 43 shows -1.
        return String.valueOf((mg - 50) / 5);
    }

    /**
     * Time of the last send attempt. Every throttled path compares it with now to decide between
     * sending at once and sending after 300 ms.
     */
    private long lastTime = 0;
    //防止误触
    private boolean isSend = true;

    /**
     * The single send task. Callers remove it before posting it again, so repeated changes within
     * the delay collapse into one send that reads the newest field values.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setSaturation();
    };

    /**
     * The controls update the shared fields, store them under the per-range keys unless groupType
     * is 99, and then drive runnable either directly or through a text watcher.
     */
    private void setListeners() {
        // Minus button. It steps min down by one unless it is already 0, recomputes kelvin for the
        // range, sends now and schedules one repeat 300 ms later.
        mDataBinding.ivSeekSub.setOnClickListener(v -> {
            isSend = true;
            TrackTools.CustromTrackViewOnClick(this, mDataBinding.ivSeekSub, "-色温调节减", false);
            if (min <= 0) {
                return;
            }
            min = min - 1;
            if (areType == 0) {
                saturation = (short) (min * 100 + 2500);
            } else if (areType == 1) {
                saturation = (short) (min * 100 + 2700);
            } else if (areType == 2) {//专业用户滑杆数据变化
                saturation = (short) (min * 100 + changeDateBean.getChangeStart());//专业版数据
            }
            mDataBinding.editColorTem.setText(saturation / 100 + "");
            if (serviceReference != null) {
                serviceReference.setCtrlFrequency(0);
            }
            handler.removeCallbacks(runnable);
            runnable.run();
            handler.postDelayed(runnable, 300);

            try {
                mDataBinding.areSeek.setProgress(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (DevicesToolActivity.groupType != 99) {
                EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
            }
        });
        // Tapping the center area focuses the temperature field and opens the soft keyboard on it.
        mDataBinding.llCenterEdit.setOnClickListener(v -> {
            mDataBinding.editColorTem.performClick();
            mDataBinding.editColorTem.requestFocus();
            InputMethodManager manager = ((InputMethodManager) mDataBinding.editColorTem.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.showSoftInput(mDataBinding.editColorTem, 0);
        });
        // Plus button. It stops at the last step of the range, which is 60, 38 or the custom step
        // count, and otherwise mirrors the minus button.
        mDataBinding.tvSeekAdd.setOnClickListener(v -> {
            isSend = true;
            TrackTools.CustromTrackViewOnClick(this, mDataBinding.tvSeekAdd, "-色温调节加", false);
            if (areType == 0) {
                if (min >= 60) {
                    return;
                }
            } else  if (areType == 1) {
                if (min >= 38) {
                    return;
                }
            } else  if (areType == 2) {
                if (min >= (changeDateBean.getChangeEnd() - changeDateBean.getChangeStart()) / 100) {
                    return;
                }
            }
            min = min + 1;
            if (areType == 0) {
                saturation = (short) (min * 100 + 2500);
            } else  if (areType == 1) {
                saturation = (short) (min * 100 + 2700);
            } else  if (areType == 2) {
                saturation = (short) (min * 100 + changeDateBean.getChangeStart());//专业版数据
            }
            mDataBinding.editColorTem.setText(saturation / 100 + "");
            if (serviceReference != null) {
                serviceReference.setCtrlFrequency(0);
            }
            handler.removeCallbacks(runnable);
            runnable.run();
            handler.postDelayed(runnable, 300);
            try {
                mDataBinding.areSeek.setProgress(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (DevicesToolActivity.groupType != 99) {
                EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
            }
        });
        mDataBinding.areSeek.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            // Dragging raises the service's control frequency to 100. Releasing the slider sets it
            // back to 0.
            @Override
            public void onStartTrackingTouch(boolean touch) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    // 移除任务--开始任务--延迟执行---此处用于控制停止循环 防止发送过多指令占用资源
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            // Recomputes kelvin and the bottom menu color for every reported progress change,
            // touch or not, which keeps saturation in step with min. Only touch changes go on to
            // update the text, store the index and send.
            @Override
            public void onProgressChanged(float progress, float max, boolean touch) {
                min = (int) progress;

                if (areType == 0) {
                    saturation = (short) (min * 100 + 2500);
                } else if (areType == 1) {
                    saturation = (short) (min * 100 + 2700);
                } else if (areType == 2) {
                    saturation = (short) (min * 100 + changeDateBean.getChangeStart());//专业版数据
                }
                Log.e("22", "=======saturation=======" + saturation);
                Log.e("22", "=======fromUser=======" + touch);
                // Utils.caluateCCT turns the temperature into three color components, which tint
                // the host's bottom menu.
                int[] color = Utils.caluateCCT(saturation);
                if (getActivity() != null)
                    ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(color[0], color[1], color[2]);
                if (!touch) {
                    return;
                }
                mDataBinding.editColorTem.setText(saturation / 100 + "");
                isSend = true;
                handler.removeCallbacks(runnable);
                // A change within 300 ms of the last send is postponed by 300 ms; otherwise it is
                // sent now. With drag events 100 ms apart, the first one sends, and the postponed
                // task keeps being replaced until dragging pauses for 300 ms.
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else runnable.run();
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
                }
            }

            // On release the final index is stored and sent three times: now, after 300 ms and
            // after 600 ms. Both delayed posts stay queued, because removeCallbacks runs before
            // them.
            @Override
            public void onStopTrackingTouch(boolean touch) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (!touch) {
                    return;
                }
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("cct_sa-" + areType, min);
                }
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(CCTFragment.this, mDataBinding.areSeek, "-色温弧形控制", false);
            }

            // A single tap on the arc sends through the same 300 ms throttle.
            @Override
            public void onSingleTapUp() {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else runnable.run();
                TrackTools.CustromTrackViewOnClick(CCTFragment.this, mDataBinding.areSeek, "-色温弧形控制", false);
            }
        });
        mDataBinding.editColorTem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the typed temperature, given in hundreds, inside the range. Fewer than two
            // characters reset saturation to the range start; range 2 only changes the hint. An
            // out-of-range number is replaced by the nearest bound, which runs this watcher again,
            // and the current pass returns. For example, 90 in range 0 becomes 85, and the second
            // pass sets saturation to 8500 and the progress to 60.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 2) {
                    if (areType == 0) {
                        saturation = 2500;
                        mDataBinding.editColorTem.setHint("25");
                    } else  if (areType == 1) {
                        saturation = 2700;
                        mDataBinding.editColorTem.setHint("27");
                    } else  if (areType == 2) {
                        mDataBinding.editColorTem.setHint("" + changeDateBean.getChangeStart() / 100);//专业版数据
                    }
                } else {
                    int saturutionTemp = Integer.parseInt(s.toString());
                    if (areType == 0) {
                        if (saturutionTemp < 25) {
                            s.replace(0, s.length(), "25");
                            return;
                        } else if (saturutionTemp > 85) {
                            s.replace(0, s.length(), "85");
                            return;
                        }
                        saturation = (short) (saturutionTemp * 100);
                        int progress = (saturation - 2500) / 100;
                        try {
                            mDataBinding.areSeek.setProgress(progress);
                            if (DevicesToolActivity.groupType != 99) {
                                EasySP.init(getActivity()).putInt("cct_sa-" + areType, progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (areType == 1) {
                        if (saturutionTemp < 27) {
                            s.replace(0, s.length(), "27");
                            return;
                        } else if (saturutionTemp > 65) {
                            s.replace(0, s.length(), "65");
                            return;
                        }
                        saturation = (short) (saturutionTemp * 100);
                        int progress = (saturation - 2700) / 100;
                        try {
                            mDataBinding.areSeek.setProgress(progress);
                            if (DevicesToolActivity.groupType != 99) {
                                EasySP.init(getActivity()).putInt("cct_sa-" + areType, progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (areType == 2) {
                        if (saturutionTemp < changeDateBean.getChangeStart() / 100) {
                            s.replace(0, s.length(), String.valueOf(changeDateBean.getChangeStart() / 100));
                            return;
                        } else if (saturutionTemp > changeDateBean.getChangeEnd() / 100) {
                            s.replace(0, s.length(), String.valueOf(changeDateBean.getChangeEnd() / 100));
                            return;
                        }
                        saturation = (short) (saturutionTemp * 100);
                        int progress = (saturation -changeDateBean.getChangeStart()) / 100;
                        try {
                            mDataBinding.areSeek.setProgress(progress);
                            if (DevicesToolActivity.groupType != 99) {
                                EasySP.init(getActivity()).putInt("cct_sa-" + areType, progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached after every in-range value and after short input, so even a partial
                // entry schedules a send with the value it reset to.
                mDataBinding.editColorTem.setSelection(s.length());
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else runnable.run();
            }
        });
        mDataBinding.seekMg.setOnRangeChangedListener(new OnRangeChangedListener() {
            // User drags set mg directly from the slider's 0 to 100 value and copy it into the G/M
            // text. That text's watcher then stores and sends it.
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    mg = (byte) (leftValue);
                    Log.e("22", "=====progress===mg=====" + getGMStr(mg));
                    Log.e("22", "=====progress===mg*100=====" + mg);
                    try {
                        mDataBinding.seekMg.setProgress(mg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDataBinding.editGm.setText(getGMStr(mg));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    // 移除任务--开始任务--延迟执行---此处用于控制停止循环 防止发送过多指令占用资源
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            // Stores the slider's final value for the range, resets the control frequency and
            // sends now, after 300 ms and after 600 ms.
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (DevicesToolActivity.groupType != 99) {
                    int progress = (int) view.getRangeSeekBarState()[0].value;
                    EasySP.init(getActivity()).putInt("cct_mg-" + areType, progress);
                }
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(CCTFragment.this, mDataBinding.seekMg, "-G/M滑动条", false);
            }
        });
        mDataBinding.editGm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Parses G/M text from -10 to 10. Empty text becomes "0" and a leading zero is
            // dropped; both edits run this watcher again, so the current pass returns. Values
            // beyond ±10 are clamped and rewritten, so 15 gives mg 100 and the text 10.
            @Override
            public void afterTextChanged(Editable s) {
                String str = mDataBinding.editGm.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    s.append("0");
                    return;
                }
                if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                    return;
                }
                Log.e("TAG", "afterTextChanged: >>>>>>>>>>>>>>>" + str);
                try {
                    int temp = Integer.parseInt(str);
                    if (temp > 10) {
                        mg = 100;
                        mDataBinding.editGm.setText("10");
                    } else if (temp < -10) {
                        mg = 0;
                        mDataBinding.editGm.setText("-10");
                    } else {
                        // For example, -4 gives -4 * 5 + 50 = 30.
                        mg = (byte) (temp*5 + 50);
                    }
                    mDataBinding.editGm.setSelection(mDataBinding.editGm.getText().toString().length());
                    try {
                        mDataBinding.seekMg.setProgress(mg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (DevicesToolActivity.groupType != 99) {
                        EasySP.init(getActivity()).putInt("cct_mg-" + areType, mg);
                    }
                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mDataBinding.seekT.setOnRangeChangedListener(new OnRangeChangedListener() {
            // Brightness drags set lum and the text. The text watcher then stores and sends the
            // value.
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    isSend = true;
                    lum = (byte) (leftValue);
                    mDataBinding.editT.setText(String.valueOf(lum));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(100);
                }
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    // 移除任务--开始任务--延迟执行---此处用于控制停止循环 防止发送过多指令占用资源
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.log(LogUtils.Type.D, "Test->", "停止滑动");
                if (DevicesToolActivity.groupType != 99) {
                    int progress = (int) view.getRangeSeekBarState()[0].value;
                    EasySP.init(getActivity()).putInt("cct_lum-" + areType, progress);
                }
                if (serviceReference != null) {
                    serviceReference.setCtrlFrequency(0);
                }
                handler.removeCallbacks(runnable);
                runnable.run();
                handler.postDelayed(runnable, 300);
                handler.postDelayed(runnable, 600);
                TrackTools.CustromTrackViewOnClick(CCTFragment.this, mDataBinding.seekT, "-亮度滑动条", false);
            }
        });
        mDataBinding.editT.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty text becomes "0" and runs this watcher again. Deleting a leading zero also
            // runs it again, but this pass continues with the original string; "07" parses to 7
            // either way. Values above 100 are capped at 100 and the text is rewritten.
            @Override
            public void afterTextChanged(Editable s) {
                String str = mDataBinding.editT.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    s.append("0");
                    return;
                }
                if (s.length() > 1 && s.toString().startsWith("0")) {
                    s.delete(0, 1);
                }
                int temp = Integer.parseInt(str);
                if (temp > 100) {
                    lum = 100;
                    mDataBinding.editT.setText("100");
                } else lum = (byte) Integer.parseInt(str);
                try {
                    mDataBinding.seekT.setProgress(lum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDataBinding.editT.setSelection(mDataBinding.editT.getText().toString().length());
                if (DevicesToolActivity.groupType != 99) {
                    EasySP.init(getActivity()).putInt("cct_lum-" + areType, lum);
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // When the temperature field loses focus, its value is checked against the range bounds,
        // with empty text counted as 0, so it snaps to the lower bound with a toast. A throttled
        // send follows.
        mDataBinding.editColorTem.setOnFocusChangeListener((v, hasFocus) -> {
            Log.e("22", "hasFocus=========================>" + hasFocus);
            if (hasFocus) {
                mDataBinding.editColorTem.setSelection(mDataBinding.editColorTem.getText().toString().length());
            } else {
                String saturutionStr = mDataBinding.editColorTem.getText().toString().trim();
                int saturutionTemp = Integer.parseInt(TextUtils.isEmpty(saturutionStr) ? "0" : saturutionStr);
                if (areType == 0) {
                    if (saturutionTemp < 25) {
                        mDataBinding.editColorTem.setText("25");
                        ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint));
                    }
                    if (saturutionTemp > 85) {
                        mDataBinding.editColorTem.setText("85");
                        ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint));
                    }
                } else  if (areType == 1) {
                    if (saturutionTemp < 27) {
                        mDataBinding.editColorTem.setText("27");
                        ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint2));
                    }
                    if (saturutionTemp > 65) {
                        mDataBinding.editColorTem.setText("65");
                        ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint2));
                    }
                } else  if (areType == 2) {
                    if (saturutionTemp < changeDateBean.getChangeStart() / 100) {
                        mDataBinding.editColorTem.setText(String.valueOf(changeDateBean.getChangeStart() / 100));
                        ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint2));
                    }
                    if (saturutionTemp > changeDateBean.getChangeEnd() / 100) {
                        mDataBinding.editColorTem.setText(String.valueOf(changeDateBean.getChangeEnd() / 100));
                        ToastUitl.showShort(getString(R.string.cct_color_tem_input_hint2));
                    }
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else runnable.run();
            }
        });
        // When the field loses focus with empty text, 0 is written, and the watcher turns that
        // into mg 50. A throttled send follows.
        mDataBinding.editGm.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editGm.setSelection(mDataBinding.editGm.getText().toString().length());
            } else {
                String str = mDataBinding.editGm.getText().toString().trim();
                if (TextUtils.isEmpty(str)) mDataBinding.editGm.setText("0");
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else runnable.run();
            }
        });
        // When the field loses focus with empty text, 0 is written and applied by the brightness
        // watcher. A throttled send follows.
        mDataBinding.editT.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editT.setSelection(mDataBinding.editT.getText().toString().length());
            } else {
                String str = mDataBinding.editT.getText().toString().trim();
                if (TextUtils.isEmpty(str)) mDataBinding.editT.setText("0");
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else runnable.run();
            }
        });
        mDataBinding.editT.setOnEditorActionListener((v, actionId, event) -> {
            Log.e("TAG", "setListeners: =======actionId=======" + actionId);
            // The keyboard's send action triggers a throttled send. Returning false leaves the
            // default editor handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else runnable.run();
            }
            return false;
        });
        // The four entry views share one touch listener, so a tap on any of them turns sending on
        // before the user types.
        mDataBinding.llCenterEdit.setOnTouchListener(editOnClickListener);
        mDataBinding.editColorTem.setOnTouchListener(editOnClickListener);
        mDataBinding.editT.setOnTouchListener(editOnClickListener);
        mDataBinding.editGm.setOnTouchListener(editOnClickListener);
    }

    /**
     * On touch down it sets isSend and logs a tracking event. The center area and the temperature
     * field share one label, and every event is logged against the arc slider view.
     */
    private View.OnTouchListener editOnClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isSend = true;
                if (R.id.ll_center_edit == v.getId() || R.id.edit_color_tem == v.getId()) {
                    TrackTools.CustromTrackViewOnClick(CCTFragment.this, mDataBinding.areSeek, "-色温数值", false);
                }
                if (R.id.edit_t == v.getId()) {
                    TrackTools.CustromTrackViewOnClick(CCTFragment.this, mDataBinding.areSeek, "-亮度数值", false);
                }
                if (R.id.edit_gm == v.getId()) {
                    TrackTools.CustromTrackViewOnClick(CCTFragment.this, mDataBinding.areSeek, "-G/M数值", false);
                }
            }
            // Returns false so the touch still reaches the view for focus and the keyboard. This
            // listener records the tap and allows the typed values to be sent.
            return false;
        }
    };

    /**
     * Lets the host save the current values as a named preset. It does nothing when groupType is
     * 99.
     */
    public void setName() {
        if (DevicesToolActivity.groupType != 99) {
            setRename(getString(R.string.save_preset));
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_cct_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onDestroy() {
        // Removes any pending send, so that no queued runnable runs after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

}
