/*
 * Binds each project row with a type tag and a nested stage list, and turns a stage tap into
 * either a selection or a clear, reported through DataCallBackListenner. Each bind builds a new
 * TaskProjectStageAdapter over the project's own stage beans, so select flags the owner sets on
 * those beans appear after the owner notifies. The adapter keeps no selection of its own; the
 * callback's owner decides which stage is marked.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsg;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.ui.recycleView.line.RecycleViewDivider;

import java.util.List;

public class TaskMsgProjectAdapter extends BaseQuickAdapter<ProjectListEntivity.DataBean, BaseViewHolder> {

    /**
     * Receives every stage tap from every row; it is not null-checked before use.
     */
    DataCallBackListenner callBack;

    public TaskMsgProjectAdapter(int layoutResId, @Nullable List<ProjectListEntivity.DataBean> data, DataCallBackListenner callBack) {
        super(layoutResId, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListEntivity.DataBean item) {
        TextView tvContent = helper.getView(R.id.id_content);
        TextView tv_tag = helper.getView(R.id.id_tv_head);
        tvContent.setText(item.getRecname());
        // Project types 1 to 4 each set one tag character; other type values set no text.
        if (item.getProjecttype() == 1) {
            tv_tag.setText("民");
        }
        if (item.getProjecttype() == 2) {
            tv_tag.setText("刑");
        }
        if (item.getProjecttype() == 3) {
            tv_tag.setText("法");
        }
        if (item.getProjecttype() == 4) {
            tv_tag.setText("专");
        }

        //设置阶段
        RecyclerView recyclerView = helper.getView(R.id.id_rv_project_stage);
        TaskProjectStageAdapter adapter = new TaskProjectStageAdapter(R.layout.item_task_project_detail_stage, item.getStages());
        recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // The decoration count is checked so that rebinding a recycled row does not stack another
        // divider each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, 1, LarkConfig.getApplicationContext().getResources().getColor(R.color.background_gray2)));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

                // Tapping a stage that is already selected reports -10 ids and empty strings,
                // which clears the selection; any other tap reports this project's type, name and
                // recid with the tapped stage.
                if (adapter.getData().get(position).isSelect()) {
                    callBack.callBack(-10, "", "", "", -10);
                } else {
                    int stageid = adapter.getData().get(position).getStageid();
                    String stagename = adapter.getData().get(position).getStagename();


                    int projectType = item.getProjecttype();

                    callBack.callBack(projectType, item.getRecname(), item.getRecid(), stagename, stageid);
                }


            }
        });

    }

    public interface DataCallBackListenner {
        void callBack(int projectType, String projectName, String projectId, String stageName, int stageId);
    }
}
