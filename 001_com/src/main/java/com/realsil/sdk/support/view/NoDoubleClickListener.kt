/*
 * Passes a click on to onNoDoubleClick only if more than 500 ms have passed since the last click
 * that was passed on. Clicks that come sooner are dropped.
 */
package com.realsil.sdk.support.view

import android.view.View

import java.util.Calendar

/**
 * @description: MIN_CLICK_DELAY_TIME设置快速点击的判断条件，这里是点击间隔大于500为真实点击
 */
abstract class NoDoubleClickListener : View.OnClickListener {
    companion object {
        const val MIN_CLICK_DELAY_TIME = 500
    }

    @JvmField
    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = Calendar.getInstance().timeInMillis
        // If the clock has moved backwards, the stored time is reset to 0 so the next click is not
        // blocked.
        if (currentTime < lastClickTime) {
            lastClickTime = 0
        }

        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
        }
    }

    open fun onNoDoubleClick(v: View) {}
}
