// Stand-in for the Realtek Bluetooth SDK's receiver helper (com.realsil.sdk.core.compat.RtkContextCompat).
package com.realsil.sdk.core.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class RtkContextCompat {
    /** Registers as not exported on Android 13+, where the flag is required. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
