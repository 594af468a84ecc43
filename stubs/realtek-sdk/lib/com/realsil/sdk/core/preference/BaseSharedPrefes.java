// Stand-in for the Realtek Bluetooth SDK's preference base (com.realsil.sdk.core.preference.BaseSharedPrefes):
// typed access to one SharedPreferences file.
package com.realsil.sdk.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class BaseSharedPrefes {
    protected final Context mContext;
    protected final SharedPreferences mSharedPreferences;

    public BaseSharedPrefes(Context context, String name) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() { return mSharedPreferences; }

    public boolean contains(String key) { return mSharedPreferences.contains(key); }

    public void remove(String key) { mSharedPreferences.edit().remove(key).apply(); }

    public String getString(String key, String defValue) { return mSharedPreferences.getString(key, defValue); }
    public boolean getBoolean(String key, boolean defValue) { return mSharedPreferences.getBoolean(key, defValue); }
    public int getInt(String key, int defValue) { return mSharedPreferences.getInt(key, defValue); }
    public long getLong(String key, long defValue) { return mSharedPreferences.getLong(key, defValue); }
    public Set<String> getStringSet(String key, Set<String> defValue) { return mSharedPreferences.getStringSet(key, defValue); }

    public void set(String key, String value) { mSharedPreferences.edit().putString(key, value).apply(); }
    public void set(String key, boolean value) { mSharedPreferences.edit().putBoolean(key, value).apply(); }
    public void set(String key, int value) { mSharedPreferences.edit().putInt(key, value).apply(); }
    public void set(String key, long value) { mSharedPreferences.edit().putLong(key, value).apply(); }
    public void set(String key, Set<String> value) { mSharedPreferences.edit().putStringSet(key, value).apply(); }
}
