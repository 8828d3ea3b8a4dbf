// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): initSDK options (only the log level is held).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
