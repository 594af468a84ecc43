/*
 * Fetches user info through the model and subscribes with an RxSubscriber. The view gets a loading
 * message on start, the UserInfo through returnUserInfo, or an error text through showErrorTip.
 */
package com.fenlerix.bluetoothled.ui.fragment.mine;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.bean.UserInfo;

public class MinePresenter extends MineContract.Presenter {

    @Override
    public void userInfo() {
        // The subscription is added to mRxManage. mModel, mView and mContext are used without null
        // checks, so they must be set first.
        mRxManage.add(mModel.userInfo().subscribe(new RxSubscriber<UserInfo>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(UserInfo userinfo) {
                mView.returnUserInfo(userinfo);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
