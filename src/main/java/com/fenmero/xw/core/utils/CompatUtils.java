/*
 * Decides status-bar and storage behaviour from the running API level. setStatusBarColor only
 * recolours the window of a non-null activity on Android 11 (API 30) or later, and
 * setStatusBarDefaultColor feeds it the global_bg colour, while useNewStoragePermission reports
 * Android 10 (API 29) or later.
 */
package com.fenmero.xw.core.utils;

import android.app.Activity;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.core.R;

/**
 * 兼容工具类
 */
public class CompatUtils {

    /**
     * true： 自定义状态栏高度
     * false: 使用默认状态栏高度
     */
    public static boolean useCustomStatusBarHeight() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * 是否适配分区存储（Android 10 及以上）
     */
    public static boolean useNewStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static void setStatusBarDefaultColor(Activity activity) {
        setStatusBarColor(activity, activity.getResources().getColor(R.color.global_bg));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The colour is logged before the checks, so calls that change nothing still leave a log
        // line.
        LogUtils.iTag("setStatusBarColor: color = " + color);
        if (activity == null || !useCustomStatusBarHeight()) {
            return;
        }

        activity.getWindow().setStatusBarColor(color);
    }



}
