// Stand-in for BlurView (eightbitlab.com.blurview): a FrameLayout whose background is the part of a
// root view behind it, drawn small and blurred (box blur), over a frame-clear drawable.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final int SCALE = 8;
    private static boolean capturing;
    private ViewGroup root;
    private Drawable frameClearDrawable;
    private float blurRadius = 16;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Blurs what root draws behind this view; the returned view takes the other settings. */
    public BlurView setupWith(ViewGroup root) {
        this.root = root;
        setWillNotDraw(false);
        invalidate();
        return this;
    }

    /** Drawn first under the captured content (the window background, typically). */
    public BlurView setFrameClearDrawable(Drawable drawable) {
        frameClearDrawable = drawable;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            return;
        }
        if (root != null && getWidth() > 0 && getHeight() > 0) {
            int w = Math.max(1, getWidth() / SCALE), h = Math.max(1, getHeight() / SCALE);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas small = new Canvas(bitmap);
            int[] mine = new int[2], rootPos = new int[2];
            getLocationInWindow(mine);
            root.getLocationInWindow(rootPos);
            small.scale(1f / SCALE, 1f / SCALE);
            small.translate(rootPos[0] - mine[0], rootPos[1] - mine[1]);
            if (frameClearDrawable != null) {
                frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
                frameClearDrawable.draw(small);
            }
            capturing = true;
            try {
                root.draw(small);
            } finally {
                capturing = false;
            }
            boxBlur(bitmap, Math.max(1, Math.round(blurRadius / SCALE)));
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, dst, paint);
            bitmap.recycle();
        }
        super.draw(canvas);
    }

    /**
     * The blur is a two-pass box blur done in Java on every draw, over a bitmap scaled down by 8,
     * with the radius also divided by 8 and never below 1 pixel. The library instead hands its
     * scaled bitmap to a blur algorithm based on RenderScript or RenderEffect, so the look
     * differs.
     */
    private static void boxBlur(Bitmap bitmap, int r) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h], tmp = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        blurPass(px, tmp, w, h, r, 1, w);
        blurPass(tmp, px, h, w, r, w, 1);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    /** Averages each pixel with r neighbours on both sides along one axis (step), per line (stride). */
    private static void blurPass(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
