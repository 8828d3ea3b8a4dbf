/*
 * Request body for the cause lookup, with a search name, a project type and a parent id. The
 * setters return void, and the int fields default to 0, so an unset parentid asks for the first
 * level as noted above.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.post;

/**
 * 查询案由 (project/causeofaction)
 */
public class CausePost {

    /**
     * name : 搜索的案由名, 空 = 全部
     * projecttype : 1
     * parentid : 0   (0 = 第一级)
     */

    private String name;
    private int projecttype;
    private int parentid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(int projecttype) {
        this.projecttype = projecttype;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }
}
