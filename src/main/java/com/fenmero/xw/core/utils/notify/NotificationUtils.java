/*
 * Reads, through the application context held by LarkConfig, whether the app's notifications are
 * enabled, and encodes the answer as "1" or "0".
 */
package com.fenmero.xw.core.utils.notify;

import android.support.v4.app.NotificationManagerCompat;

import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

/**
 * 通知权限状态 (提供给 H5)
 */
public class NotificationUtils {

    /**
     * @return "1" 通知已开启, "0" 未开启
     */
    public static String notificationPermission() {
        boolean enabled = NotificationManagerCompat.from(LarkConfig.getApplicationContext()).areNotificationsEnabled();
        return enabled ? "1" : "0";
    }
}
