package com.fenmero.xw.business.main.mvp.model.entity.task;

/**
 * 只带任务id的请求 (task/detail, task/getfiles, task/complete, task/restart, task/delete)
 */
public class TaskPost {

    /**
     * taskid : 9808bcb6-3686-1905-fd5a-fe153a4a7100
     */

    private String taskid;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
