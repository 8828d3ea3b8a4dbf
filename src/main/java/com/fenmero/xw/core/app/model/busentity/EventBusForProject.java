/*
 * Bundles several independent flags about project changes plus a success message. All booleans
 * default to false and the string to null. Setters return this, so one object can carry several
 * flags at once.
 */
package com.fenmero.xw.core.app.model.busentity;

//项目操作Bus
public class EventBusForProject {
    //刷新添加成员
    private boolean isRefreshPerson;
    //刷新项目数据
    private boolean isFreshProject;
    //刷新详情文件
    private boolean isFreshFile;
    //是否保存了消息
    private boolean isSaveData;
    //成功信息字符串
    private String successStr;
    //项目阶段完成信息
    private boolean isNewStage;

    /**
     * Example: new EventBusForProject().setFreshProject(true).setSuccessStr(s) leaves isNewStage,
     * isRefreshPerson, isFreshFile and isSaveData false.
     */
    public boolean isNewStage() {
        return isNewStage;
    }

    public EventBusForProject setNewStage(boolean newStage) {
        isNewStage = newStage;
        return this;
    }

    public boolean isRefreshPerson() {
        return isRefreshPerson;
    }

    public EventBusForProject setRefreshPerson(boolean refreshPerson) {
        isRefreshPerson = refreshPerson;
        return this;
    }

    public boolean isFreshProject() {
        return isFreshProject;
    }

    public EventBusForProject setFreshProject(boolean freshProject) {
        isFreshProject = freshProject;
        return this;
    }

    public boolean isFreshFile() {
        return isFreshFile;
    }

    public EventBusForProject setFreshFile(boolean freshFile) {
        isFreshFile = freshFile;
        return this;
    }

    /**
     * The getter and setter are named SaveMsgData while the field is isSaveData; both read and
     * write that one field.
     */
    public boolean isSaveMsgData() {
        return isSaveData;
    }

    public EventBusForProject setSaveMsgData(boolean saveData) {
        isSaveData = saveData;
        return this;
    }

    public String getSuccessStr() {
        return successStr;
    }

    public EventBusForProject setSuccessStr(String successStr) {
        this.successStr = successStr;
        return this;
    }
}
