/*
 * Minimal response shared by several task actions, carrying only a status code and a message; the
 * sample pairs 1 with a success text, and there is no data payload.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

/**
 * 任务操作的返回 (task/complete, task/restart, task/delete, task/filemerge)
 */
public class TaskBaseRequest {

    /**
     * success : 1
     * message : 操作成功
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
