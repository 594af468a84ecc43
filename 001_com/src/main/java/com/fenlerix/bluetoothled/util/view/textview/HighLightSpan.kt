package com.fenlerix.bluetoothled.util.view.textview

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class HighLightSpan(
    private var typeface: Typeface,
    private val spacing: Float, color: Int
) : ForegroundColorSpan(color) {

    override fun updateDrawState(textPaint: TextPaint) {
        // The superclass sets the colour; letterSpacing is in ems.
        super.updateDrawState(textPaint)
        textPaint.typeface = typeface
        textPaint.letterSpacing = spacing
    }

}
