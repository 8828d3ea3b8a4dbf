/*
 * Holds the message tab's counts and red-dot flag. Its setters return this for chaining, and isDot
 * combines the flag with the summed counts.
 */
package com.fenmero.xw.business.main.mvp.model.entity;

public class MsgTabCountEntity {
    private long completeCount;//完成/终止群聊数量
    private boolean dot;//消息tab栏是否显示小红点|true是显示
    private long msgTabCount;

    public long getCompleteCount() {
        return completeCount;
    }

    public MsgTabCountEntity setCompleteCount(long completeCount) {
        this.completeCount = completeCount;
        return this;
    }

    public MsgTabCountEntity setHasDot(boolean dot) {
        this.dot = dot;
        return this;
    }

    public boolean hasDot() {
        return dot;
    }

    public long getMsgTabCount() {
        return msgTabCount;
    }

    public MsgTabCountEntity setMsgTabCount(long msgTabCount) {
        this.msgTabCount = msgTabCount;
        return this;
    }

    /**
     * Unlike hasDot, which returns the raw flag, this is true only if dot is set and the sum is 0
     * or less. With counts 2 and 3 the sum is 5, so the result is false.
     */
    public boolean isDot() {
        if (dot && getAllCount() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    public long getAllCount(){
       return completeCount+msgTabCount;
    }
}
