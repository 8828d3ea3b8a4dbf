/*
 * Supplies a ViewPager with a fixed list of fragments and a parallel list of tab titles. The same
 * position indexes both lists, so they must have the same length and order. The adapter keeps the
 * caller's lists rather than copies, so changing them later changes what it returns.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenmero.xw.core.fragments.LarkFragment;

import java.util.List;

/**
 * 费用计算的页签: 律师费 / 诉讼费
 */
public class CustomNavPagerAdapter extends FragmentPagerAdapter {

    private List<LarkFragment> mFragments;
    private List<String> mTitles;

    public CustomNavPagerAdapter(FragmentManager fm, List<LarkFragment> fragments, List<String> titles) {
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
        // Only the fragment list sets the page count, so a shorter title list fails in
        // getPageTitle at the missing positions.
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
