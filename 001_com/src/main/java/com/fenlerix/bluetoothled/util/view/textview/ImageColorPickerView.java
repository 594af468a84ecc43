/*
 * Shows a bitmap scaled to fill the whole view in center-crop fashion and lets the user drag a
 * picker icon over it to sample pixel colors. The picker is stored as a position from 0 to 1
 * across the view; mDisplayMatrix maps image pixels to view pixels, and its inverse maps the
 * picker back to a source pixel whose color goes to OnColorPickListener. A bitmap or drawable must
 * be set and the view must have a nonzero size before positions can be set or colors read. Until
 * then, updateDisplayRect returns early and position setters do nothing, except setPickerXY, whose
 * preset is applied later.
 */
package com.fenlerix.bluetoothled.util.view.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import com.fenlerix.bluetoothled.util.LogUtils;

/**
 * 自定义图片颜色拾取View（遵循ImageView.ScaleType.CENTER_CROP规则）
 * 支持：图片显示/拾取器拖动/颜色回调/图标自定义/独立颜色获取
 */
public class ImageColorPickerView extends View {

    // TAG
    private final static String TAG = "ImageColorPickerView";

    /**
     * 核心变量
     */
    private Drawable mSourceDrawable;
    /**
     * Image that is drawn and sampled; null means nothing is drawn and touches fall through to
     * View's default handling.
     */
    private Bitmap mSourceBitmap;
    /**
     * Set by updateDisplayRect to the whole view, from (0,0) to (width,height); the picker's
     * relative position is measured against this rectangle, not against the image.
     */
    private RectF mDisplayRect = new RectF();
    /**
     * Image bounds in its own pixels, from (0,0) to (bitmapWidth,bitmapHeight), so normalizing
     * against it and scaling by the bitmap size gives back the same pixel values.
     */
    private RectF mSourceRect = new RectF();
    /**
     * Maps image pixels to view pixels with one uniform scale plus a centering shift.
     */
    private Matrix mDisplayMatrix = new Matrix();
    private Matrix mInverseMatrix = new Matrix();

    // 拾取器相关
    private PointF mPickerPosition = new PointF(0.5f, 0.5f);
    private Drawable mPickerIconDrawable;
    private Bitmap mPickerIconBitmap;
    private boolean mIsPickerVisible = true;
    /**
     * Side length in pixels of the square icon rasterized from mPickerIconDrawable.
     */
    private float mPickerIconSize = 30f;
    /**
     * Stays true when the icon could not be rebuilt at the new size, so onMeasure tries again.
     */
    private boolean mIconSizeChanged = false;

    // 触摸状态
    private boolean mIsDragging = false;

    // 是否显示十字线
    private boolean mShowCrosshair = false;

    // 绘制相关
    private Paint mPickerPaint;

    // 防止设置时递归
    private boolean mIsSettingSource = false;

    // 预设位置（等待视图初始化完成）
    private float mPickerX = -1;
    private float mPickerY = -1;

    // 最后触摸位置
    private float mLastTouchX;
    private float mLastTouchY;

    // 回调接口
    private OnColorPickListener mColorPickListener;
    private OnPickerMoveListener mPickerMoveListener;

    public interface OnColorPickListener {
        /**
         * color is the ARGB value from Bitmap.getPixel; x and y are the sampled pixel, already
         * clamped inside the bitmap.
         */
        void onColorPicked(int color, int x, int y);
    }

    public interface OnPickerMoveListener {
        /**
         * x and y are the picker as 0–1 fractions of the view; sourceX and sourceY are the
         * matching image coordinates, unrounded and unclamped.
         */
        void onPickerMove(float x, float y, float sourceX, float sourceY);
    }

    public ImageColorPickerView(Context context) {
        this(context, null);
    }

    public ImageColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 尺寸变化时更新显示区域
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Without a bitmap there is nothing to map; the other cases are recomputed by the source
        // setters and onMeasure.
        if (mSourceBitmap != null && !mIsSettingSource) {
            updateDisplayRect();
        }
    }

    /**
     * 绘制图片和拾取器
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制图片
        if (mSourceBitmap != null) {
            canvas.save();
            // The bitmap is drawn at its own pixel size into mSourceRect and scaled by the matrix,
            // so parts outside the view are cropped by the canvas.
            canvas.concat(mDisplayMatrix);
            canvas.drawBitmap(mSourceBitmap, null, mSourceRect, null);
            canvas.restore();
        }

        // 绘制拾取器
        if (mIsPickerVisible && mPickerPosition != null) {
            Bitmap iconBitmap = mPickerIconBitmap;
            if (iconBitmap != null) {
                // Converts the stored fraction back to view pixels, e.g. 0.25 of a 400px-wide view
                // gives x = 100.
                float droppX = mDisplayRect.left + mPickerPosition.x * mDisplayRect.width();
                float droppY = mDisplayRect.top + mPickerPosition.y * mDisplayRect.height();

                // If the rectangle holds non-finite values, the picker is skipped for this frame
                // instead of being drawn at a bad position.
                if (Float.isNaN(droppX) || Float.isNaN(droppY) ||
                        Float.isInfinite(droppX) || Float.isInfinite(droppY)) {
                    LogUtils.log(LogUtils.Type.D, TAG, "无效的拾取点坐标: (" + droppX + ", " + droppY + ")");
                    return;
                }

                drawImagePicker(canvas, droppX, droppY);
            }
        }
    }

    /**
     * 绘制拾取器图标
     */
    private void drawImagePicker(Canvas canvas, float x, float y) {
        if (mPickerIconBitmap != null) {
            // Subtracting half the icon size centers the icon on the pick point rather than
            // placing its top-left corner there.
            float left = x - mPickerIconBitmap.getWidth() / 2f;
            float top = y - mPickerIconBitmap.getHeight() / 2f;

            if (Float.isNaN(left) || Float.isNaN(top) ||
                    Float.isInfinite(left) || Float.isInfinite(top)) {
                return;
            }

            LogUtils.log(LogUtils.Type.D, TAG, "绘制图标: 中心(" + x + ", " + y + "), " +
                    "左上角(" + left + ", " + top + "), " +
                    "图标尺寸: " + mPickerIconBitmap.getWidth() + "x" + mPickerIconBitmap.getHeight());

            canvas.drawBitmap(mPickerIconBitmap, left, top, null);
        }
    }

    /**
     * 触摸事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the picker is hidden or no image is set, the view behaves like a plain View for
        // touch.
        if (!mIsPickerVisible || mSourceBitmap == null) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        // The rectangle covers the whole view, so this only passes through events whose
        // coordinates lie outside the view bounds.
        if (!mDisplayRect.contains(x, y)) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ScrollView-style parents from taking over the gesture as a scroll while
                // the user drags the picker.
                requestDisallowInterceptTouchEvent(true);
                mIsDragging = true;
                mLastTouchX = x;
                mLastTouchY = y;

                // The down event already moves the picker to the finger and reports its color, so
                // a single tap picks a color.
                updatePickerPosition(x, y, true);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    updatePickerPosition(x, y, true);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    // With false this call returns at its first check, so no extra color is
                    // reported here; down and move events already reported it.
                    getColorAtPickerPosition(false);
                }
                // Gives interception back to the parents so they can scroll again after the
                // gesture.
                requestDisallowInterceptTouchEvent(false);
                return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 请求不拦截触摸事件
     */
    private void requestDisallowInterceptTouchEvent(boolean disallow) {
        ViewParent parent = getParent();
        // Walks every ancestor up to the root and calls it on each one, with an extra cast call
        // when the ancestor is a NestedScrollView.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
            if (parent instanceof NestedScrollView) {
                ((NestedScrollView) parent).requestDisallowInterceptTouchEvent(disallow);
            }
            parent = parent.getParent();
        }
    }

    /**
     * 更新拾取器位置
     */
    public void updatePickerPosition(float screenX, float screenY, boolean updateColor) {
        // Before updateDisplayRect has run, the rectangle is empty and dividing by its size would
        // give NaN or infinity.
        if (mDisplayRect.width() <= 0 || mDisplayRect.height() <= 0) {
            return;
        }

        // 相对位置计算 (0-1范围)
        float relativeX = (screenX - mDisplayRect.left) / mDisplayRect.width();
        float relativeY = (screenY - mDisplayRect.top) / mDisplayRect.height();

        // 限制在0-1范围内
        relativeX = Math.max(0, Math.min(1, relativeX));
        // Points outside the view are clamped to its edge: x = 500 in a 400px-wide view gives
        // 1.25, stored as 1.
        relativeY = Math.max(0, Math.min(1, relativeY));

        // 更新相对位置
        mPickerPosition.set(relativeX, relativeY);

        invalidate();

        // 通知位置变化
        if (mPickerMoveListener != null) {
            // The move listener receives the source point before any color lookup, and this
            // happens even when updateColor is false.
            PointF sourcePoint = displayToSourceCoordinates(relativeX, relativeY);
            if (sourcePoint != null) {
                mPickerMoveListener.onPickerMove(relativeX, relativeY, sourcePoint.x, sourcePoint.y);
            }
        }

        getColorAtPickerPosition(updateColor);
    }

    /**
     * 获取拾取器位置的颜色（核心逻辑）
     */
    public void getColorAtPickerPosition(boolean updateColor) {
        // Returns without sampling when any of the three is missing, so pickers moved with
        // updateColor false never reach the listener.
        if (!updateColor || mSourceBitmap == null || mColorPickListener == null) {
            return;
        }

        try {
            PointF sourcePoint = displayToSourceCoordinates(mPickerPosition.x, mPickerPosition.y);
            if (sourcePoint == null) {
                return;
            }

            int x = Math.round(sourcePoint.x);
            int y = Math.round(sourcePoint.y);

            // Rounding can land one past the last pixel: the right edge of a 100px-wide image maps
            // to 100, which is clamped to 99 before getPixel.
            x = Math.max(0, Math.min(mSourceBitmap.getWidth() - 1, x));
            y = Math.max(0, Math.min(mSourceBitmap.getHeight() - 1, y));

            int color = mSourceBitmap.getPixel(x, y);
            mColorPickListener.onColorPicked(color, x, y);

        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, TAG, "获取颜色失败: " + e.getMessage());
        }
    }

    /**
     * 显示坐标转原始图片坐标
     */
    private PointF displayToSourceCoordinates(float relativeX, float relativeY) {
        if (mSourceBitmap == null || mDisplayMatrix == null) {
            return null;
        }

        if (mDisplayRect.width() <= 0 || mDisplayRect.height() <= 0) {
            return null;
        }

        // Inverts again on every call, writing the result over mInverseMatrix; only a
        // non-invertible matrix stops the conversion.
        if (!mInverseMatrix.invert(mDisplayMatrix)) {
            LogUtils.log(LogUtils.Type.D, TAG, "矩阵不可逆");
            return null;
        }

        // Example: in a 400x200 view showing a 100x100 image (scale 4, shift dy = -100), fraction
        // (0.5,0.5) gives view point (200,100), and the inverse maps it to image point (50,50).
        float displayX = mDisplayRect.left + relativeX * mDisplayRect.width();
        float displayY = mDisplayRect.top + relativeY * mDisplayRect.height();

        float[] sourcePoint = new float[]{displayX, displayY};
        mInverseMatrix.mapPoints(sourcePoint);

        // Because mSourceRect starts at 0 and matches the bitmap size, this normalize-then-scale
        // step leaves the mapped coordinates unchanged.
        float sourceX = ((sourcePoint[0] - mSourceRect.left) / mSourceRect.width()) * mSourceBitmap.getWidth();
        float sourceY = ((sourcePoint[1] - mSourceRect.top) / mSourceRect.height()) * mSourceBitmap.getHeight();

        return new PointF(sourceX, sourceY);
    }

    /**
     * 原始图片坐标转显示坐标
     */
    private PointF sourceToDisplayCoordinates(float sourceX, float sourceY) {
        // Performs displayToSourceCoordinates in reverse and returns 0–1 view fractions, or null
        // when they are not finite.
        if (mSourceBitmap == null || mDisplayRect.width() <= 0 || mDisplayRect.height() <= 0) {
            return null;
        }

        // 1. 图片原始坐标 → 图片原始显示区域坐标
        float relativeX = sourceX / mSourceBitmap.getWidth();
        // With the 400x200 example, image point (50,50) gives 0.5, matrix maps (50,50) to
        // (200,100), and the final fractions are (0.5,0.5).
        float relativeY = sourceY / mSourceBitmap.getHeight();

        // 2. 图片原始显示区域坐标 → 当前显示坐标
        float[] sourcePoint = new float[]{
                mSourceRect.left + relativeX * mSourceRect.width(),
                mSourceRect.top + relativeY * mSourceRect.height()
        };

        // 3. 应用矩阵变换
        mDisplayMatrix.mapPoints(sourcePoint);

        // 4. 转换为相对位置 (0-1)
        float displayX = (sourcePoint[0] - mDisplayRect.left) / mDisplayRect.width();
        float displayY = (sourcePoint[1] - mDisplayRect.top) / mDisplayRect.height();

        // 检查计算结果的有效性
        if (Float.isNaN(displayX) || Float.isNaN(displayY) ||
                Float.isInfinite(displayX) || Float.isInfinite(displayY)) {
            LogUtils.log(LogUtils.Type.D, TAG, "坐标转换结果无效: (" + displayX + ", " + displayY + ")");
            return null;
        }

        return new PointF(displayX, displayY);
    }

    public void updatePickerToCenter() {
        // Also reports the center color when a color listener is set, but does not notify the move
        // listener.
        mPickerPosition.set(0.5f, 0.5f);
        invalidate();
        getColorAtPickerPosition(true);
        LogUtils.log(LogUtils.Type.D, TAG, "拾取点位置已重置到中心: (0.5, 0.5)");
    }

    /**
     * 设置图片资源
     */
    public void setSourceDrawable(Drawable drawable, boolean updatePicker) {
        // The finally block clears the flag on every exit, including the early return for a bad
        // drawable size.
        mIsSettingSource = true;
        try {
            mSourceDrawable = drawable;

            // A null drawable only replaces mSourceDrawable; the current bitmap stays and is still
            // drawn.
            if (drawable != null) {
                // BitmapDrawable直接取其Bitmap，其他Drawable按固有尺寸绘制成Bitmap
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitDrawable = (BitmapDrawable) drawable;
                    // Uses the drawable's own Bitmap without copying it, so release() recycles the
                    // bitmap that this drawable holds.
                    mSourceBitmap = bitDrawable.getBitmap();
                } else {
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();

                    // Drawables without an intrinsic size, such as plain colors that report -1,
                    // cannot be rasterized here; the previous bitmap stays in place.
                    if (width <= 0 || height <= 0) {
                        LogUtils.log(LogUtils.Type.D, TAG, "Drawable尺寸无效: " + width + "x" + height);
                        return;
                    }

                    mSourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mSourceBitmap);
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                }

                // 更新显示区域
                updateDisplayRect();

                // If the view has no size yet, the picker is still reset to the center fraction,
                // but no color can be sampled because displayToSourceCoordinates returns null for
                // an empty rectangle.
                if (updatePicker) {
                    updatePickerToCenter();
                }

                requestLayout();
                invalidate();

                LogUtils.log(LogUtils.Type.D, TAG, "已设置新图片资源，" +
                        "图片尺寸: " + mSourceBitmap.getWidth() + "x" + mSourceBitmap.getHeight());
            }
        } finally {
            mIsSettingSource = false;
        }
    }

    /**
     * 设置BitMap
     */
    public void setSourceBitmap(Bitmap bitmap) {
        // Unlike setSourceDrawable, this always recenters the picker; a null bitmap clears the
        // image, while the old mapping is left as it was.
        mIsSettingSource = true;
        try {
            mSourceBitmap = bitmap;

            if (mSourceBitmap != null) {
                updateDisplayRect();

                updatePickerToCenter();

                requestLayout();
                invalidate();

                LogUtils.log(LogUtils.Type.D, TAG, "已设置新Bitmap，" +
                        "图片尺寸: " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        } finally {
            mIsSettingSource = false;
        }
    }

    /**
     * 更新显示区域
     */
    private void updateDisplayRect() {
        // Without a bitmap or a view size there is nothing to fit; the next onSizeChanged or
        // onMeasure calls this again.
        if (mSourceBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        int imageWidth = mSourceBitmap.getWidth();
        int imageHeight = mSourceBitmap.getHeight();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        mDisplayMatrix.reset();
        mInverseMatrix.reset();

        float scaleX = viewWidth / (float) imageWidth;
        float scaleY = viewHeight / (float) imageHeight;

        float scale;
        float dx = 0, dy = 0;

        // 等比例缩放
        if (scaleX > scaleY) {
            scale = scaleX;
            dy = (viewHeight - imageHeight * scale) / 2.0f;
        } else {
            scale = scaleY;
            dx = (viewWidth - imageWidth * scale) / 2.0f;
        }

        mDisplayMatrix.setScale(scale, scale);
        mDisplayMatrix.postTranslate(dx, dy);

        mInverseMatrix.set(mDisplayMatrix);
        // Inverts in place, keeping mInverseMatrix matched to the new display matrix.
        if (!mInverseMatrix.invert(mInverseMatrix)) {
            LogUtils.log(LogUtils.Type.D, TAG, "矩阵不可逆");
        }

        // The picker range covers the whole view; with center-crop the scaled image covers at
        // least this area.
        mDisplayRect.set(0, 0, viewWidth, viewHeight);

        mSourceRect.set(0, 0, imageWidth, imageHeight);

        // 检查预设的拾取点值
        if (mPickerX != -1 && mPickerY != -1) {
            updatePickerPosition(mPickerX, mPickerY, false);
            mPickerX = -1;
            mPickerY = -1;
        }

        LogUtils.log(LogUtils.Type.D, TAG, "CenterCrop显示区域更新: " +
                "视图尺寸: " + viewWidth + "x" + viewHeight +
                ", 图片尺寸: " + imageWidth + "x" + imageHeight +
                ", 缩放比例: " + scale +
                ", 平移: (" + dx + ", " + dy + ")");
    }

    /**
     * 设置拾取器图标
     */
    public void setPickerIcon(Drawable drawable) {
        mPickerIconDrawable = drawable;

        // A null drawable is stored but leaves the current icon bitmap on screen.
        if (drawable != null) {
            createPickerIconBitmap();
            invalidate();
        }
    }

    /**
     * 创建拾取器图标Bitmap
     */
    private void createPickerIconBitmap() {
        if (mPickerIconDrawable == null) {
            return;
        }

        // 释放之前的图标Bitmap
        if (mPickerIconBitmap != null && !mPickerIconBitmap.isRecycled()) {
            mPickerIconBitmap.recycle();
            mPickerIconBitmap = null;
        }

        int iconSize = Math.round(mPickerIconSize);

        LogUtils.log(LogUtils.Type.D, TAG, "创建拾取器图标: 尺寸=" + iconSize + "x" + iconSize);

        // Sizes below 0.5 pass setPickerIconSize's check but round to 0 here, e.g. 0.3; the view
        // is left with no icon and mIconSizeChanged stays true.
        if (iconSize <= 0) {
            LogUtils.log(LogUtils.Type.D, TAG, "图标尺寸无效: " + iconSize + "x" + iconSize);
            return;
        }

        // 创建新的Bitmap
        mPickerIconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mPickerIconBitmap);

        mPickerIconDrawable.setBounds(0, 0, iconSize, iconSize);
        mPickerIconDrawable.draw(canvas);

        mIconSizeChanged = false;
    }

    /**
     * 直接设置拾取器图标的Bitmap
     */
    public void setPickerIcon(Bitmap bitmap) {
        // 释放之前的图标Bitmap
        if (mPickerIconBitmap != null && mPickerIconBitmap != bitmap && !mPickerIconBitmap.isRecycled()) {
            mPickerIconBitmap.recycle();
            mPickerIconBitmap = null;
        }

        // A later size change while a drawable is still set rebuilds the icon from that drawable
        // and recycles this bitmap.
        mPickerIconBitmap = bitmap;

        if (bitmap != null) {
            LogUtils.log(LogUtils.Type.D, TAG, "设置Bitmap图标: 尺寸=" +
                    bitmap.getWidth() + "x" + bitmap.getHeight());
            invalidate();
        }
    }

    /**
     * 设置拾取器图标大小
     */
    public void setPickerIconSize(float size) {
        if (size <= 0) {
            LogUtils.log(LogUtils.Type.D, TAG, "图标大小无效: " + size);
            return;
        }

        // 避免重复设置相同的大小
        if (Math.abs(mPickerIconSize - size) > 0.1f) {
            mPickerIconSize = size;
            mIconSizeChanged = true;

            LogUtils.log(LogUtils.Type.D, TAG, "设置图标大小: " + size);

            // 重新创建Bitmap
            if (mPickerIconDrawable != null) {
                createPickerIconBitmap();
            }

            invalidate();
        }
    }

    public void setPickerVisible(boolean visible) {
        // Hiding the picker also makes onTouchEvent ignore drags.
        mIsPickerVisible = visible;
        invalidate();
    }

    /**
     * 设置拾取器位置（使用归一化坐标）
     *
     * @param relativeX 相对位置X (0-1)
     * @param relativeY 相对位置Y (0-1)
     */
    public void setPickerPosition(float relativeX, float relativeY) {
        // The fractions are stored without clamping; values outside 0–1 put the icon off the view,
        // while sampling still clamps to the bitmap edge.
        if (mDisplayRect.width() <= 0 || mDisplayRect.height() <= 0) {
            LogUtils.log(LogUtils.Type.D, TAG, "显示区域未初始化，无法设置拾取点位置");
            return;
        }

        mPickerPosition.set(relativeX, relativeY);

        // 重绘视图
        invalidate();

        // 获取新位置的颜色
        getColorAtPickerPosition(true);
    }

    /**
     * 按视图坐标设置拾取点，并保存为预设位置，待显示区域更新时再次应用
     *
     * @param screenX 视图坐标X
     * @param screenY 视图坐标Y
     */
    public void setPickerXY(float screenX, float screenY) {
        // The preset is kept even when the immediate update below applies, so the next
        // updateDisplayRect moves the picker to it once more.
        mPickerX = screenX;
        mPickerY = screenY;

        updatePickerPosition(screenX, screenY, false);
    }

    /**
     * 获取当前拾取点位置（相对位置）
     *
     * @return 包含拾取点位置的数组，[0] = relativeX, [1] = relativeY
     */
    public float[] getPickerPosition() {
        // Returns a new array, so changing it does not move the picker.
        return new float[]{mPickerPosition.x, mPickerPosition.y};
    }

    /**
     * 获取当前拾取点在原始图片中的坐标
     *
     * @return 原始图片坐标点
     */
    public PointF getPickerPositionInSource() {
        // Unrounded and unclamped, and null when no image or no view size is available.
        return displayToSourceCoordinates(mPickerPosition.x, mPickerPosition.y);
    }

    // ==================== Getter/Setter ====================
    public boolean isPickerVisible() {
        return mIsPickerVisible;
    }

    public Bitmap getPickerIconBitmap() {
        return mPickerIconBitmap;
    }

    public float getPickerIconSize() {
        return mPickerIconSize;
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        mColorPickListener = listener;
    }

    public void setOnPickerMoveListener(OnPickerMoveListener listener) {
        mPickerMoveListener = listener;
    }

    public Bitmap getSourceBitmap() {
        return mSourceBitmap;
    }

    public Bitmap getIconBitmap() {
        return mPickerIconBitmap;
    }

    public int getCurrentColor() {
        // Samples like getColorAtPickerPosition but needs no listener and returns transparent when
        // there is no image, no mapping or the lookup fails.
        if (mSourceBitmap == null) return Color.TRANSPARENT;

        try {
            PointF sourcePoint = displayToSourceCoordinates(
                    mPickerPosition.x,
                    mPickerPosition.y
            );

            if (sourcePoint == null) return Color.TRANSPARENT;

            int x = Math.round(sourcePoint.x);
            int y = Math.round(sourcePoint.y);

            x = Math.max(0, Math.min(mSourceBitmap.getWidth() - 1, x));
            y = Math.max(0, Math.min(mSourceBitmap.getHeight() - 1, y));

            return mSourceBitmap.getPixel(x, y);

        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * 获取显示区域（屏幕坐标）
     */
    public RectF getDisplayRect() {
        // A copy; with this layout it equals the view bounds.
        return new RectF(mDisplayRect);
    }

    /**
     * 获取原始图片在视图中的显示矩形
     */
    public RectF getImageDisplayRect() {
        if (mSourceBitmap == null) {
            return new RectF();
        }

        // Mapping the full image bounds gives its on-screen area, which can extend past the view,
        // e.g. (0,-100,400,300) in the 400x200 example.
        RectF imageRect = new RectF(0, 0, mSourceBitmap.getWidth(), mSourceBitmap.getHeight());

        mDisplayMatrix.mapRect(imageRect);

        return imageRect;
    }

    /**
     * 测量后更新显示区域，并在图标大小变化时重建图标
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mSourceBitmap != null) {
            // getWidth and getHeight still reflect the last layout here, not the size just
            // measured.
            updateDisplayRect();
        }

        // Retries an icon rebuild that failed because the icon size rounded to 0.
        if (mIconSizeChanged && mPickerIconDrawable != null) {
            createPickerIconBitmap();
        }
    }

    public void release() {
        // Also recycles bitmaps supplied through setSourceBitmap or a BitmapDrawable, so callers
        // must not use them after this call.
        if (mSourceBitmap != null && !mSourceBitmap.isRecycled()) {
            mSourceBitmap.recycle();
            mSourceBitmap = null;
        }

        if (mPickerIconBitmap != null && !mPickerIconBitmap.isRecycled()) {
            mPickerIconBitmap.recycle();
            mPickerIconBitmap = null;
        }
    }
}
