/*
 * Holds a single isFreshChat flag, false unless setFreshChat(true) is called; the setter returns
 * this.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForMsgChat {
    //是否刷新聊天数据
    private boolean isFreshChat = false;

    public boolean isFreshChat() {
        return isFreshChat;
    }

    public EventBusForMsgChat setFreshChat(boolean freshChat) {
        isFreshChat = freshChat;
        return this;
    }
}
