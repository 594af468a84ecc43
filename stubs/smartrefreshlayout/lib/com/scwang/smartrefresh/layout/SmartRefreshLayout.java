// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): wraps a content view; pulling
// it down at its top past the header calls the refresh listener, pulling it up at its end past the
// footer (or, with auto load-more, reaching the end) calls the load-more listener; the header or
// footer stays out until finishRefresh()/finishLoadMore(). Load-more is on once a load-more
// listener is set, unless switched off.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Drags are taken only by intercepting touches; the library also accepts scrolls passed up by
 * nested-scrolling children, which this stub does not.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final boolean horizontal;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private Boolean enableLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag = true;
    private float dragRate = 0.5f;
    private float footerTriggerRate = 1f;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private float downPos;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    protected SmartRefreshLayout(Context context, AttributeSet attrs, boolean horizontal) {
        super(context, attrs);
        this.horizontal = horizontal;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshInternal) && !isInternal(child)) {
            content = child;
        }
        if (child == content) {
            child.setOnScrollChangeListener((v, x, y, ox, oy) -> autoLoadMore());
        }
    }

    private boolean isInternal(View child) {
        return (header != null && header.getView() == child) || (footer != null && footer.getView() == child);
    }

    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter newFooter, int width, int height) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(width, height));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Load more by itself when the content is scrolled to its end. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Let the content be dragged at its ends even where refresh or load-more is off. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    /** Distance the content moves per distance of the finger. */
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    /** Share of the footer's size to pull out before releasing loads more. */
    public RefreshLayout setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
        return this;
    }

    private boolean loadMoreOn() {
        return enableLoadMore != null ? enableLoadMore : loadMoreListener != null;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            moveTo(0, RefreshState.None);
        }
        return this;
    }

    /**
     * The success flag is ignored here; the library hands it to the header so a failed refresh can
     * be shown before closing.
     */
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            moveTo(0, RefreshState.None);
        }
        return this;
    }

    private void ensureInternals() {
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new RefreshFooterWrapper(new ClassicsHeader(getContext())),
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    private int size(RefreshInternal internal) {
        View v = internal.getView();
        return horizontal ? v.getMeasuredWidth() : v.getMeasuredHeight();
    }

    /**
     * Each change jumps straight to the new offset and lays out again; the library animates
     * releases and closings, and waits a short delay before closing after a finish call.
     */
    private void moveTo(int newSpinner, RefreshState newState) {
        spinner = newSpinner;
        if (newState != state) {
            RefreshState old = state;
            state = newState;
            if (header != null) {
                header.onStateChanged(this, old, newState);
            }
            if (footer != null) {
                footer.onStateChanged(this, old, newState);
            }
            if (newState == RefreshState.Refreshing && refreshListener != null) {
                refreshListener.onRefresh(this);
            } else if (newState == RefreshState.Loading && loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        }
        requestLayout();
    }

    private void autoLoadMore() {
        if (enableAutoLoadMore && loadMoreOn() && state == RefreshState.None && content != null
                && !canScroll(1) && canScroll(-1)) {
            ensureInternals();
            moveTo(-size(footer), RefreshState.Loading);
        }
    }

    private boolean canScroll(int direction) {
        return horizontal ? content.canScrollHorizontally(direction) : content.canScrollVertically(direction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureInternals();
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        int maxW = 0, maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxW = Math.max(maxW, child.getMeasuredWidth());
                maxH = Math.max(maxH, child.getMeasuredHeight());
            } else {
                LayoutParams lp = child.getLayoutParams();
                int ws = horizontal ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
                int hs = horizontal ? getChildMeasureSpec(heightMeasureSpec, 0, lp.height)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(ws, hs);
            }
        }
        setMeasuredDimension(resolveSize(maxW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int dx = horizontal ? spinner : 0, dy = horizontal ? 0 : spinner;
        if (content != null) {
            content.layout(left + dx, top + dy, left + dx + content.getMeasuredWidth(), top + dy + content.getMeasuredHeight());
        }
        int right = r - l - getPaddingRight(), bottom = b - t - getPaddingBottom();
        if (header != null) {
            View v = header.getView();
            if (horizontal) {
                v.layout(left + dx - v.getMeasuredWidth(), top, left + dx, top + v.getMeasuredHeight());
            } else {
                v.layout(left, top + dy - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top + dy);
            }
        }
        if (footer != null) {
            View v = footer.getView();
            if (horizontal) {
                v.layout(right + dx, top, right + dx + v.getMeasuredWidth(), top + v.getMeasuredHeight());
            } else {
                v.layout(left, bottom + dy, left + v.getMeasuredWidth(), bottom + dy + v.getMeasuredHeight());
            }
        }
    }

    private float pos(MotionEvent e) {
        return horizontal ? e.getX() : e.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (content == null || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos(e);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(e);
                break;
            default:
                break;
        }
        return dragging;
    }

    /** A move past the touch slop towards an end the content can't scroll further to. */
    private boolean startsDrag(MotionEvent e) {
        float d = pos(e) - downPos;
        if (d > touchSlop && !canScroll(-1) && (enableRefresh || enableOverScrollDrag)) {
            return true;
        }
        return d < -touchSlop && !canScroll(1) && (loadMoreOn() || enableOverScrollDrag);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) {
            // the content did not take the gesture: it comes here from its start
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downPos = pos(e);
                return content != null && state != RefreshState.Refreshing && state != RefreshState.Loading;
            }
            if (e.getActionMasked() != MotionEvent.ACTION_MOVE || !startsDrag(e)) {
                return true;
            }
            dragging = true;
        }
        int headerSize = size(header), footerSize = size(footer);
        // The offset grows linearly with the finger and has no limit here, while the library damps
        // the drag past the header or footer size up to a maximum.
        int s = (int) ((pos(e) - downPos) * dragRate);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (s > 0) {
                    moveTo(s, !enableRefresh ? RefreshState.None
                            : s >= headerSize ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    moveTo(s, !loadMoreOn() ? RefreshState.None
                            : -s >= footerSize * footerTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(headerSize, RefreshState.Refreshing);
                } else if (state == RefreshState.ReleaseToLoad && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(-footerSize, RefreshState.Loading);
                } else {
                    moveTo(0, RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }
}
