/*
 * Scales lengths by the display density for dp, or by scaledDensity for sp, which includes the
 * user's font scale. Each result adds 0.5 before truncating.
 */
package com.realsil.sdk.support.utilities

import android.content.Context

/**
 * Conversions between px, dp and sp for the given context's display.
 */
object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun px2dp(context: Context, px: Float): Int {
        return (px / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun sp2px(context: Context, sp: Float): Int {
        // 14 sp at a scaledDensity of 3.3 is 46.2, and adding 0.5 gives 46.7, which truncates to
        // 46.
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    @JvmStatic
    fun px2sp(context: Context, px: Int): Int {
        return px2sp(context, px.toFloat())
    }

    @JvmStatic
    fun px2sp(context: Context, px: Float): Int {
        return (px / context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }
}
