// Stand-in for XG/TPNS's XGPushShowedResult (com.tencent.android.tpush, not served): a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activity;
    private final int notifactionId;
    private final int notificationActionType;

    public XGPushShowedResult(long msgId, String title, String content, String customContent, String activity,
                              int notifactionId, int notificationActionType) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.activity = activity;
        this.notifactionId = notifactionId;
        this.notificationActionType = notificationActionType;
    }

    public long getMsgId() { return msgId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCustomContent() { return customContent; }
    public String getActivity() { return activity; }
    public int getNotifactionId() { return notifactionId; }
    public int getNotificationActionType() { return notificationActionType; }

    @Override
    public String toString() {
        return "XGPushShowedResult{msgId=" + msgId + ", title='" + title + "', content='" + content
                + "', customContent='" + customContent + "', activity='" + activity + "', notifactionId="
                + notifactionId + ", notificationActionType=" + notificationActionType + "}";
    }
}
