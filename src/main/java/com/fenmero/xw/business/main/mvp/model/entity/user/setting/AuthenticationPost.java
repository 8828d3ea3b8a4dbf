/*
 * Request body for submitting an authentication record; every field is a String, including the
 * date, the type code and the expertise ids. It carries the head image, record id, auth type, work
 * start date, office, work area, number, two certificate fields, expertise, resume, experience,
 * education, title, reward and litigation cases. The setters for headimage, certificate_back and
 * expertiseids return the object for chaining. The others return void, so any chain has to end at
 * one of them. Values are stored exactly as given, with no parsing or checks.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user.setting;

public class AuthenticationPost {


    /**
     * recid :
     * authtype : 1
     * workbegindate : 2018-07-06
     * lawoffice : 演示数据
     * workarea : 上海市黄浦区
     * lawyernumber :
     * certificate :
     * expertiseid : 1,2,3
     * resume : 演示数据
     * experience : 演示数据
     * education : 演示数据
     * title : 演示数据
     * reward : 演示数据
     * litigationcase : 演示数据
     */

    private String headimage;
    private String recid;
    /**
     * Held as a String, whereas Authuserlist.DataBean stores authtype as an int, so a value copied
     * between the two classes needs converting.
     */
    private String authtype;
    /**
     * Plain text rather than a date type, so no format is checked when it is set.
     */
    private String workbegindate;
    private String lawoffice;
    private String workarea;
    private String lawyernumber;
    private String certificate;
    /**
     * expertiseid and expertiseids are separate String fields; nothing here copies one into the
     * other, so a caller that fills only one leaves the other null.
     */
    private String expertiseid;
    private String resume;
    private String experience;
    private String education;
    private String title;
    private String reward;
    private String litigationcase;
    /**
     * Kept as its own field beside certificate, and unlike certificate it has a setter that
     * returns the object.
     */
    private String certificate_back;
    private String expertiseids;

    public String getCertificate_back() {
        return certificate_back;
    }

    public AuthenticationPost setCertificate_back(String certificate_back) {
        this.certificate_back = certificate_back;
        return this;
    }

    public String getExpertiseids() {
        return expertiseids;
    }

    public AuthenticationPost setExpertiseids(String expertiseids) {
        this.expertiseids = expertiseids;
        return this;
    }

    public String getHeadimage() {
        return headimage;
    }

    public AuthenticationPost setHeadimage(String headimage) {
        this.headimage = headimage;
        return this;
    }

    public String getRecid() {
        return recid;
    }

    /**
     * Returns void, so a chain such as setHeadimage(x).setRecid(y) must end here.
     */
    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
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

    public String getExpertiseid() {
        return expertiseid;
    }

    public void setExpertiseid(String expertiseid) {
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
