/*
 * Builds the user settings screen. After the layout is bound, it styles the system bars, shows the
 * stored user name and version label, and wires row clicks to the update check, account deletion,
 * cache clearing and permission settings pages. Logout goes through a confirmation dialog and
 * posts the stored login token to the server. On either reply it runs the same local teardown,
 * then swaps this screen for login. The update check hands the server JSON to the inner
 * CustomUpdateParser, which compares the server version code with the installed one and rewrites
 * the version label when there is no update.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.AgentWebConfig;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.userdel.UserDelFragment1;
import com.fenmero.xw.core.app.model.busentity.EventBusForShopLogin;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.jpush.JPushHelper;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.zenvolio.lark.lib_update.update.UpdateRequestEntivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import org.simple.eventbus.EventBus;

/**
 * Views are injected by SettingFragment_ViewBinding, so each bound field is set only between
 * binding and unbind.
 */
public class SettingFragment extends LarkFragment {
    @BindView(R.id.id_ln_pwd)
    RelativeLayout btn_alter_pwd;

    @BindView(R.id.id_ln_update)
    public RelativeLayout ln_update;

    @BindView(R.id.id_ln_deluser)
    public LinearLayout lnDelUser;

    @BindView(R.id.id_tv_username)
    TextView tv_name;

    @BindView(R.id.id_tv_version)
    public TextView tv_version;

    @BindView(R.id.id_ln_clear)
    public RelativeLayout rl_clear;

    @BindView(R.id.id_ln_system_setting)
    public RelativeLayout system_setting;

    @BindView(R.id.id_ln_system_setting_push)
    public RelativeLayout system_setting_push;

    @Override
    public Object setLayout() {
        return R.layout.fgm_user_setting;
    }

    public static SettingFragment create() {
        return new SettingFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Sets both bars to white and makes the window resize for the soft keyboard while keeping
        // the keyboard hidden at start.
        ImmersionBar.with(this).statusBarColor(android.R.color.white).navigationBarColor(android.R.color.white).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN).init();
        String shopName = SpUserTable.getInstance().getUserName();
        tv_name.setText(shopName);
        // initClick reads the bound views, so it has to run after binding, which is why it is
        // called here inside onBindView.
        initClick();
    }

    @OnClick(R.id.id_cancel)
    public void back() {
        // Pops this fragment off the fragment stack, returning to the previous screen.
        getSupportDelegate().pop();
    }

    @Override
    public int navigationColor() {
        return android.R.color.white;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @OnClick(R.id.id_ln_exit)
    public void exit() {
        // Nothing happens until the dialog's positive button is pressed; cancel leaves the user
        // logged in.
        TipsDialog.create(getContext()).showDiaglog("是否退出登录?", "确定", new TipsDialog.CallBackListener() {
            @Override
            public void positive() {

                // The token is read from the default SPUtils store and sent as the token parameter
                // of the delete request, which is retried once on failure.
                String shoplogintoken = (String) SPUtils.getInstance().getString("shoplogintoken");

                PostRequest<String> stringPostRequest = OkGo.<String>post("https://shop.lawservice.example/api/token/del_token").retryCount(1).params("token",shoplogintoken);
                stringPostRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The server reply is only logged; its content does not change what
                        // follows.
                        LogUtils.i("退出登录删除token:" + response.body());
                        JPushHelper.create().removeAlias();
                        // isMsgset is read before clearUserTable and written back after it, so the
                        // value it held before logout is kept.
                        boolean isMsgset = SPUtils.getInstance().getBoolean("isMsgset");
                        SpUserTable.getInstance().clearUserTable();
                        // Removes the embedded web view's disk cache for this context.
                        AgentWebConfig.clearDiskCache(SettingFragment.this.getContext());
                        getSupportDelegate().pop();
                        SPUtils.getInstance().put("isMsgset",isMsgset);
                        // Subscribers to EventBusForShopLogin are notified before the login screen
                        // is started.
                        EventBus.getDefault().post(new EventBusForShopLogin());
                        getSupportDelegate().start(LoginFragment.create());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Same teardown as onSuccess, so a failed token deletion still logs the
                        // user out locally.
                        super.onError(response);
                        JPushHelper.create().removeAlias();
                        boolean isMsgset = SPUtils.getInstance().getBoolean("isMsgset");
                        SpUserTable.getInstance().clearUserTable();
                        AgentWebConfig.clearDiskCache(SettingFragment.this.getContext());
                        getSupportDelegate().pop();
                        SPUtils.getInstance().put("isMsgset",isMsgset);
                        EventBus.getDefault().post(new EventBusForShopLogin());
                        getSupportDelegate().start(LoginFragment.create());
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }


    private void initClick() {
        btn_alter_pwd.setVisibility(View.GONE);
        // The label joins the version name and code; for example, name 2.1.0 and code 15 give
        // V2.1.0.15.
        int localVersion = AppUtils.getAppVersionCode();
        String appVersionName = AppUtils.getAppVersionName();
        SpUserTable.getInstance().getTooken();
        tv_version.setText("V" + appVersionName + "." + localVersion);
        ln_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new XUpdate check against the version endpoint, with the
                // response parsed by CustomUpdateParser.
                XUpdate.newBuild(_mActivity)
                        .updateUrl("https://api.lawservice.example/fali/api/version/getversion")
                        .updateParser(new CustomUpdateParser())
                        .update();
            }
        });
        lnDelUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(new UserDelFragment1());
            }
        });
        rl_clear.setOnClickListener(v -> {
            // Passes this fragment to ClearCacheListener, which clears the cache when the user
            // confirms.
            TipsDialog.create(this.getContext()).showDiaglog("是否清除信息缓存?", "确定", new ClearCacheListener(this));
        });

        system_setting.setOnClickListener( v-> {
            getProxyActivity().start(PermissionSettingFragment.create());
        });

    }


    /**
     * Turns the version endpoint's JSON into an UpdateEntity; as an inner class it can update
     * tv_version of the enclosing fragment.
     */
    public class CustomUpdateParser implements IUpdateParser {

        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            LogUtils.i("版本更新:" + json);


            // Gson maps the body onto UpdateRequestEntivity; the versioncode getter feeds
            // updatetime, which holds the server version code as a string.
            UpdateRequestEntivity updateRequestEntivity = GsonUtils.fromJson(json, UpdateRequestEntivity.class);
            String downloadurl = updateRequestEntivity.getDownloadurl();
            String enforceupdate = updateRequestEntivity.getEnforceupdate();
            updateRequestEntivity.getRecid();
            String updatetime = updateRequestEntivity.getVersioncode();
            String versionname = updateRequestEntivity.getVersionname();


            //enforceupdate  1强制更新 0不强制
            //检测最新版本

            //和本地版本号对比
            boolean isHasNewApp;
            boolean isForce;
            // Only the exact string "0" turns forcing off; "1" or any other value marks the update
            // as forced.
            if(enforceupdate.equals("0")){
                isForce = false;
            }else{
                isForce = true;
            }
            int versionCode = AppUtils.getAppVersionCode();
            // The server code must be a plain integer or parseInt throws. For example, server 12
            // against installed 10 reports an update, while 10 or 9 reports none and adds an
            // up-to-date note to the label.
            if(Integer.parseInt(updatetime)>versionCode){
                isHasNewApp = true;
            }else{
                isHasNewApp = false;
                tv_version.setText("V" + AppUtils.getAppVersionName() + "." + AppUtils.getAppVersionCode() + "已是最新版本" );
            }
            // The update is never ignorable and its release notes are fixed text. The download URL
            // is the file base path followed by the server's downloadurl.
            return new UpdateEntity().setHasUpdate(isHasNewApp)
                    .setIsIgnorable(false)
                    .setForce(isForce)
                    .setVersionCode(Integer.parseInt(updatetime))
                    .setVersionName(versionname)
                    .setUpdateContent("1.修复了一些bug\n2.用户体验优化\n3.部分页面和功能优化")
                    .setDownLoadEntity(new DownloadEntity().setShowNotification(true).setDownloadUrl("https://api.lawservice.example/fali/file/" + downloadurl));
        }


        /**
         * Left empty; because isAsyncParser returns false, the synchronous parseJson above is the
         * parser in use.
         */
        @Override
        public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
            //这里可以处理后台发来的json数据，执行一些业务操作，如加密等等
        }

        @Override
        public boolean isAsyncParser() {
            return false;
        }
    }

}
