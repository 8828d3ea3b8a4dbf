/*
 * Keeps the standard linear layout but turns off vertical scrolling, so the list itself never
 * takes vertical drags.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在外层列表里的列表用: 自己不滚动, 全部行都展开, 滑动交给外层列表
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returns false whatever the orientation; horizontal scrolling still follows the
        // superclass.
        return false;
    }
}
