/*
 * Request body for creating a custom folder in a project stage. It carries the project id, the
 * stage number, the folder name, whether the folder belongs to a client, and that client's id.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

public class CustomFolderPost {

    /**
     * projectid : 640f83b2dce94f24b749b39d8b289d2b
     * stageid : 1
     * foldername : 自定义文件夹
     * isclientfolder : true
     */

    private String projectid;
    private int stageid;
    private String foldername;
    /**
     * The getter is isIsclientfolder, so bean-style mappers derive the property name
     * isclientfolder, which matches the field. Renaming either the field or the getter can change
     * the JSON key.
     */
    private boolean isclientfolder;
    private String clientid;

    public String getClientid() {
        return clientid;
    }

    /**
     * Only setClientid returns this. The other setters return void, so a chain can end with one of
     * them but cannot continue past it.
     */
    public CustomFolderPost setClientid(String clientid) {
        this.clientid = clientid;
        return this;
    }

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

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public boolean isIsclientfolder() {
        return isclientfolder;
    }

    public void setIsclientfolder(boolean isclientfolder) {
        this.isclientfolder = isclientfolder;
    }

}
