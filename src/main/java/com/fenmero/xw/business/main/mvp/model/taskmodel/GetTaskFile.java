/*
 * Fetches the files attached to a task. get wraps the task id in a TaskPost, posts it as a raw
 * JSON body to the task/getfiles endpoint, and passes the parsed TaskFileRequest to the caller's
 * listener. Callers get an instance from create and supply a CallBackListener, which receives
 * either the parsed result or a fixed failure message.
 */
package com.fenmero.xw.business.main.mvp.model.taskmodel;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskFileRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPost;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

/**
 * 根据任务id获取任务文件
 */

public class GetTaskFile {
    public static GetTaskFile create() {
        return new GetTaskFile();
    }

    public interface CallBackListener {
        void success(TaskFileRequest response);

        void error(String error);
    }

    public void get(String taskId, final CallBackListener callBackListener) {
        TaskPost post = new TaskPost();
        post.setTaskid(taskId);
        String json = JSON.toJSONString(post);
        RestClient.builder()
                .url("task/getfiles")
                .raw(json)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            TaskFileRequest request = JSON.parseObject(response, TaskFileRequest.class);
                            // A null parse result or a parse exception calls neither listener
                            // method, so in that case the caller hears nothing.
                            if (request != null) {
                                callBackListener.success(request);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Every server error code maps to the same message, and neither code nor
                        // msg is passed on to the listener.
                        callBackListener.error("请求失败");
                        LogUtils.d("任务文件数据：", "请求失败");
                    }
                })
                .build()
                .post();
    }
}
