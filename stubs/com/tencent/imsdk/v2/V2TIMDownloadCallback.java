// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): callback of an elem's file download.
package com.tencent.imsdk.v2;

public interface V2TIMDownloadCallback {
    void onProgress(V2TIMElem.V2ProgressInfo progressInfo);

    void onSuccess();

    void onError(int code, String desc);
}
