package com.fenmero.xw.business.main.mvp.model.entity.task;

import java.util.List;

/**
 * List of task files. Elements are TaskNewEntivity.FilesBean, a different type from
 * TaskDetailEntivity.DataBean.FilesBean and TaskMergePost.FilesBean despite the shared simple
 * name. data is null until set.
 */
public class TaskFileRequest {
    /**
     * fileid : 79d1d5b0-6ea0-4a1a-f1fe-c068959f66b6
     * filename : 测试.mp3
     * folderpath : bac27bf7-7710-c8ef-8bd2-8e80a96ef7d1
     * uploadtime : 2017-04-13 12:52
     * sourcefilename : test.mp3
     * extension : .mp3
     * filetype : 3
     * size : 13.57 MB
     * isbinded : false
     * isdeletable : true
     * isviewed : 0
     */

    private List<TaskNewEntivity.FilesBean> data;

    public List<TaskNewEntivity.FilesBean> getData() {
        return data;
    }

    public void setData(List<TaskNewEntivity.FilesBean> data) {
        this.data = data;
    }
}
