package com.fenlerix.bluetoothled.util.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name other layouts give the auto-scrolling horizontal view; it is view.scrollview.AutoHScrollView.
 */
public class AutoHScrollView extends com.fenlerix.bluetoothled.view.scrollview.AutoHScrollView {

    public AutoHScrollView(Context context) {
        super(context);
    }

    public AutoHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
