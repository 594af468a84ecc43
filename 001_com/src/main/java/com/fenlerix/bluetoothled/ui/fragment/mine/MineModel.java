/*
 * Requests user info from the Api.getDefault(1) service and returns it as an Observable. Before
 * returning, it applies the project's RxSchedulers.io_main transformer.
 */
package com.fenlerix.bluetoothled.ui.fragment.mine;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.bean.UserInfo;

import rx.Observable;
import rx.functions.Func1;

public class MineModel implements MineContract.Model {


    @Override
    public Observable<UserInfo> userInfo() {
        return Api.getDefault(1)
                .userInfo()
                .map(new Func1<UserInfo, UserInfo>() {
                    @Override
                    public UserInfo call(UserInfo userInfo) {
                        return userInfo;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

}
