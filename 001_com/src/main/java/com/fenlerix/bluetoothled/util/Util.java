package com.fenlerix.bluetoothled.util;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 杂项工具：版本比较、逗号列表、点击间隔、屏幕状态等
 */
public class Util {

    /** Clicks closer together than this are ignored. */
    private static final long CLICK_INTERVAL_MS = 1000;
    private static long lastClickTime;

    /** True when this click may act: the last accepted one was at least a second ago. */
    public static synchronized boolean isFastClick(Context context) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= CLICK_INTERVAL_MS) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * Compares dotted versions part by part as numbers: 1 when v1 is newer, -1 when older, 0 when
     * equal (missing parts count as 0; a blank version is the oldest).
     */
    public static int getVersionCompare(String v1, String v2) {
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            return TextUtils.isEmpty(v1) == TextUtils.isEmpty(v2) ? 0 : (TextUtils.isEmpty(v1) ? -1 : 1);
        }
        String[] a = v1.trim().split("\\.");
        String[] b = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** The comma list with the value added, unless the list already holds it. */
    public static String getStringComma(String list, String value) {
        List<String> items = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            items.addAll(Arrays.asList(list.split(",")));
        }
        if (!TextUtils.isEmpty(value) && !items.contains(value)) {
            items.add(value);
        }
        return getStringComma(items);
    }

    /** The items joined with commas. */
    public static String getStringComma(List<String> items) {
        return TextUtils.join(",", items);
    }

    /** Upper-case hex of the bytes. */
    public static String bytesToHex(byte[] data) {
        return HexUtil.formatHexString(data).toUpperCase();
    }

    /** The height of the status bar in pixels, 0 when the system does not tell it. */
    public static int getInternalDimensionSize(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** The bytes of the file at the path, or null when it can't be read. */
    public static byte[] readFileToByteArray(String path) {
        return TextUtils.isEmpty(path) ? null : HexUtil.readFileToByteArray(new File(path));
    }
}
