/*
 * Pairs a project id with a stage id as Strings, using plain void setters.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

public class ProjectAlertStage {

    /**
     * projectid : 04Ia0cAzgD12iz7kyaeBOA==
     * stageid : 124
     */

    private String projectid;
    /**
     * Held as a String, unlike the int stageId in NewProjectStageEntivity, so converting between
     * them needs a parse or format step.
     */
    private String stageid;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getStageid() {
        return stageid;
    }

    public void setStageid(String stageid) {
        this.stageid = stageid;
    }
}
