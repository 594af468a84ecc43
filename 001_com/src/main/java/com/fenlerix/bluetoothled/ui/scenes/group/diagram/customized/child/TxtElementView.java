/*
 * Draws one line of text whose element size comes from the measured text plus padding; scaling
 * methods do nothing. setTextStyle parses size and colour with fallbacks, updates the paint, then
 * remeasures and writes the new size into the layout params. Width comes from the text advance and
 * height from the glyph bounds, and drawing centers the text vertically using font metrics.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.util.DisplayUtil;

/**
 * 文字元素：尺寸由文本内容决定，不支持缩放。
 */
public class TxtElementView extends BaseElementView {

    private String mTextContent = "";
    private float mTextSizeSp = 12f;
    private int mTextColor = Color.parseColor("#CCCCCC");
    private final TextPaint mTextPaint;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    /** 文字元素内边距 */
    private final int mTextPaddingPx;

    /**
     * Bind device and prop name go to the base as null; the initial style passes through the same
     * parsing and fallbacks as later updates.
     */
    public TxtElementView(Context context, String viewTag, String initialText, String initialTextSize, String initialTextColor) {
        super(context, viewTag, null, null);
        this.mTextPaddingPx = DisplayUtil.dp2px(context, 4);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setTextStyle(initialText, initialTextSize, initialTextColor);
    }

    /**
     * 设置文字属性，重新测量并请求布局刷新
     */
    public void setTextStyle(String textContent, String textSize, String textColor) {
        // Empty or null text becomes the default literal, an unparseable or non-positive size
        // becomes 12 sp, and an unparseable colour becomes #CCCCCC.
        mTextContent = TextUtils.isEmpty(textContent) ? "文字" : textContent;
        try {
            mTextSizeSp = Float.parseFloat(textSize);
        } catch (NumberFormatException e) {
            mTextSizeSp = 12f;
        }
        if (mTextSizeSp <= 0) {
            mTextSizeSp = 12f;
        }
        try {
            mTextColor = Color.parseColor(textColor);
        } catch (IllegalArgumentException e) {
            mTextColor = Color.parseColor("#CCCCCC");
        }
        mTextPaint.setTextSize(DisplayUtil.sp2px(mContext, mTextSizeSp));
        mTextPaint.setColor(mTextColor);
        remeasureAndUpdateLayout();
        invalidate();
    }

    /**
     * 重新计算文字尺寸并更新 LayoutParams
     */
    private void remeasureAndUpdateLayout() {
        measureTextSize();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = mMeasuredWidth;
            lp.height = mMeasuredHeight;
            setLayoutParams(lp);
        }
        requestLayout();
    }

    /**
     * 测量文字元素的尺寸（含padding）
     * 垂直方向使用 TextPaint.getTextBounds() 测量实际文字像素高度，而非 fontMetrics 行高
     */
    private void measureTextSize() {
        // Width is measureText's advance and height is getTextBounds' ink height, each plus
        // padding on both sides. An advance of 15.2 px with 8 px padding per side gives 16 + 16 =
        // 32 px.
        mTextPaint.setTextSize(DisplayUtil.sp2px(mContext, mTextSizeSp));
        if (TextUtils.isEmpty(mTextContent)) {
            mMeasuredWidth = mTextPaddingPx * 2 + DisplayUtil.dp2px(mContext, 40);
            mMeasuredHeight = mTextPaddingPx * 2 + (int) mTextPaint.getTextSize();
            return;
        }
        // 用 getTextBounds 测量实际文字像素边界
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(mTextContent, 0, mTextContent.length(), bounds);

        mMeasuredWidth = mTextPaddingPx * 2 + (int) Math.ceil(mTextPaint.measureText(mTextContent));
        mMeasuredHeight = mTextPaddingPx * 2 + bounds.height();
        // Non-positive results fall back to 40dp wide or one text size high, plus padding.
        if (mMeasuredWidth <= 0) {
            mMeasuredWidth = mTextPaddingPx * 2 + DisplayUtil.dp2px(mContext, 40);
        }
        if (mMeasuredHeight <= 0) {
            mMeasuredHeight = mTextPaddingPx * 2 + (int) mTextPaint.getTextSize();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(mTextContent)) {
            int originalTextColor = mTextPaint.getColor();
            // The colour is swapped only for this draw to apply the element alpha, then restored.
            mTextPaint.setColor(applyElementAlpha(mTextColor));
            // 按基线垂直居中绘制（使用 fontMetrics 计算基线）
            float x = mTextPaddingPx;
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float viewHeight = getHeight();
            // Centers the ascent-to-descent box in the view: height 40, ascent -28 and descent 7
            // give a baseline of 20 + 10.5 = 30.5.
            float baseline = viewHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mTextContent, x, baseline, mTextPaint);
            mTextPaint.setColor(originalTextColor);
        }
        // The base class draws after the text, so its output lies on top of it.
        super.onDraw(canvas);
    }

    @Override
    public boolean supportsHandleScale() {
        // 文字无缩放，尺寸由内容决定
        return false;
    }

    @Override public void setElementScale(float scalePx) { /* 文字无缩放 */ }
    @Override public void setElementScaleFromProgress(float progress) { /* 文字无缩放 */ }

    @Override
    public int getDesiredWidth() {
        // Measures on demand if nothing has been measured yet; the height getter below does the
        // same.
        if (mMeasuredWidth <= 0) {
            measureTextSize();
        }
        return mMeasuredWidth;
    }

    @Override
    public int getDesiredHeight() {
        if (mMeasuredHeight <= 0) {
            measureTextSize();
        }
        return mMeasuredHeight;
    }

    public String getTextContent() { return mTextContent; }
    public float getTextSizeSp() { return mTextSizeSp; }
    /**
     * Alpha is dropped, so 0x8033AA00 is returned as "#33AA00".
     */
    public String getTextColor() { return String.format("#%06X", (0xFFFFFF & mTextColor)); }
}
