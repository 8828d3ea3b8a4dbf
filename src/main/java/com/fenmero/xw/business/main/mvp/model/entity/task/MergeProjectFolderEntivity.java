/*
 * Bundles three inputs for a merge into a project folder: the folders to merge, the chosen target
 * folder and the files waiting to be imported. Every setter returns this, so all three can be set
 * in one chain. Serializing an instance also writes the FolderPost and every list element, so
 * those types must be serializable too.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CustomFolderRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.FolderPost;

import java.io.Serializable;
import java.util.List;

public class MergeProjectFolderEntivity implements Serializable {
    /**
     * 需要合并的文件夹
     */
    List<CustomFolderRequest> customFolders;
    /**
     * 已选择的迁入项目文件夹
     */
    FolderPost folderPost;
    /**
     * 待导入的项目文件列表
     */
    List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans;

    /**
     * Keep this value unchanged, or previously serialized instances will fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2078695914652833833L;

    public List<ProjectSaveEntivity.StagesBean.FilesBean> getFilesBeans() {
        return filesBeans;
    }

    public MergeProjectFolderEntivity setFilesBeans(List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans) {
        this.filesBeans = filesBeans;
        return this;
    }

    public FolderPost getFolderPost() {
        return folderPost;
    }

    public MergeProjectFolderEntivity setFolderPost(FolderPost folderPost) {
        this.folderPost = folderPost;
        return this;
    }

    public List<CustomFolderRequest> getCustomFolders() {
        return customFolders;
    }

    public MergeProjectFolderEntivity setCustomFolders(List<CustomFolderRequest> customFolders) {
        this.customFolders = customFolders;
        return this;
    }
}
