/*
 * Holds a task list response: an integer success code and a list of task entries. Each entry
 * carries ids, stage and project type codes, a status, role flags, times, content, address and
 * display fields. Both classes are Serializable with fixed serialVersionUID values, so serialized
 * copies stay readable after field changes that Java serialization tolerates, as long as these
 * numbers stay the same. Getters return stored references, and all setters return void except
 * setColorText.
 */
package com.fenmero.xw.business.main.mvp.model.entity.task;

import java.io.Serializable;
import java.util.List;

public class TaskListEntivity implements Serializable {

    /**
     * Changing this value makes earlier serialized TaskListEntivity instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1194046433471701472L;
    /**
     * data : [{"recid":"9808bcb6-3686-1905-fd5a-fe153a4a7100","chatgroupid":"e65b3124-cfd1-f4e1-6471-e160a30645bc","projectid":"46348b4e-4b3e-a1c7-0defde1f183502ae","stageid":26,"projecttype":0,"taskstatus":0,"ismanager":true,"ishost":true,"taskname":"缺陷图片信息查看测试","begintime":"2017-03-20 15:21","content":"","contenttype":3,"addressname":"","addresslocation":"01010000000000000000004340000000000040","contacts":[]}]
     * success : 1
     */

    private int success;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Each serializable class is versioned on its own, so this value is independent of the
         * outer one; change neither casually.
         */
        private static final long serialVersionUID = 5556540612440356915L;
        /**
         * recid : 9808bcb6-3686-1905-fd5a-fe153a4a7100
         * chatgroupid : e65b3124-cfd1-f4e1-6471-e160a30645bc
         * projectid : 46348b4e-4b3e-a1c7-0defde1f183502ae
         * stageid : 26
         * projecttype : 0
         * taskstatus : 0
         * ismanager : true
         * ishost : true
         * taskname : 缺陷图片信息查看测试
         * begintime : 2017-03-20 15:21
         * content :
         * contenttype : 3
         * addressname :
         * addresslocation : 01010000000000000000004340000000000040
         * contacts : []
         */

        private String recid;
        private String chatgroupid;
        private String projectid;
        private int stageid;
        private int projecttype;
        private int taskstatus;
        private boolean ismanager;
        private boolean ishost;
        /**
         * Typed Object rather than String, so callers must check the runtime type before casting;
         * in the sample it holds text.
         */
        private Object taskname;
        private String begintime;
        private String content;
        private int contenttype;
        private String addressname;
        private String addresslocation;
        /**
         * Also Object; the sample gives an empty array, and this class does not fix what type ends
         * up stored here.
         */
        private Object contacts;

        /**
         * projectname and stagename do not appear in the sample entry above and stay null until
         * set.
         */
        private String projectname;
        private String stagename;
        /**
         * hasfile : true
         * isclientvisible : false
         */

        private boolean hasfile;
        private boolean isclientvisible;

        /**
         * Text like begintime; nothing here derives it from taskstatus.
         */
        private String completedtime;
        /**
         * Not among the sample keys; its setter returns this so it can be assigned inline while
         * entries are prepared.
         */
        private String colorText;

        public String getColorText() {
            return colorText;
        }

        public DataBean setColorText(String colorText) {
            this.colorText = colorText;
            return this;
        }

        public String getCompletedtime() {
            return completedtime;
        }

        public void setCompletedtime(String completedtime) {
            this.completedtime = completedtime;
        }

        public boolean isHasfile() {
            return hasfile;
        }

        public void setHasfile(boolean hasfile) {
            this.hasfile = hasfile;
        }

        public boolean isIsclientvisible() {
            return isclientvisible;
        }

        public void setIsclientvisible(boolean isclientvisible) {
            this.isclientvisible = isclientvisible;
        }

        /**
         * Returns whatever object was stored: the sample yields a String, but a caller doing
         * (String) getTaskname() throws ClassCastException if another type was stored.
         */
        public Object getTaskname() {
            return taskname;
        }

        public void setTaskname(Object taskname) {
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

        public Object getContacts() {
            return contacts;
        }

        public void setContacts(Object contacts) {
            this.contacts = contacts;
        }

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

        public int getProjecttype() {
            return projecttype;
        }

        public void setProjecttype(int projecttype) {
            this.projecttype = projecttype;
        }

        public int getTaskstatus() {
            return taskstatus;
        }

        public void setTaskstatus(int taskstatus) {
            this.taskstatus = taskstatus;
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
    }
}
