package com.fenmero.xw.core.app.model.busentity;

//商城登录成功之后获取商城用户信息
public class EventBusForShopUserinfo {
}
