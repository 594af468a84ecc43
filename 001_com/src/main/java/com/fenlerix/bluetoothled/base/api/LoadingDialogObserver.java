/*
 * Shows a loading dialog while a reactive request runs and forwards each event to BaseObserver.
 * onSubscribe stores the Disposable that onError and onComplete read later. It skips the dialog
 * when isConnected reports no available network. The dialog is dismissed when an item or an error
 * arrives. Errors are logged with the context's simple class name and may be rewrapped with the
 * app's network-error text before they reach the superclass.
 */
package com.fenlerix.bluetoothled.base.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.commonwidget.LoadingDialog;
import com.fenlerix.bluetoothled.util.LogUtils;

import io.reactivex.disposables.Disposable;

public abstract class LoadingDialogObserver<T> extends BaseObserver<T> {

    /**
     * Defaults to true, and only the two-argument constructor can turn the dialog off.
     */
    private boolean mShowDialog = true;
    private final Context mContext;
    private Disposable disposable;

    public LoadingDialogObserver(Context context) {
        mContext = context;
    }


    public LoadingDialogObserver(boolean showDialog, Context context) {
        mShowDialog = showDialog;
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        // With no available network this returns before the dialog is shown, so nothing is left on
        // screen for this request.
        if (!isConnected(mContext)) {
            if (d.isDisposed()) {
                d.dispose();
            }
            return;
        }
        // The dialog needs an Activity window, so an application or service context gets no
        // dialog; a finishing Activity is skipped as well.
        if (mShowDialog && mContext instanceof Activity) {
            Activity topActivity = (Activity) mContext;
            if (topActivity != null && !topActivity.isFinishing()) {
                LoadingDialog.showDialogForLoading(topActivity, "", true);
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Cancelled before the superclass handles the item, so the dialog is gone by the time the
        // result is used.
        if (mShowDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mShowDialog) {
            hideDialog();
        }

        // 当url为以IP标识时
        if (e.getMessage() != null && e.getMessage().contains("203.0.113.10")) {
            e = new Exception(MeshApp.getInstance().getString(R.string.net_error), e);
        }

        String name = "空";
        // Keeps the placeholder when the cast or getClass throws, for example when mContext is not
        // an Activity or is null.
        try {
            name = ((Activity) mContext).getClass().getSimpleName();
        } catch (Exception e1) {

        }

        LogUtils.log(LogUtils.Type.D, "Test->", "接口数据异常：" + e.getMessage() + "<->" + name);
        super.onError(e);
    }

    @Override
    public void onComplete() {
        if (disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onComplete();
    }

    private void hideDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    /**
     * 网络状态
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (null == info) {
            return false;
        }
        return info.isAvailable();
    }
}
