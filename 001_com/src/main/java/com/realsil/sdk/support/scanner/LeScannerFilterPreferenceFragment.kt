/*
 * Shows the LE scan filter settings, which are stored in the "rtk_bluetooth_preference" shared
 * preferences file and inflated from XML. The name, address and UUID entries get summary
 * listeners. The RSSI value entry is visible only while RtkBtSettings reports RSSI filtering as
 * enabled, and this is checked again whenever the enabled key changes. A device address edit is
 * validated before it is accepted.
 */
package com.realsil.sdk.support.scanner

import android.bluetooth.BluetoothAdapter
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.realsil.sdk.support.R
import com.realsil.sdk.support.settings.BasePreferenceFragment
import java.util.Locale

class LeScannerFilterPreferenceFragment: BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name is set before the XML is inflated, so the inflated preferences use that
        // file.
        preferenceManager.sharedPreferencesName = "rtk_bluetooth_preference"
        addPreferencesFromResource(R.xml.rtk_support_pref_bt_le_scanner_filter)

        SummaryListener("rtk_edittext_bt_scan_filter_name")
        SummaryListener("rtk_edittext_bt_scan_filter_address")
        SummaryListener("rtk_edittext_bt_scan_filter_uuid")
        setPreferenceVisible(
            "KEY_BT_SCAN_FILTER_RSSI_VALUE",
            RtkBtSettings.instance!!.filterRssiEnabled
        )
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        super.onSharedPreferenceChanged(sharedPreferences, key)
        // Only a change to the RSSI enabled key refreshes visibility. The state is read from
        // RtkBtSettings, not from the sharedPreferences argument.
        if (key == "KEY_BT_SCAN_FILTER_RSSI_ENABLED") {
            setPreferenceVisible(
                "KEY_BT_SCAN_FILTER_RSSI_VALUE",
                RtkBtSettings.instance!!.filterRssiEnabled
            )
        }
    }

    override fun handlePreferenceChange(preference: Preference, newValue: Any?): Boolean {
        super.handlePreferenceChange(preference, newValue)
        if (EditTextPreference::class.java.isInstance(preference)) {
            //device address
            if ("rtk_edittext_bt_scan_filter_address" == preference.key
                && newValue != null
            ) {
                // The address is uppercased before checkBluetoothAddress, which accepts only
                // uppercase hex. For example, "aa:bb:cc:dd:ee:ff" passes once converted.
                val address: String = (newValue as String).uppercase(Locale.getDefault())
                // An empty address is accepted. A non-empty one that fails the check shows a toast
                // and returns false, so the change is rejected.
                if (!TextUtils.isEmpty(address)
                    && !BluetoothAdapter.checkBluetoothAddress(address)
                ) {
                    showShortToast("invalid device address $address")
                    return false
                }
            }
        }
        // All other preferences and values are accepted.
        return true
    }

    companion object {
        const val TAG = "LeScannerFilterPreferenceFragment"
        fun newInstance(): LeScannerFilterPreferenceFragment {
            val args = Bundle()
            val fragment = LeScannerFilterPreferenceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
