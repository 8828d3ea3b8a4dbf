/*
 * Describes files to move into a project folder: a project id, an integer stage id, a target
 * folder id and a list of file entries. Each entry has a name, a record id and an upload file id.
 * The outer setters return void, while FilesBean setters return this, so an entry can be built in
 * one chain, e.g. new
 * TaskMergePost.FilesBean().setFilename(name).setRecid(id).setUploadfileid(uid).
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

import java.util.List;

/**
 * 迁入文件实体类
 */

public class TaskMergePost {

    /**
     projectid : 91d5f511-0e61-3c43-6c9f-ba4c95932d78
     stageid : 1
     folderid : 633th90u-00gh-0ygt-89t
     files : [{"filename":"文件名.pdf","recid":"c1d7235d-781c-290d-f048-e28cc63d255a","uploadfileid":"xwgl.wf_matterfiles(fileid)"} ]
     */

    private String projectid;

    /**
     * An int, 0 until set; the sample uses 1.
     */
    private int stageid;

    private String folderid;

    /**
     * Null until set; setFiles keeps the caller's list, so later changes to it show through here.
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

    public static class FilesBean {
        /**
         * 文件名称
         */
        private String filename;

        private String recid;

        private String uploadfileid;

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
