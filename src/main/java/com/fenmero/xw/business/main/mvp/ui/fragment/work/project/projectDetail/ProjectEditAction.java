/*
 * Sends project edit requests to the server and reports the outcome through a CallBackListener.
 * Each public method fills a request entity or takes a ready-made one, serializes it to JSON with
 * fastjson and posts it as the raw body to a relative endpoint under project/. Edits to info,
 * names, files and members go through postData, which passes the server's own message to the
 * listener. Delete, complete and restart of a whole project go through post, which sends only the
 * project id and reports fixed messages. Instances hold no state, so create can be called for each
 * request.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditAddFile;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditDeleteFile;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditDeleteFiles;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditEmendationMember;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditInfo;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditMemberPower;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditName;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditRenameFile;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectPost;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.List;

public class ProjectEditAction {

    public static ProjectEditAction create() {

        return new ProjectEditAction();
    }


    /**
     * Wraps the stage's info bean together with the project and stage ids and posts it to
     * project/saveinfo.
     */
    public void saveProjectMsgInfo(String projectId, int stageId, ProjectSaveEntivity.StagesBean.InfoBean info, CallBackListener callBackListener) {
        ProjectEditInfo projectEditInfo = new ProjectEditInfo();
        projectEditInfo.setInfo(info);
        projectEditInfo.setProjectid(projectId);
        projectEditInfo.setStageid(stageId);
        String data = JSON.toJSONString(projectEditInfo);
        LogUtils.d("项目提交的info数据,", data);
        postData(data, "project/saveinfo", callBackListener);

    }

    public void saveProjectName(String projectName, String projectId, CallBackListener callBackListener) {
        ProjectEditName projectEditName = new ProjectEditName();
        // The setters are chained, so setProjectid returns the entity and setProjectname is then
        // called on it.
        projectEditName.setProjectid(projectId).setProjectname(projectName);
        String data = JSON.toJSONString(projectEditName);
        LogUtils.d(data);
        postData(data, "project/savename", callBackListener);
    }


    /**
     * sourceName is sent as the old file name and fileName as the new one, with the file
     * identified by fileRecId within the given project and stage.
     */
    public void renameFile(String projectId, String sourceName, int stageId, String fileRecId, String fileName, CallBackListener callBackListener) {
        ProjectEditRenameFile projectEditRenameFile = new ProjectEditRenameFile();
        projectEditRenameFile.setFilerecid(fileRecId);
        projectEditRenameFile.setSourcefilename(sourceName);
        projectEditRenameFile.setNewfilename(fileName);
        projectEditRenameFile.setProjectid(projectId);
        projectEditRenameFile.setStageid(stageId);
        String data = JSON.toJSONString(projectEditRenameFile);
        LogUtils.d(data);
        postData(data, "project/renamefile", callBackListener);

    }

    /**
     * The caller builds the whole request, and it goes to the v2 add-file endpoint unchanged.
     */
    public void addFile(ProjectEditAddFile projectEditAddFile, CallBackListener callBackListener) {
        String data = JSON.toJSONString(projectEditAddFile);
        LogUtils.i("文件上传参数:" + data);
        LogUtils.d(data);
        postData(data, "project/v2/addfile", callBackListener);
    }

    /**
     * addMember and deleterMember send the same entity type and differ only in their endpoint.
     */
    public void addMember(ProjectEditEmendationMember projectEditEmendationMember, CallBackListener callBackListener) {
        String data = JSON.toJSONString(projectEditEmendationMember);
        LogUtils.d("上传member数据:", data);
        postData(data, "project/addmember", callBackListener);

    }

    public void deleterMember(ProjectEditEmendationMember projectEditEmendationMember, CallBackListener callBackListener) {
        String data = JSON.toJSONString(projectEditEmendationMember);
        LogUtils.d("删除member数据:", data);
        postData(data, "project/deletemember", callBackListener);

    }


    /**
     * setMemberHost and setMemberManager build the same payload: group type, inner group type,
     * member id, project id, and stageId, passed here as a string. They differ only in endpoint,
     * sethost versus setmanager.
     */
    public void setMemberHost(String projectId, String stageId, int menberId, int gropType, int includeGrouptype, CallBackListener callBackListener) {
        ProjectEditMemberPower projectEditMemberPower = new ProjectEditMemberPower();
        projectEditMemberPower.setGrouptype(gropType);
        projectEditMemberPower.setInnergrouptype(includeGrouptype);
        projectEditMemberPower.setMemberid(menberId);
        projectEditMemberPower.setProjectid(projectId);
        projectEditMemberPower.setStageid(stageId);
        String data = JSON.toJSONString(projectEditMemberPower);
        LogUtils.d("Host数据:", data);
        postData(data, "project/sethost", callBackListener);
    }


    public void setMemberManager(String projectId, String stageId, int menberId, int gropType, int includeGrouptype, CallBackListener callBackListener) {
        ProjectEditMemberPower projectEditMemberPower = new ProjectEditMemberPower();
        projectEditMemberPower.setGrouptype(gropType);
        projectEditMemberPower.setInnergrouptype(includeGrouptype);
        projectEditMemberPower.setMemberid(menberId);
        projectEditMemberPower.setProjectid(projectId);
        projectEditMemberPower.setStageid(stageId);
        String data = JSON.toJSONString(projectEditMemberPower);
        LogUtils.d("manager数据:", data);
        postData(data, "project/setmanager", callBackListener);
    }


    public void deleteFile(String projectId, int stageId, String fileRecId, CallBackListener callBackListener) {
        ProjectEditDeleteFile projectEditDeleteFile = new ProjectEditDeleteFile();
        projectEditDeleteFile.setProjectid(projectId);
        projectEditDeleteFile.setStageid(stageId);
        projectEditDeleteFile.setFilerecid(fileRecId);
        String data = JSON.toJSONString(projectEditDeleteFile);
        LogUtils.d(data);
        postData(data, "project/deletefile", callBackListener);
    }

    /**
     * Batch form of deleteFile: all record ids in the list go in one request to
     * project/deletefiles.
     */
    public void deleteFiles(String projectId, int stageId, List<String> fileRecIds, CallBackListener callBackListener) {
        ProjectEditDeleteFiles projectEditDeleteFiles = new ProjectEditDeleteFiles();
        projectEditDeleteFiles.setProjectid(projectId);
        projectEditDeleteFiles.setStageid(stageId);
        projectEditDeleteFiles.setFilerecids(fileRecIds);
        String data = JSON.toJSONString(projectEditDeleteFiles);
        LogUtils.d(data);
        postData(data, "project/deletefiles", callBackListener);
    }


    /**
     * Common sender for the edit calls. The response is read as a BaseRequest. A success flag of 1
     * passes its message to success, and any other value passes its message to error. A parse
     * exception reports a fixed parse-failure message. Server errors (IError, with code and msg)
     * and transport failures (IFailure) both become one fixed request-failed message, so the
     * listener cannot tell them apart.
     */
    private void postData(String requestData, String url, final CallBackListener callBackListener) {
        LogUtils.d("项目编辑提交的数据", requestData);
        RestClient.builder()
                .raw(requestData)
                .url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("项目编辑返回的数据", response);
                        try {
                            // parseObject throws on malformed JSON, and the catch below turns that
                            // into an error callback.
                            final BaseRequest baseRequest = JSON.parseObject(response, BaseRequest.class);
                            if (baseRequest != null) {
                                // Only exactly 1 counts as success. For example, a response with
                                // success 0 and a message sends that message to error.
                                if (baseRequest.getSuccess() == 1) {
                                    callBackListener.success(baseRequest.getMessage());
                                } else {
                                    callBackListener.error(baseRequest.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBackListener.error("数据解析失败");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The code and msg from the server are dropped here.
                        callBackListener.error("请求失败");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable errors) {
                        callBackListener.error("请求失败");
                    }
                }).build().post();
    }


    public void deleteProject(String projectId, CallBackListener callBackListener) {
        post(projectId, "project/delete", "删除", callBackListener);
    }

    public void CompleteProject(String projectId, CallBackListener callBackListener) {
        post(projectId, "project/complete", "完成", callBackListener);
    }

    public void ReStartProject(String projectId, CallBackListener callBackListener) {
        post(projectId, "project/restart", "重启", callBackListener);
    }

    /**
     * Shared by the three project-level actions. Only projectId is sent, and msg is appended to a
     * fixed prefix to form the success text, so CompleteProject reports "项目已完成".
     */
    private void post(String projectId, String url, final String msg, final CallBackListener callBackListener) {
        ProjectPost projectPost = new ProjectPost();
        projectPost.setProjectid(projectId);
        String data = JSON.toJSONString(projectPost);
        LogUtils.d(data);
        RestClient.builder()
                .url(url)
                .raw(data)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        // Parsing is done apart from the callbacks, so a parse exception leaves
                        // baseRequest null and falls into the error branch below.
                        BaseRequest baseRequest = null;
                        try {
                            baseRequest = JSON.parseObject(response, BaseRequest.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike postData, the server's message is ignored here: any flag other
                        // than 1, or a body that does not parse, gives the same "操作失败" error.
                        if (baseRequest != null) {
                            if (baseRequest.getSuccess() == 1) {
                                callBackListener.success("项目已" + msg);
                            } else {
                                callBackListener.error("操作失败");
                            }
                        } else {
                            callBackListener.error("操作失败");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        callBackListener.error("操作失败");
                    }
                })
                .failure(new IFailure() {
                    // Transport failures get a different message from server errors on this path,
                    // so the listener can tell network problems apart only here.
                    @Override
                    public void onFailure(Throwable errors) {
                        callBackListener.error("网络有点问题");
                    }
                })
                .build().post();
    }

    /**
     * Both methods receive user-facing text. For each success, error or failure that RestClient
     * reports, post calls exactly one of them.
     */
    public interface CallBackListener {
        void error(String msg);

        void success(String msg);
    }
}
