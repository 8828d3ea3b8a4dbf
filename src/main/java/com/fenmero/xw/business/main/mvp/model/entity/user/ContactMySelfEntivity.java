/*
 * Holds the current user's profile: contact and identity fields, free-text sections about the
 * user, and a list of expertise areas, each with a case count. Only the inner profile and its
 * expertise entries implement Serializable, so the profile object rather than the response wrapper
 * is what can be passed along and submitted whole for saving. Most fields are strings; gender and
 * the expertise ids and counts are ints.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * 个人信息 (friend/me {userid}); DataBean 整体提交给 friend/saveme 保存
 */
public class ContactMySelfEntivity {

    private int success;
    /**
     * A single object, not a list; getData() returns null until set, so callers need a null check
     * before reading profile fields.
     */
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        //手机号
        private String username;
        /**
         * On a new profile gender below defaults to 0, which the code table reads as male, so an
         * unset gender cannot be told apart from an explicit one.
         */
        private String realname;
        private String headimage;
        //0 男 1 女
        private int gender;
        //"0" 委托人 "1" 律师 "2" 实习律师 "3" 律师助理
        private String title;
        /**
         * The title field above is a String code here, while the contact list entity stores the
         * same codes as an int, so comparing them needs a conversion such as String.valueOf(1) to
         * get "1".
         */
        private String company;
        private String signature;
        private String address;
        //个人简介
        private String resume;
        //项目经验
        private String experience;
        //教育背景
        private String education;
        //社会职务
        private String socialfun;
        //荣誉奖项
        private String reward;
        /**
         * Plain string; no date parsing or format check happens here.
         */
        private String birthdate;
        //语言 id, 逗号分隔
        private String languageids;
        /**
         * Held next to the id string as a separate field; nothing here keeps the two in step, so
         * updating languageids alone leaves this text unchanged.
         */
        private String languageids_name;
        //擅长领域及案例数
        private List<ExpertiseBean> expertise;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getResume() {
            return resume;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getSocialfun() {
            return socialfun;
        }

        public void setSocialfun(String socialfun) {
            this.socialfun = socialfun;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public String getLanguageids() {
            return languageids;
        }

        public void setLanguageids(String languageids) {
            this.languageids = languageids;
        }

        public String getLanguageids_name() {
            return languageids_name;
        }

        public void setLanguageids_name(String languageids_name) {
            this.languageids_name = languageids_name;
        }

        public List<ExpertiseBean> getExpertise() {
            return expertise;
        }

        public void setExpertise(List<ExpertiseBean> expertise) {
            this.expertise = expertise;
        }

        /**
         * title : 婚姻家庭
         * calcount : 3
         */
        public static class ExpertiseBean implements Serializable {
            /**
             * recid is an int and the area name lives in title; the expertise list entity keeps
             * its name in recname, so moving an entry across needs recname copied into title.
             */
            private int recid;
            private String title;
            /**
             * Case count for the area, an int that is 0 on a new entry.
             */
            private int calcount;

            public int getRecid() {
                return recid;
            }

            public void setRecid(int recid) {
                this.recid = recid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getCalcount() {
                return calcount;
            }

            public void setCalcount(int calcount) {
                this.calcount = calcount;
            }
        }
    }
}
