/*
 * Request body for adding files to a project stage while editing it. It holds the project and
 * stage, then a list of folder groups, each with its own list of file items. A caller builds it
 * from the inside out: create an ItemsBean per file, group the items into a FilesBean per folder
 * with setItems, then pass the groups to setFiles. The nested classes have chained setters, while
 * the outer class uses void setters.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.edit;

import java.util.List;

public class ProjectEditAddFile {

    /**
     * projectid : str(32)
     * stageid : 策划=1，计划=2，执行=3，收口=4
     * files : [
     * {
     * "folderid":"",
     * "foldername":"",
     * "foldertype":"",
     * "innerfoldertype":"",
     * "clientid":"",
     * "items":[
     * {
     * "sourcefilename":"",
     * "filename":"",
     * "extension":"",
     * "folderid":"",
     * "uploadfileid":""
     * }
     * ]
     * }
     * ]
     */

    private String projectid;
    private int stageid;
    /**
     * This resolves to the nested ProjectEditAddFile.FilesBean, which is a folder group. It is not
     * the file entry in the datum package that shares the same simple name.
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

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /**
     * One folder group: folderid, foldername and clientid identify the folder, and items holds the
     * files being added to it.
     */
    public static class FilesBean {
        /**
         * folderid : str(32)
         * foldername : str(100)
         * foldertype : 文件类型(项目概况=1，其他资料=2 自定义=4,)(必填）
         * innerfoldertype : 系统内置文件夹类型(基本信息=1，项目成员=2，子项目概况=3，自定义=4)(必填）
         * clientid : str(32)
         * items : [
         * {
         * sourcefilename : str(100)
         * filename :
         * extension :
         * folderid :
         * uploadfileid :
         * }
         * ]
         */


        private String folderid;
        private String foldername;
        /**
         * foldertype and innerfoldertype are Strings here, while DatumSectionEntivity keeps the
         * same values as ints. Copying between the two therefore needs a conversion, such as
         * String.valueOf(3) giving "3".
         */
        private String foldertype;

        private String innerfoldertype;
        private String clientid;
        /**
         * Null until setItems is called, so a group built without items carries no files.
         */
        private List<ItemsBean> items;

        public String getFolderid() {
            return folderid;
        }

        public FilesBean setFolderid(String folderid) {
            this.folderid = folderid;
            return this;
        }

        public String getFoldername() {
            return foldername;
        }

        public FilesBean setFoldername(String foldername) {
            this.foldername = foldername;
            return this;
        }

        public String getClientid() {
            return clientid;
        }

        public FilesBean setClientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public String getFoldertype() {
            return foldertype;
        }

        public FilesBean setFoldertype(String foldertype) {
            this.foldertype = foldertype;
            return this;
        }

        public String getInnerfoldertype() {
            return innerfoldertype;
        }

        public FilesBean setInnerfoldertype(String innerfoldertype) {
            this.innerfoldertype = innerfoldertype;
            return this;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public FilesBean setItems(List<ItemsBean> items) {
            this.items = items;
            return this;
        }

        /**
         * One file to add. Its folderid repeats the group's folder id at item level, and nothing
         * here copies it from the parent, so both must be set.
         */
        public static class ItemsBean {
            /**
             * sourcefilename : str(100)
             * filename :
             * extension :
             * folderid :
             * uploadfileid :
             */

            private String sourcefilename;
            /**
             * sourcefilename, filename and extension are separate fields, and nothing here builds
             * any one of them from the others.
             */
            private String filename;
            private String extension;
            /**
             * filetype does not appear in the doc comment above, but it is a field with a getter.
             * A JSON mapper will therefore include it, as 0 when unset.
             */
            private int filetype;

            private String folderid;
            private String uploadfileid;

            public String getExtension() {
                return extension;
            }

            public ItemsBean setExtension(String extension) {
                this.extension = extension;
                return this;
            }

            public String getSourcefilename() {
                return sourcefilename;
            }

            public ItemsBean setSourcefilename(String sourcefilename) {
                this.sourcefilename = sourcefilename;
                return this;
            }

            public String getFilename() {
                return filename;
            }

            public ItemsBean setFilename(String filename) {
                this.filename = filename;
                return this;
            }

            public int getFiletype() {
                return filetype;
            }

            public ItemsBean setFiletype(int filetype) {
                this.filetype = filetype;
                return this;
            }

            public String getFolderid() {
                return folderid;
            }

            public ItemsBean setFolderid(String folderid) {
                this.folderid = folderid;
                return this;
            }

            public String getUploadfileid() {
                return uploadfileid;
            }

            public ItemsBean setUploadfileid(String uploadfileid) {
                this.uploadfileid = uploadfileid;
                return this;
            }
        }
    }
}
