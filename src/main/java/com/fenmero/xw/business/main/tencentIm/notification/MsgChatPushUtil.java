/*
 * Decides whether an incoming chat message should raise a notification, and clears notifications
 * by group. The group-id set is static and rebuilt on each conversation-list reload. Every access
 * to it goes through static synchronized methods, while the in-chat flag is instance state on the
 * lazily created singleton.
 */
package com.fenmero.xw.business.main.tencentIm.notification;

import android.content.Context;

import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.tencentIm.msgDemo.CustomMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 聊天通知的管理: 记录会话列表里的群组和是否正在聊天界面, 判断新消息是否需要提醒, 清除群组的通知
 */
public class MsgChatPushUtil {

    /** 会话列表里的群组 id */
    private static final Set<String> groupIds = new HashSet<>();

    /** 是否在聊天界面 */
    private boolean isInchat;

    private static class Holder {
        /**
         * With the holder idiom, class initialisation creates exactly one instance on the first
         * getInstance call, even across threads.
         */
        private static final MsgChatPushUtil INSTANCE = new MsgChatPushUtil();
    }

    public static MsgChatPushUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void putIsInchat(boolean isInchat) {
        this.isInchat = isInchat;
    }

    public boolean isInchat() {
        return isInchat;
    }

    /**
     * 清除某个群组的通知
     */
    public void resetByTag(String groupId) {
        // Notifications are removed by group id as the tag; a null id removes nothing.
        if (groupId != null) {
            NotificationUtils.getInstance().removeByTag(groupId);
        }
    }

    /**
     * 清除全部通知
     */
    public void clearAll(Context context) {
        NotificationUtils.getInstance().removeAll();
    }

    /**
     * 会话列表重新加载
     */
    public static synchronized void setNewGroupData(List<MsgListDataEntity> data) {
        // Clears the set first, so groups missing from the new list stop counting; addNewData
        // alone only ever adds.
        groupIds.clear();
        addNewData(data);
    }

    /**
     * 会话列表加入数据
     */
    public static synchronized void addNewData(Collection<? extends MsgListDataEntity> data) {
        if (data == null) {
            return;
        }
        for (MsgListDataEntity entity : data) {
            // Null rows, rows without groups, and groups without an id are skipped.
            if (entity == null || entity.getGroups() == null) {
                continue;
            }
            for (MsgConversation conversation : entity.getGroups()) {
                if (conversation.getGroupid() != null) {
                    groupIds.add(conversation.getGroupid());
                }
            }
        }
    }

    /**
     * 新消息是否需要提醒 (计入未读): 别人发的、不是自定义的控制消息、且属于会话列表里的群组
     */
    public static synchronized boolean shouldShowNotification(Message message) {
        if (message == null || message.getMessage() == null || message.isSelf()) {
            return false;
        }
        if (message instanceof CustomMessage) {
            return false;
        }
        String groupId = message.getMessage().getGroupID();
        // An empty set, e.g. before any list load, lets every message through, as does a message
        // without a group id. Otherwise the group must be in the last loaded list.
        return groupIds.isEmpty() || groupId == null || groupIds.contains(groupId);
    }
}
