/*
 * Fetches a power device's model data and its function list from the server and publishes each
 * result through its own LiveData. A failed model request still posts an empty Power3dModelBean,
 * so observers get a value either way. The function-list request retries itself on failure,
 * counting failures in a field that getPowerFunctionList resets. After the third failure it posts
 * a placeholder bean with code -1. Both failure paths also show the message and set netErre to the
 * error code.
 */
package com.fenlerix.bluetoothled.ui.main.power;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.base.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.common.bean.Power3dModelBean;
import com.fenlerix.bluetoothled.common.bean.PowerFunctionBean;
import com.fenlerix.bluetoothled.util.LogUtils;

public class PowerDetailsViewModel extends BaseMvvmViewModel {
    //电源设备型号数据
    public MutableLiveData<Power3dModelBean> powerDeviceModelData = new MediatorLiveData<>();
    public MutableLiveData<PowerFunctionBean> powerFunctionData = new MediatorLiveData<>();

    public int powerFunctionErrorCount = 0;

    public PowerDetailsViewModel(Context mContext) {
        super(mContext);
    }

    public void getPowerDeviceModel(String DeviceType, String ModelType, boolean isWait) {
        doSubscribe(Api.getDefault(1).getPowerDeviceModel(DeviceType, ModelType),
                new LoadingDialogObserver<Power3dModelBean>(isWait, mContext.get()) {
                    @Override
                    public void onSuccess(Power3dModelBean response) {
                        powerDeviceModelData.setValue(response);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        Power3dModelBean functionBean = new Power3dModelBean();
                        powerDeviceModelData.setValue(functionBean);
                        ToastUitl.showShort(msg);
                        netErre.setValue(code);
                    }
                });
    }

    public void getPowerFunctionList(String DeviceType, boolean isWait) {
        //每次询问count为0次
        powerFunctionErrorCount = 0;
        requestPowerFunctionList(DeviceType, isWait);
    }

    //失败时重试，累计3次失败后停止
    private void requestPowerFunctionList(String DeviceType, boolean isWait) {
        // Example: two failures raise the count to 2 and send two retries; a third failure makes
        // it 3 and ends with the code -1 bean, so each call makes at most three requests. Retries
        // pass false for isWait instead of the caller's value.
        doSubscribe(Api.getDefault(1).getPowerFunctionList(DeviceType),
                new LoadingDialogObserver<PowerFunctionBean>(isWait, mContext.get()) {
                    @Override
                    public void onSuccess(PowerFunctionBean response) {
                        String toJson = "";
                        // A serialization error is swallowed so logging cannot block delivery; the
                        // log then shows an empty string.
                        try {
                            toJson = new Gson().toJson(response);
                        } catch (Exception e) {

                        }
                        LogUtils.log(LogUtils.Type.D, "Test->", "电源功能接口查询成功" + toJson);
                        // Sets the same type and DeviceType fields as the failure bean, so both
                        // paths deliver beans shaped alike.
                        response.setType("");
                        response.setDeviceType(DeviceType);
                        powerFunctionData.setValue(response);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        powerFunctionErrorCount++;
                        LogUtils.log(LogUtils.Type.D, "Test->", "电源功能接口查询失败" + "_Count:" + powerFunctionErrorCount + "_Message:" + msg);
                        if (powerFunctionErrorCount >= 3) {
                            PowerFunctionBean functionBean = new PowerFunctionBean();
                            functionBean.setCode(-1);
                            functionBean.setType("");
                            functionBean.setDeviceType(DeviceType);
                            powerFunctionData.setValue(functionBean);
                            ToastUitl.showShort(msg);
                            netErre.setValue(code);
                        } else {
                            requestPowerFunctionList(DeviceType, false);
                        }
                    }
                });
    }

}
