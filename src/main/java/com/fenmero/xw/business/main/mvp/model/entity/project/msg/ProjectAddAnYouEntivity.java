/*
 * Serializable wrapper for a single causeofaction string. The value is null until set, and
 * setCauseofaction returns this for chaining.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.io.Serializable;

public class ProjectAddAnYouEntivity implements Serializable {
    private String causeofaction;

    public String getCauseofaction() {
        return causeofaction;
    }

    public ProjectAddAnYouEntivity setCauseofaction(String causeofaction) {
        this.causeofaction = causeofaction;
        return this;
    }
}
