// Stand-in for the Realtek DFU SDK's entry point (com.realsil.sdk.dfu.RtkDfu).
package com.realsil.sdk.dfu;

import android.content.Context;

public class RtkDfu {
    public static boolean DEBUG_ENABLE = false;
    private static Context context;

    public static void initialize(Context ctx, boolean debug) {
        context = ctx;
        DEBUG_ENABLE = debug;
    }

    public static Context getContext() {
        return context;
    }
}
