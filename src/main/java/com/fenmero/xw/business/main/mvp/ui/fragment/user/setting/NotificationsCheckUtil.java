/*
 * Opens the system screen for this app's notification settings, choosing the intent form by
 * Android version. If that launch throws, it opens the app details page instead.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 通知权限: 跳到系统的本应用通知设置页 (老系统跳应用详情)
 */
public class NotificationsCheckUtil {

    /**
     * Holds no state, so each call just returns a new instance.
     */
    public static NotificationsCheckUtil create() {
        return new NotificationsCheckUtil();
    }

    public void startNotificationSetting(Context context) {
        Intent intent = new Intent();
        // Android 8.0 and later use the public action together with the standard package extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 to 7.1 the same action string is used with the package and uid
            // extras, which those releases read by these names.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            // Older releases have no per-app notification screen, so the app details page opens.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed so that a non-Activity context can launch the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 个别系统没有通知设置页, 退回应用详情
            Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            detail.setData(Uri.fromParts("package", context.getPackageName(), null));
            detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The fallback launch is not wrapped in a try, so an exception here reaches the
            // caller.
            context.startActivity(detail);
        }
    }
}
