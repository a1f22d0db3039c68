/*
 * Supplies pages from a list of detail fragments owned by the caller; getItem returns the entry at
 * the given position, and getCount returns 0 when the list is null.
 */
package com.yc.liaolive.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yc.liaolive.mine.ui.fragment.DiamondOrIntegralDetailFragment;

import java.util.List;

/**
 * 钻石/积分明细的分页（全部、支出、收入），标签标题由页面自己设置
 */
public class DiamondOrIntegralAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so changes to the caller's list show only after notifyDataSetChanged.
     */
    private final List<DiamondOrIntegralDetailFragment> fragments;

    public DiamondOrIntegralAdapter(FragmentManager fm, List<DiamondOrIntegralDetailFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
