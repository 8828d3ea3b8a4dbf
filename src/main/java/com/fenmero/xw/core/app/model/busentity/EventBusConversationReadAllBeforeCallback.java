/*
 * Same shape as EventBusConversationReadAll: one conversation identifier string, with a getter and
 * a setter that returns this for chaining.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusConversationReadAllBeforeCallback {

    private String mTIMConversation;

    public String getTIMConversation() {
        return mTIMConversation;
    }

    public EventBusConversationReadAllBeforeCallback setTIMConversation(String TIMConversation) {
        mTIMConversation = TIMConversation;
        return this;
    }
}
