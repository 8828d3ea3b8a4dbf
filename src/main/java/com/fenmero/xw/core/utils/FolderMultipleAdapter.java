/*
 * Lists folders, each row holding a nested list of its files, and opens a file when its content
 * view is tapped. A tap asks for storage read and write permission through PermissionUtils, then
 * passes the file's id plus extension, its real name and its extension to the three-argument
 * openFiles. Images go to ViewPictureWindow; other types are looked up in the local download
 * folder or downloaded, copied to their real name beside the cached copy, and handed to
 * OpenFilesUtil to open in another app.
 */
package com.fenmero.xw.core.utils;

import android.Manifest;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.R;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.fenmero.xw.core.utils.file.FileDownLoadUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;

import java.io.File;
import java.util.List;

public class FolderMultipleAdapter extends BaseQuickAdapter<ProjectSaveEntivity.StagesBean.FilesBean, BaseViewHolder> {

    private Context context = null;

    public FolderMultipleAdapter(Context context, @Nullable List<ProjectSaveEntivity.StagesBean.FilesBean> data) {
        super(R.layout.item_project_folder_multiple, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectSaveEntivity.StagesBean.FilesBean item) {
        ((TextView) helper.getView(R.id.id_tv_folder_name)).setText(item.getFoldername());
        // Rows are recycled, so the nested list keeps its adapter; the first bind builds it and
        // later binds only swap in the new folder's items.
        RecyclerView recyclerView = helper.getView(R.id.id_rv_files);
        if (recyclerView.getAdapter() == null) {
            ProjectFilesMultipleAdapter newFilesAdapter = new ProjectFilesMultipleAdapter(R.layout.item_files, item.getItems());
            recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
            recyclerView.setAdapter(newFilesAdapter);
            // The listener reads items from newFilesAdapter at click time rather than capturing
            // this folder's list, so it keeps working after setNewData gives a recycled row
            // another folder.
            newFilesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.id_pic_content) {
                        PermissionUtils.request(view.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                String uploadFileId = ((ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean) newFilesAdapter.getData().get(position)).getUploadfileid();
                                String extension = ((ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean) newFilesAdapter.getData().get(position)).getExtension();
                                String realName = ((ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean) newFilesAdapter.getData().get(position)).getFilename();
                                // The first argument becomes the cache key: id abc and extension
                                // pdf give abc.pdf.
                                openFiles(uploadFileId + "." + extension, realName, extension);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            });
        } else {
            ProjectFilesMultipleAdapter existsAdapter = (ProjectFilesMultipleAdapter) recyclerView.getAdapter();
            existsAdapter.setNewData(item.getItems());
        }
    }

    private void openFiles(String uploadFileId,String realFileName,String extension){

        // A null or empty extension stops here with a format error toast, before any file type
        // lookup.
        if(!TextUtils.isEmpty(extension)){
            //图片类型展示加载框
            if(CoreFileUtil.fileType(extension.toLowerCase()).equals("img")){
                // Both callbacks are empty, so the outcome of showing and downloading the image is
                // not acted on here.
                ViewPictureWindow.create().showAndDown(mContext, uploadFileId,new ViewPictureWindow.ViewPicListener() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void success() {

                    }
                });
            }else{
                // 直接调用三方应用打开
                openFiles(uploadFileId,realFileName);
            }
        }else{
            //文件格式错误
            ToastUtils.showShort("文件格式错误");
        }

    }

    private void openFiles(String uploadFileId,String realFileName){
        // Cached downloads sit at downLoadFilePath/<key>/<key>; with key abc.pdf that is
        // downLoadFilePath/abc.pdf/abc.pdf.
        File sourceFileName = new File(Api.downLoadFilePath + "/" + uploadFileId + "/" + uploadFileId);
        if (sourceFileName.exists()) {
            // 拷贝存储下，当有原始文件名的
            File realFile = new File(Api.downLoadFilePath + "/" + uploadFileId + "/" + realFileName);
            if (realFile.exists() && realFile.isFile()) {
                OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), realFile.getAbsolutePath());
            } else {
                // If the copy fails nothing is opened and no message is shown.
                if (FileUtils.copy(sourceFileName, realFile)) {
                    // 复制成功后，调用三方应用打开文件
                    OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), realFile.getAbsolutePath());
                }
            }

        } else {
            // 下载文件
            FileDownLoadUtil.create().downLoad(uploadFileId, new FileDownLoadUtil.DownLoadListener() {
                @Override
                public void progress(long currentProgress, long totalProgress) {
                    LogUtils.d(currentProgress, totalProgress);
                }

                @Override
                public void success(File folder) {
                    //存储下，当有原始文件名的
                    File realFile = new File(folder.getAbsoluteFile().getParent() + "/" + realFileName);
                    if (realFile.exists() && realFile.isFile()) {
                        OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), realFile.getAbsolutePath());
                    } else {
                        if (FileUtils.copy(folder, realFile)) {
                            // 复制成功后，调用三方应用打开文件
                            OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), realFile.getAbsolutePath());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    private void openFiles(String uploadFileId){
        String fileName = FileUtils.getFileName(uploadFileId);

        // The key is the last path segment of uploadFileId from FileUtils.getFileName, e.g.
        // a/b/c.pdf gives c.pdf.
        File sourceFileName = new File(Api.downLoadFilePath + "/" + fileName + "/" + fileName);
        if (sourceFileName.exists()) {
            // 拷贝存储下，当有原始文件名的
            File realFile = new File(Api.downLoadFilePath + "/" + fileName + "/" + fileName);
            if (realFile.exists() && realFile.isFile()) {
                OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), realFile.getAbsolutePath());
            } else {
                if (FileUtils.copy(sourceFileName, realFile)) {
                    // 复制成功后，调用三方应用打开文件
                    OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), realFile.getAbsolutePath());
                }
            }

        } else {
            // 下载文件地址
            FileDownLoadUtil.create().downLoadFile(uploadFileId, null, new FileDownLoadUtil.DownLoadListener() {
                @Override
                public void progress(long currentProgress, long totalProgress) {
                    LogUtils.d(currentProgress, totalProgress);
                }

                @Override
                public void success(File folder) {
                    //存储下，当有原始文件名的
                    File realFile = new File(folder.getAbsoluteFile().getParent() + "/" + fileName);
                    if (realFile.exists() && realFile.isFile()) {
                        OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), realFile.getAbsolutePath());
                    } else {
                        if (FileUtils.copy(folder, realFile)) {
                            // 复制成功后，调用三方应用打开文件
                            OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), realFile.getAbsolutePath());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

}
