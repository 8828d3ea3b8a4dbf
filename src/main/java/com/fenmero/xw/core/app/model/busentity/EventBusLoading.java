/*
 * Event whose loading flag is fixed at construction, while position can still be changed and reads
 * 0 unless setPosition is called before posting.
 */
package com.fenmero.xw.core.app.model.busentity;

/**
 * 办公页列表加载状态 (position: 哪个 tab)
 */
public class EventBusLoading {
    private boolean loading;
    private int position;

    public EventBusLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
