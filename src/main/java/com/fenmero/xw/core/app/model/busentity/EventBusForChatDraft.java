/*
 * Pairs a group id with a flag for whether that group has a draft; both setters return this for
 * chaining.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForChatDraft {
    //是否有草稿
    private boolean isHasDraft;
    private String groupId;

    /**
     * The explicit no-arg constructor leaves the flag false and groupId null until the setters
     * run.
     */
    public EventBusForChatDraft() {
    }

    public boolean isHasDraft() {
        return isHasDraft;
    }

    public EventBusForChatDraft setHasDraft(boolean hasDraft) {
        isHasDraft = hasDraft;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public EventBusForChatDraft setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }
}
