// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): offline-push title/payload attached to a
// sent message (no push service here, it is only kept on the message).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private String title;
    private byte[] ext;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
