/*
 * Shows a dialog listing attached USB devices that match vendor and product ids read from the
 * fragment arguments, and passes the tapped device to a listener. onCreate reads the filters and
 * registers a receiver for attach and detach broadcasts. onCreateDialog then builds the list, the
 * adapter and the scan button. Each refresh, whether from the scan button, a broadcast or the
 * first creation, asks RtkUsbManager for a fresh filtered list and hands it to the adapter. Only
 * the getInstance overload that takes a listener sets one, and onDetach clears it.
 */
package com.realsil.sdk.support.usb

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.support.R
import com.realsil.sdk.support.recyclerview.makeVertical
import com.realsil.sdk.support.view.NoDoubleClickListener
import com.realtek.androidx.core.content.IntentCompat

class UsbDevicesDialogFragment : DialogFragment() {
    interface OnDeviceSelectedListener {
        fun onDeviceSelected(device: UsbDevice)
    }

    private var listener: OnDeviceSelectedListener? = null

    private var adapter: UsbDeviceAdapter? = null
    private var scanButton: MaterialButton? = null
    private var dialog: AlertDialog? = null

    /**
     * Filters filled in by onCreate; -1 matches the RtkUsbManager wildcards.
     */
    private var vendorId: Int = -1
    private var productId: Int = -1
    private var deviceList: ArrayList<UsbDevice> = ArrayList()

    /**
     * Reloads the attached USB devices matching the vendor and product filters into the list.
     */
    fun refreshDeviceList() {
        // Needs onCreateDialog to have run first. Before that, adapter is null and the !! throws.
        adapter!!.setEntityList(deviceList)
        deviceList.clear()
        ZLogger.v("Trying to find USB device...")
        val usbManager =
            RtkUsbManager.getInstance(requireContext())
        // The field is replaced by the new filtered list. With both filters at -1, every attached
        // device is listed.
        deviceList = usbManager
            .getDeviceList(vendorId, productId)

        ZLogger.v("find " + this.deviceList.size + " devices")
        adapter!!.setEntityList(this.deviceList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val dialogView =
            inflater.inflate(R.layout.rtksdk_dialog_scanner, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.devices_list)
        recyclerView.makeVertical(requireContext())
        val materialBuilder =
            MaterialAlertDialogBuilder(requireContext(), R.style.RtkAlertDialogTheme)
        materialBuilder.setTitle(R.string.rtksdk_usb_title_select_device)
        dialog = materialBuilder.setView(dialogView)
            .create()
        adapter = UsbDeviceAdapter(
            requireContext(),
            object : UsbDeviceAdapter.OnAdapterListener {
                override fun onItemClick(device: UsbDevice) {
                    // The dialog is cancelled first, then the listener, if any, gets the device.
                    // With no listener, a tap only closes the dialog.
                    dialog!!.cancel()
                    listener?.onDeviceSelected(device)
                }

                override fun onDataSetChanged() {
                }
            }
        )
        recyclerView.setAdapter(adapter)
        // Initialize views
        scanButton =
            dialogView.findViewById<MaterialButton>(R.id.action_scan)
        // Each scan press reloads the whole list through refreshDeviceList.
        scanButton!!.setOnClickListener(object :
            NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                super.onNoDoubleClick(v)
                refreshDeviceList()
            }
        })
        // Only a first creation loads devices at once. A dialog restored from saved state starts
        // empty until a scan press or a USB broadcast.
        if (savedInstanceState == null) {
            refreshDeviceList()
        }
        return dialog!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Missing keys fall back to the wildcards, so empty or absent arguments list every
            // device.
            vendorId = args.getInt(EXTRA_KEY_VENDOR_ID, RtkUsbManager.VENDOR_NA)
            productId =
                args.getInt(EXTRA_KEY_PRODUCT_ID, RtkUsbManager.PRODUCT_NA)
        } else {
            vendorId = RtkUsbManager.VENDOR_NA
            productId = RtkUsbManager.PRODUCT_NA
        }

        val filter = IntentFilter()
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // Registered in onCreate and unregistered in onDestroy, so attach and detach events reach
        // the fragment for its whole life.
        // core 1.6 has no ContextCompat.registerReceiver; the flag exists from API 33
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(usbReceiver, filter)
        }
    }

    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            var device: UsbDevice?
            try {
                // If reading the device extra fails, the error is logged and treated as no device,
                // so that broadcast causes no refresh.
                device = IntentCompat.getParcelableExtraCompat(
                    intent,
                    UsbManager.EXTRA_DEVICE,
                    UsbDevice::class.java
                )
            } catch (e: java.lang.Exception) {
                ZLogger.w(e.toString())
                device = null
            }
            ZLogger.v("onReceive: $action")
            // Attach and detach both reload the full list rather than editing it. A broadcast
            // without a device is ignored.
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                if (device != null) {
                    ZLogger.d("USB Device Attached: " + device.deviceName)
                    refreshDeviceList()
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                if (device != null) {
                    ZLogger.d("USB Device Detached: " + device.deviceName)
                    refreshDeviceList()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // With no context, the call is skipped. Any exception from unregistering, such as a
        // receiver that was never registered, is swallowed so onDestroy still completes.
        try {
            val context = getContext()
            context?.unregisterReceiver(usbReceiver)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onDetach() {
        // Dropping the listener here means any later selection notifies nobody.
        if (listener != null) {
            listener = null
        }
        super.onDetach()
    }

    companion object {
        const val TAG: String = "UsbDevicesDialogFragment"


        const val EXTRA_KEY_VENDOR_ID: String = "vendorId"
        const val EXTRA_KEY_PRODUCT_ID: String = "productId"

        /**
         * Returns a fragment with an empty argument Bundle and no listener, so it lists all
         * devices and reports selections to nobody. The context argument is not used.
         */
        fun getInstance(context: Context): UsbDevicesDialogFragment {
            val fragment = UsbDevicesDialogFragment()

            val arguments = Bundle()

            fragment.setArguments(arguments)
            return fragment
        }

        /**
         * Null args leaves the arguments unset, which onCreate treats the same as no filters. The
         * listener is assigned directly to the new instance.
         */
        fun getInstance(
            args: Bundle?,
            listener: OnDeviceSelectedListener?
        ): UsbDevicesDialogFragment {
            val fragment = UsbDevicesDialogFragment()
            if (args != null) {
                fragment.setArguments(args)
            }
            fragment.listener = listener
            return fragment
        }
    }
}
