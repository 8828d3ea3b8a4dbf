/*
 * Holds one detentiondate string, left null until set. setDetentiondate returns this for chained
 * calls.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

public class DetentiondateEntivity {
    private String detentiondate;

    public String getDetentiondate() {
        return detentiondate;
    }

    public DetentiondateEntivity setDetentiondate(String detentiondate) {
        this.detentiondate = detentiondate;
        return this;
    }
}
