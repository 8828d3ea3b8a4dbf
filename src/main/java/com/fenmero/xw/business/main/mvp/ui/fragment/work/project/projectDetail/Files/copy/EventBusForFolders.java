/*
 * Carries a folder entry, a list of file entries and a stage id together as one object. Each
 * setter returns the same instance so calls can chain, e.g. new
 * EventBusForFolders().setStageId(3).setFolderbean(b).
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.copy;

import com.fenmero.xw.business.main.mvp.model.entity.project.datum.FilemergePost;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;

import java.util.List;

public class EventBusForFolders {

    private FolderRequestEntivity.DataBean folderbean;

    private List<FilemergePost.FilesBean> filesBeans;

    /**
     * Stays 0, and the other two fields stay null, until the matching setter is called.
     */
    private int stageId;



    public int getStageId() {
        return stageId;
    }

    public EventBusForFolders setStageId(int stageId) {
        this.stageId = stageId;
        return this;
    }

    public FolderRequestEntivity.DataBean getFolderbean() {
        return folderbean;
    }

    public EventBusForFolders setFolderbean(FolderRequestEntivity.DataBean folderbean) {
        this.folderbean = folderbean;
        return this;
    }

    public List<FilemergePost.FilesBean> getFilesBeans() {
        return filesBeans;
    }

    public EventBusForFolders setFilesBeans(List<FilemergePost.FilesBean> filesBeans) {
        this.filesBeans = filesBeans;
        return this;
    }
}
