/*
 * Shows a settings screen whose four rows each call a helper to open a system or device settings
 * page. The battery row first checks, on API 23 and above, whether the app already ignores battery
 * optimizations, and only asks if it does not. Leaving through the navigation back button or the
 * system back press posts an EventMsgSetBean on EventBus, so listeners can refresh after either
 * exit.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.bean.EventMsgSetBean;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;

import org.simple.eventbus.EventBus;

public class PermissionSettingFragment extends LarkFragment {
    @BindView(R.id.id_rl_baimingdan)
    public RelativeLayout btn_baimingdan;
    @BindView(R.id.id_rl_autoset)
    public RelativeLayout btn_autoset;
    @BindView(R.id.id_rl_allset)
    public RelativeLayout btn_allset;
    @BindView(R.id.id_rl_notification)
    public RelativeLayout ln_notification;


    /**
     * Takes no arguments and returns a new instance each call.
     */
    public static PermissionSettingFragment create() {
        return new PermissionSettingFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_auto_setting;
    }

    @BindView(R.id.id_navigationview)
    CustomNavigationView navgationView;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Posts the event before popping, so it is sent while this fragment is still on the stack.
        navgationView.setBcakBtnListener(new CustomNavigationView.NavigationClickViewListener() {
            @Override
            public void CallBack() {
                EventBus.getDefault().post(new EventMsgSetBean());
                getSupportDelegate().pop();
            }
        });
        navgationView.setTitleText("消息通知设置");

        btn_baimingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 (M) the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 判断应用是否有白名单权限
                    boolean isIgnoringBatteryOptimizations = AutoPermissionSetting.isIgnoringBatteryOptimizations(LarkConfig.getApplicationContext());
                    if (!isIgnoringBatteryOptimizations) {
                        AutoPermissionSetting.requestIgnoreBatteryOptimizations(LarkConfig.getApplicationContext());
                    } else {
                        ToastUtils.showShort("应用已加入白名单设置");
                    }
                }
            }
        });

        btn_autoset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the helper is printed instead of crashing the screen.
                try {
                    AutoPermissionSetting.startToAutoStartSetting(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_allset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AutoPermissionSetting.jumSetting(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens notification settings through a new NotificationsCheckUtil each tap, using the
        // application context.
        ln_notification.setOnClickListener(v -> {
            NotificationsCheckUtil.create().startNotificationSetting(LarkConfig.getApplicationContext());
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i("隐藏了:" + hidden);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Posts the same event as the navigation back button, so both ways out notify listeners.
        EventBus.getDefault().post(new EventMsgSetBean());
        return super.onBackPressedSupport();

    }


    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public void post(Runnable runnable) {

    }

}
