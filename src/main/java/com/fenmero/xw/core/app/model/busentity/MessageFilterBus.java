/*
 * Event payload holding a message filter, made of an int state and a read flag, both set through
 * setters that return this for chaining.
 */
package com.fenmero.xw.core.app.model.busentity;

public class MessageFilterBus {
    private int state;
    private boolean isread;

    public int getState() {
        return state;
    }

    public MessageFilterBus setState(int state) {
        this.state = state;
        return this;
    }

    public boolean isIsread() {
        return isread;
    }

    public MessageFilterBus setIsread(boolean isread) {
        this.isread = isread;
        return this;
    }
}
