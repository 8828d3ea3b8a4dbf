/*
 * Receives JPush SDK callbacks and turns notification payloads into app events. Both notification
 * callbacks parse the JSON in notificationExtras and branch on its pushType field. On arrival it
 * posts login or friend-request objects on the default EventBus; on a tap it posts navigation
 * requests or opens a web page. onAliasOperatorResult writes a successful alias into the
 * isSetaliasOk preference that JPushHelper checks, and for codes 6002 and 6014 it schedules a
 * delayed retry through this class's own Handler. Most other callbacks only log.
 */
package com.fenmero.xw.core.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.webviews.ShCustomWebViewActivity;
import com.fenmero.xw.core.xg.XgEventBus;
import com.fenmero.xw.core.xg.XgKeFuNotification;
import com.fenmero.xw.core.xg.XgWebLoginEntity;

import org.simple.eventbus.EventBus;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";


    private final static int MSG_SET_ALIAS = 1001;


    /**
     * Custom messages are only logged and no event is posted for them.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.d(TAG, customMessage);

    }


    /**
     * Re-issues setAlias with the alias from msg.obj. Its result comes back to
     * onAliasOperatorResult, so a repeating 6002 or 6014 keeps rescheduling a retry every 10
     * seconds. This Handler is separate from JPushHelper's, so JPushHelper.removeAlias does not
     * remove messages queued here.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:


                    LogUtils.i("极光推送重新设置别名");
                    JPushInterface.setAlias(LarkConfig.getApplicationContext(), 1099, (String) msg.obj);
                    break;
                default:
                    Log.i("jpush", "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Stops on a null message or empty extras. JSON parse errors and anything thrown below are
        // caught by the outer catch, so a bad payload opens nothing.
        if (message == null || TextUtils.isEmpty(message.notificationExtras)) {
            return;
        }
        LogUtils.i("点击消息内容:" + message.notificationExtras);
        String notificationExtras = message.notificationExtras;
        if (TextUtils.isEmpty(notificationExtras)) {
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(notificationExtras);
            String pushType = jsonObject.getString("pushType");

            if (TextUtils.isEmpty(pushType)) return;
            // Each branch posts an XgEventBus whose flags choose the target screen; for example,
            // addFriend sets openFriend true and openTask false.
            if (pushType.equals("addFriend")) {
                XgEventBus xgEventBus = new XgEventBus()
                        .setOpenFriend(true)
                        .setOpenTask(false);
                EventBus.getDefault().post(xgEventBus);
            } else if (pushType.equals("addFriendConfirm")) {
                XgEventBus xgEventBus = new XgEventBus()
                        .setOpenContact(true)
                        .setOpenTask(false);
                EventBus.getDefault().post(xgEventBus);
            } else if (pushType.equals("taskAlert")) {
                String taskId = jsonObject.getString("taskid");
                // A taskAlert without a taskid posts nothing.
                if (!TextUtils.isEmpty(taskId)) {
                    XgEventBus xgEventBus = new XgEventBus()
                            .setOpenFriend(false)
                            .setOpenTask(true)
                            .setTaskId(taskId);
                    EventBus.getDefault().post(xgEventBus);
                }
            } else if(pushType.equals("pushWeb")) {
                try {
                    String url = jsonObject.getString("url");
                    // Passes the url extra, which is null when the payload has no url.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the application
                    // context, not an Activity.
                    Intent intent = new Intent(context, ShCustomWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pushType.equals("order")) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.d(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtils.i(TAG, "[onNotifyMessageArrived] " + message);


        LogUtils.i("极光推送收到消息:"+message);
        if (message == null) {
            return;
        }
        //按附加字段中的pushType分发处理
        String notificationExtras = message.notificationExtras;

        if (TextUtils.isEmpty(notificationExtras)) {
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(notificationExtras);
            String pushType = jsonObject.getString("pushType");

            // When the extras lack pushType, equals throws NullPointerException; the outer catch
            // absorbs it and nothing is posted.
            if (pushType.equals("webrelogin")) {

                // key starts empty and stays empty if reading it throws, so XgWebLoginEntity is
                // still posted.
                String key = "";
                try {
                    key = jsonObject.getString("key");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                XgWebLoginEntity xgWebLoginEntity = new XgWebLoginEntity()
                        .setLoginKey(key);

                EventBus.getDefault().post(xgWebLoginEntity);

            } else if (pushType.equals("addFriend")) {
                XgKeFuNotification xgKeFuNotification = new XgKeFuNotification();
                // type "2" marks addFriend and "3" marks addFriendConfirm; content is the
                // notification body from message.notificationContent.
                xgKeFuNotification.type = "2";
                xgKeFuNotification.content = message.notificationContent;
                EventBus.getDefault().post(xgKeFuNotification);
            } else if (pushType.equals("addFriendConfirm")) {
                XgKeFuNotification xgKeFuNotification = new XgKeFuNotification();
                xgKeFuNotification.type = "3";
                xgKeFuNotification.content = message.notificationContent;
                EventBus.getDefault().post(xgKeFuNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtils.i(TAG, "[onNotifyMessageDismiss] " + message);
    }


    /**
     * The registration id is only logged, not stored.
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.i("[极光推送onRegister] " + registrationId);
    }


    @Override
    public void onConnected(Context context, boolean b) {
        LogUtils.i(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.d(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

        LogUtils.i("极光推送设置别名onAliasOperatorResult:" + jPushMessage.getAlias() + ";" + jPushMessage.getErrorCode());
        // Code 0 sets isSetaliasOk true, so JPushHelper stops sending setAlias. 6014 and 6002
        // share one branch that, for a non-empty alias, queues MSG_SET_ALIAS after 1000 * 10 = 10
        // 000 ms. Any other code only logs.
        switch (jPushMessage.getErrorCode()) {
            case 0:
                LogUtils.i("极光推送设置别名成功");
                ToastUtils.showLong("极光推送设置别名成功...");
                SPUtils.getInstance().put("isSetaliasOk", true);
                break;
            case 6014:
            case 6002:
                ToastUtils.showLong("极光推送设置别名失败...6002");
                LogUtils.i("极光推送设置别名失败...6002");
                if (TextUtils.isEmpty(jPushMessage.getAlias())) {
                    return;
                }
                // The retry uses the alias reported in the result, not a stored value.
                mHandler.sendMessageDelayed(mHandler.
                                obtainMessage(MSG_SET_ALIAS, jPushMessage.getAlias()),
                        1000 * 10);
                break;
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        LogUtils.d(TAG, "[onNotificationSettingsCheck] isOn:" + b + ",source:" + i);
    }
}
