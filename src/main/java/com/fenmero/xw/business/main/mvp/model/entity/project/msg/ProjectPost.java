/*
 * Request body carrying only a project id string; its setter returns void, so it is filled by
 * plain setProjectid calls rather than a chain.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

/**
 * 只带项目id的请求 (project/allfields, project/complete, project/restart, project/delete)
 */
public class ProjectPost {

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
