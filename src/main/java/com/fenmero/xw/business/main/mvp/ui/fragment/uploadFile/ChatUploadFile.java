/*
 * Uploads a file picked from chat, then attaches the returned server file id to a project or to a
 * task. Each upload method runs UploadFileUtil on a pooled thread. Its success callback calls
 * addFileToProject or addFilesToTask. Those build the request from the ChatFileEntivity, with a
 * display name from getFileName and a JSON description from getSourFileName. After a successful
 * attach, the editor for that same project or task is refreshed. A failed attach only shows a
 * toast naming the file. Instances hold no fields, so create simply returns a fresh one.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditAddFile;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditFileAdd;
import com.fenmero.xw.business.main.mvp.model.filemodel.UploadFileUtil;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorTable;
import com.fenmero.xw.core.app.model.busentity.EventBusForTaskFile;
import com.fenmero.xw.core.threadpools.ExecutorsUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Describe : 上传文件类
 */
public class ChatUploadFile {
    public static ChatUploadFile crate(){
        return new ChatUploadFile();
    }

    /**
     * 上传文件到项目
     * @param chatFileEntivitys
     */
    public void uploadProjectFile(final ChatFileEntivity chatFileEntivitys){

        // The upload is handed to a thread of the shared fixed pool, so this method returns at
        // once without waiting for the upload or the attach step.
        ExecutorsUtil.getInstance().getFixExcutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only the file id from the upload result is carried forward. The captured
                // ChatFileEntivity supplies every other value of the attach request.
                UploadFileUtil.create().uploadFile(chatFileEntivitys.getFilePaths(), new UploadFileUtil.CallBackListerner() {
                    @Override
                    public void sueecss(UpLoadFileRequestEntivity entivity) {
                        LogUtils.i("文件上传project:"  +entivity.getFileid());
                        addFileToProject(entivity.getFileid(),chatFileEntivitys);
                    }

                    @Override
                    public void error() {

                    }
                });
            }
        });
    }


    /**
     * 添加文件到项目
     * @param fileid
     * @param chatFileEntivitys
     */
    public void addFileToProject(String fileid, final ChatFileEntivity chatFileEntivitys){
        // Builds a request with one folder entry holding one item: the uploaded file id, folder
        // id, display name, JSON source name and extension. It then sends that request for the
        // entity's project and stage.
        ProjectEditAddFile projectEditAddFile=new ProjectEditAddFile();
        List<ProjectEditAddFile.FilesBean> files =new ArrayList<>();
        List<ProjectEditAddFile.FilesBean.ItemsBean> items =new ArrayList<>();

        StringBuilder fileName = getFileName(chatFileEntivitys);

        // Filetype is a fixed 0 for every item. The folder id is written both on the item and on
        // its enclosing folder entry.
        items.add(new ProjectEditAddFile.FilesBean.ItemsBean()
                .setUploadfileid(fileid)
                .setFolderid(chatFileEntivitys.getFolderId())
                .setFiletype(0)
                .setSourcefilename(getSourFileName(chatFileEntivitys))
                .setExtension(chatFileEntivitys.getFileExtension())
                .setFilename(fileName.toString()));

        LogUtils.i("文件上传到项目:"+chatFileEntivitys.getFileExtension()+";"+chatFileEntivitys.toString());

        files.add(new ProjectEditAddFile.FilesBean()
                .setClientid(chatFileEntivitys.getClientid())
                .setFolderid(chatFileEntivitys.getFolderId())
                .setFoldername(chatFileEntivitys.getFolderName())
                .setFoldertype(chatFileEntivitys.getFoldertype()+"")
                .setInnerfoldertype(chatFileEntivitys.getInnerfoldertype()+"")
                .setItems(items));

        projectEditAddFile.setFiles(files);
        projectEditAddFile.setProjectid(chatFileEntivitys.getProjectId());
        projectEditAddFile.setStageid(chatFileEntivitys.getStageId());
        ProjectEditAction.create().addFile(projectEditAddFile, new ProjectEditAction.CallBackListener() {
            @Override
            public void success(String message) {
                //编辑界面才需要更新
                LogUtils.d(message);
                // The refresh is requested only when the project id held by ProjectEditorTable
                // equals this file's project, so uploads to other projects leave it alone.
                if (chatFileEntivitys.getProjectId().equals(ProjectEditorTable.create().getProjectId())){
                    ProjectEditorTable.create().refresshFile();
                }

            }

            @Override
            public void error(String message) {
                LogUtils.d(message);
                // The toast uses the entity's plain file name, not the longer display name built
                // by getFileName.
                ToastUtils.showShort("上传失败: <"+chatFileEntivitys.getFileName()+">");
            }
        });

    }




    /**
     * 上传文件到任务
     * @param chatFileEntivitys
     */
    public void  uploadTaskFile(final ChatFileEntivity chatFileEntivitys ){

        // Same flow as uploadProjectFile, except that the success callback attaches the file to a
        // task.
        ExecutorsUtil.getInstance().getFixExcutor().execute(new Runnable() {
            @Override
            public void run() {
                UploadFileUtil.create().uploadFile(chatFileEntivitys.getFilePaths(), new UploadFileUtil.CallBackListerner() {
                    @Override
                    public void sueecss(UpLoadFileRequestEntivity entivity) {
                        LogUtils.i("文件上传task:"+entivity.getFileid());
                        addFilesToTask(entivity.getFileid(),chatFileEntivitys);
                    }

                    @Override
                    public void error() {

                    }
                });
            }
        });

    }





    /**
     * 添加文件到任务
     * @param fileId 上传的fileId
     * @param chatFileEntivitys 相关参数
     */
    public void addFilesToTask(String fileId,final ChatFileEntivity chatFileEntivitys){
        // Task files carry no folder data. The request is just the task id plus a one-entry list
        // of file id, display name, JSON source name and extension.
        LogUtils.i("文件上传到任务fileID:" +fileId);

        List<TaskEditFileAdd.FilesBean> fileAddRequestEntivityList=new ArrayList<>();

        StringBuilder fileName = getFileName(chatFileEntivitys);
        fileAddRequestEntivityList.add(new TaskEditFileAdd.FilesBean()
                .setUploadfileid(fileId)
                .setFilename(fileName.toString())
                .setSourcefilename(getSourFileName(chatFileEntivitys))
                .setExtension(chatFileEntivitys.getFileExtension()));

        LogUtils.i("文件上传到任务:"+chatFileEntivitys.getFileExtension()+";"+chatFileEntivitys.toString());

        TaskEditorAction.create().addFile(chatFileEntivitys.getTaskId(), fileAddRequestEntivityList, new TaskEditorAction.CallBackListener() {
            @Override
            public void success(String message) {
                LogUtils.d(message);
                // Posts an EventBusForTaskFile with the refresh flag set instead of refreshing
                // directly. This happens only when TaskEditorTable holds this same task id, and
                // subscribers to that event do the reload.
                if (chatFileEntivitys.getTaskId().equals(TaskEditorTable.create().getTaskId())){
                    EventBus.getDefault().post(new EventBusForTaskFile().setFreshFile(true));
                }
            }

            @Override
            public void error(String message) {
                LogUtils.d(message);
                ToastUtils.showShort("上传失败: <"+chatFileEntivitys.getFileName()+">");
            }
        });
    }


    /**
     * Joins the time, the file name and each non-empty optional part in fixed order with "-", then
     * adds "." and the extension. The order is signer plus 签字, stamper plus 盖章, page count plus 页,
     * copy count plus 份, then the remark as is. Example: name "plan", page "3", extension "pdf",
     * all other parts empty gives "<time>-plan-3页.pdf".
     */
    @NonNull
    private StringBuilder getFileName(ChatFileEntivity chatFileEntivitys) {
        StringBuilder fileName = new StringBuilder();

        fileName.append(chatFileEntivitys.getTime());
        fileName.append("-");
        fileName.append(chatFileEntivitys.getFileName());
        if (!chatFileEntivitys.getPerson1().equals("")){
            fileName.append("-");
            fileName.append(chatFileEntivitys.getPerson1()+"签字");
        }
        if (!chatFileEntivitys.getPerson2().equals("")){
            fileName.append("-");
            fileName.append(chatFileEntivitys.getPerson2()+"盖章");
        }
        if (!chatFileEntivitys.getPage().equals("")){
            fileName.append("-");
            fileName.append(chatFileEntivitys.getPage()+"页");
        }
        if (!chatFileEntivitys.getPart().equals("")){
            fileName.append("-");
            fileName.append(chatFileEntivitys.getPart()+"份");
        }

        if (!chatFileEntivitys.getRemind().equals("")){
            fileName.append("-");
            fileName.append(chatFileEntivitys.getRemind());
        }
        fileName.append(".").append(chatFileEntivitys.getFileExtension());

        return fileName;
    }

    /**
     * Serialises the same values, plus the original-copy value that the display name leaves out,
     * into a JSON object string. Its keys are date, name, sign, mark, original, page, piece and
     * remark. Unlike getFileName, empty values are kept rather than skipped.
     */
    private String getSourFileName(ChatFileEntivity chatFileEntivitys) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("date",chatFileEntivitys.getTime());
        jsonObject.put("name",chatFileEntivitys.getFileName());
        jsonObject.put("sign",chatFileEntivitys.getPerson1());
        jsonObject.put("mark",chatFileEntivitys.getPerson2());
        jsonObject.put("original",chatFileEntivitys.getOriginalCopy());
        jsonObject.put("page",chatFileEntivitys.getPage());
        jsonObject.put("piece",chatFileEntivitys.getPart());
        jsonObject.put("remark",chatFileEntivitys.getRemind());

        return JSON.toJSONString(jsonObject);
    }

}
