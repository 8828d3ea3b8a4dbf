/*
 * Holds one civilrequest string, which is null until set. setCivilrequest returns this, so it can
 * end a construction chain.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

public class CivilrequestEntivity {
    private String civilrequest;

    public String getCivilrequest() {
        return civilrequest;
    }

    public CivilrequestEntivity setCivilrequest(String civilrequest) {
        this.civilrequest = civilrequest;
        return this;
    }
}
