/*
 * Serves a caller-supplied fragment list as ViewPager pages, where each page position is the index
 * into that list. The adapter keeps the list it was given rather than a copy of it, so clear also
 * empties the caller's list.
 */
package com.fenlerix.bluetoothled.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面为给定的 Fragment 列表
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragmentManager = fm;
        mFragments = fragments;
    }

    /**
     * Drops the pages: their fragments leave the manager, so a new adapter on the pager builds
     * fresh ones.
     */
    public void clear(ViewPager viewPager) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.remove(fragment);
        }
        // The removals run at once, even after state was saved, so the fragments have left the
        // manager before the list is emptied.
        transaction.commitNowAllowingStateLoss();
        mFragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
