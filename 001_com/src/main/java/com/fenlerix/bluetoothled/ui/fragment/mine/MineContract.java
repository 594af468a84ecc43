/*
 * Declares the Mine screen's MVP contract. The model's userInfo Observable supplies a UserInfo,
 * and the presenter's userInfo starts the request. The result comes back to the view through
 * returnUserInfo.
 */
package com.fenlerix.bluetoothled.ui.fragment.mine;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.bean.UserInfo;

import rx.Observable;

public interface MineContract {

    interface View extends BaseView {
        void returnUserInfo(UserInfo userinfo);
    }


    interface Model extends BaseModel {
        Observable<UserInfo> userInfo();
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void userInfo();
    }
}
