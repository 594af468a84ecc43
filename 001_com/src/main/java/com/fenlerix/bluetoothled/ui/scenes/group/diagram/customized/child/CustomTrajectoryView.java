/*
 * A freehand trajectory element drawn with one finger. While the shared drawing flag is set, touch
 * points are appended to a Path on a 5000 px placeholder surface. setEndTrajectory then crops the
 * view to the path's bounds, keeps the stroke where it was on screen, and samples the path every 4
 * px into points measured from the view center. Those frozen points can be exported as beans,
 * compared with a saved list, or rebuilt into a path by applySnapshotPoints. The path, the sampled
 * points and the custom size together decide whether the view still counts as an active drawing
 * surface.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;

import java.util.ArrayList;
import java.util.List;

public class CustomTrajectoryView extends BaseElementView {

    private Paint mPaint;
    /**
     * The base color is kept apart from the paint so that onDraw can apply the element alpha to it
     * fresh each frame instead of fading an already faded color.
     */
    private int mTrajectoryColor;
    private Path mPath;

    /**
     * 轨迹采样点：以视图中心为原点，由 path 按固定弧长采样得到。
     */
    private final ArrayList<float[]> mCenterRelativePoints = new ArrayList<>();
    /** 路径长度采样间距（px），沿 path 步进 */
    public static final float TRAJECTORY_SAMPLE_STEP_PX = 4f;
    /**
     * Placeholder size used while drawing. isActiveDrawingSurface treats both dimensions at 5000
     * or more as "still drawing"; setEndTrajectory and applySnapshotPoints replace them with the
     * real bounds.
     */
    private int mCustomWidth = 5000;
    private int mCustomHeight = 5000;

    public CustomTrajectoryView(Context context, String uuid) {
        super(context, uuid);
        init();
    }

    private void init() {
        mPath = new Path();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrajectoryColor = ContextCompat.getColor(mContext, R.color.newUiColor0088FF);
        mPaint.setColor(mTrajectoryColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The paint color is restored after drawing, so the paint keeps holding the unfaded color
        // between frames.
        int savedColor = mPaint.getColor();
        mPaint.setColor(applyElementAlpha(mTrajectoryColor));
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(savedColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the drawing flag is on, every event is consumed and its view-local coordinates go
        // straight into the path.
        if (mElementViewUtils.mCustomTrajectoryIsDragging) {
            // 画轨迹模式
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPath.moveTo(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mPath.lineTo(x, y);
                    invalidate();
                    break;
                // Lifting the finger adds nothing; the stroke is only cropped and sampled when
                // setEndTrajectory is called.
                case MotionEvent.ACTION_UP:
                    break;
            }
            return true;
        }
        // The flag is off, but the view has not been frozen yet, so returning false lets the event
        // reach views underneath.
        if (isActiveDrawingSurface()) {
            // 画线未结束时不处理事件
            return false;
        }

        // 结束模式
        // 未选中时：直接消费事件
        if (!isSelected()) {
            return true;
        }

        // 已选中后：单指、双指交给父类处理
        int pointerCount = event.getPointerCount();
        // One or two pointers go to the base class handling; three or more are swallowed below.
        if (pointerCount <= 2) {
            return super.onTouchEvent(event);
        }

        // 3指以上：吞掉
        return true;
    }

    /**
     * Only the path and points are cleared. The custom size stays as it is, so a view that was
     * already cropped does not count as an active surface again.
     */
    public void clearTrajectory() {
        mPath.reset();
        mCenterRelativePoints.clear();
        invalidate();
    }

    @Override
    public int getDesiredWidth() {
        return mCustomWidth;
    }

    @Override
    public int getDesiredHeight() {
        return mCustomHeight;
    }

    /**
     * Crops the placeholder surface down to the drawn stroke while keeping its position in the
     * parent, then freezes the sample points. An empty path leaves everything unchanged.
     */
    public void setEndTrajectory() {
        if (mPath.isEmpty()) {
            return;
        }

        RectF bounds = new RectF();
        mPath.computeBounds(bounds, true);

        float boundsWidth = bounds.width();
        float boundsHeight = bounds.height();
        // A single tap or a perfectly straight stroke has zero width or height. Clamping to 1
        // keeps the layout size and the sampling step from seeing zero.
        if (boundsWidth < 1f) boundsWidth = 1f;
        if (boundsHeight < 1f) boundsHeight = 1f;

        // Moves the path so that its bounding box starts at (0,0) in the cropped view.
        mPath.offset(-bounds.left, -bounds.top);

        int viewLeft = getLeft();
        int viewTop = getTop();
        float translationX = getTranslationX();
        float translationY = getTranslationY();
        // This is where the stroke's top-left corner sits in the parent. For example, left 100,
        // translation 20 and bounds.left 300 give 420.
        float leftInParent = viewLeft + translationX + bounds.left;
        float topInParent = viewTop + translationY + bounds.top;

        // The cast drops the fraction, so a width of 12.7 becomes 12.
        mCustomWidth = (int) boundsWidth;
        mCustomHeight = (int) boundsHeight;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = mCustomWidth;
            layoutParams.height = mCustomHeight;
            setLayoutParams(layoutParams);
        }

        int layoutLeft = getLeft();
        int layoutTop = getTop();
        // Translation is set to the gap between the stored parent position and the current layout
        // left. With layoutLeft 100 and leftInParent 420, translationX becomes 320, so the cropped
        // view starts where the stroke was.
        setTranslationX(leftInParent - layoutLeft);
        setTranslationY(topInParent - layoutTop);

        // 由裁剪后的路径采样中心相对点
        freezeCenterRelativePointsFromPath();

        requestLayout();
        invalidate();
    }

    public Path getTrajectoryPath() {
        return mPath;
    }

    public float getTrajectoryStrokeWidthPx() {
        return mPaint.getStrokeWidth();
    }

    /**
     * 轨迹线颜色的 RGB 十六进制（不含 A）
     */
    public String getTrajectoryColorHex() {
        // Masking drops the alpha byte, so 0x80123456 formats as "#123456".
        int rgbOnly = mTrajectoryColor & 0x00FFFFFF;
        return String.format("#%06X", rgbOnly);
    }

    public boolean hasFrozenCenterRelativePoints() {
        return !mCenterRelativePoints.isEmpty();
    }

    /**
     * 是否处于「画轨迹进行中」：尚未把点固定进 {@link #mCenterRelativePoints}，且宽高仍为占位大画布。
     */
    public boolean isActiveDrawingSurface() {
        // True only while no points are frozen and both sides are still at the 5000 placeholder
        // size.
        return !hasFrozenCenterRelativePoints()
                && mCustomWidth >= 5000
                && mCustomHeight >= 5000;
    }

    /**
     * 尚未冻结采样点时，用当前 Path 补一次采样。
     */
    public void ensureFrozenCenterRelativePoints() {
        if (mCenterRelativePoints.isEmpty() && !mPath.isEmpty()) {
            freezeCenterRelativePointsFromPath();
        }
    }

    /**
     * 导出以视图中心为原点的采样点
     */
    public List<DiagramCanvasElementJsonBean.DrawLinesChild.LocalPointsChild> exportCenterRelativePoints() {
        List<DiagramCanvasElementJsonBean.DrawLinesChild.LocalPointsChild> out = new ArrayList<>();
        for (float[] p : mCenterRelativePoints) {
            DiagramCanvasElementJsonBean.DrawLinesChild.LocalPointsChild bean =
                    new DiagramCanvasElementJsonBean.DrawLinesChild.LocalPointsChild();
            bean.setX((double) p[0]);
            bean.setY((double) p[1]);
            out.add(bean);
        }
        return out;
    }

    /**
     * 判断当前轨迹的冻结采样点是否与传入列表一致。
     */
    public boolean hasSameCenterRelativePoints(List<DiagramCanvasElementJsonBean.DrawLinesChild.LocalPointsChild> localPoints) {
        // A null or empty list matches only a view with no frozen points.
        if (localPoints == null || localPoints.isEmpty()) {
            return mCenterRelativePoints.isEmpty();
        }
        if (localPoints.size() != mCenterRelativePoints.size()) {
            return false;
        }
        for (int i = 0; i < localPoints.size(); i++) {
            DiagramCanvasElementJsonBean.DrawLinesChild.LocalPointsChild point = localPoints.get(i);
            if (point.getX() == null || point.getY() == null) {
                return false;
            }
            float[] current = mCenterRelativePoints.get(i);
            // Each axis may differ by up to 0.01, which absorbs the float-to-double round trip
            // made by exportCenterRelativePoints.
            if (Math.abs(current[0] - point.getX().floatValue()) > 0.01f
                    || Math.abs(current[1] - point.getY().floatValue()) > 0.01f) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按快照恢复线宽、中心位置、缩放、旋转、透明度与可见性。
     */
    public void applyCenterTransformFromSnapshot(
            @Nullable Double centerX,
            @Nullable Double centerY,
            float scale,
            float rotationZ,
            int colorValue,
            @Nullable Double scaleState,
            @Nullable Boolean layerVisible) {
        // A positive colorValue is used as the stroke width; zero or a negative value keeps the
        // current width.
        if (colorValue > 0) {
            mPaint.setStrokeWidth(colorValue);
        }
        if (centerX != null && centerY != null) {
            alignVisualCenterTo(centerX.floatValue(), centerY.floatValue());
        }
        setScaleX(scale);
        setScaleY(scale);
        setRotation(rotationZ);
        if (scaleState != null) {
            // The snapshot value is scaled to a 0–100 progress, so 0.35 becomes 35.
            setElementAlphaFromProgress((float) (scaleState * 100));
        }
        if (layerVisible != null) {
            setLayerVisible(layerVisible.booleanValue());
        }
        invalidate();
        if (mDesigner != null) {
            mDesigner.invalidateCanvasViewport();
        }
    }

    /**
     * 用快照中的中心相对点加上 offset 重建 path，并按包围盒调整视图大小与位置。
     */
    public void applySnapshotPoints(
            @Nullable List<DiagramCanvasElementJsonBean.DrawLinesChild.LocalPointsChild> localPoints,
            @Nullable Double offsetXCenter,
            @Nullable Double offsetYCenter,
            int strokeWidth) {
        // State is cleared before validation, so any early return leaves an empty path with no
        // points.
        mPath.reset();
        mCenterRelativePoints.clear();
        if (localPoints == null || localPoints.isEmpty()) {
            return;
        }
        if (offsetXCenter == null || offsetYCenter == null) {
            return;
        }
        // A stroke width that is not positive falls back to 2 px.
        mPaint.setStrokeWidth(strokeWidth > 0 ? strokeWidth : 2f);

        float offsetX = offsetXCenter.floatValue();
        float offsetY = offsetYCenter.floatValue();
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        boolean first = true;
        for (DiagramCanvasElementJsonBean.DrawLinesChild.LocalPointsChild item : localPoints) {
            // Points with a missing coordinate are skipped. The first valid point starts the path
            // and the later ones extend it.
            if (item.getX() == null || item.getY() == null) {
                continue;
            }
            float centerX = item.getX().floatValue();
            float centerY = item.getY().floatValue();
            mCenterRelativePoints.add(new float[]{centerX, centerY});

            // Absolute position is the center-relative point plus the offset. For example, (-10,5)
            // with offset (200,300) gives (190,305).
            float absoluteX = centerX + offsetX;
            float absoluteY = centerY + offsetY;
            minX = Math.min(minX, absoluteX);
            minY = Math.min(minY, absoluteY);
            maxX = Math.max(maxX, absoluteX);
            maxY = Math.max(maxY, absoluteY);

            if (first) {
                mPath.moveTo(absoluteX, absoluteY);
                first = false;
            } else {
                mPath.lineTo(absoluteX, absoluteY);
            }
        }

        // No point had both coordinates, so the partial state is dropped and nothing is drawn.
        if (first) {
            mCenterRelativePoints.clear();
            return;
        }

        // The bounds are taken in absolute space, then the path is shifted to the origin. For
        // example, x from 190 to 250.4 gives 60.4, and ceil makes the width 61.
        float boundsWidth = Math.max(1f, maxX - minX);
        float boundsHeight = Math.max(1f, maxY - minY);
        mPath.offset(-minX, -minY);
        mCustomWidth = (int) Math.ceil(boundsWidth);
        mCustomHeight = (int) Math.ceil(boundsHeight);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = mCustomWidth;
            layoutParams.height = mCustomHeight;
            setLayoutParams(layoutParams);
        }
        setX(minX);
        setY(minY);
        setTranslationX(0f);
        setTranslationY(0f);
        requestLayout();
        invalidate();
    }

    /**
     * 沿 path 按等弧长步进取点，转为以视图中心为原点的坐标。
     */
    private void freezeCenterRelativePointsFromPath() {
        mCenterRelativePoints.clear();
        // Nothing is sampled for an empty path or a non-positive size, and the list is left empty.
        if (mPath.isEmpty() || mCustomWidth <= 0 || mCustomHeight <= 0) {
            return;
        }
        float cx = mCustomWidth / 2f;
        float cy = mCustomHeight / 2f;
        // forceClosed is false, so no closing segment from the end back to the start is measured.
        PathMeasure pathMeasure = new PathMeasure(mPath, false);
        float length = pathMeasure.getLength();
        float[] pos = new float[2];
        // Samples are taken every 4 px of arc length, starting at 0. A length of 10 yields d = 0,
        // 4 and 8, so the tail past the last step is not sampled.
        for (float d = 0f; d <= length; d += TRAJECTORY_SAMPLE_STEP_PX) {
            // getPosTan returns false when the path has no contour to measure, which ends sampling
            // early.
            if (!pathMeasure.getPosTan(d, pos, null)) {
                break;
            }
            mCenterRelativePoints.add(new float[]{pos[0] - cx, pos[1] - cy});
        }
    }

    /**
     * 复制过来的新元素，把原元素的全部状态复制到这里
     */
    public void copyAllStateFrom(CustomTrajectoryView other) {
        // The path and size are copied by value, and each point array is duplicated so the two
        // views never share arrays.
        this.mPath.set(other.mPath);
        this.mCustomWidth = other.mCustomWidth;
        this.mCustomHeight = other.mCustomHeight;
        this.mPaint.setColor(other.mPaint.getColor());
        this.mPaint.setStrokeWidth(other.mPaint.getStrokeWidth());
        this.mCenterRelativePoints.clear();
        for (float[] pt : other.mCenterRelativePoints) {
            this.mCenterRelativePoints.add(new float[]{pt[0], pt[1]});
        }
        // When the source had no frozen points, they are resampled from the copied path and size
        // instead.
        if (this.mCenterRelativePoints.isEmpty()) {
            freezeCenterRelativePointsFromPath();
        }
    }
}
