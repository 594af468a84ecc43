/*
 * Holds the feedback screen's two network calls: a multipart image upload and a JSON feedback
 * post. Each reports success on its own LiveData and failure as a toast plus an error code on the
 * inherited netErre. uploadFile is called once per compressed picture, and its result moves the
 * activity on to the next picture or to the feedback post.
 */
package com.fenlerix.bluetoothled.ui.mine.feedback;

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

public class FeedbackViewModel extends BaseMvvmViewModel {
    public MutableLiveData<UploadBean> uploadFileLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> feedbackLiveData = new MediatorLiveData<>();

    public FeedbackViewModel(Context context) {
        super(context);
    }

    public void uploadFile(MultipartBody.Part photoRequestBody) {
        // Passes false to LoadingDialogObserver where EmailChangeViewModel passes true. The
        // activity opens and closes its own progress dialog around the whole upload chain.
        doSubscribe(Api.getDefault(1).uploadFile(photoRequestBody), new LoadingDialogObserver<UploadBean>(false, mContext.get()) {
            @Override
            public void onSuccess(UploadBean baseBean) {
                uploadFileLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(errorCode);
            }
        });
    }

    public void feedback(RequestBody body) {
        // Called once, after the last upload, with the Gson-built JSON body; a success lets the
        // activity close.
        doSubscribe(Api.getDefault(1).feedback(body), new LoadingDialogObserver<BaseBean>(false, mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                feedbackLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(errorCode);
            }
        });
    }
}
