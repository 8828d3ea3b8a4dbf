package com.fenmero.xw.business.main.db.bean;

import android.text.TextUtils;

import com.fenmero.xw.business.main.db.util.DaoUtils;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import greendao.WorkFilterEntityDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

import java.util.ArrayList;
import java.util.List;

@Entity
public class WorkFilterEntity {
    @Id
    @Property(nameInDb = "tid")
    private Long id;
    @Property(nameInDb = "userid")
    private String userid;// 绑定用户的ID
    @Property(nameInDb = "projectstate")
    private int projectstate;
    @Property(nameInDb = "projecttype")
    private int projecttype;
    @Property(nameInDb = "taskstate")
    private int taskstate;
    @Property(nameInDb = "msgstate")
    private int msgstate;
    @Property(nameInDb = "isallread")
    private boolean isallread;  //消息已读状态

    @Generated(hash = 2021695034)
    public WorkFilterEntity(Long id, String userid, int projectstate,
                            int projecttype, int taskstate, int msgstate, boolean isallread) {
        this.id = id;
        this.userid = userid;
        this.projectstate = projectstate;
        this.projecttype = projecttype;
        this.taskstate = taskstate;
        this.msgstate = msgstate;
        this.isallread = isallread;
    }

    @Generated(hash = 1053944511)
    public WorkFilterEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getProjectstate() {
        return this.projectstate;
    }

    public void setProjectstate(int projectstate) {
        this.projectstate = projectstate;
    }

    public int getProjecttype() {
        return this.projecttype;
    }

    public void setProjecttype(int projecttype) {
        this.projecttype = projecttype;
    }

    public int getTaskstate() {
        return this.taskstate;
    }

    public void setTaskstate(int taskstate) {
        this.taskstate = taskstate;
    }

    public int getMsgstate() {
        return this.msgstate;
    }

    public void setMsgstate(int msgstate) {
        this.msgstate = msgstate;
    }

    public static List<WorkFilterEntity> queryByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        return getDao().queryBuilder().where(WorkFilterEntityDao.Properties.Userid.eq(userId)).build().list();
    }

    public static WorkFilterEntity queryByUserIdSingle(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return getDao().queryBuilder().where(WorkFilterEntityDao.Properties.Userid.eq(userId)).build().unique();
    }


    public static void insertOrReplace(WorkFilterEntity entity) {
        entity.setUserid(SpUserTable.getInstance().getUserId());
        getDao().insertOrReplace(entity);
    }

    public static void deleteList(WorkFilterEntity entity) {
        getDao().deleteInTx(entity);
    }

    public static void deleteList(List<WorkFilterEntity> entity) {
        getDao().deleteInTx(entity);
    }

    public static WorkFilterEntityDao getDao() {
        return (WorkFilterEntityDao) DaoUtils.create().getDao(WorkFilterEntity.class);
    }

    public boolean getIsallread() {
        return this.isallread;
    }

    public void setIsallread(boolean isallread) {
        this.isallread = isallread;
    }

}
