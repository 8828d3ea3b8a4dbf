package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskList;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class TaskAdapter extends BaseQuickAdapter<TaskListEntivity.DataBean, BaseViewHolder> {


    public TaskAdapter(int layoutResId, @Nullable List<TaskListEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListEntivity.DataBean item) {
        // Rows are recycled, so every view touched below has its visibility or text set on each
        // bind; otherwise a value left over from an earlier item would show in this row.
        TextView viewById = helper.getView(R.id.id_tv_head);
        TextView idTaskTime = helper.getView(R.id.id_task_time);
        TextView content = helper.getView(R.id.id_tv_task_content);
        TextView projectName = helper.getView(R.id.id_tv_task_stage);
        ImageView imgIshost = helper.getView(R.id.id_img_host);
        ImageView img_client = helper.getView(R.id.id_img_client);
        ImageView imgHasfile = helper.getView(R.id.id_img_file);
        LinearLayout lnTodo = helper.getView(R.id.id_ln_todo);
        LinearLayout lnChat = helper.getView(R.id.id_ln_chat);
        lnChat.setVisibility(View.GONE);
        lnTodo.setVisibility(View.INVISIBLE);
        if (item.isIshost()) {
            imgIshost.setVisibility(View.VISIBLE);
        } else {
            imgIshost.setVisibility(View.GONE);
        }
        if (item.isHasfile()) {

            imgHasfile.setVisibility(View.VISIBLE);
        } else {
            imgHasfile.setVisibility(View.GONE);
        }
        if (item.isIsclientvisible()) {

            img_client.setVisibility(View.VISIBLE);
        } else {
            img_client.setVisibility(View.GONE);
        }
        // Only the first occurrence is tinted because indexOf gives one start; e.g. content "Call
        // client today" with colorText "client" gives start 5 and a blue span over 5..11.
        if (!TextUtils.isEmpty(item.getColorText()) && item.getContent().contains(item.getColorText())) {
            int start = item.getContent().indexOf(item.getColorText());
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue2));
            spannableString.setSpan(colorSpan, start, start + item.getColorText().length(), 33);
            content.setText(spannableString);
        } else {
            content.setText(item.getContent());
        }
        idTaskTime.setText(item.getBegintime());

        if (null != item.getStagename() && !item.getStagename().equals("")) {
            projectName.setVisibility(View.VISIBLE);
            // The stage is wrapped in brackets and followed by a tab and the project name, e.g.
            // "[Design]\tAlpha"; the highlight search runs over this whole string, so a match can
            // fall in either part.
            String projectContent = "[" + item.getStagename() + "]\t" + item.getProjectname();
            if (!TextUtils.isEmpty(item.getColorText()) && projectContent.contains(item.getColorText())) {
                int start = projectContent.indexOf(item.getColorText());
                SpannableStringBuilder spannableString = new SpannableStringBuilder(projectContent);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue2));
                spannableString.setSpan(colorSpan, start, start + item.getColorText().length(), 33);
                projectName.setText(spannableString);
            } else {
                projectName.setText(projectContent);
            }

        } else {
            // The text is cleared as well as hidden so a recycled row keeps no stage from another
            // item.
            projectName.setText("");
            projectName.setVisibility(View.GONE);
        }

        // addOnClickListener is only called when the block is shown, so only those taps reach the
        // fragment's item-child listener with this row's position.
        if (item.isIshost() || item.isIsmanager()) {
            if (item.getTaskstatus() == 2) {
                lnTodo.setVisibility(View.INVISIBLE);
            } else {
                lnTodo.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.id_ln_todo);
            }

        } else {
            lnTodo.setVisibility(View.INVISIBLE);
        }
        // A task status of 2 is passed as isDone, which makes initTitle replace the time text with
        // "完成".
        initTitle(item.getBegintime(), item.getTaskstatus() == 2 ? true : false, viewById);

    }


    @Override
    public void setNewData(@Nullable List<TaskListEntivity.DataBean> data) {
        // Routes list replacement through the two-argument overload, which passes the list on to
        // the base adapter.
        setNewData(data, false);
    }

    public void setNewData(@Nullable List<TaskListEntivity.DataBean> data, boolean isSort) {
        super.setNewData(data);
    }

    /**
     * getTimeSpan(start, now, MSEC) gives start minus now in milliseconds, so a positive dateDiff
     * means the begin time is still ahead, and zero falls into the second branch. Both branches
     * first write dateDiff1 of the absolute gap as the badge text; a done task then overwrites it
     * with "完成" on a green badge, and an unfinished task that is still ahead gets blue.
     */
    private void initTitle(String startDate, boolean isDone, TextView viewById) {
        String dateStr = startDate;
        String nowDateStr = TimeUtils.getNowString();
        long dateDiff = TimeUtils.getTimeSpan(dateStr, nowDateStr, TimeConstants.MSEC);
        if (dateDiff > 0) {
            String diff = TimeUtil.create().dateDiff1(Math.abs(dateDiff));
            viewById.setText(diff);
            if (isDone) {
                viewById.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_ellipse_green));
                viewById.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                viewById.setText("完成");
            } else {
                viewById.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_ellipse_blue));
                viewById.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            }
        } else {
            String diff = TimeUtil.create().dateDiff1(Math.abs(dateDiff));
            viewById.setText(diff);
            if (isDone) {
                viewById.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_ellipse_green));
                viewById.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                viewById.setText("完成");
            } else {
                // An unfinished task that has already started turns red once more than 86,400,000
                // ms (one day) have passed and stays orange before that; e.g. a start 30 hours ago
                // gives -108,000,000, whose absolute value exceeds one day, so red.
                if (Math.abs(dateDiff) > 1000 * 60 * 60 * 24) {

                    viewById.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_ellipse_red));
                    viewById.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.red_color));
                } else {
                    viewById.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_orange));
                    viewById.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.color_orange));
                }
            }
        }
    }
}
