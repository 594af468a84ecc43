/*
 * Abstract base for the diagram dialogs. The constructor builds the content through
 * createContentView, sets it, and then calls initView. onStart makes the window transparent and
 * full width. show calls refreshView and then posts a measurement pass. That pass sizes the window
 * to the content's natural height, or caps it at the screen height by moving the content into a
 * ScrollView. mContentView and mScrollWrapper are shared by these steps, and mScrollWrapper is
 * non-null only while the content is wrapped.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.fenlerix.bluetoothled.R;

/**
 * 画板弹窗基类，处理窗口展示与内容高度适配。
 */
public abstract class BaseDiagramDialog extends Dialog {

    /**
     * Set from the constructor argument. It is also used to size the window and to build the
     * ScrollView.
     */
    public Context mContext;

    private View mContentView;
    private ScrollView mScrollWrapper;

    public BaseDiagramDialog(Context context) {
        super(context, R.style.DiagramDialogTheme);
        mContext = context;
        // init runs inside this constructor, before the subclass constructor body and field
        // initialisers run, so createContentView and initView cannot rely on fields the subclass
        // sets.
        init(context);
    }

    /**
     * 创建对话框内容视图
     */
    protected abstract View createContentView();

    /**
     * 初始化视图内容
     */
    protected abstract void initView();

    /**
     * 刷新视图内容
     */
    protected abstract void refreshView();

    /**
     * 初始化
     */
    private void init(Context context) {
        mContentView = createContentView();
        setContentView(mContentView);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the transparent, full-width window attributes are applied again
        // before the posted fit changes the height.
        initWindow();
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show, which has already run onStart, so refreshView sees the
        // configured window. The fit is scheduled last so that it measures the refreshed content.
        refreshView();
        scheduleFitWindowToContent();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The window background and the decor padding are cleared so the content view's own
        // background is all that shows and it spans the screen edge to edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        decorView.setBackgroundResource(android.R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 显式指定居中
        params.gravity = Gravity.CENTER;
        params.horizontalMargin = 0;
        params.verticalMargin = 0;
        window.setAttributes(params);
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );

        // The framework content container gets the same zero padding and full-width, wrap-content
        // sizing, so no inset shrinks the dialog.
        View content = window.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams contentParams = content.getLayoutParams();
            if (contentParams != null) {
                contentParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                contentParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                content.setLayoutParams(contentParams);
            }
        }
    }

    /**
     * 内容高度超过屏幕上限时，将内容放入 ScrollView，窗口占满屏幕并允许上下滑动。
     */
    private void scheduleFitWindowToContent() {
        if (mContentView == null) {
            return;
        }
        // Posting defers measurement until the current message finishes, so changes made in
        // refreshView are included.
        mContentView.post(this::fitWindowToContent);
    }

    private void fitWindowToContent() {
        if (mContentView == null) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // Example: on a 2400 px screen, content measuring 3000 px goes into a 2400 px scroll
        // window, while content measuring 1200 px gets a 1200 px centred window.
        int screenHeight = getFullScreenDialogHeight();
        int widthLimit = getDialogWidthLimit();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(widthLimit, View.MeasureSpec.AT_MOST);
        // UNSPECIFIED height with width AT_MOST the screen width yields the content's natural
        // height, with no screen-height cap.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContentView.measure(widthSpec, heightSpec);
        int desiredHeight = mContentView.getMeasuredHeight();

        if (desiredHeight > screenHeight) {
            ensureScrollWrapper(screenHeight);
            applyWindowHeight(window, screenHeight, true);
        } else {
            removeScrollWrapperIfNeeded();
            applyWindowHeight(window, desiredHeight, false);
        }
    }

    /**
     * If a wrapper already exists, only its height is updated. Otherwise the content is moved into
     * a new ScrollView. Nothing happens while the content has no parent.
     */
    private void ensureScrollWrapper(int maxHeight) {
        if (mScrollWrapper != null) {
            ViewGroup.LayoutParams params = mScrollWrapper.getLayoutParams();
            if (params != null && params.height != maxHeight) {
                params.height = maxHeight;
                mScrollWrapper.setLayoutParams(params);
            }
            return;
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent == null) {
            return;
        }
        int contentIndex = parent.indexOfChild(mContentView);
        parent.removeView(mContentView);

        mScrollWrapper = new ScrollView(mContext);
        // With fillViewport off, the content keeps its natural height inside the scroll and is not
        // stretched to fill it.
        mScrollWrapper.setFillViewport(false);
        mScrollWrapper.setVerticalScrollBarEnabled(true);
        mScrollWrapper.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                maxHeight
        );
        wrapperParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mScrollWrapper.setLayoutParams(wrapperParams);

        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
        );
        mScrollWrapper.addView(mContentView, innerParams);
        // Inserting the wrapper at the content's old index keeps the parent's child order
        // unchanged.
        parent.addView(mScrollWrapper, contentIndex);
    }

    /**
     * Undoes ensureScrollWrapper: the content goes back into the wrapper's parent with
     * wrap-content sizing. A wrapper that is already detached is simply dropped.
     */
    private void removeScrollWrapperIfNeeded() {
        if (mScrollWrapper == null) {
            return;
        }
        ViewGroup wrapperParent = (ViewGroup) mScrollWrapper.getParent();
        if (wrapperParent == null) {
            mScrollWrapper = null;
            return;
        }
        wrapperParent.removeView(mScrollWrapper);
        // The content must leave the ScrollView before it is added to another parent, because
        // Android rejects adding a view that still has a parent.
        mScrollWrapper.removeView(mContentView);
        FrameLayout.LayoutParams restoreParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
        );
        wrapperParent.addView(mContentView, restoreParams);
        mScrollWrapper = null;
    }

    /**
     * Scroll mode pins the window to the top because it fills the screen height; otherwise the
     * window is centred. The content container's height is set to the same value so that it
     * matches the window.
     */
    private void applyWindowHeight(Window window, int heightPx, boolean scrollMode) {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, heightPx);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = heightPx;
        params.horizontalMargin = 0;
        params.verticalMargin = 0;
        params.y = 0;
        if (scrollMode) {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            params.gravity = Gravity.CENTER;
        }
        window.setAttributes(params);

        View content = window.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams contentParams = content.getLayoutParams();
            if (contentParams != null) {
                contentParams.height = heightPx;
                content.setLayoutParams(contentParams);
            }
        }
    }

    /**
     * For an Activity, this uses the real display metrics, which include system decoration areas.
     * Any other context falls back to the resource display metrics.
     */
    private int getFullScreenDialogHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindowManager()
                    .getDefaultDisplay()
                    .getRealMetrics(metrics);
            return metrics.heightPixels;
        }
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    private int getDialogWidthLimit() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
