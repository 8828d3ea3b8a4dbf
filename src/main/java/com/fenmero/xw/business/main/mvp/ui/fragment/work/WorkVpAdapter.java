/*
 * Feeds a fixed list of LarkFragment pages to a ViewPager through FragmentPagerAdapter. The page
 * count and each page come from the list passed to the constructor, and getFragments returns that
 * same list.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenmero.xw.core.fragments.LarkFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkVpAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    /**
     * The constructor replaces this with its argument, so the empty list created here is never the
     * one in use.
     */
    private List<LarkFragment> FRAGMENT = new ArrayList<>();


    public WorkVpAdapter(FragmentManager fm, List<String> mTitles, List<LarkFragment> fragments) {
        super(fm);
        this.FRAGMENT = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be between 0 and size - 1, or the list throws IndexOutOfBoundsException.
        return FRAGMENT.get(position);
    }

    @Override
    public int getCount() {
        return FRAGMENT.size();
    }

    public List<LarkFragment> getFragments() {
        return FRAGMENT;
    }
}
