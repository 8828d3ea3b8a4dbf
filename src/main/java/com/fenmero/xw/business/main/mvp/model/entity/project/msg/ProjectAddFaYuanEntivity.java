/*
 * Serializable holder for one court string. setCourt stores it unchanged and returns this so calls
 * can be chained.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.io.Serializable;

public class ProjectAddFaYuanEntivity implements Serializable {
    private String court;

    public String getCourt() {
        return court;
    }

    public ProjectAddFaYuanEntivity setCourt(String court) {
        this.court = court;
        return this;
    }
}
