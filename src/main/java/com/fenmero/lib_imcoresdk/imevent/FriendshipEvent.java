/*
 * Lazily created, process-wide observable for friendship changes. init clears Observable's changed
 * flag, so notifyObservers reaches no observer until setChanged is called again.
 */
package com.fenmero.lib_imcoresdk.imevent;

import java.util.Observable;

/**
 * 好友关系变化通知 (被观察者)
 */
public class FriendshipEvent extends Observable {

    private static volatile FriendshipEvent instance;

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        if (instance == null) {
            synchronized (FriendshipEvent.class) {
                if (instance == null) {
                    instance = new FriendshipEvent();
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
