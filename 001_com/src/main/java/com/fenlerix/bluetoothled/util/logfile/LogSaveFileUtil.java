/*
 * Appends timestamped lines to text files in the app's "log" folder. logSaveFile writes to a file
 * named after the current day, and logSaveFileOta writes to one named after the device type under
 * "log/ota". Both go through append, which is synchronized on the instance so that lines from
 * different threads don't mix. Constructing the object records it as the shared instance that
 * getInstance returns.
 */
package com.fenlerix.bluetoothled.util.logfile;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志写入文件：普通日志按天一个文件，OTA 日志按设备类型一个文件
 */
public class LogSaveFileUtil {

    private static volatile LogSaveFileUtil instance;
    private final Context mContext;

    public LogSaveFileUtil(Context context) {
        // Keeping the application context stops the long-lived instance from holding on to an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Each new construction replaces the shared instance.
        instance = this;
    }

    /** The one made by the application, or null before it is made. */
    public static LogSaveFileUtil getInstance() {
        return instance;
    }

    public void logSaveFile(String msg) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        append(new File(FileUtils.getFilePath(mContext, "log"), day + ".txt"), msg);
    }

    public void logSaveFileOta(String msg, String deviceType) {
        append(new File(FileUtils.getFilePath(mContext, "log/ota"), deviceType + ".txt"), msg);
    }

    private synchronized void append(File file, String msg) {
        // Each line is the time to the millisecond, a space, the message and a newline.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // true opens the file for appending. The writer closes after every line, so each call
        // opens the file again.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException ignored) {
            // a log line that can't be written is dropped
        }
    }
}
