/*
 * Scales and fades ViewPager pages by their offset from the centre. Pages within one width shrink
 * toward 0.65 and dim toward alpha 0.5. Pages further out are hidden.
 */
package com.realsil.sdk.support.view

import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

class ScalePageTransformer : ViewPager.PageTransformer {
    companion object {}

    override fun transformPage(view: View, position: Float) {
        val width = view.width
        val height = view.height
        if (position < -1) { // 页面位于屏幕完全可见的范围之后
            // 此页面位于屏幕左侧之外
            view.alpha = 0f
        } else if (position <= 1) { // [-1,1] 页面处于完全可见的范围内
            // 变化大小
            val scale = maxOf(0.65f.toDouble(), 1 - abs(position.toDouble()))
            // Example: position 0.2 gives scale 0.8 and alpha (0.8 − 0.65) / 0.35 × 0.5 + 0.5 ≈
            // 0.71. From position 0.35 onward, the scale stays at 0.65 and the alpha at 0.5.
            view.scaleX = scale.toFloat()
            view.scaleY = scale.toFloat()

            // 变化透明度
            view.alpha = ((scale.toFloat() - 0.65f) / (1 - 0.65f) * 0.5f) + 0.5f
        } else { // (1,+Infinity] 页面以及在屏幕范围之外
        // 此页面位于屏幕上的右侧
        view.alpha = 0f
        }
    }
}
