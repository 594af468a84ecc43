package com.fenlerix.bluetoothled.util;

import android.util.Log;

import com.fenlerix.bluetoothled.util.logfile.LogSaveFileUtil;

/**
 * 日志工具：按级别输出到 Logcat，需要时交给 LogSaveFileUtil 写入文件
 */
public class LogUtils {

    /** Logcat cuts a line near 4000 characters; maxPrint splits longer text into chunks of this size. */
    private static final int MAX_LENGTH = 3000;

    public enum Type {
        V, D, I, W, E
    }

    public static void log(Type type, String tag, String msg) {
        log(type, tag, msg, false);
    }

    public static void log(Type type, String tag, String msg, boolean isSave) {
        String text = String.valueOf(msg);
        switch (type) {
            case V:
                Log.v(tag, text);
                break;
            case I:
                Log.i(tag, text);
                break;
            case W:
                Log.w(tag, text);
                break;
            case E:
                Log.e(tag, text);
                break;
            case D:
            default:
                Log.d(tag, text);
                break;
        }
        LogSaveFileUtil saver = LogSaveFileUtil.getInstance();
        if (isSave && saver != null) {
            saver.logSaveFile(tag + ": " + text);
        }
    }

    public static void loge(String tag, String msg) {
        log(Type.E, tag, msg);
    }

    /**
     * Logs a JSON text with a heading line.
     */
    public static void printJson(Type type, String tag, String json, String headString) {
        log(type, tag, "╔═══ " + headString);
        maxPrint(type, tag, json);
        log(type, tag, "╚═══");
    }

    /**
     * Logs a long text in pieces so that none is cut by Logcat.
     */
    public static void maxPrint(Type type, String tag, String msg) {
        String text = String.valueOf(msg);
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            log(type, tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
        if (text.isEmpty()) {
            log(type, tag, text);
        }
    }
}
