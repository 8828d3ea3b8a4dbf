/*
 * Keeps the vendor push token and the IM login state in a lazily created singleton. It reports the
 * token to the IM SDK's offline push config once both are present. Callers store the token with
 * setThirdPushToken and the flag with setIsLogin, then call setPushTokenToTIM. That call does
 * nothing until login is true and the token is non-empty, and after a successful report
 * mIsTokenSet blocks further reports. setTokenSet(false) allows another report.
 */
package com.fenmero.xw.core.tencentIm.push;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * 厂商推送 token 管理 (单例): 拿到 token 且 IM 已登录后上报给 IM 的离线推送
 */
public class ThirdPushTokenMgr {

    private static final String TAG = "ThirdPushTokenMgr";
    // 控制台上配置的厂商推送证书 ID
    private static final long BUSINESS_ID = 0;

    private String mThirdPushToken;
    private boolean mIsLogin = false;
    /**
     * Set to true only by the SDK success callback or by setTokenSet; a failed report leaves it
     * false, so a later setPushTokenToTIM tries again.
     */
    private boolean mIsTokenSet = false;

    private ThirdPushTokenMgr() {
    }

    public static ThirdPushTokenMgr getInstance() {
        return ThirdPushTokenHolder.INSTANCE;
    }

    public void setThirdPushToken(String token) {
        this.mThirdPushToken = token;
    }

    public void setIsLogin(boolean isLogin) {
        this.mIsLogin = isLogin;
    }

    public void setTokenSet(boolean tokenSet) {
        this.mIsTokenSet = tokenSet;
    }

    /**
     * 已登录且有 token 时上报一次
     */
    public void setPushTokenToTIM() {
        if (!mIsLogin || mIsTokenSet || TextUtils.isEmpty(mThirdPushToken)) {
            Log.i(TAG, "setPushTokenToTIM skipped: login=" + mIsLogin + " set=" + mIsTokenSet);
            return;
        }
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(BUSINESS_ID, mThirdPushToken);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                mIsTokenSet = true;
                Log.i(TAG, "setOfflinePushConfig success");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "setOfflinePushConfig failed " + code + " " + desc);
            }
        });
    }

    /**
     * The holder class defers creating the instance until getInstance first reads it, and class
     * initialization runs that creation only once.
     */
    private static class ThirdPushTokenHolder {
        private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();
    }
}
