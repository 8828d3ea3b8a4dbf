/*
 * Keeps a process-wide map from language id to language name, filled from the basedata/language
 * endpoint. The single instance is built lazily through the holder class. fetchLanguage answers
 * from the map when it already has entries and otherwise starts a request. requestLanguage always
 * goes to the network and adds the response entries to the same map before calling back.
 */
package com.fenmero.xw.business.main.mvp.model.usermodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmero.xw.business.main.mvp.model.entity.user.LanguageEntity;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语言数据
 */

public class LanguageFetch {
    /**
     * The map is static and shared by every caller; the constructor and fetchLanguage each replace
     * it with a new empty map.
     */
    private static Map<String, String> languageEntityMap;

    private LanguageFetch() {
        languageEntityMap = new HashMap<>();
    }

    public static LanguageFetch getInstance() {
        return Holder.instance;
    }

    /**
     * The holder class loads only on the first getInstance call, and that is when the single
     * instance is built.
     */
    private static class Holder {
        private static LanguageFetch instance = new LanguageFetch();
    }

    public interface LanguageListener {
        void callBack(Map<String, String> languageEntityMap);
    }

    public void fetchLanguage(LanguageListener languageListener) {
        // A non-empty map counts as loaded; an empty one starts a fresh request, so a response
        // that brought no entries is requested again on the next call.
        if (languageEntityMap != null && !languageEntityMap.isEmpty()) {
            if (languageListener != null) {
                languageListener.callBack(languageEntityMap);
            }
            return;
        }
        languageEntityMap = new HashMap<>();
        requestLanguage(languageListener);
    }

    public void requestLanguage(final LanguageListener languageListener) {
        RestClient.builder()
                .raw(new JSONObject().toString())
                .url("basedata/language")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty or invalid body produces no callback at all.
                        if (!TextUtils.isEmpty(response) && JSON.isValid(response)) {
                            LanguageEntity result = JSON.parseObject(response, LanguageEntity.class);
                            List<LanguageEntity.DataBean> datas = result.getData();
                            if (datas != null) {
                                for (LanguageEntity.DataBean item : datas) {
                                    // Keys are the recid as text, and a repeated recid overwrites
                                    // the earlier name.
                                    languageEntityMap.put(String.valueOf(item.getRecid()), item.getRecname());
                                }
                            }
                            if (languageListener != null) {
                                languageListener.callBack(languageEntityMap);
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable t) {

                    }
                })
                .build()
                .post();
    }
}
