/*
 * Sends an add-group request through the API client and returns the reply as an Observable,
 * passing each bean through unchanged and applying RxSchedulers.io_main to the chain.
 */
package com.fenlerix.bluetoothled.ui.scenes.add;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.bean.BaseBean;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class AddScenesModel implements AddScenesContract.Model {
    @Override
    public Observable<BaseBean> addGroup(RequestBody requestBody) {
        // Uses the same getDefault(1) client as the personal model.
        return Api.getDefault(1).addGroup(requestBody)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean user) {
                        return user;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }
}
