/*
 * Caches Serializable objects on disk, one file per key in an "ACache" folder under the app cache
 * directory. Each file starts with an absolute expiry time in milliseconds, followed by the
 * object. put writes that pair. getAsObject reads the time first and returns the object only while
 * the time has not passed. It deletes the file when the entry has expired or cannot be read.
 */
package com.fenlerix.bluetoothled.base.commonutils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：每个键一个文件，写入时记下过期时间（秒）
 */
public class ACache {

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Stores the value for saveTime seconds.
     */
    public void put(String key, Serializable value, int saveTime) {
        // The file name is the key's hashCode, and getAsObject finds the file again by the same
        // computation.
        File file = new File(mDir, String.valueOf(key.hashCode()));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The stored time is absolute: saveTime 60 written at time t stores t + 60000. The
            // 1000L makes the multiply run in long arithmetic.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write deletes the file, so no partial entry is left behind.
            file.delete();
        }
    }

    /**
     * The stored value, or null when there is none or it has expired (it is deleted then).
     */
    public Object getAsObject(String key) {
        File file = new File(mDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        boolean expired;
        Object value = null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The time is read before the object, so an expired entry is never deserialized.
            expired = System.currentTimeMillis() > in.readLong();
            if (!expired) {
                value = in.readObject();
            }
        } catch (Exception e) {
            // Any read failure counts as expiry, so a corrupt or incompatible file is removed and
            // null is returned.
            expired = true;
        }
        if (expired) {
            file.delete();
        }
        return value;
    }
}
