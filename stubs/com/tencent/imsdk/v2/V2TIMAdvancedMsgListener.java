// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): message listener, called on the main thread
// when a message arrives in one of the logged-in user's groups or a message is revoked.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
