/*
 * Request body with one search keyword, shared by the friend list and the user lookup.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

/**
 * 联系人查询 (friend/list, friend/contacts)
 */
public class ContactPost {

    private String searchkey;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
