// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): the logged-in user's group conversations
// ("group_<groupID>") computed from the in-memory cloud, paged list, single lookup, drafts and the listener.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    static volatile V2TIMConversationListener listener;

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        V2TIMConversationManager.listener = listener;
    }

    /** Page of conversations, latest message first; nextSeq is the index where the next page starts. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) {
            V2TIMCloud.failValue(callback, 6014, "not logged in");
            return;
        }
        if (count <= 0 || nextSeq < 0) {
            V2TIMCloud.failValue(callback, 6017, "invalid nextSeq or count");
            return;
        }
        List<V2TIMConversation> all = V2TIMCloud.conversations(me);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + count);
        V2TIMCloud.value(callback, new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to,
                to >= all.size()));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) {
            V2TIMCloud.failValue(callback, 6014, "not logged in");
            return;
        }
        // Only IDs starting with group_ are accepted here. The Tencent IM SDK also serves
        // one-to-one conversations, whose IDs start with c2c_.
        if (conversationID == null || !conversationID.startsWith("group_")) {
            V2TIMCloud.failValue(callback, 6017, "invalid conversationID " + conversationID);
            return;
        }
        String groupID = conversationID.substring("group_".length());
        V2TIMConversation conversation;
        synchronized (V2TIMCloud.class) {
            V2TIMCloud.Group g = V2TIMCloud.groups.get(groupID);
            conversation = g != null ? V2TIMCloud.conversation(me, g) : new V2TIMConversation(conversationID,
                    groupID, groupID, 0, null, V2TIMCloud.drafts.get(me + "|" + conversationID));
        }
        V2TIMCloud.value(callback, conversation);
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) {
            V2TIMCloud.fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (V2TIMCloud.class) {
            if (draftText == null || draftText.isEmpty()) {
                V2TIMCloud.drafts.remove(me + "|" + conversationID);
            } else {
                V2TIMCloud.drafts.put(me + "|" + conversationID, draftText);
            }
        }
        V2TIMCloud.ok(callback);
    }
}
