package com.fenlerix.bluetoothled.tabHost.view.indicator;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A row of tab items with one selected item. IndicatorViewPager keeps it in step with a ViewPager.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    /**
     * Called when an item becomes selected, by a click or by setCurrentItem.
     */
    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    /**
     * Called first on a click; returning true keeps the click from selecting the item.
     */
    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener);

    void setOnTransitionListener(OnTransitionListener onPageScrollListener);

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    View getItemView(int item);

    /**
     * Follows a ViewPager's scrolling so the transition listener can blend two items.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }

    interface OnTransitionListener {
        /**
         * selectPercent is 1 for the selected item, 0 for the others, in between while scrolling.
         */
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {
        private final Set<DataSetObserver> observers = new LinkedHashSet<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (DataSetObserver observer : observers.toArray(new DataSetObserver[0])) {
                observer.onChanged();
            }
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }
}
