// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): the app's IM client. It talks to the
// in-memory cloud V2TIMCloud in this process: login/logout of the one client user, user profiles, and the message,
// conversation and friendship managers. Callbacks arrive on the main Looper, as in the real SDK.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    static volatile String loginUser;
    static volatile V2TIMSDKListener sdkListener;
    static volatile boolean initialized;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /**
     * The context, sdkAppID and config arguments are ignored here. The Tencent IM SDK uses
     * sdkAppID to identify the app it connects to.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        sdkListener = listener;
        initialized = true;
        if (listener != null) {
            V2TIMCloud.post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            V2TIMCloud.fail(callback, 6013, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            V2TIMCloud.fail(callback, 6017, "userID or userSig is empty");
            return;
        }
        // Any non-empty userSig is accepted unless it is listed in expiredSigs. The Tencent IM
        // service instead checks each userSig against the app's secret key.
        synchronized (V2TIMCloud.class) {
            if (V2TIMCloud.expiredSigs.contains(userID + "|" + userSig)) {
                V2TIMCloud.fail(callback, 6206, "userSig expired");
                return;
            }
            V2TIMCloud.user(userID);
            V2TIMCloud.sigs.put(userID, userSig);
            loginUser = userID;
        }
        V2TIMCloud.ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        V2TIMCloud.ok(callback);
    }

    /** The logged-in user's ID, null when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            V2TIMCloud.failValue(callback, 6014, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (V2TIMCloud.class) {
            for (String id : userIDList) {
                V2TIMUserFullInfo u = V2TIMCloud.users.get(id);
                if (u != null) {
                    result.add(u.copy());
                }
            }
        }
        V2TIMCloud.value(callback, result);
    }

    /** Writes the nick name and face URL of the given profile (those that are set) to the logged-in user. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            V2TIMCloud.fail(callback, 6014, "not logged in");
            return;
        }
        V2TIMUserFullInfo copy;
        synchronized (V2TIMCloud.class) {
            V2TIMUserFullInfo u = V2TIMCloud.user(me);
            if (info.nickName != null) {
                u.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                u.faceUrl = info.faceUrl;
            }
            copy = u.copy();
        }
        V2TIMCloud.ok(callback);
        V2TIMCloud.notifySelfInfo(me, copy);
    }
}
