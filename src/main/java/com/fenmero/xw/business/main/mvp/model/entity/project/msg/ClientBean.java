/*
 * Serializable record of one client entry: title, name, contact, phone and mail, along with the
 * ids titleid, recid and clientId, plus rectype, persontype, projectType and two flags. A second
 * group of strings, btn_select and the tv_ fields, is kept apart from the data fields and is set
 * only through its own setters. Each setter returns this, so an entry can be filled in one chain,
 * for example new ClientBean().setName(n).setPhone(p).setRectype(1). LitigantBean declares the
 * same field set and defaults.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a member changes it, and instances serialized before the change then fail to load.
 */
public class ClientBean implements Serializable {
    private String title;
    private String name;
    private String contact;
    private String phone;
    private String mail;
    private boolean isuserdefine;
    /**
     * Kept as an int here, while ProjectFullcourtEntivity holds its rectype as a String, so values
     * must be converted when copied between them.
     */
    private int rectype;
    /**
     * Starts true, unlike isuserdefine, which starts false. A bean becomes not-new only through
     * setIsnew(false).
     */
    private boolean isnew = true;
    private String titleid;
    private String recid;
    /**
     * clientId is held apart from recid, and the class never copies one into the other.
     */
    private String clientId;
    private String persontype;

    /**
     * These strings are independent of title, name and the other data fields, so setting name does
     * not set tv_name.
     */
    private String btn_select;
    private String tv_title;
    private String tv_name;
    private String tv_contact;
    private String tv_phone;
    private String tv_mail;

    /**
     * Defaults to 0 when never set.
     */
    private int projectType;

    public boolean isIsnew() {
        return isnew;
    }

    public ClientBean setIsnew(boolean isnew) {
        this.isnew = isnew;
        return this;
    }

    public int getProjectType() {
        return projectType;
    }

    public ClientBean setProjectType(int projectType) {
        this.projectType = projectType;
        return this;
    }

    public boolean isIsuserdefine() {
        return isuserdefine;
    }

    public ClientBean setIsuserdefine(boolean isuserdefine) {
        this.isuserdefine = isuserdefine;
        return this;
    }

    public String getBtn_select() {
        return btn_select;
    }

    public String getTitleid() {
        return titleid;
    }

    public ClientBean setTitleid(String titleid) {
        this.titleid = titleid;
        return this;
    }

    public String getRecid() {
        return recid;
    }

    public ClientBean setRecid(String recid) {
        this.recid = recid;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public ClientBean setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ClientBean setBtn_select(String btn_select) {
        this.btn_select = btn_select;
        return this;
    }

    public String getTv_title() {
        return tv_title;
    }

    public ClientBean setTv_title(String tv_title) {
        this.tv_title = tv_title;
        return this;
    }

    public String getTv_name() {
        return tv_name;
    }

    public ClientBean setTv_name(String tv_name) {
        this.tv_name = tv_name;
        return this;
    }

    public String getTv_contact() {
        return tv_contact;
    }

    public ClientBean setTv_contact(String tv_contact) {
        this.tv_contact = tv_contact;
        return this;
    }

    public String getTv_phone() {
        return tv_phone;
    }

    public ClientBean setTv_phone(String tv_phone) {
        this.tv_phone = tv_phone;
        return this;
    }

    public String getTv_mail() {
        return tv_mail;
    }

    public ClientBean setTv_mail(String tv_mail) {
        this.tv_mail = tv_mail;
        return this;
    }

    public String getPersontype() {
        return persontype;
    }

    public ClientBean setPersontype(String persontype) {
        this.persontype = persontype;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ClientBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getName() {
        return name;
    }

    public ClientBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public ClientBean setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ClientBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getMail() {
        return mail;
    }

    public ClientBean setMail(String mail) {
        this.mail = mail;
        return this;
    }

    public int getRectype() {
        return rectype;
    }

    public ClientBean setRectype(int rectype) {
        this.rectype = rectype;
        return this;
    }
}
