/*
 * Wraps a PersonItemEntivity as a section-list entry. The two-argument constructor makes a header
 * row that holds only a title, and the one-argument constructor makes a content row that carries
 * the group. Group type, client id, second-level group type and the client and lawyer chat groups
 * are set separately after construction. A freshly built entry has them at zero or null.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.person;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectRestoreEntivity;

import java.io.Serializable;

public class PersonSectionEntivity extends SectionEntity<PersonItemEntivity> implements Serializable {

    private int groupType;
    private String clientId;//被服务人ID
    /**
     * Package-private, unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    int innergrouptype;  //二级分组


    public ProjectRestoreEntivity.DataBean.StagedatasBean.ClientchatgroupsBean getClientchatgroups() {
        return clientchatgroups;
    }

    public void setClientchatgroups(ProjectRestoreEntivity.DataBean.StagedatasBean.ClientchatgroupsBean clientchatgroups) {
        this.clientchatgroups = clientchatgroups;
    }

    public ProjectRestoreEntivity.DataBean.StagedatasBean.LawyerchatgroupsBean getLawyerchatgroups() {
        return lawyerchatgroups;
    }

    public void setLawyerchatgroups(ProjectRestoreEntivity.DataBean.StagedatasBean.LawyerchatgroupsBean lawyerchatgroups) {
        this.lawyerchatgroups = lawyerchatgroups;
    }

    /**
     * Both chat groups are nested types of ProjectRestoreEntivity. They are plain references set
     * only through their setters, and neither constructor fills them in.
     */
    private ProjectRestoreEntivity.DataBean.StagedatasBean.ClientchatgroupsBean clientchatgroups;
    private ProjectRestoreEntivity.DataBean.StagedatasBean.LawyerchatgroupsBean lawyerchatgroups;

    public String getClientId() {
        return clientId;
    }

    public PersonSectionEntivity setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public int getInnergrouptype() {
        return innergrouptype;
    }

    public PersonSectionEntivity setInnergrouptype(int innergrouptype) {
        this.innergrouptype = innergrouptype;
        return this;
    }

    /**
     * @param isHeader The tag of Header.
     * @param header   The Header.
     */
    public PersonSectionEntivity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PersonSectionEntivity(PersonItemEntivity newsEntity) {
        super(newsEntity);

    }

    public int getGroupType() {
        return groupType;
    }

    public PersonSectionEntivity setGroupType(int groupType) {
        this.groupType = groupType;
        return this;
    }
}
