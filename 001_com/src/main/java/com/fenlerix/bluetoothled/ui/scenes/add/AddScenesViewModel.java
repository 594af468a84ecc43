/*
 * Sends one addGroup request with a request body built by the caller. A success is posted
 * unchanged to addGroupLiveData, while a failure toasts the message and writes the error code to
 * the inherited netErre.
 */
package com.fenlerix.bluetoothled.ui.scenes.add;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;

import okhttp3.RequestBody;

public class AddScenesViewModel extends BaseMvvmViewModel {


    public MutableLiveData<BaseBean> addGroupLiveData = new MediatorLiveData<>();

    public AddScenesViewModel(Context context) {
        super(context);
    }

    /**
     * The body is passed through as is, so the caller owns its content and encoding; this class
     * adds no fields to it.
     */
    public void addGroup(RequestBody body) {
        doSubscribe(Api.getDefault(1).addGroup(body), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }

            @Override
            public void onSuccess(BaseBean result) {
                addGroupLiveData.setValue(result);
            }

        });
    }

}
