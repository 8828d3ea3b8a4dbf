/*
 * Holds the file copy response, which carries only a success flag and a message, so the outcome is
 * read from getSuccess and getMessage alone.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

/**
 * 复制文件到文件夹 (project/filemerge) 的返回
 */
public class FileMergeRequest {

    /**
     * success : 1
     * message : 复制成功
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
