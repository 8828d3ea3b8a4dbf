/*
 * Holds one level of the cause list: a success flag, a message and a list of entries, each with an
 * int id, a name and a haschild flag. CausePost's parentid is also an int, the same type as recid
 * here.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.util.List;

/**
 * 案由 (project/causeofaction) 的返回, haschild 为 true 时可继续往下选
 */
public class CauseEntivity {

    /**
     * success : 1
     * data : [{"recid":9000,"recname":"人格权纠纷","haschild":true}]
     */

    private int success;
    private String message;
    /**
     * Stays null when the response has no data array, so check it before listing entries.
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
     * Unlike the string project ids elsewhere, recid here is an int, e.g. 9000 in the sample.
     */
    public static class DataBean {
        /**
         * recid : 9000
         * recname : 人格权纠纷
         * haschild : true
         */

        private int recid;
        private String recname;
        private boolean haschild;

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

        public boolean isHaschild() {
            return haschild;
        }

        public void setHaschild(boolean haschild) {
            this.haschild = haschild;
        }
    }
}
