/*
 * Mutable bean for the main API's response envelope, with data held as an untyped Object that
 * callers must cast or convert themselves. An absent success field keeps Java's default 0, the
 * same value the Javadoc lists for failure.
 */
package com.fenmero.xw.business.main.mvp.model.entity;

/**
 * 主接口通用返回: {success: 1 成功 / 0 失败, message, data}
 */
public class BaseRequest {

    /**
     * success : 1
     * message : 操作成功
     * data : null
     */

    private int success;
    private String message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
