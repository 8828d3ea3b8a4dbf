/*
 * Holds the registration response, which has only a success flag and a message and no data object,
 * unlike the login responses.
 */
package com.fenmero.xw.business.main.mvp.model.entity.login;

/**
 * account/register 返回
 */
public class RegisterRequest {

    /**
     * success : 1
     * message : 注册成功
     */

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
