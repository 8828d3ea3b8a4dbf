/*
 * Holds the court list response: a success flag, a message and a list of courts.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.request;

import java.util.List;

/**
 * 法院列表 (project/courts) 的返回
 */
public class CourtRequestEntivity {

    /**
     * success : 1
     * data : [{"recid":1,"recname":"北京市第一中级人民法院"}]
     */

    private int success;
    private String message;
    /**
     * Stays null when the response has no data array.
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
     * Only recname is mapped; the recid shown in the sample has no field here, so it is not kept
     * when the response is read.
     */
    public static class DataBean {
        private String recname;

        public String getRecname() {
            return recname;
        }

        public void setRecname(String recname) {
            this.recname = recname;
        }
    }
}
