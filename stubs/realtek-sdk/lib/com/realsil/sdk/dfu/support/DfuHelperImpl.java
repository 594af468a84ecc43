// Stand-in for the Realtek DFU SDK's error text helper (com.realsil.sdk.dfu.support.DfuHelperImpl).
package com.realsil.sdk.dfu.support;

import android.content.Context;

import java.util.Locale;

public class DfuHelperImpl {
    public static String parseError(Context context, int type, int code) {
        return String.format(Locale.US, "%s error 0x%04X", type == 0 ? "connection" : "OTA", code);
    }
}
