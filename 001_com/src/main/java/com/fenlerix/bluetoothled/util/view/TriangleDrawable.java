/*
 * Builds a fresh three-point path from the current bounds on every draw, so the triangle follows
 * any setBounds call. It is filled with one paint whose colour comes from the constructor, and
 * whose alpha and colour filter come from the Drawable setters. The base lies along the side
 * opposite the tip, and the tip sits at that side's centre.
 */
package com.fenlerix.bluetoothled.util.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A filled triangle over the whole bounds, pointing in arrowDirection (a popup's arrow).
 */
public class TriangleDrawable extends Drawable {

    /**
     * Direction codes for the tip. Any value other than TOP, LEFT or RIGHT falls to the default
     * branch and draws as BOTTOM.
     */
    public static final int TOP = 12;
    public static final int BOTTOM = 13;
    public static final int LEFT = 14;
    public static final int RIGHT = 15;

    private final int arrowDirection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleDrawable(int arrowDirection, int bgColor) {
        this.arrowDirection = arrowDirection;
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        Path path = new Path();
        switch (arrowDirection) {
            case TOP:
                path.moveTo(b.left, b.bottom);
                // Tip at the top edge's centre, base along the bottom: bounds (0,0)-(20,10) give
                // the points (0,10), (10,0) and (20,10).
                path.lineTo(b.exactCenterX(), b.top);
                path.lineTo(b.right, b.bottom);
                break;
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.left, b.exactCenterY());
                path.lineTo(b.right, b.bottom);
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.exactCenterY());
                path.lineTo(b.left, b.bottom);
                break;
            case BOTTOM:
            default:
                path.moveTo(b.left, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                path.lineTo(b.right, b.top);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour, since the corners beside the triangle are
        // left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
