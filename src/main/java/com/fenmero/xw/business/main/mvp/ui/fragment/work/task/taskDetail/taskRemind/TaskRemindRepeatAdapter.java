/*
 * Binds the repeat-mode options of the repeat picker popup. Each row shows its option name, with a
 * check icon colored blue when selected and gray otherwise. TaskRemindRepeatWindow sets the
 * selection flags and relies on this binding to display them.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskRemind;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.remind.ReatRequestEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class TaskRemindRepeatAdapter extends BaseQuickAdapter<ReatRequestEntivity.DataBean, BaseViewHolder> {
    public TaskRemindRepeatAdapter(int layoutResId, @Nullable List<ReatRequestEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReatRequestEntivity.DataBean item) {
        IconTextView iconTextView = helper.getView(R.id.id_tv_check);
        TextView textView = helper.getView(R.id.id_tv_repeat_content);
        textView.setText(item.getRecname());
        // Both colors are set on each bind because rows are recycled and would otherwise keep a
        // stale check color.
        if (item.isSelect()) {
            iconTextView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }else {
            iconTextView.setTextColor(Color.GRAY);
        }
    }
}
