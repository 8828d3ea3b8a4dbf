/*
 * Carries a stage id and a project type, both strings, with void setters. It holds the same two
 * fields as ProjectFieldPost under a separate class.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.post;

public class ProjectTitlePost {
    private String stageid;
    private String projecttype;//	项目所属类型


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
