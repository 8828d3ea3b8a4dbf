/*
 * Request body for renaming a project, holding the new name and the project id, with chained
 * setters. Both fields stay null until set, and nothing here checks the length limits noted below.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.edit;

public class ProjectEditName {

    /**
     * projectname : str(maxlen：200)
     * projectid : str(maxlen:32)
     */

    private String projectname;
    private String projectid;

    public String getProjectname() {
        return projectname;
    }

    public ProjectEditName setProjectname(String projectname) {
        this.projectname = projectname;
        return this;
    }

    public String getProjectid() {
        return projectid;
    }

    public ProjectEditName setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }
}
