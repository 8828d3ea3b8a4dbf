/*
 * Describes one group. The record id, client id, group type, second-level group type and display
 * name describe the group itself, and data holds its MembersBeanX cells. Both classes are
 * Serializable, so a group and its cells can go through Java serialization as long as the list
 * holding them is serializable too. Setters return the instance for chaining.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.person;

import java.io.Serializable;
import java.util.List;

public class PersonItemEntivity implements Serializable {

    private String recid;
    private String clientid;
    private int grouptype;
    private int innergrouptype;
    private String groupName;
    private List<MembersBeanX> data;


    public String getRecid() {
        return recid;
    }

    public PersonItemEntivity setRecid(String recid) {
        this.recid = recid;
        return this;
    }

    public String getClientid() {
        return clientid;
    }

    public PersonItemEntivity setClientid(String clientid) {
        this.clientid = clientid;
        return this;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public PersonItemEntivity setGrouptype(int grouptype) {
        this.grouptype = grouptype;
        return this;
    }

    public int getInnergrouptype() {
        return innergrouptype;
    }

    public PersonItemEntivity setInnergrouptype(int innergrouptype) {
        this.innergrouptype = innergrouptype;
        return this;
    }

    public List<MembersBeanX> getData() {
        return data;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public PersonItemEntivity setData(List<MembersBeanX> data) {
        this.data = data;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public PersonItemEntivity setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }
}
