/*
 * Carries a chosen upload target: which kind was picked and the task or project details that go
 * with it. SELECT_FILE_TYPE_TASK and SELECT_FILE_TYPE_PROJECT are the values
 * SelectFileTypeFragment and FileTypeVpAdapter compare their type argument against. Each setter
 * returns this, so a whole entity can be filled in one chained expression.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle;

public class SelectFileTypeEntivity {
    public static final int SELECT_FILE_TYPE_TASK=1;
    public static final int SELECT_FILE_TYPE_PROJECT=2;


    /**
     * Defaults to 0, which matches neither constant above.
     */
    private int selectType;
    private int projectType;
    private String taskId;
    private String projectName;
    private String projectId;
    private String stageName;
    /**
     * stageId is an int while projectId and taskId are strings. Unset ints read as 0 and unset
     * strings as null.
     */
    private int stageId;
    private boolean ishost;



    /**
     * The getter name is isIshost, formed from the field name ishost.
     */
    public boolean isIshost() {
        return ishost;
    }

    public SelectFileTypeEntivity setIshost(boolean ishost) {
        this.ishost = ishost;
        return this;
    }

    public int getSelectType() {
        return selectType;
    }

    public SelectFileTypeEntivity setSelectType(int selectType) {
        this.selectType = selectType;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public SelectFileTypeEntivity setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public int getProjectType() {
        return projectType;
    }

    public SelectFileTypeEntivity setProjectType(int projectType) {
        this.projectType = projectType;
        return this;
    }

    public String getProjectName() {
        return projectName;
    }

    public SelectFileTypeEntivity setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public String getProjectId() {
        return projectId;
    }

    public SelectFileTypeEntivity setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public String getStageName() {
        return stageName;
    }

    public SelectFileTypeEntivity setStageName(String stageName) {
        this.stageName = stageName;
        return this;
    }

    public int getStageId() {
        return stageId;
    }

    public SelectFileTypeEntivity setStageId(int stageId) {
        this.stageId = stageId;
        return this;
    }
}
