/*
 * Asks the API client from Api.getDefault(1) for version data matching versionCode. The map step
 * returns each UpdateBean unchanged, and RxSchedulers.io_main() is applied before the Observable
 * is returned to the presenter.
 */
package com.fenlerix.bluetoothled.ui.mine.about;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;

import rx.Observable;
import rx.functions.Func1;

public class AboutModel implements AboutContract.Model {

    @Override
    public Observable<UpdateBean> getVersion(int versionCode) {
        return Api.getDefault(1).getVersion(versionCode)
                .map(new Func1<UpdateBean, UpdateBean>() {
                    @Override
                    public UpdateBean call(UpdateBean updateBean) {
                        return updateBean;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

}
