/*
 * Holds one project as a tree of plain serializable beans written to JSON by fastjson. The project
 * carries a name, id, type and a list of stages. Each stage carries case information, members,
 * tasks, file groups with their items, and folders. Every setter but one stores its argument and
 * returns the same object, so a whole tree can be built in one chained expression. Fields marked
 * serialize = false live only on the Java object and are left out of the JSON fastjson writes, so
 * their values are lost on a round trip through that JSON. Only the viewer and items lists are
 * created eagerly; every other list starts null.
 */
package com.fenmero.xw.core.utils;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree; every nested type also implements Serializable, which Java serialization needs
 * for the list elements held below. name, projectid and stages stay null until their setters run,
 * so code walking getStages() needs a null check before iterating.
 */
public class ProjectSaveEntivity implements Serializable {

    private String name;
    private String projectid;
    /**
     * Primitive int, so a project type that was never set reads 0 and is still written to JSON as
     * 0; unlike the String fields it can never be null.
     */
    private int projecttype;
    /**
     * Stored by reference: setStages keeps the caller's list itself, so later changes to that list
     * show through getStages(). This differs from RemarksBean.setViewer and FilesBean.setItems,
     * which copy entries into their own list.
     */
    private List<StagesBean> stages;

    public String getName() {
        return name;
    }

    /**
     * Returns this so calls chain, e.g. new
     * ProjectSaveEntivity().setName(n).setProjectid(id).setProjecttype(1) yields one object with
     * all three set; every setter in the tree works this way except FilesBean.setExpand.
     */
    public ProjectSaveEntivity setName(String name) {
        this.name = name;
        return this;
    }

    public String getProjectid() {
        return projectid;
    }

    public ProjectSaveEntivity setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public int getProjecttype() {
        return projecttype;
    }

    public ProjectSaveEntivity setProjecttype(int projecttype) {
        this.projecttype = projecttype;
        return this;
    }

    /**
     * Returns the stored list itself, possibly null; the root keeps no copy of its own.
     */
    public List<StagesBean> getStages() {
        return stages;
    }

    /**
     * Accepts null without complaint, after which getStages() returns null again.
     */
    public ProjectSaveEntivity setStages(List<StagesBean> stages) {
        this.stages = stages;
        return this;
    }

    /**
     * One stage of the project. stageid and stageorder are separate ints that both default to 0.
     * TasksBean carries a stageid of its own, and nothing in this class checks that it matches the
     * stage holding the task or sorts stages by stageorder.
     */
    public static class StagesBean implements Serializable {

        /**
         * Case details for the stage; null until setInfo is called, since nothing creates an
         * InfoBean by default.
         */
        private InfoBean info;
        private int stageid;
        private int stageorder;
        /**
         * Stage members use MembersBeanX, a class of its own with the same eight fields as
         * ClientBean.MembersBean; the two share no supertype, so copying between them means
         * setting each field.
         */
        private List<MembersBeanX> members;
        private List<TasksBean> tasks;
        /**
         * File groups, each with its own items list; the folders list below holds flat folder
         * records that have no items.
         */
        private List<FilesBean> files;
        private List<FoldersBean> folders;

        public InfoBean getInfo() {
            return info;
        }

        public StagesBean setInfo(InfoBean info) {
            this.info = info;
            return this;
        }

        public int getStageid() {
            return stageid;
        }

        public StagesBean setStageid(int stageid) {
            this.stageid = stageid;
            return this;
        }

        public int getStageorder() {
            return stageorder;
        }

        public StagesBean setStageorder(int stageorder) {
            this.stageorder = stageorder;
            return this;
        }

        public List<MembersBeanX> getMembers() {
            return members;
        }

        public StagesBean setMembers(List<MembersBeanX> members) {
            this.members = members;
            return this;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public StagesBean setTasks(List<TasksBean> tasks) {
            this.tasks = tasks;
            return this;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public StagesBean setFiles(List<FilesBean> files) {
            this.files = files;
            return this;
        }

        public List<FoldersBean> getFolders() {
            return folders;
        }

        public StagesBean setFolders(List<FoldersBean> folders) {
            this.folders = folders;
            return this;
        }

        /**
         * Case information for a stage. The dates and other details are plain Strings with no
         * parsing or format check, so whatever text the caller sets is written unchanged. The five
         * lists (clerk, client, fullcourt, litigant, remarks) each start null and are stored by
         * reference by their setters.
         */
        public static class InfoBean implements Serializable {

            /**
             * Kept as text rather than a date type, so comparing or ordering arrestdate and
             * detentiondate needs parsing by the caller.
             */
            private String arrestdate;
            private String detentiondate;
            private String custodyplace;
            private String casenumber;
            private String causeofaction;
            private String claim;
            private String court;
            /**
             * clerk and fullcourt entries share the same shape (name, phone, rectype) but are
             * separate classes, so one cannot be placed in the other's list.
             */
            private List<ClerkBean> clerk;
            private List<ClientBean> client;
            private List<FullcourtBean> fullcourt;
            private List<LitigantBean> litigant;
            private List<RemarksBean> remarks;
            private String civilrequest;

            public String getCivilrequest() {
                return civilrequest;
            }

            public InfoBean setCivilrequest(String civilrequest) {
                this.civilrequest = civilrequest;
                return this;
            }

            public String getDetentiondate() {
                return detentiondate;
            }

            public InfoBean setDetentiondate(String detentiondate) {
                this.detentiondate = detentiondate;
                return this;
            }

            public String getArrestdate() {
                return arrestdate;
            }

            public InfoBean setArrestdate(String arrestdate) {
                this.arrestdate = arrestdate;
                return this;
            }

            public String getCustodyplace() {
                return custodyplace;
            }

            public InfoBean setCustodyplace(String custodyplace) {
                this.custodyplace = custodyplace;
                return this;
            }

            public String getCasenumber() {
                return casenumber;
            }

            public InfoBean setCasenumber(String casenumber) {
                this.casenumber = casenumber;
                return this;
            }

            public String getCauseofaction() {
                return causeofaction;
            }

            public InfoBean setCauseofaction(String causeofaction) {
                this.causeofaction = causeofaction;
                return this;
            }

            public String getClaim() {
                return claim;
            }

            public InfoBean setClaim(String claim) {
                this.claim = claim;
                return this;
            }

            public String getCourt() {
                return court;
            }

            public InfoBean setCourt(String court) {
                this.court = court;
                return this;
            }

            public List<ClerkBean> getClerk() {
                return clerk;
            }

            public InfoBean setClerk(List<ClerkBean> clerk) {
                this.clerk = clerk;
                return this;
            }

            public List<ClientBean> getClient() {
                return client;
            }

            public InfoBean setClient(List<ClientBean> client) {
                this.client = client;
                return this;
            }

            public List<FullcourtBean> getFullcourt() {
                return fullcourt;
            }

            public InfoBean setFullcourt(List<FullcourtBean> fullcourt) {
                this.fullcourt = fullcourt;
                return this;
            }

            public List<LitigantBean> getLitigant() {
                return litigant;
            }

            public InfoBean setLitigant(List<LitigantBean> litigant) {
                this.litigant = litigant;
                return this;
            }

            public List<RemarksBean> getRemarks() {
                return remarks;
            }

            public InfoBean setRemarks(List<RemarksBean> remarks) {
                this.remarks = remarks;
                return this;
            }

            /**
             * A name and phone pair. rectype is annotated to be left out of fastjson output, so it
             * can be set and read on the object but a clerk written to JSON carries only name and
             * phone. In ClientBean and LitigantBean, rectype has no such annotation and is
             * written.
             */
            public static class ClerkBean implements Serializable {

                private String name;
                private String phone;

                @JSONField(serialize = false)
                private String rectype;

                public String getRectype() {
                    return rectype;
                }

                public ClerkBean setRectype(String rectype) {
                    this.rectype = rectype;
                    return this;
                }

                public String getName() {
                    return name;
                }

                public ClerkBean setName(String name) {
                    this.name = name;
                    return this;
                }

                public String getPhone() {
                    return phone;
                }

                public ClerkBean setPhone(String phone) {
                    this.phone = phone;
                    return this;
                }
            }

            /**
             * Same ten string fields as LitigantBean plus a members list. None of the ten carries
             * serialize = false, so all of them, rectype included, are written to JSON.
             */
            public static class ClientBean implements Serializable {

                private String rectype;
                /**
                 * clientid also appears on each member, on file groups and on folders; nothing in
                 * these beans links the copies, so keeping the values consistent is up to the
                 * caller.
                 */
                private String clientid;
                private String contact;
                private String mail;
                private String name;
                private String phone;
                private String recid;
                private String titleid;
                private String title;
                private String persontype;
                /**
                 * Members attached to this client; null until set, and stored by reference like
                 * the other plain list setters.
                 */
                private List<MembersBean> members;

                public String getPersontype() {
                    return persontype;
                }

                public ClientBean setPersontype(String persontype) {
                    this.persontype = persontype;
                    return this;
                }

                public String getClientid() {
                    return clientid;
                }

                public ClientBean setClientid(String clientid) {
                    this.clientid = clientid;
                    return this;
                }

                public String getContact() {
                    return contact;
                }

                /**
                 * Stores the value as given, with no trimming or format check; the same holds for
                 * setMail and setPhone.
                 */
                public ClientBean setContact(String contact) {
                    this.contact = contact;
                    return this;
                }

                public String getMail() {
                    return mail;
                }

                public ClientBean setMail(String mail) {
                    this.mail = mail;
                    return this;
                }

                public String getName() {
                    return name;
                }

                public ClientBean setName(String name) {
                    this.name = name;
                    return this;
                }

                public String getPhone() {
                    return phone;
                }

                public ClientBean setPhone(String phone) {
                    this.phone = phone;
                    return this;
                }

                public String getRecid() {
                    return recid;
                }

                public ClientBean setRecid(String recid) {
                    this.recid = recid;
                    return this;
                }

                public String getRectype() {
                    return rectype;
                }

                public ClientBean setRectype(String rectype) {
                    this.rectype = rectype;
                    return this;
                }

                public String getTitle() {
                    return title;
                }

                public ClientBean setTitle(String title) {
                    this.title = title;
                    return this;
                }

                public String getTitleid() {
                    return titleid;
                }

                public ClientBean setTitleid(String titleid) {
                    this.titleid = titleid;
                    return this;
                }

                public List<MembersBean> getMembers() {
                    return members;
                }

                public ClientBean setMembers(List<MembersBean> members) {
                    this.members = members;
                    return this;
                }

                /**
                 * Member record under a client. grouptype, innergrouptype and userid are primitive
                 * ints, so a member that never had them set reports 0, and that cannot be told
                 * apart from a real value of 0. ishost and ismanager default to false.
                 */
                public static class MembersBean implements Serializable {

                    private String recid;
                    private String clientid;
                    private int grouptype;
                    private int innergrouptype;
                    private boolean ishost;
                    private boolean ismanager;
                    private int userid;
                    private String username;

                    /**
                     * By the JavaBeans is-prefix rule, the property this getter exposes is named
                     * ishost, the field's own name; isIsmanager maps to ismanager the same way.
                     */
                    public boolean isIshost() {
                        return ishost;
                    }

                    public MembersBean setIshost(boolean ishost) {
                        this.ishost = ishost;
                        return this;
                    }

                    public boolean isIsmanager() {
                        return ismanager;
                    }

                    public MembersBean setIsmanager(boolean ismanager) {
                        this.ismanager = ismanager;
                        return this;
                    }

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

                    public int getInnergrouptype() {
                        return innergrouptype;
                    }

                    public MembersBean setInnergrouptype(int innergrouptype) {
                        this.innergrouptype = innergrouptype;
                        return this;
                    }

                    public String getRecid() {
                        return recid;
                    }

                    public MembersBean setRecid(String recid) {
                        this.recid = recid;
                        return this;
                    }

                    public int getUserid() {
                        return userid;
                    }

                    public MembersBean setUserid(int userid) {
                        this.userid = userid;
                        return this;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public MembersBean setUsername(String username) {
                        this.username = username;
                        return this;
                    }
                }
            }

            /**
             * Same shape as ClerkBean, including serialize = false on rectype, so only name and
             * phone are written to JSON.
             */
            public static class FullcourtBean implements Serializable {

                private String name;
                private String phone;
                @JSONField(serialize = false)
                private String rectype;

                public String getRectype() {
                    return rectype;
                }

                public FullcourtBean setRectype(String rectype) {
                    this.rectype = rectype;
                    return this;
                }

                public String getName() {
                    return name;
                }

                public FullcourtBean setName(String name) {
                    this.name = name;
                    return this;
                }

                public String getPhone() {
                    return phone;
                }

                public FullcourtBean setPhone(String phone) {
                    this.phone = phone;
                    return this;
                }
            }

            /**
             * Field-for-field match of ClientBean without the members list. The classes share no
             * supertype, so code that copies one into the other has to set all ten strings itself.
             */
            public static class LitigantBean implements Serializable {

                private String rectype;
                private String clientid;
                private String contact;
                private String mail;
                private String name;
                private String phone;
                private String recid;
                private String titleid;
                private String title;
                private String persontype;

                public String getPersontype() {
                    return persontype;
                }

                public LitigantBean setPersontype(String persontype) {
                    this.persontype = persontype;
                    return this;
                }

                public String getClientid() {
                    return clientid;
                }

                public LitigantBean setClientid(String clientid) {
                    this.clientid = clientid;
                    return this;
                }

                public String getContact() {
                    return contact;
                }

                public LitigantBean setContact(String contact) {
                    this.contact = contact;
                    return this;
                }

                public String getMail() {
                    return mail;
                }

                public LitigantBean setMail(String mail) {
                    this.mail = mail;
                    return this;
                }

                public String getName() {
                    return name;
                }

                public LitigantBean setName(String name) {
                    this.name = name;
                    return this;
                }

                public String getPhone() {
                    return phone;
                }

                public LitigantBean setPhone(String phone) {
                    this.phone = phone;
                    return this;
                }

                public String getRecid() {
                    return recid;
                }

                public LitigantBean setRecid(String recid) {
                    this.recid = recid;
                    return this;
                }

                public String getRectype() {
                    return rectype;
                }

                public LitigantBean setRectype(String rectype) {
                    this.rectype = rectype;
                    return this;
                }

                public String getTitle() {
                    return title;
                }

                public LitigantBean setTitle(String title) {
                    this.title = title;
                    return this;
                }

                public String getTitleid() {
                    return titleid;
                }

                public LitigantBean setTitleid(String titleid) {
                    this.titleid = titleid;
                    return this;
                }
            }

            /**
             * A remark that also serves as a row for a multi-type list adapter from
             * BaseRecyclerViewAdapterHelper: through MultiItemEntity, getItemType tells that
             * adapter which registered layout to use. itemType and the expand and content-visible
             * flags are annotated out, so only content, creatorid, creatorname, recid and viewer
             * are written to JSON.
             */
            public static class RemarksBean implements MultiItemEntity, Serializable {

                private String content;
                /**
                 * Primitive int, so a remark without a creator id reads 0. creatorname is a
                 * separate string, and the setters do not keep the two in step.
                 */
                private int creatorid;
                private String creatorname;
                private String recid;
                /**
                 * Defaults to 0, so a remark nobody called setItemType on reports item type 0.
                 * Rows needing another type must be given it before the adapter reads them.
                 */
                @JSONField(serialize = false)
                private int itemType;
                @JSONField(serialize = false)
                private boolean isContentVisable = false;

                /**
                 * The getter is named isContentVisable, so the JavaBeans property it exposes is
                 * contentVisable, while the backing field is named isContentVisable; the same
                 * split holds for isExpand and its field.
                 */
                public boolean isContentVisable() {
                    return isContentVisable;
                }

                public RemarksBean setContentVisable(boolean contentVisable) {
                    isContentVisable = contentVisable;
                    return this;
                }

                /**
                 * Reads the isExpand field declared further down; a Java field can be used
                 * anywhere in its class regardless of where it is written.
                 */
                public boolean isExpand() {
                    return isExpand;
                }

                public RemarksBean setExpand(boolean expand) {
                    isExpand = expand;
                    return this;
                }

                /**
                 * Starts false, so a new remark reports isExpand() false until setExpand(true) is
                 * called.
                 */
                @JSONField(serialize = false)
                private boolean isExpand = false;

                public String getContent() {
                    return content;
                }

                public RemarksBean setContent(String content) {
                    this.content = content;
                    return this;
                }

                public int getCreatorid() {
                    return creatorid;
                }

                public RemarksBean setCreatorid(int creatorid) {
                    this.creatorid = creatorid;
                    return this;
                }

                public String getCreatorname() {
                    return creatorname;
                }

                public RemarksBean setCreatorname(String creatorname) {
                    this.creatorname = creatorname;
                    return this;
                }

                public String getRecid() {
                    return recid;
                }

                public RemarksBean setRecid(String recid) {
                    this.recid = recid;
                    return this;
                }

                /**
                 * Returns the internal list, not a copy, so adding to or clearing the returned
                 * list changes this remark directly.
                 */
                public List<ViewerBean> getViewer() {
                    return viewer;
                }

                /**
                 * Copies the given entries into the existing list instead of replacing it, so
                 * references taken earlier from getViewer see the new contents. Passing null makes
                 * addAll throw NullPointerException after clear has already emptied the list.
                 * Passing the list from getViewer itself empties it: with two viewers, clear
                 * removes both, then addAll has nothing left to add, leaving zero.
                 */
                public RemarksBean setViewer(List<ViewerBean> viewer) {
                    this.viewer.clear();
                    this.viewer.addAll(viewer);
                    return this;
                }

                /**
                 * Created at construction, so getViewer returns an empty list rather than null for
                 * a remark whose viewers were never set; setViewer mutates this instance rather
                 * than assigning a new one.
                 */
                private List<ViewerBean> viewer = new ArrayList<>();

                /**
                 * Returns the stored itemType unchanged; no mapping from content or creator is
                 * applied.
                 */
                @Override
                public int getItemType() {
                    return itemType;
                }

                public RemarksBean setItemType(int itemType) {
                    this.itemType = itemType;
                    return this;
                }

                /**
                 * A viewer entry of a remark. headimage is annotated out of JSON output, so it
                 * exists only on the object; recid, remarkid, userid and username are written.
                 */
                public static class ViewerBean implements Serializable {

                    private String recid;
                    /**
                     * Typed as Object, so the value keeps whatever runtime type it was given; code
                     * reading getRemarkid must check that type before casting, because both a
                     * String and a number are accepted.
                     */
                    private Object remarkid;
                    private int userid;
                    private String username;
                    @JSONField(serialize = false)
                    private String headimage;

                    public String getHeadimage() {
                        return headimage;
                    }

                    public ViewerBean setHeadimage(String headimage) {
                        this.headimage = headimage;
                        return this;
                    }

                    public String getRecid() {
                        return recid;
                    }

                    public ViewerBean setRecid(String recid) {
                        this.recid = recid;
                        return this;
                    }

                    public Object getRemarkid() {
                        return remarkid;
                    }

                    public ViewerBean setRemarkid(Object remarkid) {
                        this.remarkid = remarkid;
                        return this;
                    }

                    public int getUserid() {
                        return userid;
                    }

                    public ViewerBean setUserid(int userid) {
                        this.userid = userid;
                        return this;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public ViewerBean setUsername(String username) {
                        this.username = username;
                        return this;
                    }
                }
            }
        }

        /**
         * Stage-level member with the same eight fields as ClientBean.MembersBean, declared as its
         * own class. None of its fields carries serialize = false, so all eight are written to
         * JSON, and the ints read 0 when unset.
         */
        public static class MembersBeanX implements Serializable {

            private String recid;
            private String clientid;
            private int grouptype;
            private int innergrouptype;
            private boolean ishost;
            private boolean ismanager;
            private int userid;
            private String username;

            public String getUsername() {
                return username;
            }

            public MembersBeanX setUsername(String username) {
                this.username = username;
                return this;
            }

            public boolean isIshost() {
                return ishost;
            }

            public MembersBeanX setIshost(boolean ishost) {
                this.ishost = ishost;
                return this;
            }

            public boolean isIsmanager() {
                return ismanager;
            }

            public MembersBeanX setIsmanager(boolean ismanager) {
                this.ismanager = ismanager;
                return this;
            }

            public String getRecid() {
                return recid;
            }

            public MembersBeanX setRecid(String recid) {
                this.recid = recid;
                return this;
            }

            public String getClientid() {
                return clientid;
            }

            public MembersBeanX setClientid(String clientid) {
                this.clientid = clientid;
                return this;
            }

            public int getGrouptype() {
                return grouptype;
            }

            public MembersBeanX setGrouptype(int grouptype) {
                this.grouptype = grouptype;
                return this;
            }

            public int getInnergrouptype() {
                return innergrouptype;
            }

            public MembersBeanX setInnergrouptype(int innergrouptype) {
                this.innergrouptype = innergrouptype;
                return this;
            }

            public int getUserid() {
                return userid;
            }

            public MembersBeanX setUserid(int userid) {
                this.userid = userid;
                return this;
            }
        }

        /**
         * A task inside a stage. Only begintime, recid, stageid, taskcontent, taskid, taskname and
         * ishost are written to JSON. ownfile, isclientvisible, isclick and iscompleted are
         * annotated out, so a copy rebuilt from JSON written from these beans holds them at their
         * default of false.
         */
        public static class TasksBean implements Serializable {

            /**
             * Start time is plain text; no format is enforced, and it is written exactly as set.
             */
            private String begintime;
            private String recid;
            /**
             * Holds a stage number of its own; setStageid neither reads nor updates any
             * StagesBean, so a task moved to another stage's list keeps its old number unless it
             * is reset.
             */
            private int stageid;
            private String taskcontent;
            private String taskid;
            private String taskname;
            /**
             * Unlike the four flags below it, ishost has no serialize = false, so it is the one
             * task boolean written to JSON.
             */
            private boolean ishost;
            @JSONField(serialize = false)
            private boolean ownfile;
            @JSONField(serialize = false)
            private boolean isclientvisible;
            @JSONField(serialize = false)
            private boolean isclick;

            public boolean isIshost() {
                return ishost;
            }

            public TasksBean setIshost(boolean ishost) {
                this.ishost = ishost;
                return this;
            }

            public boolean isOwnfile() {
                return ownfile;
            }

            public TasksBean setOwnfile(boolean ownfile) {
                this.ownfile = ownfile;
                return this;
            }

            public boolean isIsclientvisible() {
                return isclientvisible;
            }

            public TasksBean setIsclientvisible(boolean isclientvisible) {
                this.isclientvisible = isclientvisible;
                return this;
            }

            public boolean isIsclick() {
                return isclick;
            }

            public TasksBean setIsclick(boolean isclick) {
                this.isclick = isclick;
                return this;
            }

            /**
             * Starts false, which is also the boolean default, so a task reports not completed
             * until setIscompleted(true) is called.
             */
            @JSONField(serialize = false)
            private boolean iscompleted = false;

            public boolean isIscompleted() {
                return iscompleted;
            }

            public TasksBean setIscompleted(boolean iscompleted) {
                this.iscompleted = iscompleted;
                return this;
            }

            public String getBegintime() {
                return begintime;
            }

            public TasksBean setBegintime(String begintime) {
                this.begintime = begintime;
                return this;
            }

            public String getRecid() {
                return recid;
            }

            public TasksBean setRecid(String recid) {
                this.recid = recid;
                return this;
            }

            public int getStageid() {
                return stageid;
            }

            public TasksBean setStageid(int stageid) {
                this.stageid = stageid;
                return this;
            }

            public String getTaskcontent() {
                return taskcontent;
            }

            public TasksBean setTaskcontent(String taskcontent) {
                this.taskcontent = taskcontent;
                return this;
            }

            public String getTaskid() {
                return taskid;
            }

            public TasksBean setTaskid(String taskid) {
                this.taskid = taskid;
                return this;
            }

            public String getTaskname() {
                return taskname;
            }

            public TasksBean setTaskname(String taskname) {
                this.taskname = taskname;
                return this;
            }
        }

        /**
         * A file group inside a stage: folder identity and type numbers plus an items list of the
         * files in it. lawyerfolder, isExpand and isuserdefinefolder are annotated out of JSON,
         * whereas isclientfolder is written; FoldersBean also has a lawyerfolder, and there it is
         * written.
         */
        public static class FilesBean implements Serializable {

            private String clientid;
            /**
             * Both type numbers are written to JSON for the group and default to 0. They are not
             * pushed down to the items, which hold their own unwritten copies.
             */
            private int foldertype;
            private int innerfoldertype;
            private String folderid;
            private String foldername;
            @JSONField(serialize = false)
            private boolean lawyerfolder;

            @JSONField(serialize = false)
            private boolean isExpand = false;
            /**
             * Defaults to true, unlike every other boolean in these beans, and has no serialize =
             * false, so a new group is written with isclientfolder true unless
             * setIsclientfolder(false) is called first.
             */
            private boolean isclientfolder = true;

            /**
             * Reads isuserdefinefolder, declared just below; it defaults to false and is not
             * written to JSON.
             */
            public boolean isIsuserdefinefolder() {
                return isuserdefinefolder;
            }

            public FilesBean setIsuserdefinefolder(boolean isuserdefinefolder) {
                this.isuserdefinefolder = isuserdefinefolder;
                return this;
            }

            @JSONField(serialize = false)
            private boolean isuserdefinefolder;

            /**
             * Starts false; since the flag is annotated out, a group's expanded state is not
             * carried through JSON.
             */
            public boolean isExpand() {
                return isExpand;
            }

            /**
             * Returns void, so unlike the other setters it cannot be followed by another call in a
             * chain.
             */
            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            public boolean isIsclientfolder() {
                return isclientfolder;
            }

            public FilesBean setIsclientfolder(boolean isclientfolder) {
                this.isclientfolder = isclientfolder;
                return this;
            }

            public boolean isLawyerfolder() {
                return lawyerfolder;
            }

            public FilesBean setLawyerfolder(boolean lawyerfolder) {
                this.lawyerfolder = lawyerfolder;
                return this;
            }

            public String getClientid() {
                return clientid;
            }

            public FilesBean setClientid(String clientid) {
                this.clientid = clientid;
                return this;
            }

            public int getFoldertype() {
                return foldertype;
            }

            public FilesBean setFoldertype(int foldertype) {
                this.foldertype = foldertype;
                return this;
            }

            public int getInnerfoldertype() {
                return innerfoldertype;
            }

            public FilesBean setInnerfoldertype(int innerfoldertype) {
                this.innerfoldertype = innerfoldertype;
                return this;
            }

            public String getFolderid() {
                return folderid;
            }

            public FilesBean setFolderid(String folderid) {
                this.folderid = folderid;
                return this;
            }

            public String getFoldername() {
                return foldername;
            }

            public FilesBean setFoldername(String foldername) {
                this.foldername = foldername;
                return this;
            }

            /**
             * Returns the internal list, never replaced after construction; edits to the returned
             * list act on this group directly.
             */
            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * Same copy-in behaviour as RemarksBean.setViewer: clear then addAll keeps the list
             * instance, null throws after the list is already emptied, and passing getItems()
             * itself leaves the group with no items. Example: a group holding 3 items given a new
             * list of 2 ends with exactly those 2.
             */
            public FilesBean setItems(List<ItemsBean> items) {
                this.items.clear();
                this.items.addAll(items);
                return this;
            }

            /**
             * Initialised here so a group built without setItems iterates as empty instead of
             * failing on null.
             */
            private List<ItemsBean> items = new ArrayList<>();

            /**
             * A file entry inside a group. Written to JSON: filename, foldername, folderid,
             * filetype, extension, newfilename, uploadfileid and fileid. The rest (foldertype,
             * innerfoldertype, sourcefilename, the visible, viewed and check flags, uploadtime,
             * uploader, clientId and filePath) is annotated out and exists only on the object.
             */
            public static class ItemsBean implements Serializable {

                private String filename;
                private String foldername;
                private String folderid;
                private int filetype;
                private String extension;
                private String newfilename;
                /**
                 * Item-level copies of the type numbers; unlike FilesBean.foldertype they are not
                 * written, and setting them here does not change the owning group.
                 */
                @JSONField(serialize = false)
                private int foldertype;
                @JSONField(serialize = false)
                private int innerfoldertype;

                public String getUploadfileid() {
                    return uploadfileid;
                }

                public ItemsBean setUploadfileid(String uploadfileid) {
                    this.uploadfileid = uploadfileid;
                    return this;
                }

                /**
                 * Written to JSON alongside fileid; the two are separate strings, and nothing here
                 * derives one from the other.
                 */
                private String uploadfileid;

                public int getFoldertype() {
                    return foldertype;
                }

                public ItemsBean setFoldertype(int foldertype) {
                    this.foldertype = foldertype;
                    return this;
                }

                public int getInnerfoldertype() {
                    return innerfoldertype;
                }

                public ItemsBean setInnerfoldertype(int innerfoldertype) {
                    this.innerfoldertype = innerfoldertype;
                    return this;
                }

                public String getFolderid() {
                    return folderid;
                }

                public ItemsBean setFolderid(String folderid) {
                    this.folderid = folderid;
                    return this;
                }

                /**
                 * sourcefilename, filename and newfilename are three independent strings; no
                 * setter fills one from another, so each must be set by the caller.
                 */
                public String getSourcefilename() {
                    return sourcefilename;
                }

                public ItemsBean setSourcefilename(String sourcefilename) {
                    this.sourcefilename = sourcefilename;
                    return this;
                }

                @JSONField(serialize = false)
                private String sourcefilename;

                public boolean isVisable() {
                    return isVisable;
                }

                public ItemsBean setVisable(boolean visable) {
                    isVisable = visable;
                    return this;
                }

                /**
                 * Starts false and is kept off the JSON, like isviewed and ischeck below.
                 */
                @JSONField(serialize = false)
                private boolean isVisable = false;


                public boolean isIsviewed() {
                    return isviewed;
                }

                public ItemsBean setIsviewed(boolean isviewed) {
                    this.isviewed = isviewed;
                    return this;
                }

                @JSONField(serialize = false)
                private boolean isviewed;


                public String getUploadtime() {
                    return uploadtime;
                }

                public ItemsBean setUploadtime(String uploadtime) {
                    this.uploadtime = uploadtime;
                    return this;
                }

                public String getUploader() {
                    return uploader;
                }

                public ItemsBean setUploader(String uploader) {
                    this.uploader = uploader;
                    return this;
                }

                public String getFileid() {
                    return fileid;
                }

                public ItemsBean setFileid(String fileid) {
                    this.fileid = fileid;
                    return this;
                }

                @JSONField(serialize = false)
                private String uploadtime;
                @JSONField(serialize = false)
                private String uploader;
                private String fileid;

                public String getClientId() {
                    return clientId;
                }

                public ItemsBean setClientId(String clientId) {
                    this.clientId = clientId;
                    return this;
                }

                /**
                 * Spelled clientId with a capital I, unlike clientid on FilesBean and the other
                 * beans, so its accessors are getClientId and setClientId. It is also annotated
                 * out, whereas FilesBean.clientid is written.
                 */
                @JSONField(serialize = false)
                private String clientId;

                public String getFilePath() {
                    return filePath;
                }

                public ItemsBean setFilePath(String filePath) {
                    this.filePath = filePath;
                    return this;
                }

                /**
                 * Excluded from JSON like clientId; setting it has no effect on filename or
                 * newfilename.
                 */
                @JSONField(serialize = false)
                private String filePath;


                public String getFilename() {
                    return filename;
                }

                public ItemsBean setFilename(String filename) {
                    this.filename = filename;
                    return this;
                }

                public String getFoldername() {
                    return foldername;
                }

                public ItemsBean setFoldername(String foldername) {
                    this.foldername = foldername;
                    return this;
                }

                public int getFiletype() {
                    return filetype;
                }

                public ItemsBean setFiletype(int filetype) {
                    this.filetype = filetype;
                    return this;
                }

                public String getExtension() {
                    return extension;
                }

                public ItemsBean setExtension(String extension) {
                    this.extension = extension;
                    return this;
                }

                public String getNewfilename() {
                    return newfilename;
                }

                public ItemsBean setNewfilename(String newfilename) {
                    this.newfilename = newfilename;
                    return this;
                }

                /**
                 * Starts false; since it is kept off the JSON, a check made on one object does not
                 * survive writing it to JSON and rebuilding it.
                 */
                @JSONField(serialize = false)
                private boolean ischeck = false;

                public boolean isIscheck() {
                    return ischeck;
                }

                public ItemsBean setIscheck(boolean ischeck) {
                    this.ischeck = ischeck;
                    return this;
                }
            }
        }

        /**
         * Flat folder record for a stage with no item list. None of its five fields carries
         * serialize = false, so all are written, lawyerfolder included, unlike FilesBean, where
         * lawyerfolder is annotated out. There is no innerfoldertype here.
         */
        public static class FoldersBean implements Serializable {

            private String clientid;
            private String folderid;
            private String foldername;
            /**
             * Primitive int, so a folder whose type was never set reports 0 and is written as 0.
             */
            private int foldertype;
            private boolean lawyerfolder;

            public boolean isLawyerfolder() {
                return lawyerfolder;
            }

            public FoldersBean setLawyerfolder(boolean lawyerfolder) {
                this.lawyerfolder = lawyerfolder;
                return this;
            }

            public String getClientid() {
                return clientid;
            }

            public FoldersBean setClientid(String clientid) {
                this.clientid = clientid;
                return this;
            }

            public String getFolderid() {
                return folderid;
            }

            public FoldersBean setFolderid(String folderid) {
                this.folderid = folderid;
                return this;
            }

            public String getFoldername() {
                return foldername;
            }

            public FoldersBean setFoldername(String foldername) {
                this.foldername = foldername;
                return this;
            }

            public int getFoldertype() {
                return foldertype;
            }

            public FoldersBean setFoldertype(int foldertype) {
                this.foldertype = foldertype;
                return this;
            }
        }
    }
}
