// Stand-in for colorpickerview's ColorPickerView (com.skydoves.colorpickerview), with the
// getSelectorDrawable() and three-argument listener the app was built with: a palette (an HSV wheel,
// or the drawable given) with a round selector; touching it picks the colour under the finger and
// reports it, selectByHsvColor moves the selector to a colour.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class ColorPickerView extends View {
    private final GradientDrawable selector = new GradientDrawable();
    private final int selectorSize;
    private Drawable palette;
    private Bitmap paletteBitmap;
    private ColorEnvelopeListener listener;
    private float selX = -1, selY = -1;
    private Integer pendingColor;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        selectorSize = (int) (24 * density);
        selector.setShape(GradientDrawable.OVAL);
        selector.setColor(Color.WHITE);
        selector.setStroke((int) (2 * density), Color.WHITE);
    }

    public void setColorListener(ColorEnvelopeListener listener) {
        this.listener = listener;
    }

    /** The selector's drawable (a GradientDrawable), for recolouring it. */
    public Drawable getSelectorDrawable() {
        return selector;
    }

    /** Pick from this drawable, stretched over the view, instead of the HSV wheel. */
    public void setPaletteDrawable(Drawable drawable) {
        palette = drawable;
        paletteBitmap = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (250 * getResources().getDisplayMetrics().density);
        int w = resolveSize(size, widthMeasureSpec), h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paletteBitmap = null;
        if (pendingColor != null) {
            try {
                selectByHsvColor(pendingColor);
            } catch (IllegalAccessException ignored) {
                // not thrown here
            }
        } else if (selX < 0) {
            selX = w / 2f;
            selY = h / 2f;
        }
    }

    private Bitmap paletteBitmap() {
        if (paletteBitmap == null && getWidth() > 0 && getHeight() > 0) {
            paletteBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            if (palette != null) {
                palette.setBounds(0, 0, getWidth(), getHeight());
                palette.draw(new Canvas(paletteBitmap));
            } else {
                float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
                int w = getWidth();
                int[] pixels = new int[w * getHeight()];
                for (int y = 0; y < getHeight(); y++) {
                    for (int x = 0; x < w; x++) {
                        double d = Math.hypot(x - cx, y - cy);
                        if (d <= r) {
                            double hue = (Math.toDegrees(Math.atan2(cy - y, x - cx)) + 360) % 360;
                            pixels[y * w + x] = hsToColor(hue, d / r);
                        }
                    }
                }
                paletteBitmap.setPixels(pixels, 0, w, 0, 0, w, getHeight());
            }
        }
        return paletteBitmap;
    }

    /** The colour of hue (degrees) and saturation (0..1) at full value. */
    private static int hsToColor(double hue, double sat) {
        double c = sat, x = c * (1 - Math.abs((hue / 60) % 2 - 1)), m = 1 - c;
        double[] rgb;
        switch ((int) (hue / 60) % 6) {
            case 0: rgb = new double[]{c, x, 0}; break;
            case 1: rgb = new double[]{x, c, 0}; break;
            case 2: rgb = new double[]{0, c, x}; break;
            case 3: rgb = new double[]{0, x, c}; break;
            case 4: rgb = new double[]{x, 0, c}; break;
            default: rgb = new double[]{c, 0, x}; break;
        }
        return Color.rgb((int) Math.round((rgb[0] + m) * 255), (int) Math.round((rgb[1] + m) * 255),
                (int) Math.round((rgb[2] + m) * 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = paletteBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        if (selX >= 0) {
            int half = selectorSize / 2;
            selector.setBounds((int) selX - half, (int) selY - half, (int) selX + half, (int) selY + half);
            selector.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        Bitmap bitmap = paletteBitmap();
        if (bitmap == null) {
            return true;
        }
        float x = Math.max(0, Math.min(getWidth() - 1, event.getX()));
        float y = Math.max(0, Math.min(getHeight() - 1, event.getY()));
        if (palette == null) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 1;
            double d = Math.hypot(x - cx, y - cy);
            if (d > r) {
                x = (float) (cx + (x - cx) * r / d);
                y = (float) (cy + (y - cy) * r / d);
            }
        }
        int color = bitmap.getPixel((int) x, (int) y);
        if (Color.alpha(color) == 0) {
            return true;
        }
        selX = x;
        selY = y;
        invalidate();
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        if (listener != null) {
            listener.onColorSelected(new ColorEnvelope(color), true, action == MotionEvent.ACTION_UP);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the selector to the palette's point nearest to the colour and reports it (not from user). */
    public void selectByHsvColor(int color) throws IllegalAccessException {
        Bitmap bitmap = paletteBitmap();
        if (bitmap == null) {
            pendingColor = color;
            return;
        }
        pendingColor = null;
        if (palette == null) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 1;
            double angle = Math.toRadians(hsv[0]);
            selX = (float) (cx + Math.cos(angle) * hsv[1] * r);
            selY = (float) (cy - Math.sin(angle) * hsv[1] * r);
        } else {
            // With a drawable palette this stub finds the closest RGB match among every fourth
            // pixel in each direction, whereas the library's selectByHsvColor throws
            // IllegalAccessException unless the palette is its HSV palette.
            long best = Long.MAX_VALUE;
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                for (int x = 0; x < bitmap.getWidth(); x += 4) {
                    int c = bitmap.getPixel(x, y);
                    long dr = Color.red(c) - Color.red(color), dg = Color.green(c) - Color.green(color),
                            db = Color.blue(c) - Color.blue(color);
                    long dist = dr * dr + dg * dg + db * db;
                    if (Color.alpha(c) != 0 && dist < best) {
                        best = dist;
                        selX = x;
                        selY = y;
                    }
                }
            }
        }
        invalidate();
        if (listener != null) {
            listener.onColorSelected(new ColorEnvelope(color), false, false);
        }
    }
}
