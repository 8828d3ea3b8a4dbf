/*
 * Binds each project row of the project picker: a one-character badge chosen by project type, the
 * project name, and a nested vertical list of that project's stages. Tapping a stage does not
 * select the outer row. Instead the stage's click handler takes the project fields from the bound
 * item and the stage fields from the tapped stage, and passes all six values to the listener given
 * at construction.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectproject;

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

import java.util.List;

public class SelectProjectAdapter extends BaseQuickAdapter<ProjectListEntivity.DataBean, BaseViewHolder> {
    /**
     * Receives the project and stage chosen in any row. It is invoked with no null check, so a
     * caller must pass a non-null listener.
     */
    private SelectProjectAdapter.DataCallBackListenner callBack;

    public SelectProjectAdapter(int layoutResId, @Nullable List<ProjectListEntivity.DataBean> data, SelectProjectAdapter.DataCallBackListenner callBack) {
        super(layoutResId, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListEntivity.DataBean item) {
        TextView mTv_content = helper.getView(R.id.id_content);
        TextView mTv_head = helper.getView(R.id.id_tv_head);

        mTv_content.setText(item.getRecname());
        // Only types 1 to 4 set the badge text; any other value leaves the badge text as it
        // already was.
        if (item.getProjecttype() == 1) {
            mTv_head.setText("民");

        }
        if (item.getProjecttype() == 2) {
            mTv_head.setText("刑");
        }
        if (item.getProjecttype() == 3) {
            mTv_head.setText("法");

        }
        if (item.getProjecttype() == 4) {
            mTv_head.setText("专");

        }

        RecyclerView mRv = helper.getView(R.id.id_rv_project_stage);
        // A fresh stage adapter is built on every bind, so the inner list always shows the stages
        // of the item currently bound to this row.
        SelectProjectStageAdapter projectStageAdapter = new SelectProjectStageAdapter(R.layout.item_task_project_detail_stage, item.getStages());
        mRv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        mRv.setAdapter(projectStageAdapter);
        projectStageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the inner stage list, not the outer project list; tapping a
                // project's second stage gives 1.
                int stageId = projectStageAdapter.getData().get(position).getStageid();
                String stageName = projectStageAdapter.getData().get(position).getStagename();
                int projectType = item.getProjecttype();

                // Arguments follow the interface order: type, name and id of the project, then
                // stage name, stage id and host flag.
                callBack.callBack(projectType, item.getRecname(), item.getRecid(), stageName, stageId,projectStageAdapter.getData().get(position).isHost());
            }
        });
    }

    public interface DataCallBackListenner {
        void callBack(int projectType, String proejctName, String projectId, String stageName, int stageId, boolean ishost);
    }
}
