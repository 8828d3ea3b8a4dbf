/*
 * Presenter for the NewProjectContract view that manages a project's stages. It fetches the
 * available stages and the field template of one stage, uploads a stage's data or a whole project,
 * and marks stages completed, restarted or deleted. It also rebuilds a stage's fields from message
 * data already loaded and refreshes a stage's attachments. Requests go through RestClient, OkGo,
 * SaveProjectData or GetProjectFile, and their results arrive in callbacks after the method has
 * returned. For that reason every call on mRootView is guarded by a null check, and several
 * operations wrap the request in the view's loading calls.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmero.xw.business.main.mvp.contract.NewProjectContract;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectAlertStage;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.ProjectFilesRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectStageFields;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.ProjectFieldPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.ProjectStagesPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectFieldRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectStagesRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.projectmodel.GetProjectFile;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.RestoreProjectData;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.SaveProjectData;
import com.fenmero.xw.core.app.model.busentity.EventBeanRefreshMsgInputView;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * The model and view come in through the constructor, while the four fields below are set
 * afterwards by field injection, so they are still null while the constructor runs.
 */
@FragmentScope
public class NewProjectPresenter extends BasePresenter<NewProjectContract.Model, NewProjectContract.View> {
    /**
     * These injected fields are package-private so that NewProjectPresenter_MembersInjector, in
     * the same package, can assign them directly.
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
    public NewProjectPresenter(NewProjectContract.Model model, NewProjectContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The injected references are cleared after the base teardown. Callbacks still in flight touch
     * only mRootView, which each of them null-checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 获取项目阶段
     */
    public void getProjectStage(int projectType, final List<String> stageName) {
        // Only the project type goes into the request body; stageName is used solely to filter the
        // response on the client.
        ProjectStagesPost postData = new ProjectStagesPost();
        postData.setProjecttype(projectType);
        String raw = JSON.toJSONString(postData);

        RestClient.builder()
                .raw(raw)
                .url("project/stages")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is ignored when no view is attached. The view is checked
                        // again just before delivery.
                        if (mRootView != null) {
                            try {

                                ProjectStagesRequestEntivity requests = JSON.parseObject(response, ProjectStagesRequestEntivity.class);
                                if (requests == null) return;
                                // Every returned stage starts unselected and marked as not custom,
                                // whatever flags the server sent.
                                for (ProjectStagesRequestEntivity.DataBean d : requests.getData()) {
                                    d.setSelect(false);
                                    d.setCustomStage(false);
                                }
                                // Stages whose name appears in stageName are removed, and the scan
                                // runs from the end so that a removal never shifts an index not
                                // yet visited. For names [A] and data [A, B, A]: j=2 removes A,
                                // giving [A, B]; j=1 keeps B; j=0 removes A, leaving [B]. Every
                                // duplicate is therefore removed.
                                for (String name : stageName) {
                                    for (int j = requests.getData().size() - 1; j >= 0; j--) {
                                        if (requests.getData().get(j).getStagename().equals(name)) {
                                            requests.getData().remove(j);
                                        }
                                    }
                                }
                                if (mRootView != null) {
                                    mRootView.getProjectStages(requests);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * 上传某一阶段的数据
     */
    public void uploadSingleStage(final List<NewProjectEntivity> stageentities, String stageid, String position, String projectid) {

        if (mRootView != null) {
            mRootView.showLoad();
        }
        // SaveProjectData posts the stage entities to "project/savestagedata" with the stage id,
        // position and project id. When addUploadData returns an empty string, this method leaves
        // the loading state to the callbacks, which report the result and then call finishLoad. A
        // non-empty return makes this method call hideLoading itself right away.
        if (TextUtils.isEmpty(SaveProjectData.create()
                .addUploadData(stageentities, "project/savestagedata", stageid, position, projectid, new SaveProjectData.CallBackListener() {
                    @Override
                    public void success(String projectid) {
                        if (mRootView != null) {
                            mRootView.uplpadSingleStageSuccess(projectid);
                            mRootView.finishLoad();
                        }

                    }

                    @Override
                    public void error(String msg) {
                        if (mRootView != null) {
                            mRootView.uplpadSingleStageErr(msg);
                            mRootView.finishLoad();
                        }
                    }
                }))) {
            return;
        }
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    /**
     * 上传数据
     */
    public void addUploadDatas(List<NewProjectEntivity> stageentities, String aliases, String projectid, String msgid) {
        // Uses the same addUploadData pattern as uploadSingleStage, but against "project/save",
        // passing aliases, project id and message id in the id slots.
        if (mRootView != null) {
            mRootView.showLoading();
        }
        if (TextUtils.isEmpty(SaveProjectData.create()
                .addUploadData(stageentities, "project/save", aliases, projectid, msgid, new SaveProjectData.CallBackListener() {

                    @Override
                    public void success(String projectid) {
                        // hideLoading runs before the result is reported, so the view is no longer
                        // loading when it handles success or error.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        if (mRootView != null) {
                            mRootView.uploadProjectSuccess(projectid);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        if (mRootView != null) {
                            mRootView.uploadProjectError(msg);
                        }
                    }
                }))) {
            return;
        }
        // Reached only when addUploadData returned a non-empty string. In that case the indicator
        // is hidden here rather than by the callbacks.
        if (mRootView != null) {
            mRootView.hideLoading();
        }

    }

    /**
     * 添加自定义项目阶段
     */
    public void addSingleStage(final String stagename, final String projectype, final String stageid, final int rvPosition, final boolean customStage, final boolean customStageType) {

        // Only the project type and stage id are sent. The other arguments pass through the
        // callback to addStages unchanged, so the view can insert the stage at rvPosition with its
        // custom flags.
        final ProjectFieldPost post = new ProjectFieldPost();
        post.setProjecttype(projectype);
        post.setStageid(stageid);
        final String raw = JSON.toJSONString(post);
        if (mRootView != null) {
            mRootView.showLoad();
        }
        RestClient.builder()
                .url("project/fields")
                .raw(raw)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("项目的信息里的基础数据：", response);
                        try {
                            ProjectFieldRequestEntivity requests = JSON.parseObject(response, ProjectFieldRequestEntivity.class);
                            if (requests == null) return;
                            if (mRootView != null) {
                                // stageid + "" turns a null stageid into the text "null" instead
                                // of passing null on.
                                mRootView.addStages(stagename, projectype, stageid + "", rvPosition, customStage, customStageType, requests.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // finishLoad still runs after a caught parse exception, so the indicator
                        // from showLoad is cleared in that case too.
                        if (mRootView != null) {
                            mRootView.finishLoad();
                        }


                    }
                })
                .error(new IError() {
                    // Server errors are only logged, and transport failures below do nothing else
                    // either. In both cases the indicator is cleared and addStages is not called.
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.d(code, msg);
                        if (mRootView != null) {
                            mRootView.finishLoad();
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (mRootView != null) {
                            mRootView.finishLoad();
                        }
                    }

                })
                .build()
                .post();
    }

    /**
     * 完结某一阶段
     */
    public void completeStage(String projectid, String stageid, final int pos) {
        if (mRootView != null) {
            mRootView.showLoad();
        }
        // The body carries only the project and stage ids. pos is kept for the view callback so it
        // can update the stage at that list position.
        ProjectAlertStage alertStage = new ProjectAlertStage();
        alertStage.setProjectid(projectid);
        alertStage.setStageid(stageid);
        final String stageRaw = JSON.toJSONString(alertStage);
        // retryCount(3) has OkGo retry the request when it fails. Success is then decided from the
        // body, where only success == 1 counts, so a server that answers but rejects the request
        // ends in the else branch rather than in onError.
        OkGo.<String>post("https://api.project-host.example/api/project/completestage")
                .upJson(stageRaw)
                .retryCount(3)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 LogUtils.d(response.body());
                                 BaseRequest baseRequest = JSON.parseObject(response.body(), BaseRequest.class);
                                 // On success the refresh event is posted before the view is told.
                                 // The text is "close" here and "open" in reStartStage, with the
                                 // same code, and completeStages receives an empty string as its
                                 // second argument.
                                 if (baseRequest != null && baseRequest.getSuccess() == 1) {
                                     EventBus.getDefault().post(new EventBeanRefreshMsgInputView(10086, "close"));//完结也意味着关闭

                                     if (mRootView != null) {
                                         mRootView.completeStages(pos,"");
                                     }
                                 } else {

                                     // A rejection both notifies the view and shows a toast with
                                     // the same message, whereas a transport error in onError only
                                     // notifies the view.
                                     if (mRootView != null) {
                                         mRootView.completeStageserr("保存失败");
                                     }


                                     ToastUtils.showShort("保存失败");
                                 }
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 if (mRootView != null) {
                                     mRootView.completeStageserr("保存失败");
                                 }

                             }

                             // onFinish here adds nothing to the base call, unlike reStartStage
                             // and deleteStage, which call finishLoad from it.
                             @Override
                             public void onFinish() {
                                 super.onFinish();

                             }
                         }
                );

    }

    /**
     * 重启某一阶段
     */
    public void reStartStage(String projectid, String stageid, final int pos) {
        // Builds the same id-only body as completeStage and posts it to the restart endpoint with
        // the same retry count.
        ProjectAlertStage alertStage = new ProjectAlertStage();
        alertStage.setProjectid(projectid);
        alertStage.setStageid(stageid);
        final String stageRaw = JSON.toJSONString(alertStage);
        OkGo.<String>post("https://api.project-host.example/api/project/restartstage")
                .upJson(stageRaw)
                .retryCount(3)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 LogUtils.d(response.body());
                                 BaseRequest baseRequest = JSON.parseObject(response.body(), BaseRequest.class);
                                 // Only success == 1 posts the "open" event and calls
                                 // reStartStages with pos. Any other body shows a toast, and the
                                 // view gets no error callback.
                                 if (baseRequest != null && baseRequest.getSuccess() == 1) {
                                     EventBus.getDefault().post(new EventBeanRefreshMsgInputView(10086, "open"));

                                     if (mRootView != null) {
                                         mRootView.reStartStages(pos,"");
                                     }
                                 } else {
                                     ToastUtils.showShort("操作失败");
                                 }
                                 // finishLoad is called here and again from onFinish, which OkGo
                                 // runs after onSuccess or onError, so the view sees it more than
                                 // once per request.
                                 if (mRootView != null) {
                                     mRootView.finishLoad();
                                 }


                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 if (mRootView != null) {
                                     mRootView.finishLoad();
                                 }
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 if (mRootView != null) {
                                     mRootView.finishLoad();
                                 }
                             }
                         }
                );

    }

    /**
     * 删除某一阶段
     */
    public void deleteStage(String projectid, String stageid) {
        final ProjectAlertStage alertStage = new ProjectAlertStage();
        alertStage.setProjectid(projectid);
        alertStage.setStageid(stageid);
        final String stageRaw = JSON.toJSONString(alertStage);
        // The serialized ids are logged before sending, and the response body is logged again on
        // success.
        LogUtils.d(stageRaw);
        if (mRootView != null) {
            mRootView.showLoad();
        }
        OkGo.<String>post("https://api.project-host.example/api/project/deletestage")
                .upJson(stageRaw)
                .retryCount(3)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 LogUtils.d(response.body());
                                 BaseRequest baseRequest = JSON.parseObject(response.body(), BaseRequest.class);
                                 // On success deleteStages receives only an empty string, with no
                                 // position or id. On failure the view is not notified; only a
                                 // toast is shown.
                                 if (baseRequest != null && baseRequest.getSuccess() == 1) {
                                     if (mRootView != null) {
                                         mRootView.deleteStages("");
                                     }
                                 } else {
                                     ToastUtils.showShort("删除失败");
                                 }
                                 if (mRootView != null) {
                                     mRootView.finishLoad();
                                 }


                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 if (mRootView != null) {
                                     mRootView.finishLoad();
                                 }

                             }

                             // As in reStartStage, onFinish repeats finishLoad after onSuccess or
                             // onError has already called it.
                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 if (mRootView != null) {
                                     mRootView.finishLoad();
                                 }

                             }
                         }
                );


    }

    /**
     * 根据msg下的字段整理单个阶段的数据
     */
    public void getMsgFieldData(String stagename, String aliases, String stageid, final int rvPosition, final boolean customStage, final boolean customStageType, ProjectStageFields origin) {
        // Builds the field list locally from origin instead of requesting "project/fields". It
        // then calls the same addStages view method that addSingleStage uses, so both paths reach
        // the view in one shape.
        final List<ProjectFieldRequestEntivity.DataBean> requestData = new ArrayList<>();
        for (ProjectStageFields.DataBean data : origin.getData()) {
            // Ids are compared as text. For example, stageid "12" matches a DataBean whose
            // getStageid() yields 12, because 12 + "" is "12". Every matching entry adds its
            // fields, and if none match, addStages receives an empty list.
            if (stageid.equals(data.getStageid() + "")) {
                for (ProjectStageFields.DataBean.FieldsBean fields : data.getFields()) {
                    ProjectFieldRequestEntivity.DataBean newData = new ProjectFieldRequestEntivity.DataBean();
                    // Only the display name, field name and url are copied into each new DataBean.
                    newData.setDisplayname(fields.getDisplayname())
                            .setFieldname(fields.getFieldname())
                            .setUrl(fields.getUrl());
                    requestData.add(newData);

                }
            }
        }
        if (mRootView != null) {
            // stageid is already a String, so appending "" changes it only when it is null,
            // turning it into "null".
            mRootView.addStages(stagename, aliases, stageid + "", rvPosition, customStage, customStageType, requestData);
        }

    }

    /**
     * 更新单个阶段的附件数据
     */
    public void refreshFiles(String projectid, final int stagePosition, final int stageId) {
        // Asks GetProjectFile for one stage's attachments by project id and stage id.
        // stagePosition is not sent and is only handed back to the view.
        GetProjectFile.create().get(projectid
                , stageId
                , new GetProjectFile.CallBackListener() {
                    @Override
                    public void success(ProjectFilesRequest requests) {
                        if (mRootView != null) {
                            // The server's file list is converted by RestoreProjectData only while
                            // a view is attached. It is then delivered together with the stage's
                            // position and id so the view can find the stage to update.
                            List<ProjectSaveEntivity.StagesBean.FilesBean> fileData = RestoreProjectData.create().restoreFiles(requests.getData());
                            mRootView.refreshFiles(fileData, stagePosition, stageId);
                        }
                    }

                    // On error the view receives no call and keeps whatever attachments it already
                    // shows.
                    @Override
                    public void error(String msg) {

                    }
                });


    }

}
