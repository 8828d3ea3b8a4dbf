/*
 * Holds editable task details: the begintime, content, address and contacts that
 * TaskNewEntivity.InfoBean holds, plus projectid and stageid, which TaskNewEntivity keeps on the
 * outer object, and a recid. It has no taskname or contenttype, and no field is marked to be
 * skipped in JSON.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.editor;

import java.util.List;

public class TaskEditInfo {

    /**
     * begintime :
     * content :
     * addressname :
     * addresslocation :
     * projectid :
     * stageid : 0
     * contacts : [{"name":"","phone":""}]
     */

    private String recid;
    private String begintime;
    private String content;
    private String addressname;
    private String addresslocation;
    private String projectid;
    /**
     * An int, so a stage that was never set reads as 0 rather than null.
     */
    private int stageid;
    private List<ContactsBean> contacts;

    public String getRecid() {
        return recid;
    }

    public TaskEditInfo setRecid(String recid) {
        this.recid = recid;
        return this;
    }

    public String getBegintime() {
        return begintime;
    }

    public TaskEditInfo setBegintime(String begintime) {
        this.begintime = begintime;
        return this;
    }

    public String getContent() {
        return content;
    }

    public TaskEditInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getAddressname() {
        return addressname;
    }

    public TaskEditInfo setAddressname(String addressname) {
        this.addressname = addressname;
        return this;
    }

    public String getAddresslocation() {
        return addresslocation;
    }

    public TaskEditInfo setAddresslocation(String addresslocation) {
        this.addresslocation = addresslocation;
        return this;
    }

    public String getProjectid() {
        return projectid;
    }

    public TaskEditInfo setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public int getStageid() {
        return stageid;
    }

    public TaskEditInfo setStageid(int stageid) {
        this.stageid = stageid;
        return this;
    }

    /**
     * Returns null until setContacts is called, unlike TaskNewEntivity.InfoBean.getContacts, which
     * returns an empty list.
     */
    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public TaskEditInfo setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
        return this;
    }

    /**
     * Mirrors TaskNewEntivity.InfoBean.ContactsBean field for field (recid, name, phone). It is a
     * separate type and not Serializable, so a list of one cannot be assigned to the other and
     * contacts have to be copied one by one.
     */
    public static class ContactsBean {
        /**
         * name :
         * phone :
         */

        private String recid;
        private String name;
        private String phone;

        public String getRecid() {
            return recid;
        }

        public ContactsBean setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        public String getName() {
            return name;
        }

        public ContactsBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public ContactsBean setPhone(String phone) {
            this.phone = phone;
            return this;
        }
    }
}
