/*
 * Converts between dp or sp units and pixels using the display density from the global context.
 * Conversions to pixels round to the nearest integer, while conversions back to dp or sp return
 * unrounded floats.
 */
package cc.shinichi.library.util

import cc.shinichi.library.core.GlobalContext

object UIUtil {

    fun dp2px(dp: Float): Int {
        val scale = GlobalContext.context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (dp * scale + 0.5f).toInt()
    }

    fun px2dp(px: Int): Float {
        val scale = GlobalContext.context.resources.displayMetrics.density
        return (px / scale)
    }

    fun sp2px(sp: Float): Int {
        val scale = GlobalContext.context.resources.displayMetrics.scaledDensity
        return (sp * scale + 0.5f).toInt()
    }

    fun px2sp(px: Int): Float {
        val scale = GlobalContext.context.resources.displayMetrics.scaledDensity
        return (px / scale)
    }

}
