/*
 * Runs the version check for the about screen. getVersion subscribes to the model's Observable and
 * registers that subscription with mRxManage. It shows a loading message when the subscription
 * starts, and on success passes the UpdateBean to the view and then stops loading. Errors go to
 * showErrorTip.
 */
package com.fenlerix.bluetoothled.ui.mine.about;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;

public class AboutPresenter extends AboutContract.Presenter {

    @Override
    public void getVersion(int versionCode) {
        mRxManage.add((mModel.getVersion(versionCode)).subscribe(new RxSubscriber<UpdateBean>(mContext, true) {
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Called before any result arrives, so loading is shown while the request is in
                // progress.
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(UpdateBean updateBean) {
                // The result is handed to the view first, and only then is the loading indicator
                // stopped.
                mView.returnUpdateBean(updateBean);
                mView.stopLoading();
            }

        }));
    }

}
