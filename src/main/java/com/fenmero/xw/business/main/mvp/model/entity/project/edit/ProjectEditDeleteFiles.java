/*
 * Request body for removing several files from one project stage in one call: the project id, the
 * stage and a list of file record ids, with chained setters. The list is stored by reference, so
 * later changes a caller makes to it show up in the request.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.edit;

import java.util.List;

public class ProjectEditDeleteFiles {

    /**
     * projectid : str(32)
     * stageid : 策划=1，计划=2，执行=3，收口=4
     * filerecids : [str(32),str(32)]
     */

    private String projectid;
    private int stageid;
    private List<String> filerecids;

    public String getProjectid() {
        return projectid;
    }

    public ProjectEditDeleteFiles setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public int getStageid() {
        return stageid;
    }

    public ProjectEditDeleteFiles setStageid(int stageid) {
        this.stageid = stageid;
        return this;
    }

    public List<String> getFilerecids() {
        return filerecids;
    }

    public ProjectEditDeleteFiles setFilerecids(List<String> filerecids) {
        this.filerecids = filerecids;
        return this;
    }
}
