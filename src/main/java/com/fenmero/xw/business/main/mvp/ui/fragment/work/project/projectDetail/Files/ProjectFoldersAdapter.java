/*
 * Binds one row per file folder of a project stage, and each row holds a nested list of that
 * folder's files shown through a ProjectFilesAdapter. On every bind the folder's file list is
 * reordered in place, with unviewed files before viewed ones. Each file is also flagged visible or
 * hidden according to the folder's expand state. Tapping a file asks for storage permissions, then
 * shows an image in a picture window or opens another file from the local download folder,
 * downloading it first when absent, and reports the file as viewed through ProjectViewFileState.
 * Long-pressing a file hands all folders plus the stage and project fields to
 * FilesMultipleFragment, so the stage name, project name and type setters should be called before
 * that can happen.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.file.FileMutipleEntity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.ComparatorTimeUtil;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.multiple.FilesMultipleFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.user.SpUploadFileNameTip;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.ui.dialogs.TipsSingleDialog;
import com.fenmero.xw.core.ui.file.FileSingleDownloadDialog;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ProjectFoldersAdapter extends BaseQuickAdapter<ProjectSaveEntivity.StagesBean.FilesBean, BaseViewHolder> {
    /**
     * Host fragment: its proxy activity starts FilesMultipleFragment and hosts the picture window,
     * and its context hosts the download dialog.
     */
    private LarkFragment FRAGMENT;

    /**
     * Stage and project context is passed unchanged into FileMutipleEntity on long press; the
     * constructor sets four of these seven fields, and the setters set the other three, which stay
     * null or 0 until called.
     */
    private boolean mIsNewStage;
    private int mStageId;
    private String mStageName;
    private String mProjectId;
    private boolean mIsStageComplete;
    private String projectName;
    private int projectType;

    public void setmStageName(String mStageName) {
        this.mStageName = mStageName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public ProjectFoldersAdapter(LarkFragment fragment, boolean isNewStage, boolean isStageComplete, int stageId, String projectId,
                                 int layoutResId, @Nullable List<ProjectSaveEntivity.StagesBean.FilesBean> data) {
        super(layoutResId, data);
        this.FRAGMENT = fragment;
        this.mIsNewStage = isNewStage;
        this.mStageId = stageId;
        this.mIsStageComplete = isStageComplete;
        this.mProjectId = projectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProjectSaveEntivity.StagesBean.FilesBean item) {
        // Registers child clicks on the more and expand views so they reach this adapter's
        // item-child click listener; no handling for them is attached here.
        helper.addOnClickListener(R.id.id_folder_more);
        LinearLayout moreView = helper.getView(R.id.id_folder_more);
        ImageView imgCertView = helper.getView(R.id.id_img_folder);
        TextView foldName = helper.getView(R.id.id_tv_folder_name);
        foldName.setText(item.getFoldername());

        LinearLayout expandView = helper.getView(R.id.id_fold_expand);
        helper.addOnClickListener(R.id.id_fold_expand);
        ImageView imgExpand = helper.getView(R.id.id_img_folder_expand);

        RecyclerView recyclerView = helper.getView(R.id.id_files);

        // The more menu is offered only for user-defined folders.
        if (item.isIsuserdefinefolder()) {//用户自定义文件夹
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        // The expand toggle appears only when a folder has four or more files, since three or
        // fewer always show in full; the arrow points up while expanded.
        if (item.getItems() == null || item.getItems().isEmpty() || item.getItems().size() < 4) {
            expandView.setVisibility(View.GONE);
        } else {
            expandView.setVisibility(View.VISIBLE);
            if (item.isExpand()) {
                imgExpand.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.pic_up_200px));
            } else {
                imgExpand.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.pic_down_200px));
            }
        }

        // Reorders the model list itself rather than a copy, so the nested adapter, which receives
        // this same list, shows unviewed files first, each group ordered by ComparatorTimeUtil;
        // the order is recomputed on every bind.
        if (item.getItems() != null && !item.getItems().isEmpty()) {//文件按照已查未查排序
            List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemsBeanListt = new ArrayList<>();//已查
            List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemsBeanListw = new ArrayList<>();//未查
            for (ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean bean : item.getItems()) {
                if (!bean.isIsviewed()) {
                    itemsBeanListw.add(bean);
                } else {
                    itemsBeanListt.add(bean);
                }
            }

            // Cleared only after both groups are filled, because the loop above iterates this same
            // list.
            item.getItems().clear();

            ComparatorTimeUtil.create().ListSortFromProjectFile(itemsBeanListw);
            ComparatorTimeUtil.create().ListSortFromProjectFile(itemsBeanListt);

            item.getItems().addAll(itemsBeanListw);
            item.getItems().addAll(itemsBeanListt);

            // A collapsed folder keeps its first three entries visible: with five files and expand
            // off, indices 0 to 2 get visable true and indices 3 and 4 get false, all set before
            // the nested adapter is built.
            if (item.getItems().size() < 4) {
                for (ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean bean : item.getItems()) {
                    bean.setVisable(true);
                }
            } else {
                if (item.isExpand()) {
                    for (ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean bean : item.getItems()) {
                        bean.setVisable(true);
                    }
                } else {
                    for (int i = 0; i < item.getItems().size(); i++) {
                        if (i < 3) {
                            item.getItems().get(i).setVisable(true);
                        } else {
                            item.getItems().get(i).setVisable(false);
                        }
                    }
                }
            }
        }
        // A fresh nested adapter and layout manager are created on each bind over the folder's own
        // item list, so the listeners below capture this particular adapter.
        ProjectFilesAdapter projectFilesAdapter = new ProjectFilesAdapter(R.layout.item_files, item.getItems());
        recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
        recyclerView.setAdapter(projectFilesAdapter);

        // A client folder shows an icon whose tap only explains, in a tip dialog, that this
        // section is visible to the client.
        if (item.isIsclientfolder()) {
            imgCertView.setVisibility(View.VISIBLE);
            imgCertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsSingleDialog.create(v.getContext()).showDiaglog("此部分委托人可见", null);
                }
            });
        } else {
            imgCertView.setVisibility(View.GONE);
        }
        /**
         * 点击打开文件
         */
        projectFilesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the file content view opens a file; other child ids are ignored.
            if (view.getId() == R.id.id_pic_content) {
                // Reading and opening the file happen inside the runnable handed to
                // PermissionUtils.request together with the write and read external storage
                // permissions.
                PermissionUtils.request(view.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                // position indexes the nested adapter, so the lookup goes through
                                // its data, which is the folder's reordered list.
                                ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean saveEntivity = projectFilesAdapter.getData().get(position);


                                String fileId = saveEntivity.getFileid();
                                // The local subdirectory name joins the upload id and the
                                // extension, e.g. upload id 42 with extension pdf gives 42.pdf.
                                String folderName = saveEntivity.getUploadfileid() + "." + saveEntivity.getExtension();
                                String fileName = saveEntivity.getFilename();
                                String extension = saveEntivity.getExtension();


                                List<String> listFile = new ArrayList<>();
                                listFile.add(fileName);

                                // Stores the tapped file's name as a one-element list in
                                // SpUploadFileNameTip before opening.
                                SpUploadFileNameTip.getInstance().setUploadFileNames(listFile);

                                openFiles(position, fileId, folderName, extension, fileName, projectFilesAdapter);
                                // A FileReadEvent carrying the tapped bean is posted on the
                                // default EventBus after opening starts.
                                EventBus.getDefault().post(new FileReadEvent(saveEntivity));
                            }
                        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

        /**
         * 长按进入编辑
         */
        projectFilesAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // When ProjectEditorTable reports the project complete, the long press is consumed
                // without entering edit mode.
                if (ProjectEditorTable.create().getProjectIsComplete()) {
                    return true;
                }

                // Marks the pressed file as checked so it starts selected, then passes every
                // folder of this adapter, not only this one, to the multi-select screen.
                projectFilesAdapter.getData().get(position).setIscheck(true);
                FRAGMENT
                        .getProxyActivity()
                        .start(FilesMultipleFragment
                                .create(new FileMutipleEntity()
                                        .setFilesBeans(ProjectFoldersAdapter.this.getData())
                                        .setmIsNewStage(mIsNewStage)
                                        .setmIsStageComplete(mIsStageComplete)
                                        .setmProjectId(mProjectId)
                                        .setmStageId(mStageId)
                                        .setmStageName(mStageName)
                                        .setProjectName(projectName)
                                        .setProjectType(projectType)
                                )
                        );

                // Returning true consumes the long press on both paths.
                return true;
            }
        });
    }

    /**
     * Chooses how to open a file by its extension: an empty extension shows a format error toast,
     * image types go to the picture window, and anything else goes to the overload below.
     */
    final void openFiles(int position, final String fileId, final String folder, final String extension, String fileName, final ProjectFilesAdapter projectFilesAdapter) {
        if (!TextUtils.isEmpty(extension)) {//没有扩展名时无法判断文件类型
            // The extension is lowercased first, so JPG and jpg map the same way through
            // CoreFileUtil.fileType.
            if (CoreFileUtil.fileType(extension.toLowerCase()).equals("img")) {
                // For images the view is reported only from the window's success callback; onError
                // does nothing, so a failed image stays unviewed.
                ViewPictureWindow.create().showAndDown(FRAGMENT.getProxyActivity(), folder, new ViewPictureWindow.ViewPicListener() {
                    @Override
                    public void success() {
                        setFileView(fileId, projectFilesAdapter, position);
                    }

                    @Override
                    public void onError() {

                    }
                });
                return;
            } else {
                // The overload drops the extension, because folder already holds the combined
                // upload-id and extension name.
                openFiles(position, fileId, folder, fileName, projectFilesAdapter);
            }
        } else {
            ToastUtils.showShort("文件格式错误");
        }
    }


    /**
     * 本地已有文件则直接打开，否则先下载
     */
    private void openFiles(int position, final String fileId, final String folder1, String fileName, final ProjectFilesAdapter projectFilesAdapter) {
        // The path is the download root, then the folder, then the file name, e.g. folder 42.pdf
        // with name report.pdf gives root/42.pdf/report.pdf.
        File file = new File(Api.downLoadFilePath + "/" + folder1 + "/" + fileName);
        if (file.exists()) {
            OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), file.getAbsolutePath());
            setFileView(fileId, projectFilesAdapter, position);
        } else {
            // When the file is absent, the download dialog is shown with the folder, the file name
            // and a base address, and the viewed report is sent straight after, as in the other
            // branch.
            FileSingleDownloadDialog.create(FRAGMENT.getContext()).showLoading(folder1,
                    fileName, "https://api.project-files.example/file/");
            setFileView(fileId, projectFilesAdapter, position);
        }
    }

    /**
     * 设置查看
     */
    private void setFileView(final String fileId, final ProjectFilesAdapter projectFilesAdapter, final int position) {
        // An already viewed file sends no request, so reopening it does not call the server again.
        if (projectFilesAdapter.getData().get(position).isIsviewed()) {
            return;
        }

        // On success the flag flips and the nested list refreshes, but the file moves into the
        // viewed group only when the folder row is bound again; on error it stays unviewed.
        ProjectViewFileState.create().viewFie(fileId, "project/viewfile", new ProjectViewFileState.CallBackListener() {
            @Override
            public void success() {
                projectFilesAdapter.getData().get(position).setIsviewed(true);
                projectFilesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {

            }
        });
    }

}
