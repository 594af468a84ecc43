/*
 * Contract for a tab indicator's slide bar: it supplies a view, sizes it against the indicator,
 * names its placement and receives page-scroll progress.
 */
package com.fenlerix.bluetoothled.tabHost.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    View getSlideView();

    int getHeight(int indicatorHeight);

    int getWidth(int indicatorWidth);

    Gravity getGravity();

    enum Gravity {
        TOP,
        TOP_FLOAT,//float on indicator
        BOTTOM,
        BOTTOM_FLOAT,
        CENTENT,
        CENTENT_BACKGROUND
    }
}
