/*
 * Draws its text range in a fixed colour, typeface and letter spacing, and applies the typeface
 * and spacing when the text is measured as well, so measured widths match what is drawn.
 */
package com.fenlerix.bluetoothled.util.view.textview

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class HighLightSpan(
    private var typeface: Typeface,
    private val spacing: Float, private val color: Int
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Sets the colour, then the metrics; letterSpacing is in ems.
        textPaint.color = color
        updateMeasureState(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
        textPaint.letterSpacing = spacing
    }

}
