/*
 * Carries a text value and a selected folder entry as one event object. Each setter returns the
 * same instance, so a sender can chain the calls and post the result, as the folder picker does
 * when it sets only the folder.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder;

import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;

public class EventBusForText {
    private String content;
    private FolderRequestEntivity.DataBean dataBean;

    public FolderRequestEntivity.DataBean getDataBean() {
        return dataBean;
    }

    public EventBusForText setDataBean(FolderRequestEntivity.DataBean dataBean) {
        this.dataBean = dataBean;
        return this;
    }

    public String getContent() {
        return content;
    }

    public EventBusForText setContent(String content) {
        this.content = content;
        return this;
    }
}
