/*
 * Gates work that needs runtime permissions behind an explanatory alert. Each overload checks the
 * given permissions with ContextCompat and collects a description from the static table for each
 * one not yet granted. If every permission is granted it runs the supplied Runnable at once;
 * otherwise it shows a dialog whose confirm button runs it. The Runnable is what actually requests
 * the permissions or proceeds, because these methods never request anything themselves.
 */
package com.brarerix.lark.business.law.wxapi;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityPermissionUtils {

    /**
     * Maps a permission name to the sentence shown to the user. A permission missing from this
     * table still stops the immediate run, but it adds no text to the dialog.
     */
    private static HashMap<String, String> map = new HashMap<>();

    static {
        map.put(Manifest.permission.CAMERA, "相机权限：拍照上传资料或头像信息");
        map.put(Manifest.permission.ACCESS_COARSE_LOCATION, "定位权限：获取大概定位，方便他人寻找到你");
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限：选择上传文件资料信息，帮助判案");
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限：下载文件或者资料到手机");
        map.put(Manifest.permission.READ_PHONE_STATE, "手机信息权限：使用一键登陆快捷登陆");
        map.put(Manifest.permission.CALL_PHONE,"拨号权限：帮助您快速拨号");
        map.put(Manifest.permission.RECORD_AUDIO,"麦克风权限：帮助您通过语音转文字功能快速输入文本");
    }

    /**
     * activity 申请权限前提示
     * @param activity  当前activity
     * @param runnable  申请权限回调
     */

    public static void showDialogBeforeRequestPermission(final Activity activity, final Runnable runnable, final String... permissions) {

        // Descriptions of denied permissions are kept in argument order. flag stays true only if
        // every listed permission is granted, so an empty permissions array runs the callback
        // immediately.
        List<String> reason = new ArrayList<>();
        boolean flag = true;
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                String r = permissionToString(permissions[i]);
                if (!TextUtils.isEmpty(r)) {
                    reason.add(r);
                }
                flag = false;
            }
        }
        if (flag) {
            runnable.run();
        } else {
            // The message is the fixed prefix followed by the descriptions joined with commas.
            // With CAMERA and CALL_PHONE both denied it reads prefix + camera text + "," + dialing
            // text.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("为了完成以下功能，需要您授予权限");
            for (int i = 0; i < reason.size(); i++) {
                stringBuilder.append(reason.get(i));
                stringBuilder.append(",");
            }
            // Drops the trailing comma added after the last description. This is skipped when no
            // denied permission had a description, which leaves the prefix alone.
            if (!reason.isEmpty()) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("权限提醒");
            builder.setMessage(stringBuilder.toString());
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    runnable.run();
                }
            });
            // Cancel only dismisses the dialog, so the callback never runs and the caller gets no
            // signal that the user refused.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Same flow as the overload above, but cancelling also runs cancal when it is non-null, so the
     * caller can react when the user refuses.
     */
    public static void showDialogBeforeRequestPermission(final Activity activity, final Runnable runnable, final Runnable cancal, final String... permissions) {

        List<String> reason = new ArrayList<>();
        boolean flag = true;
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                String r = permissionToString(permissions[i]);
                if (!TextUtils.isEmpty(r)) {
                    reason.add(r);
                }
                flag = false;
            }
        }
        if (flag) {
            runnable.run();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("为了完成以下功能，需要您授予权限");
            for (int i = 0; i < reason.size(); i++) {
                stringBuilder.append(reason.get(i));
                stringBuilder.append(",");
            }
            if (!reason.isEmpty()) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("权限提醒");
            builder.setMessage(stringBuilder.toString());
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    runnable.run();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(cancal!=null){
                        cancal.run();
                    }

                }
            });
            builder.show();
        }
    }

    /**
     * 转化权限描述
     *
     * @param permission 传入权限
     * @return 描述
     */
    private static String permissionToString(String permission) {
        // Returns null for any permission that is not in the table, and the callers treat that as
        // empty through TextUtils.isEmpty.
        return map.get(permission);
    }

    /**
     * Single-permission form with the permission before the callback; it delegates to the first
     * overload.
     */
    public static void showDialogBeforeRequestPermission(final Activity activity, String permission, final Runnable runnable) {
        showDialogBeforeRequestPermission(activity, runnable, permission);
    }
}
