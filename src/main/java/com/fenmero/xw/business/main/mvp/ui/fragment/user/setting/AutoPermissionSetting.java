/*
 * Static helpers that open system screens related to background running: the battery-optimization
 * whitelist, vendor auto-start managers, and this app's details page. Every launch goes through
 * start, which adds NEW_TASK and turns a launch exception into false. That result lets each helper
 * fall back to a more general screen.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 后台保活相关设置: 电池优化白名单、各厂商的自启动管理页、应用详情页
 */
public class AutoPermissionSetting {

    /**
     * 各厂商自启动管理页 (包名, 类名), 依次尝试
     */
    private static final String[][] AUTO_START_COMPONENTS = {
            {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"},
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
            {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
            {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
            {"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"},
            {"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"com.smartisanos.security", "com.smartisanos.security.invokeHistory.InvokeHistoryActivity"},
    };

    /**
     * 是否已在电池优化白名单里
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Before Android 6.0 there is no battery-optimization whitelist, so the app counts as
        // already exempt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager reports false, meaning not whitelisted.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * 申请加入电池优化白名单
     */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimizations(Context context) {
        // Below Android 6.0 there is nothing to request, so the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package URI makes the system dialog ask about this app specifically.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // If the direct request cannot start, the general battery-optimization list opens instead.
        if (!start(context, intent)) {
            start(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
    }

    /**
     * 打开本应用的系统设置 (应用详情)
     */
    public static void jumSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // If the app details page cannot open, the top-level system settings open instead.
        if (!start(context, intent)) {
            start(context, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 打开厂商的自启动管理页, 找不到就打开应用详情
     */
    public static void startToAutoStartSetting(Context context) {
        // Components are tried in array order. The first one that both resolves and starts ends
        // the search.
        for (String[] component : AUTO_START_COMPONENTS) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(component[0], component[1]));
            // resolveActivity skips components not installed on this device. start still catches
            // launch errors, for example from a component that exists but refuses the launch.
            if (intent.resolveActivity(context.getPackageManager()) != null && start(context, intent)) {
                return;
            }
        }
        // When no vendor page opens, the user gets a hint and the app details page as a fallback.
        ToastUtils.showShort("请在应用设置中允许自启动");
        jumSetting(context);
    }

    private static boolean start(Context context, Intent intent) {
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity without an error.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false instead of rethrowing lets the callers try their fallback screen.
            return false;
        }
    }
}
