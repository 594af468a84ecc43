/*
 * Starts the profile edit and file upload requests through the model and reports each outcome to
 * the view. Each subscription is added to mRxManage, and each request shows a loading message when
 * it starts and an error tip on failure. On success the two paths differ: the upload calls
 * stopLoading before handing over its bean, while the edit passes its bean straight to returnInfor
 * without stopping the loading state here.
 */
package com.fenlerix.bluetoothled.ui.mine.personal;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalPresenter extends PersonalContract.Presenter {


    @Override
    public void editInfo(RequestBody requestBody) {
        // The subscriber is built with false here, unlike AddScenesPresenter which passes true;
        // what the flag changes is decided inside RxSubscriber.
        mRxManage.add(mModel.editInfo(requestBody).subscribe(new RxSubscriber<BaseBean>(mContext, false) {
            @Override
            public void onStart() {
                // super.onStart runs first so the base subscriber's start handling precedes the
                // loading message.
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(BaseBean user) {
                // No stopLoading call on this path, so returnInfor is reached with the loading
                // indicator still showing.
                mView.returnInfor(user);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void uploadFile(MultipartBody.Part file) {
        mRxManage.add(mModel.uploadFile(file).subscribe(new RxSubscriber<UploadBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(UploadBean user) {
                // Stopping the loading first means returnFile runs with the indicator already
                // gone.
                mView.stopLoading();
                mView.returnFile(user);
            }

            @Override
            protected void _onError(String message) {
                // Only the message string reaches the view; the original throwable is handled
                // inside RxSubscriber.
                mView.showErrorTip(message);
            }
        }));
    }
}
