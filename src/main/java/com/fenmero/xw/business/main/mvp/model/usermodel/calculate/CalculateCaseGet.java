/*
 * Loads the list of case causes used by the fee calculators. getCase sends the requested case type
 * as a JSON body to fee/case and passes the response's data list to a CaseListener. Network
 * failures and server errors both end in onError. The public static ints name the calculator kinds
 * and the consultant-fee categories 1 to 5.
 */
package com.fenmero.xw.business.main.mvp.model.usermodel.calculate;

import com.alibaba.fastjson.JSON;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取案由
 */

public class CalculateCaseGet {
    public static int TYPE_LAWYER = 1;//律师费计算
    public static int TYPE_LAWSUIT = 2;//诉讼费计算

    public static int CASE_TYPE_MONEY = 1;//顾问费类型：（1金额类、2咨询类、3时间类、4非讼类、5执行类）

    public static int CASE_TYPE_NUM_CONSULT = 2;//顾问费类型：（1金额类、2咨询类、3时间类、4非讼类、5执行类）

    public static int CASE_TYPE_TIME = 3;//顾问费类型：（1金额类、2咨询类、3时间类、4非讼类、5执行类）

    public static int CASE_TYPE_NUM_GET = 4;//顾问费类型：（1金额类、2咨询类、3时间类、4非讼类、5执行类）

    public static int CASE_TYPE_EXECUTION = 5;//顾问费类型：（1金额类、2咨询类、3时间类、4非讼类、5执行类）

    public static CalculateCaseGet create() {
        return new CalculateCaseGet();
    }

    public interface CaseListener {
        void onSuccess(List<CalculateCaseStyleResponseEntity.DataBean> result);

        void onError();
    }

    public void getCase(int casetype, final CaseListener listener) {
        JSONObject obj = new JSONObject();
        try {
            // org.json's put declares JSONException; here it is only printed, and the request
            // still goes out with whatever the object holds.
            obj.put("casetype", casetype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestClient.builder()
                .url("fee/case")
                .raw(obj.toString())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            CalculateCaseStyleResponseEntity result = JSON.parseObject(response, CalculateCaseStyleResponseEntity.class);
                            // A null listener or an unparsable body drops the result. The data
                            // list may itself be null and is passed through unchanged.
                            if (listener != null && result != null) {
                                listener.onSuccess(result.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        // A transport failure and a server error reach the listener in the same
                        // way, with no cause attached.
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError();
                }
            }
        }).build().post();
    }
}
