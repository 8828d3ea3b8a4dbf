/*
 * Fetches the task calendar by posting to "task/tasklist" through RestClient and hands the parsed
 * day list to a CallbackListener. The listener is called only when fastjson yields a non-null
 * TaskCalendarList, and error responses reach no listener.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.calendar;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskCalendarList;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.List;

public class TaskListData {
    public static TaskListData create(){
        return new TaskListData();
    }

    public void getTaskList(final CallbackListener callbackListener){
        RestClient.builder()
                .url("task/tasklist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        // The try also wraps the listener call, so an exception thrown by the
                        // listener is printed and swallowed here, just like a parse failure.
                        try{
                            TaskCalendarList taskCalendarList= JSON.parseObject(response, TaskCalendarList.class);
                            if(taskCalendarList!=null){
                                callbackListener.success(taskCalendarList.getData());
                            }
                        }
                        catch (Exception e){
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
     * Called with the data list of the parsed response.
     */
    public interface CallbackListener{
        void success(List<TaskCalendarList.DataBean> dataBeans);
    }
}
