/*
 * Inflates a layout resource into the view shown as a tab slide bar and reports its size. When the
 * layout gives no positive width or height, it uses the tab's size instead and writes that size
 * into the view's layout params.
 */
package com.fenlerix.bluetoothled.tabHost.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutBar implements ScrollBar {
    protected Context context;
    protected View view;
    protected int height, width;
    protected int layoutId;
    protected Gravity gravity;
    private ViewGroup.LayoutParams layoutParams;

    public LayoutBar(Context context, int layoutId) {
        this(context, layoutId, Gravity.BOTTOM);
    }

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        this.context = context;
        this.layoutId = layoutId;
        // The throwaway LinearLayout lets the inflater build layout params from the root's
        // attributes, and passing false keeps the view detached from that root.
        view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        layoutParams = view.getLayoutParams();
        height = view.getLayoutParams().height;
        width = view.getLayoutParams().width;
        this.gravity = gravity;
    }


    /**
     * Scroll progress is ignored; the view's size and gravity are fixed once inflated.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public int getHeight(int tabHeight) {
        // Zero, match_parent (-1) and wrap_content (-2) all fall here. The stored height field is
        // never overwritten, so every later call applies the tab height again.
        if (height <= 0) {
            //resize the line
            layoutParams.height = tabHeight;
            return tabHeight;
        } else {
            return height;
        }
    }

    @Override
    public int getWidth(int tabWidth) {
        if (width <= 0) {
            //resize the line
            layoutParams.width = tabWidth;
            return tabWidth;
        } else {
            return width;
        }
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
