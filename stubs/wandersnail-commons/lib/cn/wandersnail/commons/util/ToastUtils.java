// Stand-in for wandersnail commons' ToastUtils (cn.wandersnail.commons.util): a short toast from any
// thread, shown on the main thread with the application's context.
package cn.wandersnail.commons.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    @SuppressLint("PrivateApi")
    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ToastUtils: no application", e);
        }
    }

    public static void showShort(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app(), text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showShort(int resId) {
        showShort(app().getString(resId));
    }
}
