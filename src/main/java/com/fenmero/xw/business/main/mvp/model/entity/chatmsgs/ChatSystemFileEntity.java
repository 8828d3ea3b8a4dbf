/*
 * Holds four string fields describing a file: an extension, a name and two ids. Setters return
 * this so values can be chained in one expression, and every field stays null until set.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

public class ChatSystemFileEntity {
    private String ext;
    private String filename;
    /**
     * uploadfileid and fileid are distinct fields; nothing in this class derives one from the
     * other.
     */
    private String uploadfileid;
    private String fileid;

    public String getExt() {
        return ext;
    }

    public ChatSystemFileEntity setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public String getFilename() {
        return filename;
    }

    public ChatSystemFileEntity setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public String getUploadfileid() {
        return uploadfileid;
    }

    public ChatSystemFileEntity setUploadfileid(String uploadfileid) {
        this.uploadfileid = uploadfileid;
        return this;
    }

    public String getFileid() {
        return fileid;
    }

    public ChatSystemFileEntity setFileid(String fileid) {
        this.fileid = fileid;
        return this;
    }
}
