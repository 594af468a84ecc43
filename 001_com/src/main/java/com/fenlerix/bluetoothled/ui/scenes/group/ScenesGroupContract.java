/*
 * Declares the view, model and presenter roles for loading one page of a user's groups. The
 * presenter asks the model for an Observable of GroupBean and gives the result to the view through
 * returnGroup.
 */
package com.fenlerix.bluetoothled.ui.scenes.group;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.bean.GroupBean;

import rx.Observable;

public interface ScenesGroupContract {
    interface View extends BaseView {
        void returnGroup(GroupBean groupBean);
    }

    interface Model extends BaseModel {
        Observable<GroupBean> getGroup(String userId, int pageNum, int pageSize);
    }


    abstract class Presenter extends BasePresenter<ScenesGroupContract.View, ScenesGroupContract.Model> {
        public abstract void getGroup(String userId, int pageNum, int pageSize);
    }
}
