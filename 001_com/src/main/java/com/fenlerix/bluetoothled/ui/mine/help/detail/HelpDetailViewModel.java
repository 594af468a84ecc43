/*
 * Fetches one help article by id through the API and hands it to the activity. Success goes to
 * getProblemInfoLiveData; failure shows a toast and reports the code on netErre.
 */
package com.fenlerix.bluetoothled.ui.mine.help.detail;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.HelpDetailBean;

/**
 * 帮助详情
 */
public class HelpDetailViewModel extends BaseMvvmViewModel {
    public HelpDetailViewModel(Context context) {
        super(context);
    }

    /**
     * Declared as MutableLiveData but backed by a MediatorLiveData instance; only setValue is used
     * on it here.
     */
    public MutableLiveData<HelpDetailBean> getProblemInfoLiveData = new MediatorLiveData<>();

    public void getProblemInfo(String id) {
        doSubscribe(Api.getDefault(1).getProblemInfo(id),
                new LoadingDialogObserver<HelpDetailBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(HelpDetailBean helpCenterBean) {
                        getProblemInfoLiveData.setValue(helpCenterBean);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUitl.showShort(msg);
                        // The activity watches this value and treats code 5 as a signal to clear
                        // the stored token and open login.
                        netErre.setValue(code);
                    }
                });
    }
}
