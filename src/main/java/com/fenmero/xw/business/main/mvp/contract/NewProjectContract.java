/*
 * MVP contract for creating a project. The view gets loading-state callbacks and paired success
 * and error callbacks for saving the whole project or a single stage. It also gets stage add,
 * complete, restart and delete notices, plus file refreshes addressed by two list positions. The
 * model adds nothing to IModel.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectFieldRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectStagesRequestEntivity;

import java.util.List;

/**
 * 新建项目
 */
public interface NewProjectContract {
    interface View extends IView {
        void finishLoad();
        void showToast(String msg);
        void addStages(String startDate, String endDate,String name,  int stageId, boolean isFirst, boolean isCurrentFirst, List<ProjectFieldRequestEntivity.DataBean> list5050);
        void getProjectStages(ProjectStagesRequestEntivity data);
        void uploadProjectSuccess(String msg);
        void uploadProjectError(String msg);
        void uplpadSingleStageSuccess(String msg);
        void uplpadSingleStageErr(String msg);
        void showLoad();

        /**
         * Completing and restarting both identify the stage by its int id and report a
         * completeRate string, while deleteStages identifies the stage by name instead.
         */
        void completeStages(int stageId, String completeRate);
        void reStartStages(int stageId, String completeRate);
        void deleteStages(String stagename);

        void refreshFiles(List<ProjectSaveEntivity.StagesBean.FilesBean> files,int pos,int pos1);
        void completeStageserr(String err);
    }

    interface Model extends IModel {


    }
}
