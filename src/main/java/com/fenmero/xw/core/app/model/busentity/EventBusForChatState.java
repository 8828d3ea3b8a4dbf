/*
 * Carries a chat state change keyed by project id, task id and group id, with a plain int
 * refreshState and four named int constants. Setters return this for chaining.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForChatState {
    /**
     * The declared codes are 0, 1, 3 and 4, skipping 2. refreshState defaults to 0, which equals
     * TASK_RESTART, so an object whose state was never set looks like a task restart.
     */
    public static final int TASK_RESTART = 0;
    public static final int TASK_FINISH = 1;
    public static final int PROJECT_STAGE_RESTART = 3;
    public static final int PROJECT_STAGE_COMPLETE = 4;
    private String projectId;
    private String taskId;
    private String groupid;
    private int refreshState;

    public String getGroupid() {
        return groupid;
    }

    public EventBusForChatState setGroupid(String groupid) {
        this.groupid = groupid;
        return this;
    }

    public String getProjectId() {
        return projectId;
    }

    public EventBusForChatState setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public EventBusForChatState setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public int getRefreshState() {
        return refreshState;
    }

    public EventBusForChatState setRefreshState(int refreshState) {
        this.refreshState = refreshState;
        return this;
    }
}
