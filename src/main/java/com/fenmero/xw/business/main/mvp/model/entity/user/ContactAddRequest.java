/*
 * Shared response for friend and profile save actions, holding only a status code and a message,
 * with no data payload.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

/**
 * 好友/个人信息保存类接口的返回 (friend/saveapply, friend/delete, friend/saveme)
 * success : 1
 * message :
 */
public class ContactAddRequest {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
