/*
 * Response whose data is a plain int count of pending friend applications; a new instance reads 0
 * until set.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

/**
 * 待处理的好友申请数 (friend/applycount)
 * success : 1
 * data : 2
 */
public class FriendCountRequest {

    private int success;
    private int data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
