/*
 * Converts a dp length to whole pixels with the display density, adding 0.5 before truncating.
 */
package com.fenlerix.bluetoothled.view.textview

import android.content.Context

/**
 * dp to pixels.
 */
object SizeUtil {

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
