/*
 * Runs the login screen. It first tries carrier one-key login through JVerificationInterface, and
 * if that is unavailable it falls back to a phone-number form that logs in with an SMS or voice
 * verification code. When isOnekyLogin is set, onResume starts the one-key path through
 * checkPermission and oneKeyLogin; each failure, cancel or other-number choice on that path makes
 * loginRoot visible so the manual form shows. onBindView wires the manual form: the phone watcher
 * gates the code button, createCode or the voice handler request a code, startTimmer locks both
 * code buttons for 60 seconds, and the code watcher or btn_login run the login. Each successful
 * path runs a first login step (LoginUtilNew.login or oneKeyLogin), then shopLogin, then
 * startMain, which opens the main fragment and broadcasts login events.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.MyApplication;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.TaskTabCountEntity;
import com.fenmero.xw.business.main.mvp.model.entity.login.CheckPhonePost;
import com.fenmero.xw.business.main.mvp.ui.activitys.CustomWebViewActivity2;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.business.main.mvp.ui.view.LoadingDialog;
import com.fenmero.xw.business.main.mvp.view.ClearEditText;
import com.fenmero.xw.business.main.mvp.view.CustomToast;
import com.fenmero.xw.business.main.mvvm.activity.BaseFragment;
import com.fenmero.xw.business.main.utils.DensityUtil;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBeanMsgOpen;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsg;
import com.fenmero.xw.core.app.model.busentity.EventBusForTim;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.app.model.busentity.EventLogin;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.dialogs.TipsSingleDialog;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 登录页：一键登录与手机验证码登录
 */
public class LoginFragment extends BaseFragment implements Utils.OnAppStatusChangedListener, Rationale<List<String>> {

    static final boolean DEBUG_TOAST = false;

    /**
     * Leaves the arguments unset, so onCreate keeps isOnekyLogin at its default of true and the
     * screen tries one-key login first.
     */
    public static LoginFragment create() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    /**
     * Stores the flag under the key "auto", which onCreate reads back into isOnekyLogin; passing
     * false shows the manual phone form straight away.
     */
    public static LoginFragment create(boolean loginAuto) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("auto", loginAuto);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in onCreateView by ButterKnife.bind and released in onDestroyView, after which the bound
     * view fields below are null.
     */
    Unbinder unbinder;
    @BindView(R.id.id_btn_clear_phone)
    Button btn_clear_phone;
    @BindView(R.id.id_btn_call_phone)
    Button btn_call_phone;
    @BindView(R.id.id_btn_code)
    Button btn_code;
    @BindView(R.id.id_btn_login)
    Button btn_login;
    @BindView(R.id.id_cancel)
    LinearLayout btn_back;

    @BindView(R.id.id_tv_call)
    TextView tv_call;
    @BindView(R.id.id_tv_agreenment)
    TextView tv_agreenment;
    @BindView(R.id.id_tv_privacy_policy)
    TextView tv_privacy_policy;

    /**
     * Phone field; its watcher enables btn_code only at exactly 11 characters, and both
     * auto-submit and btn_code require that length too.
     */
    @BindView(R.id.id_login_ed_name)
    ClearEditText login_ed_name;
    /**
     * Verification code field; an edit that leaves exactly 4 characters, while the phone has 11
     * and the agreement is selected, starts a login at once.
     */
    @BindView(R.id.id_login_ed_pwd)
    EditText login_ed_pwd;

    @BindView(R.id.id_login_test)
    LinearLayout ln_login_test;

    @BindView(R.id.tv_link)
    TextView tvLink;

    /**
     * Agreement toggle; its selected state is checked before SMS code requests and logins from the
     * manual form, and showAgreeDialog's agree handlers set it.
     */
    @BindView(R.id.ll_xieyi)
    LinearLayout llXieyi;

    /**
     * Consent dialog created by showAgreeDialog; agree, cancel and the btn_code agree handler
     * close it through this field.
     */
    private AlertDialog dialog;

    /**
     * Resend countdown; onDestroyView cancels and nulls it, and the tick handlers skip their view
     * updates once it is null.
     */
    private CountDownTimer timer;

    /**
     * Created anew for each manual login attempt. It is separate from the base class dialog opened
     * by showLoadingDialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Static, so every instance in the process shares it; once the second callback in
     * checkPermission clears it, onResume no longer starts the one-key flow.
     */
    static boolean isCheck_phone = true;

    /**
     * Container of the manual login form; every fallback from one-key login makes it visible.
     */
    @BindView(R.id.ll_login_root)
    LinearLayout loginRoot;
    /**
     * True while the screen should try one-key login; cleared when one-key login is left or its
     * token step fails, and set again when tvLink is tapped.
     */
    private boolean isOnekyLogin = true;


    @Override
    public void onCreate(@Nullable @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default is true, so only create(false) turns one-key login off.
            isOnekyLogin = getArguments().getBoolean("auto", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarColor(android.R.color.white).navigationBarColor(android.R.color.white).keyboardEnable(false).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
        LogUtils.i("LarkFragment:onResume:" + isOnekyLogin);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // In one-key mode, any auth page still open is dismissed first so that checkPermission can
        // open a fresh one; the permission check is skipped once isCheck_phone is false.
        if (isOnekyLogin) {
            JVerificationInterface.dismissLoginAuthActivity();
            if (isCheck_phone) {
                checkPermission(MyApplication.getMyApplication().isFirstApp());
            }
        } else {
            login_ed_name.requestFocus();
            // The keyboard is requested 500 ms later so the focused field is laid out first; flag
            // 2 is InputMethodManager.SHOW_FORCED.
            login_ed_name.postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(login_ed_name, 2);
                }
            }, 500);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i("LarkFragment:onHiddenChanged:" + hidden);
        // Only on becoming visible is the dark status bar style reapplied; hiding the fragment
        // changes nothing.
        if (!hidden) ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("LarkFragment:onStop");
        // Closes the base class loading dialog opened by oneKeyLogin; within this file that dialog
        // is closed only here.
        dismissLoadingDialog();
    }

    /**
     * Runs one-key login directly when READ_PHONE_STATE is granted. Otherwise the manual form is
     * shown, and only on a first launch inside LarkActivity does setPermissionUnLogin get
     * oneKeyLogin as its first callback and a callback that clears isCheck_phone as its second. In
     * any other case nothing more happens.
     */
    private void checkPermission(boolean isFirstApp) {
        Activity activity = getActivity();
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            loginRoot.setVisibility(View.VISIBLE);
            if (isFirstApp) {
                if (activity instanceof LarkActivity) {
                    // The anonymous Runnable is run immediately on the calling thread, so this
                    // amounts to a plain synchronous call.
                    new Runnable() {
                        @Override
                        public void run() {
                            ((LarkActivity) activity).setPermissionUnLogin(new Runnable() {
                                @Override
                                public void run() {
                                    oneKeyLogin();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    isCheck_phone = false;
                                }
                            }, false);
                        }
                    }.run();
                }
            }
        } else {
            oneKeyLogin();
        }
    }

    /**
     * Falls back to the manual form and returns if the SDK did not initialise or the current
     * network cannot do one-key verification. Otherwise it drops the cached pre-login result,
     * shows the loading dialog, installs the custom auth page and calls loginAuth. Each outcome
     * either reaches startMain or dismisses the auth page and reveals loginRoot.
     */
    protected void oneKeyLogin() {
        if (!JVerificationInterface.isInitSuccess()) {
            loginRoot.setVisibility(View.VISIBLE);
            LogUtils.i("一键登录SDK未初始化成功～");
            return;
        }

        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(LarkConfig.getApplicationContext());
        if (!verifyEnable) {
            loginRoot.setVisibility(View.VISIBLE);
            LogUtils.i("当前网络环境不支持认证一键登录～");
            return;
        }
        JVerificationInterface.clearPreLoginCache();

        showLoadingDialog(_mActivity);

        //设置自定义布局接口
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());

        LoginSettings settings = new LoginSettings();
        // Auto-finish is off, so the auth page stays open until one of the
        // dismissLoginAuthActivity calls in the callbacks below closes it.
        settings.setAutoFinish(false);
        // Timeout of 5 * 1000 = 5000 ms for the loginAuth call.
        settings.setTimeout(5 * 1000);

        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                LogUtils.i("事件返回码:" + cmd + ",msg:" + msg);
                // Event code 1 is the only one handled: it shows the manual form and clears
                // isOnekyLogin, so a later onResume will not restart one-key login.
                switch (cmd) {
                    case 1:
                        isOnekyLogin = false;
                        loginRoot.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }
            }
        });

        JVerificationInterface.loginAuth(_mActivity, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, String operator, JSONObject jsonObject) {
                LogUtils.i("一键登录:[" + code + "]" + "message=" + content + ", operator=" + operator);
                // The SDK result is moved onto the UI thread because every branch touches views.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 6000 is the only code treated as success; content goes to
                        // LoginUtilNew.oneKeyLogin, whose callback supplies the phone number
                        // passed to shopLogin.
                        if (code == 6000) {
                            LogUtils.i("一键登录成功: " + content);
                            LoginUtilNew.create().oneKeyLogin(content, new LoginUtilNew.LoginCallBack2() {
                                @Override
                                public void success(String phonenum) {
                                    //根据用户手机号登录
                                    LoginUtilNew.create().shopLogin(phonenum, new LoginUtilNew.LoginCallBack() {
                                        @Override
                                        public void success() {
                                            JVerificationInterface.dismissLoginAuthActivity();
                                            startMain();
                                        }

                                        @Override
                                        public void error() {
                                            // A shopLogin failure leaves isOnekyLogin true, unlike
                                            // the token failure below, so a later onResume can try
                                            // one-key login again.
                                            loginRoot.setVisibility(View.VISIBLE);
                                            JVerificationInterface.dismissLoginAuthActivity();
                                        }
                                    });

                                }

                                @Override
                                public void error() {
                                    // The token exchange failed, so isOnekyLogin is cleared and
                                    // onResume stays on the manual form.
                                    isOnekyLogin = false;
                                    loginRoot.setVisibility(View.VISIBLE);
                                    JVerificationInterface.dismissLoginAuthActivity();
                                }
                            });
                        } else if (code == 6001) {
                            // 6001 and every other non-success code take the same path: close the
                            // auth page and show the manual form, leaving isOnekyLogin unchanged.
                            JVerificationInterface.dismissLoginAuthActivity();
                            loginRoot.setVisibility(View.VISIBLE);
                            LogUtils.i("一键登录失败:" + code);
                        } else {
                            JVerificationInterface.dismissLoginAuthActivity();
                            loginRoot.setVisibility(View.VISIBLE);
                            LogUtils.i("一键登录失败:" + code);
                        }
                    }
                });
            }
        });
    }


    //获取竖屏full config
    private JVerifyUIConfig getFullScreenPortraitConfig() {
        // Builds the full-screen portrait auth page shown by loginAuth. It sets the SDK's own
        // number, slogan, login button and privacy rows, and adds custom views for close, support,
        // other-number, slogan and brand. The SDK rows take plain offset numbers, while the custom
        // views are placed with dp2Pix margins.
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        /*
          状态栏和导航栏
         */
        configBuilder.setStatusBarColorWithNav(true);//状态栏颜色与导航栏一致
        configBuilder.setStatusBarDarkMode(false);//状态栏字体是否为黑色
        configBuilder.setStatusBarHidden(false);//是否隐藏状态栏

        /*
        导航栏
         */
        configBuilder.setNavColor(R.color.white); //导航栏颜色
        configBuilder.setNavHidden(false);//导航栏隐藏与否
        configBuilder.setNavColor(Color.parseColor("#ffffff"));
        configBuilder.setNavText("登录统一认证");
        configBuilder.setNavTextBold(true);
        configBuilder.setNavTextColor(Color.parseColor("#000000"));
        configBuilder.setNavTextSize(17);

        configBuilder.setNavReturnBtnHidden(true);

        /*
          Logo区域的配置
         */
        configBuilder.setLogoHidden(false);
        configBuilder.setLogoImgPath("ic_logo_shadow");
        configBuilder.setLogoWidth(80);
        configBuilder.setLogoHeight(80);
        configBuilder.setLogBtnOffsetY(38);

        /*
          手机号码栏配置
         */
        configBuilder.setNumberColor(0xFF222328);
        configBuilder.setNumberSize(36);
        configBuilder.setNumFieldOffsetY(160);


        /*
          slogan栏配置
         */
        configBuilder.setSloganTextColor(0xFFD0D0D9);
        configBuilder.setSloganTextSize(14);
        configBuilder.setSloganOffsetY(205);

        /*
          获取按钮配置
         */
        configBuilder.setLogBtnImgPath("shape_loginbg");
        configBuilder.setLogBtnTextColor(0xFFFFFFFF);
        configBuilder.setLogBtnText("一键登录");
        configBuilder.setLogBtnTextSize(16);
        configBuilder.setLogBtnOffsetY(290);
        configBuilder.setLogBtnWidth(300);
        configBuilder.setLogBtnHeight(50);

        /*
          协议栏配置
         */

        configBuilder.setPrivacyState(false); //隐私条款是否默认全选
        configBuilder.setPrivacyCheckboxHidden(false);

        configBuilder.enableHintToast(true, JVerifyToastManager.getInstance().creatToast(getContext()).getToast());
        configBuilder.setUncheckedImgPath("icon_uncheck");
        configBuilder.setCheckedImgPath("icon_checked");
        configBuilder.setPrivacyCheckboxSize(25);

        configBuilder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        configBuilder.setPrivacyTopOffsetY(240);
        configBuilder.setPrivacyWithBookTitleMark(true);

        // Two privacy entries, user agreement then privacy policy, each with "、" as its third
        // PrivacyBean argument.
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        PrivacyBean privacyBean = new PrivacyBean("《安禾用户协议》", "https://api.service.example/files/useragreement.html", "、");
        PrivacyBean privacyBean2 = new PrivacyBean("《隐私政策》", "https://api.service.example/files/privarypolicy.html", "、");
        privacyBeanList.add(privacyBean);
        privacyBeanList.add(privacyBean2);

        configBuilder.setPrivacyText("我已阅读并同意", "");
        configBuilder.setPrivacyNameAndUrlBeanList(privacyBeanList);

        configBuilder.setPrivacyTextSize(12);
        configBuilder.setPrivacyOffsetX(42);
        //添加自定义view


        // 添加左上角返回按钮

        ImageView img = new ImageView(_mActivity);
        // Close icon pinned top-left with 16 dp margins; tapping it switches to the manual form in
        // the same way as the other-number button.
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        img.setImageResource(R.mipmap.icon_close);
        params0.setMargins(dp2Pix(_mActivity, 16f), dp2Pix(_mActivity, 16f), 0, 0);
        params0.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        img.setLayoutParams(params0);

        configBuilder.addNavControlView(img, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                isOnekyLogin = false;
                loginRoot.setVisibility(View.VISIBLE);
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        // 添加右上角客服按钮

        ImageView img2 = new ImageView(_mActivity);
        // Support icon pinned top-right; it opens the same dial dialog as btn_call_phone, using
        // the callphoneNum string.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        img2.setImageResource(R.drawable.icon_kefu);
        params1.setMargins(0, dp2Pix(_mActivity, 16f), dp2Pix(_mActivity, 16f), 0);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        img2.setLayoutParams(params1);

        configBuilder.addNavControlView(img2, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                TipsDialog.create(context).showDiaglog("办公如有疑问请拨打:" + getResources().getString(R.string.callphoneNum), "拨号", new TipsDialog.CallBackListener() {
                    @Override
                    public void positive() {
                        PhoneUtils.dial(getResources().getString(R.string.callphoneNum));
                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        });
        // 添加自定义其他登录方式

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dp2Pix(_mActivity, 300f), dp2Pix(_mActivity, 50f));
        // Other-number button of 300 x 50 dp, centred horizontally and 360 dp below the top; at
        // density 3 that is 900 x 150 px with a 1080 px top margin.
        params2.setMargins(0, dp2Pix(_mActivity, 360f), 0, 0);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView othFether = new TextView(getContext());
        othFether.setBackground(getResources().getDrawable(R.drawable.shape_phone_loginbg));
        othFether.setTextColor(Color.parseColor("#333333"));
        othFether.setGravity(Gravity.CENTER);
        othFether.setTextSize(16f);
        othFether.setText("其他手机号码登录");
        othFether.setLayoutParams(params2);

        // Same handling as the close icon: clear isOnekyLogin, show loginRoot and close the auth
        // page.
        configBuilder.addCustomView(othFether, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                isOnekyLogin = false;
                loginRoot.setVisibility(View.VISIBLE);
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        // 添加自定义slogan

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Custom slogan 135 dp from the top; its click callback is empty.
        params3.setMargins(0, dp2Pix(_mActivity, 135f), 0, 0);
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView sloganText = new TextView(getContext());
        sloganText.setTextColor(Color.parseColor("#777777"));
        sloganText.setGravity(Gravity.CENTER);
        sloganText.setText("登录后即可开启守护");
        sloganText.setTextSize(13f);
        sloganText.setLayoutParams(params3);

        configBuilder.addCustomView(sloganText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        // 添加自定义品牌

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.setMargins(0, dp2Pix(_mActivity, 530f), 0, 0);
        params4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView brandView = new TextView(getContext());
        brandView.setText("安禾 守护美好生活");
        brandView.setLayoutParams(params4);

        configBuilder.addCustomView(brandView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        configBuilder.setVirtualButtonTransparent(true);

        return configBuilder.build();
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpVales
     */
    private int dp2Pix(Context context, float dpVales) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 300 dp at density 2.625 is
        // 787.5, plus 0.5 gives 788. If reading the display metrics throws, the dp value is
        // returned unscaled.
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpVales * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpVales;
        }
    }


    @Override
    public Object setLayout() {
        // Layout resource for this screen; onCreateView binds the fields above to the view that
        // super.onCreateView returns.
        return R.layout.fgm_check_register;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        LogUtils.i("LarkFragment:onBindView");
        //状态栏字体深色
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // Registers the layout listener that hides tvLink while the soft keyboard is open.
        setListenerToRootView();
        // The test login panel is always hidden.
        ln_login_test.setVisibility(View.GONE);
        // With one-key login off, the manual form is shown at once; otherwise loginRoot keeps its
        // layout state until a one-key fallback makes it visible.
        if (!isOnekyLogin) {
            loginRoot.setVisibility(View.VISIBLE);
            LogUtils.i("不需要一键登录～");
        }

        // Resets both task tab counters to 0 through the default EventBus.
        EventBus.getDefault().post(new TaskTabCountEntity().setLeftNum(0L).setRightNum(0L));//更新任务tab上的数字红点
        // Re-enters one-key mode and passes true, so that without READ_PHONE_STATE the
        // LarkActivity permission prompt is offered even after the first launch.
        tvLink.setOnClickListener((e) -> {
            isOnekyLogin = true;
            checkPermission(true);
        });
        ln_login_test.setVisibility(View.GONE);
        //手机号码
        login_ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Exactly 11 characters enables btn_code in the fdc902 colour; any other length,
                // such as 10 or 0, disables it and uses the lighter ffea9a colour.
                if (s.length() == 11) {
                    btn_code.setBackgroundColor(getContext().getResources().getColor(R.color.color_fdc902));
                    btn_code.setEnabled(true);
                } else {
                    btn_code.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffea9a));

                    btn_code.setEnabled(false);
                }
            }
        });

        //手机验证码
        login_ed_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Auto-submit runs on every edit that leaves exactly 4 code characters with an
                // 11-character phone and the agreement selected. It creates a new loadingDialog
                // and calls agree directly.
                if (login_ed_pwd.getText().length() == 4 && login_ed_name.getText().length() == 11 && llXieyi.isSelected()) {
                    //显示加载dialog
                    loadingDialog = new LoadingDialog(getContext(), "yellow");
                    loadingDialog.showLoading();
                    KeyboardUtils.hideSoftInput(login_ed_pwd);
                    agree(login_ed_name.getText().toString(), login_ed_pwd.getText().toString());
                }

                // The login button uses >= 4, so a longer code still enables it, while auto-submit
                // needs exactly 4.
                if (login_ed_name.getText().length() == 11 && login_ed_pwd.getText().length() >= 4) {
                    btn_login.setClickable(true);
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundColor(getContext().getResources().getColor(R.color.color_fdc902));
                } else {
                    btn_login.setClickable(false);
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffea9a));

                }


            }
        });

        llXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles consent; nothing reads it until a code request or login.
                llXieyi.setSelected(!llXieyi.isSelected());
            }
        });

        tv_agreenment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page as a CustomWebViewFragment through the proxy activity;
                // the consent dialog's links use CustomWebViewActivity2 instead.
                getProxyActivity().start(CustomWebViewFragment.create("https://api.service.example/files/useragreement.html", "用户协议"));
            }
        });


        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProxyActivity().start(CustomWebViewFragment.create("https://api.service.example/files/privarypolicy.html", "隐私政策"));
            }
        });

        // Hides the keyboard first, then finishes the hosting activity.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(view);
                //直接退出
                _mActivity.finish();
            }
        });
        btn_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsDialog.create(getContext()).showDiaglog("办公如有疑问请拨打:" + getResources().getString(R.string.callphoneNum), "拨号", new TipsDialog.CallBackListener() {
                    @Override
                    public void positive() {
                        PhoneUtils.dial(getResources().getString(R.string.callphoneNum));
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        // Clearing the text fires the phone watcher, which disables btn_code again.
        btn_clear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(view);
                //清除
                login_ed_name.setText("");
            }
        });

        //获取电话验证码
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(view);
                String mobile = login_ed_name.getText().toString();
                // Only an empty field is rejected here; unlike btn_code, there is no 11-digit
                // check and no agreement check.
                if (mobile.equals("")) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // tv_call is disabled before the request so repeated taps send nothing more; error
                // and failure re-enable it, while on success startTimmer keeps it disabled.
                tv_call.setEnabled(false);
                tv_call.setClickable(false);
                tv_call.setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));
                String para = null;
                CheckPhonePost checkPhonePost = new CheckPhonePost();
                checkPhonePost.setPhone(mobile);
                // smstype "voice" asks account/getcode for a voice call, whereas createCode sends
                // "text".
                checkPhonePost.setSmstype("voice");
                para = JSON.toJSONString(checkPhonePost);
                RestClient.builder()
                        .raw(para)
                        .url("account/getcode")
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {

                                // Any success response starts the countdown, without the
                                // BaseRequest success == 1 check that createCode applies.
                                startTimmer();
                                TipsSingleDialog.create(getContext()).showDiaglog("请注意接听语音来电获取验证码", new TipsSingleDialog.CallBackListener() {

                                    @Override
                                    public void positive() {
                                    }
                                });
                            }
                        })
                        .error(new IError() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showShort("请求网络失败");
                                tv_call.setEnabled(true);
                                tv_call.setClickable(true);
                                tv_call.setTextColor(getContext().getResources().getColor(R.color.blue_35509E));

                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                ToastUtils.showShort("服务器异常请稍后再试");
                                tv_call.setEnabled(true);
                                tv_call.setClickable(true);
                                tv_call.setTextColor(getContext().getResources().getColor(R.color.blue_35509E));

                            }
                        })
                        .build()
                        .post();
            }
        });

        //获取短信验证码
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phoneNum = login_ed_name.getText().toString();
                // A number that is not 11 digits disables the button and returns; the phone
                // watcher re-enables it once the length is back to 11.
                if (phoneNum.equals("") || phoneNum.length() != 11) {
                    btn_code.setEnabled(false);
                    btn_code.setClickable(false);
                    return;
                }

                KeyboardUtils.hideSoftInput(view);
                // Without consent, the dialog's agree button marks llXieyi selected, closes the
                // dialog and then requests the code.
                if (!llXieyi.isSelected()) {
                    //弹出协议框
                    showAgreeDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llXieyi.setSelected(true);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                            createCode(phoneNum);
                        }
                    });
                } else {
                    createCode(phoneNum);
                }

            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against null fields, such as a click delivered after ButterKnife
                // unbinding.
                if (login_ed_name == null || login_ed_name.getText() == null) {
                    return;
                }
                if (login_ed_pwd == null || login_ed_pwd.getText() == null) {
                    return;
                }

                KeyboardUtils.hideSoftInput(view);

                final String phoneNum = login_ed_name.getText().toString();
                final String code = login_ed_pwd.getText().toString();
                // An empty phone or code disables the button and stops; the code watcher enables
                // it again once both lengths are met.
                if (phoneNum.equals("")) {
                    btn_login.setClickable(false);
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffea9a));
                    return;
                }

                if (code.equals("")) {
                    btn_login.setClickable(false);
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffea9a));
                    return;
                }
                // A login without consent goes through the dialog, whose agree button selects
                // llXieyi and calls agree; no new loadingDialog is created on this path.
                if (!llXieyi.isSelected()) {
                    //弹出协议框
                    showAgreeDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llXieyi.setSelected(true);
                            agree(phoneNum, code);
                        }
                    });
                    return;
                }
                btn_login.setClickable(true);
                btn_login.setEnabled(true);
                btn_login.setBackgroundColor(getContext().getResources().getColor(R.color.color_fdc902));
                //显示加载dialog
                loadingDialog = new LoadingDialog(getContext(), "yellow");
                loadingDialog.showLoading();
                //登录账户
                LoginUtilNew.create().login(phoneNum, code, new LoginUtilNew.LoginCallBack() {
                    @Override
                    public void success() {
                        loadingDialog.dismissLoading();
                        //根据用户手机号登录
                        LoginUtilNew.create().shopLogin(phoneNum, new LoginUtilNew.LoginCallBack() {
                            @Override
                            public void success() {
                                //会员登陆后，进入到应用界面
                                startMain();
                            }

                            @Override
                            public void error() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismissLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void error() {
                        loadingDialog.dismissLoading();
                    }
                });
            }
        });
    }

    private void createCode(String phoneNum) {

        // Re-enables btn_code before the request; startTimmer disables it again only if the server
        // reports success.
        btn_code.setEnabled(true);
        btn_code.setClickable(true);
        String para = null;
        CheckPhonePost checkPhonePost = new CheckPhonePost();
        checkPhonePost.setPhone(phoneNum);
        checkPhonePost.setSmstype("text");
        para = JSON.toJSONString(checkPhonePost);
        RestClient.builder()
                .raw(para)
                .url("account/getcode")
                .success(response -> {
                    LogUtils.d("验证码：", response);
                    try {
                        BaseRequest baseRequest = JSON.parseObject(response, BaseRequest.class);
                        // The countdown starts only when the parsed BaseRequest has success == 1;
                        // any other value, or a parse error, leaves btn_code enabled.
                        if (baseRequest != null && baseRequest.getSuccess() == 1) {
                            //启动订时器
                            startTimmer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .error((code, msg) -> {
                    // HTTP errors and network failures only show a toast; btn_code stays enabled.
                    ToastUtils.showShort("服务器异常请稍后再试1");
                })
                .failure(throwable -> {
                    ToastUtils.showShort("服务器异常请稍后再试2");
                })
                .build()
                .post();

        // Focus moves to the code field at once while the request is still running; the keyboard
        // follows 500 ms later, as in onResume.
        login_ed_pwd.requestFocus();
        login_ed_pwd.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(login_ed_pwd, 2);
            }
        }, 500);
    }


    private void startTimmer() {
        // Does nothing if the view is gone, because every tick updates bound views.
        if (getView() == null) {
            return;
        }

        // 60-second countdown with 1-second ticks. The label shows whole seconds left by integer
        // division, so 45900 ms becomes "重新获取45秒". Both tv_call and btn_code stay disabled until
        // onFinish.
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // timer is nulled in onDestroyView, so a tick arriving after the view is destroyed
                // skips the view updates.
                if (timer != null) {
                    tv_call.setEnabled(false);
                    tv_call.setClickable(false);
                    tv_call.setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));
                    btn_code.setEnabled(false);
                    btn_code.setText("重新获取" + millisUntilFinished / 1000 + "秒");
                    btn_code.setBackground(null);
                    btn_code.setTextColor(getContext().getResources().getColor(R.color.gray3));
                }

            }

            @Override
            public void onFinish() {
                // On finish, both buttons are re-enabled and btn_code gets the active colour
                // whatever the phone field holds; btn_code's click handler still rejects a number
                // that is not 11 digits.
                if (timer != null) {
                    tv_call.setEnabled(true);
                    tv_call.setClickable(true);
                    tv_call.setTextColor(getContext().getResources().getColor(R.color.blue));
                    btn_code.setEnabled(true);
                    btn_code.setText("重新获取");
                    btn_code.setBackgroundColor(getContext().getResources().getColor(R.color.color_fdc902));
                    btn_code.setTextColor(getContext().getResources().getColor(R.color.white));
                }

            }
        };
        timer.start();
    }

    @Override
    public void post(Runnable runnable) {

    }

    private void initFIles() {
        File downloadfile = new File(Api.downLoadFilePath);
        File tmpImgFile = new File(Api.titleImgPath);
        File basefile = new File(Api.basePath);
        if (!basefile.exists()) {
            basefile.mkdirs();
        }
        if (!downloadfile.exists()) {
            downloadfile.mkdirs();
        }
    }

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {

    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    private void startMain() {
        // Opens LarkBottomFragment with the SINGLETASK launch mode, reloads the data of three view
        // models, then posts five login notifications on the default EventBus.
        LarkBottomFragment supportFragment = new LarkBottomFragment();
        getSupportDelegate().start(supportFragment, SINGLETASK);

        getViewModel().loadData(true, true);
        getProjectListModel().loadProject(true, true);
        getTaskViewModel().loadData(true, true);
        // 通知已登录
        EventBus.getDefault().post(new EventBusTags().setAlterContactDetailCallBack(true));
        EventBus.getDefault().post(new EventBusForTim().setTimSigLogin(true));

        EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true));

        EventBus.getDefault().post(new EventBeanMsgOpen());
        EventBus.getDefault().post(new EventLogin());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels and nulls timer before unbinding, so no tick writes to unbound views.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back press finishes the hosting activity and returns true so nothing else handles it.
        _mActivity.finish();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view built by the base class; unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void onForeground(Activity activity) {
        LogUtils.i("LarkFragment:onForeground");
    }

    @Override
    public void onBackground(Activity activity) {
        LogUtils.i("LarkFragment:onBackground");
    }

    /**
     * Shows a consent dialog using item_dialog_agree_1. Its cancel button calls cancel(), and its
     * agree button runs the caller's listener, which must close the dialog itself or through
     * agree. The dialog is kept in the dialog field so that those paths can reach it.
     */
    private void showAgreeDialog(View.OnClickListener onClickListener) {
        //创建dialog
        dialog = new AlertDialog.Builder(requireContext()).create();
        //显示
        dialog.show();
        // Not cancelable, so back presses and outside taps leave it open until one of its buttons
        // is used.
        dialog.setCancelable(false);
        //获取到window，进行操作
        Window window = dialog.getWindow();
        if (window != null) {
            //关联布局
            window.setContentView(R.layout.item_dialog_agree_1);
            //设置dialog的内容不做背景颜色处理
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Full width with wrap-content height; the transparent background lets the layout's
            // own shape show.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            //获取控件,进行点击事件处理
            TextView tv1 = (TextView) window.findViewById(R.id.tv_1);
            TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView agree = (TextView) window.findViewById(R.id.tv_agree);
            cancel.setOnClickListener(v -> cancel());
            agree.setOnClickListener(onClickListener);
            String prefix = "为了保障您的合法权益，请阅读并同意《用户协议》和《隐私政策》\n安禾将严格保护您的个人信息安全 ";
            tv1.setText(prefix);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(prefix);
            // Spans cover 6 characters from each 《: "《用户协议》" and "《隐私政策》" are both 6 long, so
            // indexOf finds the first title and lastIndexOf the second.
            int index1 = prefix.indexOf("《");
            ClickableSpan spanDealAgreement = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the document in CustomWebViewActivity2, passing the extras weburl and
                    // webtitle.
                    Intent intent = new Intent(requireActivity(), CustomWebViewActivity2.class);
                    intent.putExtra("weburl", "https://api.service.example/files/useragreement.html");
                    intent.putExtra("webtitle", "用户协议");
                    ActivityUtils.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue_35509E));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(spanDealAgreement, index1, index1 + 6, 0);
            index1 = prefix.lastIndexOf("《");
            ClickableSpan spanReally = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(requireActivity(), CustomWebViewActivity2.class);
                    intent.putExtra("weburl", "https://api.service.example/files/privarypolicy.html");
                    intent.putExtra("webtitle", "隐私政策");
                    ActivityUtils.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue_35509E));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(spanReally, index1, index1 + 6, 0);
            //不写tv1设置不了效果
            tv1.setMovementMethod(LinkMovementMethod.getInstance());
            tv1.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Closes the consent dialog if it is open, then runs the same two-step login as btn_login:
     * login with phone and code, then shopLogin, then startMain. Each exit closes loadingDialog
     * only if it is set and showing, since the consent-dialog path reaches here without creating
     * one.
     */
    private void agree(String phoneNum, String code) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        LoginUtilNew.create().login(phoneNum, code, new LoginUtilNew.LoginCallBack() {
            @Override
            public void success() {
                //根据用户手机号登录
                LoginUtilNew.create().shopLogin(phoneNum, new LoginUtilNew.LoginCallBack() {
                    @Override
                    public void success() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismissLoading();
                        }

                        //会员登陆后，进入到应用界面
                        startMain();
                    }

                    @Override
                    public void error() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismissLoading();
                        }
                    }
                });
            }

            @Override
            public void error() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismissLoading();
                }
            }
        });
    }

    private void cancel() {
        // Closes the consent dialog and shows a custom toast at 40 dp and 290 dp offsets asking
        // the user to check the agreement. dialog is non-null here because showAgreeDialog's
        // cancel button is the only caller.
        dialog.cancel();
        CustomToast.customToast(getContext(), "请先勾选，同意后再进行登录", 0, DensityUtil.dip2px(40, getContext()), DensityUtil.dip2px(290, getContext()), 0).showCustomToast();
    }

    private void setListenerToRootView() {
        // Listens on the activity's content view so that layout changes from the soft keyboard
        // reach this fragment; tvLink is null-checked because the listener can still fire after
        // ButterKnife has unbound the fields.
        final View rootView = requireActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.d("CY_", "[onGlobalLayout] .. in ..");
                if (isKeyboardShown(rootView)) {
                    if (tvLink != null)
                        tvLink.setVisibility(View.GONE);
                } else {
                    if (tvLink != null)
                        tvLink.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private boolean isKeyboardShown(View rootView) {
        // The keyboard counts as shown when the root's bottom lies more than 100 dp below the
        // visible frame's bottom. At density 3 the threshold is 300 px, so a 750 px keyboard
        // counts and a 120 px navigation bar does not.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

}
