/*
 * Declares the view, model and presenter types for sending feedback. There are two requests: a
 * multipart file upload whose UploadBean reaches the view through returnFile, and a feedback
 * submission whose BaseBean reaches it through returnFeedback.
 */
package com.fenlerix.bluetoothled.ui.mine.feedback;

import com.fenlerix.bluetoothled.base.BaseModel;
import com.fenlerix.bluetoothled.base.BasePresenter;
import com.fenlerix.bluetoothled.base.BaseView;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public interface FeedbackContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends BaseView {
        void returnFeedback(BaseBean baseBean);

        void returnFile(UploadBean uploadBean);
    }

    //Model 层定义接口,外部只需关心Model返回的数据
    interface Model extends BaseModel {
        /**
         * Takes a single multipart part, so each file goes in its own call.
         */
        Observable<UploadBean> uploadFile(MultipartBody.Part file);

        /**
         * The feedback is sent as a prebuilt request body, separately from the upload.
         */
        Observable<BaseBean> feedback(RequestBody body);
    }

    //继承BasePresenter
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void uploadFile(MultipartBody.Part file);

        public abstract void feedback(RequestBody body);

    }
}
