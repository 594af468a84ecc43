/*
 * Fills one rounded rectangle in a single colour, inset by the view's padding. The fill paint
 * takes currentColor at init and on every setColor; onSizeChanged recomputes the padded bounds,
 * and onDraw paints them with the current corner radius, which can be set in dp or px.
 */
package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundedRectView extends View {

    private Paint paint;
    /**
     * Alpha is 0, so nothing is visible until setColor gives a colour with alpha.
     */
    private int currentColor = Color.argb(0, 0, 0, 0); // 当前颜色，默认为透明黑色
    private float cornerRadius; // 圆角半径（px）
    private RectF rectF; // 绘制区域

    public RoundedRectView(Context context) {
        super(context);
        init();
    }

    public RoundedRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL); // 设置为填充模式

        rectF = new RectF();
        // The dp value is converted with the screen density, e.g. 16px at density 2.0.
        cornerRadius = dpToPx(8); // 设置默认圆角半径为8dp

        updateColor();
    }

    public void setColor(int color) {
        this.currentColor = color;
        updateColor();
        invalidate(); // 触发重绘
    }

    private void updateColor() {
        paint.setColor(currentColor);
    }

    public void setCornerRadiusDp(float cornerRadiusDp) {
        this.cornerRadius = dpToPx(cornerRadiusDp);
        invalidate(); // 触发重绘
    }

    public void setCornerRadiusPx(float cornerRadiusPx) {
        this.cornerRadius = cornerRadiusPx;
        invalidate(); // 触发重绘
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are the view minus padding: a width of 100 with 10px padding on each side gives
        // left 10 and right 90. Until the first size change rectF is all zeros, so onDraw paints
        // nothing.
        rectF.left = getPaddingLeft();
        rectF.top = getPaddingTop();
        rectF.right = w - getPaddingRight();
        rectF.bottom = h - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint); // 绘制圆角矩形
    }

    private float dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return dp * scale;
    }
}
