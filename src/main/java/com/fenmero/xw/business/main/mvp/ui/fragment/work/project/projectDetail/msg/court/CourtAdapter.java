/*
 * Binds each court record from the court list response to one row, showing only its recname in the
 * id_tv_name text view. The row layout and the data list come from the caller, which in this
 * package is CourtFragment's initRv.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.court;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.CourtRequestEntivity;

import java.util.List;

public class CourtAdapter extends BaseQuickAdapter<CourtRequestEntivity.DataBean,BaseViewHolder> {

    public CourtAdapter(int layoutResId, @Nullable List<CourtRequestEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourtRequestEntivity.DataBean item) {
        TextView tv_name = helper.getView(R.id.id_tv_name);
        tv_name.setText(item.getRecname());
    }
}
