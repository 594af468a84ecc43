/*
 * Hosts a 5000×5000 content layer inside a clipping FrameLayout and moves it only through scale
 * and translation, so elements keep their canvas coordinates while the viewport pans and zooms.
 * Each touch first reaches onInterceptTouchEvent, which maps the point into canvas space, finds
 * the topmost visible element, and decides whether that element or this container takes the
 * gesture. onTouchEvent then forwards a transformed copy to the element, runs marquee selection,
 * handles a name-label tap or drag, or pans and pinch-zooms the canvas. Selection lives in the
 * shared ElementViewUtils, while pan baselines, the element under the down point and the move flag
 * carry state between events and are reset on ACTION_DOWN. Listeners get size-progress refreshes,
 * history commits and taps on bind-device elements.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.fenlerix.bluetoothled.base.api.Constant;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.CustomTrajectoryView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.ImageElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.child.TxtElementView;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageLoader;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramGroupAlignHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramScaleHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.ElementViewUtils;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinPreference;

public class DesignerViewGroup extends FrameLayout {

    /**
     * Content layer size in canvas pixels; getMinCanvasScale divides the longer viewport side by
     * CANVAS_HEIGHT alone, which matches the width only because the two are equal.
     */
    public static final int CANVAS_WIDTH = 5000;
    public static final int CANVAS_HEIGHT = 5000;
    public static final float CANVAS_SCALE_BASE = 1.0f;
    /**
     * Upper zoom bound, applied by applyCanvasScale, the pinch listener and the embed background
     * fit.
     */
    public static final float CANVAS_SCALE_MAX = 2f;
    /**
     * Share of an element's visual-bounds area that must lie inside the marquee; e.g. a 90×90
     * element (8100) covered by a 90×61 strip gives 5490 / 8100 ≈ 0.678 and is selected, while a
     * 90×59 strip gives 5310 / 8100 ≈ 0.656 and is not.
     */
    private static final float MARQUEE_SELECT_RATIO = 2f / 3f;

    /**
     * Marquee stroke color used when no skin name is set; BORDER_COLOR_H is used once a skin name
     * is present.
     */
    private static final int BORDER_COLOR_B = Color.parseColor("#0088FF");
    private static final int BORDER_COLOR_H = Color.parseColor("#FFFFFF");

    private String TAG = getClass().getSimpleName();

    /**
     * 画布承载层
     */
    private CanvasFrame canvasLayer;
    private ElementViewUtils mElementViewUtils;
    /**
     * Current zoom, assigned alongside the layer's scale in each scaling path of this class and
     * read as the starting value for every pinch step and progress reading.
     */
    private double mScaleFactor = 1.0;
    /**
     * Latest raw pointer position, recorded on each viewport event so ScaleListener can rebase the
     * pan where the fingers are when a pinch begins or ends.
     */
    private float mLastTouchRawX, mLastTouchRawY;
    /**
     * Raw touch point and layer translation at the start of the current pan segment;
     * applyCanvasPan adds the total raw movement since this point to the saved translation instead
     * of summing per-event deltas.
     */
    private float mCanvasPanStartRawX, mCanvasPanStartRawY;
    private float mCanvasPanStartTransX, mCanvasPanStartTransY;
    /**
     * Local down point and moved flag of a viewport gesture; a gesture that never travels past
     * INTERCEPT_TOUCH_THRESHOLD_PX counts as a tap and is looked up for a bind-device element on
     * release.
     */
    private float mCanvasOnlyDownX, mCanvasOnlyDownY;
    private boolean mCanvasOnlyMoved;
    private float mDragStartX, mDragStartY;
    private ScaleGestureDetector mScaleDetector;
    private OnBindDeviceTapListener mBindDeviceTapListener;
    private boolean mCanvasOnlyInteraction;
    private OnCanvasHistoryCommitListener mHistoryCommitListener;
    /**
     * True while mScaleProgressRefreshRunnable is queued, so repeated refresh requests before it
     * runs post only one runnable.
     */
    private boolean mScaleProgressRefreshPosted;
    private OnScaleProgressRefreshListener mScaleProgressRefreshListener;

    /** 业务层监听画布缩放完成，用于刷新尺寸进度条。 */
    public interface OnScaleProgressRefreshListener {
        void onRefreshSizeProgress();
    }
    /**
     * Clears the posted flag before dispatching, so a refresh requested from inside the listener
     * can queue again.
     */
    private final Runnable mScaleProgressRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mScaleProgressRefreshPosted = false;
            dispatchScaleProgressRefresh();
        }
    };
    /**
     * Paint for the marquee rectangle, configured once in init from the current skin.
     */
    private final Paint mSelectionBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Marquee rectangle in canvas coordinates, kept normalized by normalizeMarqueeRect so left ≤
     * right and top ≤ bottom.
     */
    private final RectF mMarqueeCanvasRect = new RectF();
    /**
     * Union of visual bounds of the group-selected elements, rebuilt by updateGroupBounds.
     */
    private final RectF mGroupBoundsCanvas = new RectF();
    /**
     * Scratch rectangle for intersection tests, reused so no RectF is allocated per element.
     */
    private final RectF mTempRect = new RectF();

    /**
     * Viewport size supplied through centerCanvas; while either value is not positive,
     * getMinCanvasScale returns 1 and the fit methods return early.
     */
    private int screenWidth, screenHeight;
    /**
     * Set between onScaleBegin and onScaleEnd; the viewport and name-label handlers skip panning
     * while it is true.
     */
    private boolean isScale = false;
    /**
     * True during a marquee drag; it gates the overlay in dispatchDraw and, through
     * updateSelectionOverlayDrawState, whether this view is flagged as drawing.
     */
    private boolean mMarqueeDragging;
    private float mMarqueeStartCanvasX;
    private float mMarqueeStartCanvasY;
    private float mMarqueeEndCanvasX;
    private float mMarqueeEndCanvasY;
    /**
     * 初始缩放是否使用最小适配比例
     */
    private boolean mInitialScaleToMinimumFit = true;
    /** 嵌入预览模式：按背景图尺寸适配容器（画布可平移）。 */
    private boolean mEmbedBackgroundFitEnabled = false;
    /**
     * Set when one of two fingers lifts; the next pan step rebases on the remaining finger so the
     * canvas does not jump by the distance between the two fingers.
     */
    private boolean mNeedResetDragStart = false;

    // ── 触点拦截专用字段 ─────────────────────────────────────
    public float mInterceptTouchX, mInterceptTouchY;
    /**
     * Element hit at ACTION_DOWN in canvas space; while non-null, onTouchEvent forwards events to
     * it, and it is cleared once this container turns the gesture into a canvas pan.
     */
    public BaseElementView mInterceptDownChildView;
    /**
     * Element whose name label was hit at down when no element body or control was; a non-null
     * value routes the gesture to handleNameLabelTouchEvent.
     */
    public BaseElementView mInterceptDownNameLabelView;
    /**
     * Set when the down hit an extended control of a selected element, so the gesture is
     * intercepted and its release is not treated as a tap-select.
     */
    private boolean mDownOnExtendedControl;

    // 触发拖拽需要移动的像素阈值
    public final float INTERCEPT_TOUCH_THRESHOLD_PX = 35f;
    // 父拦截器拖拽意图
    public boolean isInterceptMove = false;

    /**
     * Delegates to the injecting constructor with the shared ElementViewUtils instance.
     */
    public DesignerViewGroup(Context context) {
        this(context, ElementViewUtils.getInstance());
    }

    /**
     * Layout-inflation path: the shared instance is assigned first, and init keeps it because it
     * is non-null.
     */
    public DesignerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mElementViewUtils = ElementViewUtils.getInstance();
        init(context, mElementViewUtils);
    }

    /**
     * A null utils argument is replaced by the shared instance inside init.
     */
    public DesignerViewGroup(Context context, ElementViewUtils elementViewUtils) {
        super(context);
        init(context, elementViewUtils);
    }

    public void setOnBindDeviceTapListener(OnBindDeviceTapListener listener) {
        mBindDeviceTapListener = listener;
    }

    public ElementViewUtils getElementViewUtils() {
        return mElementViewUtils;
    }

    public boolean isCanvasOnlyInteraction() {
        return mCanvasOnlyInteraction;
    }

    /**
     * 纯画布交互模式：
     * 不选中、不拖拽、不多选，仅单指平移与双指缩放画布；
     * 其余点击由画布手动分发到 {@link #findBindDeviceIdAt(float, float)}，用于跳转绑定设备页。
     */
    public void setCanvasOnlyInteraction(boolean canvasOnlyInteraction) {
        mCanvasOnlyInteraction = canvasOnlyInteraction;
        // Entering the mode drops single selection, box mode and any marquee before elements are
        // disabled, so no selection box or overlay remains on screen; leaving it only re-enables
        // elements.
        if (canvasOnlyInteraction) {
            mElementViewUtils.deselectAllCurrentElement(false);
            mElementViewUtils.setSelectionBoxModeEnabled(false);
            mMarqueeDragging = false;
            updateSelectionOverlayDrawState();
        }
        applyElementInteractionEnabled(!canvasOnlyInteraction);
    }

    /**
     * Toggles clickable and enabled on each element of the layer; disabling also unselects each
     * one, while enabling leaves selection as it is.
     */
    private void applyElementInteractionEnabled(boolean enabled) {
        for (BaseElementView v : getElementsBottomToTop()) {
            v.setClickable(enabled);
            v.setEnabled(enabled);
            if (!enabled) {
                v.setSelected(false);
            }
        }
    }

    public void setOnCanvasHistoryCommitListener(OnCanvasHistoryCommitListener listener) {
        mHistoryCommitListener = listener;
    }

    /** 缩放/平移、组移等结束时写入画布历史（由业务层注册） */
    public void notifyCanvasHistoryCommit() {
        if (mHistoryCommitListener != null) {
            mHistoryCommitListener.onCanvasHistoryCommit();
        }
    }

    /** 注册画布缩放进度回调（缩放结束后、宽高改变后刷新用） */
    public void setOnScaleProgressRefreshListener(OnScaleProgressRefreshListener listener) {
        mScaleProgressRefreshListener = listener;
    }

    /** 已选元素缩放/拖拽中实时刷新尺寸进度条（帧末合并，避免每触摸事件刷新） */
    private void notifyScaleProgressRefresh() {
        // Coalesces requests: while a runnable is queued, further calls return here and the queued
        // post delivers a single refresh.
        if (mScaleProgressRefreshListener == null || mScaleProgressRefreshPosted) {
            return;
        }
        mScaleProgressRefreshPosted = true;
        post(mScaleProgressRefreshRunnable);
    }

    /** 缩放结束后立即刷新并取消待执行的合并刷新 */
    private void notifyScaleProgressRefreshNow() {
        // Removes any queued coalesced refresh so the listener is not called a second time after
        // this immediate dispatch.
        removeCallbacks(mScaleProgressRefreshRunnable);
        mScaleProgressRefreshPosted = false;
        dispatchScaleProgressRefresh();
    }

    private void dispatchScaleProgressRefresh() {
        if (mScaleProgressRefreshListener != null) {
            mScaleProgressRefreshListener.onRefreshSizeProgress();
        }
    }

    /** 元素缩放变化：仅当前已选元素时上报尺寸进度回调 */
    public void notifyElementScaleChanged(BaseElementView element) {
        // Only the selected element drives the size progress bar, so scale changes of unselected
        // elements are ignored.
        if (element != null && element.isSelected()) {
            notifyScaleProgressRefresh();
        }
    }

    /** 元素缩放手势结束：立即上报尺寸进度 + 写历史 */
    public void notifyElementScaleChangedNow(BaseElementView element) {
        if (element != null && element.isSelected()) {
            notifyScaleProgressRefreshNow();
        }
        // History is committed even when the element is not selected; only the progress refresh
        // depends on selection.
        notifyCanvasHistoryCommit();
    }

    /**
     * canvasLayer must exist before any method reads its scale or translation, and the detector is
     * built with the inner ScaleListener bound to this instance.
     */
    private void init(Context context, ElementViewUtils elementViewUtils) {
        mElementViewUtils = elementViewUtils != null ? elementViewUtils : ElementViewUtils.getInstance();
        // Clipping on the outer container hides the parts of the scaled content layer that fall
        // outside this view.
        setClipChildren(true);
        setClipToPadding(true);
        // Flags the container as having no own drawing; updateSelectionOverlayDrawState clears the
        // flag only while a marquee is dragged.
        setWillNotDraw(true);
        // 外层容器不缩放，固定位置和尺寸
        setPivotX(0);
        setPivotY(0);

        // 创建画布内容层
        canvasLayer = new CanvasFrame(context);
        // Fixed layout size for the layer; its on-screen size comes from its scale, not from this
        // layout.
        LayoutParams params = new LayoutParams(CANVAS_WIDTH, CANVAS_HEIGHT);
        canvasLayer.setLayoutParams(params);
        // 以左上角为缩放基点
        canvasLayer.setPivotX(0);
        canvasLayer.setPivotY(0);
        // The content layer does not clip its children, so only the outer container's clip limits
        // what is visible.
        canvasLayer.setClipChildren(false);
        canvasLayer.setClipToPadding(false);
        addView(canvasLayer);

        // 缩放手势初始化
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        initSelectionBoxPaint(context);
    }

    private void initSelectionBoxPaint(Context context) {
        // Chooses the stroke color by whether a skin name is set; both branches use the same 1.5
        // dp width and a 15-pixel dash and gap pattern.
        if (StringUtil.isBlank(SkinPreference.getInstance().getSkinName())) {
            mSelectionBoxPaint.setColor(BORDER_COLOR_B);
            mSelectionBoxPaint.setStyle(Paint.Style.STROKE);
            mSelectionBoxPaint.setStrokeWidth(DisplayUtil.dp2px(context, 1.5f));
            mSelectionBoxPaint.setPathEffect( new DashPathEffect(new float[]{15f, 15f}, 0f));
        } else {
            mSelectionBoxPaint.setColor(BORDER_COLOR_H);
            mSelectionBoxPaint.setStyle(Paint.Style.STROKE);
            mSelectionBoxPaint.setStrokeWidth(DisplayUtil.dp2px(context, 1.5f));
            mSelectionBoxPaint.setPathEffect( new DashPathEffect(new float[]{15f, 15f}, 0f));
        }
    }

    /** 启用框选模式：单指拖拽框选元素，不平移画布；缩放均作用于全部选中元素。 */
    public void setSelectionBoxModeEnabled(boolean enabled) {
        // Enabling box mode clears the single selection and any half-finished intercept state, so
        // the next down starts a fresh marquee decision.
        mElementViewUtils.setSelectionBoxModeEnabled(enabled);
        if (enabled) {
            mElementViewUtils.deselectAllCurrentElement();
            mMarqueeDragging = false;
            mInterceptDownChildView = null;
            mInterceptDownNameLabelView = null;
            mDownOnExtendedControl = false;
        }
        // Runs for both enable and disable so the draw flag matches the current marquee state.
        updateSelectionOverlayDrawState();
    }

    public boolean isSelectionBoxModeEnabled() {
        return mElementViewUtils.isSelectionBoxModeEnabled();
    }

    public void updateGroupBounds() {
        computeGroupBoundsCanvas(mGroupBoundsCanvas);
    }

    /** 组移/对齐/被动位移后刷新组选虚线框与画布 */
    public void refreshGroupSelectionOverlay() {
        // Bounds are recomputed before the redraw because group members may have moved.
        updateGroupBounds();
        updateSelectionOverlayDrawState();
        invalidate();
    }

    /** 组选状态下执行对齐（自动标记多选、重绘画布） */
    public void applyGroupAlign(int alignType) {
        // Does nothing unless the shared selection state reports that alignment is possible.
        if (!mElementViewUtils.isGroupAlignAvailable()) {
            return;
        }
        // Moves the group elements in place, then refreshes the group bounds and requests a canvas
        // frame.
        DiagramGroupAlignHelper.applyAlign(mElementViewUtils.getGroupSelectedElements(), alignType);
        refreshGroupSelectionOverlay();
        invalidateCanvasViewport();
    }

    private void updateSelectionOverlayDrawState() {
        // In canvas-only mode the overlay flag stays off regardless of marquee state.
        if (mCanvasOnlyInteraction) {
            setWillNotDraw(true);
            return;
        }
        boolean needOverlay = mMarqueeDragging;
        setWillNotDraw(!needOverlay);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The marquee is painted after the children so it lies above every element.
        super.dispatchDraw(canvas);
        if (mMarqueeDragging) {
            drawCanvasRectOnScreen(canvas, mMarqueeCanvasRect, mSelectionBoxPaint);
        }
    }

    /** 将画布坐标系下的矩形绘制到画布容器屏幕坐标 */
    private void drawCanvasRectOnScreen(Canvas canvas, RectF canvasRect, Paint paint) {
        // Same top-left pivot relation as mapCanvasPointToRoot: a canvas x of 100 at scale 0.5
        // with translation -200 is drawn at -200 + 100 × 0.5 = -150.
        float cs = canvasLayer.getScaleX();
        float tx = canvasLayer.getTranslationX();
        float ty = canvasLayer.getTranslationY();
        float left = tx + canvasRect.left * cs;
        float top = ty + canvasRect.top * cs;
        float right = tx + canvasRect.right * cs;
        float bottom = ty + canvasRect.bottom * cs;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /** 屏幕点 → 画布层坐标（与 {@link #transformScreenToCanvas} 一致，避免坐标系不一致） */
    private void screenPointToCanvas(float screenX, float screenY, float[] outCanvas) {
        // The point is copied into the output array first because transformScreenToCanvas works in
        // place.
        outCanvas[0] = screenX;
        outCanvas[1] = screenY;
        transformScreenToCanvas(outCanvas);
    }

    private void normalizeMarqueeRect(float x1, float y1, float x2, float y2, RectF out) {
        // Normalizing lets the marquee be dragged in any direction; start (300, 200) and end (100,
        // 50) become left 100, top 50, right 300, bottom 200.
        out.left = Math.min(x1, x2);
        out.top = Math.min(y1, y2);
        out.right = Math.max(x1, x2);
        out.bottom = Math.max(y1, y2);
    }

    /** 元素被框占比达到阈值时纳入多选（默认 2/3） */
    private boolean isElementMostlyInsideMarquee(BaseElementView element, RectF marqueeCanvasRect) {
        // The test works on a copy in mTempRect because intersect shrinks its receiver, and the
        // untouched bounds are still needed for the element area.
        RectF bounds = element.getVisualBounds();
        mTempRect.set(bounds);
        // No overlap, where intersect returns false, rejects the element before any area math.
        if (!mTempRect.intersect(marqueeCanvasRect)) {
            return false;
        }
        float elementArea = bounds.width() * bounds.height();
        // Zero-area elements are not selected, which also keeps the ratio from dividing by zero.
        if (elementArea <= 0f) {
            return false;
        }
        float overlapArea = mTempRect.width() * mTempRect.height();
        return overlapArea / elementArea >= MARQUEE_SELECT_RATIO;
    }

    private List<BaseElementView> findElementsInMarquee(RectF marqueeCanvasRect) {
        List<BaseElementView> result = new ArrayList<>();
        // No layer-visibility test is made here, unlike findElementAt, so hidden elements can be
        // marquee-selected.
        for (BaseElementView element : mElementViewUtils.getAllElements()) {
            if (isElementMostlyInsideMarquee(element, marqueeCanvasRect)) {
                result.add(element);
            }
        }
        return result;
    }

    private void computeGroupBoundsCanvas(RectF out) {
        // Empty when no group is selected; otherwise seeded with the first element's bounds and
        // grown by union with the rest.
        out.setEmpty();
        List<BaseElementView> group = mElementViewUtils.getGroupSelectedElements();
        if (group.isEmpty()) {
            return;
        }
        boolean first = true;
        for (BaseElementView element : group) {
            RectF bounds = element.getVisualBounds();
            if (first) {
                out.set(bounds);
                first = false;
            } else {
                out.union(bounds);
            }
        }
    }

    /**
     * Box-mode interception: touches that start on empty canvas are taken by this container for a
     * marquee, touches on an element stay with it, and a release without travel selects that
     * element.
     */
    private boolean interceptSelectionBoxTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                isInterceptMove = false;
                mInterceptTouchX = ev.getX();
                mInterceptTouchY = ev.getY();
                // The initial array values are overwritten by screenPointToCanvas; afterwards it
                // holds canvas coordinates.
                float[] touchCanvasPoint = new float[]{mInterceptTouchX, mInterceptTouchY};
                screenPointToCanvas(ev.getX(), ev.getY(), touchCanvasPoint);
                mInterceptDownChildView = findElementAt(touchCanvasPoint[0], touchCanvasPoint[1]);
                mInterceptDownNameLabelView = null;
                // A down on empty canvas clears both single and group selection before the marquee
                // begins.
                if (mInterceptDownChildView == null) {
                    mElementViewUtils.deselectAllCurrentElement(true);
                    mElementViewUtils.clearGroupSelection();
                    invalidateCanvasViewport();
                }
                // Controls of a selected element are intercepted so onTouchEvent forwards them to
                // the element with transformed coordinates.
                if (mInterceptDownChildView != null && isExtendedControlHit(mInterceptDownChildView, touchCanvasPoint[0], touchCanvasPoint[1])) {
                    mDownOnExtendedControl = true;
                    return true;
                }
                mDownOnExtendedControl = false;
                return mInterceptDownChildView == null;
            }
            case MotionEvent.ACTION_MOVE:
                // Threshold example: a move of (30, 20) pixels from the down point gives hypot ≈
                // 36.1 > 35, so the gesture no longer counts as a tap.
                if (Math.hypot(ev.getX() - mInterceptTouchX, ev.getY() - mInterceptTouchY) > INTERCEPT_TOUCH_THRESHOLD_PX) {
                    isInterceptMove = true;
                }
                // Interception here depends only on whether the down found an element, not on the
                // move flag.
                return mInterceptDownChildView == null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A press that stayed within the threshold and did not start on a control passes
                // the element and the status value "3" to changeSingleElementStatus.
                if (mInterceptDownChildView != null && !isInterceptMove && !mDownOnExtendedControl) {
                    mElementViewUtils.changeSingleElementStatus(mInterceptDownChildView, "3");
                }
                mDownOnExtendedControl = false;
                return mInterceptDownChildView == null;
            default:
                return mInterceptDownChildView == null;
        }
    }

    /**
     * Runs the marquee once this container owns the gesture: down anchors both corners at the
     * touch point, move stretches the end corner, and release turns the rectangle into a group
     * selection.
     */
    private boolean handleSelectionBoxTouchEvent(MotionEvent ev) {
        float[] canvasPoint = new float[2];
        // Every event is mapped to canvas coordinates first, so the marquee stays attached to
        // content while the layer is scaled and translated.
        screenPointToCanvas(ev.getX(), ev.getY(), canvasPoint);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isInterceptMove = false;
                mInterceptTouchX = ev.getX();
                mInterceptTouchY = ev.getY();
                // A new marquee discards the previous group before any new hits are computed.
                if (mElementViewUtils.isGroupSelected()) {
                    mElementViewUtils.clearGroupSelection();
                }
                mMarqueeDragging = true;
                mMarqueeStartCanvasX = canvasPoint[0];
                mMarqueeStartCanvasY = canvasPoint[1];
                mMarqueeEndCanvasX = canvasPoint[0];
                mMarqueeEndCanvasY = canvasPoint[1];
                normalizeMarqueeRect(mMarqueeStartCanvasX, mMarqueeStartCanvasY,
                        mMarqueeEndCanvasX, mMarqueeEndCanvasY, mMarqueeCanvasRect);
                // Turns this view's drawing on before the invalidate, so the zero-size marquee is
                // painted on the next frame.
                updateSelectionOverlayDrawState();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float totalDistance = (float) Math.hypot(ev.getX() - mInterceptTouchX, ev.getY() - mInterceptTouchY);
                if (totalDistance > INTERCEPT_TOUCH_THRESHOLD_PX) {
                    isInterceptMove = true;
                }
                if (mMarqueeDragging) {
                    mMarqueeEndCanvasX = canvasPoint[0];
                    mMarqueeEndCanvasY = canvasPoint[1];
                    normalizeMarqueeRect(mMarqueeStartCanvasX, mMarqueeStartCanvasY,
                            mMarqueeEndCanvasX, mMarqueeEndCanvasY, mMarqueeCanvasRect);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMarqueeDragging) {
                    mMarqueeDragging = false;
                    // A marquee released within the threshold selects nothing and leaves the group
                    // cleared at down; only a real drag replaces the group with the hit list.
                    if (isInterceptMove) {
                        List<BaseElementView> hits = findElementsInMarquee(mMarqueeCanvasRect);
                        mElementViewUtils.setGroupSelectedElements(hits);
                        refreshGroupSelectionOverlay();
                    }
                }
                // mMarqueeDragging is false by now, so this turns drawing off again and the
                // invalidates remove the rectangle.
                updateSelectionOverlayDrawState();
                invalidateCanvasViewport();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** 重绘画布可见区域，避免元素状态变化后选中边框残影 */
    public void invalidateCanvasViewport() {
        // Requests a redraw of this container on the next animation frame, so it can be called
        // from inside event handling without drawing immediately.
        postInvalidateOnAnimation();
    }

    /**
     * Captures the raw start point and the current translation; later pan steps are measured from
     * this pair, so it is reset whenever the finger count or the handling path changes.
     */
    private void resetCanvasPanBaseline(float rawX, float rawY) {
        mCanvasPanStartRawX = rawX;
        mCanvasPanStartRawY = rawY;
        mCanvasPanStartTransX = canvasLayer.getTranslationX();
        mCanvasPanStartTransY = canvasLayer.getTranslationY();
        mDragStartX = rawX;
        mDragStartY = rawY;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Canvas-only mode takes every event, so elements receive no touches and onTouchEvent
        // treats them as viewport gestures.
        if (mCanvasOnlyInteraction) {
            return true;
        }
        printLog("父拦截器回调：" + ev.toString(), false);
        if (mElementViewUtils.isSelectionBoxModeEnabled()) {
            return interceptSelectionBoxTouchEvent(ev);
        }
        // While a trajectory is being dragged, events pass to the children without interception.
        if (mElementViewUtils.mCustomTrajectoryIsDragging) {
            return false;
        }
        boolean intercept = false;
        // A second finger while the down target is the selected element leaves the gesture with
        // that element; otherwise the canvas takes it and the down target is forgotten so
        // onTouchEvent does not forward.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // ── 多指按下/抬起：除非按住的是当前选中元素，否则由 onTouchEvent 的画布逻辑处理 ──
            BaseElementView selected = mElementViewUtils.getSelectElement();
            if (mInterceptDownChildView != null && selected != null && TextUtils.equals(mInterceptDownChildView.getViewTag(), selected.getViewTag())) {
                intercept = false; // 不拦截，让 child 自己处理
            } else {
                intercept = true;
                mInterceptDownChildView = null;
                mInterceptDownNameLabelView = null;
                mDownOnExtendedControl = false;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInterceptTouchX = ev.getX();
            mInterceptTouchY = ev.getY();
            isInterceptMove = false;

            // Hit testing runs in canvas space; the topmost visible element wins, and name labels
            // are searched only when no element body or control was hit.
            float[] canvasPoint = new float[]{mInterceptTouchX, mInterceptTouchY};
            transformScreenToCanvas(canvasPoint);
            mInterceptDownChildView = findElementAt(canvasPoint[0], canvasPoint[1]);
            if (mInterceptDownChildView == null) {
                mInterceptDownNameLabelView = findElementNameLabelAt(canvasPoint[0], canvasPoint[1]);
            } else {
                mInterceptDownNameLabelView = null;
            }

            // ── 按下已选元素、其显示名或扩展控件热区（旋转、改名、删除等）时保持选中 ──
            boolean onSelected = isTouchOnSelectedElement(canvasPoint[0], canvasPoint[1]);
            if (!onSelected) {
                mElementViewUtils.deselectAllCurrentElement(true);
                invalidateCanvasViewport();
            }

            // Controls of the selected element are intercepted even though an element was hit, so
            // onTouchEvent forwards them with mapped coordinates.
            if (mInterceptDownChildView != null && isExtendedControlHit(mInterceptDownChildView,
                    canvasPoint[0], canvasPoint[1])) {
                mDownOnExtendedControl = true;
                intercept = true;
            } else {
                mDownOnExtendedControl = false;
                // ── 点在空画布区域：拦截，准备触发画布拖拽 ──
                intercept = mInterceptDownChildView == null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // ── 当前触摸点 ──
            float currentTouchX = ev.getX();
            float currentTouchY = ev.getY();
            // Distance is measured from the down point in this container's coordinates; once it
            // exceeds 35 px the flag stays set for the rest of the gesture.
            float distance = (float) Math.hypot(currentTouchX - mInterceptTouchX, currentTouchY - mInterceptTouchY);
            if (distance > INTERCEPT_TOUCH_THRESHOLD_PX) {
                isInterceptMove = true;
            }
            printLog("移动：" + distance, false);
            if (isInterceptMove) {
                printLog("超过拖动阈值：" + distance, false);

                // ── 超过阈值：按下的不是当前选中元素且不在扩展控件上时，由父拦截并平移画布 ──
                BaseElementView selectedMove = mElementViewUtils.getSelectElement();
                // Dragging the currently selected element leaves the gesture with that element;
                // dragging from any other element or from empty canvas turns into a canvas pan.
                boolean notOnSelected = mInterceptDownChildView == null || selectedMove == null
                        || !TextUtils.equals(mInterceptDownChildView.getViewTag(), selectedMove.getViewTag());
                intercept = notOnSelected && !mDownOnExtendedControl;
                // ── 拦截时把 drag 起点重置到当前位置，避免 translation 跳变 ──
                if (intercept) {
                    // Clearing the down target stops onTouchEvent from forwarding to the element,
                    // and the baseline reset makes the pan start from the current finger position
                    // instead of jumping by the threshold distance.
                    mInterceptDownChildView = null;
                    isScale = false;
                    resetCanvasPanBaseline(ev.getRawX(), ev.getRawY());
                }
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Release of a gesture that began on an element: a short press off the controls
            // selects it here, and the release still passes to the child.
            if (mInterceptDownChildView != null) {
                // ── 未移动且未按在扩展控件上：走 child 单击选中 ──
                if (!isInterceptMove && !mDownOnExtendedControl) {
                    mElementViewUtils.changeSingleElementStatus(mInterceptDownChildView, "3");
                }
                intercept = false;
            } else {
                intercept = true;
            }
            mDownOnExtendedControl = false;
        } else {
            // Any other action is taken by this container.
            intercept = true;
        }

        if (intercept) {
            printLog("画布事件", true);
            return true;
        } else {
            printLog("向下传递", true);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Canvas-only mode skips element forwarding, box mode and name labels.
        if (mCanvasOnlyInteraction) {
            return handleViewportTouchEvent(ev);
        }
        // Events of a gesture that began on an element are re-dispatched to it in its local
        // coordinates; only when it returns false does handling fall through to the canvas paths.
        if (mInterceptDownChildView != null) {
            MotionEvent childEvent = transformEventToChild(mInterceptDownChildView, ev);
            boolean handled = mInterceptDownChildView.dispatchTouchEvent(childEvent);
            // The copy from MotionEvent.obtain is recycled right after dispatch.
            childEvent.recycle();
            if (handled) {
                return true;
            }
        }
        if (mElementViewUtils.isSelectionBoxModeEnabled()) {
            return handleSelectionBoxTouchEvent(ev);
        }
        if (mInterceptDownNameLabelView != null) {
            return handleNameLabelTouchEvent(ev);
        }
        return handleViewportTouchEvent(ev);
    }

    /**
     * 画布平移、缩放与点击处理
     */
    private boolean handleViewportTouchEvent(MotionEvent ev) {
        printLog("画布处理" , false);
        mLastTouchRawX = ev.getRawX();
        mLastTouchRawY = ev.getRawY();
        int pointerCount = ev.getPointerCount();
        // 两指及以上 或 正在缩放中，交给 ScaleDetector
        if (pointerCount >= 2 || isScale || mScaleDetector.isInProgress()) {
            mScaleDetector.onTouchEvent(ev);
        }
        // 三根手指及以上不再处理平移
        if (pointerCount > 2) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetCanvasPanBaseline(ev.getRawX(), ev.getRawY());
                // A down handled here starts on empty canvas or in canvas-only mode, so any
                // selection is cleared.
                mElementViewUtils.deselectAllCurrentElement(true);
                mCanvasOnlyDownX = ev.getX();
                mCanvasOnlyDownY = ev.getY();
                mCanvasOnlyMoved = false;
                // The refresh is posted, so the listener runs after this event has been handled.
                post(this::notifyScaleProgressRefreshNow);
                isScale = false;
                printLog("ACTION_DOWN_按下->" , true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // 缩放进行中不拖拽（ScaleListener 已处理）
                if (isScale || mScaleDetector.isInProgress()) {
                    return true;
                }
                // 双指及以上已交给 ScaleListener，这里不拖拽
                if (pointerCount >= 2) {
                    return true;
                }

                // Once the gesture counts as moved it stays so, even if the finger returns to the
                // start, and no tap is reported on release.
                if (!mCanvasOnlyMoved) {
                    double moveDistance = Math.hypot(ev.getX() - mCanvasOnlyDownX, ev.getY() - mCanvasOnlyDownY);
                    mCanvasOnlyMoved = moveDistance > INTERCEPT_TOUCH_THRESHOLD_PX;
                }
                printLog("ACTION_MOVE_移动->" , true);
                applyCanvasPan(ev.getRawX(), ev.getRawY());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Rebases the pan on the last known raw point so translation does not jump when
                // the second finger lands.
                resetCanvasPanBaseline(mLastTouchRawX, mLastTouchRawY);
                isScale = false;
                printLog("ACTION_POINTER_DOWN_多触点按下->" , true);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // 双指抬起一指后，下次平移重置起点
                if (ev.getPointerCount() == 2) {
                    mNeedResetDragStart = true;
                }
                printLog("ACTION_POINTER_UP_多触点抬起->" , true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without travel over a bind-device element reports its id; results of
                // zero or below, such as -1 for no hit, are not reported.
                if (!mCanvasOnlyMoved && mBindDeviceTapListener != null) {
                    int bindDeviceId = findBindDeviceIdAt(mCanvasOnlyDownX, mCanvasOnlyDownY);
                    if (bindDeviceId > 0) {
                        mBindDeviceTapListener.onBindDeviceTapped(bindDeviceId);
                    }
                }
                // Final clamp so no gap between a canvas edge and the viewport edge remains after
                // the gesture.
                adjustCanvasBounds();
                invalidateCanvasViewport();
                printLog("ACTION_UP_抬起->" , true);
                return true;
            default:
                return true;
        }
    }

    private void applyCanvasPan(float rawX, float rawY) {
        if (mNeedResetDragStart) {
            resetCanvasPanBaseline(rawX, rawY);
            mNeedResetDragStart = false;
        }
        // Total movement since the baseline: with a start translation of -1000 and raw start 400,
        // a finger at 460 sets translation to -940.
        float gestureTotalDx = rawX - mCanvasPanStartRawX;
        float gestureTotalDy = rawY - mCanvasPanStartRawY;
        canvasLayer.setTranslationX(mCanvasPanStartTransX + gestureTotalDx);
        canvasLayer.setTranslationY(mCanvasPanStartTransY + gestureTotalDy);
        invalidateCanvasViewport();
        // Clamping right after each step keeps the visible area inside the canvas during the drag.
        adjustCanvasBounds();
    }

    /** 画布最小缩放比例（屏幕长边 / 画布边长） */
    public float getMinCanvasScale() {
        // Before centerCanvas supplies a size, the minimum falls back to 1.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return 1.0f;
        }
        // Example: a 1080×2340 viewport gives 2340 / 5000 = 0.468, the scale at which the canvas
        // edge exactly spans the longer viewport side.
        return Math.max(screenWidth, screenHeight) * 1.0f / CANVAS_HEIGHT;
    }

    /** 当前画布缩放比例 */
    public float getCanvasScale() {
        return (float) mScaleFactor;
    }

    /** 0~100 进度条读数 */
    public float getCanvasScaleProgress() {
        // The mapping is delegated to DiagramScaleHelper with the minimum scale, 1.0 and
        // CANVAS_SCALE_MAX as its reference points.
        return DiagramScaleHelper.scaleToProgress(getCanvasScale(), getMinCanvasScale(),
                1.0f, CANVAS_SCALE_MAX);
    }

    /** 按进度设置画布缩放（不改内容尺寸） */
    public void setCanvasScaleFromProgress(float progress) {
        // Goes through applyCanvasScale, so the result is clamped and zooms around the viewport
        // center.
        applyCanvasScale(DiagramScaleHelper.progressToScale(progress, getMinCanvasScale(),
                1.0f, CANVAS_SCALE_MAX));
    }

    /** 当前画布透明度 0~1 */
    public float getCanvasAlpha() {
        return canvasLayer.getAlpha();
    }

    /** 0~100 进度条读数（透明度） */
    public float getCanvasAlphaProgress() {
        return DiagramScaleHelper.alphaToProgress(getCanvasAlpha());
    }

    /** 按进度设置画布透明度 */
    public void setCanvasAlphaFromProgress(float progress) {
        // Alpha is set on the whole content layer, so elements and background fade together.
        canvasLayer.setAlpha(DiagramScaleHelper.progressToAlpha(progress));
    }

    /** 以屏幕中心为焦点将画布缩放到指定比例（不改内容像素） */
    public void applyCanvasScale(float targetScale) {
        float minScale = getMinCanvasScale();
        // Clamped to [minimum, 2]; a change smaller than 0.0001 is treated as none and leaves
        // translation untouched.
        float newScale = Math.max(minScale, Math.min(CANVAS_SCALE_MAX, targetScale));
        float oldScale = (float) mScaleFactor;
        if (Math.abs(oldScale - newScale) < 0.0001f) {
            return;
        }
        float focusX = screenWidth / 2f;
        float focusY = screenHeight / 2f;
        float transX = canvasLayer.getTranslationX();
        float transY = canvasLayer.getTranslationY();
        float deltaScale = newScale / oldScale;
        mScaleFactor = newScale;
        canvasLayer.setScaleX(newScale);
        canvasLayer.setScaleY(newScale);
        // Keeps the canvas point under the viewport center fixed: center 540, translation -100,
        // scale 0.5 to 1.0 gives 540 − 640 × 2 = −740, and (540 + 740) / 1.0 = 1280 = (540 + 100)
        // / 0.5.
        canvasLayer.setTranslationX(focusX - (focusX - transX) * deltaScale);
        canvasLayer.setTranslationY(focusY - (focusY - transY) * deltaScale);
        adjustCanvasBounds();
    }

    /** 修正平移，使画布边缘不离开屏幕范围 */
    private void adjustCanvasBounds() {
        // Projects the four canvas corners to screen space and shifts the translation so that no
        // gap opens between a canvas edge and the viewport edge.
        float currentScale = (float) mScaleFactor;
        float currentTransX = canvasLayer.getTranslationX();
        float currentTransY = canvasLayer.getTranslationY();

        // Corner coordinates as x,y pairs; with scale and translation only, the minimum and
        // maximum fall on opposite corners.
        float[] props = new float[]{0, 0,
                CANVAS_WIDTH, 0,
                0, CANVAS_HEIGHT,
                CANVAS_WIDTH, CANVAS_HEIGHT};

        float minalioX = Float.MAX_VALUE;
        float minalioY = Float.MAX_VALUE;
        float maxalioX = -Float.MAX_VALUE;
        float maxalioY = -Float.MAX_VALUE;
        for (int i = 0; i < props.length; i += 2) {
            float x = props[i];
            float y = props[i + 1];

            float newX = x * currentScale + currentTransX;
            minalioX = Math.min(minalioX, newX);
            maxalioX = Math.max(maxalioX, newX);

            float newY = y * currentScale + currentTransY;
            minalioY = Math.min(minalioY, newY);
            maxalioY = Math.max(maxalioY, newY);
        }

        float dx = 0;
        float dy = 0;

        // The left edge is checked before the right; when both gaps exist the right correction
        // overwrites the left one, e.g. width 1080 with the canvas spanning 50 to 1050 first gives
        // dx = -50, then dx = 30.
        if (maxalioX - minalioX <= screenWidth) {
            if (minalioX > 0) dx = -minalioX;
            if (maxalioX < screenWidth) dx = screenWidth - maxalioX;
        } else {
            if (minalioX > 0) dx = -minalioX;
            if (maxalioX < screenWidth) dx = screenWidth - maxalioX;
        }

        if (maxalioY - minalioY <= screenHeight) {
            if (minalioY > 0) dy = -minalioY;
            if (maxalioY < screenHeight) dy = screenHeight - maxalioY;
        } else {
            if (minalioY > 0) dy = -minalioY;
            if (maxalioY < screenHeight) dy = screenHeight - maxalioY;
        }
        // Translation is written only when a correction is needed.
        if (dx != 0 || dy != 0) {
            printLog("dx_dy:" + dx + "_" + dy, false);
            canvasLayer.setTranslationX(currentTransX + dx);
            canvasLayer.setTranslationY(currentTransY + dy);
        }
    }

    /**
     * 根视图坐标 → 画布层内容坐标。
     */
    public void mapRootPointToCanvas(float rootX, float rootY, float[] canvasPointOut) {
        // Inverse of mapCanvasPointToRoot; both use the layer's translation and scale with the
        // top-left pivot.
        canvasPointOut[0] = rootX;
        canvasPointOut[1] = rootY;
        transformScreenToCanvas(canvasPointOut);
    }

    /**
     * 画布层内容坐标 → 根视图坐标。
     *
     * @param canvasX 画布内容系 X（与 {@link BaseElementView#getVisualBounds()} 一致）
     * @param canvasY 画布内容系 Y
     * @param rootPointOut [0]=rootX, [1]=rootY，与 {@link #mapRootPointToCanvas} 互逆
     */
    public void mapCanvasPointToRoot(float canvasX, float canvasY, float[] rootPointOut) {
        // Reads scaleX only, relying on X and Y scale being set together by each scaling path
        // here.
        float scale = canvasLayer.getScaleX();
        rootPointOut[0] = canvasX * scale + canvasLayer.getTranslationX();
        rootPointOut[1] = canvasY * scale + canvasLayer.getTranslationY();
    }

    /** 按 viewTag 删除控件 */
    public void deleteElementByViewTag(String viewTag) {
        // Empty or null tags and tags with no registered element are ignored.
        if (TextUtils.isEmpty(viewTag)) {
            return;
        }
        BaseElementView element = mElementViewUtils.getElementTag(viewTag);
        if (element != null) {
            deleteElement(element);
        }
    }

    /**
     * 把根坐标变换到画布坐标：
     * 根坐标 → 减去外层平移 → 再除以外层缩放
     */
    private void transformScreenToCanvas(float[] pts) {
        // Step 1: 逆转外层平移
        pts[0] -= canvasLayer.getTranslationX();
        // Translation is undone before scale because the forward mapping scales first and
        // translates second; screen 300 with translation -200 and scale 0.5 gives (300 + 200) /
        // 0.5 = 1000.
        pts[1] -= canvasLayer.getTranslationY();
        // Step 2: 逆转外层缩放，得到画布层内的坐标
        pts[0] /= canvasLayer.getScaleX();
        pts[1] /= canvasLayer.getScaleY();
    }

    /**
     * Stores the viewport size used by every clamp and fit, then picks the initial transform:
     * background fit in embed mode with a bitmap, otherwise a centered minimum fit or 1:1.
     */
    public void centerCanvas(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        if (mEmbedBackgroundFitEnabled && canvasLayer.hasBackgroundBitmap()) {
            // Returns after the embed fit so the minimum-fit choice is not applied on top of it.
            fitCanvasToEmbedContainer();
            return;
        }
        if (mInitialScaleToMinimumFit) {
            resetCanvasToMinimumFit();
        } else {
            mScaleFactor = 1.0;
            applyCanvasTransform(1.0f);
        }
    }

    /**
     * 嵌入预览：按背景图尺寸适配容器，画布居中。
     */
    public void fitCanvasToEmbedContainer() {
        // Needs a viewport size; before centerCanvas has supplied one it does nothing.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        float fitScale = resolveEmbedBackgroundFitScale();
        mScaleFactor = fitScale;
        applyCanvasTransform(fitScale);
        invalidateCanvasViewport();
        // Progress readers are refreshed at once because the scale changed without a gesture.
        notifyScaleProgressRefreshNow();
    }

    /**
     * 启用后，画布按背景图尺寸适配容器居中显示（可缩放、可平移）。
     */
    public void setEmbedBackgroundFitEnabled(boolean enabled) {
        mEmbedBackgroundFitEnabled = enabled;
        // Fits immediately only when both the viewport size and the background are known;
        // otherwise centerCanvas or addCanvasBg apply it later.
        if (enabled && screenWidth > 0 && screenHeight > 0 && canvasLayer.hasBackgroundBitmap()) {
            fitCanvasToEmbedContainer();
        }
    }

    public boolean isEmbedBackgroundFitEnabled() {
        return mEmbedBackgroundFitEnabled;
    }

    /**
     * 嵌入预览：max(containerW, containerH) / max(bitmapW, bitmapH)，
     * 不小于最小适配缩放、不大于缩放上限。
     */
    private float resolveEmbedBackgroundFitScale() {
        // Without a background the result matches the regular initial scale choice.
        if (!canvasLayer.hasBackgroundBitmap()) {
            return mInitialScaleToMinimumFit ? getMinCanvasScale() : 1.0f;
        }
        int bgW = canvasLayer.getBackgroundBitmapWidth();
        int bgH = canvasLayer.getBackgroundBitmapHeight();
        if (bgW <= 0 || bgH <= 0) {
            return getMinCanvasScale();
        }
        // Example: a 1080×2340 viewport and a 2000×1500 bitmap give 2340 / 2000 = 1.17, inside
        // [0.468, 2] and used as is.
        float bgFit = Math.max(screenWidth, screenHeight) / (float) Math.max(bgW, bgH);
        float minFit = getMinCanvasScale();
        if (bgFit < minFit) {
            return minFit;
        }
        return Math.min(bgFit, CANVAS_SCALE_MAX);
    }

    public void resetCanvasToMinimumFit() {
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        // The field is updated before applyCanvasTransform so later pinch steps and progress
        // readings start from the new scale.
        mScaleFactor = getMinCanvasScale();
        applyCanvasTransform((float) mScaleFactor);
    }

    /** 设置是否使用最小适配比例作为初始缩放显示 */
    public void setInitialScaleToMinimumFit(boolean enabled) {
        mInitialScaleToMinimumFit = enabled;
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        // Switching the flag applies the new initial scale immediately once a viewport size is
        // known, then redraws and refreshes progress.
        if (enabled) {
            resetCanvasToMinimumFit();
        } else {
            mScaleFactor = 1.0;
            applyCanvasTransform(1f);
        }
        invalidateCanvasViewport();
        notifyScaleProgressRefreshNow();
    }

    public boolean isInitialScaleToMinimumFit() {
        return mInitialScaleToMinimumFit;
    }

    /** 按指定缩放比例将画布居中放置 */
    private void applyCanvasTransform(float scale) {
        // Centers the scaled canvas: at scale 0.468 it is 2340 wide, so in a 1080-wide viewport
        // the translation is (1080 − 2340) / 2 = −630.
        float scaledCanvasWidth = CANVAS_WIDTH * scale;
        float scaledCanvasHeight = CANVAS_HEIGHT * scale;
        float finalTransX = (screenWidth - scaledCanvasWidth) / 2f;
        float finalTransY = (screenHeight - scaledCanvasHeight) / 2f;
        canvasLayer.setScaleX(scale);
        canvasLayer.setScaleY(scale);
        canvasLayer.setTranslationX(finalTransX);
        canvasLayer.setTranslationY(finalTransY);
        // The clamp then closes any gap left by centering, which applies when the scaled canvas is
        // smaller than the viewport on an axis.
        adjustCanvasBounds();
    }
    // ── 判断触点是否落在已选中元素上 ──────────────────────────
    private boolean isTouchOnSelectedElement(float x, float y) {
        // Counts the element body, its extended controls and its name label, so pressing any of
        // them keeps the selection.
        BaseElementView selected = mElementViewUtils.getSelectElement();
        if (selected == null || !selected.isSelected()) return false;
        return selected.containsPoint(x, y) || isExtendedControlHit(selected, x, y)
                || selected.isPointInViewNameLabel(x, y);
    }

    /**
     * 返回屏幕坐标处绑定设备控件的设备 id，未命中返回 -1。
     */
    public int findBindDeviceIdAt(float screenX, float screenY) {
        float[] canvasPoint = new float[]{screenX, screenY};
        transformScreenToCanvas(canvasPoint);
        BaseElementView element = findElementAt(canvasPoint[0], canvasPoint[1]);
        // Uses the topmost hit, so an element stacked above a bind-device element hides it and the
        // result is -1.
        if (element != null && com.fenlerix.bluetoothled.base.api.Constant.isBindDeviceViewTag(element.getViewTag())) {
            return com.fenlerix.bluetoothled.base.api.Constant.deviceIdFromBindViewTag(element.getViewTag());
        }
        return -1;
    }

    private BaseElementView findElementAt(float x, float y) {
        // Controls of the selected element are checked first, so they win over any element stacked
        // above it.
        BaseElementView selectElement = mElementViewUtils.getSelectElement();
        if (selectElement != null && selectElement.isSelected() && selectElement.isLayerVisible()
                && isExtendedControlHit(selectElement, x, y)) {
            return selectElement;
        }
        // Walks children from last to first, the reverse of drawing order, so the topmost visible
        // element is returned.
        for (int i = canvasLayer.getChildCount() - 1; i >= 0; i--) {
            View child = canvasLayer.getChildAt(i);
            if (child instanceof BaseElementView) {
                BaseElementView ev = (BaseElementView) child;
                // 跳过已隐藏的图层
                if (!ev.isLayerVisible()) continue;
                if (ev.containsPoint(x, y) || isExtendedControlHit(ev, x, y)) {
                    return ev;
                }
            }
        }
        return null;
    }

    /** 选中状态下扩展控件（旋转、改名、删除、层级等）热区 */
    private boolean isExtendedControlHit(BaseElementView element, float canvasX, float canvasY) {
        // Only selected elements expose control hot zones.
        if (element == null || !element.isSelected()) {
            return false;
        }
        return element.isExtendedControlAt(canvasX, canvasY);
    }

    // ── 查找触点落在哪个视图组件的名称标签上 ──
    private BaseElementView findElementNameLabelAt(float x, float y) {
        // Name labels are searched top-down as well, skipping hidden layers.
        for (int i = canvasLayer.getChildCount() - 1; i >= 0; i--) {
            View child = canvasLayer.getChildAt(i);
            if (child instanceof BaseElementView) {
                BaseElementView ev = (BaseElementView) child;
                if (!ev.isLayerVisible()) continue;
                if (ev.isPointInViewNameLabel(x, y)) return ev;
            }
        }
        return null;
    }

    // ── 名称标签：点击通知，拖动时平移/缩放画布 ──────────────
    private boolean handleNameLabelTouchEvent(MotionEvent ev) {
        // The name label owns the gesture: a tap reports a name click, a drag past the threshold
        // pans the canvas, and two fingers pinch it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetCanvasPanBaseline(ev.getRawX(), ev.getRawY());
                mInterceptTouchX = ev.getX();
                mInterceptTouchY = ev.getY();
                isInterceptMove = false;
                isScale = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float totalDistance = (float) Math.hypot(
                        ev.getX() - mInterceptTouchX, ev.getY() - mInterceptTouchY);
                if (totalDistance > INTERCEPT_TOUCH_THRESHOLD_PX) {
                    isInterceptMove = true;
                }
                if (isInterceptMove) {
                    // The detector sees events only after the move threshold is passed, so a pinch
                    // is recognized only once the gesture has travelled more than 35 px.
                    if (ev.getPointerCount() >= 2 || isScale || mScaleDetector.isInProgress()) {
                        mScaleDetector.onTouchEvent(ev);
                    }
                    if (!isScale && !mScaleDetector.isInProgress()
                            && ev.getPointerCount() < 2) {
                        applyCanvasPan(ev.getRawX(), ev.getRawY());
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                isScale = false;
                resetCanvasPanBaseline(ev.getRawX(), ev.getRawY());
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerCount() == 2) {
                    mNeedResetDragStart = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adjustCanvasBounds();
                invalidateCanvasViewport();
                // The name-click notification fires only when the finger never passed the
                // threshold, and the label target is cleared either way.
                if (!isInterceptMove) {
                    mElementViewUtils.notifyViewNameClick(mInterceptDownNameLabelView);
                }
                mInterceptDownNameLabelView = null;
                return true;
            default:
                return true;
        }
    }

    // ── 将事件变换到画布层坐标系 ────────────────────────────
    private MotionEvent transformEventToCanvasLayer(MotionEvent ev) {
        // Returns a copy positioned in canvas coordinates; the caller owns it and has to recycle
        // it.
        MotionEvent transformed = MotionEvent.obtain(ev);
        float rawX = ev.getX();
        float rawY = ev.getY();
        float transX = canvasLayer.getTranslationX();
        float transY = canvasLayer.getTranslationY();
        float scaleX = canvasLayer.getScaleX();
        float scaleY = canvasLayer.getScaleY();
        float canvasX = (rawX - transX) / scaleX;
        float canvasY = (rawY - transY) / scaleY;
        transformed.setLocation(canvasX, canvasY);
        return transformed;
    }

    // ── 将事件变换到目标元素（子视图）本地坐标系 ─────────────
    private MotionEvent transformEventToChild(BaseElementView child, MotionEvent ev) {
        // Two-stage mapping, screen to canvas and then canvas to the element's local frame through
        // mapCanvasPointToLocal, so the element receives coordinates that account for the canvas
        // zoom.
        float[] pts = new float[]{ev.getX(), ev.getY()};

        // 第一步：根坐标 → 画布层坐标
        transformScreenToCanvas(pts);

        // 第二步：画布坐标 → 子视图本地坐标
        float[] localPts = new float[2];
        child.mapCanvasPointToLocal(pts[0], pts[1], localPts);
        MotionEvent childEv = MotionEvent.obtain(ev);
        // setLocation offsets the whole event so the primary pointer lands on the local point; the
        // copy is recycled by the caller, as onTouchEvent does.
        childEv.setLocation(localPts[0], localPts[1]);
        return childEv;
    }
    /**
     * 复制当前选中的元素
     * @param elementView 被复制的元素
     * @param count       需要复制的数量
     * @param derection   偏移方向
     *                    1 上。
     *                    2 下。
     *                    3 左。
     *                    4 右。
     * @param offset      偏移大小像素值
     */
    public void copyElement(BaseElementView elementView, int count, String derection, int offset) {
        // Nothing is copied for a null source or a non-positive count.
        if (elementView == null || count <= 0) return;

        // Offsets accumulate from the source position: with offset 20 and direction "4", three
        // copies land at x + 20, x + 40 and x + 60.
        float x = elementView.getCanvasX();
        float y = elementView.getCanvasY();

        for (int i = 1; i <= count; i++) {
            // ── 创建同类型副本视图 ──
            String newViewTag = buildCopyViewTag(elementView);
            BaseElementView copy = createElementCopy(elementView, newViewTag);
            // A type with no copy path is skipped before the switch, so the position does not
            // advance for it.
            if (copy == null) continue;

            // ── 计算偏移后的 canvas 坐标 ──
            switch (derection) {
                case "1": // 上
                    y -= offset;
                    break;
                case "2": // 下
                    y += offset;
                    break;
                case "3": // 左
                    x -= offset;
                    break;
                case "4": // 右
                    x += offset;
                    break;
                // Any direction string other than "1" to "4" offsets upward.
                default: // 上
                    y -= offset;
                    break;
            }

            addElementCopyAt(copy, elementView, x,y);
        }
    }

    /** 根据视图类型生成新的 viewTag */
    private String buildCopyViewTag(BaseElementView elementView) {
        // Each copy gets a fresh tag of its kind; image and other elements use the item tag
        // builder.
        if (elementView instanceof TxtElementView) {
            return Constant.buildTextLabelViewTag();
        }
        if (elementView instanceof CustomTrajectoryView) {
            return Constant.buildDrawLineViewTag();
        }
        return Constant.buildItemViewTag();
    }

    private BaseElementView createElementCopy(BaseElementView src, String viewTag) {
        if (src instanceof ImageElementView) {
            ImageElementView imgSrc = (ImageElementView) src;
            ImageElementView imgCopy;
            // A loaded bitmap is passed straight to the copy; otherwise the copy starts at the
            // source's desired size and loads its image asynchronously after state is copied.
            if (imgSrc.isImageLoaded() && imgSrc.getBitmap() != null) {
                imgCopy = new ImageElementView(getContext(),
                        imgSrc.getBitmap(), viewTag, imgSrc.getViewType(), imgSrc.getViewName());
            } else {
                imgCopy = new ImageElementView(getContext(),
                        imgSrc.getDesiredWidth(), imgSrc.getDesiredHeight(),
                        viewTag, imgSrc.getViewType(), imgSrc.getViewName());
            }
            imgCopy.copyAllStateFrom(imgSrc);
            if (!imgSrc.isImageLoaded() || imgSrc.getBitmap() == null) {
                imgCopy.loadImageAsync(getContext(), imgSrc.getViewType(), null);
            }
            return imgCopy;
        }
        if (src instanceof CustomTrajectoryView) {
            CustomTrajectoryView trajCopy = new CustomTrajectoryView(getContext(), viewTag);
            trajCopy.copyAllStateFrom((CustomTrajectoryView) src);
            return trajCopy;
        }
        // Text copies are rebuilt from content, size truncated to whole sp, and color; they get no
        // copyAllStateFrom call, so their transform comes only from addElementCopyAt.
        if (src instanceof TxtElementView) {
            TxtElementView txtSrc = (TxtElementView) src;
            return new TxtElementView(getContext(), viewTag,
                    txtSrc.getTextContent(),
                    String.valueOf((int) txtSrc.getTextSizeSp()),
                    txtSrc.getTextColor());
        }
        return null;
    }

    /**
     * Layout params use the copy's desired size, the source's transform is applied and the copy is
     * unselected before it joins the layer, and its position is set only after addView.
     */
    private void addElementCopyAt(BaseElementView copy, BaseElementView source, float x, float y) {
        copy.setLayoutParams(new FrameLayout.LayoutParams(
                copy.getDesiredWidth(), copy.getDesiredHeight()));
        copy.applyTransformStateFrom(source);
        copy.setSelected(false);
        copy.setDesignerParent(this);
        canvasLayer.addView(copy);
        copy.setCanvasPosition(x, y);
        // Registers the copy with ElementViewUtils so selection, marquee hits and layer order
        // include it.
        mElementViewUtils.addElement(copy);
        // New elements follow canvas-only mode in the same way as those disabled by
        // applyElementInteractionEnabled.
        if (mCanvasOnlyInteraction) {
            copy.setClickable(false);
            copy.setEnabled(false);
            copy.setSelected(false);
        }
    }
    // ── 添加 / 删除 / 清空视图组件 ──────────────────────────

    public void addElement(BaseElementView element) {
        // 按期望尺寸放置到画布中心
        int actualW = element.getDesiredWidth();
        int actualH = element.getDesiredHeight();
        // Centers on the canvas: a 200×100 element is placed at (2400, 2450).
        int centerX = CANVAS_WIDTH / 2 - actualW / 2;
        int centerY = CANVAS_HEIGHT / 2 - actualH / 2;
        addElementAt(element, centerX, centerY);
    }

    public void deleteElement(BaseElementView element) {
        if (element == null) return;
        // Removes the element from both the layer and the shared registry so the two stay in step.
        canvasLayer.removeView(element);
        mElementViewUtils.removeElement(element);
    }

    /** 按画布坐标放置视图组件 */
    public void addElementAt(BaseElementView element, float canvasX, float canvasY) {
        int actualW = element.getDesiredWidth();
        int actualH = element.getDesiredHeight();
        LayoutParams lp = new LayoutParams(actualW, actualH);
        // Position is set as view x and y inside the unscaled content layer, so the values are
        // canvas pixels.
        element.setLayoutParams(lp);

        // 设置原始坐标（未缩放时的坐标）
        element.setX(canvasX);
        element.setY(canvasY);

        element.setDesignerParent(this);

        canvasLayer.addView(element);

        mElementViewUtils.addElement(element);

        if (mCanvasOnlyInteraction) {
            element.setClickable(false);
            element.setEnabled(false);
            element.setSelected(false);
        }
    }

    public void removeAllElements() {
        // Iterates backwards so a removal does not shift indices still to be visited; children
        // that are not elements stay on the layer.
        for (int i = canvasLayer.getChildCount() - 1; i >= 0; i--) {
            View child = canvasLayer.getChildAt(i);
            if (child instanceof BaseElementView) {
                canvasLayer.removeView(child);
            }
        }
        mElementViewUtils.clearAllElements();
        invalidateCanvasViewport();
    }

    /** 按画布子视图顺序返回控件列表（索引 0 在最底层，末尾在最顶层） */
    public List<BaseElementView> getElementsBottomToTop() {
        List<BaseElementView> result = new ArrayList<>();
        for (int i = 0; i < canvasLayer.getChildCount(); i++) {
            View child = canvasLayer.getChildAt(i);
            if (child instanceof BaseElementView) {
                result.add((BaseElementView) child);
            }
        }
        return result;
    }

    /**
     * 按图层面板「最上层在前」的列表重排画布子视图顺序。
     *
     * @param topFirst 列表第一个为最上层
     */
    public void applyLayerOrderTopFirst(List<BaseElementView> topFirst) {
        if (topFirst == null || topFirst.isEmpty()) {
            return;
        }
        // Walks from the last entry to the first, bringing each to the front, so the first entry
        // ends on top; [A, B, C] brings C, B, then A forward, leaving C, B, A from bottom to top.
        for (int i = topFirst.size() - 1; i >= 0; i--) {
            BaseElementView view = topFirst.get(i);
            if (view.getParent() == canvasLayer) {
                canvasLayer.bringChildToFront(view);
            }
        }
        // Registry order is resynced from the resulting child order.
        mElementViewUtils.syncElementOrder(getElementsBottomToTop());
        invalidateCanvasViewport();
    }

    /**
     * 按 viewTag 顺序重排画布子视图。
     *
     * @param topFirstViewTags 列表第一个为最上层
     */
    public void applyLayerOrderByViewTagsTopFirst(List<String> topFirstViewTags) {
        if (topFirstViewTags == null || topFirstViewTags.isEmpty()) {
            return;
        }
        List<BaseElementView> ordered = new ArrayList<>();
        // Tags with no registered element are dropped rather than failing the reorder.
        for (String tag : topFirstViewTags) {
            BaseElementView element = mElementViewUtils.getElementTag(tag);
            if (element != null) {
                ordered.add(element);
            }
        }
        applyLayerOrderTopFirst(ordered);
    }

    /** 设置画布背景图 */
    public void addCanvasBg(Bitmap bg) {
        // Refits in embed mode once the viewport size is known; otherwise the current transform is
        // kept.
        canvasLayer.setBitmapBg(bg);
        if (mEmbedBackgroundFitEnabled && screenWidth > 0 && screenHeight > 0) {
            fitCanvasToEmbedContainer();
        }
    }

    /**
     * 异步加载画布背景，成功或失败后都回调 onFinished。
     *
     * @param gridMdpiCacheKey 缓存键
     */
    public void loadCanvasBgAsync(
            Context context,
            String imagePath,
            String gridMdpiCacheKey,
            Runnable onFinished) {
        // Both callbacks run onFinished, so callers can wait for completion whether or not a
        // bitmap arrived; on error the background is left as it was.
        DiagramCanvasImageLoader.loadBgBitmap(
                context,
                imagePath,
                gridMdpiCacheKey,
                new DiagramCanvasImageLoader.BitmapLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bg, String cacheSource) {
                        canvasLayer.setBitmapBg(bg);
                        if (mEmbedBackgroundFitEnabled && screenWidth > 0 && screenHeight > 0) {
                            fitCanvasToEmbedContainer();
                        } else {
                            invalidateCanvasViewport();
                        }
                        if (onFinished != null) {
                            onFinished.run();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (onFinished != null) {
                            onFinished.run();
                        }
                    }
                });
    }

    /**
     * Pinch zoom around the begin-time focus: it snapshots scale and translation at begin and
     * derives each step's translation from that snapshot rather than from the previous step.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        private float startScale;
        private float startTransX, startTransY;
        private float focusX, focusY;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Setting isScale stops the viewport and name-label handlers from panning during the
            // pinch.
            isScale = true;
            // 重置 drag 起点，防止单指→双指切换时产生跳变
            resetCanvasPanBaseline(mLastTouchRawX, mLastTouchRawY);
            // 记录缩放开始时的平移、缩放与焦点
            startTransX = canvasLayer.getTranslationX();
            startTransY = canvasLayer.getTranslationY();
            startScale = (float) mScaleFactor;
            // 记录初始焦点（屏幕坐标）
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            printLog("onScaleBegin: focus=" + focusX + "," + focusY, true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // factor 是相对上一帧的比例，累积乘到当前缩放上
            float focusFactor = detector.getScaleFactor();
            // getScaleFactor is relative to the previous event, so it multiplies the live
            // mScaleFactor, and the product is clamped to [minimum, 2].
            float newScale = (float) mScaleFactor * focusFactor;
            float minScale = getMinCanvasScale();
            if (newScale < minScale) newScale = minScale;
            if (newScale > CANVAS_SCALE_MAX) newScale = CANVAS_SCALE_MAX;
            // 以缩放开始时的焦点为固定点，基于 startScale 计算平移
            float scaleRatio = newScale / startScale;
            // Keeps the begin-time focus fixed: focus 500, start translation -300, start scale 1
            // and new scale 1.5 give 500 − 800 × 1.5 = −700.
            float newTransX = focusX - (focusX - startTransX) * scaleRatio;
            float newTransY = focusY - (focusY - startTransY) * scaleRatio;
            mScaleFactor = newScale;

            printLog("onScale: mScaleFactor=" + mScaleFactor, true);

            canvasLayer.setScaleX(newScale);
            canvasLayer.setScaleY(newScale);
            canvasLayer.setTranslationX(newTransX);
            canvasLayer.setTranslationY(newTransY);
            // The clamp may move the canvas away from the pure focus result near the canvas edges.
            adjustCanvasBounds();
            invalidateCanvasViewport();
            // Coalesced refresh during the pinch; onScaleEnd sends an immediate one.
            notifyScaleProgressRefresh();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            adjustCanvasBounds();
            isScale = false;
            // Rebasing at the last raw point lets a remaining finger continue panning without a
            // jump.
            resetCanvasPanBaseline(mLastTouchRawX, mLastTouchRawY);
            invalidateCanvasViewport();
            notifyScaleProgressRefreshNow();
            printLog("onScaleEnd", true);
        }
    }
    // ── 点击绑定设备控件回调 ────────────
    public interface OnBindDeviceTapListener {
        void onBindDeviceTapped(int deviceId);
    }

    /** 画布编辑结束或组合图形变化时写入设计历史 */
    public interface OnCanvasHistoryCommitListener {
        void onCanvasHistoryCommit();
    }

    /**
     * Only messages flagged true are written to the log; calls with false return here.
     */
    private void printLog(String msg, boolean secondHide) {
        if (!secondHide) {
            return;
        }
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + "->" + msg);
    }
}
