/*
 * Clips everything the layout and its children draw to a rounded rectangle the size of the view.
 * onLayout keeps the shared roundRect matched to the current size. draw then opens two offscreen
 * layers: the first gets an opaque white rounded shape, and the second is composited onto it with
 * SRC_IN, so only pixels inside that shape survive. The corner radius comes from the rect_adius_dp
 * attribute or from setRectAdius.
 */
package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;

public class RoundRelativeLayout extends RelativeLayout {

    private Context mContext;
    /**
     * Shared by both saveLayer calls and the white shape, so all three cover exactly the view
     * bounds.
     */
    private final RectF roundRect = new RectF();
    private float rect_adius;
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
            // The default is 20dp in pixels; when attrs is null the field stays 0 and the corners
            // are square.
            rect_adius = ta.getDimension(R.styleable.RoundRelativeLayout_rect_adius_dp, DisplayUtil.dp2px(context, 20));
            ta.recycle();
        }

        maskPaint.setAntiAlias(true);
        // SRC_IN keeps this layer's pixels only where the layer below already has alpha, which is
        // inside the white rounded shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(0xFFFFFFFF);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The rect is refreshed on every layout pass, so the rounded clip follows size changes.
        roundRectSet(getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvasSetLayer(canvas);

        super.draw(canvas);
        // Two restores pop the two layers opened in canvasSetLayer, mask layer first and then the
        // white base; they must stay paired with those saveLayer calls.
        canvas.restore();
        canvas.restore();
    }

    public void setRectAdius(float rectAdius) {
        this.rect_adius = rectAdius;
        invalidate();
    }

    private void roundRectSet(int viewWidth, int viewHeight) {
        roundRect.set(0, 0, viewWidth, viewHeight);
    }

    private void canvasSetLayer(Canvas canvas) {
        LogUtils.log(LogUtils.Type.D, "Test->", "圆角：" + rect_adius);
        // The base layer must be saved before the rounded shape is drawn, so the shape lands in
        // that layer and not on the parent canvas.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }
}
