/*
 * Carries a stage id and a project type, both strings, through plain void setters. Unlike most
 * request objects here, its setters cannot be chained.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.post;

public class ProjectFieldPost {
    private String stageid;
    private String projecttype;

    public String getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    public String getStageid() {
        return stageid;
    }

    public void setStageid(String stageid) {
        this.stageid = stageid;
    }
}
