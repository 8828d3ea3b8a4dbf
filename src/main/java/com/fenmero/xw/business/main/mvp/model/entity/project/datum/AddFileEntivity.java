/*
 * Holds one file being added to a project folder: its local path and name, the name without
 * extension, the extension, the target folder, the client, a numeric file type and the upload id.
 * Every setter returns the same instance, so an entry can be filled in one chained expression. It
 * implements Serializable, so a whole entry can pass through Java serialization.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

import java.io.Serializable;

public class AddFileEntivity implements Serializable {

    private String fileName;
    private String filePath;
    private String clientId;
    /**
     * Name with the extension removed. Nothing in this class derives it from fileName or keeps
     * fileName, fileNameNoEx and extension in step, so a caller that changes one must set the
     * others too.
     */
    private String fileNameNoEx;

    private String newfilename;
    private String extension;
    private String folderid;
    /**
     * Like every object field here, this stays null until a setter is called.
     */
    private String uploadfileid;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int filetype;


    public String getFileNameNoEx() {
        return fileNameNoEx;
    }

    public AddFileEntivity setFileNameNoEx(String fileNameNoEx) {
        this.fileNameNoEx = fileNameNoEx;
        return this;
    }

    public String getNewfilename() {
        return newfilename;
    }

    public AddFileEntivity setNewfilename(String newfilename) {
        this.newfilename = newfilename;
        return this;
    }

    public String getExtension() {
        return extension;
    }

    public AddFileEntivity setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public String getFolderid() {
        return folderid;
    }

    public AddFileEntivity setFolderid(String folderid) {
        this.folderid = folderid;
        return this;
    }

    public String getUploadfileid() {
        return uploadfileid;
    }

    public AddFileEntivity setUploadfileid(String uploadfileid) {
        this.uploadfileid = uploadfileid;
        return this;
    }

    public int getFiletype() {
        return filetype;
    }

    public AddFileEntivity setFiletype(int filetype) {
        this.filetype = filetype;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public AddFileEntivity setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public AddFileEntivity setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public AddFileEntivity setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }
}
