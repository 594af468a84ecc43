/*
 * Sends the two password-change requests to the API and reports each outcome to the screen.
 * Success values go into forgetPassLiveData or getForgetCodeLiveData, which the activity observes.
 * Failures show the server message and pass the state code to the inherited netErre, where the
 * activity treats 5 as a logout.
 */
package com.fenlerix.bluetoothled.ui.mine.change;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;

import okhttp3.RequestBody;

public class ChangePassViewModel extends BaseMvvmViewModel {


    public ChangePassViewModel(Context context) {
        super(context);
    }

    /**
     * Both are written with setValue in the success callbacks below; each new value triggers the
     * observer the activity registers in initData.
     */
    public MutableLiveData<BaseBean> forgetPassLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> getForgetCodeLiveData = new MediatorLiveData<>();


    /**
     * 修改密码
     */
    public void forgetPass(RequestBody postInfo) {
        doSubscribe(Api.getDefault(1).forgetPass(postInfo), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                forgetPassLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String mesg, int stateCode) {
                ToastUitl.showShort(mesg);
                netErre.setValue(stateCode);
            }
        });
    }

    /**
     * 忘记密码-------获取验证码
     */
    public void getForgetCode(String userMobile) {
        // Takes the mobile number as given and passes it to the API call unchanged.
        doSubscribe(Api.getDefault(1).getForgetCode(userMobile), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                getForgetCodeLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String mesg, int stateCode) {
                ToastUitl.showShort(mesg);
                netErre.setValue(stateCode);
            }
        });
    }


}
