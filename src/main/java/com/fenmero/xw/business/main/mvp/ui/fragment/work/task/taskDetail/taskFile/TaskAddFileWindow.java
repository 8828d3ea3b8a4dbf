/*
 * Builds a near-full-screen dialog in which the user can rename a single picked file and
 * optionally choose a project folder, then uploads the files and adds them to the task detail
 * list. showWindow stores the project and task ids, fills the file list through initFileRv and
 * requests the folder list through initcatalogue; the confirm button closes the dialog and calls
 * uploadFile. Each upload result goes to updateFilesView, but when the editor table's enter tag is
 * 1 it first passes through TaskEditorAction.addFile. updateFilesView appends the file to the
 * shared NewTaskAdapter and calls updateMerge, which posts the file to the selected folder. The
 * later callbacks read fields that showWindow sets, so showWindow has to run first.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskFile;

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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.AddFileEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskBaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskCataloguePost;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskCatalogueRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskMergePost;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskEditFileAdd;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TaskAddFileWindow {

    /**
     * 文件集合
     **/
    private TaskAddFileAdapter datumFileAdapter;
    /**
     * Stays null until the folder request succeeds with data; updateMerge checks for null before
     * reading it.
     */
    private TaskCatalogueAdapter taskCatalogueAdapter;
    /**
     * The project id, type, stage and task id are kept from showWindow; the merge body uses the
     * project id and stage, and addFile uses the task id.
     */
    private String mProjectid;
    private String mTaskId;
    private int mProjecttype;
    private int mStageid;
    private Dialog dialog;
    /**
     * Task detail list supplied by the caller; uploaded files are appended to its data.
     */
    private NewTaskAdapter newTaskAdapter;
    /**
     * Hint shown above the folder list; it is hidden whenever no folders come back.
     */
    private LinearLayout folder_tips;
    private TextView tv_title;

    /**
     * Each call returns a new instance, so no state carries over between windows.
     */
    public static TaskAddFileWindow create() {
        return new TaskAddFileWindow();
    }

    public void showWindow(final Context context, NewTaskAdapter newTaskAdapter, List<String> SelectPath
            , String projectid, int projecttype, final int stageid, String taskId) {

        mProjectid = projectid;
        mTaskId = taskId;
        mProjecttype = projecttype;
        mStageid = stageid;

        this.newTaskAdapter = newTaskAdapter;
        View parent = LayoutInflater.from(context).inflate(R.layout.ppw_add_file_select, null);

        //初始化
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(parent);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //获取屏幕尺寸
        int heightPixels = ScreenUtils.getScreenHeight();
        int widthPixels = ScreenUtils.getScreenWidth();
        int navigationBarHeight = BarUtils.getNavBarHeight();
        int statusBarHeight = BarUtils.getStatusBarHeight();

        // The dialog height leaves out the status and navigation bars. For example, a 1920 px
        // screen with a 126 px navigation bar and a 72 px status bar gives 1920 - 126 - 72 = 1722
        // px.
        lp.height = heightPixels - navigationBarHeight - statusBarHeight;
        lp.width = widthPixels;
        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);
        dialog.show();

        tv_title = (TextView) parent.findViewById(R.id.id_tv_title);
        // This is the default title. initFileRv changes it to the rename title when exactly one
        // path is given, so tv_title must be assigned before initFileRv runs.
        tv_title.setText("请选择文件夹");

        folder_tips = (LinearLayout) parent.findViewById(R.id.id_folder_tips);
        final RecyclerView rv_files = (RecyclerView) parent.findViewById(R.id.id_files);
        final RecyclerView rv_catalogue = (RecyclerView) parent.findViewById(R.id.id_catalogue);
        RelativeLayout rv_backgrond = (RelativeLayout) parent.findViewById(R.id.id_black);
        LinearLayout btn_sure = (LinearLayout) parent.findViewById(R.id.id_sure);
        View line_1 = (View) parent.findViewById(R.id.id_line_1);
        View line_2 = (View) parent.findViewById(R.id.id_line_2);

        // With more than one path, the file list and its two divider lines are hidden, matching
        // the adapter's read-only names for multi-file picks. A null list or a single path keeps
        // them visible.
        if (SelectPath != null && SelectPath.size() > 1) {
            //多文件就不修改了
            rv_files.setVisibility(View.GONE);
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
        }

        // Tapping the background closes the dialog without uploading anything.
        rv_backgrond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        initFileRv(rv_files, SelectPath);
        // The folder list fills in later, when the folder request returns.
        initcatalogue(rv_catalogue, projectid, projecttype, stageid);
        /*提交*/
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing does not clear the adapters, so uploadFile can still read the file
                // rows and the selected folder afterwards.
                dialog.dismiss();

                /*开始上传附件*/
                uploadFile();

            }
        });

    }

    private void initFileRv(RecyclerView recyclerView, List<String> entivityList) {
        // A null path list becomes empty, so the title stays unchanged and the file list has no
        // rows.
        if (entivityList == null) {
            entivityList = new ArrayList<>();
        }
        if (entivityList.size() == 1) {
            tv_title.setText("编辑文件名");
        }

        List<AddFileEntivity> list = new ArrayList<>();
        // Paths whose file does not exist are dropped without notice, so the row count can be
        // smaller than the path count used for the title.
        for (String pathstring : entivityList) {
            File file = new File(pathstring);
            if (file.exists()) {
                String extension = FileUtils.getFileExtension(file);
                list.add(new AddFileEntivity()
                        .setFilePath(pathstring)
                        .setFileName(file.getName())
                        .setFileNameNoEx(FileUtils.getFileNameNoExtension(file.getName()))
                        .setExtension(extension));
            }
        }

        // The rows share the AddFileEntivity objects built here, so names edited in the rows are
        // the ones uploadFile reads.
        datumFileAdapter = new TaskAddFileAdapter(R.layout.item_rv_add_files, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(datumFileAdapter);


    }

    private void initcatalogue(final RecyclerView recyclerView, String projectId, int projectType, int projectStage) {
        TaskCataloguePost taskCataloguePost = new TaskCataloguePost();
        taskCataloguePost.setProjectid(projectId);
        taskCataloguePost.setProjecttype(projectType);
        taskCataloguePost.setStageid(projectStage);

        String json = JSON.toJSONString(taskCataloguePost);
        LogUtils.d(json);
        RestClient.builder()
                .url("project/folderlist")
                .raw(json)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);

                        // An empty body or the text "log nothing" is treated as no folders. Both
                        // the hint and the list are hidden and no folder adapter is created, so
                        // updateMerge later skips the merge.
                        if (response == null || response.equals("") || response.equals("log nothing")) {
                            folder_tips.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }

                        // If the parse returns null, the folder views keep their layout state and
                        // no adapter is set.
                        TaskCatalogueRequest request = com.alibaba.fastjson.JSON.parseObject(response, TaskCatalogueRequest.class);
                        if (request != null) {
                            initCatalogRv(request, recyclerView);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors are only logged; the folder area keeps whatever visibility the
                        // layout gave it.
                        LogUtils.e("code: " + code + "   msg:" + msg);

                    }
                })
                .build()
                .post();
    }

    private void initCatalogRv(TaskCatalogueRequest request, RecyclerView recyclerView) {
        taskCatalogueAdapter = new TaskCatalogueAdapter(R.layout.item_rv_select_text, request.getData());
        recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(taskCatalogueAdapter);

        // The hint and list are shown only when the server returned at least one folder.
        if (taskCatalogueAdapter.getData().isEmpty()) {
            folder_tips.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            folder_tips.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        //设置当前选择项
        taskCatalogueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping the selected folder clears it. Tapping any other folder clears every
                // flag and selects only that folder, so after a tap at most one folder is
                // selected. For example, with B selected, tapping C leaves only C selected, and
                // tapping C again leaves none.
                if (((TaskCatalogueRequest.DataBean) taskCatalogueAdapter.getData().get(position)).isIsselect()) {
                    ((TaskCatalogueRequest.DataBean) taskCatalogueAdapter.getData().get(position)).setIsselect(false);
                } else {
                    for (int i = 0; i < taskCatalogueAdapter.getData().size(); i++) {
                        ((TaskCatalogueRequest.DataBean) taskCatalogueAdapter.getData().get(i)).setIsselect(false);
                    }

                    ((TaskCatalogueRequest.DataBean) taskCatalogueAdapter.getData().get(position)).setIsselect(true);

                }
                // Redraws every row so that each check icon's color matches its flag.
                taskCatalogueAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadFile() {

        // Sends one multipart request per row, asynchronously; each callback handles its own file
        // as its response arrives.
        for (int i = 0; i < datumFileAdapter.getData().size(); i++) {
            final AddFileEntivity addFileEntivity = datumFileAdapter.getData().get(i);
            //上传
            File file = new File(addFileEntivity.getFilePath());
            // A file deleted since it was picked is skipped without a message.
            if (file.exists()) {
                PostRequest oKpost = OkGo.<String>post("https://upload.example/api/file/upload");
                // The file goes in the multipart part named "file".
                oKpost.params("file", file);

                oKpost
                        .isMultipart(true)
                        .execute(new StringCallback() {
                                     @Override
                                     public void onSuccess(Response<String> response) {
                                         LogUtils.d("uploadFile", response.body());
                                         try {
                                             // Any exception while parsing the body or handling
                                             // the result is only printed, so that file is not
                                             // added to the list.
                                             final UpLoadFileRequestEntivity entivity = JSON.parseObject(response.body(), UpLoadFileRequestEntivity.class);
                                             if (entivity != null) {
                                                 // When the enter tag is 1, the file is first
                                                 // attached to the task through addFile; only on
                                                 // success does it reach the list and the merge, and
                                                 // on failure the returned message is shown instead.
                                                 // Any other tag updates the list directly.
                                                 if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                                                     List<TaskEditFileAdd.FilesBean> uploadFile = new ArrayList<>();
                                                     // Combines the name from the row, which may have
                                                     // been edited, with the id and extension returned by
                                                     // the upload.
                                                     uploadFile.add(new TaskEditFileAdd.FilesBean()
                                                             .setFilename(addFileEntivity.getFileName())
                                                             .setUploadfileid(entivity.getFileid())
                                                             .setExtension(entivity.getExtension()));
                                                     TaskEditorAction.create().addFile(mTaskId, uploadFile, new TaskEditorAction.CallBackListener() {
                                                         @Override
                                                         public void success(String message) {
                                                             updateFilesView(entivity, addFileEntivity.getFileName());
                                                         }

                                                         @Override
                                                         public void error(String message) {
                                                             ToastUtils.showShort(message);
                                                         }
                                                     });
                                                 } else {
                                                     updateFilesView(entivity, addFileEntivity.getFileName());
                                                 }
                                             }
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }

                                     }

                                     @Override
                                     public void onError(Response<String> response) {
                                         super.onError(response);
                                         LogUtils.e(response.body());
                                         // Each failed upload shows its own toast.
                                         Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常", Toast.LENGTH_SHORT).show();
                                     }
                                 }
                        );
            }
        }


    }

    /**
     * For every row whose item type is 7, this appends the uploaded file to that row's files,
     * redraws the list and calls updateMerge.
     */
    private void updateFilesView(UpLoadFileRequestEntivity entivity, String filename) {
        for (int i = 0; i < newTaskAdapter.getData().size(); i++) {
            if (newTaskAdapter.getData().get(i).getItemType() == 7) {
                newTaskAdapter.getData().get(i).getFiles().add(new TaskNewEntivity.FilesBean()
                        .setFilename(filename)
                        .setRecid(entivity.getFileid())
                        .setExtension(FileUtils.getFileExtension(entivity.getExtension()))
                        .setNewFileName(entivity.getNewfilename())
                        .setExtension(entivity.getExtension())
                        .setUploadfileid(entivity.getFileid()));
                newTaskAdapter.notifyDataSetChanged();

                //同步到所选文件夹
                updateMerge(entivity, filename);
            }
        }
    }

    private void updateMerge(UpLoadFileRequestEntivity entivity, String filename) {
        // The empty string stands for "no folder selected" and ends the merge below.
        String folderid = "";
        if (taskCatalogueAdapter != null && taskCatalogueAdapter.getData() != null && !taskCatalogueAdapter.getData().isEmpty()) {
            // Takes the id of the selected folder; if several flags were set, the last one in list
            // order wins.
            for (TaskCatalogueRequest.DataBean dataBean : taskCatalogueAdapter.getData()) {
                if (dataBean.isIsselect()) {
                    folderid = dataBean.getFolderid();
                }
            }
            // Without a selected folder no merge request is sent.
            if (folderid.equals("")) {
                return;
            }

            // The body holds one file, using the upload's file id as both recid and uploadfileid,
            // together with the chosen folder, the project id and the stage id.
            List<TaskMergePost.FilesBean> taskMergePost = new ArrayList<>();
            taskMergePost.add(new TaskMergePost.FilesBean()
                    .setFilename(filename)
                    .setRecid(entivity.getFileid())
                    .setUploadfileid(entivity.getFileid()));
            TaskMergePost taskMergePost1 = new TaskMergePost();
            taskMergePost1.setFolderid(folderid);
            taskMergePost1.setProjectid(mProjectid);
            taskMergePost1.setStageid(mStageid);
            taskMergePost1.setFiles(taskMergePost);

            String json = JSON.toJSONString(taskMergePost1);
            LogUtils.d(json);
            RestClient.builder()
                    .raw(json)
                    .url("task/filemerge")
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.d(response);
                            TaskBaseRequest request = JSON.parseObject(response, TaskBaseRequest.class);
                            // Only a success value of 1 shows the confirmation toast; any other
                            // value or an unparsable body stays silent.
                            if (request != null && request.getSuccess() == 1) {
                                //同步成功
                                Toast.makeText(LarkConfig.getApplicationContext(), "同步文件成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            // Merge failures are only logged, and the file stays in the task list
                            // either way.
                            LogUtils.d("code:" + code + "\nmsg:" + msg);
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Listener type with argument-free success and error callbacks.
     */
    public interface CallBckListener {
        void success();

        void error();
    }

}
