/*
 * Keeps one LinearLayout of tab views inside the horizontal scroller and rebuilds it whenever the
 * adapter reports a change. Selection lives in currentItem and preSelectItem: setCurrentItem
 * updates them, marks the views, scrolls the chosen tab toward the middle and then notifies the
 * selection listener, while onPageScrolled only redraws the blend between two tabs and leaves
 * currentItem alone. onMeasure measures twice when split auto applies: once at natural widths to
 * see whether the tabs fit, then again with equal weights.
 */
package com.fenlerix.bluetoothled.tabHost.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of tabs made by an Indicator.IndicatorAdapter. A click on a tab
 * goes to the OnIndicatorItemClickListener first; unless that returns true the tab becomes the
 * selected one and the OnItemSelectedListener hears of it. With split auto on, tabs that fit in
 * the width share it equally.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    /**
     * The scroller's single child holding every tab view; being WRAP_CONTENT wide, it can grow
     * past the viewport and scroll.
     */
    private final LinearLayout tabLayout;
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private OnTransitionListener onTransitionListener;
    private int currentItem = 0;
    /**
     * Stays -1 until the selection first moves to a different item.
     */
    private int preSelectItem = -1;
    private boolean splitAuto = false;
    private final List<View> itemViews = new ArrayList<>();

    /**
     * Registered only with the current adapter; setAdapter moves it when the adapter changes.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport lets the tab row stretch to the view's width when it is narrower.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * When on, tabs whose natural widths fit in the view are stretched to equal shares of it.
     */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        requestLayout();
    }

    public boolean isSplitAuto() {
        return splitAuto;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        // Unregistering keeps the old adapter's later changes from rebuilding these tabs.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs for a null adapter too, which empties the row.
        rebuildTabs();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    private void rebuildTabs() {
        int count = adapter == null ? 0 : adapter.getCount();
        // The old views are kept so the adapter can reuse them as convertView at the same
        // positions.
        List<View> old = new ArrayList<>(itemViews);
        tabLayout.removeAllViews();
        itemViews.clear();
        for (int i = 0; i < count; i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            // A reused view must lose its parent before it is added again, or addView throws.
            if (convertView != null && convertView.getParent() != null) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }
            View itemView = adapter.getView(i, convertView, tabLayout);
            final int position = i;
            // Each listener captures its own position, so a click reports the index the view had
            // when it was built.
            itemView.setOnClickListener(v -> onItemClicked(v, position));
            // Fresh params on every rebuild clear any weights a previous split-auto measure set.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabLayout.addView(itemView, params);
            itemViews.add(itemView);
        }
        // Clamps the selection to the new count, or to 0 when the row is empty; example: selected
        // 5 with 3 tabs left becomes 2, and no listener is told.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // Gives the new views their selected state and transition values.
        updateSelection(currentItem, 0f, -1);
        requestLayout();
    }

    private void onItemClicked(View view, int position) {
        // A listener returning true consumes the click and leaves the selection as it is.
        if (onIndicatorItemClickListener != null && onIndicatorItemClickListener.onItemClick(view, position)) {
            return;
        }
        setCurrentItem(position, true);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public OnItemSelectedListener getOnItemSelectListener() {
        return onItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        this.onIndicatorItemClickListener = onIndicatorItemClickListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        // Pushes the current state to the new listener at once, so tabs get their styling without
        // waiting for a scroll.
        updateSelection(currentItem, 0f, -1);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = itemViews.size();
        // With no tabs yet the request is only stored (a negative one as 0) and takes effect when
        // rebuildTabs runs, which may clamp it lower.
        if (count == 0) {
            currentItem = Math.max(0, item);
            return;
        }
        // With tabs present, an out-of-range item is ignored.
        if (item < 0 || item >= count) {
            return;
        }
        int pre = currentItem;
        if (pre != item) {
            // preSelectItem changes only on a real move, so selecting the same tab again keeps the
            // older value.
            preSelectItem = pre;
        }
        currentItem = item;
        updateSelection(item, 0f, -1);
        scrollToItem(item, anim);
        // The listener hears only of a change, after the state and scroll are updated; selecting
        // the current tab again stays silent.
        if (pre != item && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(itemViews.get(item), item, pre);
        }
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    public int getPreSelectItem() {
        return preSelectItem;
    }

    @Override
    public View getItemView(int item) {
        return item >= 0 && item < itemViews.size() ? itemViews.get(item) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: position 2 at offset 0.3 gives tab 2 a percent of 0.7 and tab 3 a percent of
        // 0.3; on the last tab a positive offset has no next tab and is ignored.
        if (positionOffset > 0 && position + 1 < itemViews.size()) {
            updateSelection(position, positionOffset, position + 1);
        } else if (positionOffset == 0 && position >= 0 && position < itemViews.size()) {
            updateSelection(position, 0f, -1);
        }
    }

    /**
     * Marks the selected item and, while a page scrolls from position to next, blends the two.
     */
    private void updateSelection(int position, float offset, int next) {
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            float percent;
            // next below 0 means no blend: only the tab at position gets 1.
            if (next < 0) {
                percent = i == position ? 1f : 0f;
            } else if (i == position) {
                percent = 1f - offset;
            } else if (i == next) {
                percent = offset;
            } else {
                percent = 0f;
            }
            // During a blend, a tab at least half selected shows as selected, so at exactly 0.5
            // both tabs do.
            view.setSelected(next < 0 ? i == position : percent >= 0.5f);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(view, i, percent);
            }
        }
    }

    private void scrollToItem(int item, boolean anim) {
        View view = getItemView(item);
        if (view == null) {
            return;
        }
        // Centres the tab: its middle minus half the view width; example: left 500, width 100,
        // view width 400 gives 350.
        int x = view.getLeft() + view.getWidth() / 2 - getWidth() / 2;
        if (anim) {
            // Negative targets, for tabs near the left edge, are clamped to 0.
            smoothScrollTo(Math.max(0, x), 0);
        } else {
            scrollTo(Math.max(0, x), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Weights from the last pass are cleared first, so natural widths are measured again and a
        // row that no longer fits goes back to scrolling.
        resetWeights();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Split applies only when the natural row fits; example: four tabs totalling 300 in 400 of
        // space become four tabs 100 wide.
        if (splitAuto && !itemViews.isEmpty() && available > 0 && tabLayout.getMeasuredWidth() <= available) {
            for (View view : itemViews) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.width = 0;
                params.weight = 1;
            }
            // The second measure, with zero width and weight 1 on every tab, shares the width
            // equally.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void resetWeights() {
        for (View view : itemViews) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
        }
    }
}
