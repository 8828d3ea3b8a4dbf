package com.fenmero.xw.core.app.model.busentity;

//登出
public class EventBeanLoginOut {
}
