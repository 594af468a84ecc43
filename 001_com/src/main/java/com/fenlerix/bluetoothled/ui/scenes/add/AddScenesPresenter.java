/*
 * Sends the add-group request through the model, registers the subscription with mRxManage, shows
 * a loading message on start, hands the reply to returnAddGroup on success and shows an error tip
 * on failure.
 */
package com.fenlerix.bluetoothled.ui.scenes.add;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.bean.BaseBean;

import okhttp3.RequestBody;

public class AddScenesPresenter extends AddScenesContract.Presenter {

    @Override
    public void addGroup(RequestBody requestBody) {
        // Built with true, where PersonalPresenter passes false; RxSubscriber decides what that
        // flag changes.
        mRxManage.add(mModel.addGroup(requestBody).subscribe(new RxSubscriber<BaseBean>(mContext, true) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(BaseBean user) {
                // No stopLoading call here, so ending the loading state is up to the view's
                // returnAddGroup.
                mView.returnAddGroup(user);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
