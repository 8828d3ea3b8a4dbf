package com.fenmero.xw.core.app.model.busentity;

//更新提醒
public class EventBeanUpdateNotification {
}
