/*
 * Generic list row for a multi-type RecyclerView adapter. The int passed to the constructor is
 * returned by getItemType, which MultiItemEntity adapters in the BaseRecyclerViewAdapterHelper
 * library use to pick the layout for each row. Alongside the type, the row carries a payload of
 * type T and text fields: person name, phone, type name, content, project type id, stage id, field
 * name and a required flag. Setters return this for chaining.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MsgDetailEntivity<T> implements MultiItemEntity, Serializable {
    public static final int TYPE_ADD_TEXT = 0;//标题
    public static final int TYPE_ADD_NAME_PHONE = 1;//姓名电话
    public static final int TYPE_ADD_EDTEXT_CLAIM = 2;
    public static final int TYPE_ADD_EDTEXT_CASENUMBER = 3;//案号
    public static final int TYPE_ADD_REMARK = 4;//备注
    public static final int TYPE_ADD_EDITEXT_CIVILREQUEST = 5;//民事请求
    public static final int TYPE_ADD_EDITEXT_CUSTODYPLACE = 6;//羁押地点
    public static final int TYPE_ADD_TEXT_MUST = 7;//必填内容
    public static final int TYPE_ADD_EDITEXT_COURT = 8;//法院名称
    public static final int TYPE_ADD_EDTEXT_CAUSE = 9;//案由
    /**
     * Distinct from TYPE_ADD_EDITEXT_COURT, which is 8. The two names differ only in spelling, so
     * swapping them selects a different row type.
     */
    public static final int TYPE_ADD_EDTEXT_COURT = 10;//法院
    /**
     * Fixed at construction. There is no setter, so a row's type cannot change afterwards.
     */
    private int itemType;
    /**
     * Serializing this entity also serializes this object. A payload that is not Serializable,
     * such as ArrestdateEntivity, makes writeObject throw NotSerializableException.
     */
    private T itemDatas;
    private String phoneNum;
    private String personName;//姓名
    private String typeName;//类型名称
    private String content;//短信内容

    private String projectTypeId;//项目类型
    private String stageId;//阶段id
    private String fieldname;//字段名称
    /**
     * Defaults to false, so a row counts as optional until setMust(true) is called.
     */
    private boolean isMust = false;//必填

    public MsgDetailEntivity(int itemType) {
        this.itemType = itemType;
    }


    public boolean isMust() {
        return isMust;
    }

    public MsgDetailEntivity setMust(boolean must) {
        isMust = must;
        return this;
    }

    public String getStageId() {
        return stageId;
    }

    public MsgDetailEntivity setStageId(String stageId) {
        this.stageId = stageId;
        return this;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public MsgDetailEntivity setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
        return this;
    }

    public String getFieldname() {
        return fieldname;
    }

    public MsgDetailEntivity setFieldname(String fieldname) {
        this.fieldname = fieldname;
        return this;
    }



    public T getItemDatas() {
        return itemDatas;
    }

    public MsgDetailEntivity setItemDatas(T itemDatas) {
        this.itemDatas = itemDatas;
        return this;
    }

    public String getPersonName() {
        return personName;
    }

    public MsgDetailEntivity setPersonName(String personName) {
        this.personName = personName;
        return this;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public MsgDetailEntivity setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }

    public String getTypeName() {
        return typeName;
    }

    public MsgDetailEntivity setTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MsgDetailEntivity setContent(String content) {
        this.content = content;
        return this;
    }



    @Override
    public int getItemType() {
        return itemType;
    }
}
