// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): snapshot of the logged-in user's group
// conversation "group_<groupID>", computed by V2TIMCloud (unread count since the last read mark, last message, draft).
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final String groupID;
    private final String showName;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;
    private final String draftText;

    V2TIMConversation(String conversationID, String groupID, String showName, int unreadCount,
                      V2TIMMessage lastMessage, String draftText) {
        this.conversationID = conversationID;
        this.groupID = groupID;
        this.showName = showName;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.draftText = draftText;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return V2TIM_GROUP;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public String getDraftText() {
        return draftText;
    }
}
