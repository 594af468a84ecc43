package com.fenlerix.bluetoothled.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the newer layouts give the arc seek bar; it is view.ArcSeekBar.
 */
public class ArcSeekBar extends com.fenlerix.bluetoothled.view.ArcSeekBar {

    public ArcSeekBar(Context context) {
        super(context);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
