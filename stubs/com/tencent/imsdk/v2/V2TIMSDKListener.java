// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): SDK connection/login-state listener;
// the in-memory cloud (V2TIMCloud) calls it on the main thread.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
