/*
 * Bean for the token response; the token sits one level down in data, so a reader calls
 * getData().getToken() and must allow for a null data.
 */
package com.fenmero.xw.core.app.model.user;

/**
 * account/getmobilenewtoken 响应中的 data.token
 */
public class TokenEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
