/*
 * Starts the upload and feedback requests and reports their outcome to the view. It depends on
 * mModel, mView, mContext and mRxManage from BasePresenter, which must be set before either method
 * runs. Each subscription is added to mRxManage, shows the loading text on start, and then passes
 * the bean to returnFile or returnFeedback, or passes the error message to showErrorTip.
 */
package com.fenlerix.bluetoothled.ui.mine.feedback;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackPresenter extends FeedbackContract.Presenter {
    @Override
    public void uploadFile(MultipartBody.Part file) {
        // The RxSubscriber flag is false here, while the password presenter passes true.
        mRxManage.add(mModel.uploadFile(file).subscribe(new RxSubscriber<UploadBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading text comes from string resources through mContext.
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(UploadBean baseBean) {
                // The view receives the UploadBean and decides what to do with the uploaded file's
                // result.
                mView.returnFile(baseBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void feedback(RequestBody body) {
        // The subscription is added to mRxManage, just as the upload's is.
        mRxManage.add(mModel.feedback(body).subscribe(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(BaseBean baseBean) {
                // The BaseBean goes to the view without any check on its status.
                mView.returnFeedback(baseBean);
            }

            @Override
            protected void _onError(String message) {
                // Failures reach the view only as the message string.
                mView.showErrorTip(message);
            }
        }));
    }

}
