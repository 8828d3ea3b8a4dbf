/*
 * Fetches the file list for one project stage from the server. get builds a ProjectFilesPost from
 * the project id and stage id and serializes it with fastjson. It posts that JSON to
 * "project/getfiles" through RestClient and passes the parsed ProjectFilesRequest to the listener.
 * Error replies report a fixed message in place of the server's.
 */
package com.fenmero.xw.business.main.mvp.model.projectmodel;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.ProjectFilesPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.ProjectFilesRequest;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

public class GetProjectFile {

    public static GetProjectFile create() {
        return new GetProjectFile();
    }

    public interface CallBackListener {
        void success(ProjectFilesRequest response);

        void error(String msg);
    }

    /**
     * The listener is called without a null check, so callers must pass one.
     */
    public void get(String projectId, int stageId, CallBackListener callBackListener) {
        ProjectFilesPost post = new ProjectFilesPost();
        post.setProjectid(projectId)
                .setStageid(stageId);
        String jsonStr = JSON.toJSONString(post);
        RestClient.builder()
                .url("project/getfiles")
                .raw(jsonStr)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ProjectFilesRequest requestEntivity = JSON.parseObject(response, ProjectFilesRequest.class);
                            // A null parse result or a caught parse exception calls neither
                            // listener method, so the caller gets no answer in those cases.
                            if (requestEntivity != null) {
                                callBackListener.success(requestEntivity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The server's code and msg are ignored; the listener always gets the same
                        // "request failed" text.
                        callBackListener.error("请求失败");
                        LogUtils.d("项目文件数据：", "请求失败");

                    }
                })
                .build()
                .post();

    }
}
