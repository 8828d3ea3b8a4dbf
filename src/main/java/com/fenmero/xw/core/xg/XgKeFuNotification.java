package com.fenmero.xw.core.xg;

/**
 * 官方客服通知notification
 */

public class XgKeFuNotification {
    /**
     * Public fields with no defaults, so any may be null when read.
     */
    public String title;//消息标题
    public String content;//消息内容
    public String type;//消息类型
}
