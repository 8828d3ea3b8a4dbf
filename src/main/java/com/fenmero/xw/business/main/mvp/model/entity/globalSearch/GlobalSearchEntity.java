/*
 * Carries one global search result group, used both as the parsed response and as a row of a
 * multi-type list. getItemType returns the itemType stored through setItemType, and that value
 * decides which of projects, tasks, chats or contacts the group is read from. Every setter on the
 * outer class returns this, so a group can be built in one chained expression. The outer class and
 * both nested beans are Serializable.
 */
package com.fenmero.xw.business.main.mvp.model.entity.globalSearch;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;

import java.io.Serializable;
import java.util.List;

/**
 * 全局搜索 (utility/searchadv) 的结果, 同时是 GlobalSearchAdapter 的一个分组:
 * itemType 0 项目 / 1 任务 / 2 聊天信息 / 3 联系人
 * data : {"projects":[..],"tasks":[..],"chats":{"dataList":[..]},"contacts":[{"userid":1,"realname":"","headimage":""}]}
 */
public class GlobalSearchEntity implements MultiItemEntity, Serializable {

    /**
     * Not among the response keys in the sample above, so it is filled in on the client through
     * setSearchContent.
     */
    private String searchContent;
    private int itemType;
    private String title;
    /**
     * Starts false, so a new group is collapsed until setExpand(true) is called.
     */
    private boolean expand;

    private List<ProjectListEntivity.DataBean> projects;
    private List<TaskListEntivity.DataBean> tasks;
    /**
     * Unlike the other three result fields, chats is an object wrapping dataList rather than a
     * list itself, matching the nested chats key in the sample.
     */
    private ChatsBean chats;
    private List<ContactsBean> contacts;

    /**
     * Returns whatever setItemType stored; an entity never given a type reports 0, the project
     * group.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * GlobalSearchEntity().setItemType(1).setTitle(t).setTasks(list).
     */
    public GlobalSearchEntity setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public GlobalSearchEntity setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GlobalSearchEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isExpand() {
        return expand;
    }

    public GlobalSearchEntity setExpand(boolean expand) {
        this.expand = expand;
        return this;
    }

    public List<ProjectListEntivity.DataBean> getProjects() {
        return projects;
    }

    public GlobalSearchEntity setProjects(List<ProjectListEntivity.DataBean> projects) {
        this.projects = projects;
        return this;
    }

    public List<TaskListEntivity.DataBean> getTasks() {
        return tasks;
    }

    public GlobalSearchEntity setTasks(List<TaskListEntivity.DataBean> tasks) {
        this.tasks = tasks;
        return this;
    }

    public ChatsBean getChats() {
        return chats;
    }

    public GlobalSearchEntity setChats(ChatsBean chats) {
        this.chats = chats;
        return this;
    }

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public GlobalSearchEntity setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
        return this;
    }

    /**
     * 聊天信息: 命中的项目/任务群, 与消息列表 (chat/v2/group) 的一项相同
     */
    public static class ChatsBean implements Serializable {
        /**
         * Stays null until set, so check it before iterating even when chats itself is present.
         */
        private List<MsgListDataEntity> dataList;

        public List<MsgListDataEntity> getDataList() {
            return dataList;
        }

        public void setDataList(List<MsgListDataEntity> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * 联系人
     * userid : 1
     * realname : 张三
     * headimage :
     */
    public static class ContactsBean implements Serializable {
        /**
         * Contact ids are plain ints here, unlike the string recid used for projects.
         */
        private int userid;
        private String realname;
        private String headimage;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }
    }
}
