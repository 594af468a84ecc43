/*
 * A SeekBar drawn and driven as a vertical bar by running a horizontal one rotated. Measuring and
 * size callbacks swap width and height before the base class sees them, drawing rotates the canvas
 * by -90 degrees and shifts it, and touch Y is mapped to progress with max at the top.
 * thumbDrawable keeps the thumb passed to setThumb or thumbCompat, and invalidate uses it to move
 * the background's touch hotspot onto the rotated thumb.
 */
package com.realsil.sdk.support.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

class VerticalSeekBar2 : AppCompatSeekBar {
    private var thumbDrawable: Drawable? = null

    constructor(paramContext: Context) : super(paramContext)

    constructor(paramContext: Context, paramAttributeSet: AttributeSet?) : super(paramContext, paramAttributeSet)

    constructor(paramContext: Context, paramAttributeSet: AttributeSet?, paramInt: Int) : super(
        paramContext, paramAttributeSet, paramInt
    )

    /**
     * The thumb's horizontal bounds are transposed into rotated coordinates for the background
     * hotspot; nothing happens unless both a thumb and a background exist. With adjustMinWidth
     * true, minimumWidth grows to the thumb width when the thumb is wider than the suggested
     * minimum.
     */
    private fun updateHotspot(adjustMinWidth: Boolean) {
        if (thumbDrawable != null && background != null) {
            // The bounds come from the thumb held by the base class, while the null check above
            // uses thumbDrawable, which the thumbCompat setter changes without calling
            // super.setThumb.
            val bounds = getThumb().getBounds()
            background.setHotspotBounds(
                bounds.centerY(),
                height - bounds.right - bounds.width() + thumbOffset - bounds.width(),
                bounds.centerY(),
                height - bounds.left - 2 * thumbOffset + bounds.width()
            )
            if (adjustMinWidth && thumbDrawable!!.getBounds().width() > suggestedMinimumWidth) {
                minimumWidth = thumbDrawable!!.getBounds().width()
            }
        }
    }

    var thumbCompat: Drawable?
        get() = thumbDrawable
        set(value) {
            thumbDrawable = value
        }

    override fun invalidate(left: Int, top: Int, right: Int, bottom: Int) {
        updateHotspot(false)
        super.invalidate(left, top, right, bottom)
    }

    // Draw the horizontal seek bar rotated by -90 degrees
    override fun onDraw(canvas: Canvas) {
        canvas.rotate(-90.0f)
        // Rotating alone would draw the track upward, above the view's top edge. Shifting by
        // -height along the rotated x axis maps local x to screen y as height minus x, so progress
        // 0 lands at the bottom.
        canvas.translate(-height.toFloat(), 0.0f)
        super.onDraw(canvas)
    }

    // Width and height are swapped because the bar is drawn rotated
    override fun onMeasure(paramInt1: Int, paramInt2: Int) {
        // The base class measures with the specs swapped, as a horizontal bar whose length is this
        // view's height. The result is then swapped back.
        super.onMeasure(paramInt2, paramInt1)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onSizeChanged(paramInt1: Int, paramInt2: Int, paramInt3: Int, paramInt4: Int) {
        super.onSizeChanged(paramInt2, paramInt1, paramInt4, paramInt3)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled()) {
            return false
        }
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                // The top of the bar is max. For example, with max 100 and height 400, a touch at
                // y=100 gives i=25 and progress 75. Values outside the range are clamped by
                // ProgressBar.setProgress.
                val i = (event.getY() * max.toFloat() / height.toFloat()).toInt()
                progress = max - i
                // Passing the current size through onSizeChanged makes the base class recompute
                // its drawable bounds for the new progress.
                onSizeChanged(width, height, 0, 0)
            }
        }

        return true
    }

    override fun setProgress(paramInt: Int) {
        super.setProgress(paramInt)
        onSizeChanged(width, height, 0, 0)
    }

    override fun setThumb(drawable: Drawable) {
        // A copy is stored here so that updateHotspot can test for a thumb before using it.
        thumbDrawable = drawable
        super.setThumb(drawable)
    }
}
