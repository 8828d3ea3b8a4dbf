/*
 * Carries only a project type, an int here, which is 0 until setProjecttype is called.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.post;

public class ProjectStagesPost {
    private int projecttype;

    public int getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(int projecttype) {
        this.projecttype = projecttype;
    }
}
