/*
 * Binds each reminder of a task to a row showing its name, and tints the row by selection and
 * creator. An unselected row is white. A selected row is gray when another user created the
 * reminder, and gets a blue stroked square background when the signed-in user created it.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskRemind;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import java.util.List;

/**
 * DES:提醒列表thema
 */

public class TaskRemindAdapter extends BaseQuickAdapter<TaskNewEntivity.RemindersBean, BaseViewHolder> {
    public TaskRemindAdapter(int layoutResId, @Nullable List<TaskNewEntivity.RemindersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNewEntivity.RemindersBean item) {
        TextView tv = helper.getView(R.id.id_remind_time);
        tv.setText(item.getRecname());

        LinearLayout parent = helper.getView(R.id.id_ln_parent);
        // The stored user id string is parsed to an int to match the bean's numeric creator, and
        // it is read again on every bind.
        int user_id = Integer.parseInt(SpUserTable.getInstance().getUserId());
        if (item.isSelect()) {
//                如果不是自己创建的
            if (item.getCreator() != user_id) {
                parent.setBackground(LarkConfig.getApplicationContext().getDrawable(R.color.gray_D7D7D7));
            }else {
                parent.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_square_stroke_blue));
            }
        } else {
            parent.setBackground(LarkConfig.getApplicationContext().getDrawable(R.color.white));
        }
    }
}
