package com.fenlerix.bluetoothled.view.textview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The teleprompter text. startRun scrolls it up one pixel every speed milliseconds until the last
 * line has passed the reading line, then OnFinishScrollListener.onFinish is called; pause stops
 * it. The text starts resumeOffset below the top (minTopOffset is that offset, negative), and the
 * line at the reading position is drawn in the highlight colour. A finger drag moves the text.
 */
public class ScrollTextView extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long speed = 20;
    private boolean autoScroll = false;
    private int resumeOffset = 0;
    private boolean rotate = false;
    private int highLightColor = 0xFF5E70EA;
    private final ForegroundColorSpan highLightSpan = new ForegroundColorSpan(highLightColor);
    private float lastTouchY;
    private OnFinishScrollListener onFinishScrollListener;

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) {
                return;
            }
            if (getScrollY() >= maxTopOffset()) {
                autoScroll = false;
                if (onFinishScrollListener != null) {
                    onFinishScrollListener.onFinish();
                }
                return;
            }
            scrollTo(0, getScrollY() + 1);
            updateHighLight();
            handler.postDelayed(this, speed);
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.TOP | Gravity.START);
    }

    /**
     * Shows text with its first line offset pixels below the start position; onLaidOut runs once
     * the text has been laid out.
     */
    public void setContentText(String text, int offset, Function0<Unit> onLaidOut) {
        setText(new SpannableString(text == null ? "" : text), BufferType.SPANNABLE);
        post(() -> {
            scrollTo(0, minTopOffset() + offset);
            updateHighLight();
            if (onLaidOut != null) {
                onLaidOut.invoke();
            }
        });
    }

    public void setContentSize(int sizeSp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * Line height as a multiple of the text size, the extra spacing kept.
     */
    public void setContentLineSpace(int multiplier) {
        if (multiplier > 0) {
            setLineSpacing(getLineSpacingExtra(), multiplier);
        }
    }

    public void setTextGravity(int gravity) {
        setGravity(gravity | Gravity.TOP);
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
        requestLayout();
    }

    public boolean isRotate() {
        return rotate;
    }

    /**
     * Milliseconds per pixel of scrolling; smaller is faster.
     */
    public void setSpeed(long speed) {
        this.speed = Math.max(1, speed);
    }

    /**
     * How far (in dp) below the top the text starts.
     */
    public void setResumeOffset(int resumeOffsetDp) {
        this.resumeOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resumeOffsetDp,
                getResources().getDisplayMetrics());
    }

    public int minTopOffset() {
        return -resumeOffset;
    }

    private int maxTopOffset() {
        Layout layout = getLayout();
        if (layout == null) {
            return 0;
        }
        return Math.max(minTopOffset(), layout.getHeight() + getPaddingTop() - getLineHeight() + minTopOffset());
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void startRun() {
        if (autoScroll) {
            return;
        }
        autoScroll = true;
        handler.removeCallbacks(stepTask);
        handler.postDelayed(stepTask, speed);
    }

    public void pause() {
        autoScroll = false;
        handler.removeCallbacks(stepTask);
    }

    /**
     * Back to the start, not running.
     */
    public void startToMinOffset() {
        pause();
        scrollTo(0, minTopOffset());
        updateHighLight();
    }

    public void setOnFinishScrollListener(OnFinishScrollListener onFinishScrollListener) {
        this.onFinishScrollListener = onFinishScrollListener;
    }

    /**
     * Colours the line at the reading position (the start offset below the top).
     */
    private void updateHighLight() {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spannable)) {
            return;
        }
        Spannable text = (Spannable) getText();
        text.removeSpan(highLightSpan);
        if (text.length() == 0) {
            return;
        }
        int readingY = getScrollY() - minTopOffset() - getPaddingTop();
        int line = layout.getLineForVertical(Math.max(0, readingY));
        int start = layout.getLineStart(line);
        int end = layout.getLineEnd(line);
        if (end > start) {
            text.setSpan(highLightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastTouchY - event.getY();
                lastTouchY = event.getY();
                int target = Math.max(minTopOffset(), Math.min(maxTopOffset(), (int) (getScrollY() + dy)));
                scrollTo(0, target);
                updateHighLight();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(stepTask);
            handler.postDelayed(stepTask, speed);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(stepTask);
        super.onDetachedFromWindow();
    }

    public interface OnFinishScrollListener {
        void onFinish();
    }
}
