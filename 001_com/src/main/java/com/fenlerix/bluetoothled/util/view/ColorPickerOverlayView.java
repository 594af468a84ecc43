/*
 * Draws a picker marker over other content and lets the user drag it. Each touch clamps its point
 * to the view's bounds, stores it in pickerX/pickerY, repaints and calls the listener. The
 * position starts at -1, which onSizeChanged treats as unset and replaces with the centre once the
 * view has a size. onDraw draws nothing until then. setPickerVisible hides the marker and also
 * stops it taking touches.
 */
package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring with a cross drawn over a camera preview or picture, marking the point whose colour is
 * picked. It starts in the middle; dragging moves it (kept inside the view) and reports the new
 * centre, in this view's coordinates, to the OnPositionChangeListener.
 */
public class ColorPickerOverlayView extends View {

    /**
     * A value of -1 means not yet placed; the first onSizeChanged moves the marker to the centre.
     */
    private float pickerX = -1;
    private float pickerY = -1;
    /**
     * Ring radius in pixels (18dp); the cross arms reach half of it on each side.
     */
    private final float radius;
    private boolean pickerVisible = true;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPositionChangeListener onPositionChangeListener;

    public ColorPickerOverlayView(Context context) {
        this(context, null);
    }

    public ColorPickerOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        radius = 18 * dp;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * dp);
        ringPaint.setColor(Color.WHITE);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(4 * dp);
        // A wider black stroke at 0x66 alpha (about 40%) is drawn under the white ring so the ring
        // stays visible on light backgrounds.
        shadowPaint.setColor(0x66000000);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener onPositionChangeListener) {
        this.onPositionChangeListener = onPositionChangeListener;
    }

    public boolean isPickerVisible() {
        return pickerVisible;
    }

    public void setPickerVisible(boolean pickerVisible) {
        this.pickerVisible = pickerVisible;
        invalidate();
    }

    /**
     * The picker's centre {x, y} in this view's coordinates.
     */
    public float[] getPickerPosition() {
        return new float[]{pickerX, pickerY};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A dragged position survives resizes unless it falls outside the new size. For example, x
        // = 300 after the width shrinks to 200 is reset to the centre.
        if (pickerX < 0 || pickerY < 0 || pickerX > w || pickerY > h) {
            pickerX = w / 2f;
            pickerY = h / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // pickerX is still -1 before the first size change, so there is no position to draw yet.
        if (!pickerVisible || pickerX < 0) {
            return;
        }
        canvas.drawCircle(pickerX, pickerY, radius, shadowPaint);
        canvas.drawCircle(pickerX, pickerY, radius, ringPaint);
        float arm = radius / 2f;
        canvas.drawLine(pickerX - arm, pickerY, pickerX + arm, pickerY, ringPaint);
        canvas.drawLine(pickerX, pickerY - arm, pickerX, pickerY + arm, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pickerVisible) {
            // While hidden the view does not consume the touch, so it falls to whatever lies under
            // it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Clamps to [0, width] and [0, height]: a finger at x -20 or 500 on a 400-wide
                // view gives 0 or 400.
                pickerX = Math.max(0, Math.min(getWidth(), event.getX()));
                pickerY = Math.max(0, Math.min(getHeight(), event.getY()));
                invalidate();
                if (onPositionChangeListener != null) {
                    onPositionChangeListener.onPositionChanged(pickerX, pickerY);
                }
                // Returning true on ACTION_DOWN is what keeps the MOVE and UP events of the
                // gesture coming here.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(float x, float y);
    }
}
