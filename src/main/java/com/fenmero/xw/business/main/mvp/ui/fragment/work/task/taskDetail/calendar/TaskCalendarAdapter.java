/*
 * Binds one task of a day into a list row: each row shows the task's begin time, passed through
 * DateConvertUtil, and the task's content text.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.calendar;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskCalendarList;
import com.fenmero.xw.core.pickViews.realization.DateConvertUtil;

import java.util.List;

public class TaskCalendarAdapter extends BaseQuickAdapter<TaskCalendarList.DataBean.TasksBean, BaseViewHolder> {
    public TaskCalendarAdapter(int layoutResId, @Nullable List<TaskCalendarList.DataBean.TasksBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCalendarList.DataBean.TasksBean item) {
        TextView time=helper.getView(R.id.id_tv_time);
        TextView content=helper.getView(R.id.id_tv_task_content);
        // The raw begin time from the entry goes through DateConvertUtil.create().getTime before
        // display, while the content text is shown as it comes.
        time.setText(DateConvertUtil.create().getTime(item.getTaskbegintime()));
        content.setText(item.getTaskcontent());
    }
}
