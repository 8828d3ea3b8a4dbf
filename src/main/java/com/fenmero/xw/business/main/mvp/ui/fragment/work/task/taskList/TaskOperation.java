/*
 * Marks a task complete on the server. taskComplete serializes the id into a JSON body, posts it
 * to the complete endpoint and reports back through CallBack. A reply whose success flag is 1
 * calls success(), an error callback calls error(), and any other reply, including one that parses
 * to null, only shows a toast.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskList;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskBaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPost;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

public class TaskOperation {

    /**
     * Each call returns a fresh instance; the class holds no state, so instances are
     * interchangeable.
     */
    public static TaskOperation create() {
        return new TaskOperation();
    }

    public void taskComplete(String taskid, CallBack callBack) {
        TaskPost taskPost = new TaskPost();
        taskPost.setTaskid(taskid);
        String jsonString = JSON.toJSONString(taskPost);
        RestClient.builder()
                .raw(jsonString)
                .url("task/complete")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        TaskBaseRequest taskBaseRequest = JSON.parseObject(response, TaskBaseRequest.class);
                        // The null check covers a response that fastjson cannot map to an object.
                        if (taskBaseRequest != null && taskBaseRequest.getSuccess() == 1) {
                            callBack.success();
                        } else {
                            ToastUtils.showShort("请求服务器错误");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        callBack.error();
                    }
                })
                .build()
                .post();
    }

    /**
     * Callers implement both methods, but neither is called when the server answers with a success
     * flag other than 1.
     */
    public interface CallBack {
        void success();

        void error();
    }
}
