/*
 * Exposes the IM client app ID, copied from the build configuration, and a fixed account type
 * constant.
 */
package com.fenmero.xw.imsdk.tencent;

import com.fenmero.xw.imsdk.BuildConfig;

public class TencentContents {
    /*用于识别客户端的标识*/
    public static final int SDK_APPID = BuildConfig.SDK_APPID;
    /*用于识别用户特征*/
    public static final int ACCOUNT_TYPE = 0;

}
