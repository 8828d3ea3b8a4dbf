/*
 * Binds each task of a project stage to one list row: it fills in the content and begin date,
 * shows or hides the file, client, more and host icons from the task's boolean flags, and colors a
 * status badge. The badge's text and color come from the gap between the task's begin time and the
 * current time, and the completed flag overrides both.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewTask;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.utils.TimeUtil;

import java.util.List;

public class TaskDetailAdapter extends BaseQuickAdapter<ProjectSaveEntivity.StagesBean.TasksBean,BaseViewHolder> {

    private boolean mIsStageComplete;
    public TaskDetailAdapter(int layoutResId, @Nullable List<ProjectSaveEntivity.StagesBean.TasksBean> data, boolean isComplete) {
        super(layoutResId, data);
        this.mIsStageComplete = isComplete;
    }

    /**
     * BaseQuickAdapter calls this for every row it binds, and each flag branch sets both VISIBLE
     * and GONE, so a recycled view never keeps the previous task's icons.
     */
    @Override
    protected void convert(BaseViewHolder helper, ProjectSaveEntivity.StagesBean.TasksBean item) {

        TextView tv_date = helper.getView(R.id.id_task_date);
        TextView tv_title = helper.getView(R.id.id_img_title);
        TextView tv_content = helper.getView(R.id.id_task_content);
        tv_content.setText(item.getTaskcontent());

        LinearLayout ln_more = helper.getView(R.id.id_more);
        ImageView client = helper.getView(R.id.id_img_client);
        ImageView file = helper.getView(R.id.id_img_file);
        if (item.isOwnfile()){
            file.setVisibility(View.VISIBLE);
        }else {
            file.setVisibility(View.GONE);
        }
        if (item.isIsclientvisible()){
            client.setVisibility(View.VISIBLE);
        }else {
            client.setVisibility(View.GONE);
        }
        if (item.isIsclick()){
            ln_more.setVisibility(View.VISIBLE);
        }else {
            ln_more.setVisibility(View.GONE);
        }
        ImageView host = helper.getView(R.id.id_img_host);

        if (item.isIshost()){
            host.setVisibility(View.VISIBLE);
        }else {
            host.setVisibility(View.GONE);
        }
        String  begintime = item.getBegintime();
        tv_date.setText(begintime);

        // The span runs from now to begintime, with unit 1. A positive value takes the first
        // branch; zero or a negative value takes the second, where its size is compared against
        // one day.
        long timeSpan = TimeUtils.getTimeSpan(begintime, TimeUtils.getNowString(), 1);
        if (timeSpan>0){

            tv_title.setText(TimeUtil.create().dateDiff1(Math.abs(timeSpan)));
            // A completed task is drawn green and the diff text set just above is replaced with
            // the completed label; otherwise the badge stays blue.
            if (item.isIscompleted()) {
                tv_title.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_green));
                tv_title.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                tv_title.setText("完成");
            }else {
                tv_title.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_blue));
                tv_title.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            }

        }else {
            //开始时间已过：超过一天显示红色，否则显示橙色
            tv_title.setText(TimeUtil.create().dateDiff1(Math.abs(timeSpan)));
            if (item.isIscompleted()){
                tv_title.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_green));
                tv_title.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                tv_title.setText("完成");
            }else {
                // 24*3600*1000 is 86,400,000, one day counted in milliseconds. For example, a span
                // of -90,000,000 gives red and a span of -3,600,000 gives orange.
                if (Math.abs(timeSpan)>24*3600*1000){
                    tv_title.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_red));
                    tv_title.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.red_color));
                }else {
                    tv_title.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_orange));
                    tv_title.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.color_orange));
                }
            }
        }

    }
}
