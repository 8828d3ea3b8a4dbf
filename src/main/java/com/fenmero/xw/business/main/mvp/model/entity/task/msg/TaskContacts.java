/*
 * Holds one task contact as three strings: an id, a name and a phone. Its setters return the same
 * object so calls can be chained.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task.msg;

public class TaskContacts {

    /**
     * recid : 7fbe000c3f1011e9877300000000a0e0
     * name : 普通用户
     * phone :
     */

    private String recid;
    private String name;
    private String phone;

    public String getRecid() {
        return recid;
    }

    /**
     * Returns this, so setRecid(a).setName(b).setPhone(c) fills the whole contact in one
     * expression.
     */
    public TaskContacts setRecid(String recid) {
        this.recid = recid;
        return this;
    }

    public String getName() {
        return name;
    }

    public TaskContacts setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public TaskContacts setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
