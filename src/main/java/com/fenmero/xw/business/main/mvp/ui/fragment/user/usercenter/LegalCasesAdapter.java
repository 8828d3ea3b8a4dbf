/*
 * Shows each expertise entry of a contact profile as a row in the item_legalcases layout, with its
 * title followed by its count in parentheses.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;

import java.util.List;

public class LegalCasesAdapter extends BaseQuickAdapter<ContactMySelfEntivity.DataBean.ExpertiseBean,BaseViewHolder> {

    public LegalCasesAdapter(@Nullable List<ContactMySelfEntivity.DataBean.ExpertiseBean> data) {
        super(R.layout.item_legalcases, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMySelfEntivity.DataBean.ExpertiseBean item) {

        TextView textView=helper.getView(R.id.id_content);
        // For example, a title of Contracts with a calcount of 5 renders as Contracts(5); a null
        // title would render as the text null.
        textView.setText(item.getTitle()+"("+item.getCalcount()+")");

    }
}
