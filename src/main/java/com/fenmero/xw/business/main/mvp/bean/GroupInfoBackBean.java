/*
 * Holds a two-level tree of plain values: data is a list of DataBean entries, and each DataBean
 * carries a groups list of GroupsBean entries. No method computes anything; every getter returns
 * the field as last set and every setter overwrites it, so an unset field reads as null. Nothing
 * is validated or copied, and the numeric and flag fields are boxed, so callers must null-check
 * before unboxing or iterating.
 */
package com.fenmero.xw.business.main.mvp.bean;

import java.util.List;

/**
 * Declares no constructor, so Java's default no-argument one leaves data null until setData is
 * called.
 */
public class GroupInfoBackBean  {
    /**
     * Starts null, not empty: a loop such as for (DataBean d : getData()) throws
     * NullPointerException on a fresh instance.
     */
    private List<DataBean> data;

    /**
     * Returns the same list object that was stored, so adding or removing entries through it
     * changes this bean's contents too.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference: later changes to that list show through getData, and
     * passing null clears it.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the outer list, owning the groups list nested under it; nothing here ties its
     * stageid or projectid to the fields of the same names inside GroupsBean.
     */
    public static class DataBean {
        /**
         * A String here, whereas the field of the same name in GroupsBean is an Object.
         */
        private String projectid;
        private String stagename;
        private String projectname;
        /**
         * Integer rather than int, so a missing value stays null; int s = d.getStageid() throws
         * NullPointerException when it was never set.
         */
        private Integer stageid;
        /**
         * Like data above, groups is null until set and is held by reference.
         */
        private List<GroupsBean> groups;
        /**
         * Boolean, not boolean, so it has three states: true, false and null. if
         * (d.getInlawyermember()) throws on null, while Boolean.TRUE.equals(d.getInlawyermember())
         * treats null as false.
         */
        private Boolean inlawyermember;
        /**
         * Kept as raw text; nothing here parses it or checks its format.
         */
        private String completedtime;

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getStagename() {
            return stagename;
        }

        public void setStagename(String stagename) {
            this.stagename = stagename;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public Integer getStageid() {
            return stageid;
        }

        public void setStageid(Integer stageid) {
            this.stageid = stageid;
        }

        public List<GroupsBean> getGroups() {
            return groups;
        }

        public void setGroups(List<GroupsBean> groups) {
            this.groups = groups;
        }

        public Boolean getInlawyermember() {
            return inlawyermember;
        }

        public void setInlawyermember(Boolean inlawyermember) {
            this.inlawyermember = inlawyermember;
        }

        public String getCompletedtime() {
            return completedtime;
        }

        public void setCompletedtime(String completedtime) {
            this.completedtime = completedtime;
        }


        /**
         * Innermost level with no further nesting; being static, an instance needs no enclosing
         * DataBean and can be built on its own or moved between groups lists.
         */
        public static class GroupsBean {
            private String groupid;
            private String groupname;
            private String objectid;
            /**
             * chattype and the other Integer fields have no range check here, so zero, negative
             * numbers and null all pass through unchanged.
             */
            private Integer chattype;
            private Integer stageid;
            private Integer grouptype;
            /**
             * latestchattime and begintime are text while msgtime is an Integer; this class never
             * converts between the two forms.
             */
            private String latestchattime;
            private String chatcontent;
            private Integer chatnumber;
            private String begintime;
            private Integer currentchatstageid;
            /**
             * iscomplete and isavtive are Boolean, so the same null rule as inlawyermember applies
             * before using them in a condition.
             */
            private Boolean iscomplete;
            private String currentchatstagename;
            /**
             * Typed Object, so a caller wanting text must check the runtime type: with Object p =
             * g.getProjectid(), use p instanceof String ? (String) p : null, because a direct
             * (String) cast throws ClassCastException for any other type.
             */
            private Object projectid;
            private Integer projecttype;
            private Boolean isavtive;
            /**
             * content, chatcontent and msgcontent are three separate String fields; setting one
             * leaves the others untouched.
             */
            private String content;
            /**
             * As an Integer it cannot hold values above Integer.MAX_VALUE, 2147483647.
             */
            private Integer msgtime;
            /**
             * relcount, msgseq and chatnumber are independent as far as this class goes; nothing
             * keeps them consistent with each other.
             */
            private Integer relcount;
            private Integer msgseq;
            private String msgcontent;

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

            public String getObjectid() {
                return objectid;
            }

            public void setObjectid(String objectid) {
                this.objectid = objectid;
            }

            public Integer getChattype() {
                return chattype;
            }

            public void setChattype(Integer chattype) {
                this.chattype = chattype;
            }

            public Integer getStageid() {
                return stageid;
            }

            public void setStageid(Integer stageid) {
                this.stageid = stageid;
            }

            public Integer getGrouptype() {
                return grouptype;
            }

            public void setGrouptype(Integer grouptype) {
                this.grouptype = grouptype;
            }

            public String getLatestchattime() {
                return latestchattime;
            }

            public void setLatestchattime(String latestchattime) {
                this.latestchattime = latestchattime;
            }

            public String getChatcontent() {
                return chatcontent;
            }

            public void setChatcontent(String chatcontent) {
                this.chatcontent = chatcontent;
            }

            public Integer getChatnumber() {
                return chatnumber;
            }

            public void setChatnumber(Integer chatnumber) {
                this.chatnumber = chatnumber;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public Integer getCurrentchatstageid() {
                return currentchatstageid;
            }

            public void setCurrentchatstageid(Integer currentchatstageid) {
                this.currentchatstageid = currentchatstageid;
            }

            public Boolean getIscomplete() {
                return iscomplete;
            }

            public void setIscomplete(Boolean iscomplete) {
                this.iscomplete = iscomplete;
            }

            public String getCurrentchatstagename() {
                return currentchatstagename;
            }

            public void setCurrentchatstagename(String currentchatstagename) {
                this.currentchatstagename = currentchatstagename;
            }

            /**
             * Returns whatever object was set, with no conversion, so the type check noted on the
             * field applies here.
             */
            public Object getProjectid() {
                return projectid;
            }

            public void setProjectid(Object projectid) {
                this.projectid = projectid;
            }

            public Integer getProjecttype() {
                return projecttype;
            }

            public void setProjecttype(Integer projecttype) {
                this.projecttype = projecttype;
            }

            public Boolean getIsavtive() {
                return isavtive;
            }

            public void setIsavtive(Boolean isavtive) {
                this.isavtive = isavtive;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Integer getMsgtime() {
                return msgtime;
            }

            public void setMsgtime(Integer msgtime) {
                this.msgtime = msgtime;
            }

            public Integer getRelcount() {
                return relcount;
            }

            public void setRelcount(Integer relcount) {
                this.relcount = relcount;
            }

            public Integer getMsgseq() {
                return msgseq;
            }

            public void setMsgseq(Integer msgseq) {
                this.msgseq = msgseq;
            }

            public String getMsgcontent() {
                return msgcontent;
            }

            /**
             * Like every other setter in this class, it accepts null and does no trimming or
             * length check.
             */
            public void setMsgcontent(String msgcontent) {
                this.msgcontent = msgcontent;
            }
        }
    }
}
