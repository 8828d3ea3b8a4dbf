/*
 * Event payload of five independent boolean flags covering task deletion, contact refresh and
 * three callback signals. A sender sets only the flags it needs through chained setters that
 * return this, and receivers read them through the is- getters.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusTags {

    /**
     * Flags that are not set stay false, so one instance can carry several signals at once, or
     * none.
     */
    private boolean isDeleteTask;
    private boolean refreshContact;

    private boolean alterContactDetailCallBack;

    private boolean addTaskCallBack;

    private boolean addFriendCallBack;


    public boolean isDeleteTask() {
        return isDeleteTask;
    }

    /**
     * Returns this, so a call such as new
     * EventBusTags().setDeleteTask(true).setRefreshContact(true) builds one payload.
     */
    public EventBusTags setDeleteTask(boolean deleteTask) {
        isDeleteTask = deleteTask;
        return this;
    }

    public boolean isRefreshContact() {
        return refreshContact;
    }

    public EventBusTags setRefreshContact(boolean refreshContact) {
        this.refreshContact = refreshContact;
        return this;
    }

    public boolean isAlterContactDetailCallBack() {
        return alterContactDetailCallBack;
    }

    public EventBusTags setAlterContactDetailCallBack(boolean alterContactDetailCallBack) {
        this.alterContactDetailCallBack = alterContactDetailCallBack;
        return this;
    }

    public boolean isAddTaskCallBack() {
        return addTaskCallBack;
    }

    public EventBusTags setAddTaskCallBack(boolean addTaskCallBack) {
        this.addTaskCallBack = addTaskCallBack;
        return this;
    }

    public boolean isAddFriendCallBack() {
        return addFriendCallBack;
    }

    public EventBusTags setAddFriendCallBack(boolean addFriendCallBack) {
        this.addFriendCallBack = addFriendCallBack;
        return this;
    }
}
