package com.fenlerix.bluetoothled.util.view.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text written in columns: characters run top to bottom, a full column or a line break starts the
 * next column to the right. The width grows with the text, so the view sits in a horizontal
 * scroller. Text size, colour, typeface and line spacing (the gap between columns) come from the
 * TextView settings; vertical gravity places short columns at the top, centre or bottom.
 */
public class VerticalTextView extends AppCompatTextView {

    private final List<String> columns = new ArrayList<>();

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float charHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float columnWidth() {
        return getTextSize() * getLineSpacingMultiplier() + getLineSpacingExtra();
    }

    /**
     * Splits the text into columns of at most as many characters as fit in the given height.
     */
    private void layoutColumns(int height) {
        columns.clear();
        CharSequence text = getText();
        int perColumn = Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / charHeight()));
        StringBuilder column = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                columns.add(column.toString());
                column.setLength(0);
                continue;
            }
            if (column.length() == perColumn) {
                columns.add(column.toString());
                column.setLength(0);
            }
            column.append(c);
        }
        if (column.length() > 0) {
            columns.add(column.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED || height == 0) {
            height = (int) (charHeight() * 10) + getPaddingTop() + getPaddingBottom();
        }
        layoutColumns(height);
        int width = (int) Math.ceil(columns.size() * columnWidth()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float charHeight = charHeight();
        float colWidth = columnWidth();
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        int vertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        for (int c = 0; c < columns.size(); c++) {
            String column = columns.get(c);
            float used = column.length() * charHeight;
            float top = getPaddingTop();
            if (vertical == Gravity.CENTER_VERTICAL) {
                top += (available - used) / 2f;
            } else if (vertical == Gravity.BOTTOM) {
                top += available - used;
            }
            float cx = getPaddingLeft() + c * colWidth + getTextSize() / 2f;
            for (int i = 0; i < column.length(); i++) {
                float baseline = top + i * charHeight - paint.getFontMetrics().ascent;
                canvas.drawText(String.valueOf(column.charAt(i)), cx, baseline, paint);
            }
        }
    }
}
