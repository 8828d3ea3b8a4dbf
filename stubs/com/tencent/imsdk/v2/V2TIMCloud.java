// NOT part of the Tencent IM SDK. Server side of the V2TIM stand-in (com.tencent.imsdk.v2 is not served): the IM
// cloud kept in memory in this process, shared by the app's one logged-in client (V2TIMManager) and by the backend
// stand-in server and tests, which create groups, set user profiles and post messages through the public methods
// here. Messages posted here reach the logged-in user's listeners and conversations like any other message.
// Listener and callback calls are delivered on the main Looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class V2TIMCloud {

    static final class Group {
        final String id;
        String name;
        final Map<String, String> members = new LinkedHashMap<>(); // userId -> group name card
        final List<V2TIMMessage> messages = new ArrayList<>();

        Group(String id, String name) {
            this.id = id;
            this.name = name;
        }

        long lastSeq() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).seq;
        }
    }

    static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<String, Long> readSeq = new HashMap<>();     // user|groupID -> seq read up to
    static final Map<String, String> drafts = new HashMap<>();    // user|conversationID -> draft text
    static final Set<String> deleted = new HashSet<>();           // user|msgID removed from that user's history
    static final Map<String, String> sigs = new HashMap<>();      // user -> userSig of the last login
    static final Set<String> expiredSigs = new HashSet<>();       // user|userSig
    private static long msgCounter;

    private V2TIMCloud() {
    }

    // ------------------------------------------------------------------ server-side entry points

    /** Creates the group (or renames it) and adds the given members. */
    public static synchronized void createGroup(String groupID, String name, List<String> memberIds) {
        Group g = groups.get(groupID);
        if (g == null) {
            groups.put(groupID, new Group(groupID, name));
        } else {
            g.name = name;
        }
        if (memberIds != null) {
            for (String id : memberIds) {
                addGroupMember(groupID, id);
            }
        }
    }

    /** Adds a member; unread counting for them starts now. The logged-in client gets onNewConversation. */
    public static synchronized void addGroupMember(String groupID, String userId) {
        Group g = group(groupID);
        user(userId);
        if (g.members.containsKey(userId)) {
            return;
        }
        g.members.put(userId, "");
        readSeq.put(userId + "|" + groupID, g.lastSeq());
        if (userId.equals(V2TIMManager.loginUser)) {
            final List<V2TIMConversation> list = new ArrayList<>(Collections.singletonList(conversation(userId, g)));
            final V2TIMConversationListener l = V2TIMConversationManager.listener;
            if (l != null) {
                post(() -> l.onNewConversation(list));
            }
        }
    }

    public static synchronized void removeGroupMember(String groupID, String userId) {
        group(groupID).members.remove(userId);
    }

    /** Sets the member's group name card (carried by the messages they send afterwards). */
    public static synchronized void setNameCard(String groupID, String userId, String nameCard) {
        Group g = group(groupID);
        if (g.members.containsKey(userId)) {
            g.members.put(userId, nameCard == null ? "" : nameCard);
        }
    }

    /** Creates or updates a user's profile; the logged-in client gets onSelfInfoUpdated if it is that user. */
    public static void setUserInfo(String userId, String nick, String faceUrl) {
        V2TIMUserFullInfo copy;
        synchronized (V2TIMCloud.class) {
            V2TIMUserFullInfo u = user(userId);
            u.nickName = nick;
            u.faceUrl = faceUrl;
            copy = u.copy();
        }
        notifySelfInfo(userId, copy);
    }

    /** Sends a message (made with V2TIMManager.getMessageManager().createXxxMessage) to the group as senderId. */
    public static V2TIMMessage postMessage(String groupID, String senderId, V2TIMMessage msg) {
        Group g;
        synchronized (V2TIMCloud.class) {
            g = group(groupID);
            if (msg.msgID == null) {
                msg.msgID = nextMsgID();
            }
            commit(g, senderId, msg);
        }
        deliver(g, msg, true);
        return msg;
    }

    public static V2TIMMessage postTextMessage(String groupID, String senderId, String text) {
        return postMessage(groupID, senderId, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static V2TIMMessage postCustomMessage(String groupID, String senderId, byte[] data, String description,
                                                 byte[] extension) {
        return postMessage(groupID, senderId,
                V2TIMManager.getMessageManager().createCustomMessage(data, description, extension));
    }

    /** The group's messages, oldest first (empty if there is no such group). */
    public static synchronized List<V2TIMMessage> getGroupMessages(String groupID) {
        Group g = groups.get(groupID);
        return g == null ? new ArrayList<V2TIMMessage>() : new ArrayList<>(g.messages);
    }

    /** The groups the user is a member of (ID -> name), in creation order. */
    public static synchronized Map<String, String> groupsOf(String userId) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(userId)) {
                out.put(g.id, g.name);
            }
        }
        return out;
    }

    /** Logs the client out with onKickedOffline if userId is logged in. */
    public static void kickOffline(String userId) {
        final V2TIMSDKListener l = V2TIMManager.sdkListener;
        synchronized (V2TIMCloud.class) {
            if (!userId.equals(V2TIMManager.loginUser)) {
                return;
            }
            V2TIMManager.loginUser = null;
        }
        if (l != null) {
            post(l::onKickedOffline);
        }
    }

    /** Expires the userSig the user last logged in with; a logged-in client gets onUserSigExpired and is logged out. */
    public static void expireSig(String userId) {
        final V2TIMSDKListener l = V2TIMManager.sdkListener;
        synchronized (V2TIMCloud.class) {
            expiredSigs.add(userId + "|" + sigs.get(userId));
            if (!userId.equals(V2TIMManager.loginUser)) {
                return;
            }
            V2TIMManager.loginUser = null;
        }
        if (l != null) {
            post(l::onUserSigExpired);
        }
    }

    /** For tests: forgets users, groups, messages, read marks and drafts and logs the client out (the listeners the
     *  app registered stay, like its process would keep them). */
    public static synchronized void reset() {
        users.clear();
        groups.clear();
        readSeq.clear();
        drafts.clear();
        deleted.clear();
        sigs.clear();
        expiredSigs.clear();
        msgCounter = 0;
        V2TIMManager.loginUser = null;
    }

    // ------------------------------------------------------------------ internals used by the SDK classes

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(final V2TIMCallback cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    static void fail(final V2TIMCallback cb, final int code, final String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static <T> void value(final V2TIMValueCallback<T> cb, final T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static void failValue(final V2TIMValueCallback<?> cb, final int code, final String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static synchronized String nextMsgID() {
        return System.currentTimeMillis() + "-" + (++msgCounter);
    }

    private static Group group(String groupID) {
        Group g = groups.get(groupID);
        if (g == null) {
            throw new IllegalArgumentException("no IM group " + groupID);
        }
        return g;
    }

    static synchronized V2TIMUserFullInfo user(String userId) {
        V2TIMUserFullInfo u = users.get(userId);
        if (u == null) {
            u = new V2TIMUserFullInfo(userId, "", "");
            users.put(userId, u);
        }
        return u;
    }

    /** Appends the message to the group's history, stamped with sender, seq and time (caller holds the lock). */
    static void commit(Group g, String senderId, V2TIMMessage m) {
        V2TIMUserFullInfo u = user(senderId);
        m.sender = senderId;
        m.nickName = u.nickName;
        m.faceUrl = u.faceUrl;
        String card = g.members.get(senderId);
        m.nameCard = card == null ? "" : card;
        m.groupID = g.id;
        m.seq = g.lastSeq() + 1;
        m.timestamp = System.currentTimeMillis() / 1000;
        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        g.messages.add(m);
    }

    static synchronized boolean visible(String user, V2TIMMessage m) {
        return !deleted.contains(user + "|" + m.msgID);
    }

    static synchronized V2TIMConversation conversation(String user, Group g) {
        Long read = readSeq.get(user + "|" + g.id);
        int unread = 0;
        V2TIMMessage last = null;
        for (V2TIMMessage m : g.messages) {
            if (!visible(user, m)) {
                continue;
            }
            last = m;
            if (m.seq > (read == null ? 0 : read) && !user.equals(m.sender)
                    && m.status != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                unread++;
            }
        }
        String id = "group_" + g.id;
        return new V2TIMConversation(id, g.id, g.name, unread, last, drafts.get(user + "|" + id));
    }

    /** The user's group conversations, latest message first. */
    static synchronized List<V2TIMConversation> conversations(String user) {
        List<V2TIMConversation> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(user)) {
                list.add(conversation(user, g));
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(V2TIMConversation c) {
        return c.getLastMessage() == null ? 0 : c.getLastMessage().timestamp;
    }

    /**
     * Tells the logged-in client (if it is a member of the group) about a new message in it: onRecvNewMessage
     * (when toMsgListeners, i.e. the message did not come from this client's own sendMessage) and
     * onConversationChanged.
     */
    static void deliver(Group g, final V2TIMMessage msg, boolean toMsgListeners) {
        final String me = V2TIMManager.loginUser;
        synchronized (V2TIMCloud.class) {
            if (me == null || !g.members.containsKey(me)) {
                return;
            }
        }
        if (toMsgListeners) {
            post(() -> {
                if (me.equals(V2TIMManager.loginUser)) {
                    for (V2TIMAdvancedMsgListener l : V2TIMMessageManager.listeners) {
                        l.onRecvNewMessage(msg);
                    }
                }
            });
        }
        notifyChanged(me, g);
    }

    /** Posts onConversationChanged with a fresh snapshot of the user's conversation of the group. */
    static void notifyChanged(final String user, final Group g) {
        post(() -> {
            V2TIMConversationListener l = V2TIMConversationManager.listener;
            if (l != null && user.equals(V2TIMManager.loginUser)) {
                l.onConversationChanged(new ArrayList<>(Collections.singletonList(conversation(user, g))));
            }
        });
    }

    static void notifySelfInfo(String userId, final V2TIMUserFullInfo info) {
        final V2TIMSDKListener l = V2TIMManager.sdkListener;
        if (l != null && userId.equals(V2TIMManager.loginUser)) {
            post(() -> l.onSelfInfoUpdated(info));
        }
    }
}
