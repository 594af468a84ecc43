/*
 * Builds the password-reset requests on the API client from Api.getDefault(1). Each method returns
 * an Observable that passes the server's BaseBean through unchanged. The project's io_main
 * transformer is applied before the Observable is returned, so presenters can subscribe to it
 * directly.
 */
package com.fenlerix.bluetoothled.ui.mine.change;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.bean.BaseBean;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class ChangePassModel implements ChangePassContract.Model {

    @Override
    public Observable<BaseBean> forgetPass(RequestBody body) {
        // Nothing is sent until something subscribes to the returned Observable.
        return Api.getDefault(1)
                .forgetPass(body)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean response) {
                        // Identity map: the response comes back as received, and any status check
                        // is left to the view.
                        return response;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<BaseBean> getForgetCode(String phone) {
        // Same chain as forgetPass, except that the phone number is passed straight to the API
        // call.
        return Api.getDefault(1)
                .getForgetCode(phone)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean response) {
                        // The response is returned unchanged here as well.
                        return response;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }


}
