package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import greendao.DaoSession;
import greendao.MsgConversationDao;
import greendao.MsgListDataEntityDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表的一项: 一个项目 (阶段) 与它的聊天群 (chat/v2/group 的 data[] 元素; greenDAO 实体,
 * 表 MSG_LIST_DATA_ENTITY, groups 是按 MsgConversation.parentid 关联的一对多).
 */
@Entity
public class MsgListDataEntity implements Serializable {

    @Id(autoincrement = true)
    private Long id;
    private String projectid;
    private String projectname;
    private String stagename;
    private int stageid;
    private boolean inlawyermember;
    private String completedtime;
    private boolean isvisable;
    private boolean complete;
    private int chatType;
    private String groupName;
    private String colorText;
    private String userid;

    @ToMany(referencedJoinProperty = "parentid")
    private List<MsgConversation> groups;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1311349946)
    private transient MsgListDataEntityDao myDao;

    @Generated(hash = 1)
    public MsgListDataEntity(Long id, String projectid, String projectname, String stagename, int stageid,
                             boolean inlawyermember, String completedtime, boolean isvisable, boolean complete,
                             int chatType, String groupName, String colorText, String userid) {
        this.id = id;
        this.projectid = projectid;
        this.projectname = projectname;
        this.stagename = stagename;
        this.stageid = stageid;
        this.inlawyermember = inlawyermember;
        this.completedtime = completedtime;
        this.isvisable = isvisable;
        this.complete = complete;
        this.chatType = chatType;
        this.groupName = groupName;
        this.colorText = colorText;
        this.userid = userid;
    }

    @Generated(hash = 2)
    public MsgListDataEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProjectid() {
        return this.projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjectname() {
        return this.projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getStagename() {
        return this.stagename;
    }

    public void setStagename(String stagename) {
        this.stagename = stagename;
    }

    public int getStageid() {
        return this.stageid;
    }

    public void setStageid(int stageid) {
        this.stageid = stageid;
    }

    public MsgListDataEntity setStageId(int stageId) {
        this.stageid = stageId;
        return this;
    }

    public boolean getInlawyermember() {
        return this.inlawyermember;
    }

    public boolean isInlawyermember() {
        return this.inlawyermember;
    }

    public MsgListDataEntity setInlawyermember(boolean inlawyermember) {
        this.inlawyermember = inlawyermember;
        return this;
    }

    public String getCompletedtime() {
        return this.completedtime;
    }

    public void setCompletedtime(String completedtime) {
        this.completedtime = completedtime;
    }

    public boolean getIsvisable() {
        return this.isvisable;
    }

    public void setIsvisable(boolean isvisable) {
        this.isvisable = isvisable;
    }

    public boolean getComplete() {
        return this.complete;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public MsgListDataEntity setComplete(boolean complete) {
        this.complete = complete;
        return this;
    }

    public int getChatType() {
        return this.chatType;
    }

    public MsgListDataEntity setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public MsgListDataEntity setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public String getColorText() {
        return this.colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    public String getUserid() {
        return this.userid;
    }

    public MsgListDataEntity setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public void setGroups(List<MsgConversation> groups) {
        this.groups = groups;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     * A row parsed from JSON (not attached to a session) just returns what was set.
     */
    @Generated(hash = 3)
    public List<MsgConversation> getGroups() {
        if (groups == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                return null;
            }
            MsgConversationDao targetDao = daoSession.getMsgConversationDao();
            List<MsgConversation> groupsNew = targetDao._queryMsgListDataEntity_Groups(id);
            synchronized (this) {
                if (groups == null) {
                    groups = groupsNew;
                }
            }
        }
        return groups;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 4)
    public synchronized void resetGroups() {
        groups = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 5)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMsgListDataEntityDao() : null;
    }
}
