/*
 * Runs the two login requests for the view. Each method subscribes to the matching Model
 * Observable and shows a loading message when the subscription starts. It passes a successful
 * result to the view and shows the error text on failure. Subscriptions go into mRxManage from
 * BasePresenter, so mModel, mView, mContext and mRxManage must all be set before either method is
 * called.
 */
package com.fenlerix.bluetoothled.ui.login;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.LoginBean;

import okhttp3.RequestBody;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void login(String account, RequestBody requestBody) {
        // Registering the subscription with mRxManage lets it be handled together with the
        // presenter's other subscriptions.
        mRxManage.add(mModel.login(account, requestBody)
                .subscribe(new RxSubscriber<LoginBean>(mContext, true) {
                    @Override
                    public void onStart() {
                        // super.onStart runs RxSubscriber's own start step before the loading
                        // message is shown.
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(LoginBean loginBean) {
                        mView.returnLogin(loginBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // RxSubscriber supplies a message string here rather than the throwable,
                        // so the view shows only that text.
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getEmailCode(String account) {
        mRxManage.add(mModel.getEmailCode(account)
                .subscribe(new RxSubscriber<BaseBean>(mContext, true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        // The BaseBean goes to the view unchecked, so judging whether it reports
                        // success is left to returnEmailCode.
                        mView.returnEmailCode(baseBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
