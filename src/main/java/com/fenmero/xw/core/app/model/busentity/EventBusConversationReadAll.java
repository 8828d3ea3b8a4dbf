/*
 * Holds one conversation identifier string; its setter returns this, so creating and setting chain
 * in one expression.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusConversationReadAll {

    private String mTIMConversation;

    public String getTIMConversation() {
        return mTIMConversation;
    }

    public EventBusConversationReadAll setTIMConversation(String TIMConversation) {
        mTIMConversation = TIMConversation;
        return this;
    }
}
