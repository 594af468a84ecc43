/*
 * Issues the network calls for scenes and their preset styles: loading the main list, deleting
 * devices, saving a new preset, updating one, and paging through presets. Most successes are
 * posted unchanged to a LiveData. updatePresetStyle instead toasts the server message and, on code
 * 0, posts an EventBus event. getPresetStyleList first expands each record's JSON presetVal into
 * device and parameter objects before publishing. Every failure toasts the message and sets the
 * error code on the inherited netErre. The save and update calls send device parameters as a Gson
 * string under the key presetVal, which is the field the list call parses.
 */
package com.fenlerix.bluetoothled.ui.scenes.group;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.DeviceModeParamsBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.bean.ScenePresetParamBean;
import com.fenlerix.bluetoothled.common.event.UpdatePresetStyleSuccessEvent;
import com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScenesGroupViewModel extends FxMvvmModel {

    public MutableLiveData<MainLiseBean> getMainListLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> deleteDevicesLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> uploadSceneParamLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> updateSceneParamLiveData = new MediatorLiveData<>();
    public MutableLiveData<PresetStyleListBean> getPresetStyleListLiveData = new MediatorLiveData<>();

    public ScenesGroupViewModel(Context context) {
        super(context);
    }

    public void getMainList() {
        doSubscribe(Api.getDefault(1).getMainList(), new LoadingDialogObserver<MainLiseBean>(true, mContext.get()) {
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }

            @Override
            public void onSuccess(MainLiseBean result) {
                getMainListLiveData.setValue(result);
            }

        });
    }

    /**
     * Builds a fresh map per call holding the scene id, the preset name under the key styleName,
     * and presetVal. Concurrent calls therefore never share a payload.
     */
    public void uploadScenePresetData(ScenePresetParamBean sceneBean) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sceneId", sceneBean.getSceneId());
        hashMap.put("styleName", sceneBean.getPresetName());
        // Device parameters travel as one JSON string inside the map rather than as nested
        // objects; getPresetStyleList reads each record's presetVal back as a list of
        // DeviceModeParamsBean.
        hashMap.put("presetVal", new Gson().toJson(sceneBean.getDeviceParams()));
        doSubscribe(Api.getDefault(1).uploadScenePresetData(hashMap), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }

            @Override
            public void onSuccess(BaseBean result) {
                uploadSceneParamLiveData.setValue(result);
            }

        });
    }

    /**
     * The payload is the same as in uploadScenePresetData plus the preset's id; nothing else in
     * the request differs.
     */
    public void updatePresetStyle(ScenePresetParamBean sceneBean) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", sceneBean.getId());
        hashMap.put("sceneId", sceneBean.getSceneId());
        hashMap.put("styleName", sceneBean.getPresetName());
        hashMap.put("presetVal", new Gson().toJson(sceneBean.getDeviceParams()));
        doSubscribe(Api.getDefault(1).updatePresetStyle(hashMap), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }

            @Override
            public void onSuccess(BaseBean result) {
                // A null result is dropped silently, with no toast and no event.
                if (result == null) return;
                // Code 0 counts as success here, and only then is UpdatePresetStyleSuccessEvent
                // posted for EventBus subscribers. The server message is toasted in both branches,
                // and this call sets no LiveData.
                if (result.getCode() == 0) {
                    EventBus.getDefault().post(new UpdatePresetStyleSuccessEvent());
                    ToastUitl.showShort(result.getMsg());
                } else {
                    ToastUitl.showShort(result.getMsg());
                }
            }

        });
    }

    /**
     * deviceIds is a single string passed straight to the API, so any joining of several ids has
     * to be done by the caller.
     */
    public void deleteDevices(String deviceIds) {
        doSubscribe(Api.getDefault(1).deleteDevices(deviceIds), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }

            @Override
            public void onSuccess(BaseBean result) {
                deleteDevicesLiveData.setValue(result);
            }

        });
    }

    /**
     * Page, page size, keyword and sort order are forwarded as given. No range or value check is
     * made here.
     */
    public void getPresetStyleList(int currentPage, int pageSize, String keyword, String orderBy) {
        doSubscribe(Api.getDefault(1).presetStylePage(currentPage, pageSize, keyword, orderBy), new LoadingDialogObserver<PresetStyleListBean>(true, mContext.get()) {
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }

            @Override
            public void onSuccess(PresetStyleListBean result) {
                LogUtils.log(LogUtils.Type.D, "Test->", "获取预设-data:" + result.toString());
                //   这里需要对参数进行重新闯进行
                if (result != null && result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() > 0) {

                    for (PresetStyleListBean.DataBean.SceneBean sceneBean : result.getData().getRecords()) {
                        String presetVal = sceneBean.presetVal;
                        // A record with an empty presetVal keeps whatever devices list it arrived
                        // with.
                        if (!TextUtils.isEmpty(presetVal)) {
                            // The anonymous TypeToken subclass keeps the generic type
                            // List<DeviceModeParamsBean> at runtime, which Gson needs in order to
                            // build typed elements. Gson throws on malformed JSON, and nothing in
                            // this loop catches it.
                            Type type = new TypeToken<List<DeviceModeParamsBean>>() {
                            }.getType();
                            List<DeviceModeParamsBean> deviceParamBeans = new Gson().fromJson(presetVal, type);
                            // Only a non-empty parsed list replaces devices. A fresh list is
                            // created, so any devices the server sent for this record are
                            // discarded.
                            if (deviceParamBeans != null && deviceParamBeans.size() > 0) {
                                sceneBean.devices = new ArrayList<>();
                                for (DeviceModeParamsBean bean : deviceParamBeans) {
                                    PresetStyleListBean.DataBean.DeviceBean deviceBean = new PresetStyleListBean.DataBean.DeviceBean();
                                    deviceBean.deviceId = bean.getId();
                                    deviceBean.code = bean.getDeviceModeName();
                                    deviceBean.name = bean.getName();
                                    // The device bean is added before its parameters are filled.
                                    // This works because parameters is the same list object
                                    // assigned just below, so later additions show up through the
                                    // stored bean.
                                    sceneBean.devices.add(deviceBean);
                                    //  模式数据
                                    ArrayList<PresetStyleListBean.DataBean.ParameterBean> parameters = new ArrayList<>();
                                    deviceBean.parameters = parameters;
                                    // One ParameterBean is added per non-empty mode string, always
                                    // in the order CCT, HSI, RGBW, FX, LEP. For example, a device
                                    // with only cctParams "a" and fxParams "b" ends with
                                    // parameters [CCT=a, FX=b].
                                    String cctParams = bean.getCctParams();
                                    if (!TextUtils.isEmpty(cctParams)) {
                                        PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                        parameterBean.name = "CCT";
                                        parameterBean.value = cctParams;
                                        deviceBean.parameters.add(parameterBean);
                                    }
                                    String hsiParams = bean.getHsiParams();
                                    if (!TextUtils.isEmpty(hsiParams)) {
                                        PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                        parameterBean.name = "HSI";
                                        parameterBean.value = hsiParams;
                                        deviceBean.parameters.add(parameterBean);
                                    }
                                    String rgbwParams = bean.getRgbwParams();
                                    if (!TextUtils.isEmpty(rgbwParams)) {
                                        PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                        parameterBean.name = "RGBW";
                                        parameterBean.value = rgbwParams;
                                        deviceBean.parameters.add(parameterBean);
                                    }
                                    String fxParams = bean.getFxParams();
                                    if (!TextUtils.isEmpty(fxParams)) {
                                        PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                        parameterBean.name = "FX";
                                        parameterBean.value = fxParams;
                                        deviceBean.parameters.add(parameterBean);
                                    }
                                    String lightEffectParams = bean.getLightEffectParams();
                                    if (!TextUtils.isEmpty(lightEffectParams)) {
                                        PresetStyleListBean.DataBean.ParameterBean parameterBean = new PresetStyleListBean.DataBean.ParameterBean();
                                        // Light-effect parameters are labelled LEP in the
                                        // parameter list.
                                        parameterBean.name = "LEP";
                                        parameterBean.value = lightEffectParams;
                                        deviceBean.parameters.add(parameterBean);
                                    }
                                }
                            }
                        }
                    }
                }
                // The same result object, mutated in place, is published after the loop, so
                // observers see the expanded devices and parameters.
                getPresetStyleListLiveData.setValue(result);
            }

        });
    }

}
