/*
 * Base fragment that adds phone-number one-key login through the JVerification SDK, a full-screen
 * blocking loading dialog and a phone-number masking helper. oneKeyLogin checks the SDK state,
 * shows the loading dialog, installs the auth page UI built by getFullScreenPortraitConfig and
 * then starts the login. When the SDK returns a result, the dialog is hidden on the UI thread and
 * success or failure goes to the OnkeyLoginCallBack. The alertDialog field is shared by
 * showLoadingDialog and dismissLoadingDialog, so only one loading dialog is tracked at a time.
 */
package com.fenmero.xw.core.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fenmero.xw.core.R;
import com.fenmero.xw.core.callback.OnkeyLoginCallBack;
import com.fenmero.xw.core.utils.CompatUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class LarkFragment extends BaseDelegate {

    /**
     * Casts whatever getParentFragment returns without checking it, so a T that does not match the
     * real parent fails with ClassCastException where the result is assigned; with no parent
     * fragment the result is null.
     */
    public <T extends LarkFragment> T getParentDelegate() {
        return (T) getParentFragment();
    }


    /**
     * Applies the default status bar colour only while attached to an activity; otherwise it does
     * nothing.
     */
    public void color() {
        if (getActivity() != null) {
            CompatUtils.setStatusBarDefaultColor(getActivity());
        }
    }

    /**
     * Does nothing here; subclasses may override it to react to an action code.
     */
    public void onRefresh(int actionCode) {
    }

    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Each early exit reports false to loginCallBack before returning, so the caller is not left
     * waiting; once both checks pass, the outcome arrives later from the VerifyListener below.
     */
    protected void oneKeyLogin(OnkeyLoginCallBack loginCallBack) {
        if (!JVerificationInterface.isInitSuccess()) {
            ToastUtils.showLong("一键登录SDK未初始化成功～");
            LogUtils.i("一键登录SDK未初始化成功～");
            loginCallBack.loginResult(false);
            return;
        }

        final boolean isverify = JVerificationInterface.checkVerifyEnable(getContext());
        if (!isverify) {
            LogUtils.i("当前网络环境不支持认证一键登录～");
            ToastUtils.showLong("当前网络环境不支持认证一键登录～");
            loginCallBack.loginResult(false);
            return;
        }
        // Drops any cached pre-login result, so loginAuth does not reuse an earlier one.
        JVerificationInterface.clearPreLoginCache();
        //一键登录界面配置
        showLoadingDialog(_mActivity);
        // The UI config is set before loginAuth so the auth page it opens uses the layout built
        // below.
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());
        LoginSettings settings = new LoginSettings();
        // autoFinish closes the auth page once login completes, and the timeout is 15 * 1000 =
        // 15000 ms.
        settings.setAutoFinish(true);
        settings.setTimeout(15 * 1000);
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                LogUtils.i("cmd:" + cmd + ",msg:" + msg);
            }
        });

        // The result handling dismisses a dialog and shows toasts, which must happen on the main
        // thread, hence the posted Runnable.
        JVerificationInterface.loginAuth(getContext(), settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator, JSONObject js) {
                LogUtils.i("[" + code + "]message=" + content + ", operator=" + operator);
                ThreadUtils.runOnUiThread(new Runnable() {//切换到主线程

                    public void run() {
                        dismissLoadingDialog();
                        // Only code 6000 counts as success; every other code is reported as
                        // failure, and its number is shown in the toast.
                        if (code == 6000) {
                            LogUtils.i("onResult: loginSuccess");
                            ToastUtils.showLong("一键登录成功:" + operator + ";" + content);
                            loginCallBack.loginResult(true);
                        } else {
                            ToastUtils.showLong("一键登录失败:" + code);
                            LogUtils.i("onResult: loginFaild");
                            loginCallBack.loginResult(false);
                        }

                    }
                });
            }


        });
    }

    //全屏显示
    private JVerifyUIConfig getFullScreenPortraitConfig() {

        // Builds the auth page style: hidden status bars, a transparent nav bar, fixed vertical
        // offsets for the logo, number, button and privacy text, and an extra text view below the
        // button.
        JVerifyUIConfig.Builder builder = null;
        builder = new JVerifyUIConfig.Builder();
        builder.setStatusBarHidden(true);
        builder.setPrivacyStatusBarHidden(true);

        builder.setSloganTextColor(0xFFD0D0D9);
        builder.setSloganTextSize(14);
        builder.setLogoOffsetY(93);
        builder.setNumFieldOffsetY(190);
        // The privacy agreement starts checked and its checkbox is hidden further down, so the
        // user cannot untick it on this page.
        builder.setPrivacyState(true);
        builder.setNavTransparent(true);
        builder.setCheckedImgPath(null);
        builder.setNumberColor(0xFF222328);
        builder.setLogBtnTextColor(0xFFFFFFFF);
        builder.setLogBtnText("一键登录");
        builder.setLogBtnOffsetY(255);

        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(50);

        builder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        builder.setPrivacyOffsetY(60);
        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyWithBookTitleMark(true);

        // Two agreement entries are highlighted inside the privacy sentence, each linking to its
        // own page.
        ArrayList<PrivacyBean> list = new ArrayList<>();
        PrivacyBean privacyBean1 = new PrivacyBean("\t《示例用户协议》", "https://api.app.example/file/useragreement.html", "、");
        PrivacyBean privacyBean2 = new PrivacyBean("\t《隐私政策》", "https://api.app.example/file/privarypolicy.html", "、");
        list.add(privacyBean1);
        list.add(privacyBean2);
        builder.setPrivacyText("登录即同意", "并使用本机号码登录");
        builder.setPrivacyNameAndUrlBeanList(list);  //为特定字段设置高亮文字和跳转连接

        builder.setPrivacyTextSize(14);
        builder.setPrivacyOffsetX(37);

        // Places the extra text 300dp below the top of the auth page, centred horizontally; dp2px
        // converts that to pixels for the screen density.
        RelativeLayout.LayoutParams linearParamsRam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParamsRam.setMargins(0, ConvertUtils.dp2px(300.0F), 0, 0);
        linearParamsRam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        linearParamsRam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tv = new TextView(getContext());
        tv.setText("手机验证码登录");
        tv.setLayoutParams(linearParamsRam);

        // Clicking the extra text only closes the auth page; no other login flow is started here.
        builder.addCustomView(tv, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();

            }
        });

        return builder.build();
    }

    /**
     * Holds the latest loading dialog; it stays null until showLoadingDialog first runs and keeps
     * its reference after dismissal.
     */
    protected AlertDialog alertDialog;

    public void showLoadingDialog(Context mContext) {
        // Dismisses any dialog still showing before the field is replaced, so a second call does
        // not leave the first dialog on screen with no reference to close it.
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(mContext, R.style.DialogFullScreen).create();
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Consuming the back and search keys, together with setCancelable(false), keeps
                // the dialog up until dismissLoadingDialog is called.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        alertDialog.show();
        View loadingView = ViewUtils.layoutId2View(R.layout.jverification_demo_loading_alert);
        alertDialog.setContentView(loadingView);
        alertDialog.setCanceledOnTouchOutside(false);
        // The white background and MATCH_PARENT layout make the dialog cover the whole screen.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Fades the loading view from fully opaque to fully transparent over 3000 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(3000);
        loadingView.startAnimation(alphaAnimation);

    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so the login result handler
     * can call it unconditionally.
     */
    public void dismissLoadingDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();

        }
    }

    /**
     * Replaces characters at indexes 3 to 6 with '*', e.g. "12345678901" becomes "123****8901".
     * Null, empty or input of 6 characters or fewer returns an empty string, not the original.
     */
    public String HideMobile(String mobile) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
            for (int i = 0; i < mobile.length(); i++) {
                char ch = mobile.charAt(i);
                if (i >= 3 && i <= 6) {
                    stringBuilder.append('*');
                } else {
                    stringBuilder.append(ch);
                }
            }
        }
        return stringBuilder.toString();
    }

}
