/*
 * Shows a list of TitleRequestEntivity.DataBean entries, one row each, built from the layout
 * passed to the constructor, while BaseQuickAdapter manages the data list and the view holders.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.TitleRequestEntivity;

import java.util.List;

public class TitlePPwAdapter extends BaseQuickAdapter<TitleRequestEntivity.DataBean, BaseViewHolder> {


    public TitlePPwAdapter(int layoutResId, @Nullable List<TitleRequestEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleRequestEntivity.DataBean item) {


        // The row layout must contain id_tv_title; each row shows only the entry's recname.
        TextView textView = helper.getView(R.id.id_tv_title);
        textView.setText(item.getRecname());


    }
}
