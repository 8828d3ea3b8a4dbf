/*
 * Request body pairing an int project type with a stage name, using plain void setters that cannot
 * be chained.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

public class CustomStagePostEntivity {
    /**
     * stagename : string
     */

    private int projecttype;
    private String stagename;

    public int getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(int projecttype) {
        this.projecttype = projecttype;
    }

    public String getStagename() {
        return stagename;
    }

    public void setStagename(String stagename) {
        this.stagename = stagename;
    }
}
