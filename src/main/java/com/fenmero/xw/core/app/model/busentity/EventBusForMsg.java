/*
 * Carries four independent boolean flags, each false by default, so a receiver only needs to check
 * the ones the sender set. Setters return this, so several flags can be set in one chain.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForMsg {
    //是否刷新消息列表
    private boolean isFreshMsgData = false;
    //tim登录错误
    private boolean isTimLoginError = false;
    //是否来自于新建项目返回到项目
    private boolean isFromNewProject = false;
    //是否来自于新建任务返回到任务
    private boolean isFromNewTask = false;

    /**
     * Example: new EventBusForMsg().setFreshMsgData(true) leaves isTimLoginError, isFromNewProject
     * and isFromNewTask all false.
     */
    public boolean isFreshMsgData() {
        return isFreshMsgData;
    }

    public EventBusForMsg setFreshMsgData(boolean freshMsgData) {
        isFreshMsgData = freshMsgData;
        return this;
    }

    public EventBusForMsg setFromNewProject(boolean fromNewProject) {
        isFromNewProject = fromNewProject;
        return this;
    }

    public EventBusForMsg setFromNewTask(boolean fromNewTask) {
        isFromNewTask = fromNewTask;
        return this;
    }

    public boolean isTimLoginError() {
        return isTimLoginError;
    }

    public boolean isFromNewProject() {
        return isFromNewProject;
    }

    public EventBusForMsg setTimLoginError(boolean timLoginError) {
        isTimLoginError = timLoginError;
        return this;
    }

    public boolean isFromNewTask() {
        return isFromNewTask;
    }
}
