/*
 * Request body for the court lookup, with a search name and paging. pageindex and pagesize default
 * to 0 when not set, so set both before sending, or set pageindex to -1 for an unpaged list.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.post;

/**
 * 查询法院 (project/courts)
 */
public class CourtPost {

    /**
     * name : 搜索的法院名
     * pageindex : 1   (-1 = 不分页)
     * pagesize : 20
     */

    private String name;
    private int pageindex;
    private int pagesize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
