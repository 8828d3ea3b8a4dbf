/*
 * Holds one project stage being created or edited: its ids and name, tab labels, permission flags,
 * project fields and the list of per-section stage details. The two stage-state setters push their
 * flag into every NewProjectStageEntivity in detailEntivities, so that list must be filled before
 * they are called. Otherwise entries added later keep their own values. The detail list is created
 * once and refilled in place, while the other lists are stored by reference. It also holds a
 * NewProjectStageRvAdapter reference next to the data.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectFieldRequestEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectStageRvAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewProjectEntivity implements Serializable {

    /**
     * Package-private field, so classes in this package can read it directly without the getter.
     */
    NewProjectStageRvAdapter projectStageRvAdapter;
    private String projectTypeId;
    private String stageId;
    private String stageName;
    private List<String> tabItems;

    private int stageorder;
    private boolean isuserdefine;
    /**
     * ismember and five of the seven role flags below start true, while islawyermember and
     * isclientmember start false. A fresh instance therefore reports those defaults until a setter
     * changes them.
     */
    private boolean ismember = true;
    private boolean isStageComplete;
    /**
     * Starts true, but the value is not pushed into detail entries until setNewStage is called.
     */
    private boolean isNewStage = true;
    /**
     * Created once and never reassigned: setDetailEntivities only clears and refills it, so a
     * reference from getDetailEntivities stays valid across resets.
     */
    private List<NewProjectStageEntivity> detailEntivities = new ArrayList<>();
    private List<ProjectFieldRequestEntivity.DataBean> projectField;
    private boolean isclientmanager = true;
    private boolean isclientlawyermanager = true;
    private boolean isclientlawyerhost = true;
    private boolean islawyermanager = true;
    private boolean islawyerhost = true;
    private boolean islawyermember = false;
    private boolean isclientmember = false;

    public NewProjectStageRvAdapter getProjectStageRvAdapter() {
        return projectStageRvAdapter;
    }

    public NewProjectEntivity setProjectStageRvAdapter(NewProjectStageRvAdapter projectStageRvAdapter) {
        this.projectStageRvAdapter = projectStageRvAdapter;
        return this;
    }

    public List<ProjectFieldRequestEntivity.DataBean> getProjectField() {
        return projectField;
    }

    public NewProjectEntivity setProjectField(List<ProjectFieldRequestEntivity.DataBean> projectField) {
        this.projectField = projectField;
        return this;
    }

    public boolean isStageComplete() {
        return isStageComplete;
    }

    /**
     * Stores the flag, then copies it into each current detail entry through setStageComplete. If
     * detailEntivities is empty, only this object changes.
     */
    public NewProjectEntivity setStageComplete(boolean stageComplete) {
        isStageComplete = stageComplete;
        for (NewProjectStageEntivity entivity : getDetailEntivities()) {
            entivity.setStageComplete(isStageComplete);
        }
        return this;
    }

    public boolean isNewStage() {
        return isNewStage;
    }

    /**
     * Stores the flag and copies it into each detail entry's isEditNewStage, so those entries
     * follow this stage's new-stage state at the moment of the call.
     */
    public NewProjectEntivity setNewStage(boolean newStage) {
        isNewStage = newStage;
        for (NewProjectStageEntivity entivity : getDetailEntivities()) {
            entivity.setEditNewStage(isNewStage);
        }
        return this;
    }

    public boolean isIslawyermember() {
        return islawyermember;
    }

    public NewProjectEntivity setIslawyermember(boolean islawyermember) {
        this.islawyermember = islawyermember;
        return this;
    }

    public boolean isIsclientmember() {
        return isclientmember;
    }

    public NewProjectEntivity setIsclientmember(boolean isclientmember) {
        this.isclientmember = isclientmember;
        return this;
    }

    public boolean isIsclientmanager() {
        return isclientmanager;
    }

    public NewProjectEntivity setIsclientmanager(boolean isclientmanager) {
        this.isclientmanager = isclientmanager;
        return this;
    }

    public boolean isIsclientlawyermanager() {
        return isclientlawyermanager;
    }

    public NewProjectEntivity setIsclientlawyermanager(boolean isclientlawyermanager) {
        this.isclientlawyermanager = isclientlawyermanager;
        return this;
    }

    public boolean isIsclientlawyerhost() {
        return isclientlawyerhost;
    }

    public NewProjectEntivity setIsclientlawyerhost(boolean isclientlawyerhost) {
        this.isclientlawyerhost = isclientlawyerhost;
        return this;
    }

    public boolean isIslawyermanager() {
        return islawyermanager;
    }

    public NewProjectEntivity setIslawyermanager(boolean islawyermanager) {
        this.islawyermanager = islawyermanager;
        return this;
    }

    public boolean isIslawyerhost() {
        return islawyerhost;
    }

    public NewProjectEntivity setIslawyerhost(boolean islawyerhost) {
        this.islawyerhost = islawyerhost;
        return this;
    }

    public boolean isIsuserdefine() {
        return isuserdefine;
    }

    public NewProjectEntivity setIsuserdefine(boolean isuserdefine) {
        this.isuserdefine = isuserdefine;
        return this;
    }

    public boolean isIsmember() {
        return ismember;
    }

    public NewProjectEntivity setIsmember(boolean ismember) {
        this.ismember = ismember;
        return this;
    }

    /**
     * Returns the live internal list, so adding to or removing from it changes this entity
     * directly.
     */
    public List<NewProjectStageEntivity> getDetailEntivities() {
        return detailEntivities;
    }

    /**
     * Copies the given elements into the existing list instead of replacing it. For example,
     * passing three entries leaves exactly those three after clear() runs. A null argument makes
     * addAll throw NullPointerException after the list has already been cleared.
     */
    public NewProjectEntivity setDetailEntivities(List<NewProjectStageEntivity> detailEntivities) {
        this.detailEntivities.clear();
        this.detailEntivities.addAll(detailEntivities);
        return this;
    }

    public List<String> getTabItems() {
        return tabItems;
    }

    /**
     * Unlike the detail list, tab items are kept by reference, and passing null makes the getter
     * return null.
     */
    public NewProjectEntivity setTabItems(List<String> tabItems) {
        this.tabItems = tabItems;
        return this;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public NewProjectEntivity setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
        return this;
    }

    public String getStageId() {
        return stageId;
    }

    public NewProjectEntivity setStageId(String stageId) {
        this.stageId = stageId;
        return this;
    }

    public String getStageName() {
        return stageName;
    }

    public NewProjectEntivity setStageName(String stageName) {
        this.stageName = stageName;
        return this;
    }

    public int getStageorder() {
        return stageorder;
    }

    /**
     * Primitive int, so it reads 0 until set.
     */
    public NewProjectEntivity setStageorder(int stageorder) {
        this.stageorder = stageorder;
        return this;
    }
}
