/*
 * Sizes and places a VerticalSeekBar held as the first child so that it runs along the wrapper's
 * height. onMeasure derives the wrapper's size from the child. onSizeChanged then takes one of two
 * paths, chosen by the child's useViewRotation(): it either measures the child with swapped specs
 * and turns it by rotation and translation, or lays it out upright and centres it with a left
 * margin. Every method leaves the child alone when there is no seek bar child.
 */
package com.realsil.sdk.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import kotlin.math.max

class VerticalSeekBarWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Only index 0 is checked; a child of any other type there yields null.
     */
    private val childSeekBar: VerticalSeekBar?
        get() {
            val childCount = childCount
            val child = if (childCount > 0) {
                getChildAt(0)
            } else {
                null
            }
            if (child is VerticalSeekBar) {
                return child
            }
            return null
        }

    /**
     * Re-applies rotation and translation from the current size, without measuring the child
     * again.
     */
    fun applyViewRotation() {
        positionRotatedChild(width, height)
    }

    /**
     * The specs are passed swapped because the rotated child's own width lies along the wrapper's
     * height. It must be exactly the padded height long and at most the padded width thick.
     */
    fun measureRotatedChild(w: Int, h: Int, oldw: Int, oldh: Int) {
        val seekBar = childSeekBar
        if (seekBar != null) {
            val horizontalPadding = paddingLeft + paddingRight
            val verticalPadding = paddingTop + paddingBottom
            val heightSpec = MeasureSpec.makeMeasureSpec(
                max(0, h - verticalPadding),
                MeasureSpec.EXACTLY
            )
            val widthSpec = MeasureSpec.makeMeasureSpec(
                max(0, w - horizontalPadding),
                MeasureSpec.AT_MOST
            )
            seekBar.measure(heightSpec, widthSpec)
        }
        positionRotatedChild(w, h)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val seekBar = childSeekBar
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        // An exact width, or no seek bar child, leaves sizing to FrameLayout.
        if (seekBar == null || wMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom
        val childMaxWidthSpec = MeasureSpec.makeMeasureSpec(
            max(0, wSize - horizontalPadding), wMode
        )
        val childMaxHeightSpec = MeasureSpec.makeMeasureSpec(
            max(0, hSize - verticalPadding), hMode
        )
        val childLogicalHeight: Int
        val childLogicalWidth: Int
        // Example: with at most 200 by 400 and 8 px padding on every side, the child may be at
        // most 384 wide and 184 high. If it measures 384 by 40, the wrapper resolves to 56 by 400.
        if (shouldUseViewRotation()) {
            seekBar.measure(childMaxHeightSpec, childMaxWidthSpec)
            childLogicalHeight = seekBar.measuredHeight
            childLogicalWidth = seekBar.measuredWidth
        } else {
            seekBar.measure(childMaxWidthSpec, childMaxHeightSpec)
            childLogicalHeight = seekBar.measuredWidth
            childLogicalWidth = seekBar.measuredHeight
        }
        setMeasuredDimension(
            ViewCompat.resolveSizeAndState(childLogicalHeight + horizontalPadding, widthMeasureSpec, 0),
            ViewCompat.resolveSizeAndState(childLogicalWidth + verticalPadding, heightMeasureSpec, 0)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (shouldUseViewRotation()) {
            measureRotatedChild(w, h, oldw, oldh)
            return
        }
        layoutChildOnSizeChanged(w, h, oldw, oldh)
    }

    fun layoutChildOnSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val seekBar = childSeekBar
        if (seekBar != null) {
            val horizontalPadding = paddingLeft + paddingRight
            val verticalPadding = paddingTop + paddingBottom
            val availableWidth = w - horizontalPadding
            val availableHeight = h - verticalPadding
            val seekBarLayoutParams = seekBar.layoutParams as LayoutParams
            seekBarLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            seekBarLayoutParams.height = max(0, availableHeight)
            seekBar.layoutParams = seekBarLayoutParams
            // Zero specs mean UNSPECIFIED, so this reads the child's natural width before the
            // constrained measure below can limit it.
            seekBar.measure(0, 0)
            val measuredWidth = seekBar.measuredWidth
            seekBar.measure(
                MeasureSpec.makeMeasureSpec(
                    max(0, availableWidth), MeasureSpec.AT_MOST
                ), MeasureSpec.makeMeasureSpec(
                    max(0, availableHeight), MeasureSpec.EXACTLY
                )
            )
            seekBarLayoutParams.gravity = Gravity.TOP or Gravity.LEFT
            // Example: a width of 100 with 10 px padding on each side leaves 80, and a natural
            // width of 40 gives a margin of 20.
            seekBarLayoutParams.leftMargin = ((max(0, availableWidth) - measuredWidth) / 2).toInt()
            seekBar.layoutParams = seekBarLayoutParams
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    // Rotates the child by its rotation angle and shifts it back into the padded area
    fun positionRotatedChild(w: Int, h: Int) {
        val seekBar = childSeekBar
        if (seekBar != null) {
            val isLtr = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR
            val rotationAngle = seekBar.rotationAngle
            // The measured width is the child's length and the measured height its thickness. For
            // example, a padded width of 60 and a thickness of 20 give an offset of 20.
            val logicalHeight = seekBar.measuredWidth.toFloat()
            val logicalWidth = seekBar.measuredHeight.toFloat()
            val logicalHorizontalOffset =
                ((max(0.0, (w - (paddingLeft + paddingRight)).toDouble()) - logicalWidth) * 0.5f)
                    .toFloat()
            val verticalPadding = paddingTop + paddingBottom
            val lp = seekBar.layoutParams
            // The layout width is set to the padded height so that the rotated child's length
            // spans the wrapper's height.
            lp.width = max(0.0, h - verticalPadding.toDouble()).toDouble().toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            seekBar.layoutParams = lp
            ViewCompat.setPivotX(
                seekBar,
                (if (isLtr) 0f else max(0.0, h - verticalPadding.toDouble()).toFloat())
            )
            ViewCompat.setPivotY(seekBar, 0f)
            // Turning 90 degrees about the top-left pivot swings the child left of x 0. In LTR it
            // is therefore moved right by its thickness plus the offset, which is 40 in the
            // example above.
            if (rotationAngle == 90) {
                ViewCompat.setRotation(seekBar, 90f)
                if (isLtr) {
                    ViewCompat.setTranslationX(seekBar, logicalWidth + logicalHorizontalOffset)
                    ViewCompat.setTranslationY(seekBar, 0f)
                } else {
                    ViewCompat.setTranslationX(seekBar, -logicalHorizontalOffset)
                    ViewCompat.setTranslationY(seekBar, logicalHeight)
                }
            } else if (rotationAngle == 270) {
                ViewCompat.setRotation(seekBar, 270f)
                if (isLtr) {
                    ViewCompat.setTranslationX(seekBar, logicalHorizontalOffset)
                    ViewCompat.setTranslationY(seekBar, logicalHeight)
                } else {
                    ViewCompat.setTranslationX(seekBar, -(logicalWidth + logicalHorizontalOffset))
                    ViewCompat.setTranslationY(seekBar, 0f)
                }
            }
        }
    }

    fun shouldUseViewRotation(): Boolean {
        val seekBar = childSeekBar
        return seekBar?.useViewRotation() ?: false
    }
}
