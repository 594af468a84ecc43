/*
 * Runs the group request for the scenes screen. It subscribes to the model's Observable and shows
 * a loading message when the subscription starts. It then passes either the GroupBean or an error
 * message to the view.
 */
package com.fenlerix.bluetoothled.ui.scenes.group;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.baserx.RxSubscriber;
import com.fenlerix.bluetoothled.bean.GroupBean;

public class ScenesGroupPresenter extends ScenesGroupContract.Presenter {
    @Override
    public void getGroup(String userId, int pageNum, int pageSize) {
        // Adding the subscription to mRxManage lets the shared manager hold it alongside the
        // presenter's other requests.
        mRxManage.add(mModel.getGroup(userId, pageNum, pageSize)
                .subscribe(new RxSubscriber<GroupBean>(mContext, true) {
                    @Override
                    public void onStart() {
                        // The parent onStart runs first, and then the view shows the localized
                        // loading text before any result arrives.
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(GroupBean groupBean) {
                        mView.returnGroup(groupBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failures reach the view only as the message string that RxSubscriber
                        // hands to _onError.
                        mView.showErrorTip(message);
                    }
                }));
    }
}
