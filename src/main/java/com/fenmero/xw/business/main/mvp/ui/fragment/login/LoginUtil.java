/*
 * Sends a username and password login to the "account/login" endpoint through the shared
 * RestClient builder. On a response whose success flag is 1, it writes the credentials and the
 * returned session fields into both SpUserTable's user preferences and CacheDoubleUtils, then
 * calls the caller's success callback. A flag of 0 shows the server message, clears the user table
 * and calls error. Any other outcome only shows a toast. Callers get an instance through create()
 * and call login; no state is kept between calls.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.login.LoginPost;
import com.fenmero.xw.business.main.mvp.model.entity.login.LoginRequest;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

/**
 * <pre>
 *     desc   : 该类已经废弃，不再适用
 *
 * </pre>
 */
@Deprecated
public class LoginUtil {
    /**
     * Returns a new instance on each call; the class has no fields, so instances are
     * interchangeable.
     */
    public static LoginUtil create() {
        return new LoginUtil();
    }
    /**
     * success runs only after both stores are written. error runs only when the server answers
     * with success flag 0; network errors, failures and unparsable responses never reach the
     * caller.
     */
    public interface LoginCallBack {
        void success();
        void error();
    }
    public void login(String userName, String pwd, LoginCallBack loginCallBack) {
        LoginPost post = new LoginPost();
        post.setUsername(userName);
        post.setPassword(pwd);
        // fastjson serializes the LoginPost into the string that RestClient sends as the raw
        // request body.
        String loginPost = JSON.toJSONString(post);
        // Only the user name is logged here; the password never goes into this log line.
        LogUtils.d("loginpost;",userName);
        RestClient.builder()
                .url("account/login")
                .raw(loginPost)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("LOGIN_suc", response);
                        try {
                            // Any exception from parsing or from the getters below lands in the
                            // catch, where neither callback is invoked.
                            LoginRequest request = JSON.parseObject(response, LoginRequest.class);
                            // Only a success value of exactly 1 counts as a login; 0 is a server
                            // rejection, and anything else, including a null parse result, falls
                            // to the generic toast.
                            if (request != null && request.getSuccess() == 1) { //succss:1成功
                                //保存用户信息
                                SpUserTable.getInstance().getUserSp().put("username", userName);
                                SpUserTable.getInstance().getUserSp().put("pwd", pwd);
                                SpUserTable.getInstance().getUserSp().put("firstenterapp", false);
                                // Concatenating with "" stores the user id as a string whatever
                                // its declared type, so a userid of 42 is saved as "42".
                                SpUserTable.getInstance().getUserSp().put("identify", "" + request.getData().getUserid());
                                SpUserTable.getInstance().getUserSp().put("sig", request.getData().getSig());
                                SpUserTable.getInstance().getUserSp().put("servertime", request.getData().getServertime());
                                SpUserTable.getInstance().getUserSp().put("token", request.getData().getToken());


                                // The same seven keys go into the CacheDoubleUtils memory-and-disk
                                // cache, so readers of either store see identical values.
                                CacheDoubleUtils cacheDoubleUtils = CacheDoubleUtils.getInstance();
                                cacheDoubleUtils.put("username", userName);
                                cacheDoubleUtils.put("pwd", pwd);
                                cacheDoubleUtils.put("firstenterapp", false);
                                cacheDoubleUtils.put("identify", "" + request.getData().getUserid());
                                cacheDoubleUtils.put("sig", request.getData().getSig());
                                cacheDoubleUtils.put("servertime", request.getData().getServertime());
                                cacheDoubleUtils.put("token", request.getData().getToken());

                                // The callback fires after both stores are filled, so a listener
                                // can read the new token straight away.
                                if (loginCallBack != null) {
                                    loginCallBack.success();
                                }
                            } else if (request != null && request.getSuccess() == 0) {
                                ToastUtils.showShort(request.getMessage());
                                // A rejected login wipes the stored user table, so credentials
                                // from an earlier session are not reused.
                                SpUserTable.getInstance().clearUserTable();
                                if (loginCallBack != null) {
                                    loginCallBack.error();
                                }
                            } else {
                                // No callback is invoked on this path, unlike the success-flag-0
                                // branch.
                                ToastUtils.showShort("网络不稳定,请稍后再试");
                            }
                        } catch (Exception e) {
                            // The exception is only printed; the caller gets no success or error
                            // notification.
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // This handler gets the HTTP status code and message; it shows a toast and
                        // logs them but leaves the callback uncalled.
                        ToastUtils.showShort("网络不稳定,请稍后再试");
                        LogUtils.d(code, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // A transport-level failure shows the same toast as a server error, again
                        // without notifying the callback.
                        ToastUtils.showShort("网络不稳定,请稍后再试");
                    }
                })
                .build()

                .post();
    }
}
