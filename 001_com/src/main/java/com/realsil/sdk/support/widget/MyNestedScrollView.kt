/*
 * Decides interception from the finger travel accumulated since the last down. Gestures that are
 * mostly horizontal are left to the children. Mostly vertical ones are intercepted only while the
 * flag set by setNeedScroll is true.
 */
package com.realsil.sdk.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

import kotlin.math.abs

class MyNestedScrollView : NestedScrollView {

    private var lastX = 0f
    private var lastY = 0f
    private var totalDeltaX = 0f
    private var totalDeltaY = 0f
    /**
     * Starts true, so vertical drags are intercepted until setNeedScroll(false) is called.
     */
    private var needScroll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                totalDeltaX = 0f
                totalDeltaY = 0f
                lastX = ev.x
                lastY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y


                // Absolute steps are summed, so back-and-forth motion counts in full: 5 px right
                // and then 5 px left add 10, not 0.
                totalDeltaX += abs(curX - lastX)
                totalDeltaY += abs(curY - lastY)
                lastX = curX
                lastY = curY
                // 横向滑动，不拦截事件
                if (totalDeltaX > totalDeltaY) {
                    return false
                }
                // 纵向滑动，由 needScroll 变量决定是否拦截事件
                return needScroll
            }

            else -> {
            }
        }
        // Down and all other actions fall through to the superclass after the bookkeeping.
        return super.onInterceptTouchEvent(ev)
    }

    fun setNeedScroll(isNeedScroll: Boolean) {
        needScroll = isNeedScroll
    }


}
