/*
 * Hosts every screen in one FrameLayout whose id is created at runtime and kept in the saved
 * state, so that restored fragments find their container again. Update installation runs as a
 * small state machine: checkVersion() scans the download folder, checkInstall() either launches
 * the installer or sets mUpdateAdded and sends the user to settings, and onResume() retries.
 * Phone-state permission callbacks are stored until the system result arrives. EventBus and the
 * application's offline notifier are registered in onCreate and cleared in onDestroy, and every
 * session-loss signal ends in backToLogin().
 */
package com.fenmero.xw.business.main.mvp.ui.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.main.MyApplication;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBeanLoginOut;
import com.fenmero.xw.core.app.model.busentity.EventBusForTim;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.jpush.JPushHelper;
import com.fenmero.xw.imsdk.tencent.business.ImBusiness;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.io.File;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 唯一的 Activity (Fragmentation): 内容是一个 FrameLayout, 根 Fragment 为 LarkBottomFragment
 * (首次进入显示引导页, 未登录显示登录页, 都由 LarkBottomFragment 决定).
 * 负责版本检查/安装、手机状态权限的事先说明、商城页的状态栏颜色、登录失效 (HTTP 401、IM 被踢下线、
 * userSig 过期) 时清空用户数据并回到登录页.
 */
public class LarkActivity extends SupportActivity implements ImBusiness.OffLineNotify {

    private static final String TAG = "LarkActivity";
    private static final String KEY_CONTAINER_ID = "lark_container_id";
    /**
     * The request codes only need to differ within this activity. The install retry happens in
     * onResume, not in an activity result handler.
     */
    private static final int REQUEST_PHONE_STATE = 1001;
    private static final int REQUEST_INSTALL_SOURCE = 1002;

    /** 已下载的安装包 (XUpdate 的下载目录里版本最高的一个) */
    public File mFile;
    /** 已下载安装包的版本信息 */
    public UpdateEntity mUpdateEntity;
    /** 安装在等待用户允许"安装未知应用", 回到前台时再装 */
    public boolean mUpdateAdded;

    /**
     * Id of the runtime container. It is saved in the instance state so that it stays the same
     * across recreation.
     */
    private int mContainerId;
    /**
     * The last colour accepted by setStatusBarColor; it is null until one is set.
     */
    private String mStatusBarColor;
    /**
     * Callbacks for the pending phone-state request; runPermissionResult() runs one of them and
     * clears both.
     */
    private Runnable mPermissionGranted;
    private Runnable mPermissionDenied;
    /**
     * Set only while backToLogin() is running, so a nested call made during that time returns at
     * once.
     */
    private boolean mLoggingOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero means there is no saved id, either because this is a first start or because the key
        // is missing, and in that case a new id is generated.
        mContainerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID, 0) : 0;
        if (mContainerId == 0) {
            mContainerId = View.generateViewId();
        }
        final FrameLayout container = new FrameLayout(this);
        container.setId(mContainerId);
        setContentView(container);
        // On recreation the fragment manager restores the fragments into the container with the
        // saved id, so the root fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            loadRootFragment(mContainerId, LarkBottomFragment.create());
        }
        // Needed for onTimEvent to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        MyApplication application = MyApplication.getMyApplication();
        if (application != null) {
            // Makes this activity the receiver of exit() and userSingPast(); onDestroy sets the
            // receiver back to null.
            application.setOffLineNotify(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries a postponed install only when one is pending and the permission is now granted.
        // The flag is cleared first so that checkInstall() can set it again.
        if (mUpdateAdded && canInstallPackages()) {
            mUpdateAdded = false;
            checkInstall();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        MyApplication application = MyApplication.getMyApplication();
        if (application != null) {
            application.setOffLineNotify(null);
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- version update

    /** 检查新版本: 先找已下载的安装包, 再请求服务端版本 (LarkBottomFragment.CustomUpdateParser 解析). */
    public void checkVersion() {
        // Runs before the server check so that mFile and mUpdateEntity describe what is already on
        // disk when the parser, which receives this activity, handles the response.
        findDownloadedPackage();
        XUpdate.newBuild(this)
                .updateUrl(Api.UPDATE_URL)
                .updateParser(new LarkBottomFragment.CustomUpdateParser(this))
                .update();
    }

    /** 安装已下载的安装包; 没有"安装未知应用"权限时先去设置页, 回来后 (onResume) 再装. */
    public void checkInstall() {
        // Does nothing unless a downloaded file exists.
        if (mFile == null || !mFile.exists()) {
            return;
        }
        // This branch is reached only on Android 8.0 and later, where the app needs the user's
        // permission to install packages. mUpdateAdded lets onResume finish the install after the
        // user returns.
        if (!canInstallPackages()) {
            mUpdateAdded = true;
            Toast.makeText(this, "请允许安装未知来源应用后完成更新", Toast.LENGTH_LONG).show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_INSTALL_SOURCE);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the install intent, a toast shows the file path instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "新版本已下载：" + mFile.getPath(), Toast.LENGTH_LONG).show();
        }
    }

    private boolean canInstallPackages() {
        // The per-app install permission exists only from Android 8.0, so earlier versions count
        // as allowed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls();
    }

    /** 在 XUpdate 的下载目录里找版本最高的本应用安装包, 记到 mFile / mUpdateEntity. */
    private void findDownloadedPackage() {
        // Reset first, so an empty or failed scan does not leave a stale package from an earlier
        // check.
        mFile = null;
        mUpdateEntity = null;
        // Uses the internal cache when no external cache is available, and scans the xupdate
        // folder under it.
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File[] files = new File(base, "xupdate").listFiles();
        // listFiles() returns null when the folder is missing or cannot be read.
        if (files == null) {
            return;
        }
        PackageManager pm = getPackageManager();
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(".apk")) {
                continue;
            }
            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            // Skips archives that cannot be parsed or that belong to another package.
            if (info == null || !getPackageName().equals(info.packageName)) {
                continue;
            }
            // Keeps the highest versionCode, and on a tie the first file listed wins. Example:
            // archives with codes 12, 15 and 14 leave the 15 one in mFile.
            if (mUpdateEntity == null || info.versionCode > mUpdateEntity.getVersionCode()) {
                mFile = file;
                mUpdateEntity = new UpdateEntity()
                        .setHasUpdate(true)
                        .setVersionCode(info.versionCode)
                        .setVersionName(info.versionName);
            }
        }
    }

    // ---------------------------------------------------------------- permissions / status bar

    /**
     * 未登录时申请手机状态权限 (一键登录用).
     *
     * @param granted     已授权时执行
     * @param denied      被拒绝时执行
     * @param showExplain true: 先弹说明再申请; false: 直接申请
     */
    public void setPermissionUnLogin(final Runnable granted, final Runnable denied, boolean showExplain) {
        // If the permission is already granted, the granted callback runs at once and nothing is
        // stored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            if (granted != null) {
                granted.run();
            }
            return;
        }
        // Stored before the request so that the later result can find them; a second request made
        // before the first is answered replaces them.
        mPermissionGranted = granted;
        mPermissionDenied = denied;
        if (!showExplain) {
            requestPhoneState();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("本机号码一键登录需要读取手机状态权限")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPhoneState();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runPermissionResult(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void requestPhoneState() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_STATE) {
            // An empty grantResults, which means the request was interrupted, counts as denied.
            runPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void runPermissionResult(boolean granted) {
        // Both callbacks are cleared before the chosen one runs, so that action can start a new
        // request without its callbacks being wiped.
        Runnable action = granted ? mPermissionGranted : mPermissionDenied;
        mPermissionGranted = null;
        mPermissionDenied = null;
        if (action != null) {
            action.run();
        }
    }

    /** 商城页要求的状态栏颜色 ("#RRGGBB") */
    public void setStatusBarColor(String color) {
        // Empty input is ignored and the previous colour stays.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // parseColor throws on a malformed string, so the colour is stored only after it has
            // parsed. Before Android 5.0 it is stored but not applied.
            int value = Color.parseColor(color);
            mStatusBarColor = color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(value);
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad status bar color " + color);
        }
    }

    public String getStatusBarColor() {
        return mStatusBarColor;
    }

    // ---------------------------------------------------------------- session end

    /** HTTP 401 (ProjectPresenter 等发出): 登录已失效 */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onTimEvent(EventBusForTim event) {
        // Either flag sends the user back to login; all other events are ignored.
        if (event != null && (event.isTimOutLogin() || event.isTimSigPast())) {
            backToLogin("登录已失效，请重新登录");
        }
    }

    /** 腾讯 IM: 被其他终端踢下线 */
    @Override
    public void exit() {
        // backToLogin() shows a toast and changes fragments, so it is posted to the UI thread
        // whatever thread this callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backToLogin("您的账号已在其他设备登录");
            }
        });
    }

    /** 腾讯 IM: userSig 过期 */
    @Override
    public void userSingPast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backToLogin("登录已过期，请重新登录");
            }
        });
    }

    /**
     * 清空用户数据 (与设置页退出登录相同, 保留通知设置), 通知各页面已登出 (EventBeanLoginOut),
     * 回到底部导航并打开登录页. 已在登录页或没有登录用户时不做事.
     */
    private void backToLogin(String message) {
        // Ignores calls while a logout is running or the activity is finishing.
        if (mLoggingOut || isFinishing()) {
            return;
        }
        // No stored user id together with a login page already present means the session has
        // already ended, so repeated signals do not show the toast again.
        if (TextUtils.isEmpty(SpUserTable.getInstance().getUserId())
                && findFragment(LoginFragment.class) != null) {
            return;
        }
        mLoggingOut = true;
        try {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            // The notification setting is read before the user table is cleared and written back
            // afterwards, so it survives the wipe.
            boolean isMsgset = SPUtils.getInstance().getBoolean("isMsgset");
            JPushHelper.create().removeAlias();
            SpUserTable.getInstance().clearUserTable();
            SPUtils.getInstance().put("isMsgset", isMsgset);
            // Listeners are told about the logout before the fragment stack changes.
            EventBus.getDefault().post(new EventBeanLoginOut());
            // Pops every fragment above the bottom fragment and keeps that fragment, then opens
            // the login page unless one is already in the stack.
            if (findFragment(LarkBottomFragment.class) != null) {
                popTo(LarkBottomFragment.class, false);
            }
            if (findFragment(LoginFragment.class) == null) {
                start(LoginFragment.create());
            }
        } finally {
            // Resetting the guard in finally means a later session loss is still handled even if a
            // step here throws.
            mLoggingOut = false;
        }
    }
}
