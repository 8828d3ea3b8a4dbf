/*
 * Carries the single login key used by the scan-to-log-in flow; its setter returns this for
 * chaining.
 */
package com.fenmero.xw.core.xg;

/**
 * 二维码扫码登录
 */
public class XgWebLoginEntity {
    private String loginKey;

    public String getLoginKey() {
        return loginKey;
    }

    public XgWebLoginEntity setLoginKey(String loginKey) {
        this.loginKey = loginKey;
        return this;
    }
}
