/*
 * Lazily created, process-wide observable for full IM refreshes. init clears the changed flag, so
 * notifyObservers reaches nobody until setChanged is called again.
 */
package com.fenmero.lib_imcoresdk.imevent;

import java.util.Observable;

/**
 * 刷新通知 (被观察者): IM 数据需要整体刷新时通知观察者
 */
public class RefreshEvent extends Observable {

    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 登录后初始化: 清除之前的变化状态
     */
    public void init() {
        clearChanged();
    }
}
