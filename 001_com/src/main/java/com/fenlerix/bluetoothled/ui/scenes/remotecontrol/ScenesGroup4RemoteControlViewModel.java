/*
 * Sends three network requests for a remote-control scene-group screen and publishes each result
 * through its own LiveData. Each request goes through doSubscribe with a LoadingDialogObserver
 * built from the held context. On success, the response bean is set on the LiveData for that call.
 * On failure, the message is shown as a short toast and the error code is set on netErre, which
 * comes from the base view model and is shared by all three calls. Observers therefore watch one
 * LiveData per result and netErre for errors.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.ScenePresetParamBean;

import java.util.HashMap;

public class ScenesGroup4RemoteControlViewModel extends BaseMvvmViewModel {

    public ScenesGroup4RemoteControlViewModel(Context context) {
        super(context);
    }

    /**
     * Each call has its own LiveData, so an observer of one result never receives another call's
     * response. Failures never write to these fields.
     */
    public MutableLiveData<MainLiseBean> getMainListLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> deleteDevicesLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> uploadSceneParamLiveData = new MediatorLiveData<>();

    public void getMainList() {
        // getMainList takes no parameters. The MainLiseBean response is passed unchanged to
        // getMainListLiveData.
        doSubscribe(Api.getDefault(1).getMainList(), new LoadingDialogObserver<MainLiseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(MainLiseBean bean) {
                getMainListLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }


    public void uploadScenePresetData(ScenePresetParamBean bean) {
        // The bean is mapped to the server's field names: the preset name is sent as styleName.
        // The device parameters are turned into a single JSON string by Gson under presetVal,
        // instead of being sent as a nested object.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sceneId", bean.getSceneId());
        map.put("styleName", bean.getPresetName());
        map.put("presetVal", new Gson().toJson(bean.getDeviceParams()));
        doSubscribe(Api.getDefault(1).uploadScenePresetData(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                uploadSceneParamLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    /**
     * categoryId is passed straight to the API. No local check is made for a null or empty id.
     */
    public void deleteDevices(String categoryId) {
        doSubscribe(Api.getDefault(1).deleteDevices(categoryId), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                deleteDevicesLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }
}
