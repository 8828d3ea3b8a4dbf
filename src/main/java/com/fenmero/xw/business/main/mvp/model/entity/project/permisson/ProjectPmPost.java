/*
 * Carries a project id string plus integer stage and user ids. Each setter returns the same
 * instance, so the object can be built by chaining. stageid and userid stay 0 until set.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.permisson;

public class ProjectPmPost {

    /**
     * projectid : string
     * stageid : 0
     * userid : 0
     */

    private String projectid;
    private int stageid;
    private int userid;

    public String getProjectid() {
        return projectid;
    }

    /**
     * Returns this rather than void, so setStageid and setUserid can follow in the same
     * expression.
     */
    public ProjectPmPost setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public int getStageid() {
        return stageid;
    }

    public ProjectPmPost setStageid(int stageid) {
        this.stageid = stageid;
        return this;
    }

    public int getUserid() {
        return userid;
    }

    public ProjectPmPost setUserid(int userid) {
        this.userid = userid;
        return this;
    }
}
