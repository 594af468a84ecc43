/*
 * Draws a horizontal bar split into segments, filled up to the current progress in up to three
 * colours, with optional labels below it. onSizeChanged derives whichever of segment width or
 * spacing is not fixed, then builds a clip path of the segment shapes plus the band underneath.
 * onDraw clips to that path and paints the colour bands, then the unfilled remainder, then the
 * labels. Progress comes from the XML attribute, from setProgress, or from horizontal drags when
 * touch is enabled, and each setProgress call reports the value to the listener.
 */
package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.DisplayUtil;

public class SegmentedProgressBarView extends View {

    private Paint backgroundPaint;
    private Paint progressColor1Paint;
    private Paint progressColor2Paint;
    private Paint progressColor3Paint;
    private Paint textPaint;

    private int segmentCount;                   // 段数
    private float segmentHeight;
    private float segmentSpacing;               // 段落间距
    private float segmentWidth;                 // 每段的宽度

    private int backgroundColor;                // 背景色
    private int progressColor1;                 // 第一段颜色
    /**
     * Each Number is divided by segmentCount in onDraw to get the progress fraction where that
     * colour ends; with 5 segments a Number of 2 ends the colour at 0.4.
     */
    private int progressColor1Number;           // 第一段颜色总数
    private int progressColor2;                 // 第二段颜色
    private int progressColor2Number;           // 第二段颜色总数
    private int progressColor3;                 // 第三段颜色
    private int progressColor3Number;           // 第三段颜色总数
    private String[] showStrings;        // 需要显示的内容
    /**
     * Holds segment-boundary indices as strings, paired by position with showStrings.
     */
    private String[] showStringsNumber;        // 需要显示的内容数值 指定位置

    /**
     * init always overwrites this with the progress attribute, whose default is 0.
     */
    private float mProgress = -1;       // 当前进度
    private int mMaxProgress = 100;     // 当前最大进度
    private float cornerRadius;         // 圆角
    private boolean isEnableSegmentWidth;   // 是否开启段落宽度控制
    private boolean isEnableSegmentSpacing; // 是否开启段落间隔控制
    private boolean isTextAlignCenter;      // 是否选择居中
    private boolean isTouch = false;      //是否可以触摸

    private Path clipPath;
    private RectF rect;

    private float downX, downY;
    /**
     * Progress at the moment of ACTION_DOWN; move events add the drag offset to it.
     */
    private float currentCountTemp;

    private OnProgressChangeListener listener;
    private float textHeight;

    public SegmentedProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SegmentedProgressBar);
        segmentCount = typedArray.getInt(R.styleable.SegmentedProgressBar_Segmented_segmentCount, 5);
        segmentSpacing = typedArray.getDimension(R.styleable.SegmentedProgressBar_Segmented_segmentSpacing, 0);
        segmentWidth = typedArray.getDimension(R.styleable.SegmentedProgressBar_Segmented_segmentWidth, 0);
        isEnableSegmentWidth = typedArray.getBoolean(R.styleable.SegmentedProgressBar_Segmented_isEnableSegmentWidth, false);
        isEnableSegmentSpacing = typedArray.getBoolean(R.styleable.SegmentedProgressBar_Segmented_isEnableSegmentSpacing, false);
        isTouch = typedArray.getBoolean(R.styleable.SegmentedProgressBar_Segmented_isTouch, false);
        segmentHeight = typedArray.getDimension(R.styleable.SegmentedProgressBar_Segmented_segmentHeight, 0);
        textHeight = typedArray.getDimension(R.styleable.SegmentedProgressBar_Segmented_textHeight, 0);
        isTextAlignCenter = typedArray.getBoolean(R.styleable.SegmentedProgressBar_Segmented_isTextAlignCenter, false);
        backgroundColor = typedArray.getColor(R.styleable.SegmentedProgressBar_Segmented_backgroundColor, Color.GRAY);
        progressColor1 = typedArray.getColor(R.styleable.SegmentedProgressBar_Segmented_progressColor1, Color.BLUE);
        progressColor1Number = typedArray.getInt(R.styleable.SegmentedProgressBar_Segmented_progressColor1Number, 19);
        progressColor2 = typedArray.getColor(R.styleable.SegmentedProgressBar_Segmented_progressColor2, Color.BLUE);
        progressColor2Number = typedArray.getInt(R.styleable.SegmentedProgressBar_Segmented_progressColor2Number, 25);
        progressColor3 = typedArray.getColor(R.styleable.SegmentedProgressBar_Segmented_progressColor3, Color.BLUE);
        progressColor3Number = typedArray.getInt(R.styleable.SegmentedProgressBar_Segmented_progressColor3Number, 37);
        cornerRadius = typedArray.getDimension(R.styleable.SegmentedProgressBar_Segmented_cornerRadius, 0);
        mProgress = typedArray.getFloat(R.styleable.SegmentedProgressBar_Segmented_progress, 0);
        typedArray.recycle();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);

        progressColor1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressColor1Paint.setColor(progressColor1);

        progressColor2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressColor2Paint.setColor(progressColor2);

        progressColor3Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressColor3Paint.setColor(progressColor3);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#A0A8B7"));
        textPaint.setTextSize(DisplayUtil.dp2px(getContext(), 12));
        textPaint.setTextAlign(Paint.Align.CENTER);  // 设置文字水平方向居中


        clipPath = new Path();
        rect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Spacing is derived before width so an automatic width can use it. With spacing enabled,
        // a 300px view and 5 segments of 40px gives (300 - 200) / 4 = 25px gaps; with width
        // automatic and 10px spacing it gives (300 - 40) / 5 = 52px segments.
        if (isEnableSegmentSpacing) {
            segmentSpacing = (getWidth() - segmentCount * segmentWidth) / (segmentCount - 1);
        }
        if (!isEnableSegmentWidth) {
            segmentWidth = (getWidth() - segmentSpacing * (segmentCount - 1)) / segmentCount;
        }
        updateClipPath();
    }

    private void updateClipPath() {
        // The path is rebuilt from scratch on every size change, and the shared rect is reused as
        // scratch space.
        clipPath.reset();
        for (int i = 0; i < segmentCount; i++) {
            // Segment i starts i steps of width plus spacing from the left, so with 52px segments
            // and 10px gaps segment 2 starts at 124.
            float left = i * (segmentWidth + segmentSpacing);
            rect.set(left, 0, left + segmentWidth, segmentHeight);
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // This extra rounded rect covers everything below the bar, so the labels drawn there are
        // not clipped away.
        rect.set(0, segmentHeight, getWidth(), getHeight());
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colour rectangles below are drawn across the full width; the clip leaves the gaps
        // between segments empty.
        canvas.clipPath(clipPath); // 裁剪出分段路径

        // 根据进度设置不同颜色区域
        if (mProgress > 0) {
            // Example: progressColor1Number 2 and 5 segments give 0.4, so the first colour covers
            // progress rates up to 0.4.
            float seg1Number = progressColor1Number * 1.0f / segmentCount;
            float seg2Number = progressColor2Number * 1.0f / segmentCount;
            float seg3Number = progressColor3Number * 1.0f / segmentCount;

            // mMaxProgress stays 100 in this class, so a progress of 70 gives a rate of 0.7.
            float progressRate = mProgress / mMaxProgress;
            // A rate of 0.3 with thresholds 0.4, 0.6 and 1.0 takes this branch and fills the first
            // 30% of the width with colour 1.
            if (progressRate <= seg1Number) {  // 在第一段进度范围内
                rect.set(0, 0, getWidth() * progressRate, segmentHeight);
                canvas.drawRect(rect, progressColor1Paint);
            } else if (progressRate <= seg2Number) {   //在第二段进度范围内
                rect.set(0, 0, getWidth() * seg1Number, segmentHeight);
                canvas.drawRect(rect, progressColor1Paint);

                rect.set(getWidth() * seg1Number, 0, getWidth() * progressRate, segmentHeight);
                canvas.drawRect(rect, progressColor2Paint);
            } else if (progressRate <= seg3Number) {   //在第三段进度范围内
                rect.set(0, 0, getWidth() * seg1Number, segmentHeight);
                canvas.drawRect(rect, progressColor1Paint);

                rect.set(getWidth() * seg1Number, 0, getWidth() * seg2Number, segmentHeight);
                canvas.drawRect(rect, progressColor2Paint);

                // 绘制剩余的进度区域
                rect.set(getWidth() * seg2Number, 0, getWidth() * progressRate, segmentHeight);
                canvas.drawRect(rect, progressColor3Paint);
            }

            // 绘制背景区域
            if (progressRate < 1.0f) {
                rect.set(getWidth() * progressRate, 0, getWidth(), segmentHeight);
                canvas.drawRect(rect, backgroundPaint);
            }
        } else {
            // Progress of 0 or less paints the whole bar in the background colour.
            rect.set(0, 0, getWidth(), segmentHeight);
            canvas.drawRect(rect, backgroundPaint);
        }

        // 绘制文字
        if (showStrings == null || showStringsNumber == null || showStrings.length != showStringsNumber.length) {
            return;
        }
        for (int i = 0; i < showStrings.length; i++) {
            try {
                // An index that is not an integer throws here and the catch below skips only that
                // label.
                int showString = Integer.parseInt(showStringsNumber[i]);
                float textWidth = textPaint.measureText(showStrings[i]);
                float centerX;

                // textPaint centres text on x. Index 0 puts the label flush with the left edge,
                // and index segmentCount ends it at the right edge of the last segment. Other
                // indices either centre the label at the start of that segment or make it end at
                // the right edge of the previous one; e.g. with 52px segments and 10px gaps, index
                // 2 centres at 124 or ends at 114.
                if (showString == 0) {
                    // 第一个元素贴最左侧
                    centerX = textWidth / 2;
                } else if (showString == segmentCount) {
                    // 最后一个元素贴最右侧
                    centerX = showString * (segmentWidth + segmentSpacing) - textWidth / 2 - segmentSpacing;
                } else {
                    // 其他元素根据设置居中或依照间隔调整
                    if (isTextAlignCenter) {
                        centerX = showString * (segmentWidth + segmentSpacing);
                    } else {
                        centerX = showString * (segmentWidth + segmentSpacing) - textWidth / 2 - segmentSpacing;
                    }
                }

                // This is the text baseline: a segmentHeight of 20 and a textHeight of 30 give y =
                // 40.
                float textY = segmentHeight + (textHeight / 1.5f);  // 设置文字显示位置在进度条下方
                canvas.drawText(showStrings[i], centerX, textY, textPaint);
            } catch (NumberFormatException e) {
                // 如果转换失败，跳过绘制
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取测量模式和尺寸
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // 计算默认宽度
        int defaultWidth = (int) (segmentCount * segmentWidth + (segmentCount - 1) * segmentSpacing);

        int width;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                // 宽度模式为 EXACTLY，宽度取决于父布局指定的值
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                // 宽度模式为 AT_MOST，宽度应该取用父布局和默认值中较小的一个
                width = Math.min(defaultWidth, widthSize);
                break;
            default:
                // 其他情况，使用默认值
                width = defaultWidth;
                break;
        }

        // 设置宽度和高度
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // With touch disabled, returning false lets events pass on to other views.
        if (!isTouch) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Returning true for ACTION_DOWN is what makes later MOVE events arrive here.
            currentCountTemp = mProgress;
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Drag distance as a fraction of the width scales to progress: dragging 150px on a
            // 300px bar from 20 gives 20 + 0.5 × 100 = 70, which is then clamped to 0..max.
            mProgress = currentCountTemp + ((event.getX() - downX) / getWidth()) * mMaxProgress;
            if (mProgress < 0) {
                mProgress = 0;
            } else if (mProgress > mMaxProgress) {
                mProgress = mMaxProgress;
            }
            setProgress(mProgress);
            // Stops a scrolling parent from taking over the gesture while dragging.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        // Events such as UP and CANCEL are not consumed.
        return false;
    }

    /**
     * No clamping happens here, and the listener fires on every call, including each drag move.
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
        if (this.listener != null) {
            this.listener.onProgressChanged(mProgress);
        }
    }


    /**
     * Does not invalidate, so new labels appear at the next redraw.
     */
    public void setShowStrings(String[] showStrings, String[] showStringsNumber) {
        this.showStrings = showStrings;
        this.showStringsNumber = showStringsNumber;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(float mProgress);
    }

}
