// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): vendor push certificate ID + device token
// handed to setOfflinePushConfig.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    final long businessID;
    final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }
}
