/*
 * Shows each cause entry as a list row. The entry's recname fills the name text. A "more" control
 * appears and reports clicks only when the entry has children. The select control reports clicks
 * on every row, through the host's child-click listener.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.cause;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CauseEntivity;

import java.util.List;

public class CauseAdapter extends BaseQuickAdapter<CauseEntivity.DataBean, BaseViewHolder> {

    public CauseAdapter(int layoutResId, @Nullable List<CauseEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CauseEntivity.DataBean item) {

        TextView tv_name = helper.getView(R.id.id_tv_name);
        tv_name.setText(item.getRecname());

        LinearLayout ln_more = helper.getView(R.id.id_more);
        // Only entries with children get a visible, clickable id_more. Others hide it with GONE,
        // so it takes no space in the row.
        if (item.isHaschild() == true) {
            helper.addOnClickListener(R.id.id_more);
            ln_more.setVisibility(View.VISIBLE);
        } else {
            ln_more.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.id_select);
    }
}
