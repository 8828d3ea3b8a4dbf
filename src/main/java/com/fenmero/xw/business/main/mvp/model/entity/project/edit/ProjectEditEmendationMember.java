/*
 * Request body for changing the members of one group in a project stage. It carries the project,
 * the stage, a group type and a list of members. Each member has a client id, host and manager
 * flags, its own group and inner group types, and a numeric user id. Setters on both classes
 * return this, so the member list can be built with chained expressions.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.edit;

import java.util.List;

public class ProjectEditEmendationMember {

    /**
     * projectid : str(32)
     * stageid : int(notnull)
     * grouptype : 策划（研究 ）=1，计划（交付）=2，执行（实施）=3，收口
     * （评价）=4
     * 子项目=5
     * members : [
     * {
     * clientid : str(32)"
     * ishost : bool "true or false"
     * grouptype 分组类型(公共管理类=1，专业保障 类 =2，技术服务类 =3，自定义 = 4 )
     * }
     * ]
     */

    private String projectid;
    /**
     * stageid is a String in this class, unlike the int in ProjectEditAddFile or ProjectEditInfo.
     * A caller holding stage 2 therefore passes "2".
     */
    private String stageid;
    /**
     * Group type for the whole request. Each member also has its own grouptype, and nothing here
     * keeps the two equal.
     */
    private int grouptype;
    private List<MembersBean> members;

    public String getProjectid() {
        return projectid;
    }

    public ProjectEditEmendationMember setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public String getStageid() {
        return stageid;
    }

    public ProjectEditEmendationMember setStageid(String stageid) {
        this.stageid = stageid;
        return this;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public ProjectEditEmendationMember setGrouptype(int grouptype) {
        this.grouptype = grouptype;
        return this;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public ProjectEditEmendationMember setMembers(List<MembersBean> members) {
        this.members = members;
        return this;
    }

    public static class MembersBean {
        /**
         * clientid : str(32)"
         * ishost : bool "true or false"
         * grouptype :
         */

        private String clientid;
        /**
         * ishost is a primitive boolean, so an unset flag reads and serializes as false rather
         * than being left out.
         */
        private boolean ishost;

        private int grouptype;
        private int innergrouptype;
        /**
         * ismanager also defaults to false. The userid field that follows is an int, so a member
         * built without one still sends 0.
         */
        private boolean ismanager;
        //A8项目联系人
        private int userid;

        public String getClientid() {
            return clientid;
        }

        public MembersBean setClientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public int getGrouptype() {
            return grouptype;
        }

        public MembersBean setGrouptype(int grouptype) {
            this.grouptype = grouptype;
            return this;
        }

        /**
         * Because the getter is named isIshost, getter-based mappers map it to the property
         * ishost, which matches the field.
         */
        public boolean isIshost() {
            return ishost;
        }

        public MembersBean setIshost(boolean ishost) {
            this.ishost = ishost;
            return this;
        }

        public int getInnergrouptype() {
            return innergrouptype;
        }

        public MembersBean setInnergrouptype(int innergrouptype) {
            this.innergrouptype = innergrouptype;
            return this;
        }

        public boolean isIsmanager() {
            return ismanager;
        }

        public MembersBean setIsmanager(boolean ismanager) {
            this.ismanager = ismanager;
            return this;
        }

        public int getUserid() {
            return userid;
        }

        public MembersBean setUserid(int userid) {
            this.userid = userid;
            return this;
        }
    }
}
