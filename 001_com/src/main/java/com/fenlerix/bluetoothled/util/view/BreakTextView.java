package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name other layouts give the line-breaking text view; it is view.BreakTextView.
 */
public class BreakTextView extends com.fenlerix.bluetoothled.view.BreakTextView {

    public BreakTextView(Context context) {
        super(context);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreakTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
