/*
 * Response wrapper with a code and one data object holding three string profile fields, named as
 * their JSON keys.
 */
package com.fenmero.xw.core.bean;

/**
 * 个人资料 (商城接口 api/auth/index) {code, data:{xingzuo, shengxiao, danwei}}
 */
public class UserinfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each string stays null until it is set; nothing here checks or normalizes the values.
     */
    public static class DataBean {
        private String xingzuo;
        private String shengxiao;
        private String danwei;

        public String getXingzuo() {
            return xingzuo;
        }

        public void setXingzuo(String xingzuo) {
            this.xingzuo = xingzuo;
        }

        public String getShengxiao() {
            return shengxiao;
        }

        public void setShengxiao(String shengxiao) {
            this.shengxiao = shengxiao;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }
    }
}
