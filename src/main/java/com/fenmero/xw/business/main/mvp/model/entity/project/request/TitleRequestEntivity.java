/*
 * Holds the list of party titles for a project, each with an id and a display name, under the
 * usual status code and message.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.request;

import java.util.List;

/**
 * 当事人称谓 (project/titles) 的返回, 如 原告/被告/第三人
 */
public class TitleRequestEntivity {

    /**
     * success : 1
     * data : [{"recid":"1","recname":"原告"}]
     */

    private int success;
    private String message;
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

    public static class DataBean {
        /**
         * recid is a String here, unlike the int recid of the language and expertise entries, so
         * the sample id arrives as the text "1" rather than a number.
         */
        private String recid;
        private String recname;

        public String getRecid() {
            return recid;
        }

        public void setRecid(String recid) {
            this.recid = recid;
        }

        public String getRecname() {
            return recname;
        }

        public void setRecname(String recname) {
            this.recname = recname;
        }
    }
}
