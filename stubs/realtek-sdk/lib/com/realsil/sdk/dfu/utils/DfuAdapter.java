// Stand-in for the Realtek DFU SDK's adapter base (com.realsil.sdk.dfu.utils.DfuAdapter).
package com.realsil.sdk.dfu.utils;

import android.content.Context;

public class DfuAdapter extends BaseDfuAdapter {
    protected DfuAdapter(Context context, int stateReady, int stateConnected, int stateDisconnected) {
        super(context, stateReady, stateConnected, stateDisconnected);
    }
}
