/*
 * Draws a progress arc clockwise from twelve o'clock, centred in the view, with no background
 * ring. Progress is a value out of 100; setProgress stores it and requests a redraw through
 * postInvalidate, which can be called from any thread. Radius, stroke width and colour feed a
 * single Paint, which each setter rebuilds.
 */
package com.realsil.sdk.support.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CircleProcessBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var ringColor: Int = 0
    private var radius: Float
    private var strokeWidth: Float

    /**
     * Radius plus half the stroke, and the stroke is centred on this circle. With the defaults of
     * 50 and 20, arcRadius is 60 and the ring spans 50 to 70.
     */
    private var arcRadius: Float

    private var paint: Paint? = null
    private var centerX: Int = 0
    private var centerY: Int = 0
    private var progress: Int = 0

    private val maxProgress: Int = 100

    init {
        this.radius = 50.0f
        this.strokeWidth = 20.0f
        this.ringColor = 0xFF339CFF.toInt()
        this.arcRadius = this.radius + this.strokeWidth / 2
        this.configure(radius, strokeWidth, ringColor)
        this.initPaint()
    }

    private fun configure(radius: Float, strokeWidth: Float, color: Int) {
        this.radius = radius
        this.strokeWidth = strokeWidth
        ringColor = color
        this.arcRadius = radius + strokeWidth / 2
    }

    fun getRadius(): Float {
        return this.radius
    }

    fun getRingColor(): Int {
        return this.ringColor
    }

    fun getStrokeWidth(): Float {
        return this.strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        this.centerX = this.width / 2
        this.centerY = this.height / 2
        // Zero or negative progress draws nothing.
        if (this.progress > 0) {
            val rectFArc = RectF()
            rectFArc.left = (this.centerX.toFloat() - this.arcRadius)
            rectFArc.top = (this.centerY.toFloat() - this.arcRadius)
            rectFArc.right = (rectFArc.left + this.arcRadius * 2)
            rectFArc.bottom = (rectFArc.top + this.arcRadius * 2)
            // Example: progress 25 gives 25 / 100 * 360 = 90 degrees, a quarter ring; the sweep
            // grows beyond 360 for values above 100.
            val sweep = this.progress.toFloat() / this.maxProgress * 360
            canvas.drawArc(rectFArc, -90f, sweep, false, this.paint!!)
        }
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        this.postInvalidate()
    }

    fun setRadius(mRadius: Float) {
        this.radius = mRadius
        this.configure(this.radius, this.strokeWidth, this.ringColor)
        this.initPaint()
    }

    fun setRingColor(mRingColor: Int) {
        // A colour change does not alter arcRadius, so only the Paint is rebuilt.
        this.ringColor = mRingColor
        this.initPaint()
    }

    fun setStrokeWidth(mStrokeWidth: Float) {
        this.strokeWidth = mStrokeWidth
        this.configure(this.radius, this.strokeWidth, this.ringColor)
        this.initPaint()
    }

    private fun initPaint() {
        this.paint = Paint()
        this.paint!!.setAntiAlias(true)
        this.paint!!.setDither(true)
        this.paint!!.setColor(this.ringColor)
        this.paint!!.setStyle(Paint.Style.STROKE)
        this.paint!!.setStrokeCap(Paint.Cap.ROUND)
        this.paint!!.setStrokeWidth(this.strokeWidth)
    }
}
