/*
 * Binds each common question to a single text row that shows only the question. The recid is not
 * displayed; UseFulView attaches click handling and reads both fields from the adapter's data.
 */
package com.fenmero.xw.business.main.tencentIm.ui.useful;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;

import java.util.List;

public class  UseFulViewAdapter extends BaseQuickAdapter<ChatQuestionsEntity.DataBean, BaseViewHolder> {
    public UseFulViewAdapter(int layoutResId, @Nullable List<ChatQuestionsEntity.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ChatQuestionsEntity.DataBean item) {
            TextView  tvContent=helper.getView(R.id.id_tv);
            tvContent.setText(item.getQuestion());
    }
}
