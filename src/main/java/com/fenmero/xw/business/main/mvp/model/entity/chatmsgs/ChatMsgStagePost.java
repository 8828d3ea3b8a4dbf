/*
 * Pairs a group id string with a stage id. Its setters return void; groupid is null and stageid
 * zero until set.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

public class ChatMsgStagePost {
    private String groupid;
    private int stageid;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getStageid() {
        return stageid;
    }

    public void setStageid(int stageid) {
        this.stageid = stageid;
    }
}
