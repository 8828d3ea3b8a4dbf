/*
 * Uploads local files as multipart POST requests. On each success, it adds the returned file
 * record to the task detail list and notifies the caller. When the editor entry tag is 1, the
 * uploaded file is first attached to the task through TaskEditorAction.addFile, and the list and
 * callback are updated only after that call succeeds. With other tags, the list is updated right
 * away. Requests are started in a loop without waiting on each other, so results arrive per file
 * in whatever order the server answers.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskFile;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditFileAdd;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskUploadFile {

    public static TaskUploadFile create() {
        return new TaskUploadFile();
    }


    /**
     * 上传文件
     *
     * @param uploadFilePaths 上传文件路径列表
     * @param mTaskId
     * @param newTaskAdapter
     * @param callBckListener 上传完成回调
     */
    public void uploadFile(List<String> uploadFilePaths, String mTaskId,
                           final NewTaskAdapter newTaskAdapter, CallBckListener callBckListener) {

        //逐个上传存在的文件
        for (int i = 0; i < uploadFilePaths.size(); i++) {
            // Declared final because the response callbacks use it to record the local path on the
            // returned entity.
            final String filePath = uploadFilePaths.get(i);
            File file = new File(filePath);
            // Paths that don't exist are skipped with no request, toast or callback. For example,
            // three paths with one missing produce at most two success callbacks.
            if (!file.exists()) {
                continue;
            }

            // execute returns at once and the loop moves on, so all uploads are in flight
            // together. The file and path for each request are captured by its own callback.
            OkGo.<String>post("https://api.files.example/api/file/upload")
                    .params("file", file)
                    .isMultipart(true)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.d("uploadFile", response.body());
                            try {
                                // A parse exception lands in the catch and shows the failure
                                // toast. A null result shows nothing and calls nothing.
                                final UpLoadFileRequestEntivity entivity = JSON.parseObject(response.body(), UpLoadFileRequestEntivity.class);
                                if (entivity != null) {

                                    // The entry tag is read when each response arrives, not when
                                    // the loop starts.
                                    if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                                        //添加到任务后再更新视图
                                        List<TaskEditFileAdd.FilesBean> mFiles = new ArrayList<>();
                                        // The attach request carries only the local file name, the
                                        // server file id and the extension.
                                        TaskEditFileAdd.FilesBean mFile = new TaskEditFileAdd.FilesBean()
                                                .setFilename(FileUtils.getFileName(file))
                                                .setUploadfileid(entivity.getFileid())
                                                .setExtension(entivity.getExtension());
                                        mFiles.add(mFile);
                                        TaskEditorAction.create().addFile(mTaskId, mFiles,
                                                new TaskEditorAction.CallBackListener() {
                                                    @Override
                                                    public void success(String result) {
                                                        // The path is set only after the attach succeeds. If
                                                        // the attach fails, the error is toasted, the list
                                                        // is left unchanged and the caller isn't notified.
                                                        entivity.setFilePath(filePath);
                                                        //更新视图
                                                        updateFilesView(entivity, newTaskAdapter, FileUtils.getFileName(file));
                                                        callBckListener.success(entivity, FileUtils.getFileName(file));
                                                    }

                                                    @Override
                                                    public void error(String error) {
                                                        ToastUtils.showShort(error);
                                                    }
                                                });
                                    } else {
                                        // With other entry tags, nothing is attached on the server
                                        // here. The file is only added to the local list and
                                        // reported to the caller.
                                        entivity.setFilePath(filePath);
                                        //其他入口只更新本地视图
                                        updateFilesView(entivity, newTaskAdapter, FileUtils.getFileName(file));
                                        callBckListener.success(entivity, FileUtils.getFileName(file));
                                    }

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtils.e(response);
                            Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * 上传文件，更新视图
     *
     * @param upLoadFilesEntity
     */
    private void updateFilesView(UpLoadFileRequestEntivity upLoadFilesEntity, NewTaskAdapter newTaskAdapter, String fileName) {
        // Every row whose item type is 7 gets the new file appended to its files list. Both recid
        // and uploadfileid are set to the server file id. If no row matches, nothing is added, but
        // the adapter is still refreshed.
        for (int i = 0; i < newTaskAdapter.getData().size(); i++) {
            //文件条目
            if (newTaskAdapter.getData().get(i).getItemType() == 7) {
                newTaskAdapter.getData().get(i).getFiles().add(new TaskNewEntivity.FilesBean()
                        .setFilename(fileName)
                        .setRecid(upLoadFilesEntity.getFileid())
                        .setNewFileName(upLoadFilesEntity.getNewfilename())
                        .setExtension(upLoadFilesEntity.getExtension())
                        .setUploadfileid(upLoadFilesEntity.getFileid()));
            }
        }
        // A full refresh is used because the position of the row that changed isn't tracked.
        newTaskAdapter.notifyDataSetChanged();
    }

    public interface CallBckListener {
        /**
         * Receives the server's upload record, with its local file path already set, and the local
         * file name.
         */
        void success(UpLoadFileRequestEntivity upLoadFilesEntity, String fileName);

        void error();
    }

}
