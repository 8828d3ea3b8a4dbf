package com.fenmero.xw.business.main.mvp.model.entity.bean;

/*
*  消息设置事件
* */
public class EventMsgSetBean {
}
