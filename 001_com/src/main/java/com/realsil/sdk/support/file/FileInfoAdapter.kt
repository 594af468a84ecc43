/*
 * Lists files for a ListView with the platform two-line item layout, with the name on top and the
 * formatted byte size below. Callers append with addFileInfo and then refresh the list themselves,
 * since clear is the one method here that notifies.
 */
package com.realsil.sdk.support.file

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.realsil.sdk.support.utilities.formattedDataSize
import java.io.File

/**
 * The files of FileDialogFragment's list: name, and size underneath.
 */
class FileInfoAdapter(context: Context?) : BaseAdapter() {
    /**
     * Null without a context, and getView needs it to inflate a fresh row.
     */
    private val inflater: LayoutInflater? = if (context != null) LayoutInflater.from(context) else null
    private val files = ArrayList<File>()

    override fun getCount(): Int = files.size

    /**
     * Returns null outside the list, where getItem would throw.
     */
    fun getFileInfo(position: Int): File? = if (position in files.indices) files[position] else null

    override fun getItem(position: Int): Any = files[position]

    override fun getItemId(position: Int): Long = position.toLong()

    fun addFileInfo(file: File) {
        files.add(file)
    }

    fun clear() {
        files.clear()
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when the list offers one.
        val view = convertView ?: inflater!!.inflate(android.R.layout.simple_list_item_2, parent, false)
        val file = files[position]
        view.findViewById<TextView>(android.R.id.text1).text = file.name
        view.findViewById<TextView>(android.R.id.text2).text = file.length().formattedDataSize()
        return view
    }
}
