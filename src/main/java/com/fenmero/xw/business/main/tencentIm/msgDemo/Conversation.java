package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.content.Context;

/**
 * Module:   Conversation.java
 * <p>
 * Function: 会话的实体定义
 */

public interface Conversation {

    /**
     * @return 获取群名
     */
    String getGroupname();

    /**
     * 获取头像
     *
     * @return 获取头像
     */
    int getAvatar();

    /**
     * 消息摘要
     *
     * @return 获取群最后一条消息内容
     */
    String getLastMessageSummary();

    /**
     * 未读消息数量
     *
     * @return 获取未读消息数量
     */
    long getUnreadNum();

    /**
     * 最新消息的时间
     *
     * @return 获取最新消息的时间
     */
    long getLastMessageTime();

    /**
     * 转向详细聊天界面以显示此会话
     *
     * @param context 上下文
     */
    void navToDetail(Context context);

    /**
     * 将此会话标记为已读。
     */
    void readAllMessage();

}
