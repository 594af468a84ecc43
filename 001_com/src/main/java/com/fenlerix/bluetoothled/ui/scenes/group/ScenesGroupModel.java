/*
 * Fetches one page of a user's groups from the API client and gives the presenter an Observable
 * that emits each GroupBean unchanged.
 */
package com.fenlerix.bluetoothled.ui.scenes.group;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.bean.GroupBean;

import rx.Observable;
import rx.functions.Func1;

public class ScenesGroupModel implements ScenesGroupContract.Model {


    @Override
    public Observable<GroupBean> getGroup(String userId, int pageNum, int pageSize) {
        return Api.getDefault(1)
                .getGroup(userId, pageNum, pageSize)
                .map(new Func1<GroupBean, GroupBean>() {
                    @Override
                    public GroupBean call(GroupBean bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
