/*
 * Represents one selectable account row in an index-bar list, and the name is the text it is
 * indexed by. Rows marked top, which the field comment calls the topmost ones, skip pinyin
 * conversion and get no hovering header.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.person;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class AcountItemEntivity extends BaseIndexPinyinBean implements Serializable {

    private int userId;
    private String name;
    private boolean select;
    private boolean isTop;//是否是最上面的 不需要被转化成拼音的

    public boolean isTop() {
        return isTop;
    }

    public AcountItemEntivity setTop(boolean top) {
        isTop = top;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public AcountItemEntivity setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getName() {
        return name;
    }

    public AcountItemEntivity setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public AcountItemEntivity setSelect(boolean select) {
        this.select = select;
        return this;
    }

    /**
     * Returns the name as the index key, so a null name gives a null target.
     */
    @Override
    public String getTarget() {//索引字段
        return name;
    }

    @Override
    public boolean isNeedToPinyin() {//没有置顶的需要转化为拼音
        return !isTop;
    }

    /**
     * isTop drives both this and isNeedToPinyin, so a top row gets neither pinyin conversion nor a
     * hovering header.
     */
    @Override
    public boolean isShowSuspension() {
        //判断是否要显示悬停头部
        return !isTop;
    }
}
