/*
 * Draws a track with one or two thumbs and turns touch positions into values between minProgress
 * and maxProgress. Every value change, from touch, setProgress or setRange, goes through
 * applyValues, which snaps, clamps and enforces minInterval before storing both thumb values in
 * states, notifying the listener and redrawing. Drawing and touch share one mapping between values
 * and x positions on a track inset by half a thumb at each end. touchingThumb links the touch
 * handler to applyValues, which uses it to decide which thumb gives way when the interval is
 * broken.
 */
package com.fenlerix.bluetoothled.view.seekbar;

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
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;

import java.text.DecimalFormat;

/**
 * Horizontal seek bar with one thumb (single mode) or two thumbs (range mode). Values run from
 * min to max; touches move the nearest thumb and are reported to the OnRangeChangedListener with
 * isFromUser true, values set in code with isFromUser false.
 */
public class RangeSeekBar extends View {

    /**
     * Any mode value other than SEEKBAR_MODE_RANGE is handled as single mode by the value, drawing
     * and touch code.
     */
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    /**
     * INDICATOR_ALWAYS_HIDE is the only value for which indicatorSpace reserves no height above
     * the thumbs; every other value keeps that room even while no bubble is shown.
     */
    public static final int INDICATOR_SHOW_WHEN_TOUCH = 0;
    public static final int INDICATOR_ALWAYS_HIDE = 1;
    public static final int INDICATOR_ALWAYS_SHOW_AFTER_TOUCH = 2;
    public static final int INDICATOR_ALWAYS_SHOW = 3;

    private float minProgress = 0;
    private float maxProgress = 100;
    private float minInterval = 0;
    private int seekBarMode = SEEKBAR_MODE_SINGLE;
    private int steps = 0;
    private boolean stepsAutoBonding = false;

    /**
     * Index 0 holds the left (or only) thumb's value and index 1 the right thumb's; in single mode
     * applyValues keeps index 1 at maxProgress.
     */
    private final SeekBarState[] states = {new SeekBarState(), new SeekBarState()};

    private int progressColor = 0xFF4E8CEE;
    private int progressDefaultColor = 0xFFD7D7D7;
    private int progressDrawableId;
    private int progressDefaultDrawableId;
    private Drawable progressDrawable;
    private Drawable progressDefaultDrawable;
    private float progressHeight;
    /**
     * A negative radius makes onDraw round the track corners with half of progressHeight, giving
     * fully round ends.
     */
    private float progressRadius = -1;

    private int thumbDrawableId;
    private int thumbInactivatedDrawableId;
    private Drawable thumbDrawable;
    private Drawable thumbInactivatedDrawable;
    private int thumbWidth;
    private int thumbHeight;

    private int indicatorShowMode = INDICATOR_ALWAYS_HIDE;
    private float indicatorTextSize;
    private int indicatorTextColor = Color.WHITE;
    private int indicatorBackgroundColor = 0xFF4E8CEE;
    private float indicatorMargin;
    private float indicatorRadius;
    private DecimalFormat indicatorTextDecimalFormat;
    /**
     * Set on the first ACTION_DOWN and never cleared, so INDICATOR_ALWAYS_SHOW_AFTER_TOUCH keeps
     * the bubbles from then on.
     */
    private boolean touchedOnce = false;

    private OnRangeChangedListener onRangeChangedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle shared by onDraw and drawIndicator so track and bubble bounds are not
     * allocated on each frame; it only holds what the latest set call put there.
     */
    private final RectF rect = new RectF();

    /**
     * Index of the thumb being dragged (0 left, 1 right), or -1 when not touching.
     */
    private int touchingThumb = -1;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are in dp and sp and converted here so missing attributes still scale: at
        // density 2 the thumb is 52 px square and the track 4 px high.
        float density = context.getResources().getDisplayMetrics().density;
        progressHeight = 2 * density;
        thumbWidth = (int) (26 * density);
        thumbHeight = (int) (26 * density);
        indicatorTextSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        indicatorMargin = 4 * density;
        indicatorRadius = 4 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            minProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_min, minProgress);
            maxProgress = a.getFloat(R.styleable.RangeSeekBar_rsb_max, maxProgress);
            minInterval = a.getFloat(R.styleable.RangeSeekBar_rsb_min_interval, minInterval);
            seekBarMode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, seekBarMode);
            steps = a.getInt(R.styleable.RangeSeekBar_rsb_steps, steps);
            stepsAutoBonding = a.getBoolean(R.styleable.RangeSeekBar_rsb_step_auto_bonding, stepsAutoBonding);
            progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, progressColor);
            progressDefaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, progressDefaultColor);
            progressDrawableId = a.getResourceId(R.styleable.RangeSeekBar_rsb_progress_drawable, 0);
            progressDefaultDrawableId = a.getResourceId(R.styleable.RangeSeekBar_rsb_progress_drawable_default, 0);
            progressHeight = a.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, progressHeight);
            progressRadius = a.getDimension(R.styleable.RangeSeekBar_rsb_progress_radius, progressRadius);
            thumbDrawableId = a.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_drawable, 0);
            thumbInactivatedDrawableId = a.getResourceId(R.styleable.RangeSeekBar_rsb_thumb_inactivated_drawable, 0);
            thumbWidth = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_thumb_width, thumbWidth);
            thumbHeight = (int) a.getDimension(R.styleable.RangeSeekBar_rsb_thumb_height, thumbHeight);
            indicatorShowMode = a.getInt(R.styleable.RangeSeekBar_rsb_indicator_show_mode, indicatorShowMode);
            indicatorTextSize = a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size, indicatorTextSize);
            indicatorTextColor = a.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color, indicatorTextColor);
            indicatorBackgroundColor = a.getColor(R.styleable.RangeSeekBar_rsb_indicator_background_color, indicatorBackgroundColor);
            indicatorMargin = a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_margin, indicatorMargin);
            indicatorRadius = a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_radius, indicatorRadius);
            a.recycle();
        }
        // Unlike setRange, an inverted or empty min/max pair from XML is repaired instead of
        // rejected: min 50 with max 20 becomes 50..51.
        if (maxProgress <= minProgress) {
            maxProgress = minProgress + 1;
        }
        progressDrawable = loadDrawable(progressDrawableId);
        progressDefaultDrawable = loadDrawable(progressDefaultDrawableId);
        thumbDrawable = loadDrawable(thumbDrawableId);
        thumbInactivatedDrawable = loadDrawable(thumbInactivatedDrawableId);
        // These starting values bypass applyValues, so no snapping, interval check or listener
        // call happens during construction.
        states[0].value = minProgress;
        states[1].value = maxProgress;
    }

    private Drawable loadDrawable(int id) {
        // Id 0 means not set; the resulting null makes drawTrack and drawThumb fall back to
        // painting with colours.
        return id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
    }

    // ---------------------------------------------------------------- values

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    /**
     * Sets the range; current values are clamped into it.
     */
    public void setRange(float min, float max, float minInterval) {
        // Unlike the constructor, an empty or inverted range throws here, so max must be strictly
        // above min.
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        this.minProgress = min;
        this.maxProgress = max;
        // The interval is kept within 0 .. max - min.
        this.minInterval = Math.max(0, Math.min(minInterval, max - min));
        // Re-applying the current values clamps and snaps them to the new range and reports them
        // with fromUser false: values 10 and 90 under a new range 20..80 become 20 and 80.
        setProgress(states[0].value, states[1].value);
    }

    public void setRange(float min, float max) {
        setRange(min, max, minInterval);
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /**
     * Both single-bound setters go through setRange, so they also throw when the new bound meets
     * or crosses the other one.
     */
    public void setMinProgress(float min) {
        setRange(min, maxProgress, minInterval);
    }

    public void setMaxProgress(float max) {
        setRange(minProgress, max, minInterval);
    }

    public float getMinInterval() {
        return minInterval;
    }

    public int getSeekBarMode() {
        return seekBarMode;
    }

    public void setSeekBarMode(int seekBarMode) {
        this.seekBarMode = seekBarMode;
        invalidate();
    }

    /**
     * Single mode: moves the thumb to value. Range mode: moves the left thumb, the right one keeps
     * its value.
     */
    public void setProgress(float value) {
        // In single mode applyValues ignores the right argument and pins index 1 to maxProgress.
        setProgress(value, seekBarMode == SEEKBAR_MODE_RANGE ? states[1].value : maxProgress);
    }

    public void setProgress(float leftValue, float rightValue) {
        applyValues(leftValue, rightValue, false);
    }

    /**
     * Left and right values now standing; [0] is the only one used in single mode.
     */
    public SeekBarState[] getRangeSeekBarState() {
        // Fresh objects are returned, so changing them does not move the thumbs.
        SeekBarState left = new SeekBarState();
        left.value = states[0].value;
        SeekBarState right = new SeekBarState();
        right.value = states[1].value;
        return new SeekBarState[]{left, right};
    }

    /**
     * Snapping runs before clamping, so a snapped value can never land outside min..max.
     */
    private void applyValues(float left, float right, boolean fromUser) {
        left = clamp(snap(left));
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            right = clamp(snap(right));
            // The thumb not being dragged gives way: with touchingThumb 1 the left is pulled down,
            // otherwise, including calls from code, the right is pushed up. In 0..100 with
            // minInterval 10, dragging the right thumb to 5 while the left is 2 gives left -5,
            // raised to 0, and right 10.
            if (right - left < minInterval) {
                if (touchingThumb == 1) {
                    left = right - minInterval;
                    if (left < minProgress) {
                        left = minProgress;
                        right = left + minInterval;
                    }
                } else {
                    right = left + minInterval;
                }
                // A push past the top is undone by pinning right to the max and moving left back:
                // left 95 with minInterval 10 in 0..100 ends as 90 and 100.
                if (right > maxProgress) {
                    right = maxProgress;
                    left = right - minInterval;
                }
            }
        } else {
            // The unused right value is pinned to the max, which is what getRangeSeekBarState
            // reports for it.
            right = maxProgress;
        }
        states[0].value = left;
        states[1].value = right;
        // The listener is called on every application, even when the values did not change, so it
        // fires for each ACTION_MOVE and each setRange.
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, left, right, fromUser);
        }
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(minProgress, Math.min(maxProgress, v));
    }

    /**
     * With steps and auto bonding, values snap to the nearest of steps equal parts of the range.
     */
    private float snap(float v) {
        if (steps > 0 && stepsAutoBonding) {
            // Range 0..100 with 4 steps gives stepSize 25, so 37 becomes round(1.48) * 25 = 25 and
            // 38 becomes round(1.52) * 25 = 50.
            float stepSize = (maxProgress - minProgress) / steps;
            return minProgress + Math.round((v - minProgress) / stepSize) * stepSize;
        }
        return v;
    }

    // ---------------------------------------------------------------- look

    public void setProgressDrawableId(int progressDrawableId) {
        this.progressDrawableId = progressDrawableId;
        this.progressDrawable = loadDrawable(progressDrawableId);
        invalidate();
    }

    public int getProgressDrawableId() {
        return progressDrawableId;
    }

    public void setProgressDefaultDrawableId(int progressDefaultDrawableId) {
        this.progressDefaultDrawableId = progressDefaultDrawableId;
        this.progressDefaultDrawable = loadDrawable(progressDefaultDrawableId);
        invalidate();
    }

    public int getProgressDefaultDrawableId() {
        return progressDefaultDrawableId;
    }

    /**
     * Pattern for the value shown in the indicator, e.g. "0" for whole numbers.
     */
    public void setIndicatorTextDecimalFormat(String formatPattern) {
        // Without a pattern the indicator shows String.valueOf(value), e.g. 42.0.
        this.indicatorTextDecimalFormat = new DecimalFormat(formatPattern);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so drawThumb can switch to the inactivated thumb drawable; onTouchEvent ignores
        // input while disabled.
        invalidate();
    }

    // ---------------------------------------------------------------- geometry

    private float lineLeft() {
        // The track is inset by half a thumb on each side so a thumb centred on either end stays
        // inside the padding.
        return getPaddingLeft() + thumbWidth / 2f;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbWidth / 2f;
    }

    private float lineWidth() {
        // At least 1 pixel so xToValue never divides by zero or a negative width, as before layout
        // when getWidth is 0.
        return Math.max(1f, lineRight() - lineLeft());
    }

    private float centerY() {
        // The track is centred in the space below the indicator room, so the bubble always has
        // space above the thumb.
        int top = getPaddingTop() + indicatorSpace();
        return top + (getHeight() - top - getPaddingBottom()) / 2f;
    }

    private int indicatorSpace() {
        if (indicatorShowMode == INDICATOR_ALWAYS_HIDE) {
            return 0;
        }
        // With density and scaledDensity both 2, 14 sp is 28 px, and 28 * 1.6 + 8 px margin =
        // 52.8, truncated to 52.
        return (int) (indicatorTextSize * 1.6f + indicatorMargin);
    }

    private float valueToX(float value) {
        // Linear mapping: in 0..100 on a track from x 26 to 526, value 25 lands at 26 + 0.25 * 500
        // = 151.
        return lineLeft() + (value - minProgress) / (maxProgress - minProgress) * lineWidth();
    }

    /**
     * Maps a touch x to a value: the left end of the track is min, the right end max.
     */
    float xToValue(float x) {
        float percent = (x - lineLeft()) / lineWidth();
        // Touches beyond the track are clamped to its ends, so dragging past an edge yields
        // exactly min or max.
        percent = Math.max(0f, Math.min(1f, percent));
        return minProgress + percent * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the taller of thumb and track plus indicator room and padding; width asks
        // for two thumbs beyond the suggested minimum.
        int wanted = (int) Math.max(thumbHeight, progressHeight) + indicatorSpace()
                + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth() + thumbWidth * 2, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = centerY();
        float half = progressHeight / 2f;
        float radius = progressRadius >= 0 ? progressRadius : half;
        // The half-thumb insets are added back so the background track runs under the thumbs at
        // both ends.
        rect.set(lineLeft() - thumbWidth / 2f, cy - half, lineRight() + thumbWidth / 2f, cy + half);
        drawTrack(canvas, rect, progressDefaultDrawable, progressDefaultColor, radius);

        // Single mode fills from the track's left edge to the thumb; range mode fills only between
        // the two thumbs.
        float leftX = seekBarMode == SEEKBAR_MODE_RANGE ? valueToX(states[0].value) : rect.left;
        float rightX = seekBarMode == SEEKBAR_MODE_RANGE ? valueToX(states[1].value) : valueToX(states[0].value);
        rect.set(leftX, cy - half, rightX, cy + half);
        // Skips the fill when it has no width, e.g. both thumbs on the same value.
        if (rect.width() > 0) {
            drawTrack(canvas, rect, progressDrawable, progressColor, radius);
        }

        // The left thumb is drawn first, so where they overlap the right thumb and its indicator
        // sit on top.
        drawThumb(canvas, valueToX(states[0].value), cy, 0);
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            drawThumb(canvas, valueToX(states[1].value), cy, 1);
        }
    }

    private void drawTrack(Canvas canvas, RectF r, Drawable drawable, int color, float radius) {
        if (drawable != null) {
            drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            drawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRoundRect(r, radius, radius, paint);
        }
    }

    private void drawThumb(Canvas canvas, float cx, float cy, int index) {
        // The inactivated drawable is used only while disabled and only if one was supplied;
        // otherwise the normal drawable or the painted circle is kept.
        Drawable drawable = (!isEnabled() && thumbInactivatedDrawable != null) ? thumbInactivatedDrawable : thumbDrawable;
        int l = (int) (cx - thumbWidth / 2f);
        int t = (int) (cy - thumbHeight / 2f);
        if (drawable != null) {
            drawable.setBounds(l, t, l + thumbWidth, t + thumbHeight);
            drawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // Fallback thumb: a white disc with a 1 px grey ring, drawn half a stroke inward so
            // the ring stays within the thumb's diameter.
            canvas.drawCircle(cx, cy, Math.min(thumbWidth, thumbHeight) / 2f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(0xFFD7D7D7);
            canvas.drawCircle(cx, cy, Math.min(thumbWidth, thumbHeight) / 2f - 0.5f, paint);
        }
        if (showIndicator(index)) {
            drawIndicator(canvas, cx, t, states[index].value);
        }
    }

    private boolean showIndicator(int index) {
        switch (indicatorShowMode) {
            case INDICATOR_SHOW_WHEN_TOUCH:
                // Only the dragged thumb shows its value, and it disappears once touchingThumb
                // returns to -1 on release.
                return touchingThumb == index;
            case INDICATOR_ALWAYS_SHOW_AFTER_TOUCH:
                return touchedOnce;
            case INDICATOR_ALWAYS_SHOW:
                return true;
            default:
                return false;
        }
    }

    private void drawIndicator(Canvas canvas, float cx, float thumbTop, float value) {
        String text = indicatorTextDecimalFormat != null ? indicatorTextDecimalFormat.format(value) : String.valueOf(value);
        paint.setTextSize(indicatorTextSize);
        paint.setStyle(Paint.Style.FILL);
        float textWidth = paint.measureText(text);
        float pad = indicatorTextSize * 0.3f;
        // The bubble ends indicatorMargin above the thumb's top edge; its height is the text size
        // plus 0.3 text size of padding above and below.
        float bottom = thumbTop - indicatorMargin;
        rect.set(cx - textWidth / 2f - pad, bottom - indicatorTextSize - 2 * pad, cx + textWidth / 2f + pad, bottom);
        paint.setColor(indicatorBackgroundColor);
        canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint);
        paint.setColor(indicatorTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline is raised by the font descent so descenders stay inside the bubble;
        // alignment is reset because paint is shared with the other drawing code.
        canvas.drawText(text, cx, bottom - pad - paint.descent(), paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar still consumes the touch, so the gesture is not handled elsewhere.
        if (!isEnabled()) {
            return true;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearest the finger is chosen on down and kept for the whole gesture,
                // and it jumps to the touch point at once.
                touchingThumb = nearestThumb(x);
                touchedOnce = true;
                // Keeps scrolling parents from taking the gesture while a thumb is dragged;
                // released on up or cancel.
                disallowParentIntercept(true);
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, touchingThumb == 0);
                }
                moveTouchingThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchingThumb >= 0) {
                    moveTouchingThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingThumb >= 0) {
                    // Cancel ends tracking without moving the thumb to the last reported x.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTouchingThumb(x);
                    }
                    boolean isLeft = touchingThumb == 0;
                    // Cleared before invalidate so the redraw hides indicators shown only while
                    // touching.
                    touchingThumb = -1;
                    disallowParentIntercept(false);
                    if (onRangeChangedListener != null) {
                        onRangeChangedListener.onStopTrackingTouch(this, isLeft);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearestThumb(float x) {
        if (seekBarMode != SEEKBAR_MODE_RANGE) {
            return 0;
        }
        float dl = Math.abs(x - valueToX(states[0].value));
        float dr = Math.abs(x - valueToX(states[1].value));
        // Ties go to the left thumb, so with both thumbs on one spot a drag moves the left one,
        // pushing the right ahead of it when moving right.
        return dr < dl ? 1 : 0;
    }

    private void moveTouchingThumb(float x) {
        float value = xToValue(x);
        if (touchingThumb == 1) {
            // The other thumb's stored value is passed unchanged, so applyValues may still move it
            // to keep minInterval.
            applyValues(states[0].value, value, true);
        } else {
            applyValues(value, states[1].value, true);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
