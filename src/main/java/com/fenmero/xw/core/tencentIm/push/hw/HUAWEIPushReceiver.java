/*
 * Handles Huawei push callbacks. A newly issued token goes to the shared ThirdPushTokenMgr,
 * pass-through payloads are only logged, and opening a notification or clicking its button clears
 * the app's notifications before the event reaches the base receiver.
 */
package com.fenmero.xw.core.tencentIm.push.hw;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.fenmero.xw.core.tencentIm.push.ThirdPushTokenMgr;

public class HUAWEIPushReceiver extends PushReceiver {

    private final String TAG = "HwPushMessageReceiver";

    //平台返回的Token
    @Override
    public void onToken(Context context, String token, Bundle extras) {

        // belongId is read only so it can be logged next to the token.
        String belongId = extras.getString("belongId");

        String content = "onToken， 获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        Log.e(TAG, content);

        // The token is set on the shared instance before setPushTokenToTIM is called, and the code
        // keeps that order.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    //接收到透传的消息
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {


        try {
            // Only a failure to decode the bytes lands in the catch, where it is printed.
            String content = "onPushMsg， 收到一条Push消息： " + new String(msg, "UTF-8");
            Log.e(TAG, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is false for every payload, whether or not it decoded.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);

            // 0 is the default when pushNotifyId is absent, and in that case nothing is cancelled.
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
                // After the single id is cancelled, every other notification shown by the app is
                // cleared as well.
                manager.cancelAll();
            }
            String content = "onEvent， 收到通知附加消息： " + extras.getString("pushMsg");
            Log.e(TAG, content);

        }
        // Every event is passed on to the base receiver, including the two handled above.
        super.onEvent(context, event, extras);
    }


}
