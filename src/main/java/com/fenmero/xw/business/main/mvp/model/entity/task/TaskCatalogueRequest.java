/*
 * Holds a list of folder entries. Each entry has string folder and client ids, an integer folder
 * type, a name, a selection flag and an integer order, as in the sample inside DataBean. Neither
 * class implements Serializable, unlike the folder entity in the project request package.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

import java.util.List;

public class TaskCatalogueRequest {
    private List<DataBean> data;

    /**
     * Returns the list reference itself; it stays null until setData runs, so callers iterating it
     * need a null check.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         folderid : 7ea184be-6f70-3383-c19c-023720182e8d
         clientid : 04cebaf9-1d5b-3978-ac45-34815ce10e1d
         foldertype : 4
         foldername : 材料
         isselect : false
         fileorder : 4
         */

        private String folderid;
        private String clientid;
        private int foldertype;
        private String foldername;
        /**
         * Its getter is named isIsselect after the field; the sample value false is also the
         * default for an unset entry.
         */
        private boolean isselect;
        /**
         * An int order value; the sample gives 4, and an entry that was never set reads 0.
         */
        private int fileorder;

        public String getFolderid() {
            return folderid;
        }

        public void setFolderid(String folderid) {
            this.folderid = folderid;
        }

        public String getClientid() {
            return clientid;
        }

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }

        public int getFoldertype() {
            return foldertype;
        }

        public void setFoldertype(int foldertype) {
            this.foldertype = foldertype;
        }

        public String getFoldername() {
            return foldername;
        }

        public void setFoldername(String foldername) {
            this.foldername = foldername;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }

        public int getFileorder() {
            return fileorder;
        }

        public void setFileorder(int fileorder) {
            this.fileorder = fileorder;
        }
    }
}
