/*
 * Receives payment results through the onResp callback and passes each outcome on to the rest of
 * the app. A result with type 5 and a known error code is logged and posted on the default
 * EventBus as an EventBusForPay carrying that code. The result is then shown as a toast, and the
 * activity finishes without a transition animation.
 */
package com.brarerix.lark.business.law.wxapi;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.core.app.model.busentity.EventBusForPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends BaseWXActivity {


    public static final int WX_PAY_SUCCESS = 0;     // 成功
    public static final int WX_PAY_FAIL = -1;        // 失败
    public static final int WX_PAY_CANCEL = -2;      // 取消

    // 微信支付成功
    void onPaySuccess() {
        LogUtils.i("支付结果:"+WX_PAY_SUCCESS);
        EventBus.getDefault().post(new EventBusForPay().setPayCode(WX_PAY_SUCCESS));
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        // finish followed by overridePendingTransition(0, 0) closes the screen with no animation;
        // the same pair ends all three outcome handlers.
        finish();
        this.overridePendingTransition(0, 0);
    }

    // 微信支付失败
    void onPayFail() {
        LogUtils.i("支付结果:"+WX_PAY_FAIL);
        EventBus.getDefault().post(new EventBusForPay().setPayCode(WX_PAY_FAIL));
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        finish();
        this.overridePendingTransition(0, 0);
    }

    // 微信支付取消
    void onPayCancel() {
        LogUtils.i("支付结果:"+WX_PAY_CANCEL);
        EventBus.getDefault().post(new EventBusForPay().setPayCode(WX_PAY_CANCEL));
        Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        finish();
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        // Responses of any other type, and error codes other than 0, -1 and -2, fall through
        // without posting an event or finishing the activity.
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case WX_PAY_SUCCESS:
                    onPaySuccess();
                    break;
                case WX_PAY_CANCEL:
                    onPayCancel();
                    break;
                case WX_PAY_FAIL:
                    onPayFail();
                    break;
            }
        }
    }
}
