/*
 * Event payload pairing a refresh flag with an int stage id; both setters return this, so the two
 * values can be set in one chained expression.
 */
package com.fenmero.xw.core.app.model.busentity;

/**
 * 任务文件刷新状态
 */
public class EventBusForTaskFile {
    private boolean isFreshFile;
    private int stageid;

    public boolean isFreshFile() {
        return isFreshFile;
    }

    public EventBusForTaskFile setFreshFile(boolean freshFile) {
        isFreshFile = freshFile;
        return this;
    }

    public int getStageid() {
        return stageid;
    }

    public EventBusForTaskFile setStageid(int stageid) {
        this.stageid = stageid;
        return this;
    }
}
