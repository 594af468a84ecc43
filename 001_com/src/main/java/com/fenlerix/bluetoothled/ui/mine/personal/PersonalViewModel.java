/*
 * Runs three network calls: submitting a request body of profile edits, uploading one multipart
 * file part, and fetching the country list. Each call goes through doSubscribe with a
 * LoadingDialogObserver built from the held context. A success delivers the server result
 * unchanged into the matching LiveData for the view to observe. A failure shows the message as a
 * short toast and pushes the error code into the inherited netErre. The calls share no state
 * beyond these fields, so they can be made in any order.
 */
package com.fenlerix.bluetoothled.ui.mine.personal;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.CountryListBean;
import com.fenlerix.bluetoothled.bean.UploadBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalViewModel extends BaseMvvmViewModel {

    /**
     * Each field is declared as MutableLiveData but built as MediatorLiveData. LiveData allows
     * setValue only on the main thread, so the observer callbacks below must be delivered there.
     */
    public MutableLiveData<BaseBean> editInfoLiveData = new MediatorLiveData<>();
    public MutableLiveData<UploadBean> uploadFileLiveData = new MediatorLiveData<>();
    public MutableLiveData<CountryListBean> CountryListBean = new MediatorLiveData<>();

    public PersonalViewModel(Context context) {
        super(context);
    }


    public void editInfo(RequestBody body) {
        doSubscribe(Api.getDefault(1).editInfo(body), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {

            @Override
            public void onSuccess(BaseBean result) {
                editInfoLiveData.setValue(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failure is reported twice: a toast for the user, and the code in netErre for any
                // observer that reacts to errors.
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    public void uploadFile(MultipartBody.Part body) {
        doSubscribe(Api.getDefault(1).uploadFile(body), new LoadingDialogObserver<UploadBean>(true, mContext.get()) {

            @Override
            public void onSuccess(UploadBean result) {
                uploadFileLiveData.setValue(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    public void getCountryList() {
        doSubscribe(Api.getDefault(1).getCountryList(300), new LoadingDialogObserver<CountryListBean>(true, mContext.get()) {

            @Override
            public void onSuccess(CountryListBean result) {
                CountryListBean.setValue(result);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }


}
