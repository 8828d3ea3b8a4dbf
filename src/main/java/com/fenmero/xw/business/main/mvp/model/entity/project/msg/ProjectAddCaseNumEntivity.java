/*
 * Serializable holder of one casenumber string, stored as given without checks. The setter returns
 * this so calls can chain.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.io.Serializable;

public class ProjectAddCaseNumEntivity implements Serializable {
    private String casenumber;

    public String getCasenumber() {
        return casenumber;
    }

    public ProjectAddCaseNumEntivity setCasenumber(String casenumber) {
        this.casenumber = casenumber;
        return this;
    }
}
