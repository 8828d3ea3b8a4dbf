// Stand-in for iFlytek MSC (com.iflytek.cloud, not served): engine init result callback (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
