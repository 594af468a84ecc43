package com.realsil.sdk.support.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.core.view.WindowCompat

/**
 * Stateless helper; each call writes straight onto the Activity window, so a later call overrides
 * an earlier one.
 */
object SystemBarStyleHelper {

    /**
     * 配置 Activity 的系统栏（状态栏和导航栏）样式。
     *
     * @param activity 当前 Activity。
     * @param statusBarColor 状态栏颜色。默认为透明。
     * @param navigationBarColor 导航栏颜色。默认为透明。
     * @param isLightStatusBar 状态栏是否使用浅色外观。
     * `true` 表示状态栏内容为深色（适合浅色状态栏背景）。
     * `false` 表示状态栏内容为浅色（适合深色状态栏背景）。
     * 默认为 `true`。
     * @param isLightNavigationBar 导航栏是否使用浅色外观。参考 isLightStatusBar。
     * 默认为 `true`。
     */
    fun configureSystemBars(
        activity: Activity,
        statusBarColor: Int = Color.TRANSPARENT,
        navigationBarColor: Int = Color.TRANSPARENT,
        isLightStatusBar: Boolean = true,
        isLightNavigationBar: Boolean = true
    ) {
        val window = activity.window
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Content is laid out edge to edge behind both bars, and with the default transparent
        // colors it shows through, so layouts must apply the system bar insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val sdkVer = Build.VERSION.SDK_INT

        // 设置状态栏颜色
        window.statusBarColor = statusBarColor

        // 设置导航栏颜色
        window.navigationBarColor = navigationBarColor

        // 设置系统栏图标和文字颜色的亮暗
        insetsController?.isAppearanceLightStatusBars = isLightStatusBar
        // The navigation bar appearance is only set from API 29; on older devices it keeps
        // whatever it had.
        if (sdkVer >= Build.VERSION_CODES.Q) {
            insetsController?.isAppearanceLightNavigationBars = isLightNavigationBar
        }
    }

    /**
     * 根据给定的颜色判断系统栏的图标和文字颜色应该设置为深色还是浅色。
     * 通常，这是为了确保在浅色背景上使用深色图标/文字，
     * 在深色背景上使用浅色图标/文字，以保证可读性。
     *
     * 这是一个简化的判断逻辑，基于颜色的亮度。更复杂的场景可能需要
     * 考虑Material Design的契约对比度或特定的设计需求。
     *
     * @param backgroundColor 用于判断的背景颜色（例如状态栏或导航栏的背景色）。
     * @return `true` 如果背景颜色较暗，应使用浅色系统栏内容。
     * `false` 如果背景颜色较亮，应使用深色系统栏内容。
     */
    fun isLightSystemBarNeeded(backgroundColor: Int): Boolean {
        // 计算颜色的亮度 (常用的人眼感知亮度公式)
        // 或者使用 ColorUtils.calculateLuminance(backgroundColor) if using androidx.core
        val luminance =
            0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor) + 0.114 * Color.blue(
                backgroundColor
            )
        // 阈值通常选择中间值，如128。
        // 如果亮度 < 128，则认为背景偏暗，需要浅色系统栏内容 (返回 true)。
        // 如果亮度 >= 128，则认为背景偏亮，需要深色系统栏内容 (返回 false)。
        return luminance.toInt() < 128
    }

}
