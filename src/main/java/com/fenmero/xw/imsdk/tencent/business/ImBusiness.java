/*
 * Starts the Tencent IM SDK and wires its callbacks. start stores the offline notifier in a static
 * field, initializes the SDK with the configured app ID and a listener, registers the caller's
 * conversation listener, then initializes the four event singletons. The SDK listener forwards
 * being kicked offline to exit() and user signature expiry to userSingPast() on the stored
 * notifier; its other callbacks only call the base implementation. The notifier is read when a
 * callback fires, so a later start call changes where the existing listener forwards.
 */
package com.fenmero.xw.imsdk.tencent.business;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fenmero.lib_imcoresdk.imevent.FriendshipEvent;
import com.fenmero.lib_imcoresdk.imevent.GroupEvent;
import com.fenmero.lib_imcoresdk.imevent.MessageEvent;
import com.fenmero.lib_imcoresdk.imevent.RefreshEvent;
import com.fenmero.xw.imsdk.tencent.TencentContents;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.File;

public class ImBusiness {
    private static final String TAG = "ImBusiness";
    private static OffLineNotify mOffLineNotify;

    public static void start(Context context, OffLineNotify notify, V2TIMConversationListener listener) {
        // Stored before initImsdk, so the notifier is in place before any SDK callback can fire.
        mOffLineNotify = notify;
        initImsdk(context, 0, listener);
        // The event singletons are initialized only after initSDK and the conversation listener
        // have been set up.
        initUserConfig();
    }

    //初始化IMSDK
    private static void initImsdk(Context context, int env, V2TIMConversationListener listener) {
        // Builds a directory path under the external storage root; mkdir creates only the last
        // level of that path.
        String logPath = Environment.getExternalStorageDirectory().getPath() + "/justfortest/";
        File file = new File(logPath);
        if (!file.exists()) {
            file.mkdir();
        }
        // Default SDK config, with no options changed.
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        V2TIMManager.getInstance().initSDK(context, TencentContents.SDK_APPID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                super.onConnecting();
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
            }

            @Override
            public void onConnectFailed(int i, String s) {
                super.onConnectFailed(i, s);
            }

            //踢下线
            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                // The notifier may be null if start was given null, so each forward is guarded.
                if (mOffLineNotify != null) {
                    mOffLineNotify.exit();
                }
                // Logged as an error whether or not a notifier was set.
                Log.e(TAG, "腾讯IM被其他终端踢下线");
            }

            //userSig过期
            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                if (mOffLineNotify != null) {
                    mOffLineNotify.userSingPast();
                }

            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                super.onSelfInfoUpdated(info);
            }

        });

        // Registers the caller's listener with the conversation manager right after initSDK is
        // called.
        V2TIMManager.getConversationManager().setConversationListener(listener);
    }

    private static void initUserConfig() {
        //初始化消息管理
        RefreshEvent.getInstance().init();
        FriendshipEvent.getInstance().init();
        MessageEvent.getInstance().init();
        GroupEvent.getInstance().init();
    }


    /**
     * exit() is called when the account is kicked offline; userSingPast() is called when the user
     * signature expires.
     */
    public interface OffLineNotify {
        void exit();

        void userSingPast();
    }

}
