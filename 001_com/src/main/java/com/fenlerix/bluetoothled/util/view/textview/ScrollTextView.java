package com.fenlerix.bluetoothled.util.view.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the newer layouts give the teleprompter text; it is view.textview.ScrollTextView.
 */
public class ScrollTextView extends com.fenlerix.bluetoothled.view.textview.ScrollTextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
