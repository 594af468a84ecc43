/*
 * Wraps three network calls for the message detail screen; each posts its response to its own
 * LiveData, which MessageDetailActivity observes. Every failure shows the server message as a
 * toast and posts the error code to the inherited netErre, leaving the matching LiveData
 * unchanged.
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
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MessageDetailViewModel extends BaseMvvmViewModel {

    /**
     * Detail responses; the activity rebuilds the whole chat list from each value.
     */
    public MutableLiveData<MessageDetailBean> messageDetailLiveData = new MediatorLiveData<>();
    /**
     * Reply responses; the activity uses each one to decide whether the image batch is done.
     */
    public MutableLiveData<BaseBean> replyMessageLiveData = new MediatorLiveData<>();
    /**
     * Upload responses; each value drives the next step of the activity's sequential image loop.
     */
    public MutableLiveData<UploadBean> uploadFileLiveData = new MediatorLiveData<>();

    public MessageDetailViewModel(Context context) {
        super(context);
    }

    /**
     * isDialog goes to LoadingDialogObserver. The activity passes true on first load and false
     * when refetching after a reply.
     */
    public void getMessageDetail(Long leaveId, boolean isDialog) {

        doSubscribe(Api.getDefault(1).getMessageDetail(leaveId), new LoadingDialogObserver<MessageDetailBean>(isDialog, mContext.get()) {
            @Override
            public void onSuccess(MessageDetailBean responsData) {
                messageDetailLiveData.setValue(responsData);

            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    public void replyNiticeMessage(RequestBody body) {
        doSubscribe(Api.getDefault(1).replyNiticeMessage(body), new LoadingDialogObserver<BaseBean>(false,
                mContext.get()) {
            @Override
            public void onSuccess(BaseBean responsData) {
                replyMessageLiveData.setValue(responsData);

            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    public void uploadFile(MultipartBody.Part body) {
        doSubscribe(Api.getDefault(1).uploadFile(body), new LoadingDialogObserver<UploadBean>(false, mContext.get()) {
            @Override
            public void onSuccess(UploadBean responsData) {
                uploadFileLiveData.setValue(responsData);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }
}
