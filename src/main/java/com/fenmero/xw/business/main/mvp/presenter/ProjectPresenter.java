/*
 * Fetches one page of projects from the server, filters it locally by completion state and project
 * type, and gives the view both the filtered list and an unfiltered copy. getProjectList posts a
 * JSON body with the page index and a fixed page size of 10, then continues in one of three
 * callbacks. On success the response is parsed and run through filterData. On error a 401 triggers
 * a re-login event and queues a retry of the same request, and any other code is shown to the
 * view. On failure the throwable's message is shown. Each view call is skipped when mRootView is
 * null.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmero.xw.business.main.mvp.contract.ProjectContract;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.core.app.model.busentity.EventBusForTim;
import com.fenmero.xw.core.app.model.user.TokenUtil;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Description:项目Presenter
 */
@FragmentScope
public class ProjectPresenter extends BasePresenter<ProjectContract.Model, ProjectContract.View> {
    /**
     * The four injected fields are set after construction by ProjectPresenter_MembersInjector,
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
    public ProjectPresenter(ProjectContract.Model model, ProjectContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destruction the presenter no longer holds the injected helpers; it must not be
        // used again once this has run.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The server receives only pageIndex. dataState and projectType are never sent and only choose
     * the local filter in filterData. pageIndex 1 is treated as the first page when deciding
     * whether to show the empty state.
     */
    public void getProjectList(int dataState, int projectType, int pageIndex) {
        JSONObject object = new JSONObject();
        try {
            // If either put throws, the error is only printed, and the request is still sent with
            // whatever keys were already added.
            object.put("pageindex", pageIndex);
            object.put("pagesize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestClient.builder()
                .raw(object.toString())
                .url("project/v2/list")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("获取项目列表成功:" + response);
                        if (mRootView != null) {
                            // The loading state is ended before parsing, so it ends even when
                            // parsing later throws.
                            mRootView.showGetDataFinish();
                        }
                        try {
                            ProjectListEntivity entivity = JSON.parseObject(response, ProjectListEntivity.class);
                            if (entivity != null) {
                                if (mRootView != null) {
                                    // This is a copy of the full page, passed as the second
                                    // argument. A null data list makes this constructor throw, and
                                    // the catch below reports that as a parse error.
                                    ArrayList list = new ArrayList<>(entivity.getData());
                                    mRootView.projectList(filterData(dataState, projectType, entivity.getData()), list);
                                }
                            } else {
                                // A null parse result shows the empty state only on page 1. On
                                // later pages nothing is shown and the list stays as it is.
                                if (mRootView != null && pageIndex == 1) {
                                    mRootView.showGetDataEmpty();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.i("获取项目列表异常Exception:" + e.getMessage());
                            // Any exception in parsing, filtering or the view callback is reported
                            // with code -1 and the exception message.
                            if (mRootView != null) {
                                mRootView.showGetDataErr(-1, "解析数据出现异常：\r\n" + e.getMessage());
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.i("获取项目列表onError:" + code + "msg  " + msg);
                        //token过期
                        if (code == 401) {
                            //重新登录并获取token
                            EventBus.getDefault().post(new EventBusForTim().setTimOutLogin(true));
                            // For a 401 the view gets no error call. The Runnable handed to
                            // TokenUtil repeats the request with the same three arguments.
                            TokenUtil.addCallback(new Runnable() {
                                @Override
                                public void run() {
                                    getProjectList(dataState, projectType, pageIndex);
                                }
                            });
                        } else {
                            if (mRootView != null) {
                                mRootView.showGetDataErr(code, "接口出现错误:\r\n" + msg);
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils.i("获取项目列表onFailure:" + t.getMessage());
                        // Transport-level failures use code -1, the same as parse errors, so the
                        // view cannot tell them apart by code.
                        if (mRootView != null) {
                            mRootView.showGetDataErr(-1, "出现异常：\r\n" + t.getMessage());
                        }
                    }
                })
                .build().post();

    }

    /**
     * 过滤数据
     */
    public List<ProjectListEntivity.DataBean> filterData(int dataState, int projectType, List<ProjectListEntivity.DataBean> dataBeans) {
        // dataState 0 applies no completion filter, 1 keeps beans whose isIscomplete is false, and
        // 2 keeps those where it is true. Any other value returns an empty list. projectType 0
        // matches any type, and any other value must equal getProjecttype. Example: with types
        // [1,2,1] and complete flags [false,true,false], dataState 1 and projectType 1 keep the
        // first and third beans. The input list is never modified, and an empty input returns an
        // empty list.
        List<ProjectListEntivity.DataBean> list = new ArrayList<>();
        for (ProjectListEntivity.DataBean dataBean : dataBeans) {
            if (dataState == 0) {
                if (projectType == 0) {
                    // With both filters off, the whole input is copied on the first pass and the
                    // loop exits, so no bean is added twice.
                    list.addAll(dataBeans);
                    break;
                } else {
                    if (projectType == dataBean.getProjecttype()) {
                        list.add(dataBean);
                    }
                }
            }
            if (dataState == 1) {
                if (!dataBean.isIscomplete()) {
                    if (projectType == 0) {
                        list.add(dataBean);
                    } else {
                        if (projectType == dataBean.getProjecttype()) {
                            list.add(dataBean);
                        }
                    }
                }
            }
            if (dataState == 2) {
                if (dataBean.isIscomplete()) {
                    if (projectType == 0) {
                        list.add(dataBean);
                    } else {
                        if (projectType == dataBean.getProjecttype()) {
                            list.add(dataBean);
                        }
                    }
                }
            }
        }

        return list;
    }

}
