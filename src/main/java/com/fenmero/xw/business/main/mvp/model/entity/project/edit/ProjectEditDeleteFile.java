/*
 * Request body for removing a single file from a project stage. The file is identified by project
 * id, stage number and its record id, and ProjectEditDeleteFiles carries several record ids in one
 * list instead.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.edit;

public class ProjectEditDeleteFile {

    /**
     * projectid : str(maxlen32, notnull)
     * stageid : int(notnull)
     * filerecid : str(maxlen32, notnull)
     */

    private String projectid;
    private int stageid;
    private String filerecid;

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

    public String getFilerecid() {
        return filerecid;
    }

    public void setFilerecid(String filerecid) {
        this.filerecid = filerecid;
    }
}
