/*
 * Lists USB devices in a RecyclerView through view binding, one row per entry. Row clicks and list
 * replacements go to an optional listener.
 */
package com.realsil.sdk.support.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.realsil.sdk.support.databinding.RtkSupportItemviewUsbDeviceBinding
import com.realsil.sdk.support.recyclerview.BaseRecyclerViewAdapter
import java.util.Locale

/**
 * Attached USB devices: product name, vendor/product ids, class and manufacturer.
 */
class UsbDeviceAdapter(context: Context, private val listener: OnAdapterListener?) :
    BaseRecyclerViewAdapter<UsbDevice, UsbDeviceAdapter.UsbDeviceViewHolder>(context, null) {

    interface OnAdapterListener {
        fun onItemClick(device: UsbDevice)

        fun onDataSetChanged()
    }

    /**
     * The base class copies the list and refreshes all rows before the listener hears of it.
     */
    override fun setEntityList(list: List<UsbDevice>?) {
        super.setEntityList(list)
        listener?.onDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsbDeviceViewHolder {
        return UsbDeviceViewHolder(RtkSupportItemviewUsbDeviceBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: UsbDeviceViewHolder, position: Int) {
        val device = getEntity(position) ?: return
        // productName may be null, so the device's system name stands in.
        holder.binding.textviewName.text = device.productName ?: device.deviceName
        holder.binding.textviewAddress.text = device.deviceName
        // Locale.US keeps Latin digits; a vendorId of 4660 and a productId of 255 give VID 0x1234,
        // PID 0x00FF.
        holder.binding.textviewType.text =
            String.format(Locale.US, "VID 0x%04X, PID 0x%04X", device.vendorId, device.productId)
        // At least two hex digits: class 9 prints as class 0x09.
        holder.binding.textviewDeviceClass.text = String.format(Locale.US, "class 0x%02X", device.deviceClass)
        holder.binding.textviewManufacturerName.text = device.manufacturerName ?: ""
    }

    inner class UsbDeviceViewHolder(val binding: RtkSupportItemviewUsbDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // A click while the position is unknown finds no device and is ignored.
                val device = getEntity(adapterPosition)
                if (device != null) listener?.onItemClick(device)
            }
        }
    }
}
