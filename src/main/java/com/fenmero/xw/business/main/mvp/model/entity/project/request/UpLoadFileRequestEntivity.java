/*
 * Describes one file in an upload: an identifier, old, new and display names, an extension, a
 * local path and a success flag. Most setters return this, so an entry can be built in one chained
 * expression, e.g. new UpLoadFileRequestEntivity().setFileid(id).setFilePath(path). setIssuccess
 * returns void and must be called as a separate statement.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.request;

public class UpLoadFileRequestEntivity {
    private String fileid;
    private String oldfilename;
    private String newfilename;
    private String showfilename;
    /**
     * Stored exactly as given; nothing here adds or strips a leading dot.
     */
    private String extension;
    /**
     * False until setIssuccess(true) is called, so a fresh entry reads as not successful.
     */
    private boolean issuccess;
    private String filePath;

    public boolean isIssuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }

    public String getExtension() {
        return extension;
    }

    public UpLoadFileRequestEntivity setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public String getShowfilename() {
        return showfilename;
    }

    public UpLoadFileRequestEntivity setShowfilename(String showfilename) {
        this.showfilename = showfilename;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public UpLoadFileRequestEntivity setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFileid() {
        return fileid;
    }

    public UpLoadFileRequestEntivity setFileid(String fileid) {
        this.fileid = fileid;
        return this;
    }

    public String getOldfilename() {
        return oldfilename;
    }

    public UpLoadFileRequestEntivity setOldfilename(String oldfilename) {
        this.oldfilename = oldfilename;
        return this;
    }

    public String getNewfilename() {
        return newfilename;
    }

    public UpLoadFileRequestEntivity setNewfilename(String newfilename) {
        this.newfilename = newfilename;
        return this;
    }
}
