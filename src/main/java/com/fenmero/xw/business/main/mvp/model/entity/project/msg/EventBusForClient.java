/*
 * Carries a list of ClientBean as one object. Unlike the entity setters, setClientBeans returns
 * void and cannot be chained.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.util.List;

public class EventBusForClient {

    private List<ClientBean> clientBeans;

    public List<ClientBean> getClientBeans() {
        return clientBeans;
    }

    public void setClientBeans(List<ClientBean> clientBeans) {
        this.clientBeans = clientBeans;
    }
}
