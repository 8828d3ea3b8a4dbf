/*
 * Describes one row of a list built with the imported multi-item adapter library. The constructor
 * fixes a row kind, and getItemType reports it so the adapter can choose a layout for the row.
 * Each row carries a key/value title, content text, an id and flags for editing, visibility, a
 * trailing icon and required input. It also holds a map of names keyed by integer and a list of
 * expertise ids. Every setter returns the row, so a row can be configured in one chained
 * expression after construction.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcLawyerEntivity  implements MultiItemEntity {

    /**
     * Row kinds meant for the constructor; getItemType returns whatever int was passed, so a value
     * outside these four has no named meaning here.
     */
    public static final int HEAD = 1;
    public static final int TEXTVIEW = 2;
    public static final int EDTEXT = 3;
    public static final int IMAGE = 4;

    /**
     * 是否处于编辑状态
     */
    private boolean isEdit;
    /**
     * Starts true, so a row counts as visible unless setItemVisable(false) is called.
     */
    private boolean isItemVisable = true;
    private String titleKey;
    private String titleValue;
    private String content;
    private int id;
    private boolean isMoreIcon;
    private boolean isMust;
    /**
     * Set only in the constructor and never changed afterwards, so a row cannot switch kind.
     */
    private int ItemType;
    /**
     * Both collections start empty rather than null; the setters replace them by reference, so
     * passing null makes the matching getter return null.
     */
    private Map<Integer,String> booksName = new HashMap<>();
    private List<String> expertiseids = new ArrayList<>();

    public AcLawyerEntivity(int itemType) {
        ItemType = itemType;
    }

    public List<String> getExpertiseids() {
        return expertiseids;
    }

    public AcLawyerEntivity setExpertiseids(List<String> expertiseids) {
        this.expertiseids = expertiseids;
        return this;
    }

    public Map<Integer, String> getBooksName() {
        return booksName;
    }

    public AcLawyerEntivity setBooksName(Map<Integer, String> booksNmae) {
        this.booksName = booksNmae;
        return this;
    }

    public boolean isItemVisable() {
        return isItemVisable;
    }

    public AcLawyerEntivity setItemVisable(boolean itemVisable) {
        isItemVisable = itemVisable;
        return this;
    }



    public int getId() {
        return id;
    }

    public AcLawyerEntivity setId(int id) {
        this.id = id;
        return this;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public AcLawyerEntivity setEdit(boolean edit) {
        isEdit = edit;
        return this;
    }



    @Override
    public int getItemType() {
        return ItemType;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public AcLawyerEntivity setTitleKey(String titleKey) {
        this.titleKey = titleKey;
        return this;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public AcLawyerEntivity setTitleValue(String titleValue) {
        this.titleValue = titleValue;
        return this;
    }

    public String getContent() {
        return content;
    }

    public AcLawyerEntivity setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean isMust() {
        return isMust;
    }

    public AcLawyerEntivity setMust(boolean must) {
        isMust = must;
        return this;
    }

    public boolean isMoreIcon() {
        return isMoreIcon;
    }

    public AcLawyerEntivity setMoreIcon(boolean moreIcon) {
        isMoreIcon = moreIcon;
        return this;
    }
}
