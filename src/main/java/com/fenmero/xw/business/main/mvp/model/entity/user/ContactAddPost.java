/*
 * Request body sending friend applications to one or more users at once, given as a list of int
 * user ids.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

import java.util.List;

/**
 * 申请添加好友 (friend/saveapply)
 */
public class ContactAddPost {

    private List<Integer> userids;

    public List<Integer> getUserids() {
        return userids;
    }

    public void setUserids(List<Integer> userids) {
        this.userids = userids;
    }
}
