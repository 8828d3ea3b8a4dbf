package com.fenmero.xw.core.app.model.busentity;

/**
 * eventBus 发送和接收消息
 */
public class EventBusForToken {
}
