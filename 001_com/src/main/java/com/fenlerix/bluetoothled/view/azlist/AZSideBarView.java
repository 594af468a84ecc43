/*
 * Lays the 27 labels out in equal slots down a strip mBarWidth wide at the view's right edge,
 * inside the padding and mBarPadding. itemHeight and letterIndexAt turn a touch's y into a slot,
 * and onTouchEvent stores it in selectIndex. onDraw reads selectIndex to draw that letter in the
 * selected colour and size, plus the hint circle left of the strip. The view may be wider than the
 * strip; the room on the left holds the hint, and a down touch there is not handled.
 */
package com.fenlerix.bluetoothled.view.azlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlerix.bluetoothled.R;

/**
 * A vertical bar of the letters A to Z and "#". Touching or dragging over it reports the letter
 * under the finger to the OnLetterChangeListener (once per change) and shows it in a hint circle
 * beside the bar.
 */
public class AZSideBarView extends View {

    /**
     * Slot i shows LETTERS[i], and letterIndexAt clamps to these 27 entries.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private int mTextColor = Color.GRAY;
    private int mSelectTextColor = Color.BLACK;
    private float mTextSize;
    private float mSelectTextSize;
    private int mBackgroundColor = Color.TRANSPARENT;
    private float mBarWidth;
    private float mBarPadding;
    private int mHintCircleColor = Color.GRAY;
    private float mHintCircleRadius;
    private int mHintTextColor = Color.WHITE;
    private float mHintTextSize;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no touch; onDraw then skips the highlight and the hint.
     */
    private int selectIndex = -1;
    private OnLetterChangeListener onLetterChangeListener;

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text sizes scale with the user's font setting (sp); widths and radii use dp.
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        float dp = context.getResources().getDisplayMetrics().density;
        mTextSize = 12 * sp;
        mSelectTextSize = 12 * sp;
        mBarWidth = 24 * dp;
        mBarPadding = 4 * dp;
        mHintCircleRadius = 24 * dp;
        mHintTextSize = 24 * sp;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AZSideBarView);
            mTextColor = a.getColor(R.styleable.AZSideBarView_textColor, mTextColor);
            mSelectTextColor = a.getColor(R.styleable.AZSideBarView_selectTextColor, mSelectTextColor);
            mTextSize = a.getDimension(R.styleable.AZSideBarView_textSize, mTextSize);
            mSelectTextSize = a.getDimension(R.styleable.AZSideBarView_selectTextSize, mSelectTextSize);
            mBackgroundColor = a.getColor(R.styleable.AZSideBarView_backgroundColor, mBackgroundColor);
            mBarWidth = a.getDimension(R.styleable.AZSideBarView_barWidth, mBarWidth);
            mBarPadding = a.getDimension(R.styleable.AZSideBarView_barPadding, mBarPadding);
            mHintCircleColor = a.getColor(R.styleable.AZSideBarView_hintCircleColor, mHintCircleColor);
            mHintCircleRadius = a.getDimension(R.styleable.AZSideBarView_hintCircleRadius, mHintCircleRadius);
            mHintTextColor = a.getColor(R.styleable.AZSideBarView_hintTextColor, mHintTextColor);
            mHintTextSize = a.getDimension(R.styleable.AZSideBarView_hintTextSize, mHintTextSize);
            a.recycle();
        }
    }

    public void setmTextColor(int textColor) {
        this.mTextColor = textColor;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    private float barLeft() {
        // The strip ends at the right padding.
        return getWidth() - getPaddingRight() - mBarWidth;
    }

    private float itemHeight() {
        // For example, 570px of height with no padding and 4px bar padding gives (570 - 8) / 27,
        // about 20.8px per slot.
        return (getHeight() - getPaddingTop() - getPaddingBottom() - 2 * mBarPadding) / (float) LETTERS.length;
    }

    /**
     * Index of the letter at height y, kept within A .. #.
     */
    int letterIndexAt(float y) {
        // With those numbers, y = 100 gives (100 - 4) / 20.8 = 4.6, cast to 4, which is "E"; y
        // above or below the strip clamps to "A" or "#".
        int index = (int) ((y - getPaddingTop() - mBarPadding) / itemHeight());
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = barLeft();
        // A transparent colour skips the fill; any other colour draws a pill with radius half the
        // bar width.
        if (mBackgroundColor != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mBackgroundColor);
            canvas.drawRoundRect(left, getPaddingTop(), left + mBarWidth, getHeight() - getPaddingBottom(),
                    mBarWidth / 2, mBarWidth / 2, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float itemHeight = itemHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            boolean selected = i == selectIndex;
            paint.setColor(selected ? mSelectTextColor : mTextColor);
            paint.setTextSize(selected ? mSelectTextSize : mTextSize);
            float cy = getPaddingTop() + mBarPadding + itemHeight * i + itemHeight / 2;
            // ascent is negative, so subtracting half of ascent + descent puts the glyph's middle
            // on the slot centre.
            float baseline = cy - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(LETTERS[i], left + mBarWidth / 2, baseline, paint);
        }
        if (selectIndex >= 0) {
            float cy = getPaddingTop() + mBarPadding + itemHeight * selectIndex + itemHeight / 2;
            float cx = left - mHintCircleRadius - mBarPadding;
            // Drawn only when the whole circle fits inside the view, left of the strip and its
            // mBarPadding gap.
            if (cx - mHintCircleRadius >= 0) {
                paint.setColor(mHintCircleColor);
                canvas.drawCircle(cx, cy, mHintCircleRadius, paint);
                paint.setColor(mHintTextColor);
                paint.setTextSize(mHintTextSize);
                canvas.drawText(LETTERS[selectIndex], cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Refusing the down event leaves the rest of that gesture to other views, so
                // touches in the hint area do nothing.
                if (event.getX() < barLeft()) {
                    return false;
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Move events keep selecting even outside the strip, because letterIndexAt clamps
                // y and x is not checked.
                int index = letterIndexAt(event.getY());
                if (index != selectIndex) {
                    selectIndex = index;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the selection without telling the listener.
                selectIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
