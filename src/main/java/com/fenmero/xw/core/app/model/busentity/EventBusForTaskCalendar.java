/*
 * Single-value event payload holding a begin time as a string; the setter returns this so it can
 * be chained.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForTaskCalendar {

    private String beginTime;

    public String getBeginTime() {
        return beginTime;
    }

    public EventBusForTaskCalendar setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }
}
