/*
 * Implements each scene request the same way: take the API instance from Api.getDefault(1), call
 * the matching endpoint, then pass the resulting Observable through a map and the
 * RxSchedulers.io_main() transformer, so ScenesPresenter gets a stream ready to subscribe to.
 */
package com.fenlerix.bluetoothled.ui.fragment.scenes;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.ScenesBean;

import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class ScenesModel implements ScenesContract.Model {

    @Override
    public Observable<ScenesBean> getScenes(int page, int size) {
        return Api.getDefault(1)
                .getScenes(page, size)
                .map(new Func1<ScenesBean, ScenesBean>() {
                    @Override
                    public ScenesBean call(ScenesBean t) {
                        return t;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBean> postScenes(RequestBody body) {
        return Api.getDefault(1)
                .postScenes(body)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean t) {
                        return t;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBean> putRename(RequestBody body) {
        return Api.getDefault(1)
                .putRename(body)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean t) {
                        return t;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBean> deleteScenes(String body) {
        // The id string goes to the API as given; no empty or null check is made here.
        return Api.getDefault(1)
                .deleteScenes(body)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean t) {
                        return t;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
