/*
 * Mutable event with no constructor of its own, so a new instance carries showSearch false and
 * position 0 until the setters are called.
 */
package com.fenmero.xw.core.app.model.busentity;

/**
 * 办公页是否显示搜索 (position: 哪个 tab)
 */
public class EventBusSearch {
    private boolean showSearch;
    private int position;

    public boolean isShowSearch() {
        return showSearch;
    }

    public void setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
