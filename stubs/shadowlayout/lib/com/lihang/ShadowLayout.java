// Stand-in for ShadowLayout (com.lihang): a FrameLayout that draws a rounded background with a soft
// shadow around it and keeps its child inside the shadow's margin. Reads app:hl_cornerRadius,
// hl_shadowColor, hl_shadowLimit, hl_shadowOffsetX, hl_shadowOffsetY and hl_layoutBackground
// (a colour) where the app declares them.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private float cornerRadius, shadowLimit, offsetX, offsetY;
    private int shadowColor = 0x2A000000;
    private int layoutBackground = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 4 * density;
        shadowLimit = 5 * density;
        if (attrs != null) {
            String[] names = {"hl_cornerRadius", "hl_shadowColor", "hl_shadowLimit", "hl_shadowOffsetX",
                    "hl_shadowOffsetY", "hl_layoutBackground"};
            for (String name : names) {
                // Each attribute id is looked up by name in the app's own package, so an attribute
                // the app does not declare is skipped and keeps its default. The library instead
                // declares these attributes in its own resources.
                int id = getResources().getIdentifier(name, "attr", context.getPackageName());
                if (id == 0) {
                    continue;
                }
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id}, defStyleAttr, 0);
                if (a.hasValue(0)) {
                    switch (name) {
                        case "hl_cornerRadius": cornerRadius = a.getDimension(0, cornerRadius); break;
                        case "hl_shadowColor": shadowColor = a.getColor(0, shadowColor); break;
                        case "hl_shadowLimit": shadowLimit = a.getDimension(0, shadowLimit); break;
                        case "hl_shadowOffsetX": offsetX = a.getDimension(0, offsetX); break;
                        case "hl_shadowOffsetY": offsetY = a.getDimension(0, offsetY); break;
                        default: layoutBackground = a.getColor(0, layoutBackground); break;
                    }
                }
                a.recycle();
            }
        }
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int pad = (int) Math.ceil(shadowLimit);
        setPadding(pad + (int) Math.max(0, -offsetX), pad + (int) Math.max(0, -offsetY),
                pad + (int) Math.max(0, offsetX), pad + (int) Math.max(0, offsetY));
    }

    /** The colour of the rounded background. */
    public void setLayoutBackground(int color) {
        layoutBackground = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowLimit, shadowLimit, getWidth() - shadowLimit, getHeight() - shadowLimit);
        paint.setColor(layoutBackground);
        if (shadowLimit > 0) {
            paint.setShadowLayer(shadowLimit, offsetX, offsetY, shadowColor);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
