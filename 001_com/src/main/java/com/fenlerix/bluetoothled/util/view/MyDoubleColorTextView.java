package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name other layouts give the two-colour text view; it is view.MyDoubleColorTextView.
 */
public class MyDoubleColorTextView extends com.fenlerix.bluetoothled.view.MyDoubleColorTextView {

    public MyDoubleColorTextView(Context context) {
        super(context);
    }

    public MyDoubleColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDoubleColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
