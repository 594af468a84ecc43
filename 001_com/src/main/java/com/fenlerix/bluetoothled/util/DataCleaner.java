/*
 * Wipes the app's local storage in a fixed order. It deletes the cache directory tree and a fixed
 * list of database files with their companion files. It then clears a fixed list of
 * SharedPreferences files and finally deletes the files directory tree. The return values of
 * delete are ignored, so a file that cannot be removed stays and the method still finishes.
 */
package com.fenlerix.bluetoothled.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DataCleaner {

    // 清理应用程序数据（包括缓存和数据）
    public static void clearApplicationData(Context context) {
        deleteCacheDir(context);
        ArrayList<String> dbList = new ArrayList<>(Arrays.asList(
                "chucker.db",
                "chucker.db-shm",
                "chucker.db-wal",
                "greendao_led",
                "greendao_led-journal",
                "meiqia.db",
                "meiqia.db-journal"));
        dbList.forEach(item -> deleteDatabase(context, item));

        ArrayList<String> preList = new ArrayList<>(Arrays.asList(
                "BuglySdkInfos",
                "Meiqia",
                "SharedData"));
        preList.forEach(item -> clearSharedPreferences(context, item));

        deleteFilesDir(context);
    }

    // 删除缓存目录
    private static void deleteCacheDir(Context context) {
        File cacheDir = context.getCacheDir();
        deleteDirectory(cacheDir);
    }

    // 删除数据库
    private static void deleteDatabase(Context context, String databaseName) {
        // Names that do not exist, such as an unused companion file, are skipped by the exists
        // check.
        File databaseFile = context.getDatabasePath(databaseName);
        if (databaseFile.exists()) {
            databaseFile.delete();
        }
    }

    // 清除 SharedPreferences
    private static void clearSharedPreferences(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // apply empties the in-memory preferences at once and writes the cleared file to disk
        // asynchronously.
        sharedPreferences.edit().clear().apply();
    }

    // 删除文件目录
    private static void deleteFilesDir(Context context) {
        File filesDir = context.getFilesDir();
        deleteDirectory(filesDir);
    }

    // 递归删除目录及其下的所有文件
    private static void deleteDirectory(File dir) {
        // A null path or one that is not a directory returns at once; files inside a directory are
        // deleted by the loop below.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        String[] children = dir.list();
        for (int i = 0; i < children.length; i++) {
            File child = new File(dir, children[i]);
            // Subdirectories are emptied depth-first before their own delete, because File.delete
            // removes a directory only when it is empty.
            if (child.isDirectory()) {
                deleteDirectory(child);
            } else {
                child.delete();
            }
        }
        // The directory itself is deleted last, after its children, so this also attempts to
        // remove the cache or files root.
        dir.delete();
    }
}
