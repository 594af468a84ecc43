package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name other layouts give the rounded layout; it is util.view.RoundRelativeLayout.
 */
public class RoundRelativeLayout extends com.fenlerix.bluetoothled.util.view.RoundRelativeLayout {

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
