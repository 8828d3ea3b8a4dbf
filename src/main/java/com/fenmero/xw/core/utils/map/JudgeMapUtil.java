/*
 * Reports whether either of two fixed map-app packages is installed. Both public checks share
 * isInstalled, which asks PackageManager for the package and treats NameNotFoundException as
 * absent.
 */
package com.fenmero.xw.core.utils.map;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断是否安装了地图客户端
 */
public class JudgeMapUtil {

    public static boolean hasGaoDeMap(Context context) {
        return isInstalled(context, "com.autonavi.minimap");
    }

    public static boolean hasBadiDuMap(Context context) {
        return isInstalled(context, "com.baidu.BaiduMap");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 request no extra package details; only success or failure of the lookup
            // matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
