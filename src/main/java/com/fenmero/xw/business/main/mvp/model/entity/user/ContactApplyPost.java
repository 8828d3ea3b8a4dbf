/*
 * Request body carrying a single record id, read and written through a plain getter and setter.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

public class ContactApplyPost {
    private String recid;

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }
}
