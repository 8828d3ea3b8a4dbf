/*
 * Response wrapper with a code and one data object of four int flags, each field named exactly as
 * its JSON key.
 */
package com.fenmero.xw.core.bean;

/**
 * 认证状态 (商城接口 api/auth/user) {code, data:{is_auth, is_fawu, is_lawyer, is_touziren}}
 */
public class AuthBean {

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

    public static class DataBean {
        /**
         * The flags are ints, not booleans, and the class gives no meaning to their values; each
         * reads 0 unless it is set, so an absent flag looks the same as 0.
         */
        private int is_auth;
        private int is_fawu;
        private int is_lawyer;
        private int is_touziren;

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public int getIs_fawu() {
            return is_fawu;
        }

        public void setIs_fawu(int is_fawu) {
            this.is_fawu = is_fawu;
        }

        public int getIs_lawyer() {
            return is_lawyer;
        }

        public void setIs_lawyer(int is_lawyer) {
            this.is_lawyer = is_lawyer;
        }

        public int getIs_touziren() {
            return is_touziren;
        }

        public void setIs_touziren(int is_touziren) {
            this.is_touziren = is_touziren;
        }
    }
}
