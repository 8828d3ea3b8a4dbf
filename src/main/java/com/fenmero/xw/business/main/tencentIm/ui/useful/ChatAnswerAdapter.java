/*
 * Renders each answer row with its text and a check icon. The icon is green when the item is
 * selected and light gray otherwise; AnswerView changes the selection flags and calls
 * notifyDataSetChanged, which reruns this binding for every row.
 */
package com.fenmero.xw.business.main.tencentIm.ui.useful;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatAnswersEntity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class ChatAnswerAdapter  extends BaseQuickAdapter<ChatAnswersEntity.DataBean, BaseViewHolder> {
    public ChatAnswerAdapter(int layoutResId, @Nullable List<ChatAnswersEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatAnswersEntity.DataBean item) {
        IconTextView checkIcon=  helper.getView( R.id.id_catalogue_check );
        TextView   tvTitle= helper.getView(R.id.id_catalogue_name) ;
        // Both branches set a color so a recycled row never keeps the previous item's green check.
        if(item.isSelect()){
            checkIcon.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
        }else{

            checkIcon.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_D7D7D7));
        }
        tvTitle.setText(item.getAnswer());
    }
}
