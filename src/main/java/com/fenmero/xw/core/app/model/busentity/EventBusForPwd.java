/*
 * Holds a single pwd string, null until setPwd, which returns this.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForPwd {
    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public EventBusForPwd setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }
}
