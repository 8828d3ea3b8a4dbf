/*
 * Mutable request body naming the group by a string id and the chat stage by an int id; an unset
 * chatstageid stays at Java's default 0.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

/**
 * 开启 / 结束分支阶段 (chat/startbranch, chat/finishbranch) 的请求体
 */
public class BranchPost {
    private String groupid;
    private int chatstageid;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getChatstageid() {
        return chatstageid;
    }

    public void setChatstageid(int chatstageid) {
        this.chatstageid = chatstageid;
    }
}
