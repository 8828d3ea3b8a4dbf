/*
 * Supplies the two pages of the upload-target picker: a project picker at position 0 and a task
 * picker at position 1. Tab titles come from the given list by the same position. Only the page
 * matching the requested type receives typeId, and the other page gets an empty string.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectproject.SelectProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selecttask.SelectTaskFragment;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.util.ArrayList;
import java.util.List;

public class FileTypeVpAdapter extends FragmentPagerAdapter {
    /**
     * Filled once in the constructor and never changed, so getCount is always 2 and mTitles needs
     * at least two entries.
     */
    private List<LarkFragment> FRAGMENT = new ArrayList<>();
    private List<String> mTitles;



    public FileTypeVpAdapter(FragmentManager fm, List<String> mTitles, int type, String typeId){
        super(fm);
        this.mTitles=mTitles;
        // typeId is handed to the page that matches the selected type
        if (type == SelectFileTypeEntivity.SELECT_FILE_TYPE_TASK) {
            FRAGMENT.add(SelectProjectFragment.create(""));
            FRAGMENT.add(SelectTaskFragment.create(typeId));
        }else {
            FRAGMENT.add(SelectProjectFragment.create(typeId));
            FRAGMENT.add(SelectTaskFragment.create(""));
        }
    }




    @Override
    public Fragment getItem(int position) {
        return FRAGMENT.get(position);
    }

    @Override
    public int getCount() {
        return FRAGMENT.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }


}
