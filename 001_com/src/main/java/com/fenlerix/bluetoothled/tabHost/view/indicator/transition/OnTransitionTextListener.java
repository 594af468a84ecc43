/*
 * Receives selectPercent for each tab and gives the tab's text a colour from a 100-step
 * ColorGradient and a linearly interpolated text size. Colour and size are separate options, and
 * each is skipped until its setter has been called.
 */
package com.fenlerix.bluetoothled.tabHost.view.indicator.transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerix.bluetoothled.tabHost.view.indicator.Indicator;
import com.fenlerix.bluetoothled.tabHost.view.utils.ColorGradient;

/**
 * Blends a tab's text colour and size from the unselected values (selectPercent 0) to the selected
 * ones (selectPercent 1). The text is the tab view itself when it is a TextView, otherwise its
 * first TextView.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private ColorGradient gradient;
    /**
     * -1 marks a size as unset; both sizes must be positive before either is applied.
     */
    private float selectSize = -1;
    private float unSelectSize = -1;

    public OnTransitionTextListener() {
    }

    public final OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        // The unselected colour is the start, so step 0 gives unSelectColor and step 100 gives
        // selectColor.
        gradient = new ColorGradient(unSelectColor, selectColor, 100);
        return this;
    }

    /**
     * Sizes in sp.
     */
    public final OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * Overridable hook; by default a depth-first search for the first TextView, the view itself
     * included.
     */
    public TextView getTextView(View tabItemView, int position) {
        return findTextView(tabItemView);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView == null) {
            return;
        }
        if (gradient != null) {
            // Example: selectPercent 0.37 becomes step 37; ColorGradient clamps steps outside 0 to
            // 100.
            textView.setTextColor(gradient.getColor((int) (selectPercent * 100)));
        }
        if (unSelectSize > 0 && selectSize > 0) {
            // Example: sizes 18 and 14 at selectPercent 0.5 give 16.
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }
}
