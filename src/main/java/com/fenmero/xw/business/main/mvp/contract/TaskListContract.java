/*
 * MVP contract for the task list; its Model declares fetchTaskData, and the view's callback of the
 * same name receives a total count alongside the task list.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;

import java.util.List;

/**
 * 任务列表
 */
public interface TaskListContract {
    interface View extends IView {
        void fetchTaskData(int total, List<TaskListEntivity.DataBean> datas);
        void error(int index, String txt);
        void finishLoad();
    }

    interface Model extends IModel {

        void fetchTaskData();
    }
}
