/*
 * Only forwards each constructor to the superclass. LayoutInflater calls the two-argument form,
 * and the three-argument form passes defStyle on unchanged.
 */
package com.fenlerix.bluetoothled.util.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name other layouts give the auto-scrolling view; it is view.scrollview.AutoScrollView.
 */
public class AutoScrollView extends com.fenlerix.bluetoothled.view.scrollview.AutoScrollView {

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
