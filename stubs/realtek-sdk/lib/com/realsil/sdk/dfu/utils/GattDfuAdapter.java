// Stand-in for the Realtek DFU SDK's GATT adapter (com.realsil.sdk.dfu.utils.GattDfuAdapter):
// states 258 ready, 527 connected, 4097 disconnected.
package com.realsil.sdk.dfu.utils;

import android.content.Context;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public class GattDfuAdapter extends DfuAdapter {
    private static GattDfuAdapter instance;

    private GattDfuAdapter(Context context) {
        super(context, 258, 527, 4097);
    }

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (instance == null) instance = new GattDfuAdapter(context);
        return instance;
    }

    /** 0 when the transfer started, 1 when there is no connected OTA target. */
    public int startOtaProcedure(DfuConfig config, OtaDeviceInfo deviceInfo, boolean checkActive) {
        return startTransfer(config) ? 0 : 1;
    }
}
