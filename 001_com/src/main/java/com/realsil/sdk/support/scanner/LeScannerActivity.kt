/*
 * Lets the user pick a Bluetooth LE device and hands it back to the calling screen as the activity
 * result. All scanning goes through a LeScannerPresenter built in onCreate from the base class's
 * scannerParams and mScannerCallback. Members that use presenter!! assume onCreate has already
 * run. startScan checks Bluetooth, then location, and only then resets the list and scans. A
 * tapped device is returned as extras holding the device, its raw scan record, the parsed local
 * name and a flag for whether the advertised service UUIDs include HOGP, and then the activity
 * finishes.
 */
package com.realsil.sdk.support.scanner

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.realsil.sdk.core.bluetooth.compat.BluetoothUuidCompat
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice
import com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter
import com.realsil.sdk.core.bluetooth.scanner.SpecScanRecord
import com.realsil.sdk.support.R
import com.realsil.sdk.support.databinding.RtkSupportActivityScannerBinding
import com.realsil.sdk.support.permission.PermissionUtils

class LeScannerActivity : BluetoothScannerActivity() {
    var presenter: LeScannerPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = LeScannerPresenter(this, scannerParams, mScannerCallback)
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
        // parseFromBytes can return null. In that case localName is left out and device_hogp stays
        // false.
        val record = SpecScanRecord.parseFromBytes(device.scanRecord)
        var hogp = false
        if (record != null) {
            if (record.serviceUuids != null) {
                // The flag is true only when the parsed record lists HOGP among its service UUIDs.
                // A record with no UUID list leaves it false.
                hogp = record.serviceUuids.contains(BluetoothUuidCompat.HOGP)
            }
            intent.putExtra("localName", record.deviceName)
        }
        intent.putExtra("device_hogp", hogp)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The lock is the activity instance, so overlapping calls to startScan run one at a time.
     */
    @Synchronized
    override fun startScan() {
        // When Bluetooth is off, the user is sent to enable it and no scan starts on this call.
        if (!presenter!!.isBluetoothEnabled) {
            redirect2EnableBT()
            return
        }

        // When location is off, scanning waits on the dialog. The enable button only opens
        // location settings, while the continue button resets the list and scans anyway. The
        // return means nothing is scanned before the user chooses.
        if (!isLocationEnabled) {
            showAlertDialog(
                getString(R.string.rtk_support_location_off_tip),
                getString(R.string.rtk_support_button_enable_location), {
                    PermissionUtils.openLocation(this@LeScannerActivity)
                },
                getString(R.string.rtk_support_button_continue_scan),
                {
                    initDeviceEntities()
                    presenter!!.scanDevice(true)
                }
            )
            return
        }

        // The entity list is reset before every scanDevice(true), on both paths.
        initDeviceEntities()
        presenter!!.scanDevice(true)
    }

    override fun stopScan() {
        super.stopScan()
        // The null check lets stopScan run even if the presenter was never built.
        if (presenter != null) {
            presenter!!.scanDevice(false)
        }
    }

    override val isScanning: Boolean
        get() = presenter != null && presenter!!.isScanning

    override val pairedDevices: List<ExtendedBluetoothDevice?>
        get() = if (1 == scannerParams!!.filterProfile) {
            presenter!!.getPairedDevicesByProfile(1) as List<ExtendedBluetoothDevice>
        } else {
            presenter!!.pairedDevices as List<ExtendedBluetoothDevice>
        }

    /**
     * The popup is anchored on the toolbar. Each item sets a fixed scan mode value on the
     * presenter, items with no match are ignored, and the listener always returns true so the
     * click is consumed.
     */
    fun selectScanMode() {
        val popupMenu = PopupMenu(
            this,
            (binding as RtkSupportActivityScannerBinding).toolbarActionbar
        )
        /**
         * Implementation of the method from OnMenuItemClickListener.
         */
        popupMenu.setOnMenuItemClickListener { item ->
            if (R.id.action_scan_mode_dual == item.itemId) {
                presenter!!.setScanMode(0)
            } else if (R.id.action_scan_mode_gatt == item.itemId) {
                presenter!!.setScanMode(17)
            } else if (R.id.action_scan_mode_gatt_strict == item.itemId) {
                presenter!!.setScanMode(18)
            } else if (R.id.action_scan_mode_spp == item.itemId) {
                presenter!!.setScanMode(32)
            } else if (R.id.action_scan_mode_spp_strict == item.itemId) {
                presenter!!.setScanMode(33)
            }
            true
        }

        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.rtksdk_menu_scan_mode, popupMenu.menu)
        popupMenu.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        popupMenu.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The scan is stopped before navigating back, so it doesn't keep running after the
                // screen is left.
                stopScan()
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.menu_scan -> startScan()
            R.id.menu_stop -> stopScan()
            R.id.menu_scan_filter -> openSettings("rtk.action.settings.BT_LE_SCAN_FILTER")
        }
        // Every item, including unknown ids, is reported as handled.
        return true
    }

    override fun updateScannerParameters() {
        super.updateScannerParameters()
        if (presenter != null) {
            // Pushes the refreshed parameters into the presenter, so later scans use them.
            presenter!!.setScannerParams(scannerParams)
        }
    }

    companion object {
        const val TAG = "LeScannerActivity"
    }
}
