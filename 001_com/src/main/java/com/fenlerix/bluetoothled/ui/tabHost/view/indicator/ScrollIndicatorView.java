package com.fenlerix.bluetoothled.ui.tabHost.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the newer layouts give the tab strip; it is tabHost.view.indicator.ScrollIndicatorView.
 */
public class ScrollIndicatorView extends com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView {

    public ScrollIndicatorView(Context context) {
        super(context);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
