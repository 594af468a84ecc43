/*
 * Shows an alert dialog that lists Bluetooth LE devices. The list starts with paired devices and
 * grows as a LeScannerPresenter reports new ones. onCreate builds the presenter from ScannerParams
 * found in the arguments, and onCreateDialog inflates the list and the scan button, wires the
 * adapter and starts scanning when the dialog is created fresh. The scanner callback moves each
 * found device onto the UI thread and switches the button label with the scan state. Tapping a
 * device stops the scan, closes the dialog and hands the device to the listener set by
 * getInstance; tearing down the view destroys the presenter.
 */
package com.realsil.sdk.support.scanner

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice
import com.realsil.sdk.core.bluetooth.scanner.LeScannerPresenter
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams
import com.realsil.sdk.core.bluetooth.scanner.ScannerPresenter
import com.realsil.sdk.support.R
import com.realsil.sdk.support.recyclerview.makeVertical

/**
 * This class uses the [LeScannerPresenter] to Scan for Bluetooth LE devices and
 * shows the results in a dialog.
 */
class ScannerDialogFragment : DialogFragment() {
    /**
     * Built in onCreate, before onCreateDialog and any click can use it, and released in
     * onDestroyView.
     */
    private var scannerPresenter: LeScannerPresenter? = null

    private var deviceAdapter: ScannerDeviceAdapter? = null
    private var scanButton: MaterialButton? = null
    private var dialog: AlertDialog? = null

    interface OnDeviceSelectedListener {
        fun onDeviceSelected(bluetoothDevice: ExtendedBluetoothDevice?)
    }

    /**
     * Kept only in this field, not in the arguments, so a fragment re-created by the framework
     * starts with it null and a selection then reaches no listener.
     */
    private var deviceSelectedListener: OnDeviceSelectedListener? = null
    private val scannerCallback: ScannerCallback = object : ScannerCallback() {
        override fun onNewDevice(device: ExtendedBluetoothDevice) {
            super.onNewDevice(device)
            // The adapter is updated on the UI thread. If the fragment has no activity, the device
            // is dropped.
            activity?.runOnUiThread { deviceAdapter!!.appendEntity(device) }
        }

        override fun onScanStateChanged(mScanningState: Int) {
            super.onScanStateChanged(mScanningState)
            // state 2: scanning in progress
            val text = if (mScanningState == ScannerPresenter.STATE_DISCOVERY_STARTED) {
                R.string.rtksdk_action_cancel
            } else {
                R.string.rtksdk_action_scan
            }
            // The cancel label shows only for STATE_DISCOVERY_STARTED; every other state shows the
            // scan label so the user can start again.
            scanButton!!.setText(text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // params is null when there are no arguments or the key is missing, and is passed on as
        // is.
        val params = arguments?.getParcelable<ScannerParams>(EXTRA_KEY_SCAN_PARAMS)
        scannerPresenter = LeScannerPresenter(context, params, scannerCallback)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.rtksdk_dialog_scanner, null)
        val devicesList = dialogView.findViewById<RecyclerView>(R.id.devices_list)!!
        devicesList.makeVertical(requireContext())
        val builder =
            MaterialAlertDialogBuilder(requireActivity(), R.style.RtkAlertDialogTheme)
        builder.setTitle(R.string.rtksdk_title_scanner)
            .setView(dialogView)
        // The dialog is created before the adapter, so the item-click handler below can cancel it.
        dialog = builder.create()
        deviceAdapter = ScannerDeviceAdapter(requireActivity(), object : ScannerDeviceAdapter.OnAdapterListener {
            override fun onItemClick(device: ExtendedBluetoothDevice) {
                // The scan stops before the dialog closes and the listener is told, so the
                // listener receives the device with scanning already stopped.
                scannerPresenter!!.scanDevice(false)
                dialog!!.cancel()
                deviceSelectedListener?.onDeviceSelected(device)
            }

            override fun onDataSetChanged() {}
        })
        devicesList.adapter = deviceAdapter

        scanButton = dialogView.findViewById(R.id.action_scan)
        scanButton!!.setOnClickListener { v: View -> onScanClick(v) }

        // A scan starts only on a fresh creation. After a state restore the list stays empty until
        // the user taps the button.
        if (savedInstanceState == null) {
            startScanning()
        }
        return dialog!!
    }

    /**
     * The presenter goes with the view; a re-created fragment builds a new one in onCreate.
     */
    override fun onDestroyView() {
        scannerPresenter?.onDestroy()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Drops the listener so the detached fragment keeps no reference to the caller.
        deviceSelectedListener?.let { deviceSelectedListener = null }
        super.onDetach()
    }

    private fun startScanning() {
        scanButton!!.setText(R.string.rtksdk_action_cancel)
        // Each start replaces the list with the paired devices, so results from an earlier scan
        // are cleared before new ones arrive.
        deviceAdapter!!.setEntityList(scannerPresenter!!.getPairedDevices() as List<ExtendedBluetoothDevice>)
        scannerPresenter!!.startScan()
    }

    private fun onScanClick(view: View) {
        if (view.id == R.id.action_scan) {
            // While a scan runs, the button closes the whole dialog instead of only stopping the
            // scan.
            if (scannerPresenter!!.isScanning()) {
                dialog!!.cancel()
            } else {
                startScanning()
            }
        }
    }

    companion object {
        const val TAG = "ScannerDialogFragment"

        const val EXTRA_KEY_SCAN_PARAMS = "scannerParams"

        fun getInstance(args: Bundle?, onDeviceSelectedListener: OnDeviceSelectedListener?): ScannerDialogFragment {
            val fragment = ScannerDialogFragment()
            if (args != null) {
                fragment.arguments = args
            }
            fragment.deviceSelectedListener = onDeviceSelectedListener
            return fragment
        }

        /**
         * context is not used. The empty bundle yields null ScannerParams in onCreate.
         */
        fun getInstance(context: Context?): ScannerDialogFragment {
            val fragment = ScannerDialogFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
