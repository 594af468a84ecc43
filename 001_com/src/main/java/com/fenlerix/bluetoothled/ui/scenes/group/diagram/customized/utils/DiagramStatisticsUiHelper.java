/*
 * Shows a color dot on a statistics row by giving a view a filled 14 dp oval background in the
 * given color. An empty color or one that cannot be parsed becomes transparent, so a bad value
 * hides the dot instead of throwing.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.fenlerix.bluetoothled.base.Utils;

/**
 * 统计页 UI 绑定辅助
 */
public final class DiagramStatisticsUiHelper {

    private DiagramStatisticsUiHelper() {
    }

    public static void applyCircleColor(View circleView, String colorHex) {
        if (circleView == null) {
            return;
        }
        int sizePx = Utils.dip2px(circleView.getContext(), 14);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(parseColorSafe(colorHex));
        circleView.setBackground(drawable);
        // The layout params are changed in place, so the view must already have params; changing
        // them this way does not itself ask for a new layout.
        circleView.getLayoutParams().width = sizePx;
        circleView.getLayoutParams().height = sizePx;
    }

    private static int parseColorSafe(String colorHex) {
        if (TextUtils.isEmpty(colorHex)) {
            return Color.TRANSPARENT;
        }
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names, and throws
            // IllegalArgumentException on anything else, which is caught here.
            return Color.parseColor(colorHex);
        } catch (IllegalArgumentException ignore) {
            return Color.TRANSPARENT;
        }
    }
}
