/*
 * Loads one page of message-board posts for the fragment. getMessageBoardList passes page, size,
 * an optional type and a keyword to Api.getDefault(1).leaveMessageList, publishes each successful
 * response on messageBoardListLiveData, and on failure shows the message as a toast and posts the
 * error code to the inherited netErre.
 */
package com.fenlerix.bluetoothled.ui.fragment.messageboard;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.MessageBoardListBean;

public class MessageBoardViewModel extends BaseMvvmViewModel {
    /**
     * Declared as MutableLiveData but created as a MediatorLiveData. Each success replaces its
     * value with the whole page bean, and the fragment decides whether to append it or start over.
     */
    public MutableLiveData<MessageBoardListBean> messageBoardListLiveData = new MediatorLiveData<>();

    public MessageBoardViewModel(Context context) {
        super(context);
    }

    public void getMessageBoardList(int page, int size, Integer type, String keyword) {
        doSubscribe(Api.getDefault(1).leaveMessageList(page, size, type, keyword), new LoadingDialogObserver<MessageBoardListBean>(true, mContext.get()) {
            @Override
            public void onSuccess(MessageBoardListBean messageBoardListBean) {
                messageBoardListLiveData.setValue(messageBoardListBean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }
}
