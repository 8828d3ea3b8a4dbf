/*
 * Carries one project stage file item in a public field that the constructor sets; the event holds
 * nothing else.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;

public class FileReadEvent {
    public ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean mItemsBean;

    public FileReadEvent(ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean itemsBean) {
        mItemsBean = itemsBean;
    }
}
