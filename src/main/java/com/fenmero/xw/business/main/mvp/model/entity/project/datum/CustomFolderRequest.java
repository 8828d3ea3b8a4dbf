/*
 * Holds the response from creating a custom folder: a success flag, a message and a DataBean
 * describing the folder. The class and its DataBean are both Serializable, so the folder data can
 * be kept on the client as a whole object.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

import java.io.Serializable;

/**
 * 新建自定义文件夹 (project/savefolder) 的返回; 新建项目时也作为本地的自定义文件夹保存
 */
public class CustomFolderRequest implements Serializable {

    /**
     * success : 1
     * message : 保存成功
     * data : {"folderid":"1b79feb6-2702-ef84-689b-42724f75f4de","foldername":"自定义文件夹","foldertype":1,"clientid":"e65b3124-cfd1-f4e1-6471-e160a30645bc"}
     */

    private int success;
    private String message;
    /**
     * Stays null if the response has no data object; check it before reading the folder id.
     */
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has the same four fields as CopyFoldersEntivity's FoldersBean but is a separate type, with
     * folderid and clientid as strings and foldertype as an int.
     */
    public static class DataBean implements Serializable {
        private String folderid;
        private String foldername;
        private int foldertype;
        private String clientid;

        public String getFolderid() {
            return folderid;
        }

        public void setFolderid(String folderid) {
            this.folderid = folderid;
        }

        public String getFoldername() {
            return foldername;
        }

        public void setFoldername(String foldername) {
            this.foldername = foldername;
        }

        public int getFoldertype() {
            return foldertype;
        }

        public void setFoldertype(int foldertype) {
            this.foldertype = foldertype;
        }

        public String getClientid() {
            return clientid;
        }

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }
    }
}
