/*
 * Wraps the server calls for changing an account's email or mobile number, each as a one-shot
 * request whose outcome a screen observes. Every method passes the call from Api.getDefault(1) to
 * doSubscribe along with a LoadingDialogObserver. On success it posts the response bean to that
 * method's LiveData. On failure it shows the message as a toast and posts the error code to the
 * inherited netErre. Nothing in the class links one call to another or enforces an order; the
 * screen decides which request comes next.
 */
package com.fenlerix.bluetoothled.ui.mine.email;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;

import java.util.Map;

public class EmailChangeViewModel extends BaseMvvmViewModel {

    /**
     * Each field is declared as MutableLiveData but built as MediatorLiveData, so callers see only
     * the MutableLiveData API. Each holds the last response of its request, so an observer
     * attached later still receives the most recent value.
     */
    public MutableLiveData<BaseBean> oldEmailSmsLiveData = new MediatorLiveData<>();
    /**
     * Written by both updateOldEmail and updateOldMobile, so an observer cannot tell from this
     * LiveData alone which of the two requests produced the value.
     */
    public MutableLiveData<BaseBean> updateOldEmailLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> editEmailSmsLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> updateEmailLiveData = new MediatorLiveData<>();
    /**
     * Filled only by getMobileCode.
     */
    public MutableLiveData<BaseBean> phoneCodeLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> updateMobileLiveData = new MediatorLiveData<>();

    public EmailChangeViewModel(Context context) {
        super(context);
    }

    public void oldEmailSms(String userAccount) {
        // The observer gets the context from mContext.get() and true as its first argument. Its
        // onSuccess and onFailure below are the only places this request's outcome is reported.
        doSubscribe(Api.getDefault(1).oldEmailSms(userAccount), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                oldEmailSmsLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                // Failures go to the shared netErre instead of this method's LiveData, so a single
                // netErre observer on the screen handles errors from all seven requests.
                netErre.setValue(errorCode);
            }
        });
    }

    public void updateOldEmail(Map<String, Object> map) {
        doSubscribe(Api.getDefault(1).updateOldEmail(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                updateOldEmailLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(errorCode);
            }
        });
    }

    public void editEmailSms(String userAccount) {
        doSubscribe(Api.getDefault(1).editEmailSms(userAccount), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                editEmailSmsLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(errorCode);
            }
        });
    }

    public void updateEmail(Map<String, Object> map) {
        doSubscribe(Api.getDefault(1).updateEmail(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                updateEmailLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(errorCode);
            }
        });
    }

    public void getMobileCode(String mobile) {
        // Uses com.fenlerix.bluetoothled.base.api.Api, not the imported
        // com.fenlerix.bluetoothled.api.Api that the email methods use. updateOldMobile and
        // updateMobile do the same.
        doSubscribe(com.fenlerix.bluetoothled.base.api.Api.getDefault(1).getPhoneCode(mobile), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                phoneCodeLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(errorCode);
            }
        });
    }

    /** Step 1 of a number change: the old number is confirmed, as with the old email. */
    public void updateOldMobile(Map<String, Object> map) {
        doSubscribe(com.fenlerix.bluetoothled.base.api.Api.getDefault(1).updateOldMobile(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Posts to updateOldEmailLiveData rather than a mobile-specific LiveData, so
                // whatever observes the old-email step also reacts to this result.
                updateOldEmailLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(errorCode);
            }
        });
    }

    public void updateMobile(Map<String, Object> map) {
        doSubscribe(com.fenlerix.bluetoothled.base.api.Api.getDefault(1).updateMobile(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                updateMobileLiveData.setValue(baseBean);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUitl.showShort(errorMsg);
                netErre.setValue(errorCode);
            }
        });
    }
}
