package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

/**
 * The same two values as ChatMsgStagePost. stageid is 0 until set.
 */
public class ChatTabTopic {
    private int stageid;
    private String groupid;

    public int getStageid() {
        return stageid;
    }

    public void setStageid(int stageid) {
        this.stageid = stageid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
