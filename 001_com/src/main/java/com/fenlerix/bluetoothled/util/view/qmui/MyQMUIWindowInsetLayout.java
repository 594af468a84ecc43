/*
 * Adds no behaviour: each of the three constructors passes its arguments straight to the
 * superclass, so layouts can inflate the view under this package name.
 */
package com.fenlerix.bluetoothled.util.view.qmui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name other layouts give the window-inset layout; it is view.qmui.MyQMUIWindowInsetLayout.
 */
public class MyQMUIWindowInsetLayout extends com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout {

    public MyQMUIWindowInsetLayout(Context context) {
        super(context);
    }

    public MyQMUIWindowInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyQMUIWindowInsetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
