/*
 * Relative layout that can mirror its children horizontally when drawing, by flipping the canvas
 * around its centre before normal child drawing; only the drawing is flipped, because touch
 * handling is not overridden.
 */
package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatRelativeLayout;

public class ReverseLayout extends SkinCompatRelativeLayout {

    public boolean isReverse = false;

    public ReverseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReverse(boolean reverse) {
        isReverse = reverse;
        requestLayout();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (isReverse) {
            // A scale of -1 on x around the centre maps x to width - x; for a width of 200, a
            // child drawn at x 20 appears at 180.
            canvas.scale(
                    -1,
                    1,
                    getMeasuredWidth() / 2,
                    getMeasuredHeight() / 2
            );
        }
        super.dispatchDraw(canvas);
    }
}
