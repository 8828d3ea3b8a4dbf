/*
 * Request body removing one attachment from a task. It names both the task id and the attachment's
 * record id, and both are strings.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.editor;

/**
 * 删除任务附件 (task/deletefile)
 */
public class TaskEditFileDelete {

    /**
     * taskid : 9808bcb6-3686-1905-fd5a-fe153a4a7100
     * filerecid : 附件编号
     */

    private String taskid;
    private String filerecid;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getFilerecid() {
        return filerecid;
    }

    public void setFilerecid(String filerecid) {
        this.filerecid = filerecid;
    }
}
