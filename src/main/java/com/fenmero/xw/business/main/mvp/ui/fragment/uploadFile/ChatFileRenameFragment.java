/*
 * Lets the user review and annotate one file before it is queued for upload, in either task mode
 * (fileType 1) or project mode (fileType 2). One of five factories packs arguments; onLazyInitView
 * then either restores a saved ChatFileEntivity or fills fields from paths or task-copy metadata.
 * Project/stage and folder choices arrive later through the two @Subscriber methods, so
 * registration in onBindView must stay paired with unregistering in onDestroyView. On confirm,
 * every field goes into a ChatFileEntivity inside a ChatFileListEntivity, which is posted to an
 * existing ChatFileUploadFragment or used to start a new one.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.permisson.ProjectPmPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.permisson.ProjectPmRequest;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.SelectFileTypeEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.SelectFileTypeFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder.EventBusForText;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder.SelectFolderFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.utils.StringUtil;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ChatFileRenameFragment extends LarkFragment {

    /**
     * Key for a serialized ChatFileEntivity; when present, onLazyInitView takes the restore path
     * and ignores every other key.
     */
    private static final String CHATFILEDATA = "chatfiledata";
    // 判断是项目还是少儿
    private static final String FILETYPE = "filetype";
    // 少儿taskid
    private static final String TASKID = "taskid";
    //任务阶段
    private static final String STAGENAME = "stagename";
    /**
     * Read with a default of -10, so the task-mode factories, which never put it, leave a negative
     * stage id.
     */
    private static final String STAGEID = "stageid";
    //项目名称
    private static final String PROJECTNAME = "projectname";
    private static final String PROJECTID = "projectid";
    /**
     * Also defaults to -10 when absent; negative values mark "no project chosen" in the folder and
     * confirm checks.
     */
    private static final String PROJECTTYPE = "projecttype";
    //文件路径
    private static final String FILEPATH = "filepaths";
    /**
     * Put only by the two copy factories; initFile reads it, but the path loop replaces it
     * whenever paths are present.
     */
    private static final String Extension = "fileExtension";

    //task 文件信息
    private static final String FILESOURECENAME = "filesourcename";
    /**
     * Used by setBg to load the image from the server when there is no local file path.
     */
    private static final String FILEID = "fileid";

    /**
     * The page, remind, time, person and "have" fields are all read as plain strings when confirm
     * builds the entity.
     */
    @BindView(R.id.ed_page1)
    EditText ed_page1;
    @BindView(R.id.ed_page2)
    EditText ed_page2;
    @BindView(R.id.ed_remind)
    EditText ed_remind;
    /**
     * Not focusable; it is filled only from the two-choice picker set up in onBindView.
     */
    @BindView(R.id.ed_have)
    EditText ed_have;
    @BindView(R.id.id_ln_time)
    LinearLayout ln_time;
    @BindView(R.id.id_ed_time)
    EditText ed_time;
    @BindView(R.id.ed_person1)
    EditText ed_person1;
    @BindView(R.id.ed_person2)
    EditText ed_person2;
    @BindView(R.id.id_img)
    ImageView img_bg;
    @BindView(R.id.ed_file_name)
    EditText ed_file_name;
    @BindView(R.id.id_img_expand)
    ImageView img_expand;
    /**
     * Its tag must be "0" or "1" when first clicked, because the handler calls equals on getTag().
     */
    @BindView(R.id.id_expand)
    LinearLayout ln_expand;
    @BindView(R.id.id_ln_contents)
    LinearLayout ln_contents;
    @BindView(R.id.id_ln_select_project)
    LinearLayout ln_select_project;
    // 选择文件夹
    @BindView(R.id.id_ln_select_folder)
    LinearLayout ln_select_folder;
    @BindView(R.id.id_tv_folder)
    TextView tv_folder;
    @BindView(R.id.id_tv_stage)
    TextView tv_stage;
    @BindView(R.id.id_bottom)
    LinearLayout ln_bottom;
    @BindView(R.id.id_cancel)
    LinearLayout ln_cancel;
    @BindView(R.id.id_comfit)
    LinearLayout ln_comfit;
    //题头,供task复制文件定制用的
    @BindView(R.id.id_ln_detail)
    LinearLayout ln_detail;


    /**
     * 1 means task, 2 means project; 0 if neither the arguments nor a restored entity supply it,
     * in which case neither UI branch runs.
     */
    private int fileType;
    private ArrayList<String> paths;
    /**
     * An empty value counts as "no folder" in the confirm check for project mode.
     */
    private String folderId = "";
    private String fileId = "";
    private String folderName = "";
    /**
     * Sentinel -10 means unset; both projectType and stageId are compared with < 0 rather than
     * with -10.
     */
    private int projectType = -10;
    private String projectName = "";
    private String projectId = "";
    private String stageName = "";
    private int stageId = -10;
    private String fileName = "";
    private String fileExtension = "";
    /**
     * Only the last entry of paths ends up here, because initFile overwrites it on each loop pass.
     */
    private String filePath = "";
    /**
     * Recomputed from scratch on every confirm click, so a value restored from a saved entity is
     * always replaced.
     */
    private boolean isHaveNullText = false;
    /**
     * Set only from the folder event or a restored entity; empty otherwise.
     */
    private String mClientid = "";
    private String taskId = "";
    //定制灰色不可编辑题头
    private boolean isCopy = false;
    //唯一标示符
    private String uuid = UUID.randomUUID().toString();


    /**
     * Both folder types stay 0 until a folder event or a restored entity sets them.
     */
    private int mFoldertype;
    private int mInnerfoldertype;

    /**
     * Project-mode entry for local files; fileType is fixed at 2 and no file id is set, so setBg
     * loads from the local path.
     */
    public static ChatFileRenameFragment create(ArrayList<String> paths, int projectType, String projectName, String projectId, String stageName, int stageId) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(FILEPATH, paths);
        bundle.putInt(FILETYPE, 2);
        bundle.putString(STAGENAME, stageName);
        bundle.putInt(STAGEID, stageId);
        bundle.putString(PROJECTNAME, projectName);
        bundle.putString(PROJECTID, projectId);
        bundle.putInt(PROJECTTYPE, projectType);
        ChatFileRenameFragment chatFileRenameFragment = new ChatFileRenameFragment();
        chatFileRenameFragment.setArguments(bundle);
        return chatFileRenameFragment;
    }

    /**
     * Task-mode entry for local files; stage and project type are not put, so they stay at -10 and
     * the folder row is hidden.
     */
    public static ChatFileRenameFragment create(ArrayList<String> paths, String taskId, String projectName) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(FILEPATH, paths);
        bundle.putString(TASKID, taskId);
        bundle.putString(PROJECTNAME, projectName);
        bundle.putInt(FILETYPE, 1);
        ChatFileRenameFragment chatFileRenameFragment = new ChatFileRenameFragment();
        chatFileRenameFragment.setArguments(bundle);
        return chatFileRenameFragment;
    }

    /**
     * Project-mode copy of a file already on the server: no paths, so filePath stays empty and
     * setBg loads the preview by fileId.
     */
    public static ChatFileRenameFragment create(String fileid, String filesourcename, String extension, int projectType, String projectName, String projectId, String stageName, int stageId) {
        Bundle bundle = new Bundle();
        bundle.putInt(FILETYPE, 2);
        bundle.putString(STAGENAME, stageName);
        bundle.putInt(STAGEID, stageId);
        bundle.putString(PROJECTNAME, projectName);
        bundle.putString(PROJECTID, projectId);
        bundle.putInt(PROJECTTYPE, projectType);
        bundle.putString(FILESOURECENAME,filesourcename);
        bundle.putString(Extension,extension);
        bundle.putString(FILEID,fileid);
        ChatFileRenameFragment chatFileRenameFragment = new ChatFileRenameFragment();
        chatFileRenameFragment.setArguments(bundle);
        return chatFileRenameFragment;
    }

    /**
     * Task-mode copy; FILESOURECENAME being present makes onLazyInitView also call
     * restoreTaskCopyFile after initFile.
     */
    public  static  ChatFileRenameFragment create (String fileid, String filesourcename, String extension, String taskId, String projectName)
    {
        Bundle bundle = new Bundle();
        bundle.putString(TASKID, taskId);
        bundle.putString(FILESOURECENAME,filesourcename);
        bundle.putString(Extension,extension);
        bundle.putString(FILEID,fileid);
        bundle.putString(PROJECTNAME, projectName);
        bundle.putInt(FILETYPE, 1);
        ChatFileRenameFragment chatFileRenameFragment = new ChatFileRenameFragment();
        chatFileRenameFragment.setArguments(bundle);
        return chatFileRenameFragment;
    }

    /**
     * Reopens an entry already built by a confirm click; only CHATFILEDATA is set, so restoreFile
     * supplies every value.
     */
    public static ChatFileRenameFragment create(ChatFileEntivity chatFileEntivity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHATFILEDATA, chatFileEntivity);
        ChatFileRenameFragment chatFileRenameFragment = new ChatFileRenameFragment();
        chatFileRenameFragment.setArguments(bundle);
        return chatFileRenameFragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_chat_file_rename;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View rootView) {
        // Needed before the user leaves for the picker screens, otherwise refreshFolder and
        // returnFileData never receive their results.
        EventBus.getDefault().register(this);

        // Hides the keyboard on entry and resizes the window when it opens, so the fields stay
        // reachable.
        ImmersionBar.with(this)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .keyboardEnable(true)
                .init();

        // Hides the bottom button bar while the keyboard is visible.
        setKeyBoard();

        ln_cancel.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
            getSupportDelegate().pop();
        });

        ln_expand.setOnClickListener(v -> {
            // Tag "0" means expanded: clicking collapses the contents, stores "1" and shows the up
            // arrow; the other branch reverses all three.
            if (ln_expand.getTag().equals("0")) {
                ln_expand.setTag("1");
                ln_contents.setVisibility(View.GONE);
                img_expand.setBackground(getContext().getResources().getDrawable(R.drawable.pic_up_while_64px));
            } else {
                ln_expand.setTag("0");
                ln_contents.setVisibility(View.VISIBLE);
                img_expand.setBackground(getContext().getResources().getDrawable(R.drawable.pic_down_white_64px));
            }
        });

        // 获取选择时间
        ed_time.setFocusable(false);
        ed_time.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
            PickerView picker = PickerView.builder().setContext(getContext()).setPickerType(1).setTitle("选择时间").setVisableDate(true).build();
            picker.showPickView(new PickerView.DateListener() {
                @Override
                public void data(String data) {
                    // Passes the first ten characters of the picked date through getNumbers; a
                    // string shorter than ten characters makes substring throw.
                    String finalData = StringUtil.create().getNumbers(data.substring(0, 10));
                    ed_time.setText(finalData);
                }
            });
        });

        // The chosen string itself, not its index, becomes the field text.
        List<String> is_end_case = new ArrayList<>();
        is_end_case.add("有");
        is_end_case.add("无");
        ed_have.setFocusable(false);
        ed_have.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
            PickerView picker = PickerView.builder().setContext(getContext()).setPickerType(2).setTitle("选择原件").setSingleContents(is_end_case).build();
            picker.showPickView(new PickerView.singleContent() {
                @Override
                public void data(String data, int p) {
                    ed_have.setText(data);
                }
            });
        });

        //更改选择项目
        ln_select_project.setOnClickListener(v -> {
            // Task mode passes the task id as the current selection and project mode the project
            // id; the result comes back through returnFileData.
            if (fileType == 1) {
                getSupportDelegate().start(SelectFileTypeFragment.create(fileType, taskId));
            } else {
                getSupportDelegate().start(SelectFileTypeFragment.create(fileType, projectId));
            }
        });

        //选择文件夹
        ln_select_folder.setOnClickListener(v -> {
            // Requires a non-empty project id and a non-negative type and stage, so the -10
            // defaults and task mode always show the toast instead.
            if (!(projectId.equals("") || projectType < 0 || stageId < 0)) {
                startFolderFragment();
            } else {
                ToastUtils.showShort("请先选择项目阶段!");
            }
        });

        ln_comfit.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
            //检查必要数据是否为空，
            isHaveNullText = false;
            // In task mode stageName is empty and stageId is -10, so this check sets the flag for
            // every task-mode file.
            if (projectName.equals("") || stageName.equals("") || projectType < 0 || stageId < 0) {
                isHaveNullText = true;
            }
            //这里因为少儿一方没有文件夹这一项，所以如果少儿方没有文件夹，则跳过，不做空检测
            if (folderId.equals("") || folderName.equals("")) {
                // For type 1 this branch sets the flag back to false, which also clears any true
                // set by the project/stage check above; only the three text checks below can then
                // set it again.
                if (fileType == 2) {
                    isHaveNullText = true;
                } else if (fileType == 1) {
                    isHaveNullText = false;
                }
            }
            // These three checks come last, so an empty time, file name or "have" choice always
            // marks the entry, whatever the mode.
            if (ed_time.getText().toString().equals("")) {
                isHaveNullText = true;
            }
            if (ed_file_name.getText().toString().equals("")) {
                isHaveNullText = true;
            }
            if (ed_have.getText().toString().equals("")) {
                isHaveNullText = true;
            }

            //组装本页代码
            ChatFileEntivity chatFileEntivity = new ChatFileEntivity();
            // The setters mirror the getters in restoreFile, so a field added here needs its
            // matching line there for re-editing to keep it.
            chatFileEntivity.setFileByType(fileType)
                    .setTaskId(taskId)
                    .setId(uuid)
                    .setProjectId(projectId)
                    .setProjectName(projectName)
                    .setProjectType(projectType)
                    .setStageId(stageId)
                    .setStageNmae(stageName)
                    .setFilePaths(filePath)
                    .setFileName(ed_file_name.getText().toString())
                    .setFileExtension(fileExtension)
                    .setFolderId(folderId)
                    .setFolderName(folderName)
                    .setFoldertype(mFoldertype)
                    .setInnerfoldertype(mInnerfoldertype)
                    .setClientid(mClientid)
                    .setTime(ed_time.getText().toString())
                    .setPerson1(ed_person1.getText().toString())
                    .setPerson2(ed_person2.getText().toString())
                    .setOriginalCopy(ed_have.getText().toString())
                    .setPage(ed_page1.getText().toString())
                    .setPart(ed_page2.getText().toString())
                    .setHaveNullText(isHaveNullText)
                    .setCopy(isCopy)
                    .setFileId(fileId)
                    .setRemind(ed_remind.getText().toString());
            // 查找任务管理
            ChatFileUploadFragment uploadFragment = getProxyActivity().findFragment(ChatFileUploadFragment.class);
            //组装任务列表对象，这里兼容批量上传，
            ChatFileListEntivity fileListEntivity = new ChatFileListEntivity();
            // A single-item list, though the wrapper takes several.
            List<ChatFileEntivity> dataBeans = new ArrayList<>();
            dataBeans.add(chatFileEntivity);
            fileListEntivity.setFileEntivities(dataBeans);
            // With no upload list, this screen is popped before the new list is started, so it is
            // not left under the upload screen.
            if (uploadFragment == null) {
                getSupportDelegate().pop();
                getSupportDelegate().start(ChatFileUploadFragment.create(fileListEntivity));
            } else {
                // The existing upload list gets the entry by event; it is posted before popping,
                // while this fragment is still live.
                EventBus.getDefault().post(fileListEntivity);
                getSupportDelegate().pop();
            }

        });
    }

    /**
     * Asks the server for the user's permissions on the chosen project stage, then opens the
     * folder picker with the result.
     */
    private void startFolderFragment() {
        ProjectPmPost projectPmPost = new ProjectPmPost();
        projectPmPost.setProjectid(projectId);
        // Integer.parseInt throws NumberFormatException if the stored user id is null or not
        // numeric.
        projectPmPost.setUserid(Integer.parseInt(SpUserTable.getInstance().getUserId()));
        projectPmPost.setStageid(stageId);

        // The request goes out as a raw JSON body posted to the relative path.
        String json = JSON.toJSONString(projectPmPost);
        LogUtils.d(json);
        RestClient.builder()
                .raw(json)
                .url("project/permission")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        LogUtils.d(response);

                        // A null or empty reply, or the literal "log nothing", only shows a toast
                        // and opens nothing.
                        if (response == null || response.equals("") || response.equals("log nothing")) {
                            ToastUtils.showShort("数据错误");
                        } else {
                            ProjectPmRequest projectPmRequest = JSON.parseObject(response, ProjectPmRequest.class);
                            // A reply that parses to null or carries no data opens nothing and
                            // shows nothing.
                            if (projectPmRequest != null && projectPmRequest.getData() != null) {
                                String folderText = tv_folder.getText().toString();
                                // Passes null when no stage name is known, otherwise whatever the
                                // stage label currently shows.
                                String mStage = stageName == null || stageName.equals("") ? null : tv_stage.getText().toString();

                                // True if the user holds any one of the three lawyer roles on this
                                // stage.
                                boolean clientState = (projectPmRequest.getData().isIslawyerhost()
                                        || projectPmRequest.getData().isIslawyermanager()
                                        || projectPmRequest.getData().isIslawyermember());

                                // Current folder label text and stage are handed over so the
                                // picker can start from them; the choice returns through
                                // refreshFolder.
                                getSupportDelegate().start(SelectFolderFragment.create("",null,"0",folderText,projectId,projectType,stageId,mStage,clientState));
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                }).build().post();
    }

    /**
     * Receives the folder chosen in SelectFolderFragment on the main thread; a null event or data
     * bean is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshFolder(EventBusForText text) {
        if (text != null && text.getDataBean() != null) {
            tv_folder.setText(text.getDataBean().getFoldername());
            folderId = text.getDataBean().getFolderid();
            folderName = text.getDataBean().getFoldername();
            mClientid = text.getDataBean().getClientid();
            mInnerfoldertype = text.getDataBean().getInnerfoldertype();
            mFoldertype = text.getDataBean().getFoldertype();
        }
    }

    /**
     * Empty body, so any Runnable handed to this fragment's post is dropped without running.
     */
    @Override
    public void post(Runnable runnable) {
    }

    private void setKeyBoard() {
        KeyboardUtils.registerSoftInputChangedListener(getProxyActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Checks visibility again rather than trusting the height argument.
                if (KeyboardUtils.isSoftInputVisible(getProxyActivity())) {
                    ln_bottom.setVisibility(View.GONE);
                } else {
                    ln_bottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs after the views are bound, so the init and restore methods can write to them directly.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() != null) {
            // A saved entity takes priority; the argument keys are then not read at all.
            if (getArguments().getSerializable(CHATFILEDATA) != null) {
                restoreFile();
            } else {
                initFile();
                //从worktask拷贝文件来用
                if (getArguments().getString(FILESOURECENAME) != null) {
                    restoreTaskCopyFile();
                }
            }
        }
    }

    private void initFile() {
        // Each read has a default, so a missing key leaves the unset sentinels ("" or -10).
        fileType = getArguments().getInt(FILETYPE, 0);
        taskId = getArguments().getString(TASKID, "");
        stageName = getArguments().getString(STAGENAME, "");
        stageId = getArguments().getInt(STAGEID, -10);
        projectName = getArguments().getString(PROJECTNAME, "");
        projectId = getArguments().getString(PROJECTID, "");
        projectType = getArguments().getInt(PROJECTTYPE, -10);
        // Only the copy factories supply this; the path loop below replaces it for local files.
        fileExtension = getArguments().getString(Extension, "");
        // folderName is still "" on this path, so project mode always shows the prompt text here.
        if (fileType == 2) {
            if (!folderName.equals("")) {
                tv_folder.setText(folderName);
            } else {
                tv_folder.setText("请选择文件夹");
            }
            if (TextUtils.isEmpty(stageName) && TextUtils.isEmpty(projectName)) {
                tv_stage.setText("请选择项目阶段");
            } else {
                tv_stage.setText("[" + stageName + "] " + projectName);
            }
            ln_select_folder.setVisibility(View.VISIBLE);
        } else if (fileType == 1) {
            ln_select_folder.setVisibility(View.GONE);
            tv_stage.setText(projectName);
        }
        //值的初始化
        paths = getArguments().getStringArrayList(FILEPATH);
        // Each pass overwrites filePath, fileName and fileExtension and redraws the preview, so
        // with two paths only the second one's name and preview remain.
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                filePath = path;
                fileName = FileUtils.getFileNameNoExtension(path);
                fileExtension = FileUtils.getFileExtension(path);
                ed_file_name.setText(fileName);
                setBg();
            }
        }
    }

    //只针对task的文件拷贝
    private void restoreTaskCopyFile()
    {
        // Expected to hold a JSON object with the keys date, name, sign, mark, original, page,
        // piece and remark.
        String fileSourceName = getArguments().getString(FILESOURECENAME);
        // A parse failure is caught and printed; fields already set before the failure keep their
        // new values.
        try {
            // Sent with the entity as setCopy(true) and hides the header block.
            isCopy = true;
            if (isCopy)
            {
                ln_detail.setVisibility(View.GONE);
            }
            fileId = getArguments().getString(FILEID);
            // Missing keys give null from getString, which setText shows as empty; sign, mark and
            // piece map to person1, person2 and page2.
            JSONObject obj =JSON.parseObject(fileSourceName);
            String date=obj.getString("date");
            String name=obj.getString("name");
            String sign=obj.getString("sign");
            String mark=obj.getString("mark");
            String original=obj.getString("original");
            String page=obj.getString("page");
            String piece=obj.getString("piece");
            String remark=obj.getString("remark");
            ed_time.setText(date);
            ed_person1.setText(sign);
            ed_person2.setText(mark);
            ed_have.setText(original);
            ed_page1.setText(page);
            ed_page2.setText(piece);
            ed_remind.setText(remark);
            ed_file_name.setText(name);
            // filePath is empty on the copy path, so a fileId with an image extension loads the
            // preview from the server.
            setBg();
        }catch (Exception e)
        {
         e.printStackTrace(); }


    }

    /**
     * Restores every field written by the confirm click; the stored entity must be non-null, since
     * the cast result is read at once.
     */
    private void restoreFile() {
        ChatFileEntivity copy = (ChatFileEntivity) getArguments().getSerializable(CHATFILEDATA);
        taskId = copy.getTaskId();
        fileType = copy.getFileByType();
        projectId = copy.getProjectId();
        projectName = copy.getProjectName();
        projectType = copy.getProjectType();
        stageId = copy.getStageId();
        stageName = copy.getStageNmae();
        uuid = copy.getId();
        fileId = copy.getFileId();
        filePath = copy.getFilePaths();
        fileName = copy.getFileName();
        fileExtension = copy.getFileExtension();
        folderId = copy.getFolderId();
        folderName = copy.getFolderName();
        mClientid = copy.getClientid();
        mInnerfoldertype = copy.getInnerfoldertype();
        mFoldertype = copy.getFoldertype();
        // Restored only for completeness; the next confirm click recomputes it.
        isHaveNullText = copy.isHaveNullText();

        ed_time.setText(copy.getTime());
        ed_person1.setText(copy.getPerson1());
        ed_person2.setText(copy.getPerson2());
        ed_have.setText(copy.getOriginalCopy());
        ed_page1.setText(copy.getPage());
        ed_page2.setText(copy.getPart());
        ed_remind.setText(copy.getRemind());
        ed_file_name.setText(fileName);
        // Same label and visibility rules as initFile, but here a restored folder name is shown.
        if (fileType == 2) {
            if (folderName.equals("")) {
                tv_folder.setText("请选择文件夹");
            } else {
                tv_folder.setText(folderName);
            }
            if (TextUtils.isEmpty(stageName) && TextUtils.isEmpty(projectName)) {
                tv_stage.setText("请选择项目阶段");
            } else {
                tv_stage.setText("[" + stageName + "] " + projectName);
            }
            ln_select_folder.setVisibility(View.VISIBLE);
        } else if (fileType == 1) {
            ln_select_folder.setVisibility(View.GONE);
            tv_stage.setText(projectName);
        }
        setBg();
    }


    /**
     * Starts from a 68dp square, then only images are enlarged to screen size; every other
     * category gets an 88dp icon.
     */
    private void setBg() {
        ViewGroup.LayoutParams layoutParams = img_bg.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(68);
        layoutParams.height = SizeUtils.dp2px(68);
        img_bg.setLayoutParams(layoutParams);
        // The category string from CoreFileUtil selects the branch; any category not matched below
        // falls to the generic icon.
        if (CoreFileUtil.fileType(fileExtension).equals("img")) {
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenHeight();
            img_bg.setLayoutParams(layoutParams);
            // With no local path but a file id, the image is fetched by id plus "." plus extension
            // from the server; otherwise the local file is loaded.
            if ((filePath == null || filePath.equals("")) && fileId != null && !fileId.equals("")) {
                // 本地外部文件路径为空，内部已存在。
                Picasso.get().load("https://api.server.example/files/file/" + fileId + "." + fileExtension).error(R.mipmap.pic_other_file_200px).resize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()).centerCrop().into(img_bg);
            } else {
                // 外后者第三方源文件
                Picasso.get().load(FileUtils.getFileByPath(filePath)).error(R.mipmap.pic_other_file_200px).resize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()).centerCrop().into(img_bg);
            }
        } else if (CoreFileUtil.fileType(fileExtension).equals("pdf")) {
            // Fixed icons per category; each load falls back to the generic icon on error.
            Picasso.get().load(R.mipmap.pic_pdf_200px).error(R.mipmap.pic_other_file_200px).resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88)).centerCrop().into(img_bg);
        } else if (CoreFileUtil.fileType(fileExtension).equals("zpi")) {
            Picasso.get().load(R.drawable.pic_compress).error(R.mipmap.pic_other_file_200px).resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88)).centerCrop().into(img_bg);
        } else if (CoreFileUtil.fileType(fileExtension).equals("work")) {
            Picasso.get().load(R.mipmap.pic_word_200px).error(R.mipmap.pic_other_file_200px).resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88)).centerCrop().into(img_bg);
        } else if (CoreFileUtil.fileType(fileExtension).equals("excel")) {
            Picasso.get().load(R.mipmap.pic_excel_200px).error(R.mipmap.pic_other_file_200px).resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88)).centerCrop().into(img_bg);
        } else if (CoreFileUtil.fileType(fileExtension).equals("ppt")) {
            Picasso.get().load(R.mipmap.pic_ppt_200px).error(R.mipmap.pic_other_file_200px).resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88)).centerCrop().into(img_bg);
        } else {
            // Used for unknown categories, including an empty extension.
            Picasso.get().load(R.mipmap.pic_other_file_200px).error(R.mipmap.pic_other_file_200px).resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88)).centerCrop().into(img_bg);
        }
    }

    /**
     * 获取事件型号 选择项目信息的时候使用，
     *
     * @param selectFileTypeEntivity
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void returnFileData(SelectFileTypeEntivity selectFileTypeEntivity) {
        if (selectFileTypeEntivity != null) {
            //回传文件类型 1.少儿，。2.项目
            if (selectFileTypeEntivity.getSelectType() == 2) {
                // Switching to a project clears folderId but not folderName; the confirm check
                // still flags it because either one being empty counts.
                projectType = selectFileTypeEntivity.getProjectType();
                projectName = selectFileTypeEntivity.getProjectName();
                projectId = selectFileTypeEntivity.getProjectId();
                stageName = selectFileTypeEntivity.getStageName();
                stageId = selectFileTypeEntivity.getStageId();
                // This label is replaced a few lines below by the bracketed stage and project
                // form.
                tv_stage.setText(selectFileTypeEntivity.getProjectName() + "_" + selectFileTypeEntivity.getStageName());
                folderId = "";
                fileType = selectFileTypeEntivity.getSelectType();
                tv_folder.setText("请选择文件夹");
                ln_select_folder.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(stageName) && TextUtils.isEmpty(projectName)) {
                    tv_stage.setText("请选择项目阶段");
                } else {
                    tv_stage.setText("[" + stageName + "] " + projectName);
                }


            }
            // Switching to a task hides the folder row and blanks its label, while the previous
            // project type, stage id and stage name stay in the fields.
            if (selectFileTypeEntivity.getSelectType() == 1) {
                taskId = selectFileTypeEntivity.getTaskId();
                folderId = "";
                fileType = selectFileTypeEntivity.getSelectType();
                tv_folder.setText("");
                ln_select_folder.setVisibility(View.GONE);
                projectName = selectFileTypeEntivity.getProjectName();
                tv_stage.setText(projectName);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onBindView.
        EventBus.getDefault().unregister(this);
        // Removes the keyboard listener that setKeyBoard registered on the same activity.
        KeyboardUtils.unregisterSoftInputChangedListener(getProxyActivity().getWindow());
    }

    @Override
    public int setTitleBar() {
        // Tells the base class which view is the toolbar.
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
