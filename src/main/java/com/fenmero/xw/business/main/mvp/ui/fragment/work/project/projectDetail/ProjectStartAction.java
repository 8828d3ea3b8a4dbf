/*
 * Loads a project's detail and its stage fields in two chained POST requests, showing cached
 * copies first when they exist. startProject reads the cached detail response and then requests
 * project/detail. projectData parses a detail response and, when its flag allows, calls
 * getAllFields, which runs the same cache-then-request sequence for project/allfields and hands
 * each fields response to fileds. fileds passes the parsed detail and fields to the listener's
 * satrt. Both responses are stored in MMKV under the project id, and the error and failure
 * callbacks hide the shared LoaderWindow and report through error(boolean).
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectRestoreEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectStageFields;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.ProjectDetailPost;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.utils.MMKVUtils;

public class ProjectStartAction {


    public static ProjectStartAction create() {
        return new ProjectStartAction();
    }


    public void startProject(final String projectId, final CallBackListener callBackListener) {
        // Cached detail JSON from an earlier successful request, kept in the project_cache store
        // under project_cache_ plus the id. It is empty when there is none.
        String cache = MMKVUtils.getString("project_cache", "project_cache_" + projectId, "");
        // With a cache, the data is processed at once with the flag set to true. Only when there
        // is no cache does the listener show a loading state.
        if(!TextUtils.isEmpty(cache))
            projectData(projectId, cache,callBackListener,true);
        else if (callBackListener != null)
            callBackListener.showLoading();

        ProjectDetailPost projectDetailPost = new ProjectDetailPost();
        projectDetailPost.setProjectid(projectId);
        String raw = JSON.toJSONString(projectDetailPost);
        RestClient.builder()
                .url("project/detail")
                .raw(raw)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MMKVUtils.putString("project_cache", "project_cache_" + projectId, response);
                        // The fresh response always replaces the cache, but its flag is true only
                        // when no cache existed. When the cache already drove the page,
                        // projectData parses this response without going on to getAllFields.
                        projectData(projectId, response,callBackListener,TextUtils.isEmpty(cache));
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LoaderWindow.hideLoading();
                // Passes true when a cached copy had already been processed, and false when
                // nothing was shown.
                if (callBackListener != null)
                    callBackListener.error(!TextUtils.isEmpty(cache));
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                LoaderWindow.hideLoading();
                if (callBackListener != null)
                    callBackListener.error(!TextUtils.isEmpty(cache));
            }
        }).build().post();
    }

    /**
     * Parses a detail response and goes on to the fields request only if isOnLon is true and
     * parsing yields an object. If the response is rejected or parsing throws, it hides the loader
     * and reports error(!isOnLon).
     */
    private void projectData(@Nullable final String projectId, String mResponse, final CallBackListener callBackListener, boolean isOnLon) {
        LogUtils.e("项目详情数据:", mResponse);
        // Rejects null, empty and the two literal placeholder bodies before parsing.
        if (mResponse != null && !mResponse.equals("") && !mResponse.equals("log nothing") && !mResponse.equals("{\"data\":null}")) {
            try {
                final ProjectRestoreEntivity entivity = JSON.parseObject(mResponse, ProjectRestoreEntivity.class);
                if (entivity != null  && isOnLon) {
                    getAllFields(entivity,projectId, callBackListener);
                }
            } catch (Exception e) {
                if (callBackListener != null)
                    callBackListener.error(!isOnLon);
                LoaderWindow.hideLoading();
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort("服务器数据错误");
            LoaderWindow.hideLoading();
            if (callBackListener != null)
                callBackListener.error(!isOnLon);
        }
    }

    /**
     * Parses a fields response and hands it, together with the detail entity, to satrt. isOnLon is
     * true for a cached fields response and false for a network one, so satrt can run twice for
     * one detail, cached first.
     */
    private void fileds(final ProjectRestoreEntivity entivity, final String id,String mResponse, final CallBackListener callBackListener, boolean isOnLon) {
        LogUtils.d("项目阶段下msg字段",mResponse);
        try {
            ProjectStageFields stageFields = JSON.parseObject(mResponse, ProjectStageFields.class);
            if (stageFields != null) {
                callBackListener.satrt(entivity, stageFields, id, isOnLon);//将这个字段返回给项目详情页面
            } else {
                if (callBackListener != null)
                    callBackListener.error(false);
                ToastUtils.showShort("服务器数据错误");
            }
        } catch (Exception e) {
            LogUtils.i("数据错误:"+e.getMessage());
            e.printStackTrace();
        }
        // Runs after both the success path and the exception path, so the loader is hidden however
        // parsing ends.
        LoaderWindow.hideLoading();
    }

    private void getAllFields(final ProjectRestoreEntivity entivity,final String projectId, final CallBackListener callBackListener) {
        // A separate cache for the fields response, in the project_entivity_cache store under
        // projectId_ plus the id.
        final String cache = MMKVUtils.getString("project_entivity_cache", "projectId_" + projectId, "");
        if (!TextUtils.isEmpty(cache)) {
            fileds(entivity, projectId, cache, callBackListener, true);
        }

        ProjectPost fieldsPost = new ProjectPost();
        fieldsPost.setProjectid(projectId);
        String raw = JSON.toJSONString(fieldsPost);

        RestClient.builder()
                .raw(raw)
                .url("project/allfields")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MMKVUtils.putString("project_entivity_cache", "projectId_" + projectId, response);
                        fileds(entivity, projectId, response, callBackListener, false);
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LoaderWindow.hideLoading();
                if (callBackListener != null)
                    callBackListener.error(!TextUtils.isEmpty(cache));
                ToastUtils.showShort("请求出错");
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                LoaderWindow.hideLoading();
                if (callBackListener != null)
                    callBackListener.error(!TextUtils.isEmpty(cache));
            }
        }).build().post();

    }

    /**
     * Receives the results of startProject: showLoading when no cached detail exists, satrt with
     * the parsed data, and error(boolean) when a step fails.
     */
    public interface CallBackListener {

        void showLoading();


        //自定义回调方法
        void satrt(ProjectRestoreEntivity entivity, ProjectStageFields stageFields, String id, boolean isOnLon);

        void error(boolean isOnLon);

        void error();
    }
}
