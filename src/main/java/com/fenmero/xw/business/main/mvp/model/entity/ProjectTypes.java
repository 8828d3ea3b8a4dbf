/*
 * Mutable bean for the project type list response. It holds an int success flag, a message, and a
 * list of type entries, each carrying an id, a name and an int recorder value, all mapped by field
 * name from the JSON.
 */
package com.fenmero.xw.business.main.mvp.model.entity;

import java.util.List;

/**
 * 项目类型 (GET project/types)
 */
public class ProjectTypes {

    /**
     * success : 1
     * data : [{"recid":1,"recname":"民事诉讼","recorder":1}]
     */

    private int success;
    private String message;
    /**
     * Stays null, not empty, when the response has no data key, so callers that iterate it need a
     * null check.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a JSON mapper can create entries without an enclosing ProjectTypes
     * instance; the sample gives recid 1 and recorder 1.
     */
    public static class DataBean {
        /**
         * recid : 1
         * recname : 民事诉讼
         * recorder : 1
         */

        private int recid;
        private String recname;
        private int recorder;

        public int getRecid() {
            return recid;
        }

        public void setRecid(int recid) {
            this.recid = recid;
        }

        public String getRecname() {
            return recname;
        }

        public void setRecname(String recname) {
            this.recname = recname;
        }

        public int getRecorder() {
            return recorder;
        }

        public void setRecorder(int recorder) {
            this.recorder = recorder;
        }
    }
}
