/*
 * Declares the profile screen's view, presenter and model roles: the presenter takes a request
 * body or a multipart file part, the model turns each into an Observable of the server reply, and
 * the view receives the results through returnInfor or returnFile.
 */
package com.fenlerix.bluetoothled.ui.mine.personal;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public interface PersonalContract {

    interface View extends BaseView {

        void returnInfor(BaseBean user);

        void returnFile(UploadBean user);
    }

    /**
     * An abstract class so it can extend BasePresenter, whose generics tie it to this contract's
     * View and Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void editInfo(RequestBody requestBody);

        public abstract void uploadFile(MultipartBody.Part file);

    }

    interface Model extends BaseModel {
        Observable<BaseBean> editInfo(RequestBody requestBody);

        Observable<UploadBean> uploadFile(MultipartBody.Part file);
    }
}
