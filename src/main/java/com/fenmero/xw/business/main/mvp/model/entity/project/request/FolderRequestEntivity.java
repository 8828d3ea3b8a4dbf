/*
 * Holds a list of folder records as plain fields behind getters and setters. Each record has
 * string ids, integer type codes, a name and two boolean flags. The outer class and DataBean both
 * implement Serializable, so a whole instance, list included, can go through Java serialization.
 * Neither class declares serialVersionUID, so the runtime computes one from each class's shape,
 * and any field change makes older serialized copies unreadable.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.request;

import java.io.Serializable;
import java.util.List;

public class FolderRequestEntivity implements Serializable {
    /**
     * data : [{"folderid":"1b79feb6-2702-ef84-689b-42724f75f4de","clientid":"e65b3124-cfd1-f4e1-6471-e160a30645bc","foldertype":1,"foldername":"测试文件夹","partanme":"客户发给我们","innerfoldertype":1}]
     * success : 1
     */

    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object; it is null until setData runs or a deserializer fills it.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Folder entry; it must stay Serializable because serializing the outer object also writes
     * every element of data.
     */
    public static class DataBean implements Serializable {
        /**
         * folderid : 1b79feb6-2702-ef84-689b-42724f75f4de
         * clientid : e65b3124-cfd1-f4e1-6471-e160a30645bc
         * foldertype : 1
         * foldername : 测试文件夹
         * partanme : 客户发给我们
         * innerfoldertype : 1
         */

        private String folderid;
        private String clientid;
        private int foldertype;
        private String foldername;
        private String partanme;
        private int innerfoldertype;
        /**
         * select and lawyerfolder are not among the keys in the sample record above; both are
         * false until set.
         */
        private boolean select;
        private boolean lawyerfolder;

        public boolean isLawyerfolder() {
            return lawyerfolder;
        }

        /**
         * Returns this so the flag can be set inline while an entry is built, unlike the void
         * setters around it.
         */
        public DataBean setLawyerfolder(boolean lawyerfolder) {
            this.lawyerfolder = lawyerfolder;
            return this;
        }

        public String getPartanme() {
            return partanme;
        }

        public void setPartanme(String partanme) {
            this.partanme = partanme;
        }

        public int getInnerfoldertype() {
            return innerfoldertype;
        }

        public void setInnerfoldertype(int innerfoldertype) {
            this.innerfoldertype = innerfoldertype;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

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
    }
}
