package com.fenlerix.bluetoothled.ui.tabHost.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the newer layouts give the tab strip; it is tabHost.view.indicator.RecyclerIndicatorView.
 */
public class RecyclerIndicatorView extends com.fenlerix.bluetoothled.tabHost.view.indicator.RecyclerIndicatorView {

    public RecyclerIndicatorView(Context context) {
        super(context);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
