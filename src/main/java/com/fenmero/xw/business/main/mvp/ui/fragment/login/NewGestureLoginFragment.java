/*
 * Shows a pattern-lock screen. A completed pattern is turned into a string of digit indices and
 * compared with the password cached in SpUserTable. When no username or password is cached, the
 * pattern string is sent as the password through LoginUtil for the phone number given in the
 * fragment arguments. A successful unlock either pops back or starts LarkBottomFragment, depending
 * on whether LoginCheckRegisterFragment is on the stack. Cancel and back send the app to the home
 * screen when credentials are cached and otherwise pop. Switch account clears the table and opens
 * LoginCheckRegisterFragment, and reset password opens VerifyMsgFragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsg;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;

/**
 * <pre>
 *     desc   :手势登录
 * </pre>
 */
@Deprecated
public class NewGestureLoginFragment extends LarkFragment {
    /**
     * These views are filled by NewGestureLoginFragment_ViewBinding from the fgm_gesture_login
     * layout and are usable only after binding.
     */
    @BindView(R.id.id_pattern_lock_view)
    PatternLockerView lockerView;
    @BindView(R.id.id_ln_reset_pwd)
    LinearLayout ln_reset_pwd;
    @BindView(R.id.id_ln_switch_account)
    LinearLayout ln_switch_account;
    @BindView(R.id.id_tv_tips)
    AppCompatTextView tv_tips;

    @BindView(R.id.id_cancel)
    LinearLayout btn_cancel;

    /**
     * Starts as "" and is overwritten in onBindView whenever arguments exist, so a value set
     * through setUserPhone is replaced when the fragment was built with create().
     */
    private String userPhone = "";

    public NewGestureLoginFragment setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    /**
     * The phone number travels in the arguments bundle, which the framework keeps across fragment
     * recreation, unlike the plain field setter.
     */
    public static NewGestureLoginFragment create(String userPhone) {
        Bundle bundle = new Bundle();
        bundle.putString("userPhone", userPhone);
        NewGestureLoginFragment newGestureLoginFragment = new NewGestureLoginFragment();
        newGestureLoginFragment.setArguments(bundle);
        return newGestureLoginFragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fgm_gesture_login;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        ImmersionBar.with(this)
        // 解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                .keyboardEnable(true).init();
        if (getArguments() != null) {
            userPhone = getArguments().getString("userPhone");
        }
        lockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(@NotNull PatternLockerView patternLockerView) {

            }

            @Override
            public void onChange(@NotNull PatternLockerView patternLockerView, @NotNull List<Integer> list) {

            }

            @Override
            public void onComplete(@NotNull PatternLockerView patternLockerView, @NotNull List<Integer> data) {
                // This local variable shadows the field: the cached user name only decides which
                // path to take, while the network login uses the field value.
                String userPhone = SpUserTable.getInstance().getUserName();
                String pwd = SpUserTable.getInstance().getPwd();
                String gesture = "";
                // Each visited cell index is appended in order, so the path [0, 4, 8] becomes
                // "048".
                for (Integer integer : data) {
                    gesture = gesture + integer;
                }
                // With either cached value empty, the pattern string is sent to the server as the
                // password; success navigates and posts a refresh event, and error does nothing.
                if (userPhone.equals("") || pwd.equals("")) {
                    //走密码登录
                    LoginUtil.create().login(NewGestureLoginFragment.this.userPhone, gesture, new LoginUtil.LoginCallBack() {
                        @Override
                        public void success() {
                            startMainFragment();
                            //界面刷新
                            EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true));
                        }

                        @Override
                        public void error() {

                        }
                    });
                } else {
                    //走缓存登录
                    if (pwd.equals(gesture)) {
                        // With both values cached, the check is a local string comparison and
                        // makes no network call.
                        startMainFragment();
                    } else {
                        // A mismatch only updates the tip text; the lock view is not cleared here.
                        tv_tips.setText("绘制密码错误，请重新绘制");
                    }
                }

            }

            @Override
            public void onClear(@NotNull PatternLockerView patternLockerView) {

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel shares the same logic as the back key.
                exits();
            }
        });
        //切换账号
        ln_switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //走登录
                SpUserTable.getInstance().clearUserTable();
                // An existing LoginCheckRegisterFragment on the stack is reused in SINGLETASK mode
                // so no second copy is pushed.
                LoginCheckRegisterFragment loginPhoneFragment = getProxyActivity().findFragment(LoginCheckRegisterFragment.class);
                if (loginPhoneFragment != null) {
                    getSupportDelegate().start(loginPhoneFragment, SINGLETASK);
                } else {
                    getSupportDelegate().start(LoginCheckRegisterFragment.create());
                }
            }
        });
        //修改密码
        ln_reset_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field value, from the arguments, is passed on rather than the cached user
                // name.
                getSupportDelegate().start(VerifyMsgFragment.create(NewGestureLoginFragment.this.userPhone));
            }
        });
    }


    /**
     * Leaves the gesture screen after a successful unlock; the presence of
     * LoginCheckRegisterFragment on the stack decides whether to pop back or jump to the bottom
     * navigation fragment.
     */
    private void startMainFragment() {
        LoginCheckRegisterFragment loginCheckRegisterFragment = getProxyActivity().findFragment(LoginCheckRegisterFragment.class);
        if (loginCheckRegisterFragment == null) {
            //loginCheckRegisterFragment 不存在
            getSupportDelegate().pop();
        } else {
            //这就是跳转到root Fragment 详情见start的几个启动方式
            LarkBottomFragment bottomFragment = getProxyActivity().findFragment(LarkBottomFragment.class);
            // SINGLETASK brings the existing LarkBottomFragment to the top and removes the
            // fragments above it.
            getSupportDelegate().start(bottomFragment, SINGLETASK);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so the delegate does not pop this fragment on
        // its own.
        exits();
        return true;
    }

    /**
     * Decides between popping and going to the home screen based on whether a cached user name and
     * password exist.
     */
    private void exits() {
        //先获取本地是否存有用户信息
        String userPhone = SpUserTable.getInstance().getUserName();
        String pwd = SpUserTable.getInstance().getPwd();
        if (userPhone.equals("") || pwd.equals("")) {
            //如果没有的话返回上一页
            getSupportDelegate().pop();
        } else {
            //前往桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // An ACTION_MAIN intent with the HOME category and CLEAR_TOP opens the launcher,
            // sending the app to the background instead of closing the lock screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setTitleBar() {
        // The toolbar view id is handed to the base fragment for title-bar handling.
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        // Zero passes no status bar view id to the base fragment.
        return 0;
    }
}
