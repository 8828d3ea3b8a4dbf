/*
 * Holds the response shared by the three login calls: a success flag, a message, and a DataBean
 * with the values kept after login. DataBean carries the user id, the phone, an IM signature, the
 * server time as a string and the token for later calls. Nothing here checks the values; every
 * field is a plain getter and setter pair.
 */
package com.fenmero.xw.business.main.mvp.model.entity.login;

/**
 * 登录返回 (account/checkcodelogin, account/key/login, account/login)
 */
public class LoginRequest {

    /**
     * success : 1
     * message : 登录成功
     * data : {"userid":1,"phone":"13000000000","sig":"string","servertime":"string","token":"string"}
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
     * Stays null when the response has no data object, so check getData() for null before reading
     * the token or signature.
     */
    public static class DataBean {
        /**
         * userid : 1
         * phone : 13000000000
         * sig : 腾讯IM UserSig
         * servertime : 服务器时间
         * token : 接口令牌
         */

        private int userid;
        private String phone;
        private String sig;
        /**
         * Server time is kept as the raw string from the response; no parsing happens in this
         * class.
         */
        private String servertime;
        private String token;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSig() {
            return sig;
        }

        public void setSig(String sig) {
            this.sig = sig;
        }

        public String getServertime() {
            return servertime;
        }

        public void setServertime(String servertime) {
            this.servertime = servertime;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
