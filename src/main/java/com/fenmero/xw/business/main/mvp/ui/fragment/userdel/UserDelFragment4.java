/*
 * Runs the last, ten-second step of account cancellation: a countdown the user can stop, followed
 * by two server calls made one after the other. startTimmer is launched from onBindView. Each tick
 * rewrites the stop button with the seconds left. onFinish checks connectivity, hides the stop
 * panel and posts the account cancellation, and if that succeeds shopTokendel runs the shop-side
 * cancellation. A code of 1 from the shop call clears local user data and sets isSuccess, after
 * which goBack and the system back key exit the app instead of popping. The timer field also
 * serves as an alive flag: onDestroyView cancels and nulls it, and the callbacks check it before
 * touching views or popping.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.just.agentweb.AgentWebConfig;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.jpush.JPushHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class UserDelFragment4 extends LarkFragment {


    @BindView(R.id.id_toolbar)
    Toolbar idToolbar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_stop_del)
    TextView tvStopDel;
    @BindView(R.id.ll_stoping)
    LinearLayout llStoping;
    @BindView(R.id.tv_del_success)
    TextView tvDelSuccess;
    Unbinder unbinder;
    /**
     * Non-null only while the view exists; the network callbacks test it to tell whether the page
     * has been destroyed while they were waiting.
     */
    private CountDownTimer timer;
    /**
     * Becomes true only after the shop cancellation returns code 1, which switches goBack from
     * popping this fragment to exiting the app.
     */
    private boolean isSuccess = false;

    @Override
    public Object setLayout() {
        return R.layout.business_fragment_userdel4;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The countdown starts as soon as the view is bound, so cancellation goes ahead unless the
        // user stops it within ten seconds.
        startTimmer();
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops any pending tick or onFinish; nulling afterwards tells requests
        // already in flight that the page is gone.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        // Runs after timer is nulled, so late callbacks see the page as destroyed and skip the
        // view fields that unbinding clears.
        unbinder.unbind();
    }

    @OnClick({R.id.img_back, R.id.tv_stop_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back://返回
                goBack();
                break;
            case R.id.tv_stop_del://点击停止注销
                // Stopping only pops this fragment; while the countdown runs no request has been
                // sent yet.
                getSupportDelegate().pop();
                break;
        }
    }
    private void goBack(){
        // Before success, back returns to the previous step. After success the account no longer
        // exists, so the user table and web cache are cleared and the app is closed.
        if (!isSuccess) {
            getSupportDelegate().pop();
        } else {
            //退出
            SpUserTable.getInstance().clearUserTable();
            AgentWebConfig.clearDiskCache(getContext());
            AppUtils.exitApp();
        }
    }
    private void startTimmer() {
        // Ten seconds in one-second steps. millisUntilFinished / 1000 truncates, so a tick at 9995
        // ms shows 9.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {//每秒更新倒计时
                if (timer != null) {
                    isSuccess = false;
                    tvStopDel.setText("点击停止注销(" + millisUntilFinished / 1000 + ")秒");
                }
            }

            @Override
            public void onFinish() {//倒计时结束
                if (timer != null) {
                    // Without a connection the cancellation is abandoned before any request is
                    // made, and the page is popped so the user can try again.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong("网络不好,请稍候重试");
                        getSupportDelegate().pop();
                        return;
                    }
                    // Hides the stop option so the cancellation can no longer be interrupted once
                    // the request goes out.
                    llStoping.setVisibility(View.GONE);

                    //执行注销关键段
                    String token = SpUserTable.getInstance().getTooken();
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("token", token);

                    // The stored token is sent as the Authorization header. The response's
                    // "success" field must be the string "0" for the flow to continue.
                    OkGo.<String>post("https://api.appservice.example/app/api/account/cancellation")
                            .headers("Authorization", token)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    LogUtils.i("注销接口:" + response.body());
                                    String code = JsonUtils.getString(response.body(), "success");
                                    // Only this branch reaches the shop cancellation, so the
                                    // account request always completes before the shop request is
                                    // sent.
                                    if (code.equals("0")) {//删除账户成功 切换到删除店铺店铺
                                        shopTokendel();
                                    }else{
                                        String message = JsonUtils.getString(response.body(), "message");
                                        // An empty message leaves the page open and shows no
                                        // toast.
                                        if(!TextUtils.isEmpty(message)){
                                            ToastUtils.showLong(message);
                                            if (timer != null) {
                                                getSupportDelegate().pop();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    LogUtils.e("注销接口:" + response.code());
                                    ToastUtils.showLong("服务器异常,请稍候再试:" + response.code());
                                    // Pops only if the page is still alive, since timer is null
                                    // after onDestroyView.
                                    if (timer != null) {
                                        getSupportDelegate().pop();
                                    }
                                }
                            });

                }
            }
            private void shopTokendel(){//删除店铺
                // Uses a separate shop login token from shared preferences, sent as a form
                // parameter rather than as a header.
                String token =  SPUtils.getInstance().getString("shoplogintoken");
                PostRequest<String> article = (PostRequest<String>) OkGo.<String>post("https://shop.appservice.example/api/user/cancel_login")
                        .params("token", token);

                article.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("注销用户:" + response.body());
                        int code = JsonUtils.getInt(response.body(), "code");
                        // Code 1 means the shop account was cancelled. The push alias, user table
                        // and web disk cache are cleared before any UI update.
                        if (code == 1) {//删除成功
                            //退出
                            JPushHelper.create().removeAlias();
                            SpUserTable.getInstance().clearUserTable();
                            AgentWebConfig.clearDiskCache(Utils.getApp());
                            // If the page was destroyed while waiting, there are no views to show
                            // the result on, so the user is told by toast and the app exits at
                            // once.
                            if (timer == null) {//页面已销毁
                                ToastUtils.showLong("注销成功");
                                AppUtils.exitApp();
                                return;
                            }
                            tvDelSuccess.setVisibility(View.VISIBLE);
                            // From here both the back image and the back key exit the app through
                            // goBack.
                            isSuccess = true;
                        }else{
                            String msg = JsonUtils.getString(response.body(), "msg");
                            // Unlike the account step, this branch pops the page whether or not
                            // msg is empty.
                            if(!TextUtils.isEmpty(msg)){
                                ToastUtils.showLong(msg);
                            }
                            if (timer != null) {
                                getSupportDelegate().pop();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e("注销接口:" + response.code());
                        ToastUtils.showLong("服务器异常,请稍候重试:" + response.code());
                        if (timer != null) {
                            getSupportDelegate().pop();
                        }
                    }
                });
            }
        }.start();

    }

    @Override
    public boolean onBackPressedSupport() {
        goBack();
        return true;
    }
}
