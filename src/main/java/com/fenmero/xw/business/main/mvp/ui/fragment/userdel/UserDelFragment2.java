/*
 * Second step of account cancellation: it proves ownership of the stored phone number with an SMS
 * code. The code button posts the phone number as JSON through RestClient to "account/getcode".
 * When the reply parses with success 1 and the view still exists, startTimmer locks the button for
 * a 60 second countdown. The verify button posts the code and phone with the stored token as
 * Authorization through OkGo. A success of "1" pushes UserDelFragment3, and any other reply toasts
 * the server message. onDestroyView cancels and nulls the timer before the views are unbound, and
 * the timer callbacks check that field.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.userdel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.login.CheckPhonePost;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Like the first step, it takes its layout, toolbar id and navigation from LarkFragment.
 */
public class UserDelFragment2 extends LarkFragment {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.id_toolbar)
    Toolbar idToolbar;
    @BindView(R.id.tv_phonenumber)
    TextView tvPhonenumber;
    @BindView(R.id.id_btn_code)
    Button btn_code;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    Unbinder unbinder;

    /**
     * Holds the unmasked number read in onBindView, which both requests send, while the screen
     * shows only the masked form.
     */
    private String phoneNum;
    /**
     * Non-null while a countdown may be running, and the tick and finish callbacks check it so
     * they leave the button alone once onDestroyView has cleared it.
     */
    private CountDownTimer timer;

    @Override
    public Object setLayout() {
        return R.layout.business_fragmrnt_userdel2;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        phoneNum = SpUserTable.getInstance().getUserSp().getString("username");
        tvPhonenumber.setText(HideMobile(phoneNum));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void post(Runnable runnable) {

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
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops pending ticks from writing to btn_code after the binding
        // has set it to null.
        if (timer != null)timer.cancel();
        timer = null;
        unbinder.unbind();
    }

    @OnClick({R.id.img_back, R.id.id_btn_code, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_code:
                // The keyboard is hidden first, even when the request is then refused for lack of
                // network.
                KeyboardUtils.hideSoftInput(view);
                // No request is sent while offline, and the button stays enabled for another try.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong("网络不好,请稍候再试");
                    return;
                }
                final CheckPhonePost post = new CheckPhonePost();
                post.setPhone(phoneNum);
                // The SMS type is the fixed string "text", and fastjson serializes phone and type
                // into the raw request body.
                post.setSmstype("text");
                final String json = JSON.toJSONString(post);

                // The builder collects body, relative path and the three callbacks, and post()
                // sends the request; success, error and failure each handle one outcome.
                RestClient.builder()
                        .raw(json)
                        .url("account/getcode")
                        .success(response -> {
                            LogUtils.d("验证码：", response);
                            try {
                                final BaseRequest request = JSON.parseObject(response, BaseRequest.class);
                                // The countdown starts only for success 1 with a live view, so a
                                // reply that arrives after the view is gone does not touch unbound
                                // widgets; any other reply leaves the button usable.
                                if (request != null && request.getSuccess() == 1 && getView() != null){
                                    startTimmer();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .error((code, msg) -> ToastUtils.showShort("服务器异常请稍后再试1"))
                        .failure(e -> ToastUtils.showShort("服务器异常请稍后再试2"))
                        .build()
                        .post();
                break;
            case R.id.img_back:
                getSupportDelegate().pop();
                break;
            case R.id.tv_verify:
                // Empty input is rejected before the network check, so no request is made for a
                // blank code.
                final String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong("网络不好,请稍候再试");
                    return;
                }

                // The stored token is sent unchanged as the Authorization header.
                String token = SpUserTable.getInstance().getTooken();
                final Map<String, String> postmap = new HashMap<>();
                postmap.put("code", code);
                postmap.put("phone", phoneNum);
                LogUtils.i("验证身份请求参数:" + JSON.toJSONString(postmap));
                // Unlike the code request, this one goes through OkGo directly with a full address
                // and JSON body of code and phone.
                OkGo.<String>post("https://api.service.example/app/api/account/checkcode")
                        .headers("Authorization", token)
                        .upJson(JSON.toJSONString(postmap))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LogUtils.i("验证身份:" + response.body());
                                // Only the exact string "1" counts as verified, and every other
                                // value falls through to the message branch.
                                String s = JsonUtils.getString(response.body(), "success");
                                if (s.equals("1")) {
                                    getProxyActivity().getSupportDelegate().start(new UserDelFragment3());
                                } else {
                                    String s1 = JsonUtils.getString(response.body(), "message");
                                    // An empty or absent message shows nothing, so the user stays
                                    // on this screen without feedback.
                                    if (!TextUtils.isEmpty(s1))
                                        ToastUtils.showLong(s1);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // After the base class handles the error, the HTTP status code is
                                // appended to the toast.
                                super.onError(response);
                                LogUtils.i("验证身份失败:" + response.code());
                                ToastUtils.showLong("服务器异常,请稍候再试:"+response.code());
                            }
                        });
                break;
        }

    }

    private void startTimmer() {
        // The timer runs 60000 ms with 1000 ms ticks, and the label shows whole seconds left: for
        // example, 42700 ms remaining divides to 42.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timer != null) {
                    // Each tick disables the button again, removes its background and greys its
                    // text.
                    btn_code.setEnabled(false);
                    btn_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
                    btn_code.setBackground(null);
                    btn_code.setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));
                }
            }

            @Override
            public void onFinish() {
                if (timer != null) {
                    // On finish the button is enabled again with a red rounded background and a
                    // retry label, and a new press starts a fresh timer that replaces this one.
                    btn_code.setEnabled(true);
                    btn_code.setText("重新获取");
                    btn_code.setBackground(getContext().getResources().getDrawable(R.drawable.bg_corners_red2));
                    btn_code.setTextColor(getContext().getResources().getColor(R.color.white));
                }
            }
        };
        timer.start();
    }
}
