/*
 * A file picked for a project folder: its local path and display name, the target folder, a
 * numeric file type and the upload id. Its setters return this for chaining. fastjson skips
 * clientId and filePath when serializing, so JSON output carries only folderid, filetype, fileName
 * and uploadfileid, and fastjson omits any of these that is null.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FilesBean implements Serializable {
    private String folderid;

    /**
     * A primitive, so it is always written to JSON, as 0 when never set.
     */
    private int filetype;

    /**
     * This serialize=false applies to clientId only. The doc comment that follows belongs to
     * filePath, which carries its own annotation.
     */
    @JSONField(serialize=false)
    private String clientId;
    /**
     * filePath : /storage/emulated/0/tencent/QQfile_recv/项目概况1.doc
     * fileName : 项目概况1.doc
     */
    @JSONField(serialize=false)
    private String filePath;
    /**
     * Display name, which is written to JSON. Nothing here derives it from filePath, so a caller
     * must set both.
     */
    private String fileName;
    private String uploadfileid;

    public String getFolderid() {
        return folderid;
    }

    public FilesBean setFolderid(String folderid) {
        this.folderid = folderid;
        return this;
    }

    public String getUploadfileid() {
        return uploadfileid;
    }

    public FilesBean setUploadfileid(String uploadfileid) {
        this.uploadfileid = uploadfileid;
        return this;
    }

    public int getFiletype() {
        return filetype;
    }

    public FilesBean setFiletype(int filetype) {
        this.filetype = filetype;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public FilesBean setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public FilesBean setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public FilesBean setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
