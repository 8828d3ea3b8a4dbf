/*
 * Event payload for a project filter, with an int state and an int type, each set by a chaining
 * setter.
 */
package com.fenmero.xw.core.app.model.busentity;

public class ProjectFilterBus {
    private int state;
    private int type;

    public int getState() {
        return state;
    }

    public ProjectFilterBus setState(int state) {
        this.state = state;
        return this;
    }

    public int getType() {
        return type;
    }

    public ProjectFilterBus setType(int type) {
        this.type = type;
        return this;
    }
}
