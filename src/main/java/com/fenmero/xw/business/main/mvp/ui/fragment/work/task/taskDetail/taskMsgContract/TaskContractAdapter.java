/*
 * Binds each task contact into a list row showing the name and phone number. The phone text is
 * black when TaskEditorTable reports that message editing is on, and blue otherwise. The phone
 * view is registered as a child click target, so the host's child-click listener receives taps on
 * it.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsgContract;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class TaskContractAdapter extends BaseQuickAdapter<TaskNewEntivity.InfoBean.ContactsBean, BaseViewHolder> {

    public TaskContractAdapter(int layoutResId, @Nullable List<TaskNewEntivity.InfoBean.ContactsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNewEntivity.InfoBean.ContactsBean item) {

        TextView name = helper.getView(R.id.id_tv_contract_name);
        TextView phone = helper.getView(R.id.id_tv_contract_phone);

        name.setText(item.getName());
        phone.setText(item.getPhone());

        // The colour is set in both branches because rows are recycled. If only one branch set it,
        // a reused row could keep the previous item's colour.
        if(TaskEditorTable.create().getMsgEditorable()){
            phone.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
        }else{
            phone.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }
        helper.addOnClickListener(R.id.id_tv_contract_phone);
    }
}
