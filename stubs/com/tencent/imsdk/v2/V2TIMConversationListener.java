// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): conversation listener, called on the main
// thread with fresh snapshots when the logged-in user joins a group or a group conversation changes.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
