/*
 * Serves a ViewPager its pages straight from a list, where page i is element i.
 */
package com.seldalix.tongchengyixue.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager: the fragments it is given, in order.
 */
public class MyFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        // The list is kept, not copied, so later changes to it change the pages. getItem outside
        // 0..size-1 throws.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
