/*
 * Fetches the signed-in user's profile through the API client and passes the outcome to the
 * fragment. A success sets userInfoLiveData; a failure shows a toast and posts the error code to
 * the inherited netErre, which MineFragment watches for code 5.
 */
package com.fenlerix.bluetoothled.ui.fragment.mine;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.UserInfo;

public class MineViewModel extends BaseMvvmViewModel {
    public MutableLiveData<UserInfo> userInfoLiveData = new MediatorLiveData<>();

    public MineViewModel(Context context) {
        super(context);
    }

    /**
     * Each call starts a new request; isVisibleToUser is used only for the log line and as the
     * observer's first argument, never for the result.
     */
    public void userInfo(boolean isVisibleToUser) {
        Log.d("showDialog", "" + isVisibleToUser);
        doSubscribe(Api.getDefault(1).userInfo(), new LoadingDialogObserver<UserInfo>(isVisibleToUser, mContext.get()) {
            @Override
            public void onSuccess(UserInfo result) {
                userInfoLiveData.setValue(result);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUitl.showShort(message);
                netErre.setValue(code);
            }
        });
    }
}
