/*
 * Runs the about screen's network requests and publishes each result to its own MutableLiveData
 * for activities to observe. Each method passes a request to the inherited doSubscribe together
 * with a LoadingDialogObserver. On success the observer sets the matching LiveData. On failure it
 * writes the error code to the inherited netErre and, except in getHtmlContent, also shows the
 * message as a toast. The two getVersion overloads differ only in whether the loading dialog
 * appears. getHtmlContent does not use the Api service; it wraps a plain OkHttp GET in a
 * hand-built Observable.
 */
package com.fenlerix.bluetoothled.ui.mine.about;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AboutViewModel extends BaseMvvmViewModel {
    /**
     * 版本
     */
    public MutableLiveData<UpdateBean> getVersionLiveData = new MediatorLiveData<>();
    /**
     * Filled by logout(). AboutActivity treats any value as a completed logout.
     */
    public MutableLiveData<BaseBean> logoutLiveData = new MediatorLiveData<>();
    /**
     * Filled only by getBatchVersion().
     */
    public MutableLiveData<BatchVersionBean> getBatchVersioniveData = new MediatorLiveData<>();

    /**
     * Holds a BaseBean whose data is the fetched body text and whose code is 0 or 1, as set in
     * getHtmlContent.
     */
    public MutableLiveData<BaseBean> getHtmlContent= new MediatorLiveData<>();
    public AboutViewModel(Context context) {
        super(context);
    }
    /**
     * 版本
     */
    public void getVersion(int id, String code) {
        // The loading dialog is always shown for this overload.
        doSubscribe(Api.getDefault(1).getVersion(id, code),
                new LoadingDialogObserver<UpdateBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(UpdateBean bean) {
                        getVersionLiveData.setValue(bean);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUitl.showShort(msg);
                        netErre.setValue(errorCode);
                    }
                });
    }
    /**
     * 版本
     */
    public void getVersion(int id, String code, boolean isShowLoading) {
        doSubscribe(Api.getDefault(1).getVersion(id, code),
                new LoadingDialogObserver<UpdateBean>(isShowLoading, mContext.get()) {
                    @Override
                    public void onSuccess(UpdateBean bean) {
                        getVersionLiveData.setValue(bean);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUitl.showShort(msg);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 获取网页内容
     */
    public void getHtmlContent(String url) {
        // Wraps one asynchronous OkHttp GET as an Observable. It emits one onNext followed by
        // onComplete, or one onError.
        doSubscribe(new Observable<BaseBean>() {
            @Override
            protected void subscribeActual(Observer<? super BaseBean> observer) {
                // The observer is given a no-op Disposable, so disposing it does not cancel the
                // enqueued call and the callbacks still emit.
                observer.onSubscribe(Disposables.empty());
                // Each call builds its own OkHttpClient.
                OkHttpClient mOkHttpClient = new OkHttpClient();
                final Request request = new Request.Builder()
                        .get()
                        .url(url)
                        .build();
                Call call = mOkHttpClient.newCall(request);
                // enqueue runs the request asynchronously. onFailure covers transport errors, and
                // onResponse is called for every HTTP status, including error statuses.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseBody body = response.body();
                        BaseBean baseBean = new BaseBean();
                        // body.string() reads the whole body and can be read only once. A missing
                        // body gives code 1 with null data, an HTTP error status gives code 1;
                        // otherwise code is 0.
                        try {
                            baseBean.setData(body == null ? null : body.string());
                        } catch (IOException e) {
                            observer.onError(e);
                            return;
                        }
                        baseBean.setCode(body == null || !response.isSuccessful() ? 1 : 0);
                        // msg is always the net_error string, even when code is 0.
                        baseBean.setMsg(mContext.get().getString(R.string.net_error));
                        observer.onNext(baseBean);
                        observer.onComplete();
                    }
                });
            }
        }, new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean userMessageBean) {
                getHtmlContent.setValue(userMessageBean);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // Unlike the other methods, a failure here shows no toast and only passes the code
                // to netErre.
                netErre.setValue(errorCode);
            }
        });
    }
    /**
     * 用户登出
     */
    public void logout() {
        // A successful call publishes the response body to logoutLiveData.
        doSubscribe(Api.getDefault(1).logout(),
                new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        logoutLiveData.setValue(bean);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUitl.showShort(msg);
                        netErre.setValue(errorCode);
                    }
                });
    }
    /**
     * 批量版本
     */
    public void getBatchVersion() {
        // A successful call publishes the result to getBatchVersioniveData.
        doSubscribe(Api.getDefault(1).getBatchVersion(),
                new LoadingDialogObserver<BatchVersionBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(BatchVersionBean bean) {
                        getBatchVersioniveData.setValue(bean);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUitl.showShort(msg);
                        netErre.setValue(errorCode);
                    }
                });
    }


}
