/*
 * Starts the two password-reset requests and turns their outcome into view calls. It relies on
 * mModel, mView, mContext and mRxManage inherited from BasePresenter, so these must be set before
 * either method runs. Each subscription is added to mRxManage, shows the loading text when it
 * starts, and then passes either the BaseBean or an error message to the view.
 */
package com.fenlerix.bluetoothled.ui.mine.change;

import android.util.Log;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.bean.BaseBean;

import okhttp3.RequestBody;

public class ChangePassPresenter extends ChangePassContract.Presenter {

    @Override
    public void forgetPass(RequestBody body) {
        // Adding the subscription to mRxManage lets it be managed together with the presenter's
        // other requests.
        mRxManage.add(mModel.forgetPass(body).subscribe(new RxSubscriber<BaseBean>(mContext, true) {
            @Override
            public void onStart() {
                // The parent onStart runs before the loading text is shown.
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(BaseBean response) {
                // The response is passed on without checking its status, so returnForget must
                // handle a failure reported in the body.
                mView.returnForget(response);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getForgetCode(String phone) {
        mRxManage.add(mModel.getForgetCode(phone).subscribe(new RxSubscriber<BaseBean>(mContext, true) {

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(BaseBean response) {
                // Logs at error level with tag "22" on each successful code request.
                Log.e("22","===_onNext===getForgetCode==");
                mView.returnForgetCode(response);
            }


            @Override
            protected void _onError(String message) {
                // Errors arrive already reduced to a message string, so the view never sees the
                // exception itself.
                mView.showErrorTip(message);
            }

        }));
    }

}
