/*
 * Event payload holding one int task filter state, set by a chaining setter.
 */
package com.fenmero.xw.core.app.model.busentity;

public class TaskFilterBus {
    private int state;

    public int getState() {
        return state;
    }

    public TaskFilterBus setState(int state) {
        this.state = state;
        return this;
    }
}
