/*
 * Holds one WeChat SDK handle for the app. The first getInstance call loads Holder, whose static
 * field builds the handle from the app id in LarkConfig's configurations and the application
 * context, then registers that id with WeChat.
 */
package com.brarerix.lark.business.law.wxapi;

import com.fenmero.xw.core.app.config.larkConfig.ConfigKeys;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 SDK 单例: 用 ConfigKeys.WE_CHAT_APP_ID 创建并注册 IWXAPI
 */
public class LatteWeChat {

    private final IWXAPI WXAPI;

    private static final class Holder {
        private static final LatteWeChat INSTANCE = new LatteWeChat();
    }

    public static LatteWeChat getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Runs only once, so LarkConfig must already be configured when getInstance is first called.
     */
    private LatteWeChat() {
        final String appId = (String) LarkConfig.getConfigurations().get(ConfigKeys.WE_CHAT_APP_ID);
        WXAPI = WXAPIFactory.createWXAPI(LarkConfig.getApplicationContext(), appId, true);
        WXAPI.registerApp(appId);
    }

    public final IWXAPI getWXAPI() {
        return WXAPI;
    }
}
