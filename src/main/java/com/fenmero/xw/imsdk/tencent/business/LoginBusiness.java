/*
 * Static helpers that log the IM user in and out through the SDK singleton; the private
 * constructor blocks instances.
 */
package com.fenmero.xw.imsdk.tencent.business;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * IM 登录与登出
 */
public class LoginBusiness {
    private static final String TAG = "LoginBusiness";

    private LoginBusiness() {
    }

    /**
     * 登录IM，userId 或 token 为空时不登录
     */
    public static void loginIm(String userId, String token, V2TIMCallback callback) {
        // A null userId or token returns without calling the callback, so a caller waiting on it
        // gets no result. Empty strings are still passed through.
        if (userId == null || token == null) return;

        V2TIMManager.getInstance().login(userId, token, callback);
    }

    /**
     * imsdk登出
     */
    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }
}
