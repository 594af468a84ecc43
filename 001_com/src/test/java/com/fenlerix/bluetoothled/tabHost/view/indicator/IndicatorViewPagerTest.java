/*
 * Builds a real activity with a ScrollIndicatorView strip above a ViewPager and joins the two with
 * IndicatorViewPager over a three-tab fragment adapter. Each test acts on one side and checks that
 * the other side follows. setUp gives every test fresh views. After each action the main looper is
 * idled, so fragment commits and selection callbacks have run before the assertions.
 */
package com.fenlerix.bluetoothled.tabHost.view.indicator;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.Screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Tapping a tab shows its page, turning the page selects its tab, and a consumed tap changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorViewPagerTest {

    /**
     * These views are rebuilt in setUp for each test, so no selection carries over between tests.
     */
    private ScrollIndicatorView indicator;
    private ViewPager pager;
    private IndicatorViewPager indicatorViewPager;

    /**
     * The adapter has three tabs labelled "tab0" to "tab2", and each page is an empty Fragment,
     * because only the indexes are checked.
     */
    static class TabsAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView tab = new TextView(container.getContext());
            tab.setText("tab" + position);
            return tab;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return new Fragment();
        }
    }

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        indicator = new ScrollIndicatorView(activity);
        pager = new ViewPager(activity);
        // The fragment adapter places page fragments into the pager by its view id, so the pager
        // needs a real id.
        pager.setId(View.generateViewId());
        // Fixed heights give both views room, so the tab strip and the pager are measured and laid
        // out.
        root.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        activity.setContentView(root);
        indicatorViewPager = new IndicatorViewPager(indicator, pager);
        indicatorViewPager.setAdapter(new TabsAdapter(activity.getSupportFragmentManager()));
        // Runs the queued layout and fragment work, so the tab item views exist before a test taps
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingATabShowsItsPage() {
        Screens.tap(indicator.getItemView(2));
        shadowOf(Looper.getMainLooper()).idle();

        // The pager, the wrapper and the indicator must all report the tapped index, 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, indicatorViewPager.getCurrentItem());
        assertEquals(2, indicator.getCurrentItem());
    }

    @Test
    public void turningThePageSelectsItsTab() {
        // Passing false switches the page without a scroll animation, so a single idle is enough
        // to deliver the change.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, indicator.getCurrentItem());
    }

    @Test
    public void aTapTheListenerConsumesLeavesThePage() {
        // A listener that returns true consumes the tap, so the pager and the indicator both stay
        // on page 0.
        indicator.setOnIndicatorItemClickListener((clickItemView, position) -> true);
        Screens.tap(indicator.getItemView(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, indicator.getCurrentItem());
    }
}
