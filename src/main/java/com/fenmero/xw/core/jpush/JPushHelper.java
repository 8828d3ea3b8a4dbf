/*
 * Wraps the JPush alias calls behind one lazily created instance. setAliasWithValue resumes push
 * and asks JPush to set a non-empty alias, unless the shared preference flag isSetaliasOk is
 * already true. MyJPushMessageReceiver writes that flag true when an alias succeeds, and
 * removeAlias resets it. removeAlias undoes the registration in order: it clears the flag, deletes
 * the alias, clears shown notifications, stops push and drops any queued MSG_SET_ALIAS from this
 * class's handler.
 */
package com.fenmero.xw.core.jpush;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.Set;

public class JPushHelper {

    private final static int MSG_SET_ALIAS = 1001;


    /**
     * The JVM initializes Holder, and so the single instance, on the first create() call, without
     * explicit locking.
     */
    private static final class Holder {
        private static final JPushHelper instance = new JPushHelper();
    }


    public static JPushHelper create() {
        return Holder.instance;
    }

    /**
     * Returns early once isSetaliasOk is true, so no further setAlias request goes out until
     * removeAlias resets the flag; the same constant 1099 is passed here and to deleteAlias.
     */
    private void setAlias(final String alString) {
        boolean isSetaliasOk = SPUtils.getInstance().getBoolean("isSetaliasOk");
        if (isSetaliasOk) {
            LogUtils.i("极光推送已设置别名");
            return;
        }

        JPushInterface.setAlias(LarkConfig.getApplicationContext(), 1099, alString);

    }

    public void setAliasWithValue(String messageString) {
        // resumePush runs before the empty check, so push is resumed even when no alias is given.
        JPushInterface.resumePush(LarkConfig.getApplicationContext());

        if (TextUtils.isEmpty(messageString)) {
        } else {
            LogUtils.d(messageString);
            setAlias(messageString);

        }
    }


    public void removeAlias() {
        SPUtils.getInstance().put("isSetaliasOk", false);
        JPushInterface.deleteAlias(LarkConfig.getApplicationContext(), 1099);
        JPushInterface.clearAllNotifications(LarkConfig.getApplicationContext());
        JPushInterface.stopPush(LarkConfig.getApplicationContext());
        mHandler.removeMessages(MSG_SET_ALIAS);
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            LogUtils.d(code, alias, tags);
            LogUtils.i("极光推送设置别名:" + code + ";" + alias);
            switch (code) {
                case 0:
                    LogUtils.i("极光推送设置别名成功");
                    SPUtils.getInstance().put("isSetaliasOk", true);
                    break;

                case 6002:

                    if (TextUtils.isEmpty(alias)) {
                        return;
                    }

                    mHandler.sendMessageDelayed(mHandler.
                            obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 20);
                    break;

            }
        }

    };

    /**
     * new Handler() binds to the Looper of the thread that first calls create(); MSG_SET_ALIAS
     * re-sends setAlias with the alias string carried in msg.obj.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_ALIAS:
                    Log.d("jpush", "Set alias in handler.");
                    LogUtils.i("极光推送重新设置别名");
                    JPushInterface.setAlias(LarkConfig.getApplicationContext(), 1099, (String) msg.obj);
                    break;
                default:
                    Log.i("jpush", "Unhandled msg - " + msg.what);
            }
        }
    };


}
