/*
 * Shows an element bitmap on the diagram canvas and can add a light beam above it: a trapezoid
 * that rises from the view's top edge and fades to transparent. The beam shape rests on three
 * values: the front side, which equals the view width; the far side length; and the vertical beam
 * height. Every change to them goes through setLightBeamWidthAndSideLength, which clamps the
 * spread angle to 12–120 degrees before it stores the values and redraws. The beam can be set by
 * angle through setLightBeam, re-fitted when the size changes, or dragged by an icon at its
 * far-right corner while the element is selected and owns the gesture. The image starts as a blank
 * placeholder or a ready bitmap, and swapping in a new one keeps the element's visual center in
 * place.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base.BaseElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageLoader;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.StringUtil;

import skin.support.utils.SkinPreference;

public class ImageElementView extends BaseElementView {
    /**
     * Log tag; each constructor appends the view tag to it.
     */
    private String TAG = getClass().getSimpleName();
    private Bitmap mBitmap;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    /**
     * False while mBitmap is only the blank placeholder from the size constructor;
     * applyBitmapPreservingCenter sets it to true.
     */
    private boolean mImageLoaded;              // 是否已加载完成真实图片
    private String mImageUrl;                  // 元素素材原始 URL
    private String mLocalImagePath;            // 本地缓存文件路径
    /** 道具名称 */
    private String mPropName;

    // ---------- 光束（灯光）相关字段 ----------
    /** 灯光颜色 */
    private String mLightBeamColor = "#CCCCCC";
    /** 是否开启灯光 */
    private boolean mLightBeamOpen = false;
    /** 灯光前端中心点在View中x轴上的坐标 */
    private float mLightBeamCenterX = 0.0f;
    /** 灯光前端（紧贴元素顶部的一边） */
    private float mLightBeamFixedSideLength = 0.0f;
    /** 灯光后端（远离元素顶部的一边） */
    private float mLightBeamChangeSideLength = 500.0f;
    /** 灯光宽，也即灯光垂直高度 */
    private float mLightBeamWidth = 400;
    /**
     * Lower bound on the beam height while dragging, so pulling the icon down below it no longer
     * shrinks the beam.
     */
    private float mLightBeamMinWidth = 200;
    /** 灯光当前角度 */
    private float mLightBeamAngle = 60;
    /** 灯光最小角度 */
    private final float LIGHT_BEAM_MIN_ANGLE = 12;
    /** 灯光最大角度 */
    private final float LIGHT_BEAM_MAX_ANGLE = 120;
    /** 灯光画笔 */
    private Paint mLightBeamPaint;
    /** 画路径的Path对象 */
    private Path mLightBeamPath;
    /** 光束拖拽图标（按住图标拖拽调整光束尺寸） */
    private Drawable mLightBeamDragIcon;
    /** 光束拖拽图标默认尺寸(px) */
    private int mLightBeamDragIconSizePx;
    /**
     * Set once the default beam has been opened or the beam has been switched off, so that later
     * size changes never reopen it.
     */
    private boolean mDefaultLightBeamApplied;

    /**
     * Starts with a blank ARGB bitmap as a placeholder until a real image arrives through
     * loadImageAsync or setBitmap. Sizes below 1 are raised to 1 because Bitmap.createBitmap
     * rejects zero dimensions.
     */
    public ImageElementView(Context context, int width, int height, String viewTag, String bindDev, String propName) {
        super(context, viewTag, bindDev, propName);
        this.TAG = TAG + "_" + viewTag + "->";
        this.mPropName = propName;
        int validWidth = Math.max(1, width);
        int validHeight = Math.max(1, height);
        this.mBitmap = Bitmap.createBitmap(validWidth, validHeight, Bitmap.Config.ARGB_8888);
        this.mWidth = validWidth;
        this.mHeight = validHeight;
        this.mImageLoaded = false;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    /**
     * 构造函数（图片已加载）
     */
    public ImageElementView(Context context, Bitmap bitmap, String viewTag, String bindDev, String propName) {
        super(context, viewTag, bindDev, propName);
        this.TAG = TAG + "_" + viewTag + "->";
        this.mPropName = propName;
        // The bitmap is taken as the real image, so the caller must pass a non-null one, and
        // loadImageAsync will return at once.
        this.mBitmap = bitmap;
        this.mWidth = bitmap.getWidth();
        this.mHeight = bitmap.getHeight();
        this.mImageLoaded = true;
        printLog("图片元素初始化完成" + mWidth + "<->" + mHeight, true);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    /**
     * Creates the beam paint and path that every draw reuses. Picks the drag icon by skin: a blank
     * skin name gives the day icon, any other skin the night icon.
     */
    private void init(){
        // 光束画笔
        mLightBeamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLightBeamPaint.setColor(Color.parseColor(mLightBeamColor));
        mLightBeamPaint.setStyle(Paint.Style.FILL);
        mLightBeamPath = new Path();

        // 光束拖拽图标（按皮肤选择日间/夜间图标）
        if (StringUtil.isBlank(SkinPreference.getInstance().getSkinName())) {
            mLightBeamDragIcon = getContext().getDrawable(R.mipmap.b_icon_light_zoom);
        } else {
            mLightBeamDragIcon = getContext().getDrawable(R.mipmap.b_icon_light_zoom_night);
        }
        if (mLightBeamDragIcon != null) {
            // The icon size stays 0 when the drawable is missing, which shrinks the hit box to the
            // padding alone.
            mLightBeamDragIconSizePx = DisplayUtil.dp2px(mContext, 24);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 灯光前端贴元素顶部，宽度为元素宽度；后端向上延展
        mLightBeamFixedSideLength = w;
        // If the far side would be shorter than the new front side, it is set 100 px wider than
        // the view. For example, width 600 with the default 500 becomes 700, a spread of
        // 2*atan(100/800) ≈ 14.3 degrees.
        if (mLightBeamChangeSideLength < mLightBeamFixedSideLength) {
            mLightBeamChangeSideLength = w + 100;
        }
        // Re-clamped against the new front side; force makes it redraw even when the values come
        // out unchanged.
        setLightBeamWidthAndSideLength(mLightBeamWidth, mLightBeamChangeSideLength, true);
        maybeApplyDefaultLightBeam();
    }

    /**
     * Opens the beam once, with the current angle and colour, for views whose type equals the
     * light-prop literal. This happens only after a size is known (front side > 0), and only if
     * the beam is not open and has never been switched off.
     */
    private void maybeApplyDefaultLightBeam() {
        if (mDefaultLightBeamApplied || mLightBeamOpen) {
            return;
        }
        String viewType = getViewType();
        if (!TextUtils.equals(viewType, "灯光道具")) {
            return;
        }
        if (mLightBeamFixedSideLength <= 0) {
            return;
        }
        mDefaultLightBeamApplied = true;
        setLightBeam(true, mLightBeamAngle, mLightBeamColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // The paint's alpha is replaced by the element alpha only around this draw and then
            // restored, so the shared paint keeps its own alpha.
            int originalBitmapAlpha = mPaint.getAlpha();
            mPaint.setAlpha(getElementAlphaByte());
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            mPaint.setAlpha(originalBitmapAlpha);
        }
        // Drawn after the bitmap, so the beam lies on top of the image.
        if (mLightBeamOpen) {
            lightBeamDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        printLog("事件触发：" + event.getAction(),false);
        printLog("子View处理->",false);
        // Touches are consumed but ignored unless this element is selected, at most two pointers
        // are down, and the designer's intercepted child has this view's tag.
        if (!isSelected()) {
            return true;
        }
        int actionPointerCount = event.getPointerCount();
        if (actionPointerCount > 2) {
            return true;
        }
        if (mDesigner.mInterceptDownChildView != null
                && TextUtils.equals(mDesigner.mInterceptDownChildView.getViewTag(), viewTag)) {
            printLog(TAG + ": " + "当前是选中的View",false);
        }else {
            return true;
        }

        int actionMasked = event.getActionMasked();
        switch (actionMasked & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                printLog("ACTION_DOWN",false);
                setEventDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                setEventMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                printLog("ACTION_UP",false);
                // Up or cancel during a drag leaves adjust mode, records canvas history for the
                // gesture, and consumes the event without passing it to the base class.
                if (mLightBeamIsDragging) {
                    mLightBeamIsDragging = false;
                    printLog("退出光束调整模式",true);
                    commitCanvasHistoryAfterGesture();
                    return true;
                }
                break;
        }
        // Every other event reaches the base class as well, including the down and move events of
        // a beam drag.
        return super.onTouchEvent(event);
    }

    /**
     * A down on the drag icon (in view-local coordinates) starts beam adjust mode; any other down
     * changes nothing here.
     */
    private void setEventDown(MotionEvent event) {
        // 检测是否按下了拖拽图标
        if (isPointInLightBeamDragIconLocal(event.getX(), event.getY())) {
            printLog("进入光束调整模式",true);
            mLightBeamIsDragging = true;
            return;
        }
    }

    private void setEventMove(MotionEvent event) {
        if (mLightBeamIsDragging) {
            // 更新灯光尺寸
            updateLightBeamFromDragPoint(event.getX(), event.getY());
            return;
        }
    }

    /**
     * The touch point is taken as the far-right corner of the beam. Its height above the top edge
     * becomes the beam height (at least mLightBeamMinWidth), and twice its offset from center
     * becomes the far side. In a 200 px view, the point (350, -300) gives height 300 and far side
     * 500, about 53 degrees.
     */
    private void updateLightBeamFromDragPoint(float x, float y) {
        float centerX = getWidth() / 2f;
        float offsetX = x - centerX;
        setLightBeamWidthAndSideLength(Math.max(mLightBeamMinWidth, -y), offsetX * 2f, false);
        invalidate();
    }

    /**
     * Tests a box around the icon center at (center + far side/2, -beam height) in view-local
     * coordinates, widened by 6dp on each side; returns false whenever the beam is off.
     */
    private boolean isPointInLightBeamDragIconLocal(float x, float y) {
        if (!mLightBeamOpen) {
            return false;
        }
        float hitPadding = DisplayUtil.dp2px(mContext, 6);
        float centerX = getWidth() / 2f;
        float backY = -mLightBeamWidth;
        float changeCenterX = centerX + mLightBeamChangeSideLength / 2f;
        float half = mLightBeamDragIconSizePx / 2f;
        return x >= changeCenterX - half - hitPadding && x <= changeCenterX + half + hitPadding
                && y >= backY - half - hitPadding && y <= backY + half + hitPadding;
    }

    /**
     * 画布灯光绘制（透明渐变路径）
     */
    private void lightBeamDraw(Canvas canvas) {
        int width = getWidth();
        float centerX = (width + 0f) / 2;
        mLightBeamCenterX = centerX;

        // The far edge is centered on the view at y = -beam height, above the view, while the
        // front edge spans the full view width at y = 0.
        float fixedStart = centerX - (mLightBeamChangeSideLength / 2f);
        float fixedEnd = centerX + (mLightBeamChangeSideLength / 2f);
        float changeY = 0 - mLightBeamWidth;

        // The angle is recomputed from the shape on every draw, so getLightBeamAngle() reports the
        // clamped shape rather than the value last passed to setLightBeam.
        mLightBeamAngle = getLightBeamAngle(mLightBeamWidth, mLightBeamChangeSideLength);
        printLog("光束显示角度：" + mLightBeamAngle,false);

        int beamColorInt = Color.parseColor(mLightBeamColor);
        // The gradient runs from the beam colour at alpha 153 on the top edge to fully transparent
        // at the far edge, with both ends scaled by the element alpha; CLAMP holds the end colours
        // beyond that span.
        int beamColorBegin = applyElementAlpha(Color.argb(153, Color.red(beamColorInt), Color.green(beamColorInt), Color.blue(beamColorInt)));
        int beamColorEnd = applyElementAlpha(Color.argb(0, Color.red(beamColorInt), Color.green(beamColorInt), Color.blue(beamColorInt)));
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, changeY, beamColorBegin, beamColorEnd, Shader.TileMode.CLAMP);
        mLightBeamPaint.setShader(linearGradient);
        mLightBeamPath.reset();
        mLightBeamPath.moveTo(0, 0);
        mLightBeamPath.lineTo(width, 0);
        mLightBeamPath.lineTo(fixedEnd, changeY);
        mLightBeamPath.lineTo(fixedStart, changeY);
        mLightBeamPath.close();
        canvas.drawPath(mLightBeamPath, mLightBeamPaint);

        // 绘制灯光拖拽图标
        if (mSelected && mLightBeamDragIcon != null) {
            int iconWidth = this.mLightBeamDragIconSizePx;
            int iconHeight = this.mLightBeamDragIconSizePx;
            int iconLeft = (int) (fixedEnd - iconWidth / 2f);
            int iconTop = (int) (changeY - iconHeight / 2f);
            mLightBeamDragIcon.setBounds(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
            applyElementAlphaToDrawable(mLightBeamDragIcon);
            mLightBeamDragIcon.draw(canvas);
        }
    }

    /**
     * 判断画布点(x,y)是否在灯光拖拽图标上
     */
    public boolean isPointInLightBeamDragIcon(float x, float y) {
        if (!mLightBeamOpen) {
            return false;
        }
        // Uses the same box as the local test but with 8dp padding. Here x and y are canvas
        // coordinates, handed to isCanvasPointInLocalRect together with the local rectangle.
        float hitPadding = DisplayUtil.dp2px(mContext, 8);
        float centerX = getWidth() / 2f;
        float backY = -mLightBeamWidth;
        float changeCenterX = centerX + mLightBeamChangeSideLength / 2f;
        float half = mLightBeamDragIconSizePx / 2f;
        return isCanvasPointInLocalRect(x, y, changeCenterX - half, backY - half, changeCenterX + half, backY + half, hitPadding);
    }

    @Override
    public boolean isExtendedControlAt(float x, float y) {
        // Counts the beam drag icon as a control of this element, in addition to whatever the base
        // class reports.
        return super.isExtendedControlAt(x, y) || isPointInLightBeamDragIcon(x, y);
    }

    /**
     * 角度限制：角度超出范围时，按临界角度重新计算后端长度
     * @param width 灯光高度
     * @param bottomLength 灯光后端长度
     * @return 限制后的 {灯光高度, 灯光后端长度}
     */
    private float[] clampLightBeamAngle(float width, float bottomLength) {
        // 判断角度是否在有效范围内，取临界值
        float currentAngle = getLightBeamAngle(width, bottomLength);
        printLog("限制角度：" + currentAngle,false);
        // An angle in range returns the input unchanged. Otherwise the far side is rebuilt from
        // the nearer limit and the height is kept. For example, front 100, height 300 and far side
        // 80 give a negative angle, which clamps to 12 degrees: 100 + 600*tan(6°) ≈ 163.1.
        if (currentAngle >= LIGHT_BEAM_MIN_ANGLE && currentAngle <= LIGHT_BEAM_MAX_ANGLE) {
            return new float[]{width, bottomLength};
        }
        float limitAngle = currentAngle < LIGHT_BEAM_MIN_ANGLE ? LIGHT_BEAM_MIN_ANGLE : LIGHT_BEAM_MAX_ANGLE;
        float halfLimitRadians = (float) Math.toRadians(limitAngle / 2.0);
        float fixedLimitBottom = mLightBeamFixedSideLength + 2f * width * (float) Math.tan(halfLimitRadians);
        // The far side never drops below 50 px, even if the limit formula gives less.
        fixedLimitBottom = Math.max(50f, fixedLimitBottom);
        return new float[]{width, fixedLimitBottom};
    }

    /**
     * 根据灯光高度和后端长度计算角度
     * @param width 灯光高度
     * @param bottomLength 灯光后端长度
     * @return 计算后的灯光角度
     */
    private float getLightBeamAngle(float width, float bottomLength) {
        // (far side − front side) / (2 * height) is the tangent of half the spread, so the
        // half-angle is doubled. Front 100, height 400 and far side 500 give 2*atan(0.5) ≈ 53.1
        // degrees; a far side shorter than the front gives a negative angle.
        return (float) Math.toDegrees((float) Math.atan2(bottomLength - mLightBeamFixedSideLength, 2f * width)) * 2f;
    }

    /**
     * 根据高度和边长计算角度
     * @param heightPx 灯的当前高度
     * @param sideLength 边长
     * @return 角度（度）
     */
    private float getCurrentAngle(float heightPx, float sideLength) {
        return (float) Math.toDegrees(Math.atan2(heightPx * 0.5f, sideLength)) * 2f;
    }

    /**
     * The only write path for beam height and far side: values are clamped first, and without
     * force an unchanged clamped pair returns without a redraw.
     */
    private void setLightBeamWidthAndSideLength(float width, float bottomLength, boolean force) {
        float[] clampedValues = clampLightBeamAngle(width, bottomLength);
        if (!force && mLightBeamWidth == clampedValues[0] && mLightBeamChangeSideLength == clampedValues[1]) {
            return;
        }
        mLightBeamWidth = clampedValues[0];
        mLightBeamChangeSideLength = clampedValues[1];
        invalidate();
    }

    /**
     * 设置灯光后端长度
     * @param bottomLength 灯的后端长度
     */
    public void setLightBeamChangeSideLength(float bottomLength) {
        // Forced, so the new length is clamped and redrawn even if it equals the stored value.
        setLightBeamWidthAndSideLength(mLightBeamWidth, bottomLength, true);
    }

    /**
     * 设置灯光宽
     * @param widthPx 灯的宽（px）
     */
    public void setLightBeamWidth(float widthPx) {
        // Forced for the same reason; the far side is re-clamped against the new height.
        setLightBeamWidthAndSideLength(widthPx, mLightBeamChangeSideLength, true);
    }

    /**
     * 获取当前灯光角度
     * @return 灯光最新角度
     */
    public float getLightBeamAngle() {
        return mLightBeamAngle;
    }

    /**
     * 获取灯光是否打开
     */
    public boolean getLightBeamOpen() {
        return mLightBeamOpen;
    }

    /**
     * 获取灯光颜色值（hex）
     */
    public String getLightBeamColor() {
        return mLightBeamColor;
    }

    /**
     * 设置当前灯光的状态
     * @param open 是否开启
     * @param angle 角度
     * @param color hex格式：#FFFFFF
     */
    public void setLightBeam(boolean open, float angle, String color) {
        // Switching the beam off marks the default as applied, so a later size change will not
        // reopen it.
        mLightBeamOpen = open;
        if (!open) {
            mDefaultLightBeamApplied = true;
        }
        // The angle is stored as passed, even when the beam is off; drawing an open beam replaces
        // it with the angle of the clamped shape.
        mLightBeamAngle = angle;
        mLightBeamColor = color;
        // The colour must be a string Color.parseColor accepts, such as #FFFFFF.
        mLightBeamPaint.setColor(Color.parseColor(color));
        if (open) {
            // The angle is clamped to 12–120 degrees, then the far side is derived as front +
            // 2*height*tan(angle/2) using the current height. Front 100, height 400 and 60 degrees
            // give 100 + 800*0.577 ≈ 561.9.
            float limitAngle = Math.min(LIGHT_BEAM_MAX_ANGLE, Math.max(LIGHT_BEAM_MIN_ANGLE, angle));
            float halfLimitRadians = (float) Math.toRadians(limitAngle / 2.0);
            float newChangeSideLength = mLightBeamFixedSideLength + 2f * mLightBeamWidth * (float) Math.tan(halfLimitRadians);
            setLightBeamWidthAndSideLength(mLightBeamWidth, newChangeSideLength, true);
        } else {
            invalidate();
        }
    }

    /**
     * 获取灯光高度
     * @return 灯光高度
     */
    public float getLightBeamWidth() {
        return mLightBeamWidth;
    }

    /**
     * 获取灯光后端长度
     * @return 灯光后端长度
     */
    public float getLightBeamChangeSideLength() {
        return mLightBeamChangeSideLength;
    }

    @Override
    public int getDesiredWidth() {
        // The desired size is the current bitmap size, placeholder or loaded.
        return mWidth;
    }

    @Override
    public int getDesiredHeight() {
        return mHeight;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public boolean isImageLoaded() {
        return mImageLoaded;
    }

    /**
     * 用新 Bitmap 替换显示图片，并保持可视中心不变。
     */
    public void setBitmap(Bitmap newBitmap) {
        applyBitmapPreservingCenter(newBitmap);
    }

    /**
     * 应用新图片时保持可视中心不变。
     */
    public void applyBitmapPreservingCenter(Bitmap newBitmap) {
        // A null or recycled bitmap is ignored and the current image stays.
        if (newBitmap == null || newBitmap.isRecycled()) {
            return;
        }
        // The visual center is captured before the swap, because the new size changes the bounds
        // it is measured from.
        float visualCenterX = getVisualBounds().centerX();
        float visualCenterY = getVisualBounds().centerY();
        mBitmap = newBitmap;
        mWidth = newBitmap.getWidth();
        mHeight = newBitmap.getHeight();
        mImageLoaded = true;
        // When layout params exist they are resized to the new bitmap before layout is requested.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = mWidth;
            lp.height = mHeight;
            setLayoutParams(lp);
        }
        requestLayout();
        // Realignment is posted so it runs on a later main-thread turn, after the layout request,
        // and the designer viewport is refreshed after it.
        post(() -> {
            alignVisualCenterTo(visualCenterX, visualCenterY);
            invalidate();
            if (mDesigner != null) {
                mDesigner.invalidateCanvasViewport();
            }
        });
    }

    /**
     * 异步加载元素位图，加载成功后回调 onLoaded。
     */
    public void loadImageAsync(Context context, String cachePath, Runnable onLoaded) {
        // When a real image is already present, onLoaded runs at once; otherwise the loader is
        // given mImageUrl and mLocalImagePath.
        if (mImageLoaded && mBitmap != null && !isPlaceholderBitmap()) {
            if (onLoaded != null) {
                onLoaded.run();
            }
            return;
        }
        DiagramCanvasImageLoader.loadElementBitmap(context, mImageUrl, mLocalImagePath, cachePath,
                new DiagramCanvasImageLoader.BitmapLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, String resolvedCachePath) {
                        // A non-empty resolved cache path replaces the stored local path, so later
                        // loads and copies use it.
                        if (!TextUtils.isEmpty(resolvedCachePath)) {
                            mLocalImagePath = resolvedCachePath;
                        }
                        applyBitmapPreservingCenter(bitmap);
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * True only for the blank bitmap created before any real image has been applied.
     */
    private boolean isPlaceholderBitmap() {
        return mBitmap != null && !mImageLoaded;
    }

    /**
     * 获取图片元素的图片URL
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * 获取本地缓存文件路径
     */
    public String getLocalImagePath() {
        return mLocalImagePath;
    }

    /**
     * 获取道具名称
     */
    public String getPropName() {
        return mPropName;
    }

    public void setPropName(String propName) {
        // An empty or null name is ignored and the current name is kept.
        if (!TextUtils.isEmpty(propName)) {
            this.mPropName = propName;
        }
    }

    /**
     * 设置素材来源（URL 与本地路径）。
     */
    public void setImageSource(String imageUrl, String localPath) {
        this.mImageUrl = imageUrl;
        this.mLocalImagePath = localPath;
    }

    /**
     * 从另一个图片元素复制完整状态。
     * 包括图片来源（URL + 本地缓存）、道具名称、灯光状态（开关/角度/颜色/宽度/长度）。
     */
    public void copyAllStateFrom(ImageElementView src) {
        // An open source beam is first opened at its angle, then its height and far side are
        // applied. Each step is clamped against this view's own front side, so a target of a
        // different width can end with other values.
        setImageSource(src.getImageUrl(), src.getLocalImagePath());
        setPropName(src.getPropName());
        if (src.getLightBeamOpen()) {
            setLightBeam(true, src.getLightBeamAngle(), src.getLightBeamColor());
            setLightBeamWidth(src.getLightBeamWidth());
            setLightBeamChangeSideLength(src.getLightBeamChangeSideLength());
        } else {
            // When the source beam is off, only the open flag, angle and colour are copied; height
            // and far side stay as they were.
            setLightBeam(false, src.getLightBeamAngle(), src.getLightBeamColor());
        }
    }

}
