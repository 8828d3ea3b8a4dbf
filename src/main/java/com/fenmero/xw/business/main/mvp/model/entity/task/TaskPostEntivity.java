/*
 * Paging request for task lists: a search keyword plus a page index and a page size.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

/**
 * 任务列表 (task/v2/list) 与未完成任务 (task/uncompleted) 的请求
 */
public class TaskPostEntivity {

    /**
     * searchkey :
     * pageindex : 1
     * pagesize : 10
     */

    private String searchkey;
    /**
     * A new instance has pageindex and pagesize both 0 until set, whereas the sample starts at
     * page 1 with 10 rows, so callers must set both explicitly.
     */
    private int pageindex;
    private int pagesize;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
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
