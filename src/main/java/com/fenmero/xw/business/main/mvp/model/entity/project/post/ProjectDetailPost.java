/*
 * Request body for project detail carrying only a project id; it has the same shape as ProjectPost
 * but is a separate type.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.post;

/**
 * 项目详情 (project/detail)
 */
public class ProjectDetailPost {

    /**
     * projectid : 640f83b2dce94f24b749b39d8b289d2b
     */

    private String projectid;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }
}
