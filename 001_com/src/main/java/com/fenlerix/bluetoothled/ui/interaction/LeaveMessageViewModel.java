/*
 * Sends the two requests behind the message screen through Api.getDefault(1): a multipart file
 * upload and the JSON message post. Each success is published on its own LiveData, and each
 * failure shows errorMsg as a toast and sets netErre to the error code.
 */
package com.fenlerix.bluetoothled.ui.interaction;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LeaveMessageViewModel extends BaseMvvmViewModel {
    /**
     * Receives the response of each successful post; declared as MediatorLiveData but used only
     * through setValue.
     */
    public MutableLiveData<BaseBean> leaveMessageLiveData = new MediatorLiveData<>();
    /**
     * Receives one UploadBean per successful upload, so a chain of uploads yields one value per
     * photo.
     */
    public MutableLiveData<UploadBean> uploadFileLiveData = new MediatorLiveData<>();

    public LeaveMessageViewModel(Context context) {
        super(context);
    }

    public void leaveMessage(RequestBody postInfoBody) {
        doSubscribe(Api.getDefault(1).leaveMessage(postInfoBody), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean t) {
                leaveMessageLiveData.setValue(t);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(code);
            }
        });
    }

    public void uploadFile(MultipartBody.Part part) {
        doSubscribe(Api.getDefault(1).uploadFile(part), new LoadingDialogObserver<UploadBean>(false, mContext.get()) {
            @Override
            public void onSuccess(UploadBean t) {
                uploadFileLiveData.setValue(t);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(code);
            }
        });
    }
}
