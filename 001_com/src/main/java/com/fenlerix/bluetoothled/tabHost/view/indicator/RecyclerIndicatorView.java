package com.fenlerix.bluetoothled.tabHost.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal RecyclerView used as a tab strip: the adapter draws the tabs, setCurrentItem brings
 * a tab into view and onPageScrolled keeps the tab of a scrolling page centred.
 */
public class RecyclerIndicatorView extends RecyclerView {

    private int currentItem = 0;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setCurrentItem(int item) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || item < 0 || item >= adapter.getItemCount()) {
            return;
        }
        currentItem = item;
        smoothScrollToPosition(item);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Scrolls so the tab at position, moved on by positionOffset of a tab, sits in the middle.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || getAdapter() == null
                || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        View item = layoutManager.findViewByPosition(position);
        int itemWidth = item != null ? item.getWidth() : 0;
        int offset = (int) ((getWidth() - itemWidth) / 2f - itemWidth * positionOffset);
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
    }
}
