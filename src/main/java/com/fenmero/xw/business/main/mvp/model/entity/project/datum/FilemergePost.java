/*
 * Request body that lists file entries for one folder of a project stage, together with the
 * project id and the stage number. Each entry, the nested FilesBean, holds both data the app keeps
 * locally and the few fields meant for the server. fastjson's serialize=false keeps the local-only
 * fields out of the JSON it writes, so each list element carries only filename, recid and
 * uploadfileid.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FilemergePost implements Serializable {

    /**
     * projectid :
     * stageid : 1
     * folderid :
     * foldername:
     * filetype:
     * newfilename:
     * extension:
     * fileid:
     * filename:
     * recid:
     * clientId:
     */

    private String projectid;
    private int stageid;
    private String folderid;
    /**
     * Inside this class the element type resolves to the nested FilemergePost.FilesBean. It does
     * not resolve to the top-level FilesBean in the same package, because the member class shadows
     * that name here.
     */
    private List<FilesBean> files;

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

    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /**
     * One file entry. Its setters return this, so a caller can fill the local fields and the wire
     * fields in one chained expression.
     */
    public static class FilesBean implements Serializable {

        /**
         * Fields marked serialize=false are still read when fastjson parses JSON, but they are
         * never written out. For example, an entry with folderid "f1", filename "a.doc" and recid
         * "r1" serializes as {"filename":"a.doc","recid":"r1"}.
         */
        @JSONField(serialize = false)
        private String clientId;
        @JSONField(serialize = false)
        private String folderid;
        /**
         * Excluded even though it is a primitive that would otherwise always be written, with 0
         * when unset.
         */
        @JSONField(serialize = false)
        private int filetype;
        @JSONField(serialize = false)
        private String foldername;
        @JSONField(serialize = false)
        private String extension;
        @JSONField(serialize = false)
        private String newfilename;
        @JSONField(serialize = false)
        private String fileid;
        /**
         * These three are the only fields written to JSON. fastjson also leaves out any of them
         * that is null, unless a null-writing feature is enabled.
         */
        private String filename;
        private String recid;
        private String uploadfileid;

        public String getClientId() {
            return clientId;
        }

        public FilesBean setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public String getFolderid() {
            return folderid;
        }

        public FilesBean setFolderid(String folderid) {
            this.folderid = folderid;
            return this;
        }

        public int getFiletype() {
            return filetype;
        }

        public FilesBean setFiletype(int filetype) {
            this.filetype = filetype;
            return this;
        }

        public String getFoldername() {
            return foldername;
        }

        public FilesBean setFoldername(String foldername) {
            this.foldername = foldername;
            return this;
        }

        public String getExtension() {
            return extension;
        }

        public FilesBean setExtension(String extension) {
            this.extension = extension;
            return this;
        }

        public String getNewfilename() {
            return newfilename;
        }

        public FilesBean setNewfilename(String newfilename) {
            this.newfilename = newfilename;
            return this;
        }

        public String getFileid() {
            return fileid;
        }

        public FilesBean setFileid(String fileid) {
            this.fileid = fileid;
            return this;
        }

        public String getFilename() {
            return filename;
        }

        public FilesBean setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public String getRecid() {
            return recid;
        }

        public FilesBean setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        public String getUploadfileid() {
            return uploadfileid;
        }

        public FilesBean setUploadfileid(String uploadfileid) {
            this.uploadfileid = uploadfileid;
            return this;
        }

    }
}
