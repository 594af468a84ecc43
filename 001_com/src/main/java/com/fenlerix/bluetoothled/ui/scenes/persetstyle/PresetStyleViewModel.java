/*
 * Manages a scene's style presets on the server and sends colour commands to a mesh node. The
 * server calls are page, rename, delete, update, rollback, create and picture upload. Each call
 * goes through doSubscribe with a LoadingDialogObserver. Most successes are posted to one of the
 * public LiveData fields; every failure shows a toast and pushes its error code to the inherited
 * netErre. The preset page is reshaped before it is posted: each record's presetVal JSON is parsed
 * into device entries with named parameter lists. sendCmd works alone: it packs an 8-byte CCT or
 * HSI packet and hands it to LightingService when the mesh proxy is connected.
 */
package com.fenlerix.bluetoothled.ui.scenes.persetstyle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.bean.ScenePresetParamBean;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The screen observes the public LiveData fields. Each field is written only from the matching
 * server call's callback, and netErre receives error codes from all of them.
 */
public class PresetStyleViewModel extends BaseMvvmViewModel {
    /**
     * Despite its name, this field carries the preset page, after getPresetStyleList has filled
     * each record's devices from its presetVal.
     */
    public MutableLiveData<PresetStyleListBean> getTeleprompterListLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> deletePresetStyleLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> renamePresetStyleLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> updatePresetStyleLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> rollbackPresetStyleLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> uploadSceneParamLiveData = new MediatorLiveData<>();
    /**
     * Receives the server's answer to uploadFile as is, without a null or code check.
     */
    public MutableLiveData<com.fenlerix.bluetoothled.bean.UploadBean> uploadFileLiveData = new MediatorLiveData<>();

    public PresetStyleViewModel(Context mContext) {
        super(mContext);
    }

    /**
     * The paging and filter arguments go to the server unchanged. The page is posted only if the
     * presetVal parsing below does not throw.
     */
    public void getPresetStyleList(int current, int size, String id, String type) {
        doSubscribe(Api.getDefault(1).presetStylePage(current, size, id, type), new LoadingDialogObserver<PresetStyleListBean>(true, mContext.get()) {
            @Override
            public void onSuccess(PresetStyleListBean data) {
                try {
                    LogUtils.log(LogUtils.Type.D, "Test->", "接口获取总列表预设-data:" + new Gson().toJson(data));
                    // With null data or no records the loop is skipped, but the unchanged data is
                    // still posted below.
                    if (data != null && data.getData() != null && data.getData().getRecords() != null && data.getData().getRecords().size() > 0) {
                        for (PresetStyleListBean.DataBean.SceneBean item5 : data.getData().getRecords()) {
                            String presetVal = item5.presetVal;
                            if (!TextUtils.isEmpty(presetVal)) {
                                // presetVal is a JSON array of DeviceModeParamsBean. Malformed
                                // JSON makes Gson throw; the catch below swallows it, and then
                                // nothing is posted for the whole page.
                                Type listType = new TypeToken<List<DeviceModeParamsBean>>() {
                                }.getType();
                                List<DeviceModeParamsBean> list = new Gson().fromJson(presetVal, listType);
                                if (list != null && list.size() > 0) {
                                    // devices is rebuilt from scratch, so any list the record
                                    // already held is replaced. A record whose presetVal parses to
                                    // an empty list keeps whatever devices it had.
                                    item5.devices = new ArrayList<>();
                                    for (DeviceModeParamsBean presetBean : list) {
                                        PresetStyleListBean.DataBean.DeviceBean mDeviceBean = new PresetStyleListBean.DataBean.DeviceBean();
                                        mDeviceBean.deviceId = presetBean.getId();
                                        mDeviceBean.code = presetBean.getDeviceModeName();
                                        mDeviceBean.name = presetBean.getName();
                                        String modeNames = presetBean.getModeNames();
                                        if (!TextUtils.isEmpty(modeNames)) {
                                            // Comma split, with no trimming: "CCT, HSI" gives
                                            // "CCT" and " HSI". split never returns null and
                                            // returns at least one element, so the check is always
                                            // true.
                                            String[] modeNames1 = modeNames.split(",");
                                            if (modeNames1 != null && modeNames1.length > 0) {
                                                mDeviceBean.modeNames = new ArrayList<>();
                                                for (String name : modeNames1) {
                                                    mDeviceBean.modeNames.add(name);
                                                }
                                            }
                                        }
                                        // The device is added before its parameters are filled.
                                        // The list below is filled through the same reference, so
                                        // the record still ends up complete.
                                        item5.devices.add(mDeviceBean);
                                        // Each non-empty parameter string becomes one named entry,
                                        // in the order CCT, HSI, RGBW, FX, LEP. A device with all
                                        // five empty keeps an empty, non-null parameters list.
                                        mDeviceBean.parameters = new ArrayList<>();
                                        String cctParams = presetBean.getCctParams();
                                        if (!TextUtils.isEmpty(cctParams)) {
                                            PresetStyleListBean.DataBean.ParameterBean mParameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                            mParameterBean.name = "CCT";
                                            mParameterBean.value = cctParams;
                                            mDeviceBean.parameters.add(mParameterBean);
                                        }
                                        String hsiParams = presetBean.getHsiParams();
                                        if (!TextUtils.isEmpty(hsiParams)) {
                                            PresetStyleListBean.DataBean.ParameterBean mParameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                            mParameterBean.name = "HSI";
                                            mParameterBean.value = hsiParams;
                                            mDeviceBean.parameters.add(mParameterBean);
                                        }
                                        String rgbwParams = presetBean.getRgbwParams();
                                        if (!TextUtils.isEmpty(rgbwParams)) {
                                            PresetStyleListBean.DataBean.ParameterBean mParameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                            mParameterBean.name = "RGBW";
                                            mParameterBean.value = rgbwParams;
                                            mDeviceBean.parameters.add(mParameterBean);
                                        }
                                        String fxParams = presetBean.getFxParams();
                                        if (!TextUtils.isEmpty(fxParams)) {
                                            PresetStyleListBean.DataBean.ParameterBean mParameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                            mParameterBean.name = "FX";
                                            mParameterBean.value = fxParams;
                                            mDeviceBean.parameters.add(mParameterBean);
                                        }
                                        String lightEffectParams = presetBean.getLightEffectParams();
                                        if (!TextUtils.isEmpty(lightEffectParams)) {
                                            PresetStyleListBean.DataBean.ParameterBean mParameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                            mParameterBean.name = "LEP";
                                            mParameterBean.value = lightEffectParams;
                                            mDeviceBean.parameters.add(mParameterBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // setValue, not postValue, so this depends on onSuccess being called on the
                    // main thread, as LiveData requires.
                    getTeleprompterListLiveData.setValue(data);
                } catch (Exception e) {
                    LogUtils.log(LogUtils.Type.D, "Test->", "风格预设数据获取失败-解析异常：" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

    /**
     * Sends the id and new name as a map body.
     */
    public void updatePresetStyleName(String id, String styleName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("styleName", styleName);
        doSubscribe(Api.getDefault(1).renamePresetStyle(params), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean data) {
                // A null body is dropped silently, with neither a toast nor a LiveData update.
                if (data == null) {
                    return;
                }
                // Code 0 means success. The server's message is shown either way, but only success
                // reaches renamePresetStyleLiveData.
                if (data.getCode() == 0) {
                    ToastUitl.showShort(data.getMsg());
                    renamePresetStyleLiveData.setValue(data);
                } else {
                    ToastUitl.showShort(data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

    /**
     * The id goes to the server as the call's only argument. Success handling matches the rename
     * call: code 0 posts, any code shows the message.
     */
    public void deletePresetStyle(String id) {
        doSubscribe(Api.getDefault(1).deletePresetStyle(id), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() == 0) {
                    ToastUitl.showShort(data.getMsg());
                    deletePresetStyleLiveData.setValue(data);
                } else {
                    ToastUitl.showShort(data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

    /**
     * Gson serialises the bean's device parameters into the JSON string sent as presetVal. The
     * other fields are copied one to one.
     */
    public void updatePresetStyle(ScenePresetParamBean presetParamBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", presetParamBean.getId());
        params.put("sceneId", presetParamBean.getSceneId());
        params.put("styleName", presetParamBean.getPresetName());
        params.put("presetVal", new Gson().toJson(presetParamBean.getDeviceParams()));
        doSubscribe(Api.getDefault(1).updatePresetStyle(params), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() == 0) {
                    ToastUitl.showShort(data.getMsg());
                    updatePresetStyleLiveData.setValue(data);
                } else {
                    ToastUitl.showShort(data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

    /** The style editor's save: name and parameters (a JSON string) of the preset with this id. */
    public void updatePresetStyle(String id, String sceneId, String styleName, String presetVal) {
        // Unlike the bean overload, presetVal must already be a JSON string and is sent untouched.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("sceneId", sceneId);
        params.put("styleName", styleName);
        params.put("presetVal", presetVal);
        doSubscribe(Api.getDefault(1).updatePresetStyle(params), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean data) {
                if (data == null) {
                    return;
                }
                // The message is shown before the code check, so it appears for success and
                // failure alike. This matches the other overload's visible behaviour.
                ToastUitl.showShort(data.getMsg());
                if (data.getCode() == 0) {
                    updatePresetStyleLiveData.setValue(data);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

    /** A new style preset of the scene: its name and parameters (a JSON string). */
    public void uploadScenePresetData(String sceneId, String styleName, String presetVal) {
        // No id is sent, so the server assigns one to the new preset.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("styleName", styleName);
        params.put("presetVal", presetVal);
        doSubscribe(Api.getDefault(1).uploadScenePresetData(params), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean data) {
                // Any answer is posted, including null or a non-zero code. The observer has to
                // check data and its code itself.
                uploadSceneParamLiveData.setValue(data);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

    /** A cover or position picture of the preset; the server answers with its path. */
    public void uploadFile(okhttp3.MultipartBody.Part part) {
        // The caller builds the multipart part. This method only forwards it and posts whatever
        // comes back.
        doSubscribe(Api.getDefault(1).uploadFile(part), new LoadingDialogObserver<com.fenlerix.bluetoothled.bean.UploadBean>(true, mContext.get()) {
            @Override
            public void onSuccess(com.fenlerix.bluetoothled.bean.UploadBean data) {
                uploadFileLiveData.setValue(data);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

    /**
     * Sends only the preset's id. Success handling matches the rename and delete calls.
     */
    public void rollbackPresetStyle(String id) {
        doSubscribe(Api.getDefault(1).rollbackPresetStyle(id), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() == 0) {
                    ToastUitl.showShort(data.getMsg());
                    rollbackPresetStyleLiveData.setValue(data);
                } else {
                    ToastUitl.showShort(data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

    /**
     * Nothing is built unless the mesh proxy is connected. Packet layout: byte 0 is the ASCII
     * digit '9', byte 1 is the payload length (5), byte 2 is the XOR from Utils.getXor over the
     * payload, and bytes 3 to 7 are the payload itself.
     */
    public void sendCmd(LightingService lightingService, BLEMeshNetwork currentNetwork, int unicastAddress, short hueValue, byte saturationValue, byte lightLum, int colorTemp, int changeCT, int changeGM, int appKeyIndex) {
        if (currentNetwork.isProxyConnected()) {
            byte[] head = "9".getBytes();
            byte[] dataBytes = new byte[8];
            dataBytes[0] = head[0];
            // Only colorTemp == 0 selects CCT. Any other value selects HSI and ignores changeCT
            // and changeGM.
            if (colorTemp == 0) {
                // changeCT is a percentage spread over 2500 to 8500 K. For example, 50 gives 0.5 ×
                // 6000 + 2500 = 5500 = 0x157C, which is sent high byte first as 0x15, 0x7C.
                int cDouble = (int) ((changeCT / 100.0f) * 6000 + 2500);
                // changeGM is shifted up by 10 before the byte cast, so −3 goes out as 7.
                byte[] by = new byte[]{0x01, (byte) (cDouble >> 8), (byte) (cDouble & 0xff), (byte) (changeGM + 10), lightLum};
                dataBytes[1] = (byte) by.length;
                // The checksum covers exactly the five payload bytes, including the leading type
                // byte. Any change to the payload must also go through this array.
                dataBytes[2] = Utils.getXor(by);
                //1、首字节-命令类型-CCT
                dataBytes[3] = 0x01;
                //2、后面依次为2-3、CCT[CTH-CTL]
                dataBytes[4] = by[1];
                dataBytes[5] = by[2];
                //3、4--gm
                dataBytes[6] = by[3];
                //5、lum
                dataBytes[7] = by[4];
            } else {
                // Hue is sent as 16 bits, high byte first. A hue of 300 becomes 0x01, 0x2C.
                byte[] by = new byte[]{0x02, (byte) (hueValue >> 8), (byte) (hueValue & 0xff), saturationValue, lightLum};
                dataBytes[1] = (byte) by.length;
                dataBytes[2] = Utils.getXor(by);
                //1、首字节-命令类型-HSI
                dataBytes[3] = 0x02;
                //2、hue[高字节-低字节]
                dataBytes[4] = by[1];
                dataBytes[5] = by[2];
                //3、饱和度
                dataBytes[6] = by[3];
                //4、lum
                dataBytes[7] = by[4];
            }
            Log.e("TAG", "sendCmd: >>>>>>>>>>>>>>>>" + HexUtil.formatHexString(dataBytes));
            // With a null service the packet is built and logged but not sent, and no message is
            // shown.
            if (lightingService != null) {
                LogUtils.log(LogUtils.Type.D, "Test->", "sendCustomData-head = " + "9-" + unicastAddress);
                lightingService.sendCustomData(unicastAddress, appKeyIndex, dataBytes);
            }
        } else {
            // A disconnected proxy only shows a toast. No packet is built and no service call is
            // made.
            ToastUitl.showShort(mContext.get().getString(R.string.device_not_conn));
        }
    }

}
