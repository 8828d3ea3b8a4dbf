/*
 * Binds each AnliBean.DataBean in the list to an item_legalcases row, showing its area name and
 * case number in the row's text view.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.bean.AnliBean;

import java.util.List;

public class AnliAdapter extends BaseQuickAdapter<AnliBean.DataBean,BaseViewHolder> {

    public AnliAdapter(@Nullable List<AnliBean.DataBean> data) {
        super(R.layout.item_legalcases, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnliBean.DataBean item) {

        TextView textView=helper.getView(R.id.id_content);
        // The two values are joined with string concatenation and no separator, so a null from
        // either getter shows up as the text null.
        textView.setText(item.getArea_name()+item.getCase_num());

    }
}
