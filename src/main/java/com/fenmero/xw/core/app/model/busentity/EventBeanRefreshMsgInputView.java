/*
 * Immutable event payload: code and msg are fixed in the constructor and only readable afterwards,
 * so receivers see exactly what the sender built.
 */
package com.fenmero.xw.core.app.model.busentity;

/**
 * 通知聊天页刷新输入框 (code 10086, msg "open"/"close")
 */
public class EventBeanRefreshMsgInputView {
    private int code;
    private String msg;

    public EventBeanRefreshMsgInputView(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
