/*
 * Binds each ItemBean to a row of the select dialog by putting its content into the row's one text
 * view. Its type is not shown but stays reachable through the adapter data for the click handler.
 */
package com.fenmero.xw.business.main.mvp.ui.window.selectwindow;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;

import java.util.List;

public class SelectWindowAdapter extends BaseQuickAdapter<SelectWindow.ItemBean, BaseViewHolder> {
    public SelectWindowAdapter(int layoutResId, @Nullable List<SelectWindow.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectWindow.ItemBean item) {
        TextView id_tv = helper.getView(R.id.id_tv);
        id_tv.setText(item.getContent());
    }
}
