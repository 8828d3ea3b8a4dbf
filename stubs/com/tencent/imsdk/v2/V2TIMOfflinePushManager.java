// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): offline-push registration; the config is
// kept for the logged-in user (no push service is reached from here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    static volatile V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (V2TIMManager.loginUser == null) {
            V2TIMCloud.fail(callback, 6014, "not logged in");
            return;
        }
        if (config == null || config.token == null || config.token.isEmpty()) {
            V2TIMCloud.fail(callback, 6017, "push token is empty");
            return;
        }
        V2TIMOfflinePushManager.config = config;
        V2TIMCloud.ok(callback);
    }
}
