/*
 * Sends profile edits and file uploads to the server through the API client and returns each reply
 * as an Observable. Both methods follow the same chain: the API call, a map that passes the bean
 * through unchanged, then composition with RxSchedulers.io_main so the caller subscribes to a
 * stream with its threading already set.
 */
package com.fenlerix.bluetoothled.ui.mine.personal;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.baserx.RxSchedulers;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class PersonalModel implements PersonalContract.Model {


    @Override
    public Observable<BaseBean> editInfo(RequestBody requestBody) {
        // Passes 1 to getDefault, as uploadFile does; the following map returns its input, so the
        // emitted bean is exactly what the API call produced.
        return Api.getDefault(1).editInfo(requestBody)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean user) {
                        return user;
                    }
                })
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Observable<UploadBean> uploadFile(MultipartBody.Part file) {
        // The multipart part is forwarded as given; building it from a file is left to the caller.
        return Api.getDefault(1).uploadFile(file)
                .map(new Func1<UploadBean, UploadBean>() {
                    @Override
                    public UploadBean call(UploadBean user) {
                        return user;
                    }
                })
                .compose(RxSchedulers.<UploadBean>io_main());
    }
}
