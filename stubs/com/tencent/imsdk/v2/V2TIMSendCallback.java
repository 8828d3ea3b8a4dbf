// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): send callback (progress, then the sent message).
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
