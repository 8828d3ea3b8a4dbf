/*
 * Carries the three values of a task catalogue query, a string project id, an integer project type
 * and an integer stage id, each set through a plain void setter, with both ints reading 0 until
 * set.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

public class TaskCataloguePost {
    /**
     项目id
     */
    private String projectid;
    /**
     项目类型
     */
    private int projecttype;
    /**
     阶段id
     */
    private int stageid;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public int getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(int projecttype) {
        this.projecttype = projecttype;
    }

    public int getStageid() {
        return stageid;
    }

    public void setStageid(int stageid) {
        this.stageid = stageid;
    }
}
