/*
 * MVP contract for the project list: the view receives two lists in one call (the second named
 * intentionDatas) plus separate finish, indexed error and empty callbacks, and the model adds
 * nothing.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;

import java.util.List;

/**
 * 项目
 */
public interface ProjectContract {
    interface View extends IView {


        void projectList(List<ProjectListEntivity.DataBean> datas,
                         List<ProjectListEntivity.DataBean> intentionDatas);

        void showGetDataFinish();

        void showGetDataErr(int index, String msg);
        void showGetDataEmpty();
    }

    interface Model extends IModel {


    }
}
