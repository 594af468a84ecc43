/*
 * Declares the view, model and presenter types for resetting a password. The presenter asks the
 * model for forgetPass or getForgetCode and passes each BaseBean result to the matching view
 * callback, returnForget or returnForgetCode.
 */
package com.fenlerix.bluetoothled.ui.mine.change;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.bean.BaseBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface ChangePassContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends BaseView {
        void returnForget(BaseBean response);

        void returnForgetCode(BaseBean response);

    }

    //Model 层定义接口,外部只需关心Model返回的数据
    interface Model extends BaseModel {
        /**
         * Takes a prebuilt request body, so the caller chooses the fields and encoding that are
         * sent.
         */
        Observable<BaseBean> forgetPass(RequestBody body);

        /**
         * Needs only the phone number as a plain string, unlike forgetPass, which takes a full
         * body.
         */
        Observable<BaseBean> getForgetCode(String phone);
    }

    //继承BasePresenter
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void forgetPass(RequestBody body);

        public abstract void getForgetCode(String phone);
    }
}
