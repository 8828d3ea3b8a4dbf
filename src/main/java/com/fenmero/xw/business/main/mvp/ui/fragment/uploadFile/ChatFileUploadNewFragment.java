/*
 * Builds a screen where the user gathers files to upload into a project stage folder or into a
 * task. The files are listed as editable ChatFileEntivity rows in a RecyclerView, and on
 * confirmation each row is handed to ChatUploadFile. onBindView reads the values stored by one of
 * the create factories into fields, and these fields stamp every new entry. Paths arrive from the
 * arguments, from picker results in onActivityResult, or as edited entries over EventBus in
 * reStore, which replaces the entry with a matching id. The footer's add row picks a source by the
 * from argument, and confirmation is blocked while any entry reports missing required text.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.utils.NumberUtils;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Fragment that is its own click listener for the back row, the confirm row and the footer's add
 * row, all dispatched by view id in onClick.
 */
public class ChatFileUploadNewFragment extends LarkFragment implements View.OnClickListener {


    /**
     * Window in milliseconds for the double back press in onBackPressedSupport; presses at t and
     * t+2500 pop the screen, while a second press at t+3500 only shows the toast again and
     * restarts the window.
     */
    private static final long WAIT_TIME = 3000L;

    /**
     * Bundle keys shared by the create factories and onBindView; several other keys ("from",
     * "mClientid", the folder keys) are written as literals in both places, so a rename has to
     * change the writer and the reader together.
     */
    private static final String CHAT_TYPE = "chatType";
    private static final String PROJECTNAME = "projectname";
    private static final String PROJECTID = "projectid";
    private static final String PROJECTTYPE = "projecttype";
    private static final String STAGENAME = "stagename";
    private static final String STAGEID = "stageid";
    private static final String FILEPATH = "filepaths";
    private static final String CHATFILEDATALIST = "chatfiledatalist";
    private static final String TASKID = "taskId";


    /**
     * Its data list is the one source of entries for the nine-item limit, the required-text check,
     * the id lookup in isContain and the upload loop on confirm.
     */
    private ChatFileUploadNewAdapter fileUploadAdapter;
    @BindView(R.id.id_back)
    LinearLayout ln_back;
    @BindView(R.id.id_tv_title)
    TextView tv_title;
    @BindView(R.id.id_tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.id_rv)
    RecyclerView mRv;
    @BindView(R.id.id_comfit_new)
    LinearLayout ln_comfit;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * Not bound by ButterKnife; it lives in the footer view and is looked up and given the click
     * listener in onBindView.
     */
    TextView ln_file;


    /**
     * Self reference assigned in onBindView and passed as the host fragment to the TakeFileUtil
     * picker calls in onClick.
     */
    private ChatFileUploadNewFragment FRAGMENT;


    /**
     * Initial file paths taken from the arguments; they become entries only after the adapter is
     * attached in onBindView.
     */
    private ArrayList<String> paths;


    /**
     * 要上传到案件的名字
     */
    private String projectName = "";

    /**
     * 聊天类型，为1时文件归属类型为1，否则为2
     */
    private int chatType = -1;

    /**
     * 项目ID
     */
    private String projectId = "";

    /**
     * 阶段的名字
     */
    private String stageName = "";

    /**
     * 阶段的ID
     */
    private int stageId = -10;


    /**
     * 项目类型
     */
    private int projectType = -10;
    /**
     * Folder values are copied unchanged into every new entry; an empty folderId or folderName
     * counts as missing only for entries whose file type is 2.
     */
    private int innerfoldertype;
    private String from;
    private int foldertype = -10;
    private String folderName;
    private String folderId;

    /**
     * Only the task-oriented create overloads store this, so with the project factory it stays ""
     * and entries carry an empty task id.
     */
    private String taskId = "";

    /**
     * Client id copied into each entry built by addChatFileDataNoFile.
     */
    private String mClientid = "";

    private String htmeText = "<h1><spanstyle='font-family: Arial, sans-serif;'>1\u3001</span><spanstyle='font-family: Arial, sans-serif;'>\u8bc1\u636e\u65e0\u539f\u4ef6\u7684\uff0c\u8bf7\u52a1\u5fc5\u5728\u6587\u4ef6\u540d\u4e0a\u6ce8\u660e\u201c\u65e0\u539f\u4ef6\u201d\uff0c\u907f\u514d\u8bef\u5224\u6848\u4ef6</span></h1>\"+\"<h1><span style='font-family: Arial, sans-serif;'>2\u3001</span><span style='font-family: Arial, sans-serif;'>\u8bc1\u636e\u547d\u540d:\u6587\u4ef6\u843d\u6b3e\u65e5\u671f-\u6587\u4ef6\u540d-\u6709\u8c01\u7b7e\u5b57-\u6709\u8c01\u76d6\u7ae0-\u7b2c\u51e0\u9875\u65e0\u539f\u4ef6-\u6587\u4ef6\u843d\u6b3e\u65e5\u671f-\u6587\u4ef6\u540d-\u6709\u8c01\u7b7e\u5b57-\u6709\u8c01\u76d6\u7ae0-\u7b2c\u51e0\u9875</span></h1>\"+\"<h1><span style='font-family: Arial, sans-serif;'>3\u3001</span><span style='font-family: Arial, sans-serif;'>\u5f8b\u5e08\u56e2\u961f\u8d77\u8349\u7684\u6587\u4e66\u3001\u9700\u8981\u59d4\u6258\u4eba\u7b7e\u7f72\u7684\u6587\u4e66\u547d\u540d:\u6587\u4ef6\u540d-\u8981\u51e0\u4efd-\u8981\u8c01\u7b7e\u5b57-\u8981\u8c01\u76d6\u7ae0-\u7b2c\u51e0\u7a3f</span></h1>\"+\"<h1><span style='font-family: Arial, sans-serif;'>4\u3001</span><span style='font-family: Arial, sans-serif;'>\u53f8\u6cd5\u6587\u4e66\u547d\u540d:\u6587\u4ef6\u7b7e\u6536\u65e5\u671f-\u6587\u4ef6\u540d-\u5907\u6ce8(\u6bd4\u5982\uff0c\u4e0a\u8bc9\u671f\u3001\u5f02\u8bae\u671f\u3001\u7ba1\u8f96\u6743\u3001\u4fdd\u5168\u3001\u64a4\u8bc9\u7b49)</span></h1>\"+\"<h1><span style='font-family: Arial, sans-serif;'>5\u3001</span><span style='font-family: Arial, sans-serif;'>\u6848\u4f8b\u547d\u540d:\u5ba4\u53f7-\u652f\u6301\u6211\u65b9/\u4e0d\u652f\u6301\u6211\u65b9-\u4f5c\u51fa\u6cd5\u9662</span></h1>\"+\"<h1><span style='font-family: Arial, sans-serif;'>6\u3001</span><span style='font-family: Arial, sans-serif;'>\u6cd5\u5f8b\u6cd5\u89c4\u547d\u540d:\u5b9e\u65bd\u65e5\u671f-\u6cd5\u89c4\u540d-\u6709\u6548/\u5931\u6548</span></h1>\"+\"<h1><span style='font-family: Arial, sans-serif;'>7\u3001</span><span style='font-family: Arial, sans-serif;'>\u6587\u4ef6\u6709\u591a\u9875\u7684\uff0c\u8bf7\u5148\u5408\u6210\u4e00\u4efdpdf\u6216word\uff0c\u518d\u4e0a\u4f20\u3002</span></h1>";

    /**
     * Project-oriented factory; it stores neither chatType nor taskId, so onBindView falls back to
     * -1 and "", and every entry built later gets file type 2.
     */
    public static ChatFileUploadNewFragment create(ArrayList<String> paths, String from, String projectId,
                                                   String projectName, int projectType, int stageId,
                                                   String stageName, String clientid, int innerfoldertype,
                                                   String folderId, String folderName, int foldertype) {

        ChatFileUploadNewFragment mFragment = new ChatFileUploadNewFragment();
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList(FILEPATH, paths);
        mBundle.putString("from", from);
        mBundle.putString(PROJECTNAME, projectName);
        mBundle.putString(PROJECTID, projectId);
        mBundle.putInt(PROJECTTYPE, projectType);
        mBundle.putInt(STAGEID, stageId);
        mBundle.putString(STAGENAME, stageName);
        mBundle.putString("mClientid", clientid);
        mBundle.putInt("innerfoldertype", innerfoldertype);
        mBundle.putString("folderId", folderId);
        mBundle.putString("folderName", folderName);
        mBundle.putInt("foldertype", foldertype);
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    /**
     * Forwards with chatType -1, which gives entries file type 2; this overload and the next store
     * no project id, so projectId reads back as "".
     */
    public static ChatFileUploadNewFragment create(ArrayList<String> paths, String from, String TaskId,
                                                   int projectType, int stageId,
                                                   String stageName, String clientid, int innerfoldertype,
                                                   String folderId, String folderName, int foldertype, String projectName) {
        return create(paths, from, TaskId, projectType, stageId, stageName, clientid,
                innerfoldertype, folderId, folderName, foldertype, projectName, -1);
    }

    /**
     * Task-oriented factory that also stores chatType; passing 1 makes every new entry file type
     * 1, which routes it to the task upload calls on confirm.
     */
    public static ChatFileUploadNewFragment create(ArrayList<String> paths, String from, String TaskId,
                                                   int projectType, int stageId,
                                                   String stageName, String clientid, int innerfoldertype,
                                                   String folderId, String folderName, int foldertype, String projectName, int chatType) {

        ChatFileUploadNewFragment mFragment = new ChatFileUploadNewFragment();
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList(FILEPATH, paths);
        mBundle.putString("from", from);
        mBundle.putString(PROJECTNAME, projectName);
        mBundle.putInt(CHAT_TYPE, chatType);
        mBundle.putString(TASKID, TaskId);
        mBundle.putInt(PROJECTTYPE, projectType);
        mBundle.putInt(STAGEID, stageId);
        mBundle.putString(STAGENAME, stageName);
        mBundle.putString("mClientid", clientid);
        mBundle.putInt("innerfoldertype", innerfoldertype);
        mBundle.putString("folderId", folderId);
        mBundle.putString("folderName", folderName);
        mBundle.putInt("foldertype", foldertype);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_chat_file_new_upload;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroyView, so the two calls must stay
     * paired. It reads every argument with the same defaults the fields declare before it builds
     * the list.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        FRAGMENT = this;
        EventBus.getDefault().register(this);
        ln_back.setOnClickListener(this);
        ln_comfit.setOnClickListener(this);
        tv_title.setText("文件命名");
        tv_title_right.setVisibility(View.GONE);
        stageName = getArguments().getString(STAGENAME, "");
        stageId = getArguments().getInt(STAGEID, -10);
        projectName = getArguments().getString(PROJECTNAME, "");
        chatType = getArguments().getInt(CHAT_TYPE, -1);
        projectId = getArguments().getString(PROJECTID, "");
        taskId = getArguments().getString(TASKID, "");
        projectType = getArguments().getInt(PROJECTTYPE, -10);
        mClientid = getArguments().getString("mClientid", "");
        innerfoldertype = getArguments().getInt("innerfoldertype", -10);
        folderId = getArguments().getString("folderId", "");
        folderName = getArguments().getString("folderName", "");
        foldertype = getArguments().getInt("foldertype", -10);
        from = getArguments().getString("from", "");
        paths = getArguments().getStringArrayList(FILEPATH);
        // Destination line: chatType 1 shows only the project name; any other value shows the
        // stage in brackets before the project name.
        if (chatType == 1) {
            tv_desc.setText("上传到：" + projectName);
        } else {
            tv_desc.setText("上传到：提交给法院的材料[" + stageName + "]" + projectName);
        }

        // The list is created before the adapter so that addFiles and reStore append through the
        // adapter into this same backing list.
        fileEntivityList = new ArrayList<>();
        fileUploadAdapter = new ChatFileUploadNewAdapter(R.layout.item_chat_file_new_upload, fileEntivityList);
        // Footer inflated with no parent; llNotice must be assigned before addTooltips runs,
        // because that method adds its rows into llNotice.
        View view = getLayoutInflater().inflate(R.layout.fgm_chat_file_new_upload_footer, null);
        ln_file = view.findViewById(R.id.id_ln_file);
        llNotice = view.findViewById(R.id.llNotice);
        btn_toggle = view.findViewById(R.id.btn_toggle);
        ln_file.setOnClickListener(this);
        fileUploadAdapter.addFooterView(view);

        addTooltips();


        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(fileUploadAdapter);
        // Deletion removes by the position the adapter reports; no other state keeps entry
        // positions, so nothing else needs updating.
        fileUploadAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.id_delete:
                    fileUploadAdapter.remove(position);

                    break;
            }
        });

        // Initial paths are added only after the adapter exists, because addChatFileDataNoFile
        // appends through fileUploadAdapter.
        if (!NumberUtils.isEmpty(paths)) {
            addFiles(paths);
        }

        // isNoticeExpanded starts false, so the first tap expands; the views are updated first and
        // the flag is flipped last, so each tap swaps text, arrow and visibility together.
        btn_toggle.setOnClickListener(v -> {
            if (!isNoticeExpanded) {
                // Expand the notice
                llNotice.setVisibility(View.VISIBLE);
                btn_toggle.setText("收起");
                Drawable shouDrawable = ContextCompat.getDrawable(getContext(), R.drawable.zhan_up);
                btn_toggle.setCompoundDrawablesWithIntrinsicBounds(null, null, shouDrawable, null);
            } else {
                // Collapse the notice
                llNotice.setVisibility(View.GONE);
                btn_toggle.setText("展开");
                Drawable zhanDrawable = ContextCompat.getDrawable(getContext(), R.drawable.zhan_down);
                btn_toggle.setCompoundDrawablesWithIntrinsicBounds(null, null, zhanDrawable, null);
            }
            isNoticeExpanded = !isNoticeExpanded;
        });

    }

    /**
     * Walks the titles and contents string arrays by index, so contents must be at least as long
     * as titles. A non-empty title gives a numbered title row followed by an unnumbered content
     * row parsed as HTML. An empty title with empty content is skipped, and an empty title with
     * content gives one numbered plain row. Example: titles {"A",""}, contents {"<b>x</b>","y"}
     * gives "1. A", a bold x, then "2. y". Numbers come from i+1, so skipped items leave gaps.
     */
    private void addTooltips() {
        Resources res = getResources();
        String[] titles = res.getStringArray(R.array.titles);
        String[] contents = res.getStringArray(R.array.contents);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            String content = contents[i];
            if (!TextUtils.isEmpty(title)) {
                View titleItem = getTextViewAndAddToContainer(params);
                TextView itemNOText = (TextView) titleItem.findViewById(R.id.tvItemNO);
                TextView contentText = (TextView) titleItem.findViewById(R.id.tvContent);
                itemNOText.setText(((i + 1) + "."));
                contentText.setText(title);
            } else {
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
            }



            View contentItem = getTextViewAndAddToContainer(params);
            TextView targetTextView = contentItem.findViewById(R.id.tvContent);
            if (!TextUtils.isEmpty(titles[i])) {
                targetTextView.setText(Html.fromHtml(content));
            } else {
                TextView itemNOText = (TextView) contentItem.findViewById(R.id.tvItemNO);
                itemNOText.setText(((i + 1) + "."));
                targetTextView.setText(content);
            }
        }
    }

    /**
     * Inflates one notice row with llNotice as parent only for layout params (attachToRoot false),
     * then adds it explicitly with the caller's params.
     */
    private View getTextViewAndAddToContainer(LinearLayout.LayoutParams params) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.upload_notice_item, (ViewGroup) llNotice, false);
        llNotice.addView(linearLayout, params);
        return linearLayout;
    }


    @Override
    public void post(Runnable runnable) {

    }


    /**
     * Toolbar id returned to the base fragment for its title-bar setup.
     */
    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    /**
     * Same ImmersionBar setup as onResume: white status bar, dark icons, bar shown, keyboard
     * handling on. It is reapplied whenever the fragment becomes visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();

    }


    /**
     * Receives edited entries on the main thread. Each non-null entry is matched by id: with no
     * match it is appended, and with a match the row is replaced in place and only that row is
     * refreshed. Null entries in the incoming list are skipped.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void reStore(ChatFileListEntivity fileListEntity) {
        for (ChatFileEntivity fileEntity : fileListEntity.getFileEntivities()) {
            if (fileEntity != null) {
                int isHave = isContain(fileEntity.getId());
                if (isHave < 0) {
                    //没有添加
                    fileUploadAdapter.addData(fileEntity);
                } else {
                    fileUploadAdapter.getData().set(isHave, fileEntity);
                    fileUploadAdapter.notifyItemChanged(isHave);
                }

            }

        }

    }


    /**
     * Linear scan that keeps scanning after a hit, so it returns the last matching index, or -1
     * when none matches. Every entry must have a non-null id; entries built here get a random
     * UUID.
     */
    private int isContain(String id) {
        int isHave = -1;
        for (int i = 0; i < fileUploadAdapter.getData().size(); i++) {
            if (fileUploadAdapter.getData().get(i).getId().equals(id)) {
                isHave = i;
            }
        }
        return isHave;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Ignores anything but RESULT_OK. Each request code has its own result format: 1000 carries a
     * path list under Constant.RESULT_INFO, while 188 and 909 carry PictureSelector media lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {

                addFiles(data.getStringArrayListExtra(Constant.RESULT_INFO));
            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> mfilePath = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    // Only compressed selections are kept, using their compressed path; for
                    // example, three picks with two compressed give two entries.
                    if (selectList.get(i).isCompressed()) {
                        mfilePath.add(selectList.get(i).getCompressPath());
                        LogUtils.d(selectList.get(i).getCompressPath());
                    }
                }
                addFiles(mfilePath);

            } else if (requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> mfilePath = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    // This branch takes the original path of every selection without checking
                    // compression.
                    mfilePath.add(selectList.get(i).getPath());
                    LogUtils.d(selectList.get(i).getPath());
                }
                addFiles(mfilePath);

            }
        }
    }

    /**
     * 添加文件
     */
    private void addFiles(ArrayList<String> paths) {
        addChatFileDataNoFile(paths);
    }


    /**
     * Backing list handed to the adapter when it is constructed in onBindView.
     */
    private List<ChatFileEntivity> fileEntivityList;


    /**
     * 新建上传附件部分
     *
     * @param paths
     */
    private void addChatFileDataNoFile(ArrayList<String> paths) {
        List<ChatFileEntivity> fileEntivities = new ArrayList<>();
        for (String filePath : paths) {
            ChatFileEntivity chatFileEntivityMain = new ChatFileEntivity();
            chatFileEntivityMain.setFileByType(chatType == 1 ? 1 : 2)
                    .setTaskId(taskId)
                    .setProjectId(projectId)
                    .setProjectName(projectName)
                    .setProjectType(projectType).setId(UUID.randomUUID().toString())
                    .setStageId(stageId).setStageNmae(stageName).setFilePaths(filePath)
                    .setFileName(FileUtils.getFileNameNoExtension(filePath))
                    .setFileExtension(FileUtils.getFileExtension(filePath))
                    .setFolderId(folderId)
                    .setFolderName(folderName)
                    .setFoldertype(foldertype)
                    .setInnerfoldertype(innerfoldertype)
                    .setClientid(mClientid).setTime("").setPerson1("").setPerson2("").setOriginalCopy("").setPage("")
                    .setPart("").setHaveNullText(false)
                    .setRemind("");
            fileEntivities.add(chatFileEntivityMain);
        }
        fileUploadAdapter.addData(fileEntivities);

    }

    /**
     * @param paths 地址
     */
    private void addChatFileDatas(ArrayList<String> paths, ChatFileEntivity chatFileEntivity) {

        boolean isHaveNull = isHaveNullText(chatFileEntivity);
        List<ChatFileEntivity> fileEntivities = new ArrayList<>();
        for (String path : paths) {
            ChatFileEntivity chatFileEntivity2 = new ChatFileEntivity();
            chatFileEntivity2.setFileByType(chatFileEntivity.getFileByType())
                    .setTaskId(chatFileEntivity.getTaskId())
                    .setId(UUID.randomUUID().toString())
                    .setProjectId(chatFileEntivity.getProjectId())
                    .setProjectName(chatFileEntivity.getProjectName())
                    .setProjectType(chatFileEntivity.getProjectType())
                    .setStageId(chatFileEntivity.getStageId())
                    .setStageNmae(chatFileEntivity.getStageNmae())
                    .setFolderId(chatFileEntivity.getFolderId())
                    .setFolderName(chatFileEntivity.getFolderName())
                    .setFoldertype(chatFileEntivity.getFoldertype())
                    .setInnerfoldertype(chatFileEntivity.getInnerfoldertype())
                    .setFilePaths(path)
                    .setFileName(FileUtils.getFileNameNoExtension(path))
                    .setFileExtension(FileUtils.getFileExtension(path))
                    .setClientid("")
                    .setTime("")
                    .setPerson1("")
                    .setPerson2("")
                    .setOriginalCopy("")
                    .setPage("")
                    .setPart("")
                    .setHaveNullText(isHaveNull)
                    .setFileId("")
                    .setRemind("")
            ;
            fileEntivities.add(chatFileEntivity2);
        }
        fileUploadAdapter.addData(fileEntivities);
    }


    /**
     * Checks are applied in order and later ones overwrite earlier ones. When folderId or
     * folderName is empty, type 2 sets the flag and type 1 clears it, erasing an earlier project
     * or stage flag. Time, fileName and originalCopy then each set it again if empty. Example:
     * type 1, empty projectName, empty folderId, other fields filled gives false. Every getter
     * used must return non-null because equals is called on it.
     */
    private boolean isHaveNullText(ChatFileEntivity chatFileEntivity) {
        boolean isHave = false;
        if (chatFileEntivity.getProjectName().equals("") || chatFileEntivity.getStageNmae().equals("")
                || chatFileEntivity.getProjectType() < 0 || chatFileEntivity.getStageId() < 0) {
            isHave = true;
        }

        if (chatFileEntivity.getFolderId().equals("") || chatFileEntivity.getFolderName().equals("")) {
            if (chatFileEntivity.getFileByType() == 2) {
                isHave = true;
            } else if (chatFileEntivity.getFileByType() == 1) {
                isHave = false;
            }
        }
        if (chatFileEntivity.getTime().equals("")) {
            isHave = true;
        }
        if (chatFileEntivity.getFileName().equals("")) {
            isHave = true;
        }
        if (chatFileEntivity.getOriginalCopy().equals("")) {
            isHave = true;
        }
        return isHave;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Non-cancelable confirm dialog; only the positive button pops the screen, and the
            // negative button just closes the dialog.
            case R.id.id_back: {
                new AlertDialog.Builder(getContext()).setCancelable(false).setTitle("提示").setMessage("是否退出？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                getSupportDelegate().pop();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();


            }
            break;
            // Blocked while any entry's stored flag is set. Otherwise the screen is popped first
            // and then each entry is dispatched: type 2 goes to the project calls and any other
            // type to the task calls. An entry marked as a copy or already holding a file id is
            // linked by that id instead of being uploaded again.
            case R.id.id_comfit_new: {
                if (isHaveNullText()) {
                    ToastUtils.showShort("请编辑文件必填信息");
                } else {
                    getSupportDelegate().pop();
                    for (ChatFileEntivity chatFileEntivity : fileUploadAdapter.getData()) {
                        if (chatFileEntivity.getFileByType() == 2) {
                            if (chatFileEntivity.isCopy() || !TextUtils.isEmpty(chatFileEntivity.getFileId())) {
                                //载入已经上传了的附件到项目里面去

                                ChatUploadFile.crate().addFileToProject(chatFileEntivity.getFileId(), chatFileEntivity);
                            } else {
                                //上传文件到项目中
                                ChatUploadFile.crate().uploadProjectFile(chatFileEntivity);
                            }

                        } else {
                            if (chatFileEntivity.isCopy() || !TextUtils.isEmpty(chatFileEntivity.getFileId())) {
                                //载入已经上传了的附件到任务里面去
                                ChatUploadFile.crate().addFilesToTask(chatFileEntivity.getFileId(), chatFileEntivity);
                            } else {
                                //上传文件到任务中
                                ChatUploadFile.crate().uploadTaskFile(chatFileEntivity);
                            }

                        }
                    }


                }
            }
            break;
            case R.id.id_ln_file: {
                // The from argument selects the source: "1" picks images up to the remaining
                // count, "2" takes a photo, and "3" picks files up to the remaining count. With
                // six entries listed, chosenum is 3. Each source opens only while fewer than nine
                // entries are listed.
                if ("1".endsWith(from)) {
                    if (fileUploadAdapter.getData().size() < 9) {

                        int chosenum = 9 - fileUploadAdapter.getData().size();
                        TakeFileUtil.create().startPic(FRAGMENT, chosenum, false);
                    } else {
                        ToastUtils.showShort("最多只能选择9张");
                    }
                } else if ("2".endsWith(from)) {
                    if (fileUploadAdapter.getData().size() < 9) {

                        TakeFileUtil.create().takePic(FRAGMENT, false);
                    } else {
                        ToastUtils.showShort("最多只能选择9张");
                    }
                } else if ("3".endsWith(from)) {
                    if (fileUploadAdapter.getData().size() < 9) {

                        int chosenum = 9 - fileUploadAdapter.getData().size();
                        TakeFileUtil.create().takeFile(FRAGMENT, chosenum);
                    } else {
                        ToastUtils.showShort("最多只能选择9张");
                    }
                }

            }
            break;

        }
    }

    /**
     * Reads each entry's stored haveNullText flag rather than recomputing it. An empty list
     * returns false, so confirming with no entries pops the screen with nothing uploaded.
     */
    private boolean isHaveNullText() {
        boolean isHave = false;
        for (ChatFileEntivity chatFileEntivity : fileUploadAdapter.getData()) {
            if (chatFileEntivity.isHaveNullText()) {
                isHave = true;
            }
        }
        return isHave;
    }


    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always fall outside WAIT_TIME.
     */
    private long TOUCH_TIME = 0;

    /**
     * Always returns true, so the back press never reaches the default handling; the screen is
     * popped only by a second press inside the window.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            getSupportDelegate().pop();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Footer views assigned in onBindView. isNoticeExpanded defaults to false, matching a
     * collapsed notice on the first toggle.
     */
    LinearLayout llNotice;
    private boolean isNoticeExpanded;
    TextView btn_toggle;



}
