/*
 * Holds the detail of one task as a tree. The outer object wraps a DataBean, which holds an
 * InfoBean with the task's own fields and contacts, plus lists of files, reminders and members.
 * Every class in the tree implements Serializable, because writing the outer object with Java
 * serialization also writes each nested bean and list element. None declares serialVersionUID, so
 * the runtime derives one per class, and adding or removing a field makes earlier serialized
 * copies unreadable. Getters return the stored references, so lists obtained from them are live.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

import java.io.Serializable;
import java.util.List;

public class TaskDetailEntivity implements Serializable {
    /**
     * Null until setData runs, so code reaching into getData().getInfo() must check both levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of its four parts may be null on its own until set, and an absent list and an empty
     * list are different states for callers.
     */
    public static class DataBean implements Serializable {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * The setters keep the caller's list reference, so later changes to that list show through
         * here.
         */
        private List<FilesBean> files;
        private List<RemindersBean> reminders;
        private List<MembersBean> members;

        public List<RemindersBean> getReminders() {
            return reminders;
        }

        public void setReminders(List<RemindersBean> reminders) {
            this.reminders = reminders;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        /**
         * Returns the stored list; adding a file to it changes this detail directly.
         */
        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }


        /**
         * One task member; creator and userid are ints while recid is a String, matching the
         * sample values 2, 2 and a hyphenated id.
         */
        public static class MembersBean implements Serializable {
            /**
             * headimage :
             * creator : 2
             * responsibility : 0
             * recid : 41c94312-532c-6cdd-91c1-7b8a4c89bf63
             * userid : 2
             * ishost : false
             * ismanager : true
             */

            private String headimage;
            private int creator;
            private String recid;
            private int userid;
            /**
             * username has no entry in the sample above and stays null until set.
             */
            private String username;
            /**
             * Two independent flags; the sample has ishost false with ismanager true, so one does
             * not imply the other.
             */
            private boolean ishost;
            private boolean ismanager;

            public String getHeadimage() {
                return headimage;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }

            public int getCreator() {
                return creator;
            }

            public void setCreator(int creator) {
                this.creator = creator;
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
             * Getter named isIshost after the field, as isIsmanager is below.
             */
            public boolean isIshost() {
                return ishost;
            }

            public void setIshost(boolean ishost) {
                this.ishost = ishost;
            }

            public boolean isIsmanager() {
                return ismanager;
            }

            public void setIsmanager(boolean ismanager) {
                this.ismanager = ismanager;
            }
        }


        /**
         * One reminder; repeattype and aheadvalue are ints while aheadtype is a String, so the
         * sample value 1:00 is kept as text and is not parsed.
         */
        public static class RemindersBean implements Serializable {
            /**
             * creator : 1
             * recid : 7bca4e0b-0314-5f8c-3fb4-f70a8983fe19
             * recname : 测试
             * repeattype : 0
             * aheadtype : 1:00
             * aheadvalue : 60
             */

            private int creator;
            private String recid;
            private String recname;
            private int repeattype;
            /**
             * Stored as given; any conversion of this text is left to callers.
             */
            private String aheadtype;
            private int aheadvalue;

            public int getCreator() {
                return creator;
            }

            public void setCreator(int creator) {
                this.creator = creator;
            }

            public String getRecid() {
                return recid;
            }

            public void setRecid(String recid) {
                this.recid = recid;
            }

            public String getRecname() {
                return recname;
            }

            public void setRecname(String recname) {
                this.recname = recname;
            }

            public int getRepeattype() {
                return repeattype;
            }

            public void setRepeattype(int repeattype) {
                this.repeattype = repeattype;
            }

            public String getAheadtype() {
                return aheadtype;
            }

            public void setAheadtype(String aheadtype) {
                this.aheadtype = aheadtype;
            }

            public int getAheadvalue() {
                return aheadvalue;
            }

            public void setAheadvalue(int aheadvalue) {
                this.aheadvalue = aheadvalue;
            }
        }

        /**
         * One attached file; every field except isviewed and creator is a String, uploadtime
         * included, so times are kept as text and any parsing happens elsewhere.
         */
        public static class FilesBean implements Serializable {
            private String filename;
            private String fileid;
            private String uploader;
            private String uploadtime;
            private String sourcefilename;
            private String extension;
            private String newfilename;
            private String recid;
            private String uploadfileid;
            /**
             * False until set, so a file reads as not viewed by default.
             */
            private boolean isviewed;

            /**
             * showfilename, filename, sourcefilename and newfilename are four separate values;
             * nothing here derives one from another.
             */
            private String showfilename;
            private int creator;

            public String getFileid() {
                return fileid;
            }

            public void setFileid(String fileid) {
                this.fileid = fileid;
            }

            public String getUploadtime() {
                return uploadtime;
            }

            public void setUploadtime(String uploadtime) {
                this.uploadtime = uploadtime;
            }

            public String getUploader() {
                return uploader;
            }

            public void setUploader(String uploader) {
                this.uploader = uploader;
            }

            public String getSourcefilename() {
                return sourcefilename;
            }

            public void setSourcefilename(String sourcefilename) {
                this.sourcefilename = sourcefilename;
            }

            public boolean isIsviewed() {
                return isviewed;
            }

            public void setIsviewed(boolean isviewed) {
                this.isviewed = isviewed;
            }

            public String getShowfilename() {
                return showfilename;
            }

            public void setShowfilename(String showfilename) {
                this.showfilename = showfilename;
            }

            public int getCreator() {
                return creator;
            }

            public void setCreator(int creator) {
                this.creator = creator;
            }

            public String getNewfilename() {
                return newfilename;
            }

            /**
             * Returns this, as setExtension does, so the two can be chained; the other setters in
             * this class return void.
             */
            public FilesBean setNewfilename(String newfilename) {
                this.newfilename = newfilename;
                return this;
            }

            public String getExtension() {
                return extension;
            }

            public FilesBean setExtension(String extension) {
                this.extension = extension;
                return this;
            }

            public String getRecid() {
                return recid;
            }

            public void setRecid(String recid) {
                this.recid = recid;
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
        }

        /**
         * Carries the same task keys as a TaskListEntivity entry. Here taskname is a String and
         * contacts a List of ContactsBean, where the list entity types both as Object.
         */
        public static class InfoBean implements Serializable {
            private String projectname;
            private String stagename;
            private String recid;
            private String chatgroupid;
            private String projectid;
            /**
             * stageid and projecttype are ints while projectid and recid are Strings.
             */
            private int stageid;
            private boolean ismanager;
            private boolean ishost;
            private int projecttype;
            /**
             * An int status, 0 until set; its setter is the only one in this class that returns
             * this.
             */
            private int taskstatus;
            private String taskname;
            /**
             * Text, not a date type, so ordering or comparing begin times needs parsing by the
             * caller.
             */
            private String begintime;
            private String content;
            /**
             * An int code kept alongside content; nothing in this class ties their values
             * together.
             */
            private int contenttype;
            private String addressname;
            /**
             * Opaque string, stored and returned unchanged.
             */
            private String addresslocation;
            /**
             * Null until setContacts runs; both null and an empty list are possible.
             */
            private List<ContactsBean> contacts;

            public String getProjectname() {
                return projectname;
            }

            public void setProjectname(String projectname) {
                this.projectname = projectname;
            }

            public String getStagename() {
                return stagename;
            }

            public void setStagename(String stagename) {
                this.stagename = stagename;
            }

            public String getRecid() {
                return recid;
            }

            public void setRecid(String recid) {
                this.recid = recid;
            }

            public String getChatgroupid() {
                return chatgroupid;
            }

            public void setChatgroupid(String chatgroupid) {
                this.chatgroupid = chatgroupid;
            }

            public String getProjectid() {
                return projectid;
            }

            public void setProjectid(String projectid) {
                this.projectid = projectid;
            }

            public int getStageid() {
                return stageid;
            }

            public void setStageid(int stageid) {
                this.stageid = stageid;
            }

            public boolean isIsmanager() {
                return ismanager;
            }

            public void setIsmanager(boolean ismanager) {
                this.ismanager = ismanager;
            }

            public boolean isIshost() {
                return ishost;
            }

            public void setIshost(boolean ishost) {
                this.ishost = ishost;
            }

            public int getProjecttype() {
                return projecttype;
            }

            public void setProjecttype(int projecttype) {
                this.projecttype = projecttype;
            }

            public int getTaskstatus() {
                return taskstatus;
            }

            /**
             * Returns this so a caller can update the status and keep using the same InfoBean,
             * e.g. info.setTaskstatus(1).getTaskstatus() yields 1.
             */
            public InfoBean setTaskstatus(int taskstatus) {
                this.taskstatus = taskstatus;
                return this;
            }

            public String getTaskname() {
                return taskname;
            }

            public void setTaskname(String taskname) {
                this.taskname = taskname;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getContenttype() {
                return contenttype;
            }

            public void setContenttype(int contenttype) {
                this.contenttype = contenttype;
            }

            public String getAddressname() {
                return addressname;
            }

            public void setAddressname(String addressname) {
                this.addressname = addressname;
            }

            public String getAddresslocation() {
                return addresslocation;
            }

            public void setAddresslocation(String addresslocation) {
                this.addresslocation = addresslocation;
            }

            public List<ContactsBean> getContacts() {
                return contacts;
            }

            public void setContacts(List<ContactsBean> contacts) {
                this.contacts = contacts;
            }

            /**
             * One contact with a string id, name and phone; phone is a String, so leading zeros
             * and separators are kept as given.
             */
            public static class ContactsBean implements Serializable {
                private String recid;
                private String name;
                private String phone;

                public String getRecid() {
                    return recid;
                }

                public void setRecid(String recid) {
                    this.recid = recid;
                }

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
            }
        }
    }
}
