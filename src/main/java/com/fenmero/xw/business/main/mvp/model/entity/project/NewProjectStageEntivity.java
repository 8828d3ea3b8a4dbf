/*
 * Holds the contents of one section of a project stage: a title, an int data type, stage identity
 * and state flags, and lists of files, messages, tasks, folders, custom folders and person
 * sections. The list setters behave in two ways. Files, messages, tasks and person sections are
 * cleared and refilled in the list created at construction, while folders and custom folders
 * replace the reference. NewProjectEntivity keeps the complete and new-stage flags here in step
 * through its own setters. Being Serializable with a fixed serialVersionUID, the object and its
 * lists can be serialized whole.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CustomFolderRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.MsgDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewProjectStageEntivity implements Serializable {


    /**
     * Fixed version id; changing it stops instances serialized under the old id from being
     * deserialized.
     */
    private static final long serialVersionUID = 6614523992505732912L;
    private String titleName;
    /**
     * Plain int tag with no range check here; it defaults to 0.
     */
    private int dataType;
    private String stageName;
    private boolean isuserdefine;
    /**
     * Set directly or copied in by NewProjectEntivity.setStageComplete for every entry in its
     * detail list.
     */
    private boolean isStageComplete;
    /**
     * Written by NewProjectEntivity.setNewStage for each detail entry, so it follows the parent's
     * isNewStage at the time of that call.
     */
    private boolean isEditNewStage;
    /**
     * The getter is isMsgEditEable but the setter is setMsgEditEnable, so code looking up this
     * property by name must use these exact spellings.
     */
    private boolean isMsgEditEable = false;
    private int stageId;
    /**
     * Each list starts empty and non-null, so the getters return an empty list rather than null on
     * a new instance.
     */
    private List<ProjectSaveEntivity.StagesBean.FilesBean> filesEntivity = new ArrayList<>();
    private List<MsgDetailEntivity> msgDetailEntivities = new ArrayList<>();
    private List<ProjectSaveEntivity.StagesBean.TasksBean> tasksBeans = new ArrayList<>();
    private List<ProjectSaveEntivity.StagesBean.FoldersBean> foldersBeans = new ArrayList<>();
    private List<CustomFolderRequest> customFolders = new ArrayList<>();
    private List<PersonSectionEntivity> personSectionEntivities = new ArrayList<>();


    /**
     * Explicit no-argument constructor; all state comes from the field initializers and later
     * setters.
     */
    public NewProjectStageEntivity() {
    }


    public List<CustomFolderRequest> getCustomFolders() {
        return customFolders;
    }

    public boolean isEditNewStage() {
        return isEditNewStage;
    }

    public NewProjectStageEntivity setEditNewStage(boolean editNewStage) {
        isEditNewStage = editNewStage;
        return this;
    }

    public boolean isMsgEditEable() {
        return isMsgEditEable;
    }

    public NewProjectStageEntivity setMsgEditEnable(boolean msgEditEable) {
        isMsgEditEable = msgEditEable;
        return this;
    }

    /**
     * Replaces the list reference rather than copying, so later edits to the caller's list show
     * here and a null argument leaves the getter returning null.
     */
    public NewProjectStageEntivity setCustomFolders(List<CustomFolderRequest> customFolders) {
        this.customFolders = customFolders;
        return this;
    }

    public List<ProjectSaveEntivity.StagesBean.FoldersBean> getFoldersBeans() {
        return foldersBeans;
    }

    /**
     * Also stores the reference as given, unlike the tasks and messages setters, which copy into
     * their existing list.
     */
    public NewProjectStageEntivity setFoldersBeans(List<ProjectSaveEntivity.StagesBean.FoldersBean> foldersBeans) {
        this.foldersBeans = foldersBeans;
        return this;
    }

    public String getStageName() {
        return stageName;
    }

    public NewProjectStageEntivity setStageName(String stageName) {
        this.stageName = stageName;
        return this;
    }

    public boolean isIsuserdefine() {
        return isuserdefine;
    }

    public NewProjectStageEntivity setIsuserdefine(boolean isuserdefine) {
        this.isuserdefine = isuserdefine;
        return this;
    }

    public int getStageId() {
        return stageId;
    }

    public NewProjectStageEntivity setStageId(int stageId) {
        this.stageId = stageId;
        return this;
    }

    public List<ProjectSaveEntivity.StagesBean.FilesBean> getFilesEntivity() {
        return filesEntivity;
    }

    /**
     * Returns void, so unlike the other setters it cannot be chained. It clears and refills the
     * existing list, so a null argument throws after the list is already empty.
     */
    public void setFilesEntivity(List<ProjectSaveEntivity.StagesBean.FilesBean> filesEntivity) {
        this.filesEntivity.clear();
        this.filesEntivity.addAll(filesEntivity);
    }

    public List<MsgDetailEntivity> getMsgDetailEntivities() {
        return msgDetailEntivities;
    }

    /**
     * Keeps the original list object and copies the elements in, so earlier references from
     * getMsgDetailEntivities see the new contents.
     */
    public NewProjectStageEntivity setMsgDetailEntivities(List<MsgDetailEntivity> msgDetailEntivities) {
        this.msgDetailEntivities.clear();
        this.msgDetailEntivities.addAll(msgDetailEntivities);
        return this;
    }

    public List<ProjectSaveEntivity.StagesBean.TasksBean> getTasksBeans() {
        return tasksBeans;
    }

    /**
     * Same clear-then-addAll copy as the messages setter; the caller's list is not kept.
     */
    public NewProjectStageEntivity setTasksBeans(List<ProjectSaveEntivity.StagesBean.TasksBean> tasksBeans) {
        this.tasksBeans.clear();
        this.tasksBeans.addAll(tasksBeans);
        return this;
    }

    public List<PersonSectionEntivity> getPersonSectionEntivities() {
        return personSectionEntivities;
    }

    /**
     * Copies elements into the list created at construction; later changes to the argument list do
     * not affect this entity.
     */
    public NewProjectStageEntivity setPersonSectionEntivities(List<PersonSectionEntivity> personSectionEntivities) {
        this.personSectionEntivities.clear();
        this.personSectionEntivities.addAll(personSectionEntivities);
        return this;
    }

    public String getTitleName() {
        return titleName;
    }

    public NewProjectStageEntivity setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    public NewProjectStageEntivity setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public boolean isStageComplete() {
        return isStageComplete;
    }

    public NewProjectStageEntivity setStageComplete(boolean stageComplete) {
        isStageComplete = stageComplete;
        return this;
    }
}
