/*
 * Holds a response listing authentication records as a serializable wrapper around a list of
 * entries. Each entry mirrors the fields of the submission body, plus a passed flag and a separate
 * display name for the auth type. Both the wrapper and the entry implement Serializable, so either
 * can go through Java serialization as long as every field stays serializable. Some entry setters
 * return the entry for chaining, while the rest return void.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user.setting;

import java.io.Serializable;
import java.util.List;

public class Authuserlist implements Serializable {


    /**
     * getData returns null until setData runs, so callers should not assume a list is present.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Any field added here must also be serializable, or writing the object fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * recid : 93b452a0681a11e9989d00163e021482
         * authtype : 1
         * workbegindate : 2018-07-06
         * lawoffice : 演示数据
         * workarea : 上海市黄浦区
         * lawyernumber :
         * certificate : /archpage?module=xw&archclass=frtc&archtype=image&recid=01000fb0681611e9989d00163e021482
         * expertiseid : 1
         * resume : 演示数据
         * experience : 演示数据
         * education : 演示数据
         * title : 演示数据
         * reward : 演示数据
         * litigationcase : 演示数据
         */

        private String recid;
        /**
         * An int here, unlike the String in AuthenticationPost; authtypeName is a separate text
         * field that no method derives from it.
         */
        private int authtype;
        private String workbegindate;
        private String lawoffice;
        private String workarea;
        private String lawyernumber;
        private String certificate;
        /**
         * expertiseids is a String and expertiseid an int, each with its own setter; neither is
         * computed from the other.
         */
        private String expertiseids;
        /**
         * Defaults to 0 when never set, which reads the same as an explicit 0.
         */
        private int expertiseid;
        private String resume;
        private String experience;
        private String education;
        private String title;
        private String reward;
        private String litigationcase;
        private String certificate_back;
        private String headimage;
        /**
         * Defaults to false, so an entry built without setIspassed reads as not passed.
         */
        private boolean ispassed;

        /**
         * Reads authtypeName, which is declared below these accessors.
         */
        public String getAuthtypeName() {
            return authtypeName;
        }

        public DataBean setAuthtypeName(String authtypeName) {
            this.authtypeName = authtypeName;
            return this;
        }

        /**
         * Stays null unless setAuthtypeName is called, because nothing in this class maps the int
         * code to a name.
         */
        private String authtypeName;

        public String getCertificate_back() {
            return certificate_back;
        }

        public DataBean setCertificate_back(String certificate_back) {
            this.certificate_back = certificate_back;
            return this;
        }

        public String getExpertiseids() {
            return expertiseids;
        }

        public DataBean setExpertiseids(String expertiseids) {
            this.expertiseids = expertiseids;
            return this;
        }

        public String getHeadimage() {
            return headimage;
        }

        public DataBean setHeadimage(String headimage) {
            this.headimage = headimage;
            return this;
        }

        public boolean isIspassed() {
            return ispassed;
        }

        /**
         * Returns the entry for chaining, while setRecid and the setters after it return void.
         */
        public DataBean setIspassed(boolean ispassed) {
            this.ispassed = ispassed;
            return this;
        }

        public String getRecid() {
            return recid;
        }

        public void setRecid(String recid) {
            this.recid = recid;
        }

        public int getAuthtype() {
            return authtype;
        }

        /**
         * Takes an int, so a String code from AuthenticationPost must be parsed before it is
         * stored here.
         */
        public void setAuthtype(int authtype) {
            this.authtype = authtype;
        }

        public String getWorkbegindate() {
            return workbegindate;
        }

        public void setWorkbegindate(String workbegindate) {
            this.workbegindate = workbegindate;
        }

        public String getLawoffice() {
            return lawoffice;
        }

        public void setLawoffice(String lawoffice) {
            this.lawoffice = lawoffice;
        }

        public String getWorkarea() {
            return workarea;
        }

        public void setWorkarea(String workarea) {
            this.workarea = workarea;
        }

        public String getLawyernumber() {
            return lawyernumber;
        }

        public void setLawyernumber(String lawyernumber) {
            this.lawyernumber = lawyernumber;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public int getExpertiseid() {
            return expertiseid;
        }

        /**
         * Stores a single int id and leaves the String expertiseids field untouched.
         */
        public void setExpertiseid(int expertiseid) {
            this.expertiseid = expertiseid;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getLitigationcase() {
            return litigationcase;
        }

        public void setLitigationcase(String litigationcase) {
            this.litigationcase = litigationcase;
        }
    }
}
