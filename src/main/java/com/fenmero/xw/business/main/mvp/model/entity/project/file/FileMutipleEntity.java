/*
 * Serializable holder that groups a list of ProjectSaveEntivity.StagesBean.FilesBean with the
 * project and stage the list belongs to: project id, name and type, stage id and name, and two
 * stage flags. Every setter stores its argument and returns this, so a caller can build one in a
 * single chain, for example new
 * FileMutipleEntity().setmProjectId(id).setmStageId(3).setFilesBeans(list). Nothing is checked or
 * copied. Unset references stay null, ints stay 0 and flags stay false.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.file;

import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;

import java.io.Serializable;
import java.util.List;

public class FileMutipleEntity implements Serializable {
    /**
     * Fixed version id. If it changes, instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6654566651365983914L;

    /**
     * The same list object is stored and returned, so edits made through the getter's result show
     * up here.
     */
    private List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans;
    /**
     * Both stage flags start false until they are set.
     */
    private boolean mIsStageComplete;
    private boolean mIsNewStage;

    private int projectType;
    private String projectName;
    private String mProjectId;
    private String mStageName;
    private int mStageId;

    public List<ProjectSaveEntivity.StagesBean.FilesBean> getFilesBeans() {
        return filesBeans;
    }

    public FileMutipleEntity setFilesBeans(List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans) {
        this.filesBeans = filesBeans;
        return this;
    }

    public boolean ismIsStageComplete() {
        return mIsStageComplete;
    }

    public FileMutipleEntity setmIsStageComplete(boolean mIsStageComplete) {
        this.mIsStageComplete = mIsStageComplete;
        return this;
    }

    public boolean getmIsNewStage() {
        return mIsNewStage;
    }

    public FileMutipleEntity setmIsNewStage(boolean mIsNewStage) {
        this.mIsNewStage = mIsNewStage;
        return this;
    }

    public int getProjectType() {
        return projectType;
    }

    public FileMutipleEntity setProjectType(int projectType) {
        this.projectType = projectType;
        return this;
    }

    public String getProjectName() {
        return projectName;
    }

    public FileMutipleEntity setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public String getmProjectId() {
        return mProjectId;
    }

    public FileMutipleEntity setmProjectId(String mProjectId) {
        this.mProjectId = mProjectId;
        return this;
    }

    public String getmStageName() {
        return mStageName;
    }

    public FileMutipleEntity setmStageName(String mStageName) {
        this.mStageName = mStageName;
        return this;
    }

    public int getmStageId() {
        return mStageId;
    }

    public FileMutipleEntity setmStageId(int mStageId) {
        this.mStageId = mStageId;
        return this;
    }
}
