/*
 * Draws its children mirrored left to right while the reverse flag is set; setReverse stores the
 * flag and requests a layout, and dispatchDraw applies the flip.
 */
package com.fenlerix.bluetoothled.util.view;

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
            // Scaling x by -1 around the centre puts a point drawn 10px from the left edge 10px
            // from the right edge.
            canvas.scale(-1, 1, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        }
        super.dispatchDraw(canvas);
    }
}
