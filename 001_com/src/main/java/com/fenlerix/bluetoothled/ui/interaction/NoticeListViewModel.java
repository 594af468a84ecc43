/*
 * Fetches the notice list and clears all notices, posting each success to its own LiveData for
 * NoticeListActivity; both calls ask LoadingDialogObserver for the dialog.
 */
package com.fenlerix.bluetoothled.ui.interaction;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.MessageNoticeListBean;

public class NoticeListViewModel extends BaseMvvmViewModel {

    public MutableLiveData<MessageNoticeListBean> noticeListLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> cleanNoticeLiveData = new MediatorLiveData<>();

    public NoticeListViewModel(Context context) {
        super(context);
    }

    /**
     * A failed fetch shows no toast; it only posts the code to netErre, which NoticeListActivity
     * uses to end the refresh.
     */
    public void getNoticeListInNotice() {

        doSubscribe(Api.getDefault(1).getMessageNotice(), new LoadingDialogObserver<MessageNoticeListBean>(true, mContext.get()) {
            @Override
            public void onSuccess(MessageNoticeListBean responsData) {
                noticeListLiveData.setValue(responsData);

            }

            @Override
            public void onFailure(String msg, int code) {
                netErre.setValue(code);
            }
        });
    }

    /**
     * Unlike the fetch, a failed clear also toasts the server message. Success only signals the
     * activity, which then refetches.
     */
    public void cleanAllNotice() {
        doSubscribe(Api.getDefault(1).cleanAllNotice(), new LoadingDialogObserver<BaseBean>(true,
                mContext.get()) {
            @Override
            public void onSuccess(BaseBean responsData) {
                cleanNoticeLiveData.setValue(responsData);

            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }
}
