/*
 * Reserves one pixel after each item in getItemOffsets and paints a line into that gap in onDraw.
 * Each line is inset at both ends by the list's padding plus the margin.
 */
package com.realsil.sdk.support.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-pixel divider between list items, indented by the given margin in dp at both ends.
 */
class LineItemDecoration(context: Context, private val orientation: Int, marginDp: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * Rounded from dp to pixels: 16 dp at density 3 is 48, plus 0.5 gives 48.5, which truncates to
     * 48.
     */
    private val margin: Int = (marginDp * context.resources.displayMetrics.density + 0.5f).toInt()
    private val paint = Paint().apply {
        // ARGB with alpha 0x1F, a faint black.
        color = 0x1F000000
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1)
        } else {
            outRect.set(0, 0, 1, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The last attached child gets no line: with 5 children, only the 4 gaps after children 0
        // to 3 are painted.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                val top = child.bottom.toFloat()
                c.drawRect((parent.paddingLeft + margin).toFloat(), top,
                    (parent.width - parent.paddingRight - margin).toFloat(), top + 1, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, (parent.paddingTop + margin).toFloat(), left + 1,
                    (parent.height - parent.paddingBottom - margin).toFloat(), paint)
            }
        }
    }
}
