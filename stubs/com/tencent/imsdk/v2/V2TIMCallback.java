// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): result callback without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
