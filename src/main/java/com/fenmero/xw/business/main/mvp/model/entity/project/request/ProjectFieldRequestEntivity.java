/*
 * Holds the response listing the fields under a project stage's information section. It has a
 * status code, a message and a list of entries, and each entry pairs a display label with a field
 * key and a url. Both levels implement Serializable. The entry setters return the entry, so a row
 * can be built in one chained expression.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.request;

import java.io.Serializable;
import java.util.List;

/**
 * 阶段 "信息" 下的字段 (project/fields) 的返回
 */
public class ProjectFieldRequestEntivity implements Serializable {

    /**
     * success : 1
     * data : [{"displayname":"法院","fieldname":"court","url":""}]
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

    public static class DataBean implements Serializable {
        /**
         * displayname : 法院
         * fieldname : court
         * url :
         */

        private String displayname;
        private String fieldname;
        /**
         * The sample leaves url empty, so code reading it should expect an empty string as well as
         * a real value.
         */
        private String url;

        public String getDisplayname() {
            return displayname;
        }

        /**
         * Returns this, so new DataBean().setDisplayname(a).setFieldname(b) builds a complete
         * entry in one expression.
         */
        public DataBean setDisplayname(String displayname) {
            this.displayname = displayname;
            return this;
        }

        public String getFieldname() {
            return fieldname;
        }

        public DataBean setFieldname(String fieldname) {
            this.fieldname = fieldname;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public DataBean setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
