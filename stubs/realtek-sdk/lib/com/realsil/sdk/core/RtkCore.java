// Stand-in for the Realtek Bluetooth SDK's entry point (com.realsil.sdk.core.RtkCore):
// keeps the application context and applies the log settings.
package com.realsil.sdk.core;

import android.content.Context;
import android.util.Log;

import com.realsil.sdk.core.logger.ZLogger;

public class RtkCore {
    private static Context context;
    public static boolean DEBUG = false;

    public static synchronized void initialize(Context ctx, RtkConfigure configure) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        DEBUG = configure.isDebugEnabled();
        // printLog off silences everything below ERROR
        ZLogger.GLOBAL_LOG_LEVEL = configure.isPrintLog() ? configure.getGlobalLogLevel() : Log.ERROR;
        ZLogger.initialize(configure.getLogTag(), false);
    }

    public static Context getContext() {
        return context;
    }
}
