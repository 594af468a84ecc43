/*
 * Shows scan results in a RecyclerView. appendEntity looks a new result up by equality: when
 * found, it refreshes the stored entry and only that row, and otherwise it adds the result and
 * refreshes all rows. setEntityList replaces the list, sorted by signal if asked. Both report each
 * change to the listener, and a row click hands the bound device to it.
 */
package com.realsil.sdk.support.scanner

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

/**
 * The scanner's device list: a device seen again updates its row instead of adding one.
 */
class ScannerDeviceAdapter(context: Context, private val listener: OnAdapterListener?) :
    BaseRecyclerViewAdapter<ExtendedBluetoothDevice, ScannerDeviceAdapter.DeviceViewHolder>(context, null) {

    interface OnAdapterListener {
        fun onItemClick(device: ExtendedBluetoothDevice)

        fun onDataSetChanged()
    }

    override fun appendEntity(entity: ExtendedBluetoothDevice) {
        // Matching relies on ExtendedBluetoothDevice's equals.
        val index = itemEntities.indexOf(entity)
        if (index >= 0) {
            // The stored object is updated in place, so the row keeps its position.
            itemEntities[index].updateDeviceInfo(entity)
            notifyItemChanged(index)
        } else {
            itemEntities.add(entity)
            notifyDataSetChanged()
        }
        listener?.onDataSetChanged()
    }

    override fun setEntityList(list: List<ExtendedBluetoothDevice>?) {
        // Plain replacement goes through the two-argument version without sorting, so the listener
        // is told here too.
        setEntityList(list, false)
    }

    /**
     * Null entries are left out; with sort on, the strongest signal comes first.
     */
    fun setEntityList(list: List<ExtendedBluetoothDevice?>?, sort: Boolean) {
        val devices = ArrayList<ExtendedBluetoothDevice>()
        list?.forEach { if (it != null) devices.add(it) }
        if (sort) {
            // Highest rssi first, and the sort is stable: -40, -70, -55 become -40, -55, -70, and
            // equal values keep their order.
            devices.sortByDescending { it.rssi }
        }
        super.setEntityList(devices)
        listener?.onDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(layoutInflater.inflate(R.layout.rtksdk_scanner_device, parent, false))
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = getEntity(position) ?: return
        // The scanned name comes first, then the name the BluetoothDevice reports; with neither,
        // the row shows unknown_device.
        val name = if (!TextUtils.isEmpty(item.name)) item.name else item.device.name
        if (!TextUtils.isEmpty(name)) {
            holder.tvName.text = name
        } else {
            holder.tvName.setText(R.string.unknown_device)
        }
        holder.tvType.text = BluetoothDeviceCompat.parseDeviceType(item.device.type)
        holder.tvAddress.text = item.device.address
        // Bonded devices are drawn in blue without a signal icon, whatever their rssi.
        if (item.isBonded) {
            holder.tvName.setTextColor(Color.parseColor("#2196F3"))
            holder.ivRssi.visibility = View.INVISIBLE
        } else {
            holder.tvName.setTextColor(Color.parseColor("#000000"))
            if (item.rssi != -1000) {
                holder.ivRssi.setImageLevel(ScannerUtils.rssiToPercent(item.rssi))
                holder.ivRssi.visibility = View.VISIBLE
            } else {
                holder.ivRssi.visibility = View.INVISIBLE
            }
        }
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.textview_name)
        val tvType: TextView = itemView.findViewById(R.id.textview_type)
        val ivRssi: ImageView = itemView.findViewById(R.id.rssi)
        val tvAddress: TextView = itemView.findViewById(R.id.textview_address)

        init {
            itemView.setOnClickListener {
                // adapterPosition can be NO_POSITION while the list changes; getEntity then
                // returns null and the click is dropped.
                val device = getEntity(adapterPosition)
                if (device != null) listener?.onItemClick(device)
            }
        }
    }
}
