/*
 * Request body with one search keyword, used to look up projects when picking a project and stage
 * for a new task.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

/**
 * 按关键字查项目 (project/listfortask), 新建任务时选择项目与阶段
 */
public class ProjectSearchKey {

    /**
     * searchkey : 项目名关键字, 空 = 全部
     */

    private String searchkey;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
