/*
 * Runs an action once every given runtime permission is granted. request finds the denied
 * permissions and runs the action at once on the caller's thread if there are none. Otherwise it
 * walks the context chain to the hosting FragmentActivity and shows an explanation dialog through
 * ActivityPermissionUtils. The dialog's callback hands the denied list to a headless
 * PermissionFragment, which asks the system and runs the action only when every result is granted.
 * Each activity reuses one fragment, found by TAG, and that fragment keeps only the latest pending
 * action.
 */
package com.fenmero.xw.business.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.brarerix.lark.business.law.wxapi.ActivityPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 已全部授权直接执行; 否则先说明用途 (ActivityPermissionUtils), 再向系统申请, 全部同意后执行
 */
public class PermissionUtils {

    private static final String TAG = "lark_permission_request";

    public static void request(Context context, final Runnable onGranted, final String... permissions) {
        // A null context or action does nothing, without a toast.
        if (context == null || onGranted == null) {
            return;
        }
        // With no permissions passed, the denied list is empty and the action runs immediately.
        final List<String> denied = deniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            onGranted.run();
            return;
        }
        Activity activity = findActivity(context);
        // An application or service context, a plain Activity, or a finishing activity gets only a
        // toast, and the action is never run.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            ToastUtils.showShort("缺少权限，请在系统设置中开启");
            return;
        }
        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // The system request is made only from inside this callback, so nothing reaches the system
        // until the dialog step invokes it.
        ActivityPermissionUtils.showDialogBeforeRequestPermission(fragmentActivity, new Runnable() {
            @Override
            public void run() {
                PermissionFragment.request(fragmentActivity, denied.toArray(new String[0]), onGranted);
            }
        }, denied.toArray(new String[0]));
    }

    private static List<String> deniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Activity findActivity(Context context) {
        // Unwraps base contexts until it finds an Activity; it returns null when the chain ends
        // without one or the context is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 无界面的 Fragment, 代替 Activity 接收权限申请结果
     */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5a;
        private Runnable onGranted;

        static void request(FragmentActivity activity, String[] permissions, Runnable onGranted) {
            FragmentManager manager = activity.getSupportFragmentManager();
            // Reusing the fragment by tag keeps repeated requests from stacking invisible
            // fragments. commitNowAllowingStateLoss attaches it synchronously, so
            // requestPermissions can be called on the next lines even after state has been saved.
            PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionFragment();
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            // This overwrites any earlier pending action: if two requests overlap, only the latest
            // action is kept for the next result.
            fragment.onGranted = onGranted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.requestPermissions(permissions, REQUEST_CODE);
            } else {
                // Runtime permission dialogs exist only from API 23, so older versions run the
                // action directly.
                onGranted.run();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // A length mismatch counts as refused: two permissions with only one result give false
            // even if that result is a grant.
            boolean allGranted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            // The action is cleared before it runs, so a second delivery of the result cannot run
            // it again.
            Runnable runnable = onGranted;
            onGranted = null;
            if (allGranted && runnable != null) {
                runnable.run();
            } else if (!allGranted) {
                ToastUtils.showShort("权限被拒绝，无法使用该功能");
            }
        }
    }
}
