/*
 * Preference screen for the scan filters that RtkBtSettings reads. It points the preference
 * manager at RtkBtSettings.PREF_FILE before loading the XML, so edits land in the file and under
 * the keys that class reads. handlePreferenceChange accepts every change except a non-empty device
 * address that fails Bluetooth address validation.
 */
package com.realsil.sdk.support.scanner

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.realsil.sdk.support.R
import com.realsil.sdk.support.settings.BasePreferenceFragment
import java.util.Locale

class ScannerFilterPreferenceFragment : BasePreferenceFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This must come before addPreferencesFromResource. Otherwise the preferences bind to the
        // default shared-preferences file and RtkBtSettings never sees the edits.
        preferenceManager.sharedPreferencesName = RtkBtSettings.PREF_FILE

        addPreferencesFromResource(R.xml.rtk_support_pref_bt_scanner_filter)

        // Registered only for the three free-text filters: name, address and UUID.
        SummaryListener(RtkBtSettings.KEY_BT_SCAN_FILTER_NAME)
        SummaryListener(RtkBtSettings.KEY_BT_SCAN_FILTER_ADDR)
        SummaryListener(RtkBtSettings.KEY_BT_SCAN_FILTER_UUID)
    }

    override fun handlePreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (EditTextPreference::class.java.isInstance(preference)) {
            val key = preference.key

            when (key) {
                RtkBtSettings.KEY_BT_SCAN_FILTER_ADDR -> {
                    // The text is uppercased because checkBluetoothAddress accepts only uppercase
                    // hex. For example, "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF" and
                    // passes. Returning true then saves newValue as typed; the uppercase copy is
                    // used only for the check.
                    val address: String? = if (newValue != null) {
                        (newValue as String).uppercase(Locale.getDefault())
                    } else {
                        ""
                    }

                    // An empty address skips validation and is accepted, which clears the address
                    // filter.
                    if (!TextUtils.isEmpty(address)) {
                        val isValid = BluetoothAdapter.checkBluetoothAddress(address)
                        if (!isValid) {
                            showShortToast("invalid device address $address")
                            // Returning false rejects the edit, so the stored address keeps its
                            // old value.
                            return false
                        }
                    }
                }
            }
        }

        // Any other preference, and any key other than the address, is accepted unchecked.
        return true
    }

    companion object {
        const val TAG = "ScannerFilterPreferenceFragment"

        fun newInstance(): ScannerFilterPreferenceFragment {
            val fragment = ScannerFilterPreferenceFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
