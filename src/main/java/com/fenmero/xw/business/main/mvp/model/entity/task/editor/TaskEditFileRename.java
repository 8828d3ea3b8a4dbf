/*
 * Holds what identifies one attachment of a task, taskid and filerecid, together with its new file
 * name and its source file name.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.editor;

public class TaskEditFileRename {

    /**
     * "taskid":"",    (string, optional): 任务id ,
     * filerecid":"",  (string, optional): 附件编号 ,
     * "newfilename":""(string, optional): 与原文件名称同后缀 ,
     */

    private String taskid;
    private String filerecid;
    private String newfilename;
    private String sourcefilename;

    public String getSourcefilename() {
        return sourcefilename;
    }

    /**
     * The only setter here that returns this; the other three return void and cannot be chained.
     */
    public TaskEditFileRename setSourcefilename(String sourcefilename) {
        this.sourcefilename = sourcefilename;
        return this;
    }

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

    public String getNewfilename() {
        return newfilename;
    }

    public void setNewfilename(String newfilename) {
        this.newfilename = newfilename;
    }
}
