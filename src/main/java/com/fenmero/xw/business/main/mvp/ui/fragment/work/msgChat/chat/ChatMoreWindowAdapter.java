/*
 * Binds each stage row's text to its branch status, which ChatMoreWindow flips after a successful
 * start or finish request and then redraws.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabTitleEntity;

import java.util.List;

public class ChatMoreWindowAdapter extends BaseQuickAdapter<ChatTabTitleEntity.DataBean, BaseViewHolder> {
    public ChatMoreWindowAdapter(int layoutResId, @Nullable List<ChatTabTitleEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTabTitleEntity.DataBean item) {
        TextView textView=helper.getView(R.id.id_tv_content);
        // Status 0 shows the start label around the stage name and any other value shows the
        // finish label, matching the request ChatMoreWindow sends when the row is tapped.
        if(item.getBranchstatus()==0){
            textView.setText("启动"+item.getStagename()+"流程");
        }else {
            textView.setText("结束"+item.getStagename()+"流程");
        }
    }
}
