package com.realsil.sdk.support.view

import android.os.Build
import android.view.View
import android.view.Window
import java.util.WeakHashMap

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * WindowInsets compat layer for edge-to-edge / system bars.
 * Below API 35  →  applies padding equal to system bar insets (bottom + sides).
 * API 35+       →  hides the system bars whenever they become visible.
 */

/**
 * Handles API-level branching internally.
 */
// BEHAVIOR_DEFAULT of later androidx cores has the value of BEHAVIOR_SHOW_BARS_BY_SWIPE
fun Window.enableImmersive(behavior: Int = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE) {
    // From API 35 the system bars are hidden on demand instead of the content being padded around
    // them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        val controller = WindowCompat.getInsetsController(this, decorView) ?: return
        controller.systemBarsBehavior = behavior
        // Runs on every inset dispatch, so bars the user swipes into view are hidden again.
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets: WindowInsetsCompat ->
            applyImmersiveInsets(controller, v, insets)
        }
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(decorView, ::applySystemBarsPadding)
    }
}

fun applyImmersiveInsets(
    controller: WindowInsetsControllerCompat,
    v: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    // hide() is only issued while a bar is actually visible.
    val hideBars = insets.isVisible(WindowInsetsCompat.Type.navigationBars()) ||
            insets.isVisible(WindowInsetsCompat.Type.statusBars())
    if (hideBars) controller.hide(WindowInsetsCompat.Type.systemBars())
    // Passes the insets on to the view's default handling so its children still receive them.
    return ViewCompat.onApplyWindowInsets(v, insets)
}

/**
 * Adds the status bar's top inset to the view's original top padding
 * and returns [WindowInsetsCompat.CONSUMED].
 */
fun View.setupContentInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this, ::applyStatusBarPadding)
}

/**
 * Variant with explicit edge control — each enabled side takes the real inset value
 * (status bar for top, navigation bar for the others), the other sides keep their padding:
 * ```
 * setupContentInsets(applyTop = false, applyBottom = true)
 * setupContentInsets(applyBottom = true, applyLeft = true, applyRight = true)
 * ```
 */
fun View.setupContentInsets(
    applyTop: Boolean = true,
    applyBottom: Boolean = false,
    applyLeft: Boolean = false,
    applyRight: Boolean = false
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        applyContentInsets(applyLeft, applyTop, applyRight, applyBottom, v, insets)
    }
}

fun applySystemBarsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // Top padding is forced to 0, and existing padding on every side is overwritten.
    v.setPadding(sys.left, 0, sys.right, sys.bottom)
    return insets
}

private val initialTopPadding = WeakHashMap<View, Int>()

fun applyStatusBarPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val status = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    // Adds to the top padding the view had before the first dispatch instead of replacing it.
    val baseTop = initialTopPadding.getOrPut(v) { v.paddingTop }
    v.setPadding(v.paddingLeft, baseTop + status.top, v.paddingRight, v.paddingBottom)
    // Consuming stops the insets from reaching this view's children.
    return WindowInsetsCompat.CONSUMED
}

fun applyContentInsets(
    applyLeft: Boolean, applyTop: Boolean, applyRight: Boolean, applyBottom: Boolean,
    v: View, insets: WindowInsetsCompat
): WindowInsetsCompat {
    val status = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    // Enabled sides replace existing padding; with applyTop, a 24 px status bar gives top padding
    // 24 whatever it was before.
    v.setPadding(
        if (applyLeft) nav.left else v.paddingLeft,
        if (applyTop) status.top else v.paddingTop,
        if (applyRight) nav.right else v.paddingRight,
        if (applyBottom) nav.bottom else v.paddingBottom
    )
    return WindowInsetsCompat.CONSUMED
}
