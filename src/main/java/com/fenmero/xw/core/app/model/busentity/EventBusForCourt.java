/*
 * Holds a single court string, null until setCourt, which returns this for chaining.
 */
package com.fenmero.xw.core.app.model.busentity;

//法庭
public class EventBusForCourt {
    private String court;

    public String getCourt() {
        return court;
    }

    public EventBusForCourt setCourt(String court) {
        this.court = court;
        return this;
    }
}
