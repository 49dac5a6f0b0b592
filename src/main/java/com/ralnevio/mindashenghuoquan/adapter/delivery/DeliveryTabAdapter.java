/*
 * Pages a ViewPager through a fixed list of fragments; each page's tab title comes from the titles
 * array at the same index.
 */
package com.ralnevio.mindashenghuoquan.adapter.delivery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DeliveryTabAdapter extends FragmentPagerAdapter {
    private final String[] mTitles;
    private final List<Fragment> mFragments;

    public DeliveryTabAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the given instances. FragmentPagerAdapter calls getItem only when the
        // FragmentManager does not already hold a fragment for that position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, so titles needs at least that many entries or
        // getPageTitle throws ArrayIndexOutOfBoundsException.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
