/*
 * Request body for listing copy targets, holding only a project id string; unlike some other
 * request bodies here, its setter returns void.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

/**
 * 复制文件: 获取可复制到的项目/阶段/文件夹 (project/projectfolders)
 */
public class CopyFilePost {

    /**
     * projectid : 640f83b2dce94f24b749b39d8b289d2b   (空字符串 = 全部项目)
     */

    private String projectid;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }
}
