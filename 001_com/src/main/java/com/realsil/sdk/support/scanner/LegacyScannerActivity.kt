/*
 * Runs the same pick-a-device flow as the LE scanner, but through a LegacyScannerPresenter built
 * in onCreate from the base class's scannerParams and mScannerCallback. startScan checks that
 * Bluetooth is on and then that location is on before resetting the list and scanning. A tapped
 * device is returned with the device, its raw scan record and, when the record parses, its local
 * name. Unlike the LE scanner, the result has no HOGP flag and the filter menu opens a different
 * settings action. Members using presenter!! need onCreate to have run first.
 */
package com.realsil.sdk.support.scanner

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice
import com.realsil.sdk.core.bluetooth.scanner.LegacyScannerPresenter
import com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord
import com.realsil.sdk.support.R
import com.realsil.sdk.support.permission.PermissionUtils

class LegacyScannerActivity : BluetoothScannerActivity() {
    var presenter: LegacyScannerPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = LegacyScannerPresenter(this, scannerParams, mScannerCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.onDestroy()
        }
    }

    override fun onDeviceClicked(device: ExtendedBluetoothDevice) {
        super.onDeviceClicked(device)
        val intent = Intent()
        intent.putExtra("device", device.device)
        intent.putExtra("scanRecord", device.scanRecord)
        // When the scan record can't be parsed, the result carries only the device and raw record.
        val record = SpecScanRecord.parseFromBytes(device.scanRecord)
        if (record != null) {
            intent.putExtra(
                "localName",
                record.deviceName
            )
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    @Synchronized
    override fun startScan() {
        // When Bluetooth is off, the user is redirected to enable it and this call ends without
        // scanning.
        if (!presenter!!.isBluetoothEnabled) {
            redirect2EnableBT()
            return
        }

        // When location is off, the scan waits for the dialog's continue button. The other button
        // only opens location settings.
        if (!isLocationEnabled) {
            showAlertDialog(
                getString(R.string.rtk_support_location_off_tip),
                getString(R.string.rtk_support_button_enable_location), {
                    PermissionUtils.openLocation(this@LegacyScannerActivity)
                },
                getString(R.string.rtk_support_button_continue_scan),
                {
                    initDeviceEntities()
                    presenter!!.scanDevice(true)
                }
            )
            return
        }

        // The device entities are reset right before every scanDevice(true).
        initDeviceEntities()
        presenter!!.scanDevice(true)
    }

    override fun stopScan() {
        super.stopScan()
        if (presenter != null) {
            presenter!!.scanDevice(false)
        }
    }

    override val isScanning: Boolean
        get() = null != presenter && presenter!!.isScanning

    override val pairedDevices: List<ExtendedBluetoothDevice?>
        get() = if (1 == scannerParams!!.filterProfile) {
            presenter!!.getPairedDevicesByProfile(1) as List<ExtendedBluetoothDevice>
        } else {
            presenter!!.pairedDevices as List<ExtendedBluetoothDevice>
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The scan is stopped first, so leaving through the home button never leaves a
                // scan running.
                stopScan()
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.menu_scan -> startScan()
            R.id.menu_stop -> stopScan()
            // Opens the legacy scan filter settings, not the LE one.
            R.id.menu_scan_filter -> openSettings("rtk.action.settings.BT_SCAN_FILTER")
        }
        return true
    }

    override fun updateScannerParameters() {
        super.updateScannerParameters()
        if (presenter != null) {
            // The presenter gets the updated parameters only if it already exists.
            presenter!!.setScannerParams(scannerParams)
        }
    }

    companion object {
        const val TAG = "ScannerActivity"
    }
}
