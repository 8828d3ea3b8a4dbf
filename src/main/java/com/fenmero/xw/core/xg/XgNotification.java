/*
 * Holds one notification's data: an icon id, a system message id, title, content, target screen,
 * action type and time, plus an optional task ID. An instance is filled either all at once through
 * the seven-argument constructor or piece by piece through setters that each return this. The
 * no-argument constructor leaves every field at its Java default. taskId is not a constructor
 * argument, so it can only be set through setTaskId.
 */
package com.fenmero.xw.core.xg;

public class XgNotification {
    private String taskId;//任务ID

    /**
     * Boxed Integer, so it stays null when the no-argument constructor is used and setId is never
     * called.
     */
    private Integer id;
    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long msg_id;
    private String title;
    private String content;
    private String activity;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int notificationActionType;
    private String update_time;

    public String getTaskId() {
        return taskId;
    }

    public XgNotification setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public XgNotification setId(Integer id) {
        this.id = id;
        return this;
    }

    public XgNotification setMsg_id(long msg_id) {
        this.msg_id = msg_id;
        return this;
    }

    public XgNotification setTitle(String title) {
        this.title = title;
        return this;
    }

    public XgNotification setContent(String content) {
        this.content = content;
        return this;
    }

    public XgNotification setActivity(String activity) {
        this.activity = activity;
        return this;
    }

    public XgNotification setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
        return this;
    }

    public XgNotification setUpdate_time(String update_time) {
        this.update_time = update_time;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public XgNotification() {
    }

    /**
     * @param id                     通知ID 表示一个通知的图标
     * @param msgId                  系统的通知msgId  表示一条通知消息
     * @param title                  通知消息的标题
     * @param content                通知消息的内容
     * @param activity               打开哪个界面
     * @param notificationActionType 通知的动作类型
     * @param updateTime             消息时间
     */
    public XgNotification(Integer id, Long msgId, String title, String content, String activity, int notificationActionType, String updateTime) {
        this.id = id;
        // msgId is a Long unboxed into the primitive field here, so passing null throws a
        // NullPointerException.
        this.msg_id = msgId;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.notificationActionType = notificationActionType;
        this.update_time = updateTime;
    }


}
