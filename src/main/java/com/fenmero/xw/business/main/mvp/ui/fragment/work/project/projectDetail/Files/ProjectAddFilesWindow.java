/*
 * Shows a near-full-screen dialog for adding local files to a project stage. It builds an editable
 * list from the given file paths and fetches folder choices by posting the folder request to
 * "project/folder". The user can pick at most one folder, and confirming hands the project id,
 * stage id, folder list and file list to the DatumListener. Both adapters are fields. The file
 * adapter is built before the dialog shows, but the folder adapter is only built in the network
 * success callback. When ProjectEditorTable reports a new project, the custom folders passed in
 * are appended after the fetched ones.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.AddFileEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CustomFolderRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.FolderPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加文件窗口
 */
@Deprecated
public class ProjectAddFilesWindow {
    /**
     * Stays null until the folder request succeeds and initFolderAdapter runs. The confirm handler
     * therefore null-checks it in new-project mode, and relies on isSelect's null check in
     * in-project mode.
     */
    private ProjectFilesCatalogueAdapter catalogueAdapter;
    /**
     * Assigned synchronously by initFileRv before the dialog is shown, so the confirm handler uses
     * it without a null check.
     */
    private ProjectFilesEditAdapter datumFileAdapter;
    private DatumListener datumListener;
    /**
     * Read only by initFolderAdapter in new-project mode, where each entry's getData() must be
     * non-null.
     */
    private List<CustomFolderRequest> mCustomFolder;

    /**
     * Returns a fresh instance on each call, so adapters and listener are never shared between
     * dialogs.
     */
    public static ProjectAddFilesWindow create() {
        ProjectAddFilesWindow ppw = new ProjectAddFilesWindow();
        return ppw;
    }

    public interface DatumListener {
        /**
         * Receives the whole folder list with selection flags, and file entries whose names may
         * have been edited in the dialog.
         */
        void callBack(String projectid, int stageid, List<FolderRequestEntivity.DataBean> mCatalogueFolder, List<AddFileEntivity> mSelectFiles);
    }

    /**
     * Order matters: listeners are wired, the file list is built, and then the folder request
     * starts asynchronously before the dialog is shown. The folder list may therefore fill in
     * after the dialog is already visible.
     */
    public void showWindow(final boolean isEnterInProject, final String projectid, final int stageid, List<CustomFolderRequest> mCustomFolder, Context context, List<String> filesPath, FolderPost folderPost, DatumListener datumListener) {
        this.datumListener = datumListener;
        this.mCustomFolder = mCustomFolder;
        //初始化view
        View ppwView = LayoutInflater.from(context).inflate(R.layout.ppw_add_file_select, null);
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(ppwView);
        dialog.setCanceledOnTouchOutside(true);
        // 设置窗口宽高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        // Fills the screen minus both system bars, for example 1920 - 126 - 63 = 1731 pixels.
        lp.height = height - BarUtils.getNavBarHeight() - BarUtils.getStatusBarHeight();
        lp.width = width;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        //查找view
        LinearLayout folderTips = ppwView.findViewById(R.id.id_folder_tips);
        // The folder hint is shown only when adding files outside an existing project.
        if (isEnterInProject) {
            folderTips.setVisibility(View.GONE);
        } else {
            folderTips.setVisibility(View.VISIBLE);
        }
        RecyclerView rv_files = ppwView.findViewById(R.id.id_files);
        RecyclerView rv_catalogue = ppwView.findViewById(R.id.id_catalogue);
        RelativeLayout id_black = ppwView.findViewById(R.id.id_black);
        LinearLayout ln_sure = ppwView.findViewById(R.id.id_sure);
        View line_1 = ppwView.findViewById(R.id.id_line_1);
        View line_2 = ppwView.findViewById(R.id.id_line_2);

        //返回按钮关闭窗口
        id_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ln_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside a project a folder must be chosen. Otherwise a toast is shown and the
                // dialog stays open, which also covers the case where folders have not loaded yet.
                if (isEnterInProject) {//进入项目中
                    //判断是否选中文件夹
                    if (isSelect()) {
                        dialog.dismiss();
                        // Passes the full folder list. The receiver finds the chosen folder by its
                        // select flag.
                        datumListener.callBack(projectid, stageid,catalogueAdapter.getData(), datumFileAdapter.getData());
                    } else {
                        ToastUtils.showShort("请先选择文件夹");
                    }

                } else {//新建项目中
                    dialog.dismiss();
                    // For a new project, confirming is allowed even before folders load; an empty
                    // list stands in for the missing adapter.
                    datumListener.callBack(projectid, stageid, catalogueAdapter != null ? catalogueAdapter.getData() : new ArrayList<FolderRequestEntivity.DataBean>(), datumFileAdapter.getData());
                }

            }
        });

        //展示
        initFileRv(rv_files, filesPath);

        // With more than one path, the editable file list and its separator lines are hidden, so
        // renaming is offered only for a single file. The count uses the paths given, not the
        // files that exist.
        if (filesPath.size() > 1) {
            rv_files.setVisibility(View.GONE);
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
        }
        initcatalogueRv(rv_catalogue, folderPost);
        dialog.show();
    }

    /**
     * Returns true if any folder is flagged as selected. It returns false when the adapter has not
     * been built yet or holds no folders.
     */
    private boolean isSelect() {
        boolean isSelect = false;
        if (catalogueAdapter != null && catalogueAdapter.getData() != null) {
            for (FolderRequestEntivity.DataBean dataBean : catalogueAdapter.getData()) {
                if (dataBean.isSelect()) {
                    isSelect = true;
                }
            }
        }

        return isSelect;
    }

    /**
     * Paths that do not exist on disk are skipped silently, so the list can be shorter than
     * filesPath. For example, "/sdcard/a/report.docx" yields name "report.docx", base name
     * "report" and extension "docx".
     */
    private void initFileRv(RecyclerView rv_file, List<String> filesPath) {
        List<AddFileEntivity> addFileEntivities = new ArrayList<>();
        for (String item : filesPath) {
            File file = new File(item);
            if (file.exists()) {
                String fileExtension = FileUtils.getFileExtension(file);
                AddFileEntivity addFileEntivity = new AddFileEntivity()
                        .setFilePath(item)
                        .setFileName(file.getName())
                        .setFileNameNoEx(FileUtils.getFileNameNoExtension(file.getName()))
                        .setExtension(fileExtension);
                addFileEntivities.add(addFileEntivity);
            }
        }

        datumFileAdapter = new ProjectFilesEditAdapter(R.layout.item_rv_add_files, addFileEntivities);
        rv_file.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rv_file.setAdapter(datumFileAdapter);
    }

    private void initcatalogueRv(RecyclerView rv_catalogue, FolderPost folderPost) {
        // The folder request object is serialized to JSON and sent as the raw request body.
        String object = JSON.toJSONString(folderPost);
        LogUtils.d("项目获取选择文件夹提交的数据：", object);
        RestClient.builder()
                .url("project/folder")
                .raw(object)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("项目获取选择文件夹数据：", response);
                        FolderRequestEntivity model = new FolderRequestEntivity();

                        // If parsing throws, the empty model created above is kept. The adapter is
                        // then still built, holding only the custom folders in new-project mode.
                        try {
                            model = JSON.parseObject(response, FolderRequestEntivity.class);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        //加载数据进入adapter
                        initFolderAdapter(model, rv_catalogue);

                    }
                })
                .error(new IError() {
                    // Failures are ignored: catalogueAdapter stays null, no folders appear, and
                    // in-project confirm keeps showing the toast.
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Merges fetched folders with custom ones; a null model or null data simply contributes
     * nothing.
     */
    private void initFolderAdapter(FolderRequestEntivity model, RecyclerView rv_catalogue) {

        List<FolderRequestEntivity.DataBean> dataBeans = new ArrayList<>();
        if (model != null) {
            if (model.getData() != null) {
                dataBeans.addAll(model.getData());
            }
        }
        // Custom folders are appended only when creating a new project. They start unselected with
        // innerfoldertype 0.
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_NEW) {
            for (CustomFolderRequest item :
                    mCustomFolder) {
                FolderRequestEntivity.DataBean dataBean = new FolderRequestEntivity.DataBean();
                dataBean.setSelect(false);
                dataBean.setClientid(item.getData().getClientid());
                dataBean.setFolderid(item.getData().getFolderid());
                dataBean.setFoldername(item.getData().getFoldername());
                dataBean.setFoldertype(item.getData().getFoldertype());
                dataBean.setInnerfoldertype(0);
                dataBeans.add(dataBean);
            }
        }

        catalogueAdapter = new ProjectFilesCatalogueAdapter(R.layout.item_rv_select_text, dataBeans);
        rv_catalogue.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rv_catalogue.setAdapter(catalogueAdapter);

        // Enforces single selection. Tapping a selected folder clears it; tapping another clears
        // every flag and then sets it. For example, with A selected and B not, tapping B leaves
        // only B selected.
        catalogueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (catalogueAdapter.getData().get(position).isSelect()) {
                    catalogueAdapter.getData().get(position).setSelect(false);
                } else {
                    for (int i = 0; i < catalogueAdapter.getData().size(); i++) {
                        catalogueAdapter.getData().get(i).setSelect(false);

                    }
                    catalogueAdapter.getData().get(position).setSelect(true);
                }
                // A full refresh is used because a tap can change up to two rows.
                catalogueAdapter.notifyDataSetChanged();
            }
        });
    }
}
