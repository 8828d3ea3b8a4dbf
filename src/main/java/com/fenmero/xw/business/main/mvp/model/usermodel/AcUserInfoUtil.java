/*
 * Loads the signed-in account's authentication record and turns it into display-ready form.
 * getData posts to account/authuserlist, keeps only the first entry and passes it to
 * getRealString. getRealString fills a role name from the auth type and prefixes the image fields
 * with a file-server address. It then makes a second request to account/expertises to replace the
 * comma-separated expertise ids with their names. The listener receives the updated bean and its
 * JSON form only after both requests succeed.
 */
package com.fenmero.xw.business.main.mvp.model.usermodel;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Authuserlist;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Expertises;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.Arrays;
import java.util.List;

/**
 * 用户信息摘取工具
 */

public class AcUserInfoUtil {

    public static AcUserInfoUtil create() {
        return new AcUserInfoUtil();
    }

    public interface StringCallBackListener {
        void values(Authuserlist.DataBean dataBean, String json);
    }

    /**
     * Results arrive only through the listener; a null list, an empty list or a parse failure ends
     * the chain without calling it.
     */
    public void getData(final StringCallBackListener listener) {
        RestClient.builder()
                .url("account/authuserlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        try {
                            Authuserlist authuserlist = JSON.parseObject(response, Authuserlist.class);
                            if (authuserlist != null && authuserlist.getData() != null && !authuserlist.getData().isEmpty()) {
                                getRealString(authuserlist, listener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(msg, code);
                    }
                })
                .build()
                .post();

    }

    /**
     * 处理用户信息戳
     */
    public void getRealString(Authuserlist authuserlist, StringCallBackListener listener) {
        // Only the first element is used; getData calls this method only after checking that the
        // list is non-empty.
        Authuserlist.DataBean dataBean = authuserlist.getData().get(0);
        // Auth types 1, 2 and 3 each get a role label; any other value leaves the name as the
        // parser set it.
        if (dataBean.getAuthtype() == 1) {
            dataBean.setAuthtypeName("律师");
        }
        if (dataBean.getAuthtype() == 2) {
            dataBean.setAuthtypeName("实习律师");
        }
        if (dataBean.getAuthtype() == 3) {
            dataBean.setAuthtypeName("律师助理");
        }
        // The stored values are relative file names, and the prefix turns them into full download
        // addresses before the bean is serialized.
        dataBean.setHeadimage("https://api.files.example/app/file/" + dataBean.getHeadimage());

        dataBean.setCertificate("https://api.files.example/app/file/" + dataBean.getCertificate());
        dataBean.setCertificate_back("https://api.files.example/app/file/" + dataBean.getCertificate_back());
        // The ids keep their original order, and that order decides the order of the names built
        // below.
        final List<String> expertiseidList = Arrays.asList(dataBean.getExpertiseids().split(","));
        final StringBuilder contents = new StringBuilder();
        RestClient.builder()
                .url("account/expertises")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Expertises expertises = JSON.parseObject(response, Expertises.class);
                            if (expertises != null) {
                                // For each id in order, every expertise entry whose recorder
                                // value, as text, equals the id appends its name, followed by a
                                // comma unless the id is the last one. Example: ids "2,7" with
                                // entries 2→"Civil" and 7→"Labor" give "Civil,Labor".
                                for (int i = 0; expertises.getData() != null && i < expertiseidList.size(); i++) {
                                    for (Expertises.DataBean item : expertises.getData()) {
                                        if (expertiseidList.get(i).equals("" + item.getRecorder())) {
                                            if (i == (expertiseidList.size() - 1)) {
                                                contents.append(item.getRecname());
                                            } else {
                                                contents.append(item.getRecname()).append(",");
                                            }
                                        }
                                    }
                                }
                                // The expertise field is overwritten with names, so the bean
                                // passed on no longer holds the ids.
                                dataBean.setExpertiseids(contents.toString());
                                String json = JSON.toJSONString(dataBean);
                                if (listener != null) {
                                    listener.values(dataBean, json);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    // A failed expertise request is ignored, and the listener is not called.
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }
}
