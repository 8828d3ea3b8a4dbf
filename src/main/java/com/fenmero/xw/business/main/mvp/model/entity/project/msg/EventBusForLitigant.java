/*
 * Wraps a list of LitigantBean in one object. The list is null until setLitigantBeans is called,
 * and that setter returns void.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.util.List;

public class EventBusForLitigant {

    private List<LitigantBean> litigantBeans;

    public List<LitigantBean> getLitigantBeans() {
        return litigantBeans;
    }

    public void setLitigantBeans(List<LitigantBean> litigantBeans) {
        this.litigantBeans = litigantBeans;
    }
}
