package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.fenlerix.bluetoothled.R;

/**
 * A seek bar drawn as an arc from startAngle (degrees, 0 = three o'clock, clockwise) over
 * sweepAngle. Progress runs from 0 at the start of the arc to max at its end. Dragging along the
 * arc moves the thumb; a tap jumps there and is reported as onSingleTapUp.
 */
public class ArcSeekBar extends View {

    private float startAngle = 135;
    private float sweepAngle = 270;
    private float strokeWidth;
    private int normalColor = 0xFFC8C8C8;
    private int progressColor = 0xFF4E8CEE;
    private int thumbColor = Color.WHITE;
    private float thumbRadius;
    private float thumbStrokeWidth;
    private boolean showThumb = true;
    private boolean enabledDrag = true;
    private boolean enabledSingle = true;
    private float allowableOffsets;
    private int max = 100;
    private float progress = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int touchSlop;

    private boolean touchAccepted;
    private boolean dragging;
    private float downX, downY;

    private OnChangeListener onChangeListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        strokeWidth = 12 * dp;
        thumbRadius = 10 * dp;
        thumbStrokeWidth = 2 * dp;
        allowableOffsets = 20 * dp;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);
            startAngle = a.getInt(R.styleable.ArcSeekBar_arcStartAngle, (int) startAngle);
            sweepAngle = a.getInt(R.styleable.ArcSeekBar_arcSweepAngle, (int) sweepAngle);
            strokeWidth = a.getDimension(R.styleable.ArcSeekBar_arcStrokeWidth, strokeWidth);
            normalColor = a.getColor(R.styleable.ArcSeekBar_arcNormalColor, normalColor);
            progressColor = a.getColor(R.styleable.ArcSeekBar_arcProgressColor, progressColor);
            thumbColor = a.getColor(R.styleable.ArcSeekBar_arcThumbColor, thumbColor);
            thumbRadius = a.getDimension(R.styleable.ArcSeekBar_arcThumbRadius, thumbRadius);
            thumbStrokeWidth = a.getDimension(R.styleable.ArcSeekBar_arcThumbStrokeWidth, thumbStrokeWidth);
            showThumb = a.getBoolean(R.styleable.ArcSeekBar_arcShowThumb, showThumb);
            enabledDrag = a.getBoolean(R.styleable.ArcSeekBar_arcEnabledDrag, enabledDrag);
            enabledSingle = a.getBoolean(R.styleable.ArcSeekBar_arcEnabledSingle, enabledSingle);
            allowableOffsets = a.getDimension(R.styleable.ArcSeekBar_arcAllowableOffsets, allowableOffsets);
            max = a.getInt(R.styleable.ArcSeekBar_arcMax, max);
            progress = a.getInt(R.styleable.ArcSeekBar_arcProgress, 0);
            a.recycle();
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return (int) progress;
    }

    /**
     * Sets the progress from code; the listener hears it with isTouch false.
     */
    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    private void updateProgress(float value, boolean fromUser) {
        progress = Math.max(0, Math.min(max, value));
        invalidate();
        if (onChangeListener != null) {
            onChangeListener.onProgressChanged(progress, max, fromUser);
        }
    }

    private float radius() {
        float inset = Math.max(strokeWidth, showThumb ? thumbRadius * 2 + thumbStrokeWidth : 0) / 2f;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(w, h) / 2f - inset);
    }

    private float cx() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float cy() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * The progress at a point: its angle from the arc's start as a share of the sweep. Points in
     * the gap of the arc go to the nearer end.
     */
    float progressAt(float x, float y) {
        double deg = Math.toDegrees(Math.atan2(y - cy(), x - cx()));
        float rel = (float) ((deg - startAngle) % 360 + 360) % 360;
        if (rel > sweepAngle) {
            rel = rel - sweepAngle < (360 - sweepAngle) / 2f ? sweepAngle : 0;
        }
        return rel / sweepAngle * max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float cx = cx();
        float cy = cy();
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(normalColor);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
        float progressSweep = sweepAngle * progress / max;
        if (progressSweep > 0) {
            paint.setColor(progressColor);
            canvas.drawArc(arcRect, startAngle, progressSweep, false, paint);
        }
        if (showThumb) {
            double angle = Math.toRadians(startAngle + progressSweep);
            float tx = (float) (cx + r * Math.cos(angle));
            float ty = (float) (cy + r * Math.sin(angle));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(thumbColor);
            canvas.drawCircle(tx, ty, thumbRadius, paint);
            if (thumbStrokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(thumbStrokeWidth);
                paint.setColor(progressColor);
                canvas.drawCircle(tx, ty, thumbRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                double distance = Math.hypot(x - cx(), y - cy());
                touchAccepted = Math.abs(distance - radius()) <= allowableOffsets + strokeWidth / 2;
                if (!touchAccepted) {
                    return false;
                }
                dragging = false;
                downX = x;
                downY = y;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!touchAccepted || !enabledDrag) {
                    return touchAccepted;
                }
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    if (onChangeListener != null) {
                        onChangeListener.onStartTrackingTouch(true);
                    }
                }
                if (dragging) {
                    updateProgress(progressAt(x, y), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!touchAccepted) {
                    return false;
                }
                touchAccepted = false;
                if (dragging) {
                    dragging = false;
                    if (onChangeListener != null) {
                        onChangeListener.onStopTrackingTouch(true);
                    }
                } else if (enabledSingle) {
                    updateProgress(progressAt(x, y), true);
                    if (onChangeListener != null) {
                        onChangeListener.onSingleTapUp();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging && onChangeListener != null) {
                    onChangeListener.onStopTrackingTouch(true);
                }
                dragging = false;
                touchAccepted = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnChangeListener {
        void onStartTrackingTouch(boolean isTouch);

        void onProgressChanged(float progress, float max, boolean isTouch);

        void onStopTrackingTouch(boolean isTouch);

        void onSingleTapUp();
    }
}
