/*
 * Holds the fields of a task: record id, stage id, task id, name, content, begin time and an
 * isNewTask flag. Every setter returns this, so an instance can be filled in one chain.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForNewTask {
    private String recid;
    /**
     * A primitive int that defaults to 0, unlike the String ids, which stay null until set.
     */
    private int stageid;
    private String taskid;
    private String taskname;
    private String taskcontent;
    /**
     * Kept as a plain string; nothing here parses it or checks its format.
     */
    private String begintime;
    /**
     * Defaults to false, so an object built without setNewTask(true) reads as not new.
     */
    private boolean isNewTask;

    public boolean isNewTask() {
        return isNewTask;
    }

    public EventBusForNewTask setNewTask(boolean newTask) {
        isNewTask = newTask;
        return this;
    }

    public String getRecid() {
        return recid;
    }

    public EventBusForNewTask setRecid(String recid) {
        this.recid = recid;
        return this;
    }

    public int getStageid() {
        return stageid;
    }

    public EventBusForNewTask setStageid(int stageid) {
        this.stageid = stageid;
        return this;
    }

    public String getTaskid() {
        return taskid;
    }

    public EventBusForNewTask setTaskid(String taskid) {
        this.taskid = taskid;
        return this;
    }

    public String getTaskname() {
        return taskname;
    }

    public EventBusForNewTask setTaskname(String taskname) {
        this.taskname = taskname;
        return this;
    }

    public String getTaskcontent() {
        return taskcontent;
    }

    public EventBusForNewTask setTaskcontent(String taskcontent) {
        this.taskcontent = taskcontent;
        return this;
    }

    public String getBegintime() {
        return begintime;
    }

    public EventBusForNewTask setBegintime(String begintime) {
        this.begintime = begintime;
        return this;
    }
}
