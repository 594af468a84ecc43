/*
 * Both touch hooks return false, so the list neither scrolls by dragging nor claims gestures for
 * itself.
 */
package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that takes no touches, so taps fall through to the item that holds it.
 */
public class NoTouchRecyclerViewX extends RecyclerView {

    public NoTouchRecyclerViewX(Context context) {
        super(context);
    }

    public NoTouchRecyclerViewX(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecyclerViewX(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting leaves a gesture with whichever child accepted its down event, if
        // any.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false on the down event hands the rest of the gesture to the parent's own
        // handling.
        return false;
    }
}
