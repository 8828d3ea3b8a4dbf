/*
 * Enumerates the keys that name app-wide configuration entries, such as request hosts, WeChat
 * settings, interceptors and cookies; the constants hold no data or behavior.
 */
package com.fenmero.xw.core.app.config.larkConfig;

//  (api配置类)
public enum  ConfigKeys {
    //    普通api请求地址
    NATIVE_API_HOST,
    //    web接口请求地址
    WEB_API_HOST,
    APPLICATION_CONTEXT,
    //    读取配置文件是否完成
    CONFIG_READY,
    ICON,
    //    延迟初始化的类
    LOADER_DELAYED,
    INTERCEPTOR,
    //    微信配置
    WE_CHAT_APP_ID,
    //    微信配置
    WE_CHAT_APP_SECRET,
    ACTIVITY,
    HANDLER,
    JAVASCRIPT_INTERFACE,
    WEB_HOST,
    USER_AGENTS,
    COOKIE
}
