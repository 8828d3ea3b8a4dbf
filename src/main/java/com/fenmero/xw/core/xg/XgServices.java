/*
 * Receives Tencent XG push callbacks and turns notification custom content into EventBus posts for
 * subscribers elsewhere in the app. On a click, the JSON field pushType picks the event. addFriend
 * posts an XgEventBus that opens the friend page, and taskAlert posts one that opens the task with
 * the given taskid. When a notification is merely shown, pushType webrelogin posts an
 * XgWebLoginEntity that carries the payload's key. The register, unregister and tag callbacks do
 * nothing, and text messages are only logged.
 */
package com.fenmero.xw.core.xg;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.simple.eventbus.EventBus;

public class XgServices extends XGPushBaseReceiver {
    /**
     * The result callbacks for register, unregister, set tag and delete tag are left empty, so
     * their error codes are ignored.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Pass-through text messages are written to the debug log and are not routed anywhere.
        LogUtils.d(message.getContent(),message.getTitle(),message.getCustomContent(),message.getTitle());
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        // Every notification is cleared on any click, before the action type is even looked at.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        if (context == null || result == null) {
            return;
        }

        //点击动作
        int type = result.getActionType();
        // Only a plain click goes on to routing; other action types return once the notifications
        // are cleared.
        if (type != XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            return;
        }

        String customContent = result.getCustomContent();// 通知的自定义键值对内容

        //不为空
        if (customContent != null && !customContent.equals("")) {
            // A parse error, or a payload without pushType, ends in the catch below, so nothing is
            // posted.
            try {
                JSONObject customContentObj = JSON.parseObject(customContent);
                String pushType = customContentObj.getString("pushType");
                if (pushType.equals("addFriend")) {
                    //跳转到好友管理页
                    EventBus.getDefault().post(new XgEventBus().setOpenFriend(true).setOpenTask(false));
                } else if (pushType.equals("taskAlert")) {
                    // For example, {"pushType":"taskAlert","taskid":"42"} posts openTask=true with
                    // taskId "42", while an empty taskid posts nothing.
                    String taskid = customContentObj.getString("taskid");
                    if (!TextUtils.isEmpty(taskid))
                        EventBus.getDefault().post(new XgEventBus().setOpenFriend(false).setOpenTask(true).setTaskId(taskid));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        // Both arguments are checked first because both are used below.
        if (context == null || result == null) {
            return;
        }
        LogUtils.d(result.getActivity(), result.getTitle(), result.getContent(), result.getCustomContent(), result.getMsgId(), result.getNotifactionId(), result.getNotificationActionType(), result.toString());
        String customContent = result.getCustomContent();
        if (customContent != null && !customContent.equals("")) {
            JSONObject customContentObj = null;
            try {
                customContentObj = JSON.parseObject(customContent);
                String pushType = customContentObj.getString("pushType");
                String key = "";
                // webrelogin is acted on when the notification is shown, with no click needed, and
                // other types are ignored here.
                if (pushType.equals("webrelogin")) {

                    try {
                        key = customContentObj.getString("key");
                    } catch (Exception e) {
                        // If reading key throws, the event is still posted, with an empty key.
                        key = "";
                        e.printStackTrace();
                    }
                    //通知手机退出登录
                    EventBus.getDefault().post(new XgWebLoginEntity().setLoginKey(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
