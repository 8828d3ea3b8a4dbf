/*
 * Request body for changing one member's permissions within a project stage group. It names the
 * project, the stage, the group type, the inner group type and the member's numeric id. Every
 * setter returns void, so each field is set in its own statement.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.edit;

public class ProjectEditMemberPower {

    /**
     * projectid : str(32)
     * stageid : int
     * grouptype : 策划（研究）=1，计划（交付）=2，执行（实施）=3，收口
     * （评价）=4
     * innergrouptype：子项目=11
     * 其他的一个项目阶段的就是4个，不分内部组和外部组
     * （内部：1公共管理类 2专业保障类 3技术服务类）
     * 但子项目的时候就需要传这个字段
     * <p>
     * memberid : int(notnull)
     */

    private String projectid;
    /**
     * stageid is a String here, while grouptype, innergrouptype and memberid are ints. An unset
     * int sends 0, and the doc comment above asks for innergrouptype only for sub-projects.
     */
    private String stageid;
    private int grouptype;
    private int innergrouptype;
    private int memberid;

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getStageid() {
        return stageid;
    }

    public void setStageid(String stageid) {
        this.stageid = stageid;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public int getInnergrouptype() {
        return innergrouptype;
    }

    public void setInnergrouptype(int innergrouptype) {
        this.innergrouptype = innergrouptype;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }
}
