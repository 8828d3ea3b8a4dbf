/*
 * Wraps a list of stage file entries, typed by ProjectRestoreEntivity's nested FilesBean, under a
 * single field named data. This matches a JSON object with a top-level data array.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectRestoreEntivity;

import java.util.List;

public class ProjectFilesRequest {
 private List<ProjectRestoreEntivity.DataBean.StagedatasBean.FilesBean> data ;

    public List<ProjectRestoreEntivity.DataBean.StagedatasBean.FilesBean> getData() {
        return data;
    }

    public void setData(List<ProjectRestoreEntivity.DataBean.StagedatasBean.FilesBean> data) {
        this.data = data;
    }
}
