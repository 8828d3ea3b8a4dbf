/*
 * Fetches one page of tasks with an empty search key and a page size of 10, optionally narrows it
 * to a single task status, and passes it to the view together with that status. Errors and
 * failures send the view a message and then call finishLoad. A successful response never calls
 * finishLoad from here, and parse problems are only printed. Each view call is skipped when
 * mRootView is null.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmero.xw.business.main.mvp.contract.TaskListContract;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPostEntivity;
import com.fenmero.xw.core.net.RestClient;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class TaskListPresenter extends BasePresenter<TaskListContract.Model, TaskListContract.View> {
    /**
     * The four injected fields are set after construction by TaskListPresenter_MembersInjector,
     * through the factory, and onDestroy clears all of them.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public TaskListPresenter(TaskListContract.Model model, TaskListContract.View rootView) {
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

    /**
     * taskStatus is never sent to the server. It only selects the local filter and is echoed back
     * to the view in fetchTaskData.
     */
    public void getTaskData(int taskStatus, int pageIndex) {
        TaskPostEntivity postEntivity = new TaskPostEntivity();
        postEntivity.setSearchkey("");
        postEntivity.setPageindex(pageIndex);
        postEntivity.setPagesize(10);
        String string = JSON.toJSONString(postEntivity);
        RestClient.builder()
                .url("task/v2/list")
                .raw(string)
                .success(response -> {
                    LogUtils.i("任务列表请求成功:" + response);
                    // An empty body returns without any view callback.
                    if (response.equals("")) return;
                    try {
                        TaskListEntivity entivity = JSON.parseObject(response, TaskListEntivity.class);
                        // A null parse result is skipped silently. A null data list makes
                        // filterData throw, and the catch below only prints that.
                        if (mRootView != null && entivity != null) {
                            List<TaskListEntivity.DataBean> data = filterData(taskStatus, entivity.getData());
                            mRootView.fetchTaskData(taskStatus, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .error((errorCode, errorMsg) -> {
                    LogUtils.i("任务列表请求error:" + errorMsg);
                    if (mRootView != null) {
                        // The error message goes to the view before finishLoad, and the same order
                        // is used for failures below.
                        mRootView.error(errorCode, "接口出现错误:\r\n" + errorMsg);
                        mRootView.finishLoad();
                    }
                })
                .failure(t -> {
                    LogUtils.i("任务列表请求failure:");
                    if (mRootView != null) {
                        mRootView.error(-1, "出现异常：\r\n" + t.getMessage());
                        mRootView.finishLoad();
                    }
                })
                .build().post();
    }

    /**
     * taskStatus 0 returns the list unchanged. Any other value removes non-matching beans from the
     * same list in place and returns it. The loop walks backwards so that removals do not shift
     * indexes it has yet to visit. Example: statuses [1,2,1] with taskStatus 2 remove index 2,
     * keep index 1 and remove index 0, leaving [2]. An empty list is returned as is.
     */
    private List<TaskListEntivity.DataBean> filterData(int taskStatus, List<TaskListEntivity.DataBean> data) {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (taskStatus != 0) {
                if (taskStatus != data.get(i).getTaskstatus()) {
                    data.remove(i);
                }
            } else {
                return data;
            }
        }
        return data;
    }

}
