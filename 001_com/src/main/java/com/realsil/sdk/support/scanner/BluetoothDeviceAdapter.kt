/*
 * Shows scanned Bluetooth devices as RecyclerView rows, each with a name (or a fallback string), a
 * type label, an address and a signal-strength icon. Rows read their data from the base adapter's
 * entity list through getEntity. Each row's view holder routes taps back to the optional
 * OnAdapterListener, passing the row's current adapter position.
 */
package com.realsil.sdk.support.scanner

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.realsil.sdk.core.bluetooth.compat.BluetoothDeviceCompat
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice
import com.realsil.sdk.support.R
import com.realsil.sdk.support.recyclerview.BaseRecyclerViewAdapter

import java.util.ArrayList

class BluetoothDeviceAdapter(context: Context,
                             entityList: ArrayList<ExtendedBluetoothDevice>)
    : BaseRecyclerViewAdapter<ExtendedBluetoothDevice,
        BluetoothDeviceAdapter.BluetoothDeviceViewHolder>(context, entityList) {
    /**
     * Optional. While it is null, row taps are silently ignored.
     */
    private var adapterListener: OnAdapterListener? = null

    fun setOnAdapterListener(adapterListener: OnAdapterListener?) {
        this.adapterListener = adapterListener
    }

    override fun onBindViewHolder(holder: BluetoothDeviceViewHolder, position: Int) {
        // Throws if the base adapter has no entity at this position.
        val item: ExtendedBluetoothDevice = this.getEntity(position)!!
        val bluetoothDevice: BluetoothDevice = item.device
        val deviceName = bluetoothDevice.name
        if (!TextUtils.isEmpty(deviceName)) {
            holder.tvName.text = deviceName
        } else {
            holder.tvName.setText(R.string.unknown_device)
        }
        val type = bluetoothDevice.type
        holder.tvType.text = BluetoothDeviceCompat.parseDeviceType(type)
        val address = bluetoothDevice.address
        holder.tvAddress.text = address
        // No RSSI display for paired device
        if (item.isBonded) {
            holder.tvName.setTextColor(Color.parseColor("#2196F3"))
            holder.ivRssi.visibility = View.INVISIBLE
        } else {
            holder.tvName.setTextColor(Color.parseColor("#000000"))
            val rssi: Int = item.rssi
            // An RSSI of -1000 is treated as "no reading" and hides the icon. Any other value is
            // converted to a level for the image drawable.
            if (rssi != -1000) {
                val level: Int = ScannerUtils.rssiToPercent(rssi)
                holder.ivRssi.setImageLevel(level)
                holder.ivRssi.visibility = View.VISIBLE
            } else {
                holder.ivRssi.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothDeviceViewHolder {
        val itemView: View = this.layoutInflater.inflate(R.layout.rtksdk_scanner_device, parent, false)
        return BluetoothDeviceViewHolder(itemView)
    }

    /**
     * The holder is an inner class so the click handler can reach the adapter's listener and its
     * entity list.
     */
    inner class BluetoothDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.textview_name) as TextView
        val tvType: TextView = itemView.findViewById(R.id.textview_type) as TextView
        val ivRssi: ImageView = itemView.findViewById(R.id.rssi) as ImageView
        val tvAddress: TextView = itemView.findViewById(R.id.textview_address) as TextView

        init {
            itemView.setOnClickListener {
                handleItemClick(this, this@BluetoothDeviceAdapter, itemView, it)
            }
        }

        private fun handleItemClick(holder: BluetoothDeviceViewHolder,
                                    adapter: BluetoothDeviceAdapter,
                                    view: View, view1: View) {
            // adapterPosition is negative when the holder is detached or a layout is pending. The
            // range check drops such clicks, as well as positions outside the current list.
            val position: Int = holder.adapterPosition
            if (position >= 0 && position < adapter.itemEntities.size) {
                val listener = adapter.adapterListener ?: return
                listener.onItemClick(view, position)
            }
        }
    }

    interface OnAdapterListener {
        fun onItemClick(view: View, position: Int)
        fun onDataSetChanged()
    }
}
