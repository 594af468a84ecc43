/*
 * Sends feedback requests through the API client from Api.getDefault(1). uploadFile returns an
 * Observable of UploadBean and feedback returns an Observable of BaseBean. Both pass the server
 * response through an identity map and apply the project's io_main transformer before returning,
 * so the presenter subscribes to them directly. No request is made until something subscribes.
 */
package com.fenlerix.bluetoothled.ui.mine.feedback;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class FeedbackModel implements FeedbackContract.Model {
    @Override
    public Observable<UploadBean> uploadFile(MultipartBody.Part file) {
        return Api.getDefault(1)
                .uploadFile(file)
                .map(new Func1<UploadBean, UploadBean>() {
                    @Override
                    public UploadBean call(UploadBean baseBean) {
                        // The upload response is returned as received.
                        return baseBean;
                    }
                })
                .compose(RxSchedulers.<UploadBean>io_main());
    }

    @Override
    public Observable<BaseBean> feedback(RequestBody body) {
        // Same chain as uploadFile, but for the feedback body and a BaseBean result.
        return Api.getDefault(1)
                .feedback(body)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean baseBean) {
                        // The response is returned as received, so the view has to check it.
                        return baseBean;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
