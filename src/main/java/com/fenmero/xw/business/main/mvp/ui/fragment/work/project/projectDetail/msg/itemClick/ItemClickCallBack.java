/*
 * Callback contract with three operations: update with no data, delete by a menu id and a project
 * menu id, and add by a project id and a message id.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick;

public interface ItemClickCallBack {
    void update();

    void delete(String menuId, String projectMenuID);

    void add(String projectId, String msgId);
}
