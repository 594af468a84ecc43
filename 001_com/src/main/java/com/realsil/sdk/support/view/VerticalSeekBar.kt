/*
 * Turns a horizontal seek bar on its side. Inside a VerticalSeekBarWrapper each override defers to
 * the superclass. Standing alone, measuring and sizing swap width and height, onDraw turns the
 * canvas, and onTouchEvent maps the vertical touch position to progress itself.
 */
package com.realsil.sdk.support.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar running vertically. Inside a VerticalSeekBarWrapper the wrapper rotates the view by
 * rotationAngle; on its own the bar draws and takes touches rotated itself. 90 puts the minimum
 * at the top, 270 at the bottom.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    var rotationAngle: Int = ROTATION_ANGLE_CW_270
        set(value) {
            // Any other angle throws IllegalArgumentException; a valid one requests a new layout.
            require(value == ROTATION_ANGLE_CW_90 || value == ROTATION_ANGLE_CW_270) { "angle: $value" }
            field = value
            requestLayout()
        }

    companion object {
        const val ROTATION_ANGLE_CW_90 = 90
        const val ROTATION_ANGLE_CW_270 = 270
    }

    /** The wrapper rotates its child; a free-standing bar rotates its own drawing. */
    fun useViewRotation(): Boolean {
        return parent is VerticalSeekBarWrapper
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (useViewRotation()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Measured as a horizontal bar with the specs swapped, and the result is then turned:
            // a measurement 300 wide and 48 tall is reported as 48 wide and 300 tall.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
            setMeasuredDimension(measuredHeight, measuredWidth)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (useViewRotation()) {
            super.onSizeChanged(w, h, oldw, oldh)
        } else {
            // The superclass lays its track out along the height.
            super.onSizeChanged(h, w, oldh, oldw)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!useViewRotation()) {
            if (rotationAngle == ROTATION_ANGLE_CW_90) {
                canvas.rotate(90f)
                // After the quarter turn the drawing lies outside the view, and the translation
                // brings it back within bounds.
                canvas.translate(0f, -width.toFloat())
            } else {
                canvas.rotate(-90f)
                canvas.translate(-height.toFloat(), 0f)
            }
        }
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (useViewRotation()) {
            return super.onTouchEvent(event)
        }
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // At least 1, so the divisions below cannot be by zero.
                val usable = (height - paddingTop - paddingBottom).coerceAtLeast(1)
                val fromTop = (event.y - paddingTop).coerceIn(0f, usable.toFloat())
                // A height of 220 with padding 10 at each end leaves 200 usable. A touch at y 60
                // is 50 from the top, which is 0.25, or 0.75 at 270 degrees, giving progress 75 on
                // a 0 to 100 bar.
                val fraction = if (rotationAngle == ROTATION_ANGLE_CW_90) fromTop / usable else 1 - fromTop / usable
                progress = (min + fraction * (max - min)).toInt()
                onSizeChanged(width, height, 0, 0)
            }
            // A cancelled gesture keeps the progress already set.
            MotionEvent.ACTION_CANCEL -> return false
        }
        return true
    }
}
