/*
 * Uploads locally chosen files for a project stage and adds them to the stage's in-memory folder
 * list. uploadFile posts each existing file as a multipart upload. Each success response is
 * parsed, its new name, extension and file id are copied onto the matching AddFileEntivity, and
 * addFiles then places that file into every selected target folder. When an existing stage of a
 * project is being edited, the server is told of the file first through ProjectEditAction, and the
 * list changes only after that succeeds; for new projects or new stages the list changes at once.
 * After each change the caller's reFreshView runs.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.upload;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.AddFileEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditAddFile;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.ProjectFileControl;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
上传文件对外暴露功能的类
 */
@Deprecated
public class UploadProjectFile {
    /**
     * These fields are set by uploadFile and read later from the upload callbacks by addFiles and
     * initUploadFile. Calling uploadFile again before earlier uploads answer therefore changes the
     * values those callbacks use.
     */
    private String mProjectId;
    private int mStageId;
    private boolean mIsNewStage;

    public static UploadProjectFile create() {
        return new UploadProjectFile();
    }

    /*
    1.上传文件至服务器并获取返回值
    2.将filesBeans、返回参数、FolderRequestEntivity数据整合成新的filesBeans、
     */
    public void uploadFile(String projectId, int stageId
            , boolean isNewStage, final List<FolderRequestEntivity.DataBean> folders
            , final List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans
            , final List<AddFileEntivity> addFileEntivities
            , final FileCallBackListener callBackListener) {
        mProjectId = projectId;
        mIsNewStage = isNewStage;
        mStageId = stageId;
        // One request is sent per file without waiting for the others, so answers can arrive in
        // any order. The index is captured per file so that each answer updates its own entry.
        for (int j = 0; j < addFileEntivities.size(); j++) {
            final AddFileEntivity addFileEntivity = addFileEntivities.get(j);
            File file = new File(addFileEntivity.getFilePath());
            // A path that no longer exists is skipped with no callback or message.
            if (file.exists()) {
                final int finalJ = j;
                OkGo.<String>post("https://api.files.example/api/file/upload")
                        .params("file", file)
                        .isMultipart(true)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LogUtils.d("项目上传完文件返回参数:", response.body());
                                try {
                                    // Parse failures and any exception thrown by addFiles are
                                    // caught and only printed, so the list and the view stay
                                    // unchanged for that file.
                                    UpLoadFileRequestEntivity upLoadFileRequestEntivity = JSON.parseObject(response.body(), UpLoadFileRequestEntivity.class);
                                    if (upLoadFileRequestEntivity != null) {
                                        AddFileEntivity mAddFileEntivity = addFileEntivities.get(finalJ);
                                        mAddFileEntivity.setNewfilename(upLoadFileRequestEntivity.getNewfilename());
                                        mAddFileEntivity.setExtension(upLoadFileRequestEntivity.getExtension());
                                        mAddFileEntivity.setUploadfileid(upLoadFileRequestEntivity.getFileid());
                                        addFiles(folders, filesBeans, mAddFileEntivity, callBackListener);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }
                        });
            }
        }
    }

    /*
    增加文件
     */
    public void addFiles(List<FolderRequestEntivity.DataBean> folders,
                         final List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans,
                         final AddFileEntivity addFileEntivity,
                         final FileCallBackListener callBackListener) {
        // Each selected folder is handled on its own, so one file picked for two folders is added
        // twice and reFreshView runs twice. Unselected folders are skipped.
        for (final FolderRequestEntivity.DataBean folder : folders) {
            if (folder.isSelect()) {
                ProjectFileControl control = getContain(filesBeans, folder);
                // If the folder already has a FilesBean, the file is appended to its items.
                // Otherwise a new FilesBean holding just this file is added at the end of the
                // list.
                if (control.isContain()) {
                    final int position = control.getPosition();
                    if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {//编辑
                        if (mIsNewStage) {//新阶段
                            addFile(filesBeans, folder, position, addFileEntivity, callBackListener);
                        } else {//旧阶段
                            // For an existing stage in edit mode, the server add runs first and
                            // the local list is updated only on success. On error the file stays
                            // out of the list.
                            ProjectEditAction.create().addFile(initUploadFile(folder, addFileEntivity), new ProjectEditAction.CallBackListener() {
                                @Override
                                public void success(String msg) {
                                    addFile(filesBeans, folder, position, addFileEntivity, callBackListener);
                                }

                                @Override
                                public void error(String error) {

                                }
                            });
                        }
                    } else {//新建
                        addFile(filesBeans, folder, position, addFileEntivity, callBackListener);
                    }
                } else {
                    if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {//编辑
                        if (mIsNewStage) {//新阶段
                            addFoldAndFile(filesBeans, folder, addFileEntivity, callBackListener);
                        } else {//旧阶段
                            ProjectEditAction.create().addFile(initUploadFile(folder, addFileEntivity), new ProjectEditAction.CallBackListener() {
                                @Override
                                public void success(String msg) {
                                    addFoldAndFile(filesBeans, folder, addFileEntivity, callBackListener);
                                }

                                @Override
                                public void error(String error) {

                                }
                            });
                        }
                    } else {//新建
                        addFoldAndFile(filesBeans, folder, addFileEntivity, callBackListener);
                    }
                }
            }
        }
    }

    /**
     * Wraps one folder and one file into the edit request, using the project and stage from the
     * last uploadFile call. foldertype and innerfoldertype are sent as strings, so 2 becomes "2".
     */
    private ProjectEditAddFile initUploadFile(FolderRequestEntivity.DataBean dataBean, AddFileEntivity addFileEntivity) {
        ProjectEditAddFile mAddFile = new ProjectEditAddFile();
        mAddFile.setProjectid(mProjectId);
        mAddFile.setStageid(mStageId);
        List<ProjectEditAddFile.FilesBean> filesBeans = new ArrayList<>();
        ProjectEditAddFile.FilesBean mFileBean = new ProjectEditAddFile.FilesBean();
        mFileBean.setClientid(dataBean.getClientid());
        mFileBean.setFolderid(dataBean.getFolderid());
        mFileBean.setFoldername(dataBean.getFoldername());
        mFileBean.setFoldertype(dataBean.getFoldertype() + "");
        mFileBean.setInnerfoldertype(dataBean.getInnerfoldertype() + "");
        List<ProjectEditAddFile.FilesBean.ItemsBean> itemsBeans = new ArrayList<>();
        itemsBeans.add(new ProjectEditAddFile.FilesBean.ItemsBean().setFilename(addFileEntivity.getFileName())
                .setFiletype(addFileEntivity.getFiletype())
                .setFolderid(dataBean.getFolderid())
                .setExtension(addFileEntivity.getExtension())
                .setUploadfileid(addFileEntivity.getUploadfileid()));
        mFileBean.setItems(itemsBeans);
        filesBeans.add(mFileBean);
        mAddFile.setFiles(filesBeans);
        return mAddFile;
    }

    /*
    添加新的文件夹文件和简单文件
     */
    private void addFoldAndFile(final List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans, final FolderRequestEntivity.DataBean folder, final AddFileEntivity addFileEntivity, FileCallBackListener callBackListener) {
        // The new item gets filetype 0 and the server's upload id as both fileid and uploadfileid,
        // together with its local path and the target folder's name and id.
        List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemList = new ArrayList<>();
        itemList.add(new ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean().setClientId(addFileEntivity.getClientId())
                .setFilePath(addFileEntivity.getFilePath()).setFileid(addFileEntivity.getUploadfileid()).setFilename(addFileEntivity.getFileName())
                .setNewfilename(addFileEntivity.getNewfilename()).setFiletype(0).setExtension(addFileEntivity.getExtension())
                .setFoldername(folder.getFoldername()).setFolderid(folder.getFolderid()).setUploadfileid(addFileEntivity.getUploadfileid()));
        // Folder fields are copied from the selected folder, so a later getContain finds this
        // entry when the next file goes to the same folder.
        filesBeans.add(new ProjectSaveEntivity.StagesBean.FilesBean()
                .setFoldername(folder.getFoldername())
                .setLawyerfolder(folder.isLawyerfolder())
                .setClientid(folder.getClientid())
                .setFolderid(folder.getFolderid())
                .setFoldertype(folder.getFoldertype())
                .setInnerfoldertype(folder.getInnerfoldertype())
                .setItems(itemList));
        callBackListener.reFreshView();
    }

    /*
    只添加新的文件
     */
    private void addFile(final List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans, final FolderRequestEntivity.DataBean folder, final int i, final AddFileEntivity addFileEntivity, FileCallBackListener callBackListener) {
        // Position i comes from getContain, so it must still point to the same folder entry when
        // this runs, including after the server round trip in edit mode.
        filesBeans.get(i).getItems().add(new ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean().setClientId(addFileEntivity.getClientId())
                .setFilePath(addFileEntivity.getFilePath()).setFileid(addFileEntivity.getUploadfileid()).setFoldername(folder.getFoldername())
                .setFilename(addFileEntivity.getFileName()).setExtension(addFileEntivity.getExtension())
                .setNewfilename(addFileEntivity.getNewfilename()).setFiletype(0).setFolderid(folder.getFolderid()).setUploadfileid(addFileEntivity.getUploadfileid()));
        callBackListener.reFreshView();
    }

    /*
返回已添加的阶段列表，并判断，新增的folder文件夹是否在新阶段列表中
 */
    private ProjectFileControl getContain(List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans, FolderRequestEntivity.DataBean mDataBean) {
        boolean isContain = false;
        int index = 0;
        for (int i = 0; i < filesBeans.size(); i++) {
            if (filesBeans.get(i).getFolderid().equals(mDataBean.getFolderid()) || (filesBeans.get(i).getClientid().equals(mDataBean.getClientid()) && filesBeans.get(i).getInnerfoldertype() == mDataBean.getInnerfoldertype() && filesBeans.get(i).getFoldertype() == mDataBean.getFoldertype())) {
                index = i;
                isContain = true;
            }
        }
        return new ProjectFileControl().setContain(isContain).setPosition(index);
    }

    /**
     * Called after every change to the stage list so the caller can redraw it.
     */
    public interface FileCallBackListener {
        void reFreshView();
    }
}
