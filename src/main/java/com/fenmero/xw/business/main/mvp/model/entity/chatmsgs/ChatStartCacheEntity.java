/*
 * Bundles the values describing one chat session: project and stage details, private or group
 * mode, group identity and message sequence positions. It is Serializable with a fixed
 * serialVersionUID, so stored copies keep deserializing after compatible field changes. Most
 * setters return this for chaining, and the package-private fields can also be read directly
 * within the package.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import java.io.Serializable;

public class ChatStartCacheEntity implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID =  9100998047500457123L;
    String projectName;
    int projectType;
    String stageName;
    boolean isLawy;
    boolean isComplete;
    int chatType;//消息类型 0 私聊消息 1群聊消息
    String objectId;
    int currentTabStageId;//点击tab传过的stageid
    String groupId;
    String groupName;
    int stageId;
    String taskBeginTime;
    boolean isloadsearch = false;//是否是加载消息事件加载当前
    /**
     * Starts at -1 and keeps that value through both constructors until setTargetMsgSeq is called.
     * It is held as an int, while lastMsgSeq is a long.
     */
    int targetMsgSeq = -1;//请求目标seq
    String colorText;//滑动列表时的边界日期
    private boolean isavtive;
    /**
     * Starts at -1. Like targetMsgSeq, isloadsearch and colorText, it is not set by the full
     * constructor.
     */
    private long lastMsgSeq = -1;

    public long getLastMsgSeq() {
        return lastMsgSeq;
    }

    public ChatStartCacheEntity setLastMsgSeq(long lastMsgSeq) {
        this.lastMsgSeq = lastMsgSeq;
        return this;
    }

    public boolean isIsavtive() {
        return isavtive;
    }

    public ChatStartCacheEntity setIsavtive(boolean isavtive) {
        this.isavtive = isavtive;
        return this;
    }

    public String getColorText() {
        return colorText;
    }

    public ChatStartCacheEntity setColorText(String colorText) {
        this.colorText = colorText;
        return this;
    }

    public int getTargetMsgSeq() {
        return targetMsgSeq;
    }

    public ChatStartCacheEntity setTargetMsgSeq(int targetMsgSeq) {
        this.targetMsgSeq = targetMsgSeq;
        return this;
    }

    public boolean isIsloadsearch() {
        return isloadsearch;
    }

    public ChatStartCacheEntity setIsloadsearch(boolean isloadsearch) {
        this.isloadsearch = isloadsearch;
        return this;
    }

    /**
     * Leaves every field at its default: null strings, zero ints and false flags, except the two
     * sequence fields, which stay at -1.
     */
    public ChatStartCacheEntity() {

    }

    /**
     * Sets thirteen fields in parameter order. targetMsgSeq, lastMsgSeq, isloadsearch and
     * colorText keep their initial values, so chain setters afterwards to change them.
     */
    public ChatStartCacheEntity(String projectName, int projectType, String stageName, boolean isLawy, boolean isComplete, int chatType, String objectId, int currentTabStageId, String groupId, String groupName, int stageId, String taskBeginTime, boolean isavtive) {
        this.projectName = projectName;
        this.projectType = projectType;
        this.stageName = stageName;
        this.isLawy = isLawy;
        this.isComplete = isComplete;
        this.chatType = chatType;
        this.objectId = objectId;
        this.currentTabStageId = currentTabStageId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.stageId = stageId;
        this.taskBeginTime = taskBeginTime;
        this.isavtive = isavtive;

    }

    public String getProjectName() {
        return projectName;
    }

    public ChatStartCacheEntity setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public int getProjectType() {
        return projectType;
    }

    public ChatStartCacheEntity setProjectType(int projectType) {
        this.projectType = projectType;
        return this;
    }

    public String getStageName() {
        return stageName;
    }

    public ChatStartCacheEntity setStageName(String stageName) {
        this.stageName = stageName;
        return this;
    }

    public boolean isLawy() {
        return isLawy;
    }

    /**
     * These setter names drop the field's is prefix, so isLawy is set by setLawy and isComplete by
     * setComplete.
     */
    public ChatStartCacheEntity setLawy(boolean lawy) {
        isLawy = lawy;
        return this;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public ChatStartCacheEntity setComplete(boolean complete) {
        isComplete = complete;
        return this;
    }

    public int getChatType() {
        return chatType;
    }

    public ChatStartCacheEntity setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public String getObjectId() {
        return objectId;
    }

    public ChatStartCacheEntity setObjectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    public int getCurrentTabStageId() {
        return currentTabStageId;
    }

    /**
     * currentTabStageId and stageId are separate fields, and neither setter updates the other.
     */
    public ChatStartCacheEntity setCurrentTabStageId(int currentTabStageId) {
        this.currentTabStageId = currentTabStageId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public ChatStartCacheEntity setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public ChatStartCacheEntity setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public int getStageId() {
        return stageId;
    }

    public ChatStartCacheEntity setStageId(int stageId) {
        this.stageId = stageId;
        return this;
    }

    public String getTaskBeginTime() {
        return taskBeginTime;
    }

    public ChatStartCacheEntity setTaskBeginTime(String taskBeginTime) {
        this.taskBeginTime = taskBeginTime;
        return this;
    }
}
