/*
 * Supplies one tab's title and its selected and unselected icon ids to FlycoTabLayout through
 * CustomTabEntity. The getters return the public fields as they stand, so changing a field later
 * changes what the layout reads.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 项目详情顶部 tab (阶段名 + 图标)
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
