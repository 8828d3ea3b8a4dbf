/*
 * Holds a left count and a right count, both zero until set. Each setter returns the same instance
 * so calls can chain.
 */
package com.fenmero.xw.business.main.mvp.model.entity;

public class TaskTabCountEntity {
    private long leftNum;
    private long rightNum;

    public long getLeftNum() {
        return leftNum;
    }

    public TaskTabCountEntity setLeftNum(long leftNum) {
        this.leftNum = leftNum;
        return this;
    }

    public long getRightNum() {
        return rightNum;
    }

    public TaskTabCountEntity setRightNum(long rightNum) {
        this.rightNum = rightNum;
        return this;
    }
}
