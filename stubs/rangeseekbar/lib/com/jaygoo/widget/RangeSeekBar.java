// Stand-in for RangeSeekBar (com.jaygoo.widget): a seek bar with one thumb (single mode) or two
// (range mode) between min and max, drawn over its progress drawables or colours, dragged by touch,
// reporting to an OnRangeChangedListener. Reads the app:rsb_* attributes the app declares.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private int mode = SEEKBAR_MODE_SINGLE;
    private float min = 0, max = 100, minInterval = 0;
    private final SeekBarState[] states = {new SeekBarState(), new SeekBarState()};
    private Drawable progressDrawable, progressDefaultDrawable, thumbDrawable;
    private int progressColor = 0xFF4BD962, progressDefaultColor = 0xFFD7D7D7;
    private float progressHeight, thumbSize;
    private DecimalFormat indicatorFormat;
    private OnRangeChangedListener listener;
    private int touching = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        progressHeight = 2 * density;
        thumbSize = 26 * density;
        if (attrs != null) {
            // Only these attributes are read. Any other rsb_* attribute in a layout is silently
            // ignored in this stub, such as rsb_steps or rsb_thumb_height, while the library
            // applies it. Here rsb_thumb_width alone sizes the thumb both across and up. An
            // attribute the app does not declare gives id 0 and is skipped.
            String[] names = {"rsb_mode", "rsb_min", "rsb_max", "rsb_min_interval", "rsb_progress_color",
                    "rsb_progress_default_color", "rsb_progress_drawable", "rsb_progress_drawable_default",
                    "rsb_thumb_drawable", "rsb_progress_height", "rsb_thumb_width"};
            for (String name : names) {
                int id = getResources().getIdentifier(name, "attr", context.getPackageName());
                if (id == 0) {
                    continue;
                }
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id}, defStyleAttr, 0);
                if (a.hasValue(0)) {
                    readAttr(name, a);
                }
                a.recycle();
            }
        }
        states[0].value = min;
        states[1].value = max;
    }

    private void readAttr(String name, TypedArray a) {
        switch (name) {
            case "rsb_mode": mode = a.getInt(0, mode); break;
            case "rsb_min": min = a.getFloat(0, min); break;
            case "rsb_max": max = a.getFloat(0, max); break;
            case "rsb_min_interval": minInterval = a.getFloat(0, minInterval); break;
            case "rsb_progress_color": progressColor = a.getColor(0, progressColor); break;
            case "rsb_progress_default_color": progressDefaultColor = a.getColor(0, progressDefaultColor); break;
            case "rsb_progress_drawable": progressDrawable = a.getDrawable(0); break;
            case "rsb_progress_drawable_default": progressDefaultDrawable = a.getDrawable(0); break;
            case "rsb_thumb_drawable": thumbDrawable = a.getDrawable(0); break;
            case "rsb_progress_height": progressHeight = a.getDimension(0, progressHeight); break;
            case "rsb_thumb_width": thumbSize = a.getDimension(0, thumbSize); break;
            default: break;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setSeekBarMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * This stub takes any numbers, even when max is not above min or minInterval is at least the
     * width of the range. The library's setRange throws IllegalArgumentException for these. With
     * max not above min, set clamps both thumbs to min and xOf puts them at the track start.
     */
    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setProgress(states[0].value, states[1].value);
    }

    public void setProgress(float value) {
        setProgress(value, states[1].value);
    }

    public void setProgress(float leftValue, float rightValue) {
        set(leftValue, rightValue, false);
    }

    public SeekBarState[] getRangeSeekBarState() {
        return states;
    }

    public void setProgressDrawableId(int id) {
        progressDrawable = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
        invalidate();
    }

    public void setProgressDefaultDrawableId(int id) {
        progressDefaultDrawable = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
        invalidate();
    }

    /** The format of the value shown over a thumb while it is dragged, as DecimalFormat's. */
    public void setIndicatorTextDecimalFormat(String format) {
        indicatorFormat = new DecimalFormat(format);
    }

    private void set(float left, float right, boolean fromUser) {
        left = Math.max(min, Math.min(max, left));
        right = Math.max(min, Math.min(max, right));
        if (mode == SEEKBAR_MODE_RANGE && right - left < minInterval) {
            if (touching == 1) {
                right = Math.min(max, left + minInterval);
            } else {
                left = Math.max(min, right - minInterval);
            }
        }
        states[0].value = left;
        states[1].value = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + thumbSize / 2;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbSize / 2;
    }

    private float xOf(float value) {
        float f = max > min ? (value - min) / (max - min) : 0;
        return trackStart() + f * (trackEnd() - trackStart());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) Math.ceil(Math.max(thumbSize, progressHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = cy - progressHeight / 2, bottom = cy + progressHeight / 2;
        drawTrack(canvas, progressDefaultDrawable, progressDefaultColor, trackStart(), top, trackEnd(), bottom);
        float from = mode == SEEKBAR_MODE_RANGE ? xOf(states[0].value) : trackStart();
        float to = mode == SEEKBAR_MODE_RANGE ? xOf(states[1].value) : xOf(states[0].value);
        drawTrack(canvas, progressDrawable, progressColor, from, top, to, bottom);
        for (int i = 0; i < (mode == SEEKBAR_MODE_RANGE ? 2 : 1); i++) {
            float x = xOf(states[i].value);
            if (thumbDrawable != null) {
                thumbDrawable.setBounds((int) (x - thumbSize / 2), (int) (cy - thumbSize / 2),
                        (int) (x + thumbSize / 2), (int) (cy + thumbSize / 2));
                thumbDrawable.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, cy, thumbSize / 2, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(progressDefaultColor);
                canvas.drawCircle(x, cy, thumbSize / 2, paint);
            }
            if (touching == i) {
                String text = indicatorFormat != null ? indicatorFormat.format(states[i].value) : String.valueOf(states[i].value);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(progressColor);
                paint.setTextSize(thumbSize / 2);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, x, cy - thumbSize / 2 - 2, paint);
            }
        }
    }

    private void drawTrack(Canvas canvas, Drawable drawable, int color, float l, float t, float r, float b) {
        if (r <= l) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds((int) l, (int) t, (int) r, (int) b);
            drawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            rect.set(l, t, r, b);
            canvas.drawRoundRect(rect, progressHeight / 2, progressHeight / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float width = trackEnd() - trackStart();
        float value = min + (width > 0 ? (event.getX() - trackStart()) / width : 0) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = mode == SEEKBAR_MODE_RANGE
                        && Math.abs(event.getX() - xOf(states[1].value)) < Math.abs(event.getX() - xOf(states[0].value)) ? 1 : 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touching == 0);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching >= 0) {
                    move(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching >= 0) {
                    boolean isLeft = touching == 0;
                    touching = -1;
                    invalidate();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        if (touching == 1) {
            set(states[0].value, Math.max(value, states[0].value), true);
        } else if (mode == SEEKBAR_MODE_RANGE) {
            set(Math.min(value, states[1].value), states[1].value, true);
        } else {
            set(value, states[1].value, true);
        }
    }
}
