// Stand-in for the Realtek Bluetooth SDK's logger (com.realsil.sdk.core.logger.ZLogger):
// writes to android.util.Log under one tag, filtered by GLOBAL_LOG_LEVEL.
package com.realsil.sdk.core.logger;

import android.util.Log;

public class ZLogger {
    public static int GLOBAL_LOG_LEVEL = Log.VERBOSE;
    private static String tag = "Realtek";
    private static boolean printStackTrace = false;

    public static void initialize(String logTag, boolean printStack) {
        if (logTag != null && !logTag.isEmpty()) tag = logTag;
        printStackTrace = printStack;
    }

    private static void log(int level, boolean force, String msg) {
        if (!force && level < GLOBAL_LOG_LEVEL) return;
        String text = msg == null ? "null" : msg;
        if (printStackTrace) {
            StackTraceElement[] st = Thread.currentThread().getStackTrace();
            if (st.length > 4) text = st[4].getMethodName() + ": " + text;
        }
        Log.println(level, tag, text);
    }

    public static void v(String msg) { log(Log.VERBOSE, false, msg); }
    public static void d(String msg) { log(Log.DEBUG, false, msg); }
    public static void i(String msg) { log(Log.INFO, false, msg); }
    public static void w(String msg) { log(Log.WARN, false, msg); }
    public static void e(String msg) { log(Log.ERROR, false, msg); }
    public static void v(boolean force, String msg) { log(Log.VERBOSE, force, msg); }
    public static void d(boolean force, String msg) { log(Log.DEBUG, force, msg); }
}
