package com.fenmero.xw.business.main.mvp.model.entity.task.editor;

/**
 * 设置任务负责人 (task/sethost)
 */
public class TaskSetHost {

    /**
     * taskid : 9808bcb6-3686-1905-fd5a-fe153a4a7100
     * memberid : 12   (成员的 recid)
     */

    private String taskid;
    /**
     * memberid is an int member record id, unlike the String task id; a fresh instance sends 0
     * unless set.
     */
    private int memberid;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }
}
