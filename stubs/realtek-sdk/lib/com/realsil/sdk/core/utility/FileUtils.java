// Stand-in for the Realtek Bluetooth SDK's file helpers (com.realsil.sdk.core.utility.FileUtils).
package com.realsil.sdk.core.utility;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /** The folder at the path, or under external storage for a relative path; created if missing. */
    public static File getSaveFolder(String path) {
        File dir;
        if (path == null || path.isEmpty()) {
            dir = Environment.getExternalStorageDirectory();
        } else if (path.startsWith(File.separator)) {
            dir = new File(path);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), path);
        }
        dir.mkdirs();
        return dir;
    }

    /** The extension after the last dot, without the dot; null when there is none. */
    public static String getSuffix(String fileName) {
        if (fileName == null) return null;
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) return null;
        return fileName.substring(dot + 1);
    }

    public static String getSuffix(File file) {
        return file == null ? null : getSuffix(file.getName());
    }
}
