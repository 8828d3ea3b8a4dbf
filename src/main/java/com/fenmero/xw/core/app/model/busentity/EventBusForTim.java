/*
 * Event payload with three independent booleans about the IM login state: signed in or out,
 * dropped connection, and expired sig. Each setter returns this for chaining.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForTim {
    private boolean isTimSigLogin;//tim登陆. false 注销，true 登陆
    private boolean isTimOutLogin;//tim 掉线
    private boolean isTimSigPast;//tim sig过期了

    public boolean isTimSigLogin() {
        return isTimSigLogin;
    }

    public boolean isTimOutLogin() {
        return isTimOutLogin;
    }

    /**
     * All three flags default to false, so a receiver cannot tell an unset flag from an explicit
     * false.
     */
    public EventBusForTim setTimSigLogin(boolean timSigLogin) {
        isTimSigLogin = timSigLogin;
        return this;
    }

    public EventBusForTim setTimOutLogin(boolean timOutLogin) {
        isTimOutLogin = timOutLogin;
        return this;
    }

    public boolean isTimSigPast() {
        return isTimSigPast;
    }

    public EventBusForTim setTimSigPast(boolean timSigPast) {
        isTimSigPast = timSigPast;
        return this;
    }
}
