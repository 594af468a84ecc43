/*
 * Shows short or long toasts from any thread with the application context kept by BaseApplication.
 * Both text and resource ids reach show. show drops null or empty text and does nothing before the
 * application context exists. Off the main thread, show posts the toast to a main-looper Handler
 * instead of making it directly.
 */
package com.fenlerix.bluetoothled.base.commonutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlerix.bluetoothled.base.baseapp.BaseApplication;

/**
 * Toast 工具：在主线程显示，空文本不显示
 */
public class ToastUitl {

    /**
     * The Handler is built on the main looper, so toasts posted from other threads are made on the
     * UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(text(resId), Toast.LENGTH_LONG);
    }

    private static String text(int resId) {
        Context context = BaseApplication.getAppContext();
        // With no context yet it returns null, and show then skips the toast as empty text.
        return context == null ? null : context.getString(resId);
    }

    private static void show(String msg, int duration) {
        Context context = BaseApplication.getAppContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
