/*
 * Starts payments through two SDKs. For Alipay, alPay runs the blocking PayTask.payV2 on a new
 * thread, then posts the returned resultStatus to the main looper, where dispatchAlPayResult maps
 * it to one listener method. For WeChat, weChatPay checks that the app is installed, copies the
 * server's JSON fields into a PayReq and hands it to the WeChat API. No WeChat result comes back
 * through this class.
 */
package com.fenmero.xw.core.payutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brarerix.lark.business.law.wxapi.LatteWeChat;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * 支付: 支付宝 (PayTask, 后台线程调用, 主线程回调) 和微信 (PayReq 交给微信 SDK, 结果回到 WXPayEntryActivity)
 */
public class FastPay {

    // 支付宝 resultStatus
    private static final String AL_PAY_STATUS_SUCCESS = "9000";
    private static final String AL_PAY_STATUS_PAYING = "8000";
    private static final String AL_PAY_STATUS_FAIL = "4000";
    private static final String AL_PAY_STATUS_CANCEL = "6001";
    private static final String AL_PAY_STATUS_CONNECT_ERROR = "6002";

    public static FastPay create() {
        return new FastPay();
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo 服务端签好名的订单串
     */
    public void alPay(final String orderInfo, final Activity activity, final IAlPayListener listener) {
        // Created on the calling thread but bound to the main looper, so the listener always runs
        // on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // rather than the caller's.
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result map turns into a null status, which dispatchAlPayResult
                        // treats as a failure.
                        dispatchAlPayResult(result == null ? null : result.get("resultStatus"), listener);
                    }
                });
            }
        }).start();
    }

    /**
     * constant.equals(status) does not throw on a null status. Only the success, paying, cancel
     * and connect-error codes get their own callbacks; every other value, including null, ends in
     * onPayFail.
     */
    private void dispatchAlPayResult(String status, IAlPayListener listener) {
        if (listener == null) {
            return;
        }
        if (AL_PAY_STATUS_SUCCESS.equals(status)) {
            listener.onPaySuccess();
        } else if (AL_PAY_STATUS_PAYING.equals(status)) {
            listener.onPaying();
        } else if (AL_PAY_STATUS_CANCEL.equals(status)) {
            listener.onPayCancel();
        } else if (AL_PAY_STATUS_CONNECT_ERROR.equals(status)) {
            listener.onPayConnectError();
        } else {
            listener.onPayFail();
        }
    }

    /**
     * 微信支付, json 为服务端返回的支付参数
     * {appid, partnerid, prepayid, package, noncestr, timestamp, sign}
     */
    public void weChatPay(String json) {
        final IWXAPI api = LatteWeChat.getInstance().getWXAPI();
        // Without the WeChat app installed, the user only sees a toast and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(LarkConfig.getApplicationContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        final JSONObject params = JSON.parseObject(json);
        // If parsing yields no object, a toast is shown and nothing is sent.
        if (params == null) {
            Toast.makeText(LarkConfig.getApplicationContext(), "支付信息有误", Toast.LENGTH_SHORT).show();
            return;
        }
        final PayReq req = new PayReq();
        // Keys are copied by name, so a missing key leaves that PayReq field null.
        req.appId = params.getString("appid");
        req.partnerId = params.getString("partnerid");
        req.prepayId = params.getString("prepayid");
        req.packageValue = params.getString("package");
        req.nonceStr = params.getString("noncestr");
        req.timeStamp = params.getString("timestamp");
        req.sign = params.getString("sign");
        api.sendReq(req);
    }
}
