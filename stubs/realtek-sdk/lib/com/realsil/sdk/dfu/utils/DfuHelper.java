// Stand-in for the Realtek DFU SDK's helper (com.realsil.sdk.dfu.utils.DfuHelper):
// states 1024 connected, 2049 disconnected.
package com.realsil.sdk.dfu.utils;

import android.content.Context;

import com.realsil.sdk.dfu.model.DfuConfig;

public class DfuHelper extends BaseDfuAdapter {
    private static DfuHelper instance;

    private DfuHelper(Context context) {
        super(context, 0, 1024, 2049);
    }

    public static synchronized DfuHelper getInstance(Context context) {
        if (instance == null) instance = new DfuHelper(context);
        return instance;
    }

    public boolean startOtaProcedure(DfuConfig config) {
        return startTransfer(config);
    }
}
