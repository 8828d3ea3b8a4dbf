/*
 * Response to saving a new task: a status, a message, and the new task id in data.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

/**
 * 新建任务 (task/save) 的返回, data 为新任务的id
 */
public class TaskSaveRequest {

    /**
     * success : 1
     * message : 保存成功
     * data : 9808bcb6-3686-1905-fd5a-fe153a4a7100
     */

    private int success;
    private String message;
    /**
     * Typed as Object, so callers must convert it themselves; String.valueOf(getData()) gives the
     * text "null" when data is null.
     */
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
