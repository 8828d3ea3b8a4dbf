/*
 * Request body naming a project and one of its stages, with chained setters. stageid reads 0 if
 * never set, which is outside the documented range of 1 to 4.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

public class ProjectFilesPost {
    /**
     * stageid : 阶段id(策划=1，计划=2，执行=3，收口=4) （必填）
     */

    private String projectid;
    private int stageid;

    public String getProjectid() {
        return projectid;
    }

    public ProjectFilesPost setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public int getStageid() {
        return stageid;
    }

    public ProjectFilesPost setStageid(int stageid) {
        this.stageid = stageid;
        return this;
    }
}
