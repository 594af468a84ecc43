/*
 * Fetches the user info from the server and posts it to userInfoLiveData. On failure it shows the
 * message as a short toast and puts the failure code into netErre. The caller's isDialog flag goes
 * straight to LoadingDialogObserver and is also logged under the tag "showDialog".
 */
package com.fenlerix.bluetoothled.ui.fragment.interaction;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.UserInfo;

public class InteractionViewModel extends BaseMvvmViewModel {

    public MutableLiveData<UserInfo> userInfoLiveData = new MediatorLiveData<>();

    public InteractionViewModel(Context context) {
        super(context);
    }


    public void userInfo(boolean isDialog) {
        Log.d("showDialog", isDialog + "");
        // Unlike the retrying calls in MainFragmentViewModel, a failure here is reported at once
        // and the request is not repeated.
        doSubscribe(Api.getDefault(1).userInfo(), new LoadingDialogObserver<UserInfo>((isDialog == true), mContext.get()) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                userInfoLiveData.setValue(userInfo);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }
}
