package com.fenlerix.bluetoothled.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the tab layout gives the tintable image; it is util.view.TintableImageView.
 */
public class TintableImageView extends com.fenlerix.bluetoothled.util.view.TintableImageView {

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
