// Stand-in for colorpickerview's AlphaTileView (com.skydoves.colorpickerview): shows a colour over a
// grey-and-white checkerboard, so its transparency can be seen.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AlphaTileView extends View {
    private final Paint tilePaint = new Paint();
    private final Paint colorPaint = new Paint();
    private final int tileSize;

    public AlphaTileView(Context context) {
        this(context, null);
    }

    public AlphaTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tileSize = (int) (5 * getResources().getDisplayMetrics().density);
        colorPaint.setColor(Color.WHITE);
    }

    public void setPaintColor(int color) {
        colorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int y = 0; y < getHeight(); y += tileSize) {
            for (int x = 0; x < getWidth(); x += tileSize) {
                tilePaint.setColor(((x + y) / tileSize) % 2 == 0 ? Color.WHITE : 0xFFD0D0D0);
                canvas.drawRect(x, y, x + tileSize, y + tileSize, tilePaint);
            }
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), colorPaint);
    }
}
