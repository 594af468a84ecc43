/*
 * Base for PopupWindows on the diagram screens. The content size is measured once, at
 * construction. The popup is shown either at a gravity position or as a drop-down under an anchor,
 * and the host Activity window is dimmed while it is open. Outside-touch closing, dimming, gravity
 * and offsets are read when a show method runs, so they must be set before it. backgroundAlpha
 * casts the content view's context to Activity, so that context has to be an Activity.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenlerix.bluetoothled.util.LogUtils;

public abstract class BaseDiagramPopupWindow extends PopupWindow {

    public Context mContext;

    //是否设置点击外部外销毁
    private boolean isClickOutsideClose = false;

    //是否设置背景透明
    private boolean isBackgroundAlpha = true;

    private int gravity = Gravity.CENTER;

    private int xOffset = 0, yOffset = 0;

    private int mMeasuredWidth = 0, mMeasuredHeight = 0;

    private OnMyDismissListener onMyDismissListener;


    /**
     * The measured size is fixed at construction and does not track later changes to the content.
     */
    public BaseDiagramPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        getContentWidthHeight(contentView);
        mContext = contentView.getContext();
    }

    public void showPop(View parent) {
        // An exception from any step in the block is only logged. If showing fails, the dismiss
        // listener is not installed.
        try {
            setFocusable(isClickOutsideClose);
            // Here the window is dimmed before the popup appears. In showBottomPop the dimming
            // happens after it appears, and that method has no exception handling.
            if (isBackgroundAlpha) backgroundAlpha(0.4f);
            showAtLocation(parent, gravity, xOffset, yOffset);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (onMyDismissListener != null) onMyDismissListener.onDismiss();
                    backgroundAlpha(1f);
                }
            });
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.D, "Test->", "Error-" + e.getLocalizedMessage());
        }
    }

    /**
     * As in showPop, dismissing forwards to onMyDismissListener and restores alpha to 1.
     */
    public void showBottomPop(View anchorView) {
        setFocusable(isClickOutsideClose);
        // The popup drops down from the anchor, shifted by the stored offsets and aligned by the
        // stored gravity.
        showAsDropDown(anchorView, xOffset, yOffset, gravity);
        if (isBackgroundAlpha) backgroundAlpha(0.4f);
        //pop消失监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onMyDismissListener != null) onMyDismissListener.onDismiss();
                backgroundAlpha(1f);
            }
        });
    }

    public void setClickOutsideClose(boolean clickOutsideClose) {
        isClickOutsideClose = clickOutsideClose;
    }

    public void setBackgroundAlpha(boolean backgroundAlpha) {
        isBackgroundAlpha = backgroundAlpha;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void setOnMyDismissListener(OnMyDismissListener onMyDismissListener) {
        this.onMyDismissListener = onMyDismissListener;
    }

    /**
     * Changes the alpha of the Activity window: 0.4 dims it while the popup is open, and 1
     * restores it on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    private void getContentWidthHeight(View contentView) {
        // measure(0, 0) passes UNSPECIFIED specs of size 0, so the result is the content's natural
        // size, regardless of the width and height given to the constructor.
        contentView.measure(0, 0);
        mMeasuredWidth = contentView.getMeasuredWidth();
        mMeasuredHeight = contentView.getMeasuredHeight();
    }

    public interface OnMyDismissListener {
        void onDismiss();
    }
}
