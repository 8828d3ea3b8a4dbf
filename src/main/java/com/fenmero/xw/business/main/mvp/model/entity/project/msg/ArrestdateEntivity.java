/*
 * Wraps a single arrestdate string. The setter returns this for chaining, and the value stays null
 * until it is set.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

public class ArrestdateEntivity {
    private String arrestdate;

    public String getArrestdate() {
        return arrestdate;
    }

    public ArrestdateEntivity setArrestdate(String arrestdate) {
        this.arrestdate = arrestdate;
        return this;
    }
}
