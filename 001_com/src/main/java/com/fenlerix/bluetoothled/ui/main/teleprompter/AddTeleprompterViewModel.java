/*
 * Sends script create and update requests and a single multipart file upload to the server. Each
 * request runs through doSubscribe with true as LoadingDialogObserver's first argument and stores
 * the server's reply in its own LiveData. On failure it shows a toast and passes the code to
 * netErre.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.PostAttachmentBean;

import java.util.Map;

import okhttp3.MultipartBody;

public class AddTeleprompterViewModel extends BaseMvvmViewModel {

    public MutableLiveData<BaseBean> addScriptLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> putScriptLiveData = new MediatorLiveData<>();
    /**
     * Receives the upload result as a PostAttachmentBean, kept apart from the BaseBean replies of
     * the two script calls.
     */
    public MutableLiveData<PostAttachmentBean> postAttachmentLiveData = new MediatorLiveData<>();

    public AddTeleprompterViewModel(Context application) {
        super(application);
    }

    /**
     * The map is passed through unchanged, so building the request fields is the caller's job;
     * putScript follows the same rule.
     */
    public void addScript( Map<String, Object> map) {
        doSubscribe(Api.getDefault(1).addScript(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                addScriptLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }

    public void putScript( Map<String, Object> map) {
        doSubscribe(Api.getDefault(1).putScript(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                putScriptLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }

    /**
     * Takes an already built MultipartBody.Part, so the caller chooses the form field name, file
     * name and media type.
     */
    public void postAttachment( MultipartBody.Part file) {
        doSubscribe(Api.getDefault(1).postAttachment(file), new LoadingDialogObserver<PostAttachmentBean>(true, mContext.get()) {
            @Override
            public void onSuccess(PostAttachmentBean bean) {
                postAttachmentLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String message, int netErr) {
                ToastUitl.showShort(message);
                netErre.setValue(netErr);
            }
        });
    }
}
