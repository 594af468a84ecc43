/*
 * Connects the about screen's parts. The presenter asks the model for version data by versionCode
 * and passes the UpdateBean it gets to the view through returnUpdateBean.
 */
package com.fenlerix.bluetoothled.ui.mine.about;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;

import rx.Observable;

public interface AboutContract {

    interface Model extends BaseModel {
        /**
         * Returns an Observable, which the presenter must subscribe to in order to get the
         * UpdateBean.
         */
        Observable<UpdateBean> getVersion(int versionCode);
    }

    interface View extends BaseView {
        void returnUpdateBean(UpdateBean updateBean);
    }

    abstract class Presenter extends BasePresenter<AboutContract.View, AboutContract.Model> {
        public abstract void getVersion(int versionCode);
    }

}
