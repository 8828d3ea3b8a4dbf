/*
 * Holds one task both as JSON data read and written through fastjson and as a row of a multi-type
 * list that picks its layout from getItemType. The outer object carries the task ids, an InfoBean
 * with the details and contacts, and lists of members, files and reminders. Fields marked
 * serialize = false hold display state only and are left out when the object is written to JSON.
 * Most setters return the object they were called on, so calls can be chained. The outer list
 * getters create and keep an empty list instead of returning null.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ItemType, repeattype, repeattypeName, isVisable, titleMore and iteName are the six display
 * fields of the outer class, and each is marked serialize = false.
 */
public class TaskNewEntivity implements MultiItemEntity, Serializable {

    /**
     * info : {"begintime":"","content":"","contenttype":0,"addressname":"","addresslocation":"","contacts":[]}
     * members : [{"userid":0,"headimage":"","username":"","ismanager":false,"ishost":false},{"userid":0,"headimage":"","username":"","ismanager":false,"ishost":false}]
     * files : [{"fileid":"","uploadtime":"","uploadfileid":"","filename":"","creator":0},{"fileid":"","uploadtime":"","uploadfileid":"","filename":"","creator":0}]
     * reminders : [{"recname":"","aheadtype":"","repeattype":0,"aheadvalue":0,"creator":0},{"recname":"","aheadtype":"","repeattype":0,"aheadvalue":0,"creator":0}]
     */

    //  实际需要的字段
    private String taskid;
    /**
     * Together with taskid above, projectid, stageid, info and the three lists carry no annotation
     * and make up the part of this object that fastjson writes out.
     */
    private String projectid;
    private int stageid;
    /**
     * May be null until set or read from JSON; getInfo returns it as is and creates nothing,
     * unlike the list getters below.
     */
    private InfoBean info;
    private List<MembersBean> members;
    private List<FilesBean> files;
    private List<RemindersBean> reminders;
    //  非实际需要的字段
    @JSONField(serialize = false)
    private int ItemType;
    //  判断有没有重复方式
    @JSONField(serialize = false)
    private int repeattype;
    /**
     * repeattype and this label are display-only here; the repeattype inside each RemindersBean is
     * the one that is serialized.
     */
    @JSONField(serialize = false)
    private String repeattypeName;
    @JSONField(serialize = false)
    private boolean isVisable;
    @JSONField(serialize = false)
    private boolean titleMore;
    @JSONField(serialize = false)
    private String iteName;

    public int getRepeattype() {
        return repeattype;
    }

    /**
     * Returns this so calls chain, e.g. new
     * TaskNewEntivity(type).setRepeattype(1).setRepeattypeName(label) builds and fills a row in
     * one expression.
     */
    public TaskNewEntivity setRepeattype(int repeattype) {
        this.repeattype = repeattype;
        return this;
    }

    public String getRepeattypeName() {
        return repeattypeName;
    }

    public TaskNewEntivity setRepeattypeName(String repeattypeName) {
        this.repeattypeName = repeattypeName;
        return this;
    }

    public boolean isVisable() {
        return isVisable;
    }

    public TaskNewEntivity setVisable(boolean visable) {
        isVisable = visable;
        return this;
    }

    public boolean isTitleMore() {
        return titleMore;
    }

    public TaskNewEntivity setTitleMore(boolean titleMore) {
        this.titleMore = titleMore;
        return this;
    }

    public String getIteName() {
        return iteName;
    }

    public TaskNewEntivity setIteName(String iteName) {
        this.iteName = iteName;
        return this;
    }

    /**
     * Used for display rows. ItemType is fixed here because it has no setter, and all task fields
     * start as null or 0.
     */
    public TaskNewEntivity(int itemType) {
        this.ItemType = itemType;
    }

    /**
     * Leaves ItemType at its default of 0, so getItemType returns 0 for objects created this way.
     */
    public TaskNewEntivity() {
        super();
    }

    @Override
    public int getItemType() {
        return ItemType;
    }

    public String getTaskid() {
        return taskid;
    }

    public TaskNewEntivity setTaskid(String taskid) {
        this.taskid = taskid;
        return this;
    }

    public String getProjectid() {
        return projectid;
    }

    public TaskNewEntivity setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public int getStageid() {
        return stageid;
    }

    public TaskNewEntivity setStageid(int stageid) {
        this.stageid = stageid;
        return this;
    }

    public InfoBean getInfo() {
        return info;
    }

    public TaskNewEntivity setInfo(InfoBean info) {
        this.info = info;
        return this;
    }

    /**
     * Never returns null. A null field is replaced by a new empty list that is stored, so items
     * added to the result stay in this object; a list passed to setMembers comes back as the same
     * reference.
     */
    public List<MembersBean> getMembers() {
        if (members == null) {
            members = new ArrayList<>();
            return members;
        }
        return members;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here; passing null
     * makes the next getMembers create an empty list.
     */
    public TaskNewEntivity setMembers(List<MembersBean> members) {
        this.members = members;
        return this;
    }

    /**
     * Same lazy creation as getMembers: a null field becomes a stored empty list.
     */
    public List<FilesBean> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
            return files;
        }
        return files;
    }

    public TaskNewEntivity setFiles(List<FilesBean> files) {
        this.files = files;
        return this;
    }

    /**
     * Same lazy creation as getMembers, so reminders can be added to the result directly.
     */
    public List<RemindersBean> getReminders() {
        if (reminders == null) {
            reminders = new ArrayList<>();
            return reminders;
        }
        return reminders;
    }

    public TaskNewEntivity setReminders(List<RemindersBean> reminders) {
        this.reminders = reminders;
        return this;
    }

    /**
     * Details nested under info. taskname is serialized even though the sample above omits it;
     * projectName and contact are display copies kept out of JSON.
     */
    public static class InfoBean implements Serializable {
        /**
         * begintime :
         * content :
         * contenttype : 0
         * addressname :
         * addresslocation :
         * contacts : []
         */

        private String begintime;
        private String taskname;
        private String content;
        private int contenttype;
        private String addressname;
        private String addresslocation;
        @JSONField(serialize = false)
        private String projectName;
        @JSONField(serialize = false)
        private String contact;
        private List<ContactsBean> contacts;

        public String getProjectName() {
            return projectName;
        }

        /**
         * projectName is a display copy; TaskNewEntivity itself only carries projectid.
         */
        public InfoBean setProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public String getTaskname() {
            return taskname;
        }

        public InfoBean setTaskname(String taskname) {
            this.taskname = taskname;
            return this;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getContact() {
            return contact;
        }

        public InfoBean setContact(String contact) {
            this.contact = contact;
            return this;
        }

        public InfoBean setBegintime(String begintime) {
            this.begintime = begintime;
            return this;
        }

        public String getContent() {
            return content;
        }

        public InfoBean setContent(String content) {
            this.content = content;
            return this;
        }

        public int getContenttype() {
            return contenttype;
        }

        public InfoBean setContenttype(int contenttype) {
            this.contenttype = contenttype;
            return this;
        }

        public String getAddressname() {
            return addressname;
        }

        public InfoBean setAddressname(String addressname) {
            this.addressname = addressname;
            return this;
        }

        public String getAddresslocation() {
            return addresslocation;
        }

        public InfoBean setAddresslocation(String addresslocation) {
            this.addresslocation = addresslocation;
            return this;
        }

        /**
         * Unlike the outer list getters, a null field is not replaced. Each call returns a new
         * empty list that is not stored, so anything added to it is lost and contacts stays null;
         * only a list given to setContacts is kept.
         */
        public List<ContactsBean> getContacts() {
            if (contacts == null) {
                return new ArrayList<>();
            }
            return contacts;
        }

        public InfoBean setContacts(List<ContactsBean> contacts) {
            this.contacts = contacts;
            return this;
        }

        /**
         * One contact of the task; recid, name and phone all go into JSON, recid included though
         * the sample above omits it.
         */
        public static class ContactsBean implements Serializable {
            /**
             * name :
             * phone :
             */

            private String recid;
            private String name;
            private String phone;

            public String getRecid() {
                return recid;
            }

            public ContactsBean setRecid(String recid) {
                this.recid = recid;
                return this;
            }

            public String getName() {
                return name;
            }

            public ContactsBean setName(String name) {
                this.name = name;
                return this;
            }

            public String getPhone() {
                return phone;
            }

            public ContactsBean setPhone(String phone) {
                this.phone = phone;
                return this;
            }
        }
    }

    /**
     * A member that is also a list row with its own item type; delete and itemType are display
     * state kept out of JSON, while the six remaining instance fields are serialized.
     */
    public static class MembersBean implements MultiItemEntity, Serializable {
        /**
         * "recid": "",
         * "userid": 0,
         * "headimage": "",
         * "username": "",
         * "ismanager": false,
         * "ishost": false,
         */

        @JSONField(serialize = false)
        private boolean delete;
        @JSONField(serialize = false)
        private int itemType;
        private String recid;
        //  userId
        private int userid;
        //  图标路径
        private String headimage;
        //  名字
        private String username;
        //  是否是项目管理员
        private boolean ismanager;
        //  是否是标签创建人
        private boolean ishost;

        /**
         * Named values for itemType; setItemType accepts any int, so nothing here limits a row to
         * these three.
         */
        @JSONField(serialize = false)
        public static final int NOMAL = 0;
        @JSONField(serialize = false)
        public static final int ADD = 1;
        @JSONField(serialize = false)
        public static final int CUT = 2;

        public boolean isDelete() {
            return delete;
        }

        /**
         * The flag is kept out of JSON, so it lives only in this object.
         */
        public MembersBean setDelete(boolean delete) {
            this.delete = delete;
            return this;
        }

        public String getHeadimage() {
            return headimage;
        }

        public MembersBean setHeadimage(String headimage) {
            this.headimage = headimage;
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

        public boolean isIsmanager() {
            return ismanager;
        }

        public MembersBean setIsmanager(boolean ismanager) {
            this.ismanager = ismanager;
            return this;
        }

        public boolean isIshost() {
            return ishost;
        }

        public MembersBean setIshost(boolean ishost) {
            this.ishost = ishost;
            return this;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public MembersBean setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }
    }

    /**
     * An attachment of the task. Only recid, filename, extension and uploadfileid are serialized;
     * showfilename, creator, newFileName, uploadtime, uploader, sourcefilename, isviewed and
     * fileid stay out of JSON.
     */
    public static class FilesBean implements Serializable {
        /**
         * fileid:""
         * "uploadtime": "",
         * "uploadfileid": "",
         * "filename": "",
         * "creator": 0
         */

        private String recid;
        private String filename;
        private String extension;
        //  显示的文件名称内容
        @JSONField(serialize = false)
        private String showfilename;
        @JSONField(serialize = false)
        private int creator;
        @JSONField(serialize = false)
        private String newFileName;
        //  显示上传时间
        @JSONField(serialize = false)
        private String uploadtime;
        //  上传人
        @JSONField(serialize = false)
        private String uploader;
        //  oss 文件名称
        private String uploadfileid;
        // 原文件名称
        @JSONField(serialize = false)
        private String sourcefilename;
        //  是否查看过该文件，如果有加new标识
        @JSONField(serialize = false)
        private boolean isviewed;
        //  文件路径
        @JSONField(serialize = false)
        private String fileid;

        public String getFileid() {
            return fileid;
        }

        public FilesBean setFileid(String fileid) {
            this.fileid = fileid;
            return this;
        }

        public String getUploadtime() {
            return uploadtime;
        }

        public FilesBean setUploadtime(String uploadtime) {
            this.uploadtime = uploadtime;
            return this;
        }

        public String getUploader() {
            return uploader;
        }

        public FilesBean setUploader(String uploader) {
            this.uploader = uploader;
            return this;
        }

        public String getSourcefilename() {
            return sourcefilename;
        }

        public FilesBean setSourcefilename(String sourcefilename) {
            // sourcefilename is kept out of JSON here, whereas the sourcefilename of
            // TaskEditFileAdd.FilesBean carries no such mark.
            this.sourcefilename = sourcefilename;
            return this;
        }

        public boolean isIsviewed() {
            return isviewed;
        }

        public FilesBean setIsviewed(boolean isviewed) {
            this.isviewed = isviewed;
            return this;
        }

        public String getShowfilename() {
            return showfilename;
        }

        /**
         * Returns void, unlike most setters in this class, so it cannot sit in a setter chain;
         * setCreator below is the same.
         */
        public void setShowfilename(String showfilename) {
            this.showfilename = showfilename;
        }

        public int getCreator() {
            return creator;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public String getNewFileName() {
            return newFileName;
        }

        public FilesBean setNewFileName(String newFileName) {
            this.newFileName = newFileName;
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

        public FilesBean setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        public String getUploadfileid() {
            return uploadfileid;
        }

        public FilesBean setUploadfileid(String uploadfileid) {
            this.uploadfileid = uploadfileid;
            return this;
        }

        public String getFilename() {
            return filename;
        }

        public FilesBean setFilename(String filename) {
            this.filename = filename;
            return this;
        }
    }

    /**
     * One reminder of the task. aheadtype, repeattype, aheadvalue and recid are serialized, the
     * same four fields that TaskEditRemind.RemindersBean carries; recname, select and creator stay
     * out of JSON.
     */
    public static class RemindersBean implements Serializable {
        /**
         * recname: "",
         * aheadtype: "",
         * repeattype: 0,
         * aheadvalue: 0,
         * creator: 0
         */

        //  接口用
        @JSONField(serialize = false)
        private String recname;
        //  提前类型
        private String aheadtype;
        //  是否重复提醒
        private int repeattype;
        //  重复提醒的相关参数(周 米 时间戳)，aheadtype为空时为 0
        private int aheadvalue;
        //  选择类型  是否选中
        @JSONField(serialize = false)
        private boolean select;
        @JSONField(serialize = false)
        private int creator;
        //  提醒主键
        private String recid;

        public int getCreator() {
            return creator;
        }

        public RemindersBean setCreator(int creator) {
            this.creator = creator;
            return this;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Selection state for display. It is kept out of JSON, so after a write and parse it comes
         * back false.
         */
        public RemindersBean setSelect(boolean select) {
            this.select = select;
            return this;
        }

        public String getRecname() {
            return recname;
        }

        public RemindersBean setRecname(String recname) {
            this.recname = recname;
            return this;
        }

        public String getAheadtype() {
            return aheadtype;
        }

        public RemindersBean setAheadtype(String aheadtype) {
            this.aheadtype = aheadtype;
            return this;
        }

        public String getRecid() {
            return recid;
        }

        public RemindersBean setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        public int getRepeattype() {
            return repeattype;
        }

        public RemindersBean setRepeattype(int repeattype) {
            this.repeattype = repeattype;
            return this;
        }

        public int getAheadvalue() {
            return aheadvalue;
        }

        public RemindersBean setAheadvalue(int aheadvalue) {
            this.aheadvalue = aheadvalue;
            return this;
        }
    }
}
