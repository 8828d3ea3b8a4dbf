/*
 * Saves the current user's own contact details to the server and reports the outcome to the
 * caller. alterData turns the given data bean into JSON with fastjson and posts it as the raw body
 * to "friend/saveme" through RestClient. It then maps each outcome onto the two-method
 * UpdateUserListener. A parsed reply whose success flag is 1 calls success() and broadcasts an
 * alter-contact-detail event on the default EventBus; any other outcome calls error(). The class
 * keeps no state, so create() just returns a new instance.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user.usercenter;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactAddRequest;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import org.simple.eventbus.EventBus;

public class UpdateUserInfo {

    public static UpdateUserInfo create() {
        return new UpdateUserInfo();
    }

    /**
     * The listener is optional: every branch below checks it for null before calling it.
     */
    public interface UpdateUserListener {
        void success();

        void error();
    }

    public void alterData(ContactMySelfEntivity.DataBean data, UpdateUserListener listener) {
        String jsonStr = JSON.toJSONString(data);
        LogUtils.d(jsonStr);
        RestClient.builder()
                .url("friend/saveme")
                .raw(jsonStr)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        try {
                            ContactAddRequest contactAddRequest = JSON.parseObject(response, ContactAddRequest.class);
                            // fastjson gives null for an empty body, and that counts as failure
                            // without a toast.
                            if (contactAddRequest == null) {
                                if (listener != null) {
                                    listener.error();
                                }
                                return;
                            }
                            // Only the value 1 counts as success; a reply with success 0, for
                            // example, goes to the else branch and shows the server's own message.
                            if (contactAddRequest.getSuccess() == 1) {
                                if (listener != null) {
                                    listener.success();
                                }
                                // Posted after the listener is told, so subscribers such as
                                // contact-detail screens can reload the saved data.
                                EventBus.getDefault().post(new EventBusTags()
                                        .setAlterContactDetailCallBack(true)
                                );
                            } else {
                                if (listener != null) {
                                    listener.error();
                                }
                                ToastUtils.showShort(contactAddRequest.getMessage());
                            }

                        } catch (Exception e) {
                            // Malformed JSON or a type mismatch counts as failure but shows no
                            // toast, unlike the error and failure paths below.
                            if (listener != null) {
                                listener.error();
                            }
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The server's code and msg are ignored; the user sees only the fixed
                        // "save failed" toast.
                        if (listener != null) {
                            listener.error();
                        }
                        ToastUtils.showShort("保存失败");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // The Throwable is dropped; the listener is told and a fixed "request
                        // failed" toast is shown.
                        if (listener != null) {
                            listener.error();
                        }
                        ToastUtils.showShort("请求失败");
                    }
                })
                .build()
                .post();

    }

}
