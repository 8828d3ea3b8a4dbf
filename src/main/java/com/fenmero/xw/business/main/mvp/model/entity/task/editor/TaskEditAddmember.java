/*
 * Request body adding several friends to one task at once, given as a task id and a list of user
 * ids.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.editor;

import java.util.List;

/**
 * 添加任务成员 (task/addmember)
 */
public class TaskEditAddmember {

    /**
     * taskid : 9808bcb6-3686-1905-fd5a-fe153a4a7100
     * members : [1001,1002]   (好友的 userid)
     */

    private String taskid;
    /**
     * Boxed Integer list, so a null element is possible and would throw if unboxed to int.
     */
    private List<Integer> members;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public List<Integer> getMembers() {
        return members;
    }

    public void setMembers(List<Integer> members) {
        this.members = members;
    }
}
