// Stand-in for MagicIndicator's LinePagerIndicator (...commonnavigator.indicators): a line under the
// selected title, sliding with the pager, as wide as the title (MODE_MATCH_EDGE) or lineWidth
// (MODE_EXACTLY), in the page's colour or, with setGradient, a gradient over the colours.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight, lineWidth, roundRadius, yOffset;
    private int[] colors = {0xFF000000};
    private boolean gradient;
    private List<Rect> positions;
    private int position;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** Distance of the line from the bottom. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /** One colour per page, repeated; with setGradient(true) the line runs through them all. */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titlePositions) {
        this.positions = titlePositions;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        Rect from = positions.get(Math.min(position, positions.size() - 1));
        Rect to = positions.get(Math.min(position + 1, positions.size() - 1));
        float left, right;
        // MagicIndicator's MODE_WRAP_CONTENT (1) has no constant here; every mode other than
        // MODE_EXACTLY, 1 included, draws the line from title edge to title edge.
        if (mode == MODE_EXACTLY) {
            float center = from.centerX() + (to.centerX() - from.centerX()) * offset;
            left = center - lineWidth / 2;
            right = center + lineWidth / 2;
        } else {
            left = from.left + (to.left - from.left) * offset;
            right = from.right + (to.right - from.right) * offset;
        }
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        if (gradient && colors.length > 1) {
            paint.setShader(new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            // The colour switches only when the page changes here; MagicIndicator blends the
            // page's colour into the next page's by the offset as the pager moves.
            paint.setColor(colors[position % colors.length]);
        }
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
