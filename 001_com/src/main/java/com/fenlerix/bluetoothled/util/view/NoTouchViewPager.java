package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the newer layouts give the pager that cannot be swiped; it is view.NoTouchViewPager.
 */
public class NoTouchViewPager extends com.fenlerix.bluetoothled.view.NoTouchViewPager {

    public NoTouchViewPager(Context context) {
        super(context);
    }

    public NoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
