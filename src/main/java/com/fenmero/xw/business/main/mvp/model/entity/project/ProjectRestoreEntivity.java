/*
 * Holds a nested tree of plain data objects: a root wrapper holds one DataBean, which carries
 * project-level flags, a name, a type number, a list of stage headers and a list of per-stage
 * detail records. Each stage record holds case information, folders of file items, tasks, members
 * and two lists of chat groups. No method computes anything; each one returns a field or assigns
 * it, so readers see exactly what the filler of the tree stored, and unset fields keep Java
 * defaults (false, 0 or null). Every class implements Serializable, so a whole tree can be written
 * and read back as one object graph. Some setters return the receiving object for chaining and
 * others return void, so chains only continue through the former.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree, holding only the data reference. A new instance has data set to null until
 * setData is called, so callers must check getData() for null before reading any nested value. It
 * has no serialVersionUID, so the runtime computes one from the class shape, and adding or
 * removing fields changes it for any stored serialized copy.
 */
public class ProjectRestoreEntivity implements Serializable {

    private DataBean data;

    /**
     * Returns the stored reference itself, not a copy, so any change made through the returned
     * DataBean changes the state this wrapper holds.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Project-level record. It holds eight boolean flags, a name, an int type, the stage header
     * list and the per-stage detail list. Every flag starts false and every reference starts null.
     * Nothing in the class keeps the flags consistent with each other or with the same-named flags
     * on each StagedatasBean; each one is stored exactly as set.
     */
    public static class DataBean implements Serializable {

        /**
         * These seven flags, plus ishost declared further down, each have their own accessors. The
         * getters are named isIs..., because the field name already starts with "is" and the
         * getter adds a second prefix; anything that derives property names from accessor names
         * sees names such as "iscomplete".
         */
        private boolean iscomplete;
        private boolean ismanager;
        private boolean isclientmanager;
        private boolean isclientlawyermanager;
        private boolean isclientlawyerhost;
        private boolean islawyermanager;
        private boolean islawyerhost;

        public boolean isIscomplete() {
            return iscomplete;
        }

        /**
         * Returns this so calls chain, for example new
         * DataBean().setIscomplete(true).setIsmanager(true).setIslawyermanager(false), which sets
         * three flags in one expression. Each flag setter down to setIslawyermanager follows this
         * pattern.
         */
        public DataBean setIscomplete(boolean iscomplete) {
            this.iscomplete = iscomplete;
            return this;
        }

        public boolean isIsmanager() {
            return ismanager;
        }

        public DataBean setIsmanager(boolean ismanager) {
            this.ismanager = ismanager;
            return this;
        }

        public boolean isIsclientmanager() {
            return isclientmanager;
        }

        public DataBean setIsclientmanager(boolean isclientmanager) {
            this.isclientmanager = isclientmanager;
            return this;
        }

        public boolean isIsclientlawyermanager() {
            return isclientlawyermanager;
        }

        public DataBean setIsclientlawyermanager(boolean isclientlawyermanager) {
            this.isclientlawyermanager = isclientlawyermanager;
            return this;
        }

        public boolean isIsclientlawyerhost() {
            return isclientlawyerhost;
        }

        public DataBean setIsclientlawyerhost(boolean isclientlawyerhost) {
            this.isclientlawyerhost = isclientlawyerhost;
            return this;
        }

        public boolean isIslawyermanager() {
            return islawyermanager;
        }

        public DataBean setIslawyermanager(boolean islawyermanager) {
            this.islawyermanager = islawyermanager;
            return this;
        }

        public boolean isIslawyerhost() {
            return islawyerhost;
        }

        /**
         * This setter returns void, unlike its neighbours, so it must be the last call in a chain:
         * d.setIslawyermanager(true).setIslawyerhost(true) compiles, but nothing can follow it.
         */
        public void setIslawyerhost(boolean islawyerhost) {
            this.islawyerhost = islawyerhost;
        }

        /**
         * Reads ishost, which is declared below the accessors. Java lets methods use a field
         * declared later in the class body, so the declaration's position has no effect on
         * behaviour.
         */
        public boolean isIshost() {
            return ishost;
        }

        public DataBean setIshost(boolean ishost) {
            this.ishost = ishost;
            return this;
        }

        /**
         * A second reader of the same ismanager field that isIsmanager reads, so both always
         * return the same value. For example, after setIsmanager(true) both isManager() and
         * isIsmanager() return true.
         */
        public boolean isManager() {
            return ismanager;
        }

        /**
         * Writes the same ismanager field as setIsmanager, so the last call wins:
         * d.setIsmanager(true).setIsManager(false) leaves both isIsmanager() and isManager()
         * returning false. Any change to one writer must keep this shared field in mind.
         */
        public DataBean setIsManager(boolean ismanager) {
            this.ismanager = ismanager;
            return this;
        }

        private boolean ishost;
        private String name;
        /**
         * A plain int, so an unset value and an explicit 0 cannot be told apart. Nothing here
         * checks it against a range or maps it to a meaning.
         */
        private int projecttype;
        /**
         * The two lists are held independently and both start null. No method here pairs a
         * StagesBean with a StagedatasBean, for example by id or by position, so any such
         * matching, and keeping the two lists the same length, is up to the code that fills and
         * reads them.
         */
        private List<StagesBean> stages;
        private List<StagedatasBean> stagedatas;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getProjecttype() {
            return projecttype;
        }

        public void setProjecttype(int projecttype) {
            this.projecttype = projecttype;
        }

        /**
         * Returns the live list or null, not a copy, so adding to or removing from the result
         * changes this bean's state directly.
         */
        public List<StagesBean> getStages() {
            return stages;
        }

        public void setStages(List<StagesBean> stages) {
            this.stages = stages;
        }

        public List<StagedatasBean> getStagedatas() {
            return stagedatas;
        }

        public void setStagedatas(List<StagedatasBean> stagedatas) {
            this.stagedatas = stagedatas;
        }

        /**
         * One stage header: an int id, a name, an int order value and a user-define flag. The list
         * order is whatever the caller assigned, and nothing sorts entries by recorder or checks
         * that ids are unique.
         */
        public static class StagesBean implements Serializable {
            /**
             * isuserdefine : true
             * recid : 1
             * recname : 阶段一
             * recorder : 1
             */

            private boolean isuserdefine;
            private int recid;
            private String recname;
            private int recorder;

            public boolean isIsuserdefine() {
                return isuserdefine;
            }

            /**
             * The only setter in this class that returns this. setRecid, setRecname and
             * setRecorder return void, so a chain such as s.setIsuserdefine(true).setRecid(1)
             * works, but one starting with setRecid cannot continue.
             */
            public StagesBean setIsuserdefine(boolean isuserdefine) {
                this.isuserdefine = isuserdefine;
                return this;
            }

            public int getRecid() {
                return recid;
            }

            public void setRecid(int recid) {
                this.recid = recid;
            }

            public String getRecname() {
                return recname;
            }

            public void setRecname(String recname) {
                this.recname = recname;
            }

            public int getRecorder() {
                return recorder;
            }

            public void setRecorder(int recorder) {
                this.recorder = recorder;
            }
        }

        /**
         * The full record for one stage. It holds two int ids, case information, an untyped
         * folders value, a list of file folders, tasks, members, client and lawyer chat groups,
         * and twelve boolean flags. Every list starts null, so loops over them must guard against
         * null. The flags live apart from the DataBean flags of the same names, and nothing copies
         * values between the two levels.
         */
        public static class StagedatasBean implements Serializable {

            /**
             * Both ints default to 0. Nothing here ties stageid to StagesBean.recid or stageorder
             * to StagesBean.recorder; any link between them is kept by callers.
             */
            private int stageid;
            private int stageorder;
            private InfoBean info;
            /**
             * Declared as Object, so it accepts any value. Callers must test its runtime type
             * before casting. When the tree is serialized, whatever it holds must itself be
             * Serializable, or writing the graph throws NotSerializableException.
             */
            private Object folders;
            private List<TasksBean> tasks;
            private List<MembersBeanX> members;
            private List<ClientchatgroupsBean> clientchatgroups;
            private List<LawyerchatgroupsBean> lawyerchatgroups;
            private List<FilesBean> files;

            /**
             * Twelve independent flags, all false by default. No method derives one flag from
             * another, so a maintainer adding logic that assumes, for example, host implies member
             * must enforce it where the flags are set.
             */
            private boolean isuserdefine;
            private boolean ismember;
            private boolean ishost;
            private boolean ismanager;
            private boolean iscomplete;
            private boolean islawyermember;
            private boolean isclientmember;
            private boolean isclientmanager;
            private boolean isclientlawyerhost;
            private boolean isclientlawyermanager;
            private boolean islawyerhost;
            private boolean islawyermanager;

            public boolean isIscomplete() {
                return iscomplete;
            }

            /**
             * setIscomplete, setIslawyermember and setIsclientmember return void, while the other
             * flag setters in this class return this. Chains therefore have to end on one of these
             * three.
             */
            public void setIscomplete(boolean iscomplete) {
                this.iscomplete = iscomplete;
            }

            public boolean isIslawyermember() {
                return islawyermember;
            }

            public void setIslawyermember(boolean islawyermember) {
                this.islawyermember = islawyermember;
            }

            public boolean isIsclientmember() {
                return isclientmember;
            }

            public void setIsclientmember(boolean isclientmember) {
                this.isclientmember = isclientmember;
            }

            public boolean isIsclientmanager() {
                return isclientmanager;
            }

            /**
             * Chains with the other returning setters, for example
             * sd.setIsclientmanager(true).setIshost(false).setIsmember(true), which sets three
             * flags and yields the same StagedatasBean.
             */
            public StagedatasBean setIsclientmanager(boolean isclientmanager) {
                this.isclientmanager = isclientmanager;
                return this;
            }

            public boolean isIsclientlawyermanager() {
                return isclientlawyermanager;
            }

            public StagedatasBean setIsclientlawyermanager(boolean isclientlawyermanager) {
                this.isclientlawyermanager = isclientlawyermanager;
                return this;
            }

            public boolean isIsclientlawyerhost() {
                return isclientlawyerhost;
            }

            public StagedatasBean setIsclientlawyerhost(boolean isclientlawyerhost) {
                this.isclientlawyerhost = isclientlawyerhost;
                return this;
            }

            public boolean isIslawyermanager() {
                return islawyermanager;
            }

            public StagedatasBean setIslawyermanager(boolean islawyermanager) {
                this.islawyermanager = islawyermanager;
                return this;
            }

            public boolean isIslawyerhost() {
                return islawyerhost;
            }

            public StagedatasBean setIslawyerhost(boolean islawyerhost) {
                this.islawyerhost = islawyerhost;
                return this;
            }

            public boolean isIsuserdefine() {
                return isuserdefine;
            }

            public StagedatasBean setIsuserdefine(boolean isuserdefine) {
                this.isuserdefine = isuserdefine;
                return this;
            }

            public boolean isIsmember() {
                return ismember;
            }

            public StagedatasBean setIsmember(boolean ismember) {
                this.ismember = ismember;
                return this;
            }

            public boolean isIshost() {
                return ishost;
            }

            public StagedatasBean setIshost(boolean ishost) {
                this.ishost = ishost;
                return this;
            }

            public boolean isIsmanager() {
                return ismanager;
            }

            public StagedatasBean setIsmanager(boolean ismanager) {
                this.ismanager = ismanager;
                return this;
            }



            public int getStageid() {
                return stageid;
            }

            public void setStageid(int stageid) {
                this.stageid = stageid;
            }

            public int getStageorder() {
                return stageorder;
            }

            public void setStageorder(int stageorder) {
                this.stageorder = stageorder;
            }

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            /**
             * Returns the stored Object unchanged. With no type information at compile time, a
             * wrong cast by the caller fails at run time with ClassCastException, not at compile
             * time.
             */
            public Object getFolders() {
                return folders;
            }

            public void setFolders(Object folders) {
                this.folders = folders;
            }

            /**
             * Returns the live list or null. Each FilesBean in it is a folder that carries its own
             * item list.
             */
            public List<FilesBean> getFiles() {
                return files;
            }

            public void setFiles(List<FilesBean> files) {
                this.files = files;
            }

            public List<TasksBean> getTasks() {
                return tasks;
            }

            public void setTasks(List<TasksBean> tasks) {
                this.tasks = tasks;
            }

            public List<MembersBeanX> getMembers() {
                return members;
            }

            public void setMembers(List<MembersBeanX> members) {
                this.members = members;
            }

            public List<ClientchatgroupsBean> getClientchatgroups() {
                return clientchatgroups;
            }

            public void setClientchatgroups(List<ClientchatgroupsBean> clientchatgroups) {
                this.clientchatgroups = clientchatgroups;
            }

            public List<LawyerchatgroupsBean> getLawyerchatgroups() {
                return lawyerchatgroups;
            }

            public void setLawyerchatgroups(List<LawyerchatgroupsBean> lawyerchatgroups) {
                this.lawyerchatgroups = lawyerchatgroups;
            }

            /**
             * Case details for one stage. It holds nine String fields and five lists of people or
             * notes. Every value is stored exactly as set: strings are neither trimmed nor checked
             * and may be null or empty, and lists stay null until assigned.
             */
            public static class InfoBean implements Serializable {
                /**
                 * clerk : []
                 * remarks : []
                 * fullcourt : []
                 * litigant : []
                 * client : [{"recid":"f210896a-37d6-4b85-7b28-21bde139aa08","clientid":"f210896a-37d6-4b85-7b28-21bde139aa08","titleid":"cbf23d6c-29a4-36c6-04fc-c68fbddef834","title":"被告1","name":"有权更改项目名称被告","contact":null,"phone":null,"mail":null,"rectype":4,"persontype":0,"members":[]}]
                 * causeofaction :
                 * court :
                 * casenumber :
                 * claim :
                 * crimename :
                 * civilrequest :
                 * detentiondate :
                 * arrestdate :
                 * custodyplace :
                 */

                private String causeofaction;
                private String court;
                private String casenumber;
                private String claim;
                private String crimename;
                private String civilrequest;
                /**
                 * Dates are held as plain text, with no parsing or validation here. Any ordering
                 * of them is a text ordering unless the caller parses them first, and the format
                 * is whatever the filler stored.
                 */
                private String detentiondate;
                private String arrestdate;
                private String custodyplace;
                /**
                 * Five lists, each with its own element type. Clients get typed members, while
                 * litigants hold members as Object, so client and litigant entries cannot be moved
                 * between these lists without converting them.
                 */
                private List<RemarksBean> remarks;
                private List<ClientBean> client;
                private List<LitigantBean> litigant;
                private List<FullcourtBean> fullcourt;
                private List<ClerkBean> clerk;

                public String getCauseofaction() {
                    return causeofaction;
                }

                public void setCauseofaction(String causeofaction) {
                    this.causeofaction = causeofaction;
                }

                public String getCourt() {
                    return court;
                }

                public void setCourt(String court) {
                    this.court = court;
                }

                public String getCasenumber() {
                    return casenumber;
                }

                public void setCasenumber(String casenumber) {
                    this.casenumber = casenumber;
                }

                public String getClaim() {
                    return claim;
                }

                public void setClaim(String claim) {
                    this.claim = claim;
                }

                public String getCrimename() {
                    return crimename;
                }

                public void setCrimename(String crimename) {
                    this.crimename = crimename;
                }

                public String getCivilrequest() {
                    return civilrequest;
                }

                public void setCivilrequest(String civilrequest) {
                    this.civilrequest = civilrequest;
                }

                public String getDetentiondate() {
                    return detentiondate;
                }

                public void setDetentiondate(String detentiondate) {
                    this.detentiondate = detentiondate;
                }

                public String getArrestdate() {
                    return arrestdate;
                }

                public void setArrestdate(String arrestdate) {
                    this.arrestdate = arrestdate;
                }

                public String getCustodyplace() {
                    return custodyplace;
                }

                public void setCustodyplace(String custodyplace) {
                    this.custodyplace = custodyplace;
                }

                /**
                 * Returns the live list or null. This applies to every list getter in InfoBean;
                 * none of them makes a defensive copy.
                 */
                public List<ClientBean> getClient() {
                    return client;
                }

                public void setClient(List<ClientBean> client) {
                    this.client = client;
                }

                public List<LitigantBean> getLitigant() {
                    return litigant;
                }

                public void setLitigant(List<LitigantBean> litigant) {
                    this.litigant = litigant;
                }

                public List<FullcourtBean> getFullcourt() {
                    return fullcourt;
                }

                public void setFullcourt(List<FullcourtBean> fullcourt) {
                    this.fullcourt = fullcourt;
                }

                public List<ClerkBean> getClerk() {
                    return clerk;
                }

                public void setClerk(List<ClerkBean> clerk) {
                    this.clerk = clerk;
                }

                public List<RemarksBean> getRemarks() {
                    return remarks;
                }

                public void setRemarks(List<RemarksBean> remarks) {
                    this.remarks = remarks;
                }

                /**
                 * One note on the case. It holds a String id, text content, the creator's int id
                 * and name, and a list of viewers. The creator id is an int while the note id is a
                 * String, so the two id kinds cannot be compared or swapped directly.
                 */
                public static class RemarksBean implements Serializable {

                    private String recid;
                    private String content;
                    private int creatorid;
                    private String creatorname;
                    private List<ViewerBean> viewer;

                    public String getRecid() {
                        return recid;
                    }

                    public void setRecid(String recid) {
                        this.recid = recid;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    /**
                     * Defaults to 0 when unset, so a missing creator and a creator with id 0 look
                     * the same to callers.
                     */
                    public int getCreatorid() {
                        return creatorid;
                    }

                    public void setCreatorid(int creatorid) {
                        this.creatorid = creatorid;
                    }

                    public String getCreatorname() {
                        return creatorname;
                    }

                    public void setCreatorname(String creatorname) {
                        this.creatorname = creatorname;
                    }

                    public List<ViewerBean> getViewer() {
                        return viewer;
                    }

                    public void setViewer(List<ViewerBean> viewer) {
                        this.viewer = viewer;
                    }

                    /**
                     * One viewer of a note: a String record id, an image string, a user name, an
                     * int user id and an untyped remarkid. Nothing links remarkid back to the
                     * enclosing note's recid; it is stored as set.
                     */
                    public static class ViewerBean implements Serializable {
                        private String recid;
                        private String headimage;
                        private String username;
                        private int userid;
                        private Object remarkid;

                        public String getHeadimage() {
                            return headimage;
                        }

                        public void setHeadimage(String headimage) {
                            this.headimage = headimage;
                        }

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

                        public String getUsername() {
                            return username;
                        }

                        public void setUsername(String username) {
                            this.username = username;
                        }

                        /**
                         * Declared as Object, so callers must check its runtime type before use,
                         * and it must hold a Serializable value for the tree to serialize.
                         */
                        public Object getRemarkid() {
                            return remarkid;
                        }

                        public void setRemarkid(Object remarkid) {
                            this.remarkid = remarkid;
                        }
                    }
                }

                /**
                 * One client entry. It holds String ids, a title, a name, optional contact
                 * strings, two int type codes and a typed list of members. The type codes are
                 * stored as plain ints, with no range check or mapping here, so both read 0 when
                 * unset.
                 */
                public static class ClientBean implements Serializable {
                    /**
                     * recid : f210896a-37d6-4b85-7b28-21bde139aa08
                     * clientid : f210896a-37d6-4b85-7b28-21bde139aa08
                     * titleid : cbf23d6c-29a4-36c6-04fc-c68fbddef834
                     * title : 被告1
                     * name : 有权更改项目名称被告
                     * contact : null
                     * phone : null
                     * mail : null
                     * rectype : 4
                     * persontype : 0
                     * members : []
                     */

                    private String recid;
                    private String clientid;
                    private String titleid;
                    private String title;
                    private String name;
                    private String contact;
                    private String phone;
                    private String mail;
                    private int rectype;
                    private int persontype;
                    /**
                     * Typed as List<MembersBean>, unlike LitigantBean, where the same-named field
                     * is Object. Code that copies one kind of entry into the other cannot assign
                     * this field across without converting it.
                     */
                    private List<MembersBean> members;

                    public String getRecid() {
                        return recid;
                    }

                    public void setRecid(String recid) {
                        this.recid = recid;
                    }

                    public String getClientid() {
                        return clientid;
                    }

                    public void setClientid(String clientid) {
                        this.clientid = clientid;
                    }

                    public String getTitleid() {
                        return titleid;
                    }

                    public void setTitleid(String titleid) {
                        this.titleid = titleid;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getContact() {
                        return contact;
                    }

                    public void setContact(String contact) {
                        this.contact = contact;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public String getMail() {
                        return mail;
                    }

                    public void setMail(String mail) {
                        this.mail = mail;
                    }

                    public int getRectype() {
                        return rectype;
                    }

                    public void setRectype(int rectype) {
                        this.rectype = rectype;
                    }

                    public int getPersontype() {
                        return persontype;
                    }

                    public void setPersontype(int persontype) {
                        this.persontype = persontype;
                    }

                    /**
                     * Returns the live member list or null. Changes made through it change this
                     * client entry.
                     */
                    public List<MembersBean> getMembers() {
                        return members;
                    }

                    public void setMembers(List<MembersBean> members) {
                        this.members = members;
                    }

                    /**
                     * One member of a client. It holds String ids, a user name and image, an int
                     * user id, a group id, manager and host flags, and two int group type codes.
                     * Its clientid is a String, while MembersBeanX keeps clientid as Object. The
                     * two classes share no supertype, and nothing here converts between them.
                     */
                    public static class MembersBean implements Serializable {
                        private String headimage;
                        private String recid;
                        private String clientid;
                        private String username;
                        private int userid;
                        private String groupid;
                        private boolean ismanager;
                        private int grouptype;
                        private int innergrouptype;
                        private boolean ishost;

                        public String getHeadimage() {
                            return headimage;
                        }

                        public void setHeadimage(String headimage) {
                            this.headimage = headimage;
                        }

                        public String getRecid() {
                            return recid;
                        }

                        public void setRecid(String recid) {
                            this.recid = recid;
                        }

                        public String getClientid() {
                            return clientid;
                        }

                        public void setClientid(String clientid) {
                            this.clientid = clientid;
                        }

                        public int getUserid() {
                            return userid;
                        }

                        public void setUserid(int userid) {
                            this.userid = userid;
                        }

                        public String getUsername() {
                            return username;
                        }

                        public void setUsername(String username) {
                            this.username = username;
                        }

                        public String getGroupid() {
                            return groupid;
                        }

                        public void setGroupid(String groupid) {
                            this.groupid = groupid;
                        }

                        public boolean isIsmanager() {
                            return ismanager;
                        }

                        public void setIsmanager(boolean ismanager) {
                            this.ismanager = ismanager;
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

                        public boolean isIshost() {
                            return ishost;
                        }

                        public void setIshost(boolean ishost) {
                            this.ishost = ishost;
                        }
                    }
                }

                /**
                 * Has the same field names as ClientBean except that members is Object rather than
                 * a typed list. The two classes have no common supertype, so a method written for
                 * ClientBean cannot accept a LitigantBean and vice versa.
                 */
                public static class LitigantBean implements Serializable {
                    /**
                     * recid : f210896a-37d6-4b85-7b28-21bde139aa08
                     * clientid : f210896a-37d6-4b85-7b28-21bde139aa08
                     * titleid : cbf23d6c-29a4-36c6-04fc-c68fbddef834
                     * title : 被告1
                     * name : 有权更改项目名称被告
                     * contact : null
                     * phone : null
                     * mail : null
                     * rectype : 4
                     * persontype : 0
                     * members : []
                     */

                    private String recid;
                    private String clientid;
                    private String titleid;
                    private String title;
                    private String name;
                    private String contact;
                    private String phone;
                    private String mail;
                    private int rectype;
                    private int persontype;
                    /**
                     * Untyped, so a caller reading it must check the runtime type before casting.
                     * For serialization the held value must itself be Serializable.
                     */
                    private Object members;

                    public String getRecid() {
                        return recid;
                    }

                    public void setRecid(String recid) {
                        this.recid = recid;
                    }

                    public String getClientid() {
                        return clientid;
                    }

                    public void setClientid(String clientid) {
                        this.clientid = clientid;
                    }

                    public String getTitleid() {
                        return titleid;
                    }

                    public void setTitleid(String titleid) {
                        this.titleid = titleid;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getContact() {
                        return contact;
                    }

                    public void setContact(String contact) {
                        this.contact = contact;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public String getMail() {
                        return mail;
                    }

                    public void setMail(String mail) {
                        this.mail = mail;
                    }

                    public int getRectype() {
                        return rectype;
                    }

                    public void setRectype(int rectype) {
                        this.rectype = rectype;
                    }

                    public int getPersontype() {
                        return persontype;
                    }

                    public void setPersontype(int persontype) {
                        this.persontype = persontype;
                    }

                    public Object getMembers() {
                        return members;
                    }

                    public void setMembers(Object members) {
                        this.members = members;
                    }
                }

                /**
                 * Has the same three fields as ClerkBean, but the two are separate classes with no
                 * shared type, so values move between them only by copying each field.
                 */
                public static class FullcourtBean implements Serializable {

                    private String name;
                    private String phone;
                    private int rectype;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    /**
                     * A plain int stored as given and 0 when unset; nothing here gives it a range
                     * or a meaning.
                     */
                    public int getRectype() {
                        return rectype;
                    }

                    public void setRectype(int rectype) {
                        this.rectype = rectype;
                    }
                }

                /**
                 * Has the same shape as FullcourtBean: a name, a phone and an int type code, each
                 * stored exactly as set and never checked.
                 */
                public static class ClerkBean implements Serializable {
                    /**
                     * name :
                     * phone :
                     * rectype : 0
                     */

                    private String name;
                    private String phone;
                    private int rectype;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public int getRectype() {
                        return rectype;
                    }

                    public void setRectype(int rectype) {
                        this.rectype = rectype;
                    }
                }
            }

            /**
             * One file folder for a stage. It holds a remote id, two int type codes, two boolean
             * flags, a folder id and name, and a list of file items. The type setters and flag
             * setters return this, while setFolderid, setFoldername and setItems return void.
             */
            public static class FilesBean implements Serializable {

                /**
                 * Unlike most fields in this tree it uses camel case, so any name-based mapping of
                 * this class must use the exact spelling clientId.
                 */
                private String clientId;//远端的folder_id
                private int foldertype;//来源文件夹 0 律师添加 1 客户添加
                private int innerfoldertype;//文件夹功能性质 0 群管理员创建  1 融云群主创建 2 转移项目时创建

                private boolean isclientfolder;//是否是客户文件夹
                private boolean isuserdefinefolder;//是否是自定义文件夹

                public boolean isIsuserdefinefolder() {
                    return isuserdefinefolder;
                }

                /**
                 * Chains with the other returning setters, for example new
                 * FilesBean().setIsclientfolder(true).setFoldertype(1).setClientId(id), which
                 * fills three fields in one expression.
                 */
                public FilesBean setIsuserdefinefolder(boolean isuserdefinefolder) {
                    this.isuserdefinefolder = isuserdefinefolder;
                    return this;
                }

                public boolean isIsclientfolder() {
                    return isclientfolder;
                }

                public FilesBean setIsclientfolder(boolean isclientfolder) {
                    this.isclientfolder = isclientfolder;
                    return this;
                }

                public String getClientId() {
                    return clientId;
                }

                public FilesBean setClientId(String clientId) {
                    this.clientId = clientId;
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


                /**
                 * folderid : 10011
                 * foldername : adfwregwrwe
                 * items : [{"filename":"链接","filetype":1,"folderid":"10011","uploadfileid":"文件相对地址"},{"filename":"文件","filetype":2,"folderid":"10011","uploadfileid":"文件相对地址"},{"filename":"音频","filetype":4,"folderid":"10011","uploadfileid":"文件相对地址"}]
                 */

                private String folderid;
                private String foldername;
                private List<ItemsBean> items;

                /**
                 * The folder's id is stored here, and each ItemsBean keeps its own folderid and
                 * foldername. Nothing keeps them in step, so renaming or re-identifying a folder
                 * leaves its items unchanged unless the caller updates each one.
                 */
                public String getFolderid() {
                    return folderid;
                }

                public void setFolderid(String folderid) {
                    this.folderid = folderid;
                }

                public String getFoldername() {
                    return foldername;
                }

                public void setFoldername(String foldername) {
                    this.foldername = foldername;
                }

                public List<ItemsBean> getItems() {
                    return items;
                }

                public void setItems(List<ItemsBean> items) {
                    this.items = items;
                }

                /**
                 * One file entry in a folder. It holds several independent name fields (filename,
                 * newfilename, sourcefilename), two id fields (fileid and uploadfileid), the
                 * owning folder's id and name, uploader text, upload time text, an extension and a
                 * viewed flag. No field is derived from another here.
                 */
                public static class ItemsBean implements Serializable {
                    /**
                     * filename : 链接
                     * filetype : 1
                     * folderid : 10011
                     * uploadfileid : 文件相对地址
                     * foldername : 文件夹名称
                     */

                    private String filename;
                    /**
                     * A plain int, 0 when unset; nothing here checks it against a set of allowed
                     * values.
                     */
                    private int filetype;
                    private String folderid;
                    private String uploadfileid;
                    private String foldername;

                    private String fileid;
                    private String uploader;
                    /**
                     * Stored as text, with no parsing; sorting items by it compares strings unless
                     * the caller converts it.
                     */
                    private String uploadtime;
                    private String extension;
                    private String newfilename;
                    private boolean isviewed;
                    private String sourcefilename;

                    public String getSourcefilename() {
                        return sourcefilename;
                    }

                    public void setSourcefilename(String sourcefilename) {
                        this.sourcefilename = sourcefilename;
                    }

                    public boolean isIsviewed() {
                        return isviewed;
                    }

                    /**
                     * setIsviewed, setUploadtime, setUploader and setFileid return this, so for
                     * example item.setFileid(id).setIsviewed(true) chains, while the remaining
                     * setters return void.
                     */
                    public ItemsBean setIsviewed(boolean isviewed) {
                        this.isviewed = isviewed;
                        return this;
                    }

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

                    public String getFolderid() {
                        return folderid;
                    }

                    public void setFolderid(String folderid) {
                        this.folderid = folderid;
                    }

                    public String getUploadfileid() {
                        return uploadfileid;
                    }

                    public void setUploadfileid(String uploadfileid) {
                        this.uploadfileid = uploadfileid;
                    }

                    public String getFilename() {
                        return filename;
                    }

                    public void setFilename(String filename) {
                        this.filename = filename;
                    }

                    public int getFiletype() {
                        return filetype;
                    }

                    public void setFiletype(int filetype) {
                        this.filetype = filetype;
                    }

                    public String getFoldername() {
                        return foldername;
                    }

                    public void setFoldername(String foldername) {
                        this.foldername = foldername;
                    }

                    public String getExtension() {
                        return extension;
                    }

                    public void setExtension(String extension) {
                        this.extension = extension;
                    }

                    public String getNewfilename() {
                        return newfilename;
                    }

                    public void setNewfilename(String newfilename) {
                        this.newfilename = newfilename;
                    }
                }
            }

            /**
             * One task in a stage. It holds String record and task ids, an int stage id, an
             * untyped name, text content, a start time as text, and five boolean flags. The
             * stageid is stored as given and is never checked against the enclosing
             * StagedatasBean.stageid.
             */
            public static class TasksBean implements Serializable {

                private String recid;
                private int stageid;
                private String taskid;
                /**
                 * Declared as Object while taskcontent is a String, so callers must check
                 * taskname's runtime type before treating it as text, and it must be Serializable
                 * for the tree to serialize.
                 */
                private Object taskname;
                private String taskcontent;
                private String begintime;

                private boolean ownfile;
                private boolean isclientvisible;
                private boolean ishost;
                private boolean iscompleted;

                /**
                 * Defaults to false. setIsclick is the only setter in this class that returns
                 * this, so it can start a chain, for example t.setIsclick(true) followed by a
                 * further call on the returned task.
                 */
                private boolean isclick;

                public boolean isOwnfile() {
                    return ownfile;
                }

                public void setOwnfile(boolean ownfile) {
                    this.ownfile = ownfile;
                }

                public boolean isIsclientvisible() {
                    return isclientvisible;
                }

                public void setIsclientvisible(boolean isclientvisible) {
                    this.isclientvisible = isclientvisible;
                }

                public boolean isIshost() {
                    return ishost;
                }

                public void setIshost(boolean ishost) {
                    this.ishost = ishost;
                }

                public boolean isIscompleted() {
                    return iscompleted;
                }

                public void setIscompleted(boolean iscompleted) {
                    this.iscompleted = iscompleted;
                }

                public boolean isIsclick() {
                    return isclick;
                }

                public TasksBean setIsclick(boolean isclick) {
                    this.isclick = isclick;
                    return this;
                }

                public String getRecid() {
                    return recid;
                }

                public void setRecid(String recid) {
                    this.recid = recid;
                }

                public int getStageid() {
                    return stageid;
                }

                public void setStageid(int stageid) {
                    this.stageid = stageid;
                }

                public String getTaskid() {
                    return taskid;
                }

                public void setTaskid(String taskid) {
                    this.taskid = taskid;
                }

                public Object getTaskname() {
                    return taskname;
                }

                public void setTaskname(Object taskname) {
                    this.taskname = taskname;
                }

                public String getTaskcontent() {
                    return taskcontent;
                }

                public void setTaskcontent(String taskcontent) {
                    this.taskcontent = taskcontent;
                }

                public String getBegintime() {
                    return begintime;
                }

                public void setBegintime(String begintime) {
                    this.begintime = begintime;
                }
            }

            /**
             * Has the same field names as ClientBean.MembersBean, but clientid is Object here
             * rather than String. Code that handles both member kinds must treat them as separate
             * types and convert clientid explicitly.
             */
            public static class MembersBeanX implements Serializable {
                private String headimage;
                private String recid;
                private Object clientid;
                private String username;
                private int userid;
                private String groupid;
                private boolean ismanager;
                private int grouptype;
                private int innergrouptype;
                private boolean ishost;

                public String getHeadimage() {
                    return headimage;
                }

                public void setHeadimage(String headimage) {
                    this.headimage = headimage;
                }

                public String getRecid() {
                    return recid;
                }

                public void setRecid(String recid) {
                    this.recid = recid;
                }

                /**
                 * Returns the stored Object as is; callers must check its runtime type, because it
                 * may hold any value or null.
                 */
                public Object getClientid() {
                    return clientid;
                }

                public void setClientid(Object clientid) {
                    this.clientid = clientid;
                }

                public int getUserid() {
                    return userid;
                }

                public void setUserid(int userid) {
                    this.userid = userid;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getGroupid() {
                    return groupid;
                }

                public void setGroupid(String groupid) {
                    this.groupid = groupid;
                }

                public boolean isIsmanager() {
                    return ismanager;
                }

                public void setIsmanager(boolean ismanager) {
                    this.ismanager = ismanager;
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

                public boolean isIshost() {
                    return ishost;
                }

                public void setIshost(boolean ishost) {
                    this.ishost = ishost;
                }
            }

            /**
             * One chat group. It holds a client id, a group id and name, an in-member flag, a
             * project stage id, a completion flag, and the current chat stage's id and name. Every
             * field is set independently, so currentchatstageid and currentchatstagename can
             * disagree unless the caller updates them together.
             */
            public static class ClientchatgroupsBean implements Serializable {
                /**
                 * clientid : f210896a-37d6-4b85-7b28-21bde139aa08
                 * groupid : b23af7d9-75b8-0071-d451-d54ba70828c3
                 * groupname : 有权更改项目名称被告被告
                 * inlawyermember : true
                 * projectstageid : 1
                 * iscomplete : false
                 * currentchatstageid : 1
                 * currentchatstagename : 阶段一
                 */

                private String clientid;
                private String groupid;
                private String groupname;
                private boolean inlawyermember;
                /**
                 * Defaults to 0 when unset. Nothing ties it to currentchatstageid or to any
                 * StagedatasBean.stageid; both ids are stored exactly as set.
                 */
                private int projectstageid;
                private boolean iscomplete;
                private int currentchatstageid;
                private String currentchatstagename;

                public int getCurrentchatstageid() {
                    return currentchatstageid;
                }

                public void setCurrentchatstageid(int currentchatstageid) {
                    this.currentchatstageid = currentchatstageid;
                }

                public boolean isInlawyermember() {
                    return inlawyermember;
                }

                public void setInlawyermember(boolean inlawyermember) {
                    this.inlawyermember = inlawyermember;
                }

                public int getProjectstageid() {
                    return projectstageid;
                }

                public void setProjectstageid(int projectstageid) {
                    this.projectstageid = projectstageid;
                }

                public boolean isIscomplete() {
                    return iscomplete;
                }

                public void setIscomplete(boolean iscomplete) {
                    this.iscomplete = iscomplete;
                }

                public String getCurrentchatstagename() {
                    return currentchatstagename;
                }

                public void setCurrentchatstagename(String currentchatstagename) {
                    this.currentchatstagename = currentchatstagename;
                }

                public String getGroupid() {
                    return groupid;
                }

                public void setGroupid(String groupid) {
                    this.groupid = groupid;
                }

                public String getGroupname() {
                    return groupname;
                }

                public void setGroupname(String groupname) {
                    this.groupname = groupname;
                }

                public String getClientid() {
                    return clientid;
                }

                public void setClientid(String clientid) {
                    this.clientid = clientid;
                }
            }

            /**
             * Has exactly the same fields as ClientchatgroupsBean, but it is a separate class with
             * no common supertype. Copying a group between the client and lawyer lists means
             * copying each field by hand.
             */
            public static class LawyerchatgroupsBean implements Serializable {
                private String clientid;
                private String groupid;
                private String groupname;
                private boolean inlawyermember;
                private int projectstageid;
                private boolean iscomplete;
                private int currentchatstageid;
                private String currentchatstagename;

                /**
                 * Like the client group, the current chat stage id and name are separate fields,
                 * so changing one leaves the other as it was.
                 */
                public int getCurrentchatstageid() {
                    return currentchatstageid;
                }

                public void setCurrentchatstageid(int currentchatstageid) {
                    this.currentchatstageid = currentchatstageid;
                }

                public boolean isInlawyermember() {
                    return inlawyermember;
                }

                public void setInlawyermember(boolean inlawyermember) {
                    this.inlawyermember = inlawyermember;
                }

                public int getProjectstageid() {
                    return projectstageid;
                }

                public void setProjectstageid(int projectstageid) {
                    this.projectstageid = projectstageid;
                }

                public boolean isIscomplete() {
                    return iscomplete;
                }

                public void setIscomplete(boolean iscomplete) {
                    this.iscomplete = iscomplete;
                }

                public String getCurrentchatstagename() {
                    return currentchatstagename;
                }

                public void setCurrentchatstagename(String currentchatstagename) {
                    this.currentchatstagename = currentchatstagename;
                }

                public String getGroupid() {
                    return groupid;
                }

                public void setGroupid(String groupid) {
                    this.groupid = groupid;
                }

                public String getGroupname() {
                    return groupname;
                }

                public void setGroupname(String groupname) {
                    this.groupname = groupname;
                }

                public String getClientid() {
                    return clientid;
                }

                public void setClientid(String clientid) {
                    this.clientid = clientid;
                }
            }
        }
    }
}
