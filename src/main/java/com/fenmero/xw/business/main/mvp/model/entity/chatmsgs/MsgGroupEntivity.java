/*
 * Holds the chat group list response as a single data list of MsgListDataEntity items, the same
 * item type that GlobalSearchEntity.ChatsBean carries.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import java.util.List;

/**
 * 会话分组列表 (chat/v2/group): 每项是一个项目/任务及其群组
 */
public class MsgGroupEntivity {
    private List<MsgListDataEntity> data;

    public List<MsgListDataEntity> getData() {
        return data;
    }

    public void setData(List<MsgListDataEntity> data) {
        this.data = data;
    }
}
