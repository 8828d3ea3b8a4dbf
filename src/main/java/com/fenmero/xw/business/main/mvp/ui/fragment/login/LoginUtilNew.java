/*
 * Groups four login-related requests. Shop phone login and shop user-info refresh use OkGo form
 * posts to the shop service. One-key login uses an OkGo JSON post, and code login goes through
 * RestClient. The shop calls keep their token, money and raw login response in SPUtils default
 * preferences under "shoplogin*" keys and post EventBus events; getUserinfo depends on shopLogin
 * having stored "shoplogintoken" first. oneKeyLogin and login parse a LoginRequest, and on success
 * flag 1 they write the same session fields into SpUserTable and CacheDoubleUtils and set the
 * JPush alias to the phone number; flag 0 clears the user table.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.bean.ShopLoginBean;
import com.fenmero.xw.business.main.mvp.model.entity.bean.UserinfoBean;
import com.fenmero.xw.business.main.mvp.model.entity.login.CheckCodePost;
import com.fenmero.xw.business.main.mvp.model.entity.login.LoginRequest;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBusForShopLogin;
import com.fenmero.xw.core.app.model.busentity.EventBusForShopUserinfo;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.jpush.JPushHelper;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class LoginUtilNew {
    /**
     * Returns a fresh instance each time; the class holds no state, and all results go to
     * preferences, caches, events or the passed callback.
     */
    public static LoginUtilNew create() {
        return new LoginUtilNew();
    }

    /**
     * Used by shopLogin and login; success fires after the relevant stores are written.
     */
    public interface LoginCallBack {
        void success();

        void error();
    }

    /**
     * Used by oneKeyLogin; success receives the phone number taken from the server response, since
     * the caller only supplied a token.
     */
    public interface LoginCallBack2 {
        void success(String userName);

        void error();
    }

    /**
     * Refreshes the stored shop balance using the token saved by shopLogin and announces it with
     * EventBusForShopUserinfo; it has no callback, so listeners must subscribe to that event.
     */
    public void getUserinfo() {
        String token = SPUtils.getInstance().getString("shoplogintoken");
        // An empty or absent token means no shop login has been stored, so no request is sent and
        // no event is posted.
        if (TextUtils.isEmpty(token)) {
            //用户未登录
            return;
        }
        PostRequest<String> userPostRequest = OkGo.<String>post("https://shop.appservice.example/api/index/user")
                .params("token", token);
        userPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("获取个人信息:" + response.body());
                // Only a top-level "code" of 1 is treated as success; any other code is ignored
                // silently, with no toast and no event.
                int code = JsonUtils.getInt(response.body(), "code");
                if (code == 1) {
                    UserinfoBean userinfoBean = GsonUtils.fromJson(response.body(), UserinfoBean.class);
                    String money = userinfoBean.getData().getUser().getMoney();
                    // This overwrites the same "shoploginmoney" key that shopLogin writes, so the
                    // latest balance replaces the one from login time.
                    SPUtils.getInstance().put("shoploginmoney", money);
                    //发送通知
                    EventBus.getDefault().post(new EventBusForShopUserinfo());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only the superclass handling runs; nothing is stored and no event is posted when
                // the request fails.
                super.onError(response);
            }
        });
    }

    /**
     * 商城手机号登录
     */
    public void shopLogin(String phone, LoginCallBack loginCallBack) {
        // Logs into the shop service by phone number alone and stores the returned token and
        // balance for later getUserinfo calls.
        String checkLoginUrl = "https://shop.appservice.example/api/user/mobile_login";
        PostRequest<String> userPostRequest = OkGo.<String>post(checkLoginUrl)
                .params("mobile", phone);
        userPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("商城登录:" + response.body());
                int code = JsonUtils.getInt(response.body(), "code");
                // A "code" of 1 is success; the token, money and the whole raw response body are
                // then saved before any event or callback.
                if (code == 1) {
                    ShopLoginBean shopLoginBean = GsonUtils.fromJson(response.body(), ShopLoginBean.class);
                    ShopLoginBean.DataBean.UserinfoBean userinfo = shopLoginBean.getData().getUserinfo();
                    // The token saved below is the one getUserinfo later sends as its "token" form
                    // parameter.
                    String token = userinfo.getToken();
                    String money = userinfo.getMoney();
                    SPUtils.getInstance().put("shoploginmoney", money);
                    SPUtils.getInstance().put("shoplogintoken", token);
                    //登录数据
                    SPUtils.getInstance().put("shoplogininfo", response.body());
                    //发送通知
                    EventBus.getDefault().post(new EventBusForShopLogin());
                    // The login event is posted before the user-info event, and both go out before
                    // the callback, so subscribers and the caller all see the new preference
                    // values.
                    EventBus.getDefault().post(new EventBusForShopUserinfo());
                    if (loginCallBack != null) {
                        loginCallBack.success();
                    }
                } else {
                    // The server's "msg" field is shown only when present; error() is called
                    // either way.
                    String msg = JsonUtils.getString(response.body(), "msg");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showLong("" + msg);
                    }
                    if (loginCallBack != null) {
                        loginCallBack.error();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // HTTP or transport errors show the response code in a long toast and then call
                // error().
                super.onError(response);
                LogUtils.i("商城登录请求失败:" + response.code());
                ToastUtils.showLong("服务器异常请稍后再试:" + response.code());
                if (loginCallBack != null) {
                    loginCallBack.error();
                }
            }
        });
    }

    /**
     * 一键登录
     *
     * @param token
     */

    public void oneKeyLogin(String token, LoginCallBack2 loginCallBack) {
        // Exchanges a one-key-login token for an app session and stores it the same way as the
        // code login below, except that the phone number comes from the response.
        String oneKeyLoginUrl = "https://api.appservice.example/appservice/api/account/key/login";
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The single-entry map becomes an org.json object sent as the request body through upJson,
        // so a token "abc" is posted as {"token":"abc"}.
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> userPostRequest = OkGo.<String>post(oneKeyLoginUrl)
                .upJson(jsonObject);

        userPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("一键登录接口:" + response.body());
                try {
                    LoginRequest request = JSON.parseObject(response.body(), LoginRequest.class);
                    // A success flag of 1 stores the session; 0 is a server rejection; anything
                    // else, including a null parse result, gets the generic toast.
                    if (request != null && request.getSuccess() == 1) { //succss:1成功
                        //保存用户信息
                        SpUserTable.getInstance().getUserSp().put("username", request.getData().getPhone());
                        SpUserTable.getInstance().getUserSp().put("firstenterapp", false);
                        // Appending "" turns the user id into a string, so an id of 7 is stored as
                        // "7".
                        SpUserTable.getInstance().getUserSp().put("identify", request.getData().getUserid() + "");
                        SpUserTable.getInstance().getUserSp().put("sig", request.getData().getSig());
                        SpUserTable.getInstance().getUserSp().put("servertime", request.getData().getServertime());
                        SpUserTable.getInstance().getUserSp().put("token", request.getData().getToken());
                        CacheDoubleUtils cacheDoubleUtils = CacheDoubleUtils.getInstance();
                        cacheDoubleUtils.put("username", request.getData().getPhone());
                        cacheDoubleUtils.put("firstenterapp", false);
                        cacheDoubleUtils.put("identify", request.getData().getUserid() + "");
                        cacheDoubleUtils.put("sig", request.getData().getSig());
                        cacheDoubleUtils.put("servertime", request.getData().getServertime());
                        cacheDoubleUtils.put("token", request.getData().getToken());
                        JPushInterface.getRegistrationID(LarkConfig.getApplicationContext());
                        /**
                         * 推送别名设为手机号
                         */
                        JPushHelper.create().setAliasWithValue(request.getData().getPhone());

                        // The phone number from the response is passed back so the caller learns
                        // which account signed in.
                        if (loginCallBack != null) {
                            loginCallBack.success(request.getData().getPhone());
                        }
                    } else if (request != null && request.getSuccess() == 0) {
                        ToastUtils.showShort(request.getMessage());
                        SpUserTable.getInstance().clearUserTable();
                        if (loginCallBack != null) {
                            loginCallBack.error();
                        }
                    } else {
                        // Unlike LoginUtil, this fallback branch also calls error(), so the caller
                        // is notified of unexpected responses.
                        ToastUtils.showShort("网络不稳定,请稍后再试");
                        if (loginCallBack != null) {
                            loginCallBack.error();
                        }
                    }
                } catch (Exception e) {
                    // Parse or getter exceptions are only printed; neither callback runs on this
                    // path.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Request failures report the response code and always call error().
                super.onError(response);
                LogUtils.i("一键登录请求失败:" + response.code());
                ToastUtils.showLong("服务器异常请稍后再试:" + response.code() + ";" + response.code());
                if (loginCallBack != null) {
                    loginCallBack.error();
                }
            }
        });
    }

    /**
     * Logs in with a phone number and verification code through RestClient's
     * "account/checkcodelogin" endpoint; the stored username is the phone number passed in.
     */
    public void login(String phone, String code, LoginCallBack loginCallBack) {
        CheckCodePost post = new CheckCodePost();
        // The setters are chained, so setCode returns the post object that setPhone is then called
        // on.
        post.setCode(code).setPhone(phone);
        String loginPost = JSON.toJSONString(post);
        RestClient.builder()
                .raw(loginPost)
                .url("account/checkcodelogin")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("登录接口:", response);
                        try {
                            LoginRequest request = JSON.parseObject(response, LoginRequest.class);
                            // Same three-way branch as oneKeyLogin: 1 stores the session, 0 clears
                            // the table, and anything else shows a toast; both of the last two
                            // call error().
                            if (request != null && request.getSuccess() == 1) { //succss:1成功
                                //保存用户信息
                                SpUserTable.getInstance().getUserSp().put("username", phone);
                                SpUserTable.getInstance().getUserSp().put("firstenterapp", false);
                                SpUserTable.getInstance().getUserSp().put("identify", request.getData().getUserid() + "");
                                SpUserTable.getInstance().getUserSp().put("sig", request.getData().getSig());
                                SpUserTable.getInstance().getUserSp().put("servertime", request.getData().getServertime());
                                SpUserTable.getInstance().getUserSp().put("token", request.getData().getToken());
                                CacheDoubleUtils cacheDoubleUtils = CacheDoubleUtils.getInstance();
                                cacheDoubleUtils.put("username", phone);
                                cacheDoubleUtils.put("firstenterapp", false);
                                cacheDoubleUtils.put("identify", request.getData().getUserid() + "");
                                cacheDoubleUtils.put("sig", request.getData().getSig());
                                cacheDoubleUtils.put("servertime", request.getData().getServertime());
                                cacheDoubleUtils.put("token", request.getData().getToken());

                                /**
                                 * 推送别名设为手机号
                                 */
                                JPushHelper.create().setAliasWithValue(phone);

                                // The callback runs after both stores are written and the push
                                // alias is set.
                                if (loginCallBack != null) {
                                    loginCallBack.success();
                                }
                            } else if (request != null && request.getSuccess() == 0) {
                                ToastUtils.showShort(request.getMessage());
                                SpUserTable.getInstance().clearUserTable();
                                if (loginCallBack != null) {
                                    loginCallBack.error();
                                }
                            } else {
                                ToastUtils.showShort("网络不稳定,请稍后再试");
                                if (loginCallBack != null) {
                                    loginCallBack.error();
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
                        // A server error reaches the caller through error() but, unlike a
                        // transport failure, shows no toast.
                        if (loginCallBack != null) {
                            loginCallBack.error();
                        }
                    }
                })
                .failure(throwable -> {
                    // A transport failure shows the generic network toast and then calls error().
                    ToastUtils.showShort("网络不稳定,请稍后再试");
                    if (loginCallBack != null) {
                        loginCallBack.error();
                    }
                })
                .build()

                .post();
    }
}
