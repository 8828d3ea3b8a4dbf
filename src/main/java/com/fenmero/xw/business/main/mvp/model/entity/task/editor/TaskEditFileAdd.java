/*
 * Holds a task id and the files to attach to that task, each file given by extension,
 * sourcefilename, uploadfileid and filename.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.editor;

import java.util.List;

public class TaskEditFileAdd {

    /**
     * taskid :
     * files : [{"extension":"","sourcefilename":"","uploadfileid":"","filename":""}]
     */

    private String taskid;
    private List<FilesBean> files;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    /**
     * Returns null until setFiles is called; nothing here creates an empty list.
     */
    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /**
     * Unlike TaskNewEntivity.FilesBean, this type has no recid and no serialization marks, so
     * sourcefilename is an ordinary field here. Its setters return this for chaining, while the
     * outer class's setters return void.
     */
    public static class FilesBean {
        /**
         * extension :
         * sourcefilename :
         * uploadfileid :
         * filename :
         */

        private String extension;
        private String sourcefilename;
        private String uploadfileid;
        private String filename;

        public String getExtension() {
            return extension;
        }

        public FilesBean setExtension(String extension) {
            this.extension = extension;
            return this;
        }

        public String getSourcefilename() {
            return sourcefilename;
        }

        public FilesBean setSourcefilename(String sourcefilename) {
            this.sourcefilename = sourcefilename;
            return this;
        }

        public String getUploadfileid() {
            return uploadfileid;
        }

        public FilesBean setUploadfileid(String uploadfileid) {
            this.uploadfileid = uploadfileid;
            return this;
        }

        public String getFilename() {
            return filename;
        }

        public FilesBean setFilename(String filename) {
            this.filename = filename;
            return this;
        }
    }
}
