/*
 * Shows ComnMenu items as rows with a title, a description and an optional icon, and reports taps
 * to one registered OnAdapterListener. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder from getEntity. Each holder's click listener looks the item up again by the
 * holder's current adapter position, so a tap maps to whatever item sits at that row when it
 * happens.
 */
package com.realsil.sdk.support.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.realsil.sdk.support.R
import com.realsil.sdk.support.recyclerview.BaseRecyclerViewAdapter

class ComnMenuAdapter(context: Context, list: ArrayList<ComnMenu>)
    : BaseRecyclerViewAdapter<ComnMenu, ComnMenuAdapter.ContentViewHolder>(context, list) {

    interface OnAdapterListener {
        fun onItemClick(menu: ComnMenu)

        fun onDataSetChanged()
    }

    /**
     * Only one listener is held: a later setOnAdapterListener replaces the earlier one, and taps
     * are ignored while it is null.
     */
    private var listener: OnAdapterListener? = null

    fun setOnAdapterListener(listener: OnAdapterListener) {
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view: View = layoutInflater.inflate(R.layout.rtk_support_itemview_menu, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val menu = getEntity(position)
        menu?.let {
            holder.tvName.text = menu.title
            holder.tvDesc.text = menu.description

            // -1 means no icon. Visibility is set in every branch because holders are reused, and
            // INVISIBLE keeps the icon's layout space rather than collapsing it.
            if (it.iconResId == -1) {
                holder.ivHeader.visibility = View.INVISIBLE
            } else {
                // An id that cannot be loaded as an image throws here; the icon is then hidden
                // instead of failing the bind.
                try {
                    holder.ivHeader.setImageResource(menu.iconResId)
                    holder.ivHeader.visibility = View.VISIBLE
                } catch (e: Exception) {
                    holder.ivHeader.visibility = View.INVISIBLE
                }
            }
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
        val ivHeader: ImageView = itemView.findViewById(R.id.ivHeader)

        init {
            itemView.setOnClickListener { view: View ->
                val adapter: ComnMenuAdapter = this@ComnMenuAdapter
                val holder: ContentViewHolder = this@ContentViewHolder
                // The position is read at click time, not captured at bind time, and nothing is
                // reported if getEntity yields null.
                val menu = adapter.getEntity(holder.adapterPosition)
                val listener = adapter.listener
                if (menu != null && listener != null) {
                    listener.onItemClick(menu)
                }
            }
        }
    }

}
