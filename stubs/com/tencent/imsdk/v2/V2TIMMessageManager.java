// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): creates messages and sends them to a group
// of the in-memory cloud (V2TIMCloud), reads group history, read marks, revoke and delete, and holds the
// advanced message listeners.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data, description, extension));
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO,
                new V2TIMVideoElem(videoFilePath, type, duration, snapshotPath));
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION, new V2TIMLocationElem(desc, longitude, latitude));
    }

    /**
     * Sends to the group groupID (group messages only; receiver is not supported). Returns the msgID at once; then,
     * on the main thread, onProgress(100) and onSuccess with the stamped message, or onError (6014 not logged in,
     * 10010 no such group, 10007 not a member, 6017 bad arguments).
     */
    public String sendMessage(final V2TIMMessage message, String receiver, final String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null) {
            V2TIMCloud.failValue(callback, 6017, "message is null");
            return null;
        }
        if (message.msgID == null) {
            message.msgID = V2TIMCloud.nextMsgID();
        }
        if (message.seq > 0) {
            V2TIMCloud.failValue(callback, 6017, "message was already sent");
            return message.msgID;
        }
        final String me = V2TIMManager.loginUser;
        // The receiver, priority and onlineUserOnly arguments are not used, so a one-to-one send
        // fails here with 6017. The Tencent IM SDK sends a one-to-one message when only receiver
        // is given, and its onlineUserOnly keeps a message from being stored or pushed offline.
        if (me == null || TextUtils.isEmpty(groupID)) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMCloud.failValue(callback, me == null ? 6014 : 6017,
                    me == null ? "not logged in" : "only group messages are supported");
            return message.msgID;
        }
        message.offlinePushInfo = offlinePushInfo;
        message.sender = me;
        message.groupID = groupID;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        V2TIMCloud.post(() -> {
            int code = 0;
            String desc = null;
            V2TIMCloud.Group g;
            synchronized (V2TIMCloud.class) {
                g = V2TIMCloud.groups.get(groupID);
                if (!me.equals(V2TIMManager.loginUser)) {
                    code = 6014;
                    desc = "not logged in";
                } else if (g == null) {
                    code = 10010;
                    desc = "group " + groupID + " does not exist";
                } else if (!g.members.containsKey(me)) {
                    code = 10007;
                    desc = "not a member of group " + groupID;
                } else {
                    V2TIMCloud.commit(g, me, message);
                }
            }
            if (code != 0) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                if (callback != null) {
                    callback.onError(code, desc);
                }
                return;
            }
            if (callback != null) {
                // Progress is reported once, as 100. The Tencent IM SDK reports upload progress
                // step by step for image, sound and video messages.
                callback.onProgress(100);
                callback.onSuccess(message);
            }
            V2TIMCloud.deliver(g, message, false);
        });
        return message.msgID;
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(groupID);
        option.setCount(count);
        option.setLastMsg(lastMsg);
        getHistoryMessageList(option, callback);
    }

    /**
     * Group history for the logged-in user: at most count messages older than lastMsg (all if null), newest first,
     * for the OLDER types; newer than lastMsg, oldest first, for the NEWER types. Local and cloud are the same store.
     */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) {
            V2TIMCloud.failValue(callback, 6014, "not logged in");
            return;
        }
        if (option == null || TextUtils.isEmpty(option.getGroupID()) || option.getCount() <= 0) {
            V2TIMCloud.failValue(callback, 6017, "groupID and a positive count are required");
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMCloud.class) {
            V2TIMCloud.Group g = V2TIMCloud.groups.get(option.getGroupID());
            if (g != null && !g.members.containsKey(me)) {
                V2TIMCloud.failValue(callback, 10007, "not a member of group " + option.getGroupID());
                return;
            }
            List<V2TIMMessage> all = g == null ? new ArrayList<V2TIMMessage>() : g.messages;
            V2TIMMessage last = option.getLastMsg();
            long anchor = last == null || last.seq <= 0 ? -1 : last.seq;
            boolean older = option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
                    || option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG;
            for (int i = 0; i < all.size() && result.size() < option.getCount(); i++) {
                V2TIMMessage m = all.get(older ? all.size() - 1 - i : i);
                boolean inRange = anchor < 0 || (older ? m.seq < anchor : m.seq > anchor);
                if (inRange && V2TIMCloud.visible(me, m)) {
                    result.add(m);
                }
            }
        }
        V2TIMCloud.value(callback, result);
    }

    /** Sets the logged-in user's read mark to the group's latest message (unread count 0). */
    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) {
            V2TIMCloud.fail(callback, 6014, "not logged in");
            return;
        }
        V2TIMCloud.Group g;
        boolean changed;
        synchronized (V2TIMCloud.class) {
            g = V2TIMCloud.groups.get(groupID);
            if (g == null) {
                V2TIMCloud.fail(callback, 10010, "group " + groupID + " does not exist");
                return;
            }
            changed = V2TIMCloud.conversation(me, g).getUnreadCount() > 0;
            V2TIMCloud.readSeq.put(me + "|" + groupID, g.lastSeq());
        }
        V2TIMCloud.ok(callback);
        if (changed) {
            V2TIMCloud.notifyChanged(me, g);
        }
    }

    /** Revokes one of the logged-in user's own sent messages within 2 minutes; listeners get onRecvMessageRevoked. */
    public void revokeMessage(final V2TIMMessage msg, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) {
            V2TIMCloud.fail(callback, 6014, "not logged in");
            return;
        }
        V2TIMCloud.Group g;
        synchronized (V2TIMCloud.class) {
            g = msg == null || msg.groupID == null ? null : V2TIMCloud.groups.get(msg.groupID);
            if (g == null || !g.messages.contains(msg)) {
                V2TIMCloud.fail(callback, 6017, "message was not sent");
                return;
            }
            if (!me.equals(msg.sender)) {
                V2TIMCloud.fail(callback, 10007, "only the sender can revoke a message");
                return;
            }
            if (System.currentTimeMillis() / 1000 - msg.timestamp > 120) {
                V2TIMCloud.fail(callback, 20016, "messages can only be revoked within 2 minutes");
                return;
            }
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        }
        V2TIMCloud.ok(callback);
        V2TIMCloud.post(() -> {
            for (V2TIMAdvancedMsgListener l : listeners) {
                l.onRecvMessageRevoked(msg.msgID);
            }
        });
        V2TIMCloud.notifyChanged(me, g);
    }

    /** Removes the messages from the logged-in user's history (other members keep them). */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) {
            V2TIMCloud.fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (V2TIMCloud.class) {
            for (V2TIMMessage m : messages) {
                if (m.msgID != null) {
                    V2TIMCloud.deleted.add(me + "|" + m.msgID);
                }
            }
        }
        V2TIMCloud.ok(callback);
    }
}
