/*
 * A 5000×5000 frame whose children may draw outside its bounds. It draws an optional background
 * bitmap centred on that area. Drawing is turned on only while a usable bitmap is set, so the
 * frame's own onDraw runs only for the bitmap. The pivot is at the top-left corner, so a scale set
 * on the frame keeps canvas coordinate (0,0) in place. A helper can also draw a 100 px labelled
 * grid over the whole canvas.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.fenlerix.bluetoothled.util.DisplayUtil;

/**
 * 画板尺寸为 5000×5000，背景图在画板中心居中绘制
 */
public class CanvasFrame extends FrameLayout {

    public static final int CANVAS_WIDTH = 5000;

    public static final int CANVAS_HEIGHT = 5000;

    private Context mContext;

    private Bitmap mBitmapBg;

    private Paint mBgPaint;

    private final Rect mBgDstRect = new Rect();

    public CanvasFrame(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Children placed anywhere on the canvas are not clipped to this frame or its padding.
        setClipChildren(false);
        setClipToPadding(false);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(0x80FFFFFF);
        mGridPaint.setStrokeWidth(1f);
        mGridPaintTextX = new Paint();
        mGridPaintTextX.setColor(0xFF2BBE66);
        mGridPaintTextX.setTextSize(DisplayUtil.sp2px(mContext, 10f));
        mGridPaintTextY = new Paint();
        mGridPaintTextY.setColor(0xFFFFA400);
        mGridPaintTextY.setTextSize(DisplayUtil.sp2px(mContext, 10f));
        // Drawing starts disabled because no bitmap exists yet.
        updateWillNotDraw();
        setPivotX(0f);
        setPivotY(0f);
    }

    private void updateWillNotDraw() {
        setWillNotDraw(mBitmapBg == null || mBitmapBg.isRecycled());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmapBg != null && !mBitmapBg.isRecycled()) {
            // Example: a 1200×800 bitmap gets left = 2500 − 600 = 1900 and top = 2500 − 400 =
            // 2100, giving the rect 1900,2100 to 3100,2900.
            int left = CANVAS_WIDTH / 2 - mBitmapBg.getWidth() / 2;
            int top = CANVAS_HEIGHT / 2 - mBitmapBg.getHeight() / 2;
            mBgDstRect.set(left, top, left + mBitmapBg.getWidth(), top + mBitmapBg.getHeight());
            // A null source rect draws the whole bitmap. The destination is exactly the bitmap's
            // size, so it is not scaled.
            canvas.drawBitmap(mBitmapBg, null, mBgDstRect, mBgPaint);
        }
    }

    private Paint mGridPaint;
    private Paint mGridPaintTextX;
    private Paint mGridPaintTextY;

    /**
     * i steps 0 to 5000 by 100, which is 51 passes. Each pass draws one horizontal and one
     * vertical line. Its inner loop places "Xn" at the centre of column i in every row and "Yn" at
     * the centre of row i in every column.
     */
    private void drawGridIfNeeded(Canvas canvas) {
        Rect rectTextBoundX = new Rect();
        Rect rectTextBoundY = new Rect();

        int cellMargin = 100;

        int xcount = 1;
        for (int i = 0; i <= CANVAS_WIDTH; i += cellMargin) {
            //水平线
            canvas.drawLine(0, i, CANVAS_WIDTH, i, mGridPaint);
            //垂直线
            canvas.drawLine(i, 0, i, CANVAS_WIDTH, mGridPaint);

            //绘制坐标
            String xText = "X" + xcount;
            String yText = "Y" + xcount;

            mGridPaintTextX.getTextBounds(xText, 0, xText.length(), rectTextBoundX);
            mGridPaintTextY.getTextBounds(yText, 0, yText.length(), rectTextBoundY);

            for (int j = 0; j <= CANVAS_WIDTH; j += cellMargin) {
                //x轴
                //均分格子，除以2，再加起始坐标
                canvas.drawText(xText,
                        (i + cellMargin / 2f) - rectTextBoundX.width() / 2f, (j + cellMargin / 2f) + rectTextBoundX.height(),
                        mGridPaintTextX);
                //Y轴
                canvas.drawText(yText,
                        (j + cellMargin / 2f) - rectTextBoundY.width() / 2f, (i + cellMargin / 2f),
                        mGridPaintTextY);
            }

            xcount++;

        }
    }

    /**
     * A null bitmap turns drawing off again. invalidate makes the change appear on the next frame.
     */
    public void setBitmapBg(Bitmap bitmap) {
        mBitmapBg = bitmap;
        updateWillNotDraw();
        invalidate();
    }

    /**
     * A recycled bitmap counts as no background, so both size getters return 0 for it.
     */
    public boolean hasBackgroundBitmap() {
        return mBitmapBg != null && !mBitmapBg.isRecycled();
    }

    public int getBackgroundBitmapWidth() {
        return hasBackgroundBitmap() ? mBitmapBg.getWidth() : 0;
    }

    public int getBackgroundBitmapHeight() {
        return hasBackgroundBitmap() ? mBitmapBg.getHeight() : 0;
    }

}
