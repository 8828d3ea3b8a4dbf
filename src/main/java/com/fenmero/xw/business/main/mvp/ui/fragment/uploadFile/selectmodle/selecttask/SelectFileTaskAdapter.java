/*
 * Binds one row of the task picker. It shows the host, file and client-visibility markers, the
 * task content, a shortened begin time and a stage-and-project line. It also shows a round head
 * badge whose text and colour depend on the begin time and the task status. The badge takes the
 * span between the task's begin time and the current time in milliseconds. It then picks green for
 * status 2, and blue, red or orange for other tasks depending on the span's sign and size.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selecttask;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.utils.TimeUtil;

import java.util.List;

public class SelectFileTaskAdapter extends BaseQuickAdapter<TaskListEntivity.DataBean, BaseViewHolder> {

    public SelectFileTaskAdapter(int layoutResId, @Nullable List<TaskListEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskListEntivity.DataBean item) {
        TextView tv_head = holder.getView(R.id.id_tv_head);
        TextView tv_time = holder.getView(R.id.id_task_time);
        TextView tv_taskContent = holder.getView(R.id.id_tv_task_content);
        TextView tv_projectName = holder.getView(R.id.id_tv_task_stage);
        ImageView img_host = holder.getView(R.id.id_img_host);
        ImageView img_client = holder.getView(R.id.id_img_client);
        ImageView img_file = holder.getView(R.id.id_img_file);

        // Each marker is set in both branches, so a recycled row does not keep a marker from an
        // earlier task.
        if (item.isIshost()) {
            img_host.setVisibility(View.VISIBLE);
        }else {
            img_host.setVisibility(View.GONE);
        }

        if (item.isHasfile()) {
            img_file.setVisibility(View.VISIBLE);
        }else {
            img_file.setVisibility(View.GONE);
        }
        if (item.isIsclientvisible()) {
            img_client.setVisibility(View.VISIBLE);
        }else {
            img_client.setVisibility(View.GONE);
        }


        tv_taskContent.setText(item.getContent());
        String time = item.getBegintime();
        // Slices fixed character positions, which fits a begin time in the yyyy-MM-dd HH:mm
        // layout. Characters 2-3 give the two-digit year, 5-6 the month, 8-9 the day and 11-15 the
        // hour and minute. Each date part is followed by its unit character, with a tab before the
        // time.
        String day = time.substring(2,4)+"年"+time.substring(5,7)+"月"+time.substring(8,10)+"日"+"\t"+time.substring(11,16);

        tv_time.setText(day);
        // Null and empty stage names both hide the line and clear its text; otherwise it reads as
        // the bracketed stage name, a tab, then the project name.
        if ((item.getStagename()!=null) && !item.getStagename().equals("")){
            tv_projectName.setVisibility(View.VISIBLE);
            tv_projectName.setText("["+item.getStagename()+"]"+"\t"+item.getProjectname());
        }else {
            tv_projectName.setText("");
            tv_projectName.setVisibility(View.GONE);
        }

        //是否过期
        long a = TimeUtils.getTimeSpan(item.getBegintime(), TimeUtils.getNowString(), TimeConstants.MSEC);
        // A positive span shows the span text on a blue badge, unless status is 2, which turns it
        // green with a fixed label.
        if (a>0) {
            tv_head.setText(TimeUtil.create().dateDiff1(Math.abs(a)));
            if (item.getTaskstatus() == 2) {
                // 是否完成
                tv_head.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_green));
                tv_head.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                tv_head.setText("完成");
            }else {
                tv_head.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_blue));
                tv_head.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));

            }

        }else {
            // The absolute value is used for the text here as well, so both branches hand
            // dateDiff1 a non-negative span.
            tv_head.setText(TimeUtil.create().dateDiff1(Math.abs(a)));
            if (item.getTaskstatus() == 2) {
                tv_head.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_green));
                tv_head.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                tv_head.setText("完成");
            }else if (Math.abs(a) > 1000 * 60 * 60 * 24) {
                tv_head.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_red));
                tv_head.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.red_color));
            }else {
                tv_head.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_orange));
                tv_head.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.color_orange));

            }
        }
    }
}
