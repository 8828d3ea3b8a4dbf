/*
 * Holds one int taskPosition, which is 0 until set, so an unset value cannot be told apart from
 * position 0.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForDeleteTask {
    private int taskPosition;

    public int getTaskPosition() {
        return taskPosition;
    }

    public EventBusForDeleteTask setTaskPosition(int taskPosition) {
        this.taskPosition = taskPosition;
        return this;
    }
}
