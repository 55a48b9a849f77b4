/*
 * Pages through a list of DailyFragments supplied by the caller, with a parallel array giving each
 * tab's title. The adapter itself never adds to or removes from the list.
 */
package com.renratia.app.licaizixun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renratia.app.licaizixun.fragment.DailyFragment;

import java.util.ArrayList;

/**
 * Tab pages: fragment i is titled titles[i].
 */
public class ViewPagerFgAdapter extends FragmentPagerAdapter {

    private final ArrayList<DailyFragment> mFragments;
    private final String[] mTitles;

    public ViewPagerFgAdapter(FragmentManager manager, ArrayList<DailyFragment> fragments,
                              String[] titles) {
        super(manager);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as there are fragments. A shorter array throws
        // ArrayIndexOutOfBoundsException for the later pages.
        return mTitles[position];
    }
}
