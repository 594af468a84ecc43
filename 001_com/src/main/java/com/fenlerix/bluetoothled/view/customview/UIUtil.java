/*
 * Converts dp sizes to whole pixels and reads the screen's pixel width and height, all from the
 * context's display metrics.
 */
package com.fenlerix.bluetoothled.view.customview;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Density and screen-size helpers.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpValue * density + 0.5);
    }

    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
