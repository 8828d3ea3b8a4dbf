/*
 * Loads the signed-in user's profile from the "friend/me" endpoint and copies name, head image,
 * birthday, role and language choices into SpUserTable. getUserInfo sends the request and, on
 * success, stores the profile fields, then resolves language ids to names through LanguageFetch
 * via getLanguage. A separate AcUserInfoUtil request stores its raw JSON through setUserInfo.
 * isLawyer and isClient turn the title code into the stored role.
 */
package com.fenmero.xw.business.main.mvp.model.usermodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Authuserlist;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 用户信息获取
 */

public class UserInfoUtil {

    /**
     * Holds no state, so every call gives a fresh, independent instance.
     */
    public static UserInfoUtil create() {
        return new UserInfoUtil();
    }

    /**
     * success receives the parsed entity; error is called for both an error code and a transport
     * failure.
     */
    public interface CallBackListener {
        void success(ContactMySelfEntivity result);

        void error();
    }

    public void getUserInfo(final UserInfoUtil.CallBackListener callBackListener) {
        String userId = SpUserTable.getInstance().getUserId();
        // With no stored user id the method returns at once: no request is sent and no callback
        // runs.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The body is the raw JSON {"userid": id}.
        JSONObject obj = new JSONObject();
        obj.put("userid", userId);
        String data = JSON.toJSONString(obj);
        RestClient.builder()
                .raw(data)
                .url("friend/me")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("用户信息", response);
                        // Any exception while parsing or storing is only printed, and then neither
                        // callback runs; a null parse result also skips the callback.
                        try {
                            ContactMySelfEntivity result = JSON.parseObject(response, ContactMySelfEntivity.class);
                            if (result != null) {
                                String realname = result.getData().getRealname();
                                SpUserTable.getInstance().setRealName(realname);
                                SpUserTable.getInstance().setUserTitleImg(result.getData().getHeadimage());
                                String title = result.getData().getTitle();
                                // The tag defaults to "0" and is overwritten with "-1" only when
                                // the title is neither "0" nor "1".
                                SpUserTable.getInstance().setTitleTag("0");
                                if (isClient(title)) {
                                    SpUserTable.getInstance().setIsLawyer(false);
                                } else if (isLawyer(title)) {
                                    SpUserTable.getInstance().setIsLawyer(true);
                                } else {
                                    SpUserTable.getInstance().setIsLawyer(false);
                                    SpUserTable.getInstance().setTitleTag("-1");
                                }
                                SpUserTable.getInstance().setBirthday(result.getData().getBirthdate());
                                SpUserTable.getInstance().setHeadImg(result.getData().getHeadimage());
                                // Language ids are stored later, in the LanguageFetch callback,
                                // not before the success callback below.
                                getLanguage(result.getData().getLanguageids());
                                if (callBackListener != null) {
                                    callBackListener.success(result);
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
                        // error() does not receive the code or message; they are only logged.
                        if (callBackListener != null) {
                            callBackListener.error();
                        }
                        LogUtils.e(code, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (callBackListener != null) {
                            callBackListener.error();
                        }
                    }
                })
                .build()
                .post();
        // This call is made right after post() is called and does not depend on the outcome of the
        // profile request.
        AcUserInfoUtil.create().getData(new AcUserInfoUtil.StringCallBackListener() {
            @Override
            public void values(Authuserlist.DataBean dataBean, String json) {
                SpUserTable.getInstance().setUserInfo(json);
            }
        });
    }

    /**
     * Stores nothing unless at least one id maps to a non-empty name.
     */
    private void getLanguage(final String ids) {
        LanguageFetch.getInstance().requestLanguage(new LanguageFetch.LanguageListener() {
            @Override
            public void callBack(Map<String, String> languageEntityMap) {
                if (!TextUtils.isEmpty(ids)) {
                    // Each id is trimmed only for the lookup, so idsList keeps any spaces and also
                    // keeps ids with no name.
                    final List<String> idsList = Arrays.asList(ids.split(","));
                    List<String> nameList = new ArrayList<>();
                    for (String id : idsList) {
                        String name = languageEntityMap.get(id.trim());
                        if (!TextUtils.isEmpty(name)) {
                            nameList.add(name);
                        }
                    }
                    if (!nameList.isEmpty()) {
                        try {
                            // Arrays.toString gives "[a, b]", and the substring strips the
                            // brackets. For ids "3,5" with 3→English and 5→French, this stores
                            // names "English, French" and ids "3, 5".
                            String names = Arrays.toString(nameList.toArray());
                            String realNames = names.substring(1, names.length() - 1);
                            String idss = Arrays.toString(idsList.toArray());
                            String realIds = idss.substring(1, idss.length() - 1);
                            SpUserTable.getInstance().setLanguageId(realIds);
                            SpUserTable.getInstance().setLanguageName(realNames);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Calling equals on the constant makes a null title return false.
     */
    public static boolean isLawyer(String title) {
        return "1".equals(title);
    }

    /**
     * A client is title "0"; any other code, including null, is neither client nor lawyer.
     */
    public static boolean isClient(String title) {
        return "0".equals(title);
    }
}
