package com.fenlerix.bluetoothled.util.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the newer layouts give the range seek bar; it is view.seekbar.RangeSeekBar.
 */
public class RangeSeekBar extends com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar {

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
