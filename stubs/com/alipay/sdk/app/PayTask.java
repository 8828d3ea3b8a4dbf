// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served): paying needs the Alipay app/cloud, which is
// not here, so every payment ends unpaid with resultStatus 6001 ("user cancelled"), in the SDK's two result forms.
// Only a test may set another answer with setResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";
    private static String memo = "用户中途取消 (no Alipay here: nothing was paid)";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer every later payment gets. */
    public static void setResult(String newResultStatus, String newMemo) {
        resultStatus = newResultStatus;
        memo = newMemo;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", memo);
        result.put("result", "");
        return result;
    }
}
