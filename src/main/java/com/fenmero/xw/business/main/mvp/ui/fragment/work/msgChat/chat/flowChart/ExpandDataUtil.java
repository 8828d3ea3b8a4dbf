/*
 * Loads and submits the topics of a chat group's stage through RestClient, posting
 * fastjson-serialised request objects as raw bodies. initTabStageData first replays any
 * MMKV-cached response, then requests fresh data and caches it, so its listener can be called
 * twice: once with cached data and once with the server's. getTabNextStageData parses the same
 * response type but neither logs nor caches it. setComplate sends the checked state of every topic
 * and signals a separate listener. Request failures are dropped silently, except in setComplate,
 * which shows a toast.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.flowChart;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabNextstagePost;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabTopic;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChecktopicPost;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.utils.MMKVUtils;

import java.util.List;

public class ExpandDataUtil {

    /**
     * The class holds no state, so each call gets an independent, interchangeable instance.
     */
    public static ExpandDataUtil create() {
        return new ExpandDataUtil();
    }

    public void initTabStageData(String groupId, int stageId, ExpandDataUtilListener utilListener) {
        // The cache key combines both ids, e.g. groupId "g1" and stageId 3 give "tab_stage_g1_3"
        // in the "tabs_stage" store. An empty default means nothing is cached.
        String cacheData = MMKVUtils.getString("tabs_stage", "tab_stage_" + groupId + "_" + stageId, "");
        if (!TextUtils.isEmpty(cacheData)) {
            // The cached copy is delivered synchronously, before the network request below is even
            // built.
            tabStageData(cacheData, utilListener);
        }

        ChatTabTopic chatTabTopic = new ChatTabTopic();
        chatTabTopic.setGroupid(groupId);
        chatTabTopic.setStageid(stageId);
        String tabStagePost = JSON.toJSONString(chatTabTopic);
        LogUtils.d("tab请求数据", tabStagePost);
        RestClient.builder()
                .url("chat/stagedetail")
                .raw(tabStagePost)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw body is stored before parsing, so the next call replays exactly
                        // this response from cache.
                        MMKVUtils.putString("tabs_stage", "tab_stage_" + groupId + "_" + stageId, response);
                        tabStageData(response, utilListener);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * Any exception from parsing, from a null parse result or from the listener itself is caught
     * and printed, so a bad body only skips the callback.
     */
    private void tabStageData(String response, ExpandDataUtilListener utilListener) {
        LogUtils.d("tab返回数据", response);
        try {
            ChatTabStageEntivity chatTabStageEntivity = JSON.parseObject(response, ChatTabStageEntivity.class);
            if (utilListener != null) {
                utilListener.initTabStageDataCallBack(chatTabStageEntivity.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取下一阶段数据
    public void getTabNextStageData(ChatTabNextstagePost chatTabNextstagePost, ExpandDataUtilListener utilListener) {
        // The caller's object is serialised whole; the stage ids it carries decide which stage the
        // server returns.
        String postData = JSON.toJSONString(chatTabNextstagePost);

        RestClient.builder()
                .url("chat/nextstage")
                .raw(postData)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Same parsing as tabStageData, without logging or caching, so this
                            // result is not replayed by initTabStageData.
                            ChatTabStageEntivity chatTabStageEntivity = JSON.parseObject(response, ChatTabStageEntivity.class);
                            if (utilListener != null) {
                                utilListener.initTabStageDataCallBack(chatTabStageEntivity.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * datas must hold every topic of the stage with its intended checked state, not just the one
     * that changed.
     */
    public void setComplate(String groupId, int stageId, List<ChecktopicPost.TopicsBean> datas, ExpandDataCompleteListener completeListener) {
        ChecktopicPost checktopicPost = new ChecktopicPost();
        checktopicPost.setGroupid(groupId);
        checktopicPost.setStageid(stageId);
        checktopicPost.setTopics(datas);
        String postData = JSON.toJSONString(checktopicPost);
        LogUtils.d(postData);
        RestClient.builder()
                .url("chat/checktopic")
                .raw(postData)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        // The success body is logged but not inspected, so any successful response
                        // counts as completion.
                        if (completeListener != null) {
                            completeListener.initTabStageDataCallBack();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure the completion listener is not called, so the caller's
                        // displayed state stays as it was.
                        ToastUtils.showShort("请求网络失败");
                    }
                })
                .build()
                .post();
    }

    /**
     * Receives only the data part of a parsed stage response, from either the cached or the fresh
     * one.
     */
    public interface ExpandDataUtilListener {
        void initTabStageDataCallBack(ChatTabStageEntivity.DataBean data);
    }

    public interface ExpandDataCompleteListener {
        void initTabStageDataCallBack();
    }
}
