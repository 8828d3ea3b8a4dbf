// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): image element (the sender's file path).
package com.tencent.imsdk.v2;

public class V2TIMImageElem extends V2TIMElem {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
