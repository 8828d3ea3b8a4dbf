/*
 * Confirms a web-client login for a QR key and, for scanned codes, waits until the web side
 * reports the login done. create() stores the key and an isscan flag in the arguments, and
 * onBindView reads them and wires the buttons. Tapping login calls webLogin, which posts key,
 * token and user id and shows a loading dialog. On success with isscan set, pollingRunnable runs
 * checkWibLoginResult every second on the shared handler until the server reports success; without
 * isscan the page closes at once. onDestroy clears the pending poll and the dialog.
 */
package com.fenmero.xw.business.main.mvp.ui.scanqr;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.ui.view.LoadingDialog;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;

public class QrLoginFragment extends LarkFragment {

    @BindView(R.id.id_tv_title)
    public TextView tv_title;
    @BindView(R.id.id_back)
    public LinearLayout ln_back;
    @BindView(R.id.id_login)
    public Button btn_login;
    @BindView(R.id.id_cancel)
    public Button btn_cancel;
    private LoadingDialog loadingDialog;
    /**
     * Created on the thread that builds the fragment; webLogin, checkWibLoginResult and onDestroy
     * all post or remove pollingRunnable through it.
     */
    private final Handler handler = new Handler();

    /**
     * Milliseconds between checks; the next check is queued only after a response arrives, so each
     * cycle is this delay plus one round trip.
     */
    private static final long POLLING_INTERVAL = 1000L;

    // 轮询查询web端是否登录成功
    private Runnable pollingRunnable = () -> checkWibLoginResult(this.key);

    /**
     * Read when the runnable fires, so polling always uses the key set in onBindView.
     */
    private String key;

    public String getKey() {
        return key;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_qr_login;
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * isScan true means a confirmed login is followed by polling; false means the page closes as
     * soon as the confirm call succeeds.
     */
    public static QrLoginFragment create(String code,boolean isScan) {
        QrLoginFragment qrLoginFragment = new QrLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isscan",isScan);
        bundle.putString("key", code);
        qrLoginFragment.setArguments(bundle);
        return qrLoginFragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Falls back to an empty string when no key argument exists.
        key = getArguments().getString("key", "");
        ln_back.setOnClickListener(v -> getSupportDelegate().pop());
        btn_cancel.setOnClickListener(v -> {
            getSupportDelegate().pop();
        });
        tv_title.setText("登录确认");
        btn_login.setOnClickListener(v -> {
            webLogin(key);
        });
    }

    private void webLogin(String key) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", key);
        jsonObject.put("token", SpUserTable.getInstance().getTooken());
        jsonObject.put("userid", SpUserTable.getInstance().getUserId());
        String jsonstr = JSON.toJSONString(jsonObject);
        LogUtils.i("电脑端登录参数:" + jsonstr);
        // Built lazily and reused, and the isShowing check keeps a repeated tap from showing it
        // twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), "blue");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showLoading();
        }
        RestClient.builder()
                .raw(jsonstr)
                .url("account/confimweblogin")
                .success(response -> {
                    LogUtils.i("web端登录:" + response);
                    // The response can arrive after the fragment was popped; getArguments and
                    // getSupportDelegate below need it attached.
                    if (!isAdded()) return;
                    boolean ifscan = getArguments().getBoolean("isscan");
                    try {
                        BaseRequest baseRequest = JSON.parseObject(response, BaseRequest.class);
                        // An unparseable body (null) or any success value other than 1 counts as
                        // an expired key, and any poll queued by an earlier tap is cancelled.
                        if (baseRequest == null || baseRequest.getSuccess() != 1) {
                            loadingDialog.dismissLoading();
                            handler.removeCallbacks(pollingRunnable);
                            ToastUtils.showShort("验证已过期,请重新扫码登录");
                        }else if (ifscan){
                            //验证成功 轮询查询web端是否登录成功
                            handler.postDelayed(pollingRunnable, POLLING_INTERVAL);
                        } else {
                            // Non-scan path: the confirm itself completes the login.
                            loadingDialog.dismissLoading();
                            getSupportDelegate().pop();
                        }
                    } catch (Exception exception) {
                        // A parse exception only prints, leaving the dialog and any queued poll
                        // unchanged.
                        exception.printStackTrace();
                    }
                })
                .error((code, msg) -> {
                    loadingDialog.dismissLoading();
                    ToastUtils.showShort("服务器连接失败");
                })
                .failure(e -> {
                    loadingDialog.dismissLoading();
                    ToastUtils.showShort("服务器连接失败");
                })
                .build()
                .post();
    }

    /**
     * Each call sends one request and reschedules itself only on an unsuccessful answer. Example:
     * if the web side finishes after about three seconds, roughly three failed checks run before
     * the success branch pops the page.
     */
    private void checkWibLoginResult(String key) {
        String userId = SpUserTable.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", key);
        jsonObject.put("userid", userId);
        String jsonstr = JSON.toJSONString(jsonObject);
        LogUtils.i("电脑端登录参数:" + jsonstr);
        RestClient.builder()
                .raw(jsonstr)
                .url("account/checkWeblogined")
                .success(response -> {
                    LogUtils.i("电脑端登录:" + response);
                    if (!isAdded()) return;
                    try {
                        BaseRequest baseRequest = JSON.parseObject(response, BaseRequest.class);
                        if (baseRequest == null || baseRequest.getSuccess() != 1) {
                            handler.postDelayed(pollingRunnable, POLLING_INTERVAL);
                        } else {
                            // Removing callbacks here also drops a second queued poll, as when
                            // login was tapped twice.
                            loadingDialog.dismissLoading();
                            handler.removeCallbacks(pollingRunnable);
                            getSupportDelegate().pop();
                            ToastUtils.showLong("登录成功");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                })
                .error((code, error) -> {
                    // Neither error nor failure reschedules, so the polling loop ends here.
                    loadingDialog.dismissLoading();
                    ToastUtils.showShort("服务器连接失败");
                    LogUtils.e("code = " + code + ";msg = " + error);
                })
                .failure(e -> {
                    loadingDialog.dismissLoading();
                    ToastUtils.showShort("服务器连接失败");
                    LogUtils.e("msg = " + e.getMessage());
                })
                .build()
                .post();
    }

    // Fragment销毁时移除所有回调
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a queued poll from firing after destruction; a request already in flight is
        // dropped by its isAdded check.
        handler.removeCallbacks(pollingRunnable);
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
