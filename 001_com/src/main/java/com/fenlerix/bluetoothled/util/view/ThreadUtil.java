/*
 * Static helpers that send work to the shared long or short pools in ThreadPoolManager, or onto
 * the main thread.
 */
package com.fenlerix.bluetoothled.util.view;

import android.os.Handler;
import android.os.Looper;

/**
 * @ClassName ThreadUtil
 * @Description 描述：      线程工具类
 */
public class ThreadUtil {
    /**
     * Bound to the main looper, so posted actions run on the UI thread in posting order.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnBackThread(Runnable runnable) {
        ThreadPoolManager.getInstance().createLongThreadPool().execute(runnable);
    }

    public static void runOnShortThead(Runnable runnable) {
        ThreadPoolManager.getInstance().createShortThreadPool().execute(runnable);
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程执行一个任务
     *
     * @param action the action
     */
    public static void runOnUIThread(Runnable action) {
        // On the main thread the action runs at once, before this method returns; from other
        // threads it is queued and runs later.
        if (isUiThread()) {
            action.run();
        } else {
            handler.post(action);
        }
    }
}
