/*
 * Lazily created, process-wide observable for group changes. init clears the changed flag, so
 * notifyObservers stays silent until the next setChanged.
 */
package com.fenmero.lib_imcoresdk.imevent;

import java.util.Observable;

/**
 * 群组变化通知 (被观察者)
 */
public class GroupEvent extends Observable {

    private static volatile GroupEvent instance;

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        if (instance == null) {
            synchronized (GroupEvent.class) {
                if (instance == null) {
                    instance = new GroupEvent();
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
