/*
 * Reads Bluetooth scan mode and scan filter options from one named shared-preferences file through
 * typed read-only properties, and writes a default back for some numbers stored as text.
 * initialize creates a single process-wide instance from the application context, and other code
 * reads it through instance, which stays null until initialize has run. When debugEnabled is true,
 * construction logs most settings, so those getters run and seed their defaults once at startup.
 * The key constants are shared with the filter preference screen, which writes the same file under
 * the same keys.
 */
package com.realsil.sdk.support.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.preference.BaseSharedPrefes
import java.util.Locale

class RtkBtSettings(context: Context, var debugEnabled: Boolean) : BaseSharedPrefes(context, PREF_FILE) {

    /**
     * The mode is stored as a string: an absent or empty entry is saved as "0" and read as 0, so
     * later reads find it set. A stored value that is not an integer makes toInt throw
     * NumberFormatException.
     */
    val btScanMode: Int
        get() {
            var digit: String = getString(KEY_BT_SCAN_MODE, "")
            digit = if (TextUtils.isEmpty(digit)) {
                set(KEY_BT_SCAN_MODE, "0")
                "0"
            } else {
                digit
            }
            return digit.toInt()
        }

    /**
     * Same pattern as btScanMode: stored as text, seeded with "0" when empty, and parsed with
     * toInt.
     */
    val btScanMechanism: Int
        get() {
            var digit: String = getString(KEY_BT_SCAN_MECHANISM, "")
            digit = if (TextUtils.isEmpty(digit)) {
                set(KEY_BT_SCAN_MECHANISM, "0")
                "0"
            } else {
                digit
            }
            return digit.toInt()
        }

    val isHogpServiceEnabled: Boolean
        get() = getBoolean(KEY_BT_SCAN_FILTER_HOGP_SERVICE, false)

    val isConnectable: Boolean
        get() = getBoolean(KEY_BT_SCAN_FILTER_NAME_CONNECTABLE, true)

    /// ## RTK Filter
    val filterRssiEnabled: Boolean
        get() = getBoolean(KEY_BT_SCAN_FILTER_RSSI_ENABLED, false)

    /**
     * Stored as a real int under its own key, apart from the string-backed rssiFilter. It reads 0
     * when unset and is never seeded.
     */
    val filterRssiValue: Int
        get() {
            return getInt(KEY_BT_SCAN_FILTER_RSSI_VALUE, 0)
        }

    /**
     * An empty string means no name was entered, because the default is empty.
     */
    val nameFilter: String
        get() = getString(KEY_BT_SCAN_FILTER_NAME, "")

    val isNameFuzzMatchEnabled: Boolean
        get() = getBoolean(KEY_BT_SCAN_FILTER_NAME_FUZZ_MATCH, false)

    val isNameNullable: Boolean
        get() = getBoolean(KEY_BT_SCAN_FILTER_NAME_NULLABLE, false)

    val isSortEnabled: Boolean
        get() = getBoolean(KEY_BT_SCAN_FILTER_SORT, false)

    /**
     * Defaults to "-1000" rather than 0. On the first read of an empty entry, "-1000" is saved and
     * -1000 is returned, and every later read parses the stored text.
     */
    val rssiFilter: Int
        get() {
            var digit: String = getString(KEY_BT_SCAN_FILTER_RSSI, "")
            digit = if (TextUtils.isEmpty(digit)) {
                set(KEY_BT_SCAN_FILTER_RSSI, "-1000")
                "-1000"
            } else {
                digit
            }
            return digit.toInt()
        }

    val addressFilter: String
        get() = getString(KEY_BT_SCAN_FILTER_ADDR, "")

    val uuidFilter: String
        get() = getString(KEY_BT_SCAN_FILTER_UUID, "")

    /**
     * The log calls read through the getters, so a debug start saves the "0" defaults for mode and
     * mechanism as a side effect. rssiFilter is not logged here and stays unseeded until first
     * read.
     */
    init {
        if (debugEnabled) {
            ZLogger.v(String.format(Locale.US, "scanMode:%d,mechanism:=%d", btScanMode, btScanMechanism))
            ZLogger.v("rssi:$filterRssiEnabled, $filterRssiValue")
            ZLogger.v("isConnectable:$isConnectable")
            ZLogger.v(String.format("nameFilter=%s, nullable:%b, fuzzMatch:%b",
                    nameFilter, isNameNullable, isNameFuzzMatchEnabled))
            ZLogger.v("addressFilter:$addressFilter")
            ZLogger.v("hogpServiceEnabled:$isHogpServiceEnabled")
            ZLogger.v("uuidFilter:$uuidFilter")
            ZLogger.v("sortEnabled:$isSortEnabled")
        }
    }

    companion object {
        const val PREF_FILE = "rtk_bluetooth_preference"

        const val KEY_BT_SCAN_MODE = "rtk_bt_scan_mode"
        const val KEY_BT_SCAN_MECHANISM = "rtk_list_bt_scan_mechanism"
        const val KEY_BT_SCAN_FILTER_HOGP_SERVICE = "rtk_switch_bt_scan_filter_hogp_service"
        const val KEY_BT_SCAN_FILTER_NAME_CONNECTABLE = "rtk_switch_bt_scan_filter_connectable"

        const val KEY_BT_SCAN_FILTER_RSSI = "rtk_list_bt_scan_filter_rssi"

        const val KEY_BT_SCAN_FILTER_RSSI_ENABLED = "KEY_BT_SCAN_FILTER_RSSI_ENABLED"
        const val KEY_BT_SCAN_FILTER_RSSI_VALUE = "KEY_BT_SCAN_FILTER_RSSI_VALUE"

        const val KEY_BT_SCAN_FILTER_NAME = "rtk_edittext_bt_scan_filter_name"
        const val KEY_BT_SCAN_FILTER_NAME_FUZZ_MATCH = "rtk_switch_bt_scan_filter_name_fuzz_match"
        const val KEY_BT_SCAN_FILTER_NAME_NULLABLE = "rtk_switch_bt_scan_filter_name_nullable"
        const val KEY_BT_SCAN_FILTER_ADDR = "rtk_edittext_bt_scan_filter_address"
        const val KEY_BT_SCAN_FILTER_UUID = "rtk_edittext_bt_scan_filter_uuid"
        const val KEY_BT_SCAN_FILTER_SORT = "rtk_switch_bt_scan_filter_sort"

        /**
         * Only initialize assigns this, and it always passes the application context, never an
         * activity.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        var instance: RtkBtSettings? = null
            private set

        /**
         * Double-checked locking on the class object makes concurrent first calls build a single
         * instance. Later calls do nothing, so a different debugEnabled passed afterwards has no
         * effect.
         */
        fun initialize(context: Context, debugEnabled: Boolean) {
            if (instance == null) {
                synchronized(RtkBtSettings::class.java) {
                    if (instance == null) {
                        instance = RtkBtSettings(context.applicationContext, debugEnabled)
                    }
                }
            }
        }
    }
}
