/*
 * Defines the three roles of the login feature. The Model produces login results and email-code
 * replies as Observables, the View receives them, and the Presenter sits between the two, typed on
 * both through BasePresenter.
 */
package com.fenlerix.bluetoothled.ui.login;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.LoginBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginContract {

    interface Model extends BaseModel {
        Observable<LoginBean> login(String account, RequestBody requestBody);
        Observable<BaseBean> getEmailCode(String account);
    }

    interface View extends BaseView {
        void returnLogin(LoginBean loginBean);
        void returnEmailCode(BaseBean baseBean);
    }

    abstract class Presenter extends BasePresenter<LoginContract.View, LoginContract.Model> {
        /**
         * The account travels separately from the request body, so the Model receives both
         * unchanged.
         */
        public abstract void login(String account, RequestBody requestBody);
        public abstract void getEmailCode(String account);
    }
}
