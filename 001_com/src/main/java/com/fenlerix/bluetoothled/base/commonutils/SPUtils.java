/*
 * Static helpers that read and write long and string values through EasySP, so they share its
 * preferences file and its fallback to the last application context.
 */
package com.fenlerix.bluetoothled.base.commonutils;

import android.content.Context;

import com.fenlerix.bluetoothled.base.EasySP;

/**
 * 键值存储，与 EasySP 使用同一份数据
 */
public class SPUtils {

    public static void setSharedlongData(Context context, String key, long value) {
        EasySP.init(context).putLong(key, value);
    }

    /**
     * Returns 0 for an unset key; getSharedStringData returns "" in that case.
     */
    public static long getSharedlongData(Context context, String key) {
        return EasySP.init(context).getLong(key);
    }

    public static String getSharedStringData(Context context, String key) {
        return EasySP.init(context).getString(key);
    }
}
