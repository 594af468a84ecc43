/*
 * Adds a blurred shadow to a FrameLayout by widening the padding in the constructor and drawing a
 * filled shape inside that padding in onDraw. The constructor sets dp defaults, lays the XML
 * attributes over them, turns drawing on and pads the chosen sides. onDraw reads the padding back
 * to place the shape, so padding set later moves the shape too.
 */
package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenlerix.bluetoothled.R;

/**
 * A FrameLayout that draws a soft shadow of fp_shadowRadius in fp_shadowColor behind its content,
 * as a rounded rectangle (corner fp_shadowRoundRadius) or, with fp_shadowShape 1, an oval. The
 * sides in fp_shadowSide (flags left 1, top 2, right 4, bottom 8; default all) get room for the
 * shadow as padding.
 */
public class FpShadowLayout extends FrameLayout {

    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_OVAL = 1;
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 4;
    public static final int BOTTOM = 8;
    public static final int ALL = LEFT | TOP | RIGHT | BOTTOM;

    private int shadowColor = 0x33000000;
    private float shadowRadius;
    private float shadowRoundRadius;
    private int shadowShape = SHAPE_RECTANGLE;
    private int shadowSide = ALL;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public FpShadowLayout(Context context) {
        this(context, null);
    }

    public FpShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        shadowRadius = 6 * dp;
        shadowRoundRadius = 8 * dp;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Fp_ShadowLayout);
            shadowColor = a.getColor(R.styleable.Fp_ShadowLayout_fp_shadowColor, shadowColor);
            shadowRadius = a.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRadius, shadowRadius);
            // fp_shadowRoundRadius wins; without it fp_round_corner is used, and without both the
            // 8dp default.
            shadowRoundRadius = a.getDimension(R.styleable.Fp_ShadowLayout_fp_shadowRoundRadius,
                    a.getDimension(R.styleable.Fp_ShadowLayout_fp_round_corner, shadowRoundRadius));
            shadowShape = a.getInt(R.styleable.Fp_ShadowLayout_fp_shadowShape, shadowShape);
            shadowSide = a.getInt(R.styleable.Fp_ShadowLayout_fp_shadowSide, shadowSide);
            a.recycle();
        }
        // ViewGroups skip onDraw by default; without this the shadow would never be drawn.
        setWillNotDraw(false);
        // Shadow layers on shapes are drawn only by the software pipeline on older Android
        // versions, so the view renders in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Truncated to whole pixels: 6dp at density 2.625 is 15.75px, giving 15px of extra
        // padding.
        int pad = (int) shadowRadius;
        // Adds to any padding from XML; a side left out of shadowSide gets no room, so the blur
        // has no space to show there.
        setPadding(getPaddingLeft() + ((shadowSide & LEFT) != 0 ? pad : 0),
                getPaddingTop() + ((shadowSide & TOP) != 0 ? pad : 0),
                getPaddingRight() + ((shadowSide & RIGHT) != 0 ? pad : 0),
                getPaddingBottom() + ((shadowSide & BOTTOM) != 0 ? pad : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowPaint.setColor(shadowColor);
        // No x or y offset, so the blur spreads evenly into the padding on every side.
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (shadowShape == SHAPE_OVAL) {
            canvas.drawOval(rect, shadowPaint);
        } else {
            canvas.drawRoundRect(rect, shadowRoundRadius, shadowRoundRadius, shadowPaint);
        }
        // The shape is drawn first, so the children appear on top of it.
        super.onDraw(canvas);
    }
}
