/*
 * Holds the phone registration check response: a numeric success flag, a message, and a nested
 * DataBean whose isexist flag tells whether the phone number already exists.
 */
package com.fenmero.xw.business.main.mvp.model.entity.login;

/**
 * account/checkphone 返回: 手机号是否已注册
 */
public class CheckLoginRequest {

    /**
     * success : 1
     * message : string
     * data : {"isexist":true}
     */

    private int success;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * If the response has no data object, getData returns null, so check it before calling
     * isIsexist.
     */
    public static class DataBean {
        /**
         * isexist : true
         */

        private boolean isexist;

        public boolean isIsexist() {
            return isexist;
        }

        public void setIsexist(boolean isexist) {
            this.isexist = isexist;
        }
    }
}
