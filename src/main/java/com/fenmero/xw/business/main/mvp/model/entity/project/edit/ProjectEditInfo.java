/*
 * Request body for updating a stage's info block: the project id, the stage number, and an
 * InfoBean type taken from ProjectSaveEntivity. The info fields therefore have the same shape as
 * in that entity.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.edit;

import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;

public class ProjectEditInfo {

    /**
     * projectid :
     * stageid : 策划=1，计划=2，执行=3，收口=4，子项目=5
     * info : {"pipelinedatetime":"","reckonmoney":0,"consumetime":0,"restoretime":0,"returndatetime":"","consumemoney":0,"transfrontime":""}
     */

    private String projectid;
    private int stageid;
    /**
     * Held by reference, so changes a caller makes to the InfoBean after setInfo show up in this
     * request too.
     */
    private ProjectSaveEntivity.StagesBean.InfoBean info;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public int getStageid() {
        return stageid;
    }

    public void setStageid(int stageid) {
        this.stageid = stageid;
    }

    public ProjectSaveEntivity.StagesBean.InfoBean getInfo() {
        return info;
    }

    public void setInfo(ProjectSaveEntivity.StagesBean.InfoBean info) {
        this.info = info;
    }
}
