/*
 * Carries one push-related event as a mutable payload: a task ID, five boolean flags that each ask
 * a receiver to refresh or open a screen, and an optional Intent. Every setter returns the same
 * instance, so a sender can chain calls before posting it. The flags default to false and the
 * intent to null, so a receiver sees only what the sender set.
 */
package com.fenmero.xw.core.xg;

import android.content.Intent;

/**
 * 推送事件总线
 */

public class XgEventBus {
    //任务ID
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public XgEventBus setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * Defaults to false, so a receiver gets false here unless the sender called
     * setRefreshShop(true).
     */
    private boolean isRefreshShop = false;

    //刷新货源列表
    public boolean isRefreshShop() {
        return isRefreshShop;
    }

    public XgEventBus setRefreshShop(boolean refreshShop) {
        isRefreshShop = refreshShop;
        return this;
    }

    private boolean isOpenWork = false;

    //再下任务
    public boolean isOpenWork() {
        return isOpenWork;
    }

    public XgEventBus setOpenWork(boolean openWork) {
        isOpenWork = openWork;
        return this;
    }

    private boolean isOpenTask = false;

    //任务详情
    public boolean isOpenTask() {
        return isOpenTask;
    }

    public XgEventBus setOpenTask(boolean openTask) {
        isOpenTask = openTask;
        return this;
    }

    private boolean isOpenFriend = false;

    //服务申请
    public boolean isOpenFriend() {
        return isOpenFriend;
    }

    public boolean isOpenContact() {
        return isOpenContact;
    }

    public XgEventBus setOpenFriend(boolean openFriend) {
        isOpenFriend = openFriend;
        return this;
    }

    public XgEventBus setOpenContact(boolean openContact) {
        isOpenContact = openContact;
        return this;
    }

    //联系人
    private boolean isOpenContact = false;

    /**
     * getIntent() returns null until intent(...) is called, so a receiver must check it before
     * use.
     */
    private Intent intent = null;

    public XgEventBus intent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public Intent getIntent() {
        return intent;
    }
}
