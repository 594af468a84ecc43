/*
 * Keeps the app's debug, logging, background and Bluetooth scan-filter options in the
 * shared-preferences file named by PREF_FILE, reached through one process-wide instance.
 * initialize must run before getInstance, which returns null until then. Several getters write a
 * default the first time their key is missing. Boolean keys are checked with contains. Numeric
 * options are stored as strings, parsed with Integer.parseInt, and rewritten with a default when
 * empty. When logEnabled is true the constructor calls most getters to log them, so those defaults
 * are written at construction rather than on first read.
 */
package com.realsil.sdk.support.settings;

import android.content.Context;
import android.text.TextUtils;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.preference.BaseSharedPrefes;

import java.util.Locale;

public class RtkSettings extends BaseSharedPrefes {

    /**
     * Preference file name passed to the base constructor; the key constants below name entries
     * read and written in it.
     */
    public static final String PREF_FILE = "rtk_preference";
    public static final String KEY_RTK_DEBUG = "rtk_switch_debug";
    public static final String KEY_RTK_DEBUG_LOG_LEVEL = "rtk_debug_log_level";
    public static final String LOG_AUTO_CLEAR_ENABLED = "rtk_switch_log_auto_clear";
    public static final String KEY_RTK_DUMP_HCI = "rtk_switch_dump_hci";

    public static final String BACKGROUND_RUN_ENABLED = "switch_background";
    public static final String AUTO_UPGRADE_ENABLED = "switch_upgrade";

    /**
     * Scan mode, mechanism and RSSI filter are kept as text and converted to int by their getters;
     * the other scan keys hold booleans or raw filter text.
     */
    public static final String KEY_BT_SCAN_MODE = "rtk_bt_scan_mode";
    public static final String KEY_BT_SCAN_MECHANISM = "rtk_list_bt_scan_mechanism";
    public static final String KEY_BT_SCAN_FILTER_RSSI = "rtk_list_bt_scan_filter_rssi";
    public static final String KEY_BT_SCAN_FILTER_NAME_CONNECTABLE = "rtk_switch_bt_scan_filter_connectable";
    public static final String KEY_BT_SCAN_FILTER_NAME_NULLABLE = "rtk_switch_bt_scan_filter_name_nullable";
    public static final String KEY_BT_SCAN_FILTER_NAME = "rtk_edittext_bt_scan_filter_name";
    public static final String KEY_BT_SCAN_FILTER_ADDR = "rtk_edittext_bt_scan_filter_address";
    public static final String KEY_BT_SCAN_FILTER_HOGP_SERVICE = "rtk_switch_bt_scan_filter_hogp_service";
    public static final String KEY_BT_SCAN_FILTER_UUID = "rtk_edittext_bt_scan_filter_uuid";

    /**
     * Volatile so the double-checked locking in initialize publishes a fully built object to other
     * threads; it stays null until initialize runs.
     */
    public static volatile RtkSettings instance;

    public boolean logEnabled;

    /**
     * @param context 应用上下文
     * @param logEnabled 是否输出当前设置的日志
     */
    public static void initialize(Context context, boolean logEnabled) {
        if (instance == null) {
            synchronized (RtkSettings.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the singleton
                    // does not hold on to an Activity; later initialize calls are ignored,
                    // including one with a different logEnabled.
                    instance = new RtkSettings(context.getApplicationContext(), logEnabled);
                }
            }
        }
    }

    public static RtkSettings getInstance() {
        return instance;
    }

    /**
     * Public, so instances can also be built outside initialize; with logEnabled set, the log dump
     * below seeds the debug, debug level, HCI dump, scan mode, mechanism and RSSI keys if they are
     * unset.
     */
    public RtkSettings(Context context, boolean logEnabled) {
        super(context, PREF_FILE);
        this.logEnabled = logEnabled;
        if (logEnabled) {
            ZLogger.v(
                    String.format(Locale.US, "isDebugEnabled:%b, debugLevel:%d, isLogAutoClear=%b, isDumpHciEnabled=%b",
                    isDebugEnabled(), getDebugLevel(), isLogAutoClear(), isDumpHciEnabled()));

            ZLogger.v("isBackgroundEnable:" + isBackgroundEnable());

            ZLogger.v("getBtScanMode:" + getBtScanMode());
            ZLogger.v("getBtScanMechanism:" + getBtScanMechanism());
            ZLogger.v("getRssiFilter:" + getRssiFilter());
            ZLogger.v("isConnectable:" + isConnectable());
            ZLogger.v("isNameNullable:" + isNameNullable());
            ZLogger.v("getNameFilter:" + getNameFilter());
            ZLogger.v("getAddressFilter:" + getAddressFilter());
            ZLogger.v("isHogpServiceEnabled:" + isHogpServiceEnabled());
            ZLogger.v("getUuidFilter:" + getUuidFilter());
        }
    }

    /**
     * A missing key counts as enabled and is written back as true, so from then on contains
     * succeeds and reads go through getBoolean.
     */
    public boolean isDebugEnabled() {
        if (!contains(KEY_RTK_DEBUG)) {
            set(KEY_RTK_DEBUG, true);
            return true;
        }
        return getBoolean(KEY_RTK_DEBUG, true);
    }

    public void setDebugEnabled(boolean enabled) {
        set(KEY_RTK_DEBUG, enabled);
    }

    /**
     * Null or empty text falls back to 1, stored as the string "1" before returning; a stored
     * value that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
     */
    public int getDebugLevel() {
        String level = getString(KEY_RTK_DEBUG_LOG_LEVEL, null);
        if (TextUtils.isEmpty(level)) {
            level = String.valueOf(1);
            set(KEY_RTK_DEBUG_LOG_LEVEL, level);
            return Integer.parseInt(level);
        }
        return Integer.parseInt(level);
    }

    public void setDebugLevel(int level) {
        set(KEY_RTK_DEBUG_LOG_LEVEL, level);
    }

    public boolean isLogAutoClear() {
        return getBoolean(LOG_AUTO_CLEAR_ENABLED, false);
    }

    public void setLogAutoClear(boolean enable) {
        set(LOG_AUTO_CLEAR_ENABLED, enable);
    }

    /**
     * Same seed-on-first-read rule as isDebugEnabled, so HCI dumping defaults to on.
     */
    public boolean isDumpHciEnabled() {
        if (!contains(KEY_RTK_DUMP_HCI)) {
            set(KEY_RTK_DUMP_HCI, true);
            return true;
        }
        return getBoolean(KEY_RTK_DUMP_HCI, true);
    }

    public void setDumpHciEnabled(boolean enabled) {
        set(KEY_RTK_DUMP_HCI, enabled);
    }

    public final void setAutoUpgrade(boolean enabled) {
        set(AUTO_UPGRADE_ENABLED, enabled);
    }

    public boolean isBackgroundEnable() {
        return getBoolean(BACKGROUND_RUN_ENABLED, false);
    }

    public void setBackgroundEnable(boolean enabled) {
        set(BACKGROUND_RUN_ENABLED, enabled);
    }

    /**
     * Seeds true through setAutoUpgrade when the key is absent; unlike the other seeded options,
     * it is not read by the constructor's log dump.
     */
    public boolean isAutoUpgrade() {
        if (!contains(AUTO_UPGRADE_ENABLED)) {
            setAutoUpgrade(true);
            return true;
        }
        return getBoolean(AUTO_UPGRADE_ENABLED, true);
    }

    /**
     * Empty or missing text becomes "0", which is stored and returned as 0; otherwise the stored
     * text is parsed as is.
     */
    public int getBtScanMode() {
        String value = getString(KEY_BT_SCAN_MODE, null);
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(0);
            set(KEY_BT_SCAN_MODE, value);
            return Integer.parseInt(value);
        }
        return Integer.parseInt(value);
    }

    /**
     * Defaults to and persists "0" the same way getBtScanMode does.
     */
    public int getBtScanMechanism() {
        String value = getString(KEY_BT_SCAN_MECHANISM, null);
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(0);
            set(KEY_BT_SCAN_MECHANISM, value);
            return Integer.parseInt(value);
        }
        return Integer.parseInt(value);
    }

    /**
     * When unset, "-1000" is stored and -1000 returned; saved text that is not numeric makes
     * parseInt throw.
     */
    public int getRssiFilter() {
        String rssiStr = getString(KEY_BT_SCAN_FILTER_RSSI, null);
        if (TextUtils.isEmpty(rssiStr)) {
            rssiStr = String.valueOf(-1000);
            set(KEY_BT_SCAN_FILTER_RSSI, rssiStr);
            return Integer.parseInt(rssiStr);
        }
        return Integer.parseInt(rssiStr);
    }

    /**
     * Defaults to true without writing the key, unlike the seeded getters above.
     */
    public boolean isConnectable() {
        return getBoolean(KEY_BT_SCAN_FILTER_NAME_CONNECTABLE, true);
    }

    public boolean isNameNullable() {
        return getBoolean(KEY_BT_SCAN_FILTER_NAME_NULLABLE, false);
    }

    /**
     * The three text filters return null while unset and are not seeded here.
     */
    public String getNameFilter() {
        return getString(KEY_BT_SCAN_FILTER_NAME, null);
    }

    public String getAddressFilter() {
        return getString(KEY_BT_SCAN_FILTER_ADDR, null);
    }

    public String getUuidFilter() {
        return getString(KEY_BT_SCAN_FILTER_UUID, null);
    }

    public boolean isHogpServiceEnabled() {
        return getBoolean(KEY_BT_SCAN_FILTER_HOGP_SERVICE, false);
    }
}
