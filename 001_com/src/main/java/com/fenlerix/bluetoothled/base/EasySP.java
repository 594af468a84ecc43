package com.fenlerix.bluetoothled.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的简单封装：EasySP.init(context).putString(key, value)
 */
public class EasySP {

    private static final String SP_NAME = "EasySP";
    /** The application context of the last init, used when a caller passes none (a fragment not yet attached). */
    private static Context sApp;
    private final SharedPreferences mSp;

    private EasySP(Context context) {
        if (context != null) {
            sApp = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        mSp = sApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static EasySP init(Context context) {
        return new EasySP(context);
    }

    /**
     * Stores the value under the key by its type: String, Integer, Boolean, Long or Float; any
     * other value is stored as its toString().
     */
    public EasySP put(String key, Object value) {
        SharedPreferences.Editor editor = mSp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
        return this;
    }

    public EasySP putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
        return this;
    }

    public EasySP putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
        return this;
    }

    public EasySP putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
        return this;
    }

    public EasySP putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
        return this;
    }

    /** "" when the key is not set. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    /** 0 when the key is not set. */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    /** false when the key is not set. */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    /** 0 when the key is not set. */
    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }
}
