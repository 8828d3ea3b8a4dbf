/*
 * Shows project files grouped by folder, with each folder row holding its own nested list of file
 * rows, and opens a file when its content area is tapped. convert gives every folder row one
 * ProjectFilesMultipleAdapter, creating it on the first bind and only swapping its data on later
 * binds of a recycled row. A tap asks for storage permissions and then goes to openFiles. Images
 * go to a picture viewer that downloads and shows them. Other types are opened from a local copy
 * named with the real file name, made from a cached download or after a fresh download.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.multiple;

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
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.fenmero.xw.core.utils.file.FileDownLoadUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/*
以文件夹为标题的配置层面的adapter
 */
public class FolderMultipleAdapter
        extends BaseQuickAdapter<ProjectSaveEntivity.StagesBean.FilesBean, BaseViewHolder> {
    private Context context;

    public FolderMultipleAdapter(Context context, @Nullable List<ProjectSaveEntivity.StagesBean.FilesBean> data) {
        super(R.layout.item_project_folder_multiple, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProjectSaveEntivity.StagesBean.FilesBean item) {
        final TextView id_tv_name = helper.getView(R.id.id_tv_folder_name);
        id_tv_name.setText(item.getFoldername());
        RecyclerView id_rv_files = helper.getView(R.id.id_rv_files);
        // A recycled folder row already carries a nested adapter, so only its data is replaced and
        // the click listener is registered once per row.
        if (id_rv_files.getAdapter() == null) {
            //配置adapter
            final ProjectFilesMultipleAdapter newFilesAdapter = new ProjectFilesMultipleAdapter(R.layout.item_files, item.getItems());
            id_rv_files.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
            id_rv_files.setAdapter(newFilesAdapter);

            // The listener reads newFilesAdapter.getData() at tap time, so after setNewData on a
            // recycled row the position indexes the folder now shown, not the one bound first.
            newFilesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                    if (view.getId() == R.id.id_pic_content) {
                        //文件的点击事件
                        PermissionUtils.request(view.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                // The cache key is uploadfileid plus extension. For example, id 42
                                // with extension pdf gives 42.pdf, which serves as both the folder
                                // name and the cached file name under the download path.
                                String fileName = newFilesAdapter.getData().get(position).getUploadfileid() + "." + newFilesAdapter.getData().get(position).getExtension();
                                String fileType = newFilesAdapter.getData().get(position).getExtension();
                                String realName = newFilesAdapter.getData().get(position).getFilename();
                                openFiles(fileName, realName, fileType);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            });
        } else {
            ProjectFilesMultipleAdapter adapter = (ProjectFilesMultipleAdapter) id_rv_files.getAdapter();
            adapter.setNewData(item.getItems());
        }
    }


    /**
     * 文件存储逻辑：
     * 以uploadfileid为文件夹存储在下载目录中，然后原文件名只需将文件从uploadfileid这个文件中复制到该目录下即可
     * 查看文件的逻辑：
     * 校验本地文件夹，若没有本地文件夹，则先将文件从服务器下载到uploadfileid所对应的文件夹当中，然后将文件从该文件夹中复制到该文件中
     */
    private void openFiles(String fileName, String realName, String extension) {
        // A file without an extension is not opened; only a toast is shown. The extension is
        // lower-cased first, so PNG and png map to the same type.
        if (!TextUtils.isEmpty(extension)) {
            if (CoreFileUtil.fileType(extension.toLowerCase()).equals("img")) {
                ViewPictureWindow.create().showAndDown(mContext, fileName, new ViewPictureWindow.ViewPicListener() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                openFiles(fileName, realName);
            }
        } else {
            ToastUtils.showShort("文件格式错误");
        }
    }

    private void openFiles(String fileName, final String realName) {
        // A downloaded copy lives at downLoadFilePath/42.pdf/42.pdf. The file handed to the opener
        // is a second copy beside it named with the real file name.
        File file = new File(Api.downLoadFilePath + "/" + fileName + "/" + fileName);
        if (file.exists()) {
            File newFile = new File(Api.downLoadFilePath + "/" + fileName + "/" + realName);
            // realName comes from the item data. If it resolves outside the 42.pdf folder, for
            // example ../x, nothing is copied or opened and the method returns without a message.
            if (!isInside(new File(Api.downLoadFilePath + "/" + fileName), newFile)) {
                return;
            }
            // An existing named copy is reused. Otherwise the cached file is copied, and it is
            // opened only if the copy succeeded, so a failed copy opens nothing.
            if (newFile.exists() && newFile.isFile()) {
                OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), newFile.getAbsolutePath());
            } else {
                if (FileUtils.copy(file, newFile)) {
                    OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), newFile.getAbsolutePath());
                }
            }
        } else {
            // With no cached file, the file is downloaded by fileName, and the callback repeats
            // the containment check and the named-copy step in the folder where the download
            // landed.
            FileDownLoadUtil.create().downLoad(fileName, new FileDownLoadUtil.DownLoadListener() {
                @Override
                public void progress(long progress, long total) {
                    LogUtils.d(progress, total);
                }

                @Override
                public void success(File files) {
                    File newFile = new File(files.getAbsoluteFile().getParent() + "/" + realName);
                    if (!isInside(files.getAbsoluteFile().getParentFile(), newFile)) {
                        return;
                    }
                    if (newFile.exists() && newFile.isFile()) {
                        OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), newFile.getAbsolutePath());
                    } else {
                        if (FileUtils.copy(files, newFile)) {
                            OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), newFile.getAbsolutePath());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtils.showShort(error);
                }
            });
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The
     * separator appended to the base keeps a sibling such as /d/42.pdf2/x from matching /d/42.pdf.
     * The base folder itself also fails, because its own path lacks the trailing separator. Any
     * IOException counts as outside.
     */
    private static boolean isInside(File dir, File child) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
