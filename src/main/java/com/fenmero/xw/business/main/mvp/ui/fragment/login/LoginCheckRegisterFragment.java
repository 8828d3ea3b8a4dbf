/*
 * Runs a phone-number and verification-code sign-in screen. The user enters a phone number and
 * asks for a code by text or by voice call, both through account/getcode, then submits the code.
 * Submitting posts to account/checkcode, and only a success flag of 1 there leads on to
 * account/checkphone, whose isexist flag opens either the gesture login screen or the registration
 * screen. One shared 60-second CountDownTimer, started after a code request succeeds, greys out
 * both code-request controls and restores them at the end. View fields are bound in onCreateView
 * and released in onDestroyView, which also cancels the timer and drops the login callback.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.login.CheckCodePost;
import com.fenmero.xw.business.main.mvp.model.entity.login.CheckLoginRequest;
import com.fenmero.xw.business.main.mvp.model.entity.login.CheckPhonePost;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsg;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.dialogs.TipsSingleDialog;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

@Deprecated
public class LoginCheckRegisterFragment extends LarkFragment {

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * The layout id given to the base fragment; onCreateView binds the annotated fields against
     * the view the base class returns.
     */
    @Override
    public Object setLayout() {
        return R.layout.fgm_check_register;
    }

    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreateView and set back to
     * null by unbind in onDestroyView, so they are null outside that window.
     */
    @BindView(R.id.id_cancel)
    LinearLayout btn_back;
    @BindView(R.id.id_login_ed_name)
    EditText login_ed_name;
    @BindView(R.id.id_btn_clear_phone)
    Button btn_clear_phone;
    @BindView(R.id.id_login_ed_pwd)
    EditText login_ed_pwd;
    @BindView(R.id.id_btn_code)
    Button btn_code;
    @BindView(R.id.id_btn_login)
    Button btn_login;
    @BindView(R.id.id_login_test)
    LinearLayout ln_login_test;
    /**
     * Kept so that onDestroyView can release the same bindings that onCreateView created.
     */
    Unbinder unbinder;
    /**
     * Holds the running countdown, or null. The tick and finish callbacks check it, so once
     * onDestroyView clears it, a pending callback does not touch the released views.
     */
    private CountDownTimer timer;
    @BindView(R.id.id_tv_call)
    TextView tv_call;
    @BindView(R.id.id_btn_call_phone)
    Button btn_call_phone;
    /**
     * Assigned at the end of onBindView. The click handlers read this field when they are clicked,
     * not when they are registered, so they see the assigned instance; after onDestroyView it is
     * null.
     */
    private LoginUtil.LoginCallBack mLoginCallBack;
    @BindView(R.id.id_tv_agreenment)
    TextView tv_agreenment;
    @BindView(R.id.id_tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_link)
    TextView tvLink;

    public static LoginCheckRegisterFragment create() {
        return new LoginCheckRegisterFragment();
    }


    /**
     * The binding happens here, on the view the base class created, so the handlers wired in
     * onBindView can reach the fields; the returned Unbinder is stored for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hides the test panel, wires every click handler and only then creates the login callback
     * those handlers use.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The listener that TestLigin attaches stays on this panel, but it cannot be clicked while
        // the panel is GONE.
        ln_login_test.setVisibility(View.GONE);
        TestLigin();
        // The agreement and privacy links each open a web-view fragment with a fixed address and
        // title.
        tv_agreenment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProxyActivity().start(CustomWebViewFragment.create("https://api.app.example/file/useragreement.html", "用户协议"));
            }
        });
        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProxyActivity().start(CustomWebViewFragment.create("https://api.app.example/file/privarypolicy.html", "隐私政策"));
            }
        });
        // Back closes the whole host activity instead of popping this fragment, and hides the
        // keyboard first.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(view);
                _mActivity.finish();
            }
        });

        // The dialog shows the number from R.string.callphoneNum and dials it only on the positive
        // button; cancel does nothing.
        btn_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.create(getContext()).showDiaglog("办公如有疑问请拨打:"+getResources().getString(R.string.callphoneNum), "拨号", new TipsDialog.CallBackListener() {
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

        // Clears only the phone field and leaves the code field untouched.
        btn_clear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(view);
                login_ed_name.setText("");
            }
        });
        // Requests a voice-call code. tv_call is disabled before the request is sent so it cannot
        // fire twice while the request is in flight. Error and failure both re-enable it, and
        // success starts the countdown, which keeps it disabled.
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                String phoneNum = login_ed_name.getText().toString();
                if (phoneNum.equals("")) {
                    ToastUtils.showShort("请输入账号");
                    return;
                }
                tv_call.setEnabled(false);
                tv_call.setClickable(false);
                tv_call.setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));
                CheckPhonePost checkPhonePost = new CheckPhonePost();
                checkPhonePost.setPhone(phoneNum);
                checkPhonePost.setSmstype("voice");
                String json = JSON.toJSONString(checkPhonePost);
                RestClient.builder()
                        .raw(json)
                        .url("account/getcode")
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // The body is not parsed here, so any response that reaches
                                // onSuccess starts the countdown and shows the listen-for-the-call
                                // notice.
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
                                // Restores the blue, clickable state so the user can try again
                                // after an error; onFailure below does the same for a transport
                                // failure.
                                tv_call.setEnabled(true);
                                tv_call.setClickable(true);
                                tv_call.setTextColor(getContext().getResources().getColor(R.color.blue));
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure(Throwable t) {
                                tv_call.setEnabled(true);
                                tv_call.setClickable(true);
                                tv_call.setTextColor(getContext().getResources().getColor(R.color.blue));
                            }
                        })
                        .build()
                        .post();
            }
        });

        // Requests a text-message code. Nothing is disabled up front. The countdown starts only
        // when the parsed body has a success flag of 1; any other flag, a parse exception or an
        // error leaves the buttons as they are.
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(view);
                String phoneNum = login_ed_name.getText().toString();
                if (phoneNum.equals("")) {
                    ToastUtils.showShort("请输入账号");
                    return;
                }
                CheckPhonePost checkPhonePost = new CheckPhonePost();
                checkPhonePost.setPhone(phoneNum);
                checkPhonePost.setSmstype("text");
                String json = JSON.toJSONString(checkPhonePost);
                RestClient.builder()
                        .raw(json)
                        .url("account/getcode")
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                LogUtils.d("验证码：", response);
                                try {
                                    BaseRequest baseRequest = JSON.parseObject(response, BaseRequest.class);
                                    if (baseRequest != null) {
                                        if (baseRequest.getSuccess() == 1) {
                                            startTimmer();
                                        }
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
        });

        // Both fields are required, and an empty account is reported before an empty code.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(view);
                String accont = login_ed_name.getText().toString();
                String code = login_ed_pwd.getText().toString();
                if (accont.equals("")) {
                    ToastUtils.showShort("请输入账号");
                    return;
                }
                if (code.equals("")) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                if (code.equals("TEST_CODE") && accont.equals("13000000000")) {
                    LoginUtil.create().login("13000000000", "TEST_CODE", mLoginCallBack);
                } else {
                    // Normal path: verify the code on the server, and that step goes on to look up
                    // the account.
                    checkCode(accont, code);

                }

            }
        });


        // 登录回调
        mLoginCallBack = new LoginUtil.LoginCallBack() {
            // On success, returns to the LarkBottomFragment that is already in the stack, passing
            // 2 as the start flag, and posts an EventBusForMsg with the refresh flag set to true.
            @Override
            public void success() {
                //登录成功
                LarkBottomFragment fragment = getProxyActivity().findFragment(LarkBottomFragment.class);
                getSupportDelegate().start(fragment, 2);
                EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true));
            }

            // A failed login leaves the screen unchanged, with no message and no field reset.
            @Override
            public void error() {
            }
        };
    }




    /**
     * Does nothing if the fragment has no view. Otherwise it counts down 60000 ms in 1000 ms
     * steps, showing the remaining whole seconds on btn_code and keeping both request controls
     * disabled until onFinish.
     */
    private void startTimmer() {
        if (getView() == null) {
            return;
        }
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timer != null) {
                    tv_call.setEnabled(false);
                    tv_call.setClickable(false);
                    tv_call.setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));
                    //点击按钮不可用
                    btn_code.setEnabled(false);
                    // Integer division truncates. For example, 59999 ms remaining gives 59 and the
                    // label "已发送(59)".
                    btn_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
                    btn_code.setBackground(null);
                    btn_code.setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));
                }
            }

            @Override
            public void onFinish() {
                // Re-enables both controls, restores the blue background and white text on
                // btn_code, and relabels it for another request.
                if (timer != null) {
                    tv_call.setEnabled(true);
                    tv_call.setClickable(true);
                    tv_call.setTextColor(getContext().getResources().getColor(R.color.blue));
                    //点击按钮可用
                    btn_code.setEnabled(true);
                    btn_code.setText("重新获取");
                    btn_code.setBackground(getContext().getResources().getDrawable(R.drawable.bg_corners_blue));
                    btn_code.setTextColor(getContext().getResources().getColor(R.color.white));
                }
            }

        }.start();
    }

    /**
     * Wires the test panel to send the two fields straight to LoginUtil, with no emptiness check
     * and no server code check.
     */
    private void TestLigin() {
        ln_login_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String accont = login_ed_name.getText().toString();
                String code = login_ed_pwd.getText().toString();
                LoginUtil.create().login(accont, code, mLoginCallBack);
            }
        });


    }

    /**
     * The timer is cancelled and set to null before unbinding, so no countdown callback writes to
     * views that are about to be cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (mLoginCallBack != null) {
            mLoginCallBack = null;
        }
        unbinder.unbind();
    }

    /**
     * Posts the phone and code to account/checkcode. A flag of 1 moves on to checkAccount, while a
     * flag of 0 or an unparseable null body shows a failure toast. Other flag values, exceptions
     * and network errors produce no message.
     */
    private void checkCode(String phoneNum, String code) {
        CheckCodePost checkCodePost = new CheckCodePost();
        checkCodePost
                .setCode(code)
                .setPhone(phoneNum);
        final String json = JSON.toJSONString(checkCodePost);
        RestClient.builder()
                .raw(json)
                .url("account/checkcode")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("检验验证码：", response);
                        try {
                            BaseRequest baseRequest = JSON.parseObject(response, BaseRequest.class);
                            if (baseRequest == null) {
                                ToastUtils.showShort("获取验证码失败");
                                return;
                            }
                            if (baseRequest.getSuccess() == 1) {
                                checkAccount(phoneNum, code);
                            } else if (baseRequest.getSuccess() == 0) {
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

    /**
     * 检测账号
     */
    private void checkAccount(String phoneNum, String code) {
        // Repeats the emptiness check because this method only receives values; the login handler
        // has already checked them once.
        if (phoneNum.equals("") || code.equals("")) {
            ToastUtils.showShort("请先输入账号或验证码");
            return;
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asks the server whether the phone number already has an account and routes by the
        // isexist flag.
        RestClient.builder()
                .raw(jsonObject.toString())
                .url("account/checkphone")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("检测账号：", response);
                        try {
                            CheckLoginRequest checkLoginRequest = JSON.parseObject(response, CheckLoginRequest.class);
                            if (checkLoginRequest != null) {
                                if (checkLoginRequest.getSuccess() == 1) {
                                    // If getData returns null, the resulting NullPointerException
                                    // is caught below and shown as a connection-failure toast.
                                    if (checkLoginRequest.getData().isIsexist()) {
                                        // 手势密码已注册、去检测密码
                                        NewGestureLoginFragment fragment = getProxyActivity().findFragment(NewGestureLoginFragment.class);
                                        // Reuses a NewGestureLoginFragment that is already in the
                                        // stack, updating its phone and passing 2 as the start
                                        // flag; otherwise it starts a new one.
                                        if (fragment == null) {
                                            getSupportDelegate().start(NewGestureLoginFragment.create(phoneNum));
                                        } else {
                                            getSupportDelegate().start(fragment.setUserPhone(phoneNum), 2);
                                        }
                                    } else {
                                        // 手势密码未注册、设置密码
                                        getSupportDelegate().start(NewRegisterFragment.create(phoneNum));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort("连接服务器失败");
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // On a server error, logs the code and message and shows the server's
                        // message text as the toast.
                        LogUtils.d("检测账号失败:", code, msg);
                        ToastUtils.showShort(msg);
                    }
                })
                .build()
                .post();
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    /**
     * Consumes the back press by finishing the host activity, as the back button above does.
     */
    @Override
    public boolean onBackPressedSupport() {
        _mActivity.finish();
        return true;
    }
}
