/*
 * Sends an SMS verification code to a phone number, then checks the code the user types before
 * moving on to gesture password setup. create puts the phone number into the fragment arguments,
 * and onBindView shows it in the name field. The user may edit that field, and both button
 * handlers read the field rather than the stored argument. getCode posts the number to
 * account/getcode and, when the success flag is 1, starts a 60-second countdown that disables the
 * code button. verifyCode checks that both fields are non-empty and hands off to checkCode, which
 * posts to account/checkcode and opens NewGestureSetPwdFragment on success. The countdown timer is
 * the state shared with the lifecycle, and onDestroyView cancels it.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.login.CheckCodePost;
import com.fenmero.xw.business.main.mvp.model.entity.login.CheckPhonePost;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

/**
 * 根据手机号发送验证码
 */
@Deprecated
public class VerifyMsgFragment extends LarkFragment {

    /**
     * These fields are filled by VerifyMsgFragment_ViewBinding and set to null when its unbind
     * runs, which is why the timer callbacks check btn_code before touching it.
     */
    @BindView(R.id.id_cancel)
    LinearLayout ln_back;

    //手机号
    @BindView(R.id.id_ed_name)
    AppCompatEditText ed_ed_name;
    //验证码
    @BindView(R.id.id_ed_code)
    AppCompatEditText ed_code;

    @BindView(R.id.id_btn_code)
    AppCompatButton btn_code;

    @BindView(R.id.id_btn_next)
    AppCompatButton btn_next;

    /**
     * Holds the number from the arguments and is used only to prefill the name field; both
     * requests send the field's current text instead.
     */
    private String phone;

    /**
     * The countdown started after a successful code request. It is kept so onDestroyView can
     * cancel it, and it is null before the first request and after destroy.
     */
    private CountDownTimer timer;

    @Override
    public int setStatusBarView() {
        return 0;
    }

    /**
     * Bundle key shared by create and onBindView; both must use this same constant or the number
     * is lost.
     */
    private static final String PHONENUM = "phonenum";

    /**
     * Stores the phone number under PHONENUM so onBindView can read it after the fragment is
     * attached.
     */
    public static VerifyMsgFragment create(String phonenum) {
        Bundle args = new Bundle();
        args.putString(PHONENUM, phonenum);
        VerifyMsgFragment fragment = new VerifyMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_verify_msg;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Precondition: the fragment must be built through create, because a plain constructor
        // call leaves getArguments() null and this line would throw.
        phone = getArguments().getString(PHONENUM);
        ed_ed_name.setText(phone);
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further onTick and onFinish calls against a destroyed view. The field
        // is nulled even when no timer ever ran.
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @OnClick(R.id.id_cancel)
    void onBack() {
        // Hides the keyboard through the back view's window before popping this fragment off the
        // support fragment stack.
        KeyboardUtils.hideSoftInput(ln_back);
        getSupportDelegate().pop();
    }

    @OnClick(R.id.id_btn_code)
    void getCode() {

        //发送验证码
        KeyboardUtils.hideSoftInput(getProxyActivity());

        // Reads the number from the edit field, so any change made after prefill is what gets
        // sent.
        String phoneNum = ed_ed_name.getText().toString();

        // Only the empty string is rejected; a number with spaces or the wrong length is sent to
        // the server unchecked.
        if (phoneNum.equals("")) {
            ToastUtils.showShort("请先输入手机号");
            return;
        }

        CheckPhonePost checkPhonePost = new CheckPhonePost();
        checkPhonePost.setPhone(phoneNum);
        checkPhonePost.setSmstype("text");

        // The request body is the JSON form of the CheckPhonePost object built just above.
        String raw = JSON.toJSONString(checkPhonePost);

        // The request is asynchronous, so the success callback runs later, after this method has
        // already returned.
        RestClient.builder()
                .raw(raw)
                .url("account/getcode")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("验证码：", response);

                        try {

                            // A body that is not valid JSON throws inside the try and is only
                            // printed, so the button stays unchanged.
                            BaseRequest request = JSON.parseObject(response, BaseRequest.class);

                            if (request == null) {
                                return;
                            }

                            // Any success value other than 1 is ignored here, so the user sees
                            // neither a countdown nor a message.
                            if (request.getSuccess() == 1) {
                                //获取验证码成功
                                //倒计时
                                timer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                        // The timer can fire after the views have been unbound, so
                                        // this null check guards the button.
                                        if (btn_code != null) {
                                            // Keeping the button disabled for the whole countdown
                                            // is what stops a second code request during that
                                            // minute.
                                            btn_code.setEnabled(false);
                                            btn_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
                                            // Clearing the background and graying the text mark
                                            // the disabled state; onFinish must restore both, or
                                            // the button stays gray after it is enabled again.
                                            btn_code.setBackground(null);
                                            btn_code.setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));
                                        }

                                    }

                                    @Override
                                    public void onFinish() {

                                        if (btn_code != null) {
                                            btn_code.setEnabled(true);
                                            btn_code.setText("重新获取");
                                            btn_code.setBackground(getContext().getResources().getDrawable(R.drawable.bg_corners_blue));
                                            btn_code.setTextColor(getContext().getResources().getColor(R.color.white));
                                        }

                                    }
                                }.start();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    @OnClick(R.id.id_btn_next)
    void verifyCode() {

        KeyboardUtils.hideSoftInput(getProxyActivity());

        String phoneNum = ed_ed_name.getText().toString();
        String code = ed_code.getText().toString();

        // Both fields must be non-empty. The number is checked first, so when both are empty only
        // the phone prompt appears.
        if (phoneNum.equals("")) {
            ToastUtils.showShort("请先输入手机号");
            return;
        }

        if (code.equals("")) {
            ToastUtils.showShort("请先输入验证码");
            return;
        }

        checkCode(phoneNum, code);

    }

    /**
     * Posts the phone number and code to account/checkcode. A success value of 1 opens gesture
     * password setup for phoneNum with the flag true. A value of 0, or a body that parses to null,
     * shows the failure toast. Any other value does nothing.
     */
    private void checkCode(String phoneNum, String smscode) {
        //检查验证码
        CheckCodePost checkCodePost = new CheckCodePost();
        // setCode returns an object that has setPhone, which is what makes this chained call work.
        checkCodePost.setCode(smscode).setPhone(phoneNum);
        String raw = JSON.toJSONString(checkCodePost);
        RestClient.builder()
                .raw(raw)
                .url("account/checkcode")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("检验验证码：", response);

                        try {

                            BaseRequest request = JSON.parseObject(response, BaseRequest.class);

                            if (request == null) {
                                ToastUtils.showShort("获取验证码失败");
                                return;
                            }

                            if (request.getSuccess() == 1) {
                                // phoneNum comes from the method parameter, so the next screen
                                // receives the number that was verified, not whatever the field
                                // holds at reply time.
                                getSupportDelegate().start(NewGestureSetPwdFragment.create(phoneNum, true));
                            } else if (request.getSuccess() == 0) {
                                ToastUtils.showShort("获取验证码失败");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    @Override
    public void post(Runnable runnable) {

    }
}
