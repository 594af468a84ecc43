/*
 * Runs each scene request from ScenesModel and routes its outcome to the view. Every method
 * registers its subscription with mRxManage and shows a loading message as the subscription
 * starts. It then hands the emitted bean to a View callback, or the error message to showErrorTip.
 * mModel, mView and mContext come from BasePresenter and are dereferenced without checks, so they
 * must be set before any method here is called.
 */
package com.fenlerix.bluetoothled.ui.fragment.scenes;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.ScenesBean;

import okhttp3.RequestBody;

public class ScenesPresenter extends ScenesContract.Presenter {
    @Override
    public void getScenes(int page, int size) {
        mRxManage.add(mModel.getScenes(page, size)
                .subscribe(new RxSubscriber<ScenesBean>(mContext, true) {

                    @Override
                    public void onStart() {
                        // super.onStart runs first so RxSubscriber's own start handling happens
                        // before the loading message; onStart is called on the subscribing thread
                        // before any item arrives.
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(ScenesBean bean) {
                        // Receives the page requested by page and size and passes it unchanged to
                        // returnResponse.
                        mView.returnResponse(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // _onError receives only a message string, so the view gets text rather
                        // than the Throwable.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void postScenes(RequestBody body) {
        mRxManage.add(mModel.postScenes(body)
                .subscribe(new RxSubscriber<BaseBean>(mContext, true) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(BaseBean bean) {
                        mView.returnScenes(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void putRename(RequestBody body) {
        mRxManage.add(mModel.putRename(body)
                .subscribe(new RxSubscriber<BaseBean>(mContext, true) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(BaseBean bean) {
                        mView.returnScenes(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void deleteScenes(String id) {
        // The id is forwarded to ScenesModel.deleteScenes as the request's String argument.
        mRxManage.add(mModel.deleteScenes(id)
                .subscribe(new RxSubscriber<BaseBean>(mContext, true) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(BaseBean bean) {
                        mView.returnScenes(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
