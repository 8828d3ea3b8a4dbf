/*
 * Sends a search keyword to the global search endpoint and passes the parsed result to the search
 * view. getData() records the keyword as the latest one and posts it. The success, error and
 * failure callbacks all end in callBack(), which drops the answer if the view is gone or a newer
 * keyword has been sent since. callBack() then fills every missing group with an empty one and
 * stamps the keyword on each item, so the view gets a complete entity even when the request or the
 * parsing failed.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmero.xw.business.main.mvp.contract.GlobalSearchContract;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalSearchEntity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 全局搜索: 按关键字查询项目、任务、聊天群和联系人 (utility/searchadv {searchkey}),
 * 命中的关键字写入各项的 colorText 用于高亮
 */
@FragmentScope
public class GlobalSearchPresenter extends BasePresenter<GlobalSearchContract.Model, GlobalSearchContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    //最后一次查询的关键字, 输入过程中先发出的请求晚到时丢弃
    private String mLastKeyword;

    @Inject
    public GlobalSearchPresenter(GlobalSearchContract.Model model, GlobalSearchContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getData(final String keyword) {
        // This must be set before the request goes out, because callBack() compares each
        // response's keyword with it. Example: typing "ab" and then "abc" sends two requests; if
        // the "ab" reply arrives last, "ab" no longer equals mLastKeyword and that reply is
        // ignored.
        mLastKeyword = keyword;
        JSONObject object = new JSONObject();
        // The request body is a JSON object with the single field searchkey, posted raw to
        // Api.GLOBAL_SEARCH.
        object.put("searchkey", keyword);
        RestClient.builder()
                .raw(object.toJSONString())
                .url(Api.GLOBAL_SEARCH)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Stays null when the response is not JSON, has no data object or does not
                        // map onto GlobalSearchEntity; callBack() treats null as an empty result.
                        GlobalSearchEntity entity = null;
                        try {
                            JSONObject result = JSON.parseObject(response);
                            if (result != null && result.getJSONObject("data") != null) {
                                entity = result.getJSONObject("data").toJavaObject(GlobalSearchEntity.class);
                            }
                        } catch (Exception e) {
                            // A parse error is logged together with the raw response and then
                            // swallowed, so the view is still answered.
                            LogUtils.e(response);
                            e.printStackTrace();
                        }
                        callBack(keyword, entity);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server errors and network failures both answer the view with an empty
                        // result, so the view is never left waiting.
                        LogUtils.e(code, msg);
                        callBack(keyword, null);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        callBack(keyword, null);
                    }
                })
                .build()
                .post();
    }

    /**
     * 补齐空的分组, 标记高亮关键字后交给界面
     */
    private void callBack(String keyword, GlobalSearchEntity entity) {
        // TextUtils.equals treats two nulls as equal, so a null keyword still passes when it was
        // also the last keyword sent.
        if (mRootView == null || !TextUtils.equals(keyword, mLastKeyword)) {
            return;
        }
        // From here on, projects, tasks, chats together with their data list, and contacts are all
        // non-null, so the view can iterate over them without checks.
        if (entity == null) {
            entity = new GlobalSearchEntity();
        }
        if (entity.getProjects() == null) {
            entity.setProjects(new ArrayList<ProjectListEntivity.DataBean>());
        }
        if (entity.getTasks() == null) {
            entity.setTasks(new ArrayList<TaskListEntivity.DataBean>());
        }
        if (entity.getChats() == null) {
            entity.setChats(new GlobalSearchEntity.ChatsBean());
        }
        if (entity.getChats().getDataList() == null) {
            entity.getChats().setDataList(new ArrayList<MsgListDataEntity>());
        }
        if (entity.getContacts() == null) {
            entity.setContacts(new ArrayList<GlobalSearchEntity.ContactsBean>());
        }

        // Each project, task, chat and chat group gets the query as its colorText for
        // highlighting. Contacts are not marked.
        for (ProjectListEntivity.DataBean project : entity.getProjects()) {
            project.setColorText(keyword);
        }
        for (TaskListEntivity.DataBean task : entity.getTasks()) {
            task.setColorText(keyword);
        }
        for (MsgListDataEntity chat : entity.getChats().getDataList()) {
            chat.setColorText(keyword);
            // A chat's groups list can be null, so it is checked before iterating.
            if (chat.getGroups() != null) {
                for (MsgConversation group : chat.getGroups()) {
                    group.setColorText(keyword);
                }
            }
        }
        // The keyword is passed along so the view can match this result to the query that produced
        // it.
        mRootView.dataCallBack(keyword, entity);
    }
}
