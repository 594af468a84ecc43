/*
 * Implements the login Model by issuing each request through the API instance returned by
 * Api.getDefault(1). Each response Observable passes through an identity map and then through the
 * shared RxSchedulers.io_main transformer before it is returned to the presenter.
 */
package com.fenlerix.bluetoothled.ui.login;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.LoginBean;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class LoginModel implements LoginContract.Model {

    @Override
    public Observable<LoginBean> login(String account, RequestBody requestBody) {
        return Api.getDefault(1)
                .login(account, requestBody)
                .map(new Func1<LoginBean, LoginBean>() {
                    @Override
                    public LoginBean call(LoginBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBean> getEmailCode(String account) {
        return Api.getDefault(1)
                .getEmailCode(account)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
