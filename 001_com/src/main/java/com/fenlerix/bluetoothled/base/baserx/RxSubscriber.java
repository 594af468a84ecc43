/*
 * Base RxJava 1 subscriber for requests. It forwards each item to _onNext, cancels the shared
 * loading dialog on completion or error when showDialog is true, and turns every error into either
 * one message for _onError or a toast. This class cancels the dialog but never shows it.
 * Subclasses implement _onNext and _onError.
 */
package com.fenlerix.bluetoothled.base.baserx;

import android.content.Context;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.baseapp.BaseApplication;
import com.fenlerix.bluetoothled.base.basebean.BaseErrorBean;
import com.fenlerix.bluetoothled.base.commonutils.NetWorkUtils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.commonwidget.LoadingDialog;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private String msg;
    /**
     * Every constructor overwrites this default. showDialog and hideDialog change only whether
     * onCompleted and onError cancel the dialog.
     */
    private boolean showDialog = true;
    Gson gson = new Gson();


    public RxSubscriber(Context context, String msg, boolean showDialog) {
        this.mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
    }

    public void showDialog() {
        showDialog = true;
    }

    public void hideDialog() {
        showDialog = false;
    }

    public RxSubscriber(Context context) {
        // Uses the loading_string resource as the message and enables dialog cancelling.
        this(context, context.getResources().getString(R.string.loading_string), true);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this(context, context.getResources().getString(R.string.loading_string), showDialog);
    }

    @Override
    public void onCompleted() {
        //dialog 消除
        if (showDialog) LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        //错误 dialog也消除
        if (showDialog) LoadingDialog.cancelDialogForLoading();
        // For HTTP errors the error body is parsed as BaseErrorBean, and a parsed message is shown
        // as a toast instead of going to _onError.
        if (e instanceof HttpException) {
            //HTTP错误
            HttpException httpException = (HttpException) e;
            try {
                String string = httpException.response().errorBody().string();
                BaseErrorBean baseErrorBean = new Gson().fromJson(string, BaseErrorBean.class);
                // Gson returns null for an empty body, which is treated as no network.
                if (baseErrorBean == null) {
                    // When the stored boolean noNetWordLogin is true, the no_net message is
                    // suppressed and _onError is not called at all, so the subclass gets no
                    // callback.
                    if (!EasySP.init(MeshApp.getContext()).getBoolean("noNetWordLogin")) {
                        _onError(BaseApplication.getAppContext().getString(R.string.no_net));
                    }
                } else {
                    ToastUitl.showShort(baseErrorBean.getErrorMessage());
                }
                // Returns only after a successful read. An IOException falls through to the checks
                // below. Other exceptions report no_net and then return.
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                if (!EasySP.init(MeshApp.getContext()).getBoolean("noNetWordLogin")) {
                    _onError(BaseApplication.getAppContext().getString(R.string.no_net));
                }
                return;
            }
        }
        e.printStackTrace();
        // Non-HTTP errors, and HTTP errors whose body read threw IOException, land here.
        // Connectivity is checked first, so with no network even a ServerException reports no_net.
        if (!NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
            if (!EasySP.init(MeshApp.getContext()).getBoolean("noNetWordLogin")) {
                _onError(BaseApplication.getAppContext().getString(R.string.no_net));
            }
        } else if (e instanceof ServerException) {
            //服务器错误
            _onError(e.getMessage());
        } else {
            // Any other error while connected, such as a timeout, gets the generic net_error text.
            _onError(BaseApplication.getAppContext().getString(R.string.net_error));
        }

    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String error);


}
