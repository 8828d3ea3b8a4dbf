/*
 * Request body carrying a list of record ids; the list stays null until setRecids assigns one.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

import java.util.List;

public class ContactDeletePost {

    private List<String> recids;

    public List<String> getRecids() {
        return recids;
    }

    public void setRecids(List<String> recids) {
        this.recids = recids;
    }
}
