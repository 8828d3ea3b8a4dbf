/*
 * Describes one member cell in a multi-type list. The item type given to the constructor tells a
 * content row apart from the add and remove footer cells, and the remaining fields hold group,
 * user and role data. The fields marked serialize = false for fastjson are the item type, head
 * image, delete-icon flag and selection. These are view state and are left out of JSON output,
 * while the static type constants are never serialized in any case. Setters return the instance
 * for chaining.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.person;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MembersBeanX implements MultiItemEntity, Serializable {

    /**
     * These are the values passed to the constructor: a content row is 1, an add footer 2 and a
     * remove footer 3.
     */
    @JSONField(serialize = false)
    public static final int TYPE_CONTENT = 1;

    @JSONField(serialize = false)
    public static final int TYPE_FOOT_ADD = 2;

    @JSONField(serialize = false)
    public static final int TYPE_FOOT_CUT = 3;

    /**
     * Set only by the constructor, with no setter, so a cell keeps its type for its whole life.
     */
    @JSONField(serialize = false)
    private int itemType;
    @JSONField(serialize = false)
    private String headimage;
    private String clientid;
    private String recid;
    private int grouptype;//分组类型
    private int innergrouptype;//二级分组
    private int userid;//用户ID
    private String username;//用户真名
    private boolean isHost;//是否是主办
    private boolean isManager;//是否是协办
    @JSONField(serialize = false)
    private boolean deleteImgVisable;   //该item是否出现 删除图片
    @JSONField(serialize = false)
    private boolean isSelect;


    public boolean isSelect() {
        return isSelect;
    }

    public MembersBeanX setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public String getHeadimage() {
        return headimage;
    }

    public MembersBeanX setHeadimage(String headimage) {
        this.headimage = headimage;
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

    public String getRecid() {
        return recid;
    }

    public MembersBeanX setRecid(String recid) {
        this.recid = recid;
        return this;
    }

    public boolean isHost() {
        return isHost;
    }

    public MembersBeanX setHost(boolean host) {
        isHost = host;
        return this;
    }

    public boolean isManager() {
        return isManager;
    }

    public MembersBeanX setManager(boolean manager) {
        isManager = manager;
        return this;
    }

    public boolean isDeleteImgVisable() {
        return deleteImgVisable;
    }

    public MembersBeanX setDeleteImgVisable(boolean deleteImgVisable) {
        this.deleteImgVisable = deleteImgVisable;
        return this;
    }

    public int getUserid() {
        return userid;
    }

    public MembersBeanX setUserid(int userid) {
        this.userid = userid;
        return this;
    }

    /**
     * This is the only constructor, so every instance must be given a type. Passing a value other
     * than the three constants makes getItemType return that raw value.
     */
    public MembersBeanX(int itemViewType) {
        itemType = itemViewType;
    }

    /**
     * getName and setName read and write the username field; there is no getUsername.
     */
    public String getName() {
        return username;
    }

    public MembersBeanX setName(String name) {
        this.username = name;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
