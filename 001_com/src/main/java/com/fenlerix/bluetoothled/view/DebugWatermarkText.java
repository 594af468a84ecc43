/*
 * Overlays the activity's simple class name as a small shadowed label at the bottom center of the
 * window's decor view. It does nothing if the decor view is not a FrameLayout or already holds a
 * view tagged "addDebugTextView", so repeated calls add only one label.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DebugWatermarkText {
    public static void addDebugTextView(Activity activity) {
        View parent = activity.getWindow().getDecorView();
        View content = activity.getWindow().findViewById(android.R.id.content);
        if (parent.findViewWithTag("addDebugTextView") != null) {
            return;
        }
        if (parent instanceof FrameLayout) {
            TextView text = new TextView(activity);
            text.setTag("addDebugTextView");
            text.setTextSize(9f);
            text.setTextColor(Color.WHITE);
            text.setPadding(4 * 2, 4 * 2, 4 * 2, 4 * 2);
            text.setShadowLayer(4,2,2, Color.BLACK);
            text.setText(activity.getClass().getSimpleName());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // When the decor view reaches below the content view, the label is raised by the
            // platform's navigation_bar_height dimension. If that resource is not found, the
            // margin is 0.
            if (parent.getBottom() > content.getBottom()) {
                Resources res = activity.getResources();
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                layoutParams.bottomMargin = resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
            }
            ((ViewGroup) parent).addView(text, layoutParams);
        }
    }
}
