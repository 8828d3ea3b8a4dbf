/*
 * Single observable that forwards IM messages to its observers. init adds one SDK listener whose
 * onRecvNewMessage calls onNewMessage. onNewMessage marks the observable changed and passes the
 * message, or null, to notifyObservers. Code can also call onNewMessage directly to push a local
 * message.
 */
package com.fenmero.lib_imcoresdk.imevent;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Observable;

/**
 * 新消息通知 (被观察者): IM SDK 收到新消息、或本地发送/刷新时通知观察者 (ChatPresenter, MessagePresenter)
 */
public class MessageEvent extends Observable {

    private static volatile MessageEvent instance;
    private boolean initialized;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            onNewMessage(msg);
        }
    };

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 向 IM SDK 注册消息监听
     */
    public synchronized void init() {
        // The flag makes repeated init calls add the listener only once, so each received message
        // is not delivered twice.
        if (!initialized) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
            initialized = true;
        }
    }

    /**
     * 通知观察者有新消息, message 为 null 时表示需要刷新
     */
    public void onNewMessage(V2TIMMessage message) {
        // Without setChanged, notifyObservers would return without calling any observer.
        setChanged();
        notifyObservers(message);
    }
}
