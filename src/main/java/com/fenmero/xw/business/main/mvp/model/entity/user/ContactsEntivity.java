/*
 * Holds a list of contacts, either the user's friends or users found by a search, each with ids,
 * name, phone, avatar, gender, title code, company, address and signature. Each entry extends the
 * index bar library's pinyin bean, and getTarget hands it the real name, so the list can be sorted
 * and grouped by the pinyin of names. A local select flag supports picking contacts, and its
 * setter returns the entry for chaining.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人列表 (friend/list 我的好友, friend/contacts 按手机号/姓名查找用户)
 * data : [{"recid":"","userid":1,"realname":"","phone":"","headimage":"","gender":0,"title":1,"company":"","address":"","signature":""}]
 */
public class ContactsEntivity {

    private int success;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseIndexPinyinBean implements Serializable {
        /**
         * recid : 好友关系id (删除好友用)
         * title : 0 委托人 1 律师 2 实习律师 3 律师助理
         * gender : 0 男 1 女
         */
        private String recid;
        /**
         * userid is an int, the same type as the user id lists in the friend application and task
         * member requests, while recid is a String naming the friendship record.
         */
        private int userid;
        private String realname;
        private String phone;
        private String headimage;
        private int gender;
        /**
         * An int here, while the profile entity keeps the same title codes as a String.
         */
        private int title;
        private String company;
        private String address;
        private String signature;
        //本地: 是否选中
        private boolean select;

        public String getRecid() {
            return recid;
        }

        public void setRecid(String recid) {
            this.recid = recid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Returns this, so code can write entry.setSelect(true) inside an expression, for example
         * while adding it to a chosen list.
         */
        public DataBean setSelect(boolean select) {
            this.select = select;
            return this;
        }

        /**
         * The index bar library reads this to derive the pinyin used for sorting and section
         * letters; a realname starting with 张 (zhang) files the entry under Z.
         */
        @Override
        public String getTarget() {//索引字段
            return realname;
        }
    }
}
