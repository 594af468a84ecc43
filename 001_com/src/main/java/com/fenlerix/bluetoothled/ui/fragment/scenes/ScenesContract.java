/*
 * Defines the contract for the scenes screen: Model turns each scene request into an Observable,
 * Presenter subscribes to those Observables, and View receives the resulting beans through its
 * callbacks.
 */
package com.fenlerix.bluetoothled.ui.fragment.scenes;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.ScenesBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface ScenesContract {
    interface Model extends BaseModel {
        Observable<ScenesBean> getScenes(int page, int size);

        Observable<BaseBean> postScenes(RequestBody body);

        Observable<BaseBean> putRename(RequestBody body);

        /**
         * Unlike the other writes, this takes a plain String rather than a RequestBody;
         * ScenesPresenter.deleteScenes passes its id argument straight through.
         */
        Observable<BaseBean> deleteScenes(String body);

    }

    interface View extends BaseView {
        void returnResponse(ScenesBean scenesBean);

        void returnScenes(BaseBean baseBean);

        void returnRename(BaseBean baseBean);

        void returnDelete(BaseBean baseBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getScenes(int page, int size);

        public abstract void postScenes(RequestBody body);

        public abstract void putRename(RequestBody body);

        public abstract void deleteScenes(String id);
    }
}
