/*
 * Declares the add-scene roles: the presenter takes a request body for a new group, the model
 * returns the server reply as an Observable, and the view receives it through returnAddGroup.
 */
package com.fenlerix.bluetoothled.ui.scenes.add;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.bean.BaseBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface AddScenesContract {

    interface View extends BaseView {

        void returnAddGroup(BaseBean user);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void addGroup(RequestBody requestBody);
    }

    interface Model extends BaseModel {

        Observable<BaseBean> addGroup(RequestBody requestBody);
    }
}
