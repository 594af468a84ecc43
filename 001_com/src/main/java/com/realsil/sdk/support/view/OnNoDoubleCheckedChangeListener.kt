/*
 * Applies the same 500 ms throttle to checked-state changes. Each change is passed to
 * onNoDoubleCheckedChanged only if enough time has passed since the last one that was passed on.
 */
package com.realsil.sdk.support.view

import android.widget.CompoundButton

import java.util.Calendar

abstract class OnNoDoubleCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    companion object {
        const val MIN_CLICK_DELAY_TIME = 500
    }

    @JvmField
    var lastClickTime: Long = 0

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime < lastClickTime) {
            lastClickTime = 0
        }

        // Example: changes at 1000 and 1300 ms pass on only the first. A change at 1600 ms passes
        // because 600 > 500. Changes that are dropped are not undone here.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleCheckedChanged(buttonView, isChecked)
        }
    }

    open fun onNoDoubleCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
    }
}
