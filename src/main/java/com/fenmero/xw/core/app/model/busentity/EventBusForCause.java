/*
 * Holds a single causeStr string, null until set; the setter returns this for chaining.
 */
package com.fenmero.xw.core.app.model.busentity;

//案由
public class EventBusForCause {
    private String causeStr;

    public String getCauseStr() {
        return causeStr;
    }

    public EventBusForCause setCauseStr(String causeStr) {
        this.causeStr = causeStr;
        return this;
    }
}
