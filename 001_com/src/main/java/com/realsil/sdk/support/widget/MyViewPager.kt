/*
 * On each move, compares the step since the previous event. It asks the parent not to intercept
 * while the step is at least as horizontal as it is vertical, and allows interception otherwise.
 * Every event then goes on to the normal dispatch.
 */
package com.realsil.sdk.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.realsil.sdk.core.logger.ZLogger

import kotlin.math.abs

class MyViewPager : ViewPager {

    /**
     * Holds -1 until the first DOWN.
     */
    var lastX = -1

    var lastY = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw screen coordinates are used, so the steps are not affected by where the pager itself
        // sits.
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()

        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(x - lastX)
                val deltaY = abs(y - lastY)
                ZLogger.v("dealtX:=$deltaX")
                ZLogger.v("dealtY:=$deltaY")

                // 横向滑动时不允许父容器拦截事件，纵向滑动时允许
                if (deltaX >= deltaY) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                lastX = x
                lastY = y
            }

            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                // A down blocks parent interception at once, before any direction of movement is
                // known.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            else -> {
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
