/*
 * Binds one stage row: the check icon is blue when the stage is selected and gray when it is not,
 * the stage name is shown in brackets, a marker image shows only when the host flag is set, and
 * the client names are joined with "、". For example, clients [A, B, C] give "A、B、C", one client
 * gives just that name, and an empty list gives an empty string.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsg;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class TaskProjectStageAdapter extends BaseQuickAdapter<ProjectListEntivity.DataBean.StagesBean, BaseViewHolder> {

    public TaskProjectStageAdapter(int layoutResId, @Nullable List<ProjectListEntivity.DataBean.StagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListEntivity.DataBean.StagesBean item) {
        TextView tv_stage = helper.getView(R.id.id_tv_stage);
        IconTextView tvCheck = helper.getView(R.id.id_tv_check);
        if (item.isSelect()){
            tvCheck.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }else {
            tvCheck.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_D7D7D7));
        }
        tv_stage.setText("[" + item.getStagename() + "]");
        TextView tvMsg = helper.getView(R.id.id_tv_stage_names);

        ImageView imgMust = helper.getView(R.id.id_img_must);

        if (item.isHost()){
            imgMust.setVisibility(View.VISIBLE);
        }else {
            imgMust.setVisibility(View.GONE);
        }

        // A separator follows every client except the last; getClients must not return null,
        // because the loop reads its size.
        List<String> clients = item.getClients();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < clients.size(); i++) {
            if (i == clients.size() - 1) {
                sb.append(clients.get(i));
            } else {
                sb.append(clients.get(i) + "、");
            }
        }

        tvMsg.setText(sb.toString());
    }
}
