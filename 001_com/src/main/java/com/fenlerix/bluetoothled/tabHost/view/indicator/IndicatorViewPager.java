/*
 * Keeps a tab indicator and a ViewPager on the same position. The constructor wires both
 * directions: a tab selection moves the pager without animation, a page selection marks the tab
 * with animation, and scroll progress is passed to the indicator so tabs can blend. setAdapter
 * gives the pager its PagerAdapter and the indicator its tab adapter from a single
 * IndicatorPagerAdapter, then aligns the tab with the pager's page. IndicatorFragmentPagerAdapter
 * supplies fragment pages through a FragmentStatePagerAdapter and records which fragments are
 * alive at each position.
 */
package com.fenlerix.bluetoothled.tabHost.view.indicator;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Joins an Indicator and a ViewPager: selecting a tab shows its page, swiping to a page selects
 * its tab. One adapter gives both the tab views and the pages.
 */
public class IndicatorViewPager {

    /**
     * Indicator and pager are set once in the constructor; the adapter field stays null until
     * setAdapter.
     */
    protected Indicator indicatorView;
    protected ViewPager viewPager;
    protected IndicatorPagerAdapter indicatorPagerAdapter;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        // The current-item check keeps the two callbacks from echoing: when the pager already
        // shows the selected page it is not set again.
        indicator.setOnItemSelectListener((selectItemView, select, preSelect) -> {
            if (this.viewPager.getCurrentItem() != select) {
                // No animation, so a tab click jumps straight to its page.
                this.viewPager.setCurrentItem(select, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Animated, so the tab strip scrolls smoothly to follow a swipe.
                indicatorView.setCurrentItem(position, true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        this.indicatorPagerAdapter = adapter;
        // The pager gets its adapter first because the last line of this method reads the pager's
        // current item.
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setAdapter(adapter.getIndicatorAdapter());
        // Without this the tab strip would keep its previous selection while the pager shows
        // another page.
        indicatorView.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    public IndicatorPagerAdapter getAdapter() {
        return indicatorPagerAdapter;
    }

    public void setCurrentItem(int item, boolean anim) {
        // After the pager moves, its listener sets the indicator, whose selection listener finds
        // the pager already there; the second call then finds the tab already selected, so nothing
        // moves twice.
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item, anim);
    }

    public int getCurrentItem() {
        // The pager's position is the one reported.
        return viewPager.getCurrentItem();
    }

    public Indicator getIndicatorView() {
        return indicatorView;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Supplies the two adapters that setAdapter installs; implementations refresh both in
     * notifyDataSetChanged, as IndicatorFragmentPagerAdapter does.
     */
    public interface IndicatorPagerAdapter {
        PagerAdapter getPagerAdapter();

        Indicator.IndicatorAdapter getIndicatorAdapter();

        void notifyDataSetChanged();
    }

    /**
     * Tabs from getViewForTab, pages from getFragmentForPage. A new adapter set on the same pager
     * makes new fragments.
     */
    public static abstract class IndicatorFragmentPagerAdapter implements IndicatorPagerAdapter {

        /**
         * The tab count comes from the same getCount as the pager, so tabs and pages stay equal in
         * number.
         */
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        /**
         * Saves and restores fragment state as pages leave and return.
         */
        private final FragmentStatePagerAdapter pagerAdapter;
        /** The pages the pager holds now, by position. */
        private final SparseArray<Fragment> pages = new SparseArray<>();
        /**
         * Set each time the pager names its primary page, and kept until the next one.
         */
        private Fragment currentFragment;

        /**
         * The suppression covers the deprecated one-argument FragmentStatePagerAdapter
         * constructor.
         */
        @SuppressWarnings("deprecation")
        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    // The pager asks for this only when it has no fragment of its own for the
                    // position.
                    return getFragmentForPage(position);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The superclass may return a fragment restored from saved state without
                    // calling getItem, so fragments are recorded here rather than in getItem.
                    Fragment fragment = (Fragment) super.instantiateItem(container, position);
                    pages.put(position, fragment);
                    return fragment;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removed before the superclass lets it go, so getExitFragment does not return
                    // a page the pager has dropped.
                    pages.remove(position);
                    super.destroyItem(container, position, object);
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    // Every object passed here came from instantiateItem, so it is a Fragment.
                    currentFragment = (Fragment) object;
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public void restoreState(Parcelable state, ClassLoader loader) {
                    // Falling back to an empty Bundle drops only the saved page state; pages are
                    // then built again through getItem.
                    try {
                        // a recreated pager takes back its restored fragments
                        super.restoreState(state, loader);
                    } catch (IllegalStateException e) {
                        // a sheet shown again has lost its old pages: start without them
                        super.restoreState(new Bundle(), loader);
                    }
                }
            };
        }

        /**
         * Shared by both adapters; after it changes, notifyDataSetChanged must be called.
         */
        public abstract int getCount();

        /** The page shown now, or null before the pager showed one. */
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        /** The page the pager holds at the position, or null when it holds none there. */
        public Fragment getExitFragment(int position) {
            return pages.get(position);
        }

        /**
         * convertView is the tab view built for this position before, or null; ScrollIndicatorView
         * hands it back on each rebuild.
         */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        /**
         * Called through getItem whenever the pager needs a page it does not hold.
         */
        public abstract Fragment getFragmentForPage(int position);

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        /**
         * Redraws the tabs and tells the pager the page count may have changed.
         */
        @Override
        public void notifyDataSetChanged() {
            // Both adapters are told, so the tab count and page count move together.
            indicatorAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
