/*
 * Holds the network calls behind the scenes screen and the Bluetooth scene-sharing and
 * remote-control-code features. Each method wraps one Api.getDefault(1) endpoint in doSubscribe
 * with a LoadingDialogObserver. A caller invokes a request method and observes the matching
 * LiveData field, which receives the response body on success. Most failures show a short toast
 * and post an integer to the inherited netErre LiveData, so one observer of netErre can react to
 * errors from almost any request. getBluetoothShareSceneByCode instead reports to its own error
 * LiveData, and addDevices publishes nothing on success.
 */
package com.fenlerix.bluetoothled.ui.fragment.scenes;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.BluetoothShearedSceneCodeCheckResponseBean;
import com.fenlerix.bluetoothled.bean.CreateBluetoothShareSceneResponseBean;
import com.fenlerix.bluetoothled.bean.CreateRemoteControlCodeResponse;
import com.fenlerix.bluetoothled.bean.GetBluetoothShareSceneResponseBean;
import com.fenlerix.bluetoothled.bean.ScenesBean;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ScenesViewModel extends BaseMvvmViewModel {

    /**
     * Result channels, one per request. Each is declared as MutableLiveData but created in the
     * constructor as a MediatorLiveData, and the callbacks write to it with setValue.
     */
    public MutableLiveData<ScenesBean> getScenesLiveData;
    public MutableLiveData<BaseBean> gpostScenesLiveData;
    public MutableLiveData<BaseBean> putRenameLiveData;
    public MutableLiveData<BaseBean> deleteScenesLiveData;
    public MutableLiveData<CreateBluetoothShareSceneResponseBean> createBluetoothShareScenesLiveData;
    public MutableLiveData<BaseBean> deleteBluetoothShareScenesLiveData;
    public MutableLiveData<GetBluetoothShareSceneResponseBean> getBluetoothShareScenesLiveData;
    /**
     * Receives only the failure code of getBluetoothShareSceneByCode, which does not report to
     * netErre.
     */
    public MutableLiveData<Integer> getBluetoothShareScenesErrorLiveData;
    public MutableLiveData<BluetoothShearedSceneCodeCheckResponseBean> checkBluetoothShareScenesCodeUsedLiveData;
    public MutableLiveData<CreateRemoteControlCodeResponse> createRemoteControlCodeLiveData;


    /**
     * Creates every result LiveData up front, so observers can subscribe before any request is
     * made; each starts with no value.
     */
    public ScenesViewModel(Context context) {
        super(context);
        getScenesLiveData = new MediatorLiveData<ScenesBean>();
        gpostScenesLiveData = new MediatorLiveData<BaseBean>();
        putRenameLiveData = new MediatorLiveData<BaseBean>();
        deleteScenesLiveData = new MediatorLiveData<BaseBean>();
        createBluetoothShareScenesLiveData =
                new MediatorLiveData<CreateBluetoothShareSceneResponseBean>();
        deleteBluetoothShareScenesLiveData = new MediatorLiveData<BaseBean>();
        getBluetoothShareScenesLiveData =
                new MediatorLiveData<GetBluetoothShareSceneResponseBean>();
        getBluetoothShareScenesErrorLiveData = new MediatorLiveData<Integer>();
        checkBluetoothShareScenesCodeUsedLiveData =
                new MediatorLiveData<BluetoothShearedSceneCodeCheckResponseBean>();
        createRemoteControlCodeLiveData = new MediatorLiveData<CreateRemoteControlCodeResponse>();
    }


    /**
     * Requests one page of scenes, passing current and size through unchanged, and publishes the
     * ScenesBean to getScenesLiveData.
     */
    public void getScenes(int current, int size) {

        doSubscribe(Api.getDefault(1).getScenes(current,size), new LoadingDialogObserver<ScenesBean>(true, mContext.get()) {

            @Override
            public void onSuccess(ScenesBean body) {
                getScenesLiveData.setValue(body);
            }

            // On failure the server message is toasted and the failure code goes to the shared
            // netErre, not to getScenesLiveData, so observers of the result field only ever see
            // successes.
            @Override
            public void onFailure(String message, int code) {
                ToastUitl.showShort(message);
                netErre.setValue(code);
            }
        });

    }


    /**
     * Posts a request body built by the caller; the reply lands in gpostScenesLiveData, and
     * failures take the toast-and-netErre path.
     */
    public void postScenes(RequestBody requestBody) {

        doSubscribe(Api.getDefault(1).postScenes(requestBody), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {

            @Override
            public void onSuccess(BaseBean body) {
                gpostScenesLiveData.setValue(body);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUitl.showShort(message);
                netErre.setValue(code);
            }
        });

    }


    /**
     * Sends a rename body built by the caller; the reply lands in putRenameLiveData.
     */
    public void putRename(RequestBody requestBody) {

        doSubscribe(Api.getDefault(1).putRename(requestBody), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {

            @Override
            public void onSuccess(BaseBean body) {
                putRenameLiveData.setValue(body);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUitl.showShort(message);
                netErre.setValue(code);
            }
        });

    }

    /**
     * Deletes the scene with the given id and publishes the reply to deleteScenesLiveData;
     * failures take the same toast-and-netErre path as getScenes.
     */
    public void deleteScenes(String id) {

        doSubscribe(Api.getDefault(1).deleteScenes(id), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {

            @Override
            public void onSuccess(BaseBean body) {
                deleteScenesLiveData.setValue(body);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUitl.showShort(message);
                netErre.setValue(code);
            }
        });

    }

    /**
     * Wraps the content string in a one-entry map under the key "content" and requests a share
     * code; the created-code response goes to createBluetoothShareScenesLiveData.
     */
    public void createBluetoothShareCode(String content) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("content", content);
        doSubscribe(Api.getDefault(1).createBluetoothShareSceneCode(map),
                new LoadingDialogObserver<CreateBluetoothShareSceneResponseBean>(true, mContext.get()) {

                    @Override
                    public void onSuccess(CreateBluetoothShareSceneResponseBean body) {
                        createBluetoothShareScenesLiveData.setValue(body);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUitl.showShort(message);
                        netErre.setValue(code);
                    }
                });
    }

    /**
     * Deletes a share code by id and publishes the reply to deleteBluetoothShareScenesLiveData.
     */
    public void deleteBluetoothShareCode(String id) {

        doSubscribe(Api.getDefault(1).deleteBluetoothShareSceneCode(id),
                new LoadingDialogObserver<BaseBean>(true, mContext.get()) {

                    @Override
                    public void onSuccess(BaseBean body) {
                        deleteBluetoothShareScenesLiveData.setValue(body);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUitl.showShort(message);
                        netErre.setValue(code);
                    }
                });

    }

    /**
     * Looks up a shared scene by its code and publishes the found scene to
     * getBluetoothShareScenesLiveData.
     */
    public void getBluetoothShareSceneByCode(String code) {
        doSubscribe(Api.getDefault(1).getBluetoothShareSceneByCode(code),
                new LoadingDialogObserver<GetBluetoothShareSceneResponseBean>(true,
                        mContext.get()) {

                    @Override
                    public void onSuccess(GetBluetoothShareSceneResponseBean body) {
                        getBluetoothShareScenesLiveData.setValue(body);
                    }

                    // Failures post the code to getBluetoothShareScenesErrorLiveData instead of
                    // netErre, so a screen can handle a failed code lookup apart from general
                    // errors. The int parameter here shadows the String code argument.
                    @Override
                    public void onFailure(String message, int code) {
                        ToastUitl.showShort(message);
                        getBluetoothShareScenesErrorLiveData.setValue(code);
                    }
                });
    }

    /**
     * Sends the device map exactly as the caller built it.
     */
    public void addDevices(Map<String, Object> map) {

        doSubscribe(Api.getDefault(1).addDevices(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {

            // The success body is dropped, so callers get no result signal from this request.
            @Override
            public void onSuccess(BaseBean body) {
            }

            // Failure posts the code to netErre without showing a toast.
            @Override
            public void onFailure(String message, int code) {
                netErre.setValue(code);
            }
        });

    }

    /**
     * Asks whether a share code has already been used. Unlike most calls here, the observer is
     * built with false as its first argument, as it is in createRemoteControlCode.
     */
    public void checkBluetoothSharedSceneCodeUsed(String code) {
        doSubscribe(Api.getDefault(1).checkBluetoothSharedSceneCodeUsed(code),
                new LoadingDialogObserver<BluetoothShearedSceneCodeCheckResponseBean>(false,
                        mContext.get()) {

                    @Override
                    public void onSuccess(BluetoothShearedSceneCodeCheckResponseBean body) {
                        checkBluetoothShareScenesCodeUsedLiveData.setValue(body);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUitl.showShort(message);
                        netErre.setValue(code);
                    }
                });
    }

    /**
     * Sends code and control in a two-entry map under those keys and publishes the response to
     * createRemoteControlCodeLiveData.
     */
    public void createRemoteControlCode(String code,String control) {
        LogUtils.log(LogUtils.Type.D, "Test->", "开始准备连接远程控制接口开始调用" + "-code：" + code);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("control", control);
        doSubscribe(Api.getDefault(1).createRemoteControlCode(map),
                new LoadingDialogObserver<CreateRemoteControlCodeResponse>(false,
                        mContext.get()) {

                    @Override
                    public void onSuccess(CreateRemoteControlCodeResponse data) {
                        // Inside this callback, code still refers to the outer String argument
                        // captured by the anonymous class, not to the response.
                        LogUtils.log(LogUtils.Type.D, "Test->", "开始准备连接远程控制接口回调" + "-data：" + code.toString());
                        createRemoteControlCodeLiveData.setValue(data);
                    }

                    // Every failure posts the fixed value 1000 to netErre rather than the server's
                    // code. The int code parameter shadows the String argument.
                    @Override
                    public void onFailure(String message, int code) {
                        ToastUitl.showShort(message);
                        netErre.setValue(1000);
                    }
                });
    }

}
