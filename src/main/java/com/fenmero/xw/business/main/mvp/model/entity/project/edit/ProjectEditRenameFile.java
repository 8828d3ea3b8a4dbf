/*
 * Request body for renaming one file in a project stage. It carries the project, the stage, the
 * file's record id, the new name and the source file name.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.edit;

public class ProjectEditRenameFile {
    /**
     * projectid : str(32)
     * stageid : int
     * filerecid : str(32)
     * newfilename : 新文件名（不带后缀）
     */

    private String projectid;
    private int stageid;
    private String filerecid;
    private String newfilename;
    /**
     * sourcefilename does not appear in the doc comment above. It is also the only field with a
     * chained setter; the others return void, so a chain started with setSourcefilename can
     * continue with at most one void setter at its end.
     */
    private String sourcefilename;

    public String getSourcefilename() {
        return sourcefilename;
    }

    public ProjectEditRenameFile setSourcefilename(String sourcefilename) {
        this.sourcefilename = sourcefilename;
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

    public String getFilerecid() {
        return filerecid;
    }

    public void setFilerecid(String filerecid) {
        this.filerecid = filerecid;
    }

    public String getNewfilename() {
        return newfilename;
    }

    public void setNewfilename(String newfilename) {
        this.newfilename = newfilename;
    }
}
