/*
 * Defines an abstract base for diagram elements on a designer canvas. Each element draws a dashed
 * selection border, a rotate/scale handle at its bottom-right corner and an optional name label to
 * its right, tinting each with its own element alpha. Touches go from dispatchTouchEvent, which
 * sets the designer's isInterceptMove flag once a finger has moved far enough, into onTouchEvent,
 * which runs either handle mode (rotate and scale about the view centre in screen coordinates) or
 * drag mode (translation divided by the parent's scale). When a gesture ends, the element reports
 * to the DesignerViewGroup bound by setDesignerParent, which must happen before touches arrive.
 * Shared scale-then-rotate matrix helpers map between local and canvas coordinates for bounds and
 * hit tests.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramScaleHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.ElementViewUtils;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import skin.support.utils.SkinPreference;

/**
 * description ：自定义元素控件-基类
 */
public abstract class BaseElementView extends View {
    /**
     * Border colours picked by skin: the first when the SkinPreference skin name is blank, the
     * second otherwise; selectBorder re-tints the chosen one with the element alpha on every draw.
     */
    private final static int BORDER_COLOR_B = Color.parseColor("#0088FF");
    private final static int BORDER_COLOR_H = Color.parseColor("#FFFFFF");
    /**
     * Local position of the latest ACTION_DOWN, the origin from which dispatchTouchEvent measures
     * finger travel before dragging is allowed.
     */
    public float mInterceptTouchX;
    public float mInterceptTouchY;

    /**
     * Extended in the constructor with the view tag, so every log line names the element it came
     * from.
     */
    private String TAG = this.getClass().getSimpleName();

    public Context mContext;
    private Paint mBorderPaint; //选中时显示的虚线边框
    private Drawable mRotateIcon; //旋转缩放图标
    private int mRotateIconSizePx;
    public String viewTag;
    public String viewType;
    protected String mViewName;
    /**
     * Label style defaults; setViewNameStyle replaces them, and the colour string is parsed again
     * on each draw.
     */
    private float mViewNameTextSizeSp = 12f;
    private String mViewNameColor = "#FF8E8E93";
    private TextPaint mViewNamePaint;
    private int mViewNameMarginPx;
    /**
     * Drives whether onDraw paints the dashed border and the handle.
     */
    public boolean mSelected = false;//选中
    /**
     * Set when one of two fingers lifts, so the next single-finger move re-bases the drag instead
     * of jumping by the distance travelled under two fingers.
     */
    private boolean mNeedResetDragStart = false; // 是否需要重新初始化
    /**
     * True from an ACTION_DOWN on the handle until the matching up or cancel; while set, moves
     * rotate and scale instead of translating.
     */
    private boolean mTransforming = false; //是否进入修改模式
    /**
     * At 1.0 the scale factor equals the ratio of current to starting finger distance.
     */
    private static final float SCALE_SENSITIVITY = 1.0f; // 缩放灵敏度

    /**
     * Scale limits shared by the handle, setElementScale and the progress conversions.
     */
    public static final float ELEMENT_SCALE_MIN = 0.5f;
    public static final float ELEMENT_SCALE_MAX = 3.0f;
    public static final float ELEMENT_SCALE_BASE = 1.0f;

    /**
     * Opacity multiplier applied by hand to paints and drawables when drawing; the view's own
     * alpha is left at 1.
     */
    private float mElementAlpha = 1.0f;

    private boolean mLayerVisible = true;

    /**
     * While true, down and move are ignored here, and the next up or cancel clears it and commits
     * canvas history.
     */
    public boolean mLightBeamIsDragging = false;
    /** 本次 ACTION_DOWN 后是否已插入过平移位移，用于抬起时写入历史 */
    private boolean mGestureMoved = false;
    private float mDragStartX, mDragStartY;//进入拖拽状态时，手指在屏幕上的坐标
    private float mCenterScreenX, mCenterScreenY; // 屏幕坐标系中的中心点
    private float mDragStartTransX, mDragStartTransY;//进入拖拽状态时，控件位置
    private float mStartDistance, mStartAngle; // 进入旋转模式时，手指到中心点的距离和角度
    private float mInitialScaleX, mInitialScaleY; // 初始缩放比例
    private float mInitialRotation; // 初始旋转角度
    private float mLastAngle; // 上一次记录的角度
    private float mTotalAngleDelta; // 累计旋转角度偏移

    /**
     * Reused on every call to avoid allocation; getVisualBounds returns the shared RectF, so a
     * caller that keeps it must copy it before the next call overwrites it.
     */
    private final RectF mVisualBoundsReuse = new RectF();
    private final RectF mCanvasHitBoundsReuse = new RectF();
    private final Matrix mVisualBoundsMatrix = new Matrix();
    private final float[] mCanvasHitPointReuse = new float[2];

    /**
     * Convenience constructors pass null for whichever of type and name they omit.
     */
    public BaseElementView(Context context, String viewTag) {
        this(context, viewTag, null, null);
    }

    public BaseElementView(Context context, String viewTag, String viewName) {
        this(context, viewTag, null, viewName);
    }

    public String getViewTag() {
        return viewTag;
    }

    public String getViewType() {
        return viewType;
    }

    /**
     * Fields are assigned before init because init reads mContext and the label needs mViewName.
     */
    public BaseElementView(Context context, String viewTag, String viewType, String viewName) {
        super(context);
        this.mContext = context;
        this.viewTag = viewTag;
        this.viewType = viewType;
        this.mViewName = viewName;
        // For example, a subclass with simple name N and tag t logs under "N_t->".
        TAG = TAG + "_" + viewTag + "->";
        init();
    }

    /**
     * Bound through setDesignerParent; touch handling reads it without a null check, unlike the
     * notify calls elsewhere.
     */
    public DesignerViewGroup mDesigner;// 父控件
    public ElementViewUtils mElementViewUtils;//当前父容器的工具类

    private void init() {
        // Starts with the shared utils instance; setDesignerParent swaps in the designer's own.
        mElementViewUtils = ElementViewUtils.getInstance();

        mBorderPaint = new Paint();

        if (StringUtil.isBlank(SkinPreference.getInstance().getSkinName())) {
            mBorderPaint.setColor(BORDER_COLOR_B);
        } else {
            mBorderPaint.setColor(BORDER_COLOR_H);
        }
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(DisplayUtil.dp2px(mContext, 1.5f)); // 设置边框宽度
        // 15 px dash, 15 px gap, starting at phase 0.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{15, 15}, 0);
        mBorderPaint.setPathEffect(pathEffect);

        if (StringUtil.isBlank(SkinPreference.getInstance().getSkinName())) {
            mRotateIcon = getContext().getDrawable(R.mipmap.b_icon_zoom_rotate);
        } else {
            mRotateIcon = getContext().getDrawable(R.mipmap.b_icon_zoom_rotate_night);
        }
        // The icon size stays 0 if the drawable fails to load, so the handle hit tests then cover
        // only their tolerance band around the corner.
        if (mRotateIcon != null) {
            mRotateIconSizePx = DisplayUtil.dp2px(mContext, 24);
        }
        mViewNamePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mViewNamePaint.setColor(Color.parseColor(mViewNameColor));
        mViewNamePaint.setTextSize(DisplayUtil.sp2px(mContext, mViewNameTextSizeSp));
        mViewNameMarginPx = DisplayUtil.dp2px(mContext, 4);
        // Keeps the view alpha at full opacity; transparency is handled through mElementAlpha
        // instead.
        setAlpha(ELEMENT_SCALE_BASE);
    }

    public float getElementAlpha() {
        return mElementAlpha;
    }

    protected int getElementAlphaByte() {
        // Converts the 0–1 multiplier to the 0–255 drawable range, e.g. 0.5 gives round(127.5) =
        // 128.
        return Math.round(mElementAlpha * 255f);
    }

    protected int applyElementAlpha(int color) {
        // Scales only the colour's existing alpha, e.g. alpha 200 with element alpha 0.5 becomes
        // 100, leaving RGB unchanged.
        int alpha = Math.round(Color.alpha(color) * mElementAlpha);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    protected void applyElementAlphaToDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setAlpha(getElementAlphaByte());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 将 Pivot 点设置为视图的中心
        setPivotX(w / 2f);
        setPivotY(h / 2f);
    }

    public boolean isLayerVisible() {
        return mLayerVisible;
    }

    public void setLayerVisible(boolean layerVisible) {
        // Acts only on a real change; INVISIBLE keeps the layout slot while hiding, and the
        // designer viewport is redrawn.
        if (mLayerVisible != layerVisible) {
            mLayerVisible = layerVisible;
            setVisibility(layerVisible ? View.VISIBLE : View.INVISIBLE);
            if (mDesigner != null) {
                mDesigner.invalidateCanvasViewport();
            }
        }
    }

    /**
     * 绘制边框
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn before the label, so the label sits on top.
        if (mSelected) {
            selectBorder(canvas);
        }
        drawViewNameLabel(canvas);
    }

    private void drawViewNameLabel(Canvas canvas) {
        if (TextUtils.isEmpty(mViewName)) {
            return;
        }

        // The label sits outside the view bounds, a margin to the right; the baseline centres the
        // text vertically, e.g. height 100, ascent -28, descent 8 gives y = 50 + 10 = 60.
        float x = getWidth() + mViewNameMarginPx;
        Paint.FontMetrics fm = mViewNamePaint.getFontMetrics();
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;

        // The tinted colour is swapped in only for this draw, so the stored colour stays untinted
        // for the next frame.
        int originalColor = mViewNamePaint.getColor();
        mViewNamePaint.setColor(applyElementAlpha(Color.parseColor(mViewNameColor)));
        canvas.drawText(mViewName, x, y, mViewNamePaint);
        mViewNamePaint.setColor(originalColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        printLog("dispatchTouchEvent=" + ev.toString(), false);
        // Each gesture starts with dragging blocked; it is unblocked only after the finger moves
        // more than 35 px from the down point, so small jitter on a tap does not shift the
        // element.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInterceptTouchX = ev.getX();
            mInterceptTouchY = ev.getY();
            mDesigner.isInterceptMove = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float curX = ev.getX();
            float curY = ev.getY();
            float dis = (float) Math.hypot(curX - mInterceptTouchX, curY - mInterceptTouchY);
            if (dis > 35f) {
                mDesigner.isInterceptMove = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        printLog("子View处理->", false);

        printLog(TAG + ": 当前是选中的View", false);
        // Consumes every event; the branch chosen at ACTION_DOWN decides how later moves are read.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                printLog("ACTION_DOWN", false);
                setEventDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                setEventMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                printLog("ACTION_UP", false);
                // Light-beam mode is checked first, so such a gesture neither clamps nor touches
                // transform state.
                if (mLightBeamIsDragging) {
                    mLightBeamIsDragging = false;
                    printLog("退出光束调整模式", true);
                    commitCanvasHistoryAfterGesture();
                    break;
                }

                // Ending handle mode hands interception back to the parent and sends an immediate
                // scale notification; this branch neither clamps nor commits history.
                if (mTransforming) {
                    mTransforming = false;
                    // 恢复父视图自由触摸
                    getParent().requestDisallowInterceptTouchEvent(false);
                    printLog("退出缩放/旋转模式", false);
                    if (mDesigner != null) {
                        mDesigner.notifyElementScaleChangedNow(this);
                    }
                    break;
                }

                // After a drag the element is pulled back inside the canvas, and history is
                // committed only if some move actually translated it.
                clampViewInsideCanvas();
                if (mGestureMoved) {
                    commitCanvasHistoryAfterGesture();
                    mGestureMoved = false;
                }
                break;

            // Two pointers at the time of lifting means one finger stays down; that finger's next
            // move re-bases the drag.
            case MotionEvent.ACTION_POINTER_UP:
                // 多点触控结束时，重置拖拽起点
                if (ev.getPointerCount() == 2 && !mTransforming) {
                    mNeedResetDragStart = true;
                }
                printLog("ACTION_POINTER_UP", false);
                break;
        }
        return true; //子View自己处理，同时这样可避免事件穿透到下方的图层
    }

    /**
     * 记录初始手指坐标，也是拖拽的初始坐标点
     *
     * @param ev 手势事件
     */
    private void setEventDown(MotionEvent ev) {
        // Cleared first, so a gesture with no translating move does not commit history on release.
        mGestureMoved = false;
        if (mLightBeamIsDragging) {
            return;
        }
        float touchX = ev.getX();
        float touchY = ev.getY();

        // 判断是否点击在旋转区域
        if (isPointInRotateIconLocal(touchX, touchY)) {
            printLog("进入进入缩放/旋转模式 ACTION_DOWN", false);
            mTransforming = true;
            // 初始值
            float centerLocalX = getWidth() * 0.5f;
            float centerLocalY = getHeight() * 0.5f;

            // getMatrix applies this view's translation, scale and rotation, turning the local
            // centre into a point in parent coordinates.
            float[] pt = new float[]{centerLocalX, centerLocalY};
            getMatrix().mapPoints(pt); // 转到父布局坐标

            View parent = (View) getParent();
            int[] parentScreenPos = new int[2];
            // 获取父控件在屏幕坐标系中的位置
            parent.getLocationOnScreen(parentScreenPos);
            // 获取父控件的缩放比例
            float parentScaleX = parent.getScaleX();
            float parentScaleY = parent.getScaleY();
            // 计算中心点在屏幕坐标系中的位置 (由手势引入的父控件缩放导致的偏差)
            // [中心点相对于父布局的X坐标 * 父布局的X缩放比例 + 父控件在屏幕上的X坐标]
            mCenterScreenX = parentScreenPos[0] + pt[0] * parentScaleX;
            mCenterScreenY = parentScreenPos[1] + pt[1] * parentScaleY;

            // 计算当前点击点到中心点的初始距离和角度
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            float dx = rawX - mCenterScreenX;
            float dy = rawY - mCenterScreenY;
            // Baseline finger distance and angle in degrees (atan2 range, -180 to 180) that later
            // moves are compared against.
            mStartDistance = (float) Math.hypot(dx, dy);
            mStartAngle = (float) Math.toDegrees(Math.atan2(dy, dx));

            // 初始化变换状态
            mLastAngle = mStartAngle;
            mTotalAngleDelta = 0;
            mInitialScaleX = getScaleX();
            mInitialScaleY = getScaleY();
            mInitialRotation = getRotation();

            // 进入修改模式时，禁止父布局拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            printLog("进入平移模式 ACTION_DOWN", false);
            // Drag origin is kept in raw screen coordinates together with the translation at that
            // moment.
            mDragStartX = ev.getRawX();
            mDragStartY = ev.getRawY();
            mDragStartTransX = getTranslationX();
            mDragStartTransY = getTranslationY();
            mNeedResetDragStart = false;
        }
    }

    /**
     * 处理拖拽、缩放和旋转
     * @param ev 手势事件
     */
    private void setEventMove(MotionEvent ev) {
        if (mLightBeamIsDragging) {
            return;
        }

        // Outside handle mode, moves translate only once dispatchTouchEvent has unblocked
        // dragging.
        if (mTransforming) {
            // 处理缩放和旋转
            setRotationScale(ev);
        } else if (mDesigner.isInterceptMove) {
            //平移
            setTranslationXY(ev);
        }
    }

    /**
     * The size progress bar is offered exactly when handle scaling is.
     */
    public boolean supportsSizeProgressBar() {
        return supportsHandleScale();
    }

    /**
     * 拖拽控件，缩放和旋转
     *
     * @param ev 手势事件
     */
    private void setRotationScale(MotionEvent ev) {
        // 实时获取手指坐标和距离
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        float dx = rawX - mCenterScreenX;
        float dy = rawY - mCenterScreenY;
        float currentDistance = (float) Math.hypot(dx, dy);
        float currentAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (supportsHandleScale()) {
            // 缩放
            float scaleFactor = 1 + (currentDistance / mStartDistance - 1) * SCALE_SENSITIVITY;

            // 应用缩放（最小0.5倍，最大3倍，防止无限缩放）
            float newScaleX = mInitialScaleX * scaleFactor;
            float newScaleY = mInitialScaleY * scaleFactor;
            // X and Y are clamped separately, so unequal starting scales can end at different
            // values.
            newScaleX = Math.min(ELEMENT_SCALE_MAX, Math.max(ELEMENT_SCALE_MIN, newScaleX));
            newScaleY = Math.min(ELEMENT_SCALE_MAX, Math.max(ELEMENT_SCALE_MIN, newScaleY));

            setScaleX(newScaleX);
            setScaleY(newScaleY);
            if (mDesigner != null) {
                mDesigner.notifyElementScaleChanged(this);
            }
        }

        //  旋转计算
        float deltaAngle = currentAngle - mLastAngle;

        // 角度连续性处理（避免从179°直接跳到-180°）
        if (deltaAngle > 180) {
            deltaAngle -= 360;
        } else if (deltaAngle < -180) {
            deltaAngle += 360;
        }

        // Accumulating deltas lets rotation go past ±180 and keep turning smoothly.
        mTotalAngleDelta += deltaAngle;
        mLastAngle = currentAngle;

        float angleDelta = mInitialRotation + mTotalAngleDelta;
        // Snaps to 0 within 1° of a full turn either way, e.g. 359.5 or -359.5 becomes 0; values
        // further out are left as they are.
        if (Math.abs(Math.abs(angleDelta) - 360) < 1) {
            angleDelta = 0;
        }

        printLog("旋转模式:<->" + currentAngle + "<->" + mTotalAngleDelta + "<->" + angleDelta, false);

        setRotation(angleDelta);
        if (mDesigner != null) {
            mDesigner.invalidateCanvasViewport();
        }

    }

    /**
     * 拖拽控件
     *
     * @param ev 手势事件
     */
    private void setTranslationXY(MotionEvent ev) {
        // Moves are ignored while two or more fingers are down, which keeps a two-finger gesture
        // from dragging the element.
        if (ev.getPointerCount() < 2) {
            if (mNeedResetDragStart) {
                // 多点抬起后重置拖拽起点
                mDragStartX = ev.getRawX();
                mDragStartY = ev.getRawY();
                mDragStartTransX = getTranslationX();
                mDragStartTransY = getTranslationY();
                mNeedResetDragStart = false;
                printLog("重新初始化平移基准点", false);
            }

            // 单指拖拽处理
            float dx = ev.getRawX() - mDragStartX;
            float dy = ev.getRawY() - mDragStartY;

            View parent = (View) getParent();
            float scaleX = parent.getScaleX();
            float scaleY = parent.getScaleY();

            setTranslationX(mDragStartTransX + dx / scaleX);
            setTranslationY(mDragStartTransY + dy / scaleY);
            mGestureMoved = true;
            if (mDesigner != null) {
                mDesigner.invalidateCanvasViewport();
            }
        }
    }

    /**
     * Asks the designer, if bound, to record the current canvas state as one history step.
     */
    protected void commitCanvasHistoryAfterGesture() {
        if (mDesigner != null) {
            mDesigner.notifyCanvasHistoryCommit();
        }
    }

    public void clampInsideCanvas() {
        adjustViewBounds();
    }

    private void clampViewInsideCanvas() {
        clampInsideCanvas();
    }

    /**
     * @desc 画选中时的边框线，包括：虚线矩形，右下角旋转缩放图标。
     */
    private void selectBorder(Canvas canvas) {
        final int left = 0;
        final int top = 0;
        final int right = getWidth();
        final int bottom = getHeight();

        // 绘制矩形
        int oldBorderColor = mBorderPaint.getColor();
        if (StringUtil.isBlank(SkinPreference.getInstance().getSkinName())) {
            mBorderPaint.setColor(applyElementAlpha(BORDER_COLOR_B));
        } else {
            mBorderPaint.setColor(applyElementAlpha(BORDER_COLOR_H));
        }
        canvas.drawRect(left, top, right, bottom, mBorderPaint);
        mBorderPaint.setColor(oldBorderColor);

        // 绘制旋转放大图标
        if (mRotateIcon != null) {
            mRotateIcon.setBounds(right, bottom, right + mRotateIconSizePx, bottom + mRotateIconSizePx);
            applyElementAlphaToDrawable(mRotateIcon);
            mRotateIcon.draw(canvas);
        }
    }

    /**
     * Shifts the element so its transformed bounds lie within 0 to 5000 on both axes, e.g. left
     * -20 gives deltaX 20; if both edges fall outside, the right or bottom correction is the one
     * applied.
     */
    private void adjustViewBounds() {
        RectF bounds = getVisualBounds();
        float deltaX = 0, deltaY = 0;
        if (bounds.left < 0) deltaX = -bounds.left;
        if (bounds.top < 0) deltaY = -bounds.top;
        if (bounds.right > 5000) deltaX = 5000f - bounds.right;
        if (bounds.bottom > 5000) deltaY = 5000f - bounds.bottom;
        if (deltaX != 0 || deltaY != 0) {
            setTranslationX(getTranslationX() + deltaX);
            setTranslationY(getTranslationY() + deltaY);
        }
    }

    /**
     * Rebuilds the element's scale-then-rotate transform about its pivot, without translation;
     * callers add left plus translation themselves.
     */
    private void buildElementTransformMatrix(Matrix matrix) {
        matrix.reset();
        float pivotX = getEffectivePivotX();
        float pivotY = getEffectivePivotY();
        matrix.postScale(getScaleX(), getScaleY(), pivotX, pivotY);
        matrix.postRotate(getRotation(), pivotX, pivotY);
    }

    /**
     * Before layout, width or height is 0, so the subclass's desired size stands in.
     */
    protected int getEffectiveWidth() {
        return getWidth() > 0 ? getWidth() : getDesiredWidth();
    }

    protected int getEffectiveHeight() {
        return getHeight() > 0 ? getHeight() : getDesiredHeight();
    }

    /**
     * Before layout, the centre of the effective size stands in for the pivot.
     */
    private float getEffectivePivotX() {
        return getWidth() > 0 ? getPivotX() : getEffectiveWidth() * 0.5f;
    }

    private float getEffectivePivotY() {
        return getHeight() > 0 ? getPivotY() : getEffectiveHeight() * 0.5f;
    }

    /**
     * With no usable size the bounds shrink to a point at the element's position.
     */
    private void computeVisualBounds(RectF outRect) {
        int width = getEffectiveWidth();
        int height = getEffectiveHeight();
        if (width <= 0 || height <= 0) {
            float left = getLeft() + getTranslationX();
            float top = getTop() + getTranslationY();
            outRect.set(left, top, left, top);
            return;
        }

        outRect.set(0, 0, width, height);
        buildElementTransformMatrix(mVisualBoundsMatrix);
        // mapRect gives the axis-aligned box around the rotated rectangle, e.g. 100×50 turned 90°
        // about (50,25) spans (25,-25) to (75,75).
        mVisualBoundsMatrix.mapRect(outRect);
        outRect.offset(getLeft() + getTranslationX(), getTop() + getTranslationY());
    }

    /**
     * 获取考虑缩放、旋转后的视觉边界
     */
    public RectF getVisualBounds() {
        computeVisualBounds(mVisualBoundsReuse);
        return mVisualBoundsReuse;
    }

    /**
     * Removes the position offset, then undoes scale and rotation; returns false when the matrix
     * cannot be inverted, such as at zero scale.
     */
    protected boolean mapCanvasPointToLocal(float canvasX, float canvasY, float[] out) {
        out[0] = canvasX - (getLeft() + getTranslationX());
        out[1] = canvasY - (getTop() + getTranslationY());

        buildElementTransformMatrix(mVisualBoundsMatrix);
        Matrix inverse = new Matrix();
        if (!mVisualBoundsMatrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(out);
        return true;
    }

    /**
     * Inverse of mapCanvasPointToLocal: applies scale and rotation, then adds the position offset.
     */
    protected void localPointToCanvas(float localX, float localY, float[] out) {
        out[0] = localX;
        out[1] = localY;
        buildElementTransformMatrix(mVisualBoundsMatrix);
        mVisualBoundsMatrix.mapPoints(out);
        out[0] += getLeft() + getTranslationX();
        out[1] += getTop() + getTranslationY();
    }

    /**
     * mapVectors ignores translation, so a movement delta is only un-rotated and un-scaled.
     */
    protected boolean mapCanvasDeltaToLocal(float dx, float dy, float[] out) {
        out[0] = dx;
        out[1] = dy;

        buildElementTransformMatrix(mVisualBoundsMatrix);
        Matrix inverse = new Matrix();
        if (!mVisualBoundsMatrix.invert(inverse)) {
            return false;
        }
        inverse.mapVectors(out);
        return true;
    }

    /**
     * Local-coordinate handle test: the icon square from (width, height) to width and height plus
     * the icon size, widened by 6 dp on every side.
     */
    public boolean isPointInRotateIconLocal(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        float tolerance = DisplayUtil.dp2px(mContext, 6);
        return x >= getWidth() - tolerance && x <= getWidth() + mRotateIconSizePx + tolerance
                && y >= getHeight() - tolerance && y <= getHeight() + mRotateIconSizePx + tolerance;
    }

    /**
     * Projects the four local corners to canvas, takes their axis-aligned box and pads it; under
     * rotation this box is larger than the rotated rectangle.
     */
    protected boolean isCanvasPointInLocalRect(float canvasX, float canvasY,
                                               float left, float top, float right, float bottom,
                                               float tolerance) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }

        float[] points = new float[]{
                left, top,
                right, top,
                right, bottom,
                left, bottom
        };

        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (int i = 0; i < points.length; i += 2) {
            localPointToCanvas(points[i], points[i + 1], mCanvasHitPointReuse);
            minX = Math.min(minX, mCanvasHitPointReuse[0]);
            maxX = Math.max(maxX, mCanvasHitPointReuse[0]);
            minY = Math.min(minY, mCanvasHitPointReuse[1]);
            maxY = Math.max(maxY, mCanvasHitPointReuse[1]);
        }

        mCanvasHitBoundsReuse.set(minX - tolerance, minY - tolerance, maxX + tolerance, maxY + tolerance);
        return mCanvasHitBoundsReuse.contains(canvasX, canvasY);
    }

    /**
     * Canvas-coordinate version of the handle test, with a wider 8 dp tolerance.
     */
    public boolean isPointInRotateIcon(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        float tolerance = DisplayUtil.dp2px(mContext, 8);
        return isCanvasPointInLocalRect(x, y,
                getWidth(), getHeight(),
                getWidth() + mRotateIconSizePx, getHeight() + mRotateIconSizePx,
                tolerance);
    }

    /**
     * Public hook, so subclasses with extra handles can widen it; by default it checks only the
     * rotate icon.
     */
    public boolean isExtendedControlAt(float x, float y) {
        return isPointInRotateIcon(x, y);
    }

    /**
     * 获取视图显示名称标签的边界矩形
     */
    public RectF getViewNameLabelBounds() {
        // Returns null when there is no name, which isPointInViewNameLabel treats as a miss.
        if (TextUtils.isEmpty(mViewName)) {
            return null;
        }
        float x = getWidth() + mViewNameMarginPx;
        Paint.FontMetrics fm = mViewNamePaint.getFontMetrics();
        // Uses the same baseline as drawViewNameLabel; text bounds are relative to the baseline,
        // so top is negative.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;

        Rect textBounds = new Rect();
        mViewNamePaint.getTextBounds(mViewName, 0, mViewName.length(), textBounds);

        float left = x;
        float top = y + textBounds.top;
        // The right edge uses the advance width from measureText rather than the tight glyph
        // bounds.
        float right = x + mViewNamePaint.measureText(mViewName);
        float bottom = y + textBounds.bottom;

        return new RectF(left, top, right, bottom);
    }

    /**
     * 判断触摸点是否在视图显示名称标签区域
     */
    public boolean isPointInViewNameLabel(float x, float y) {
        RectF labelBounds = getViewNameLabelBounds();
        if (labelBounds == null) {
            return false;
        }

        float[] localPoint = new float[2];
        // The canvas point is mapped into local space because the label bounds are local and move
        // with scale and rotation.
        if (!mapCanvasPointToLocal(x, y, localPoint)) {
            return false;
        }
        return labelBounds.contains(localPoint[0], localPoint[1]);
    }

    /**
     * 判断画布坐标点是否在元素考虑缩放、旋转后的视觉边界内。
     */
    public boolean containsPoint(float x, float y) {
        // Tests the axis-aligned box, so for a rotated element points near its corners but outside
        // the shape still count as hits.
        return getVisualBounds().contains(x, y);
    }

    /**
     * 绑定控件到当前的父容器
     *
     * @param designer 父容器
     */
    public void setDesignerParent(DesignerViewGroup designer) {
        this.mDesigner = designer;
        if (designer != null) {
            // 如果 parent 不为空，则将 mElementViewUtils 设置为 parent 的 工具类
            mElementViewUtils = designer.getElementViewUtils();
        }
    }

    //获取是否选中
    @Override
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * 设置是否选中
     *
     * @param isSelected 是否选中
     */
    @Override
    public void setSelected(boolean isSelected) {
        // Redraws only when the state changes, since the border depends on it.
        if (mSelected != isSelected) {
            mSelected = isSelected;
            invalidate();
        }
    }

    /**
     * getX is left plus translationX, so this is the position before scale and rotation are
     * applied.
     */
    public float getCanvasX() {
        return getX();
    }

    public float getCanvasY() {
        return getY();
    }

    public void setCanvasPosition(float canvasX, float canvasY) {
        setX(canvasX);
        setY(canvasY);
    }

    /**
     * Reports only the X scale; setElementScale keeps both axes equal, but the handle clamps them
     * separately.
     */
    public float getElementScale() {
        return getScaleX();
    }

    public float getElementScaleProgress() {
        return DiagramScaleHelper.scaleToProgress(getElementScale(), ELEMENT_SCALE_MIN, ELEMENT_SCALE_BASE, ELEMENT_SCALE_MAX);
    }

    public void setElementScaleFromProgress(float progress) {
        setElementScale(DiagramScaleHelper.progressToScale(progress, ELEMENT_SCALE_MIN, ELEMENT_SCALE_BASE, ELEMENT_SCALE_MAX));
    }

    public void setElementScale(float scale) {
        // Clamped to 0.5–3.0 and applied to both axes, e.g. 4 becomes 3.
        float newScale = Math.max(ELEMENT_SCALE_MIN, Math.min(ELEMENT_SCALE_MAX, scale));
        setScaleX(newScale);
        setScaleY(newScale);
        if (mDesigner != null) {
            mDesigner.notifyElementScaleChanged(this);
        }
    }

    public float getElementAlphaProgress() {
        return DiagramScaleHelper.alphaToProgress(mElementAlpha);
    }

    public void setElementAlphaFromProgress(float progress) {
        // Redraw is needed because drawing code reads mElementAlpha directly.
        mElementAlpha = DiagramScaleHelper.progressToAlpha(progress);
        invalidate();
    }

    /**
     * Copies scale, rotation, pivot and alpha from another element, but not position or name, and
     * does not request a redraw.
     */
    public void applyTransformStateFrom(BaseElementView source) {
        setScaleX(source.getScaleX());
        setScaleY(source.getScaleY());
        setRotation(source.getRotation());
        setPivotX(source.getPivotX());
        setPivotY(source.getPivotY());
        mElementAlpha = source.getElementAlpha();
    }

    public String getViewName() {
        return mViewName;
    }

    public float getViewNameTextSizeSp() {
        return mViewNameTextSizeSp;
    }

    public String getViewNameColor() {
        return mViewNameColor;
    }

    public void setViewNameStyle(String viewName, String sizeSp, String color) {
        this.mViewName = viewName;
        // Float.parseFloat throws NumberFormatException on a non-numeric size, and
        // Color.parseColor throws IllegalArgumentException on an unrecognised colour, both before
        // the paint is updated.
        this.mViewNameTextSizeSp = Float.parseFloat(sizeSp);
        this.mViewNameColor = color;
        mViewNamePaint.setTextSize(DisplayUtil.sp2px(mContext, mViewNameTextSizeSp));
        mViewNamePaint.setColor(Color.parseColor(mViewNameColor));
        invalidate();
    }

    /**
     * Moves by translation so the centre of the transformed bounds lands on the given canvas
     * point.
     */
    public void alignVisualCenterTo(float canvasX, float canvasY) {
        RectF bounds = getVisualBounds();
        float dx = canvasX - bounds.centerX();
        float dy = canvasY - bounds.centerY();
        setTranslationX(getTranslationX() + dx);
        setTranslationY(getTranslationY() + dy);
    }

    /**
     * Translation is cleared before aligning, so the result depends only on layout position and
     * the current transform.
     */
    public void resetAnchorAndAlignVisualCenterTo(float canvasX, float canvasY) {
        setX(0);
        setY(0);
        setTranslationX(0);
        setTranslationY(0);
        alignVisualCenterTo(canvasX, canvasY);
    }

    /**
     * Moves so the top-left of the transformed bounds lands on the point; setX and setY change
     * translation underneath.
     */
    public void alignVisualBoundsTo(float left, float top) {
        RectF bounds = getVisualBounds();
        float dx = left - bounds.left;
        float dy = top - bounds.top;
        setX(getX() + dx);
        setY(getY() + dy);
    }

    /**
     * Size used before layout, when width or height is still 0.
     */
    public abstract int getDesiredWidth();

    public abstract int getDesiredHeight();

    /**
     * 是否支持通过元素控件辅助手柄进行放缩
     *
     * @return 是否支持
     */
    public boolean supportsHandleScale() {
        return true;
    }

    /**
     * 打印日志方法
     *
     * @param desc    描述
     * @param canShow 是否打印
     */
    public void printLog(String desc, boolean canShow) {
        // Logs only when canShow is true.
        if (!canShow) {
            return;
        }
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + desc);
    }

    @Override
    public String toString() {
        String result = "{\"BaseElementView\": " +
                "{\"viewTag\": \"" + viewTag + "\", " +
                "\"viewType\": \"" + viewType + "\", " +
                "\"mSelected\":" + mSelected + "}" +
                "}";
        return result;
    }
}
