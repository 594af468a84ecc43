package com.realsil.sdk.support.recyclerview

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of entities. The list is the adapter's own copy, and every
 * change to it refreshes the whole view.
 */
abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(
    protected val context: Context,
    list: List<T>?
) : RecyclerView.Adapter<VH>() {

    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    var itemEntities: MutableList<T> = ArrayList(list ?: emptyList())
        protected set

    override fun getItemCount(): Int {
        return itemEntities.size
    }

    /**
     * Null for a position outside the list, such as RecyclerView.NO_POSITION.
     */
    fun getEntity(position: Int): T? {
        return if (position >= 0 && position < itemEntities.size) itemEntities[position] else null
    }

    open fun setEntityList(list: List<T>?) {
        itemEntities = ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    open fun appendEntity(entity: T) {
        itemEntities.add(entity)
        notifyDataSetChanged()
    }

    open fun clear() {
        itemEntities.clear()
        notifyDataSetChanged()
    }
}
