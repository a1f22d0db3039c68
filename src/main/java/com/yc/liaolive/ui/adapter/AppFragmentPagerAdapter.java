/*
 * Feeds a ViewPager with a fixed list of fragments and a parallel list of titles matched by index.
 * The constructor keeps the given lists themselves, so later changes to them show up here.
 */
package com.yc.liaolive.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 页面适配器，标题与页面按下标一一对应
 */
public class AppFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public AppFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be missing or shorter than the fragments; for example with three fragments
        // and two titles, page 2 gets a null title.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
