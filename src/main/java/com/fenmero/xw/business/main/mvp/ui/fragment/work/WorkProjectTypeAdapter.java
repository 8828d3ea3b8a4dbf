/*
 * List adapter for project types built on BaseQuickAdapter: the caller supplies the row layout and
 * data, and convert writes each item's recname into that row's id_tv_item text view.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.ProjectTypes;

import java.util.List;

public class WorkProjectTypeAdapter extends BaseQuickAdapter<ProjectTypes.DataBean, BaseViewHolder> {
    /**
     * The row layout passed here must contain a TextView with id id_tv_item for convert to fill.
     */
    public WorkProjectTypeAdapter(int layoutResId, @Nullable List<ProjectTypes.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectTypes.DataBean item) {
        TextView tv = (TextView) helper.getView(R.id.id_tv_item);
        tv.setText(item.getRecname());
    }
}
