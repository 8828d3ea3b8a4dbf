/*
 * Event payload carrying task flags and a task id. Each setter returns the same object, so a
 * sender can build it in one chained call such as new
 * EventBusForTask().setTaskId(id).setTaskComplete(true).
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForTask {
    private boolean isTaskRestart;//重启任务的状态
    private boolean isTaskComplete;//完成任务的状态
    /**
     * Id of the task the flags refer to; it stays null unless setTaskId is called.
     */
    private String taskId;
    private boolean isRefreshTask;

    public boolean isTaskRestart() {
        return isTaskRestart;
    }

    public EventBusForTask setTaskRestart(boolean taskRestart) {
        isTaskRestart = taskRestart;
        return this;
    }

    public boolean isTaskComplete() {
        return isTaskComplete;
    }

    public EventBusForTask setTaskComplete(boolean taskComplete) {
        isTaskComplete = taskComplete;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public EventBusForTask setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public boolean isRefreshTask() {
        return isRefreshTask;
    }

    public EventBusForTask setRefreshTask(boolean refreshTask) {
        isRefreshTask = refreshTask;
        return this;
    }
}
