/*
 * Drives a group chat screen for either a project stage or a task: it reads a ChatStartCacheEntity
 * from its arguments, loads chat history through ChatPresenter, and fetches the project or task
 * detail to decide whether the chat is closed. Three flags (chatLoaded, projectLoaded, taskLoaded)
 * must all become true before the loading overlay hides, and a 5-second timer shows the error view
 * if they do not. Presenter callbacks push V2TIM messages or stored history records into
 * MsgChatAdapter, whose list is flipped vertically together with the refresh layout, so older
 * pages are inserted at index 0 and new messages are appended. Input actions (text, voice, images,
 * files, location) go to the presenter or to picker and upload fragments. EventBus subscribers,
 * registered in onBindView and unregistered in onDestroyView, react to location, completion-state,
 * input-view and file-read events.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.di.component.DaggerChatComponent;
import com.fenmero.xw.business.main.di.module.ChatModule;
import com.fenmero.xw.business.main.mvp.contract.ChatContract;
import com.fenmero.xw.business.main.mvp.model.entity.MsgTabCountEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatSystemFileEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabTitleEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.HistoryMsgContents;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalChatItemEntity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectRestoreEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.permisson.ProjectPmPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.permisson.ProjectPmRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.ProjectDetailPost;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPost;
import com.fenmero.xw.business.main.mvp.presenter.ChatPresenter;
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter;
import com.fenmero.xw.business.main.mvp.ui.fragment.map.SendLocationMapFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileUploadNewFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder.SelectFolderFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.JubaoFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.flowChart.ExpandViewNews;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.FileReadEvent;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.ProjectViewFileState;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvvm.viewmodel.MsgListViewModel;
import com.fenmero.xw.business.main.tencentIm.msgDemo.CustomMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.HistoryMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.HistoryMsgType;
import com.fenmero.xw.business.main.tencentIm.msgDemo.LocationMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;
import com.fenmero.xw.business.main.tencentIm.msgDemo.MessageFactory;
import com.fenmero.xw.business.main.tencentIm.msgDemo.TextMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.VideoMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.VoiceMessage;
import com.fenmero.xw.business.main.tencentIm.notification.MsgChatPushUtil;
import com.fenmero.xw.business.main.tencentIm.ui.ChatInputView;
import com.fenmero.xw.business.main.tencentIm.ui.ImagePreViewFragment;
import com.fenmero.xw.business.main.tencentIm.ui.VoiceSendingView;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBeanRefreshMsgInputView;
import com.fenmero.xw.core.app.model.busentity.EventBusForChatDraft;
import com.fenmero.xw.core.app.model.busentity.EventBusForChatLocation;
import com.fenmero.xw.core.app.model.busentity.EventBusForChatState;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsgChat;
import com.fenmero.xw.core.app.model.user.SpUploadFileNameTip;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.MvpBaseFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.tencentIm.utils.AudioPlayer;
import com.fenmero.xw.core.tencentIm.utils.MediaUtil;
import com.fenmero.xw.core.ui.file.FileSingleDownloadDialog;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.utils.MMKVUtils;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.fenmero.xw.imsdk.tencent.at.AtUtils;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.nineoldandroids.animation.ObjectAnimator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MsgChatFragment extends MvpBaseFragment<ChatPresenter> implements ChatContract.View {
    /**
     * Request code 0x12c (300) passed by sendFile to the system content picker and checked in
     * onActivityResult, where its single URI is converted to a file path.
     */
    private static final int FILE_CODE = 0x12c;
    /**
     * Bundle key under which create stores the ChatStartCacheEntity and from which getBundleValue
     * reads it back.
     */
    private static final String CHATDATA = "chatdata";
    /**
     * Request code 0x190 (400); onSendImgRequest sends an image only when an
     * ImagePreViewFragment.ImageInfo event carries this code together with RESULT_OK.
     */
    private static final int IMAGE_PREVIEW = 0x190;
    @BindView(R.id.recording_icon)
    public ImageView mRecordingIcon;
    @BindView(R.id.id_img_wp)
    public ImageView img_wp;
    @BindView(R.id.voice_recording_view)
    public View mRecordingGroup;
    @BindView(R.id.loading_view)
    public View loading_view;
    @BindView(R.id.id_back)
    public LinearLayout ln_back;
    @BindView(R.id.recording_tips)
    public TextView mRecordingTips;
    @BindView(R.id.id_tv_head)
    public TextView tv_head;
    @BindView(R.id.id_ln_tips)
    public LinearLayout ln_tips;
    @BindView(R.id.id_tv_tips)
    public TextView tv_tips;
    @BindView(R.id.loading)
    public ImageView loading;
    @BindView(R.id.id_ln_more)
    public LinearLayout ln_more;
    @BindView(R.id.voice_sending)
    public VoiceSendingView voiceSendingView;
    @BindView(R.id.id_rlv)
    public RecyclerView recyclerView;
    /**
     * Created lazily by getViewModel; go through that method, because this field is null until the
     * first call.
     */
    MsgListViewModel model;
    @BindView(R.id.input_panel)
    public ChatInputView inputView;
    /**
     * Group identifier from the arguments; prefixed with "group_" for the V2TIM conversation
     * lookup and used as the key for presenter calls, read marking, notification reset and event
     * filtering.
     */
    String groupId;
    @BindView(R.id.id_titles)
    public TextView title;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.id_refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.id_expandView)
    public ExpandViewNews expandView;
    @BindView(R.id.errors)
    public View errorView;
    /**
     * Built in initRlv during onBindView; methods that use it without a null check rely on
     * onBindView having run.
     */
    MsgChatAdapter chatAdapter;
    @BindView(R.id.footer)
    ClassicsFooter footer;
    @BindView(R.id.unread)
    TextView unread;
    /**
     * Filled asynchronously by the conversation lookup in onBindView and left null if that lookup
     * fails; showPicture reports a file read to the view model only once it is set.
     */
    V2TIMConversation conversation;
    /**
     * Kept so setChatCache can compare the last cached message with the entity's last message
     * sequence.
     */
    ChatStartCacheEntity entity;
    /**
     * Stage tab lists delivered by IgetGroupChatTab; normalList also decides whether the stage
     * view reappears when the keyboard closes. Both are cleared and set to null in onDestroyView.
     */
    private List<ChatTabTitleEntity.DataBean> normalList;
    private List<ChatTabTitleEntity.DataBean> mBranchList;
    private String titleStr = "";
    /**
     * Project id when mChatType is 0 and task id when it is 1; used for detail requests, event
     * filtering, permission checks and the task and upload screens.
     */
    private String objectid;
    private int stageId;
    /**
     * Handed to the stage view in IgetGroupChatTab together with the tab lists.
     */
    private int currentTabStageId;
    private boolean isLawyer;
    /**
     * Closed state of the chat; starts from the arguments and is overwritten by project or task
     * detail responses and by EventBus state events, each time followed by a UI update.
     */
    private boolean isComplete = false;
    /**
     * Only consulted for task chats: an inactive task hides the input panel even when the chat is
     * open.
     */
    private boolean isActive = true;
    private LinearLayoutManager layoutManager;
    /**
     * Readiness flags for the loading overlay; reload resets all three and hideLoading acts only
     * when every one of them is true.
     */
    private boolean chatLoaded = false;
    private boolean projectLoaded = false;
    private boolean taskLoaded = false;
    /**
     * 0 selects project behaviour and 1 task behaviour throughout the class; -1 remains when the
     * arguments carry no entity.
     */
    private int mChatType = -1;
    /**
     * Main-thread handler for the 5-second error timer; hideLoading and onDestroyView remove all
     * its callbacks, which cancels that timer.
     */
    Handler mHandler = new Handler();
    private String stageName = "";
    private String projectName = "";
    private String groupName = "";
    /**
     * Short label derived from groupName in onBindView; used as the title prefix and, in sendText,
     * as the start of the group name handed to the presenter.
     */
    private String groupTitleName = "";
    private String taskBeginTime;
    /**
     * Volume animation started by startRecording and stopped by stopRecording or stopAbnormally.
     */
    private AnimationDrawable mVolumeAnim;
    private ObjectAnimator loadingAnimator;
    /**
     * Text colour from the arguments, applied to stored history messages and to the message
     * highlighted by setMsgLocation.
     */
    private String colorText;
	/**
	 * Passed on to SelectFolderFragment when files from a project chat are uploaded.
	 */
	private int projectType;

    /**
     * Scoped to the host activity with a plain NewInstanceFactory, so later calls here, and any
     * other fragment asking the same activity for MsgListViewModel, get the same instance.
     */
    private MsgListViewModel getViewModel() {
        if (model == null) {
            model = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(MsgListViewModel.class);
        }
        return model;
    }

    /**
     * Factory that puts the start entity into the arguments under CHATDATA; getBundleValue returns
     * early if the fragment is built without it.
     */
    public static MsgChatFragment create(ChatStartCacheEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable(CHATDATA, entity);
        MsgChatFragment fragment = new MsgChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cancel button of the error view only hides it; loading carries on and the overlay stays
     * until hideLoading finds all three parts done.
     */
    @OnClick(R.id.id_cancel)
    public void click(View view) {
        showError(false);
    }

    /**
     * Retry hides the error view, shows the loading overlay again and starts a fresh reload; the
     * 5-second error timer is not posted again here.
     */
    @OnClick(R.id.id_btn_reload)
    public void reload(View view) {
        showError(false);
        loading_view.setVisibility(View.VISIBLE);
        reload();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner turns a full 360 degrees every 500 ms with a linear interpolator and repeats
        // without end until onDestroyView cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(loading, "rotation", 0.0F, 360F);
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setDuration(500);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
        // The presenter receives the same activity-scoped view model that this fragment observes
        // for unread counts.
        mPresenter.setViewModel(getViewModel());
        // Badge rule: a null count or a total of 0 or less hides the badge; otherwise the total is
        // shown as text, so a total of 7 shows "7".
        getViewModel().getUnreadCount().observe(getViewLifecycleOwner(), (MsgTabCountEntity count) -> {
            if (count == null) {
                unread.setVisibility(View.GONE);
                return;
            }

            if (count.getAllCount() > 0) {
                unread.setText(count.getAllCount() + "");
                unread.setVisibility(View.VISIBLE);
            } else {
                unread.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_work_msg_char;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Being offline only produces a toast; the screen still resumes and keeps loading.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络不好，请稍后重试");
        }

        initImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }

    private void initImmersionBar() {
        // Uses the global background colour for the status bar and SOFT_INPUT_ADJUST_RESIZE, so
        // the window is resized when the soft keyboard opens instead of being covered by it.
        ImmersionBar.with(this).statusBarColor(R.color.global_bg).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    /**
     * Sets the screen up in a fixed order: the arguments are read first because groupId, mChatType
     * and the names drive every later step, the adapter is created before its groupId is assigned,
     * and the completion UI from the arguments is applied before reload replaces it with fresh
     * detail data.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        expandView.setMsgChatFragment(this);
        //清除消息通知
        MsgChatPushUtil.getInstance().clearAll(LarkConfig.getApplicationContext());
        // Pairs with the unregister in onDestroyView; every @Subscriber method below depends on
        // this registration.
        EventBus.getDefault().register(this);
        initImmersionBar();
        //获取传回来的值
        getBundleValue();
        // Marks the chat screen as open for the push helper; onDestroyView sets it back to false.
        MsgChatPushUtil.getInstance().putIsInchat(true);
        // The conversation id is "group_" plus groupId, so groupId "123" looks up "group_123";
        // lookup errors are ignored and conversation stays null.
        V2TIMManager.getConversationManager().getConversation("group_" + groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                conversation = v2TIMConversation;
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        //5s后弹出错误提示
        mHandler.postDelayed(() -> showError(true), 5000);
        //清除消息条数
        setMessageRead();
        //显示阶段view
        initStageView();
        // The input view calls back into this fragment through the ChatContract.View methods such
        // as sendText, endSendVoice and sendImage.
        inputView.setChatView(this);
        inputView.setGroupId(groupId);
        // Names starting with "委协-" or equal to "委托人协作团队" get the label "委协", show img_wp and hide
        // the input's useful view; names starting with "律协-" or equal to "律师协作团队" get "律协" and
        // show it; any other name becomes the label unchanged.
        if (groupName.startsWith("委协-") || groupName.equals("委托人协作团队")) {
            groupTitleName = "委协";
            img_wp.setVisibility(View.VISIBLE);
            inputView.setUsefulViewVisable(false);

        } else if (groupName.startsWith("律协-") || groupName.equals("律师协作团队")) {
            groupTitleName = "律协";
            img_wp.setVisibility(View.GONE);
            inputView.setUsefulViewVisable(true);

        } else {
            groupTitleName = groupName;
            img_wp.setVisibility(View.GONE);
        }


        // initRlv must run before anything that reads chatAdapter, including the groupId
        // assignment on the next line and reload.
        initRlv();//初始化rlv
        chatAdapter.groupId = groupId;//消息的已读view需要去判断


        //标题显示
        setTitleText();

        //键盘
        setKeyBoard();
        //任务开始时间显示
        if (!TextUtils.isEmpty(taskBeginTime)) {
            // The begin-time header appears only when the entity carries a task begin time;
            // MsgUtil formats it together with the current completion state.
            tv_head.setVisibility(View.VISIBLE);
            MsgUtil.initSingleTaskTitle(taskBeginTime, isComplete, tv_head, true);
        } else {
            tv_head.setVisibility(View.GONE);
        }

        //设置已完成UI
        setCompleteStateUi();

        //刷新项目信息和聊天信息
        reload();
        //更多点击
        initMorClick();
        //语音
        initVoiceListener();
        //返回
        ln_back.setOnClickListener(view1 -> getSupportDelegate().pop());
    }

    /**
     * Clears the list and requests everything again. Chat data comes from the presenter; project
     * chats (type 0) fetch the project detail and preset the task flag, task chats (type 1) fetch
     * the task detail and preset the project flag, so hideLoading waits only for the requests
     * actually made.
     */
    private void reload() {
        if (chatAdapter != null) {
            // setNewData(null) empties the adapter before new pages arrive, so rows from the
            // previous load do not stay in front of the new ones.
            chatAdapter.setNewData(null);
        }
        taskLoaded = false;
        projectLoaded = false;
        chatLoaded = false;
        //初始化聊天数据
        mPresenter.init(groupId);
        //判断是否完成,显示项目完成listener
        if (mChatType == 0) {
            //项目
            //设置项目的完成状态
            isProjectfinish(objectid, stageId);
            taskLoaded = true;
        } else if (mChatType == 1) {
            //任务
            //显示任务完成(查询状态)
            getTaskDetailData(objectid);
            projectLoaded = true;
        }
    }

    /**
     * 展示错误view
     * @param show
     */
    private void showError(boolean show) {
        // Called with true by the 5-second timer and with false by the error buttons and
        // hideLoading.
        if (show) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }

    }

    //    清除消息通知和消息提示
    private void setMessageRead() {
        // Read marking is skipped when there is no group id; it runs on bind and again in
        // onDestroyView.
        if (!TextUtils.isEmpty(groupId)) {
            MessagePresenter.readAll(groupId);
        }
    }

    /**
     * Shows the cached project detail first, if the "project_cache" MMKV store holds one under
     * "project_cache_" plus the project id, then posts project/detail and overwrites the cache on
     * success. Both the cached and the fresh response go through projectData, so the completion UI
     * can update twice; error and failure only mark the project part as loaded.
     */
    public void isProjectfinish(String projectId, int mstatgeid) {
        String s = MMKVUtils.getString("project_cache", "project_cache_" + projectId, "");
        if (!TextUtils.isEmpty(s)) {
            projectData(s, mstatgeid);
        }
        ProjectDetailPost entity = new ProjectDetailPost();
        entity.setProjectid(projectId);
        // The request body is the JSON form of a ProjectDetailPost that carries only the project
        // id.
        String raw = JSON.toJSONString(entity);
        RestClient.builder().url("project/detail").raw(raw)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MMKVUtils.putString("project_cache", "project_cache_" + projectId, response);
                        projectData(response, mstatgeid);
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LoaderWindow.hideLoading();
                projectLoaded = true;
                hideLoading();
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                LoaderWindow.hideLoading();
                projectLoaded = true;
                hideLoading();
            }
        }).build().post();
    }

    /**
     * Marks the project part as loaded before validating, so even an unusable response lets the
     * overlay hide. A null or empty response, "log nothing" or {"data":null} shows a toast;
     * otherwise the stage whose id equals mstgeid sets isComplete, and if no stage matches,
     * isComplete keeps its previous value.
     */
    private void projectData(String response, int mstgeid) {
        LogUtils.json("项目详情数据:", response);
        projectLoaded = true;
        hideLoading();
        if (response == null || response.equals("") || response.equals("log nothing") || response.equals("{\"data\":null}")) {
            ToastUtils.showShort("服务器数据错误");
            LoaderWindow.hideLoading();
            return;
        }
        try {
            ProjectRestoreEntivity entity = com.alibaba.fastjson.JSON.parseObject(response, ProjectRestoreEntivity.class);
            if (entity != null) {
                // Null nested data or a parse error lands in the catch below, which only hides the
                // loader window.
                for (ProjectRestoreEntivity.DataBean.StagedatasBean stage : entity.getData().getStagedatas()) {
                    if (stage.getStageid() == mstgeid) {
                        LogUtils.i("是否完成1：" + stage.isIscomplete());
                        isComplete = stage.isIscomplete();
                        setCompleteStateUi();
                    }
                }
            }

        } catch (Exception e) {
            LoaderWindow.hideLoading();
            e.printStackTrace();
        }

    }

    /**
     * Same cache-then-network pattern as isProjectfinish, keyed by "task_" plus the task id in the
     * "task_cache" store; here the fresh response is applied before it is written to the cache.
     */
    private void getTaskDetailData(String taskId) {
        String s = MMKVUtils.getString("task_cache", "task_" + taskId, "");
        if (!TextUtils.isEmpty(s)) {
            taskData(s);
        }
        TaskPost taskPost = new TaskPost();
        taskPost.setTaskid(taskId);
        String raw = JSON.toJSONString(taskPost);
        RestClient.builder().url("task/detail").raw(raw)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        taskData(response);
                        MMKVUtils.putString("task_cache", "task_" + taskId, response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        taskLoaded = true;
                        hideLoading();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        taskLoaded = true;
                        hideLoading();
                    }
                })
                .build().post();
    }

    /**
     * Task status 1 opens the chat and 2 closes it; any other status leaves isComplete as it was,
     * but the UI is still refreshed. A parse error only prints a stack trace, after the task part
     * is already marked loaded.
     */
    private void taskData(String response) {
        taskLoaded = true;
        hideLoading();
        LogUtils.i("获取任务详情：" + response);
        try {
            TaskDetailEntivity entivity = JSON.parseObject(response, TaskDetailEntivity.class);
            if (entivity != null) {
                int state = entivity.getData().getInfo().getTaskstatus();
                if (state == 1) {
                    isComplete = false;
                } else if (state == 2) {
                    isComplete = true;
                }
                setCompleteStateUi();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void hideLoading() {
        // Called after every partial load and acts only when the chat, project and task parts are
        // all done and the view still exists. Removing all handler callbacks cancels the pending
        // 5-second error timer, and the error view is hidden in case that timer already fired.
        if (taskLoaded && projectLoaded && chatLoaded && loading_view != null) {
            //停在定时器
            mHandler.removeCallbacksAndMessages(null);
            loading_view.setVisibility(View.GONE);
            showError(false);
        }
    }

    //展示阶段的view
    private void initStageView() {
        // Task chats skip the stage bar and open the conversation at once. Project chats
        // initialise the stage view and request the stage tabs; in this class the conversation for
        // them is then opened from IgetGroupChatTab when that tab list is empty.
        expandView.setVisibility(View.GONE);
        if (mChatType == 1) {
            //任务
            expandView.setVisibility(View.GONE);
            //初始化对话
            mPresenter.initConversation(groupId);
        } else {
            //项目聊天
            expandView.init(this, groupId, isLawyer, isComplete);
            //查询项目基本信息
            mPresenter.getGroupChatStage(groupId, stageId);
        }
        KeyboardUtils.hideSoftInput(getProxyActivity());
    }

    //标题
    private void setTitleText() {
        // Builds the title from label, stage and project. With label "G", stage "S" and project
        // "P", a project chat shows "G[S]P" and a task chat shows "G" and "[S]P" on two lines; a
        // task chat without a project shows just "G", and an empty stage drops the bracket part.
        if (mChatType == 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(groupTitleName);
            if (!TextUtils.isEmpty(stageName)) {
                builder.append("[" + stageName + "]");
            }
            builder.append(projectName);

            title.setText(builder.toString());
        }
        if (mChatType == 1) {

            //如果任务所属项目不为空条件
            if (!TextUtils.isEmpty(projectName)) {
                StringBuilder builder = new StringBuilder();
                builder.append(groupTitleName).append("\n");
                if (!TextUtils.isEmpty(stageName)) {
                    builder.append("[" + stageName + "]");
                }
                builder.append(projectName);
                title.setText(builder.toString());
            } else {
                //没有所属项目
                title.setText(groupTitleName);
            }
            // Task chats always hide the input's useful view, whatever the group-name check in
            // onBindView chose.
            inputView.setUsefulViewVisable(false);

        }
    }

    /**
     * 获取值
     */
    private void getBundleValue() {
        // Copies the start entity into fields and must run before any other setup, because almost
        // every later step reads them. Without an entity all fields keep their defaults, including
        // mChatType -1.
        ChatStartCacheEntity data = (ChatStartCacheEntity) getArguments().getSerializable(CHATDATA);

        if (data == null) {
            return;
        }
        entity = data;
		projectType = data.getProjectType();
        isLawyer = data.isLawy();
        isComplete = data.isComplete();//完成阶段
        isActive = data.isIsavtive();//激活阶段
        currentTabStageId = data.getCurrentTabStageId();//是否是主阶段
        groupId = data.getGroupId();
        stageId = data.getStageId();//阶段的id
        objectid = data.getObjectId();//需要获取任务数据的id
        LogUtils.i("聊天项目、任务id：" + objectid);
        // the type of the data from chat list，related to the method of jumping into chat
        mChatType = data.getChatType();

        stageName = data.getStageName();
        projectName = data.getProjectName();
        groupName = data.getGroupName();

        taskBeginTime = data.getTaskBeginTime();

        //字体颜色
        colorText = data.getColorText();
        //定位的引用消息位置，主要是为了从全局跳入接口对应消息，并定位的问题
        int targetMsgSeq = data.getTargetMsgSeq();
        // The target sequence is stored on the presenter and consumed by setMsgLocation, which
        // scrolls to and highlights that message once.
        if (mPresenter != null) {
            mPresenter.setTargetSqe(targetMsgSeq);
        }
    }

    /**
     * A closed chat hides the input and sets a tip that depends on the chat type. An open chat
     * shows the input, except for a task chat that is linked to a project or is not active, both
     * of which hide it again.
     */
    private void setCompleteStateUi() {
        if (isComplete) {
            //关闭
            //不可以发送消息了
            inputView.setVisibility(View.GONE);

            if (mChatType == 0) {
                tv_tips.setText("群聊已关闭，如需在本群聊天，请重启阶段.");
            }
            if (mChatType == 1) {
                tv_tips.setText("  群聊已关闭.,如需在本群聊天,请重启本任务.");
            }
        } else {
            //可使用
            inputView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(projectName) && mChatType == 1) {
                //关联了项目
                inputView.setVisibility(View.GONE);
                if (mChatType == 0) {
                    tv_tips.setText("群聊已关联项目，请到群聊(" + projectName + ")聊天");
                }

            } else if (mChatType == 1 && !isActive) {
                //判断是否激活
                inputView.setVisibility(View.GONE);

            }
        }
    }

    //展开更多
    private void initMorClick() {
        ln_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更多菜单
                int testPopuWidth = ScreenUtils.getScreenWidth() / 3;
                int testPopuHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The popup gets a third of the screen width, for example 360 px on a 1080 px wide
                // screen, and wrap-content height.
                ChatMoreWindow moreWindow = ChatMoreWindow.create(getContext(), testPopuWidth, testPopuHeight);
                // The callbacks let the popup change this screen: starting or stopping a branch
                // flow adds or removes a branch tab in the stage view, and the other entries open
                // the project, report or task screens.
                moreWindow.showWindow(isLawyer, isComplete, toolbar, groupId, mChatType, objectid, mBranchList, new ChatMoreWindow.CallBackListener() {
                    @Override
                    public void startFlow(ChatTabTitleEntity.DataBean data) {
                        LogUtils.d(JSON.toJSONString(data));
                        expandView.addBranchTab(data);
                    }

                    @Override
                    public void stopFlow(ChatTabTitleEntity.DataBean data) {
                        expandView.removeBranchTab(data);
                    }



                    @Override
                    public void startProjectFragment(String stageMemberId) {
                        getSupportDelegate().start(NewProjectFragment.create(stageMemberId, stageId));
                    }

                    @Override
                    public void startjubao() {
                        //举报
                        getSupportDelegate().start(new JubaoFragment());
                    }

                    @Override
                    public void startTaskFragmentg() {
                        NewTaskFragment fragment = getProxyActivity().findFragment(NewTaskFragment.class);

                        if (fragment == null) {
                            getSupportDelegate().start(NewTaskFragment.createEditor(objectid));
                        } else {
                            //已存在则以启动模式 2 复用
                            getSupportDelegate().start(fragment, 2);
                        }

                    }


                });
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    //键盘显隐监听
    private void setKeyBoard() {
        // On every keyboard height change the stage bar is hidden while the keyboard is up and
        // shown again afterwards only if stage tabs exist; the list then scrolls to its last row.
        KeyboardUtils.registerSoftInputChangedListener(getProxyActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                boolean visible = KeyboardUtils.isSoftInputVisible(getProxyActivity());
                if (expandView != null) {
                    if (visible) {
                        //打开时候隐藏
                        expandView.setVisibility(View.GONE);
                    } else {
                        //关闭显示
                        if (normalList == null || normalList.isEmpty()) {
                            expandView.setVisibility(View.GONE);
                        } else {
                            expandView.setVisibility(View.VISIBLE);
                        }

                    }
                }
                scrollToLast();
            }
        });
    }

    //RLV
    @SuppressLint("ClickableViewAccessibility")
    private void initRlv() {
        // The adapter starts with an empty list; rows are added later by the presenter callbacks.
        List<ChatMultipleEntivity> mData = new ArrayList<>();
        chatAdapter = new MsgChatAdapter(this, mData, mPresenter, recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        //列表倒置显示，最新消息在底部
        recyclerView.setScaleY(-1);
        recyclerView.setItemAnimator(null);
        // The list above and the refresh layout below are both flipped with scaleY -1; flipping
        // this footer child once more cancels the layout's flip for it, so it is not drawn upside
        // down.
        footer.findViewById(2).setScaleY(-1);

        // Pull-to-refresh is off; older history is fetched only through load-more, whose footer
        // the flipped layout places at the visual top.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableNestedScroll(false);//是否启用嵌套滚动
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容

        //正上负下?
        refreshLayout.getLayout().setScaleY(-1);
        // Because the content is flipped, the base adapter's refresh-edge test is the one that
        // reports that the list start, where the oldest rows sit, has been reached, so canLoadMore
        // reuses it.
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                //scaley 原因? 上拉加载
                return super.canRefresh(content);
            }
        });
        //<--------------------------------  上拉加载更多 ------------------------------------->>
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Being offline only adds a toast; MsgChatHistoryLoad is still posted to run after
            // 1000 ms.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong("网络不好,请稍候重试");
            }
            layout.getLayout().postDelayed(new MsgChatHistoryLoad(this, refreshLayout), 1000);

        });
        //<-------------------- 监听键盘操作 ----------------------->>
        recyclerView.setOnTouchListener((view, motionEvent) -> {
            //监听手指操作
            KeyboardUtils.hideSoftInput(view);
            // Every touch hides the keyboard, and a press also sets the input panel to NONE;
            // returning false leaves the event to the list so it still scrolls.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                inputView.setInputMode(ChatInputView.InputMode.NONE);
            }
            return false;
        });
        //子view点击事件
        chatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Message bubbles: a failed message is resent on tap, and a text message opens its
            // attached file only if hasFile is true; other message types do nothing. Avatars open
            // the user's own detail page when the sender id equals the logged-in user id, else the
            // contact page. System rows use the same file opener.
            switch (view.getId()) {


                case R.id.leftMessage:
                case R.id.rightMessage: {
                    ChatMultipleEntivity data = (ChatMultipleEntivity) chatAdapter.getItem(position);
                    Message message = data.getMessage();
                    if (message == null) {
                        return;
                    }
                    if (message.isSendFail()) {
                        chatAdapter.resend(data);
                        return;
                    }
                    if (message instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) data.getMessage();

                        if (!textMessage.hasFile()) {
                            ToastUtils.showShort("没有预览文件");
                            return;
                        }

                        showPicture(view, position);
                    }
                    break;
                }
                case R.id.leftAvatar:
                case R.id.rightAvatar:
                case R.id.leftAvatarIv: {
                    String userId = chatAdapter.getData().get(position).getSender();

                    if (userId.equals(SpUserTable.getInstance().getUserId())) {
                        getSupportDelegate().start(MyDetailFragment.create());
                    } else {
                        getSupportDelegate().start(ContactDetailFragment.create(userId));
                    }
                    break;
                }

                case R.id.tv_system: {
                    showPicture(view, position);
                    break;
                }
            }
        });

        chatAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-pressing the left avatar inserts an @ mention of that sender into the
                // input, taking the name from the stored history record for HistoryMessage rows
                // and from the IM message otherwise, and consumes the event. Any other child
                // records the row position for the context menu and returns false, leaving the
                // long click unconsumed.
                if (view.getId() == R.id.leftAvatar) {
                    final Message message = chatAdapter.getData().get(position).getMessage();
                    String senderId = chatAdapter.getData().get(position).getSender();
                    String senderName = null;
                    if (message instanceof HistoryMessage) {
                        senderName = ((HistoryMessage) message).getHistoryData().getSendername();
                    } else {
                        senderName = message.getSenderName(message.getMessage());
                    }

                    //将@的人以高亮的形式发送在输入框上显示
                    AtUtils.create().addAtText(inputView.getText(), AtUtils.create().getAtCharSequence(senderId, senderName));
                    return true;
                }
                chatAdapter.setContextMenuPosition(position);
                return false;
            }
        });
    }

    /**
     * Opens the file only after READ_EXTERNAL_STORAGE is granted, then reports the conversation's
     * file read to the view model when the conversation lookup has completed.
     */
    private void showPicture(View view, int position) {
        PermissionUtils.request(view.getContext(), new Runnable() {
            @Override
            public void run() {
                checkPermissionAndOpenFile(view, position);
                if (conversation != null) {
                    getViewModel().fileRead(conversation);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Resolves what the tapped row points to, trying three sources in order: a system text view
     * that mentions the team guide, a stored HistoryMessage whose content is a JSON list, and a
     * live TextMessage with a custom file element. Each path ends in an image viewer, a local open
     * or a download.
     */
    private void checkPermissionAndOpenFile(View view, int position) {
        TextView tv_system = view.findViewById(R.id.tv_system);
        if (tv_system != null && (!TextUtils.isEmpty(tv_system.getText())) && tv_system.getText().toString().contains("团队运作指引")) {

            String url = "https://docs.example/";
            if (TextUtils.isEmpty(url)) {
                return;
            }

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The directory name itself carries the .docx suffix and the file sits inside
                    // it; an existing copy is opened, otherwise a download dialog fetches it.
                    String dirPath = Api.downLoadFilePath + "/" + "团队运作指引.docx";
                    //文件夹未创建的话，就创建
                    FileUtils.createOrExistsDir(dirPath);
                    File file = new File(dirPath + "/" + "团队运作指引" + ".docx");
                    LogUtils.i("文件路径:" + file.getPath());
                    if (file.exists()) {
                        OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), file.getAbsolutePath());
                    } else {
                        FileSingleDownloadDialog.create(_mActivity).showLoading("团队运作指引.docx", "团队运作指引.docx", "https://docs.example/");

                    }
                }
            });
        } else if (chatAdapter.getData().get(position).getMessage() instanceof HistoryMessage) {
            HistoryMessage historyMessage = (HistoryMessage) chatAdapter.getData().get(position).getMessage();
            String msgcontent = historyMessage.getHistoryData().getMsgcontent();
            LogUtils.i("文件消息内容:" + msgcontent);
            if (TextUtils.isEmpty(msgcontent)) {
                return;
            }
            try {
                // Only system history messages are searched; the first TIMCustomElem entry with a
                // usable description handles the tap and returns.
                if (historyMessage.isSystem()) {
                    List<HistoryMsgContents> contentsList = JSON.parseArray(msgcontent, HistoryMsgContents.class);
                    for (int i = 0; i < contentsList.size(); i++) {
                        if (contentsList.get(i).getMsgType().equals(HistoryMsgType.TIMCustomElem.name())) {
                            String fileurl = contentsList.get(i).getMsgContent().getExt();
                            String desc = contentsList.get(i).getMsgContent().getDesc();
                            String filename = contentsList.get(i).getMsgContent().getData();
                            LogUtils.i("文件urlid:" + fileurl + ";" + desc);
                            //customer
                            if (!TextUtils.isEmpty(filename) && !TextUtils.isEmpty(desc) && desc.equals("customer")
                                    && !TextUtils.isEmpty(fileurl) && JSON.isValid(fileurl)) {
                                // A "customer" entry carries JSON in ext describing the stored
                                // file: fileid is used for view marking, and uploadfileid plus "."
                                // plus ext names the local folder, so uploadfileid "u9" with ext
                                // "pdf" gives "u9.pdf".
                                ChatSystemFileEntity fileEntity = JSON.parseObject(fileurl, ChatSystemFileEntity.class);
                                if (fileEntity != null) {
                                    String fileid = fileEntity.getFileid();
                                    String fileName = fileEntity.getUploadfileid() + "." + fileEntity.getExt();
                                    LogUtils.i("文件后缀名1:" + fileName);
                                    // The shown name is the part after the first colon when
                                    // present: "x:report.pdf" gives "report.pdf", "a:b:c" gives
                                    // "b", and a name without a colon is used whole.
                                    String[] split = filename.split(":");
                                    openFiles(split.length >= 2 ? split[1] : filename, fileid, fileName, fileEntity.getExt());
                                    chatAdapter.notifyItemChanged(position);
                                    return;
                                }
                            }
                            //file
                            if (!TextUtils.isEmpty(filename) && !TextUtils.isEmpty(desc) && desc.equals("file")) {
                                // A "file" entry keeps the file reference itself in ext; its
                                // extension decides between the image viewer and a download.
                                String[] split = filename.split(":");
                                if (split.length >= 2) {
                                    filename = split[1];
                                }
                                openFiles(getContext(), filename, fileurl, FileUtils.getFileExtension(fileurl));
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or missing fields end up here, and the tap then does nothing.
                e.printStackTrace();
            }
        } else {

			Message message = chatAdapter.getData().get(position).getMessage();
			if (message instanceof TextMessage) {
				TextMessage textMessage = (TextMessage) message;
				if (textMessage.getFileElem() != null) {
					V2TIMCustomElem customElem = textMessage.getFileElem();
					LogUtils.i("文件消息内容:" + customElem.toString());
					// Extension, description and data of the custom element are byte arrays
					// decoded as UTF-8; the same customer and file rules as the history branch
					// follow.
					String dataStr = new String(customElem.getExtension(), Charset.forName("UTF-8"));
					String description = customElem.getDescription();
					String filename = new String(customElem.getData(), Charset.forName("UTF-8"));
					LogUtils.i("文件2urlid:" + dataStr + ";" + description );
					if (!TextUtils.isEmpty(filename) && !TextUtils.isEmpty(description) && description.equals("customer")  && !TextUtils.isEmpty(dataStr) && JSON.isValid(dataStr)) {

					ChatSystemFileEntity fileEntity =	JSON.parseObject(dataStr, ChatSystemFileEntity.class);
						if (fileEntity!=null) {
                            String fileid = fileEntity.getFileid();
							String fileName = fileEntity.getUploadfileid() + "." + fileEntity.getExt();
							LogUtils.i("文件后缀名2:" + fileName+";"+filename);
							String[] split = filename.split(":");
							openFiles(split.length >= 2 ? split[1] : filename, fileid, fileName, fileEntity.getExt());
							//点击已读
							List<String>  list = new ArrayList<>();
							// Only on the customer path is the shown name recorded through
							// SpUploadFileNameTip and the row redrawn; "file" entries skip this.
							list.add(split.length >= 2 ? split[1] : filename);
							SpUploadFileNameTip.getInstance().setUploadFileNames(list);
							chatAdapter.notifyItemChanged(position);
							return;
						}


					}
					//file
					if (!TextUtils.isEmpty(filename) && !TextUtils.isEmpty(description) && description.equals("file") ) {
						String[] split = filename.split(":");
						if (split.length >= 2) {
							filename = split[1];
						}
						openFiles(getContext(), filename, dataStr, FileUtils.getFileExtension(dataStr));
						return;
					}
				}
			}
		}
	}

	/**
	 * Chooses by extension: image types open in ViewPictureWindow using mUid and are reported as
	 * viewed at once, whatever the viewer reports; anything else goes to the three-argument
	 * openFile. An empty extension only shows a toast.
	 */
	private void openFiles(String filename, String fileid, String mUid, String ext) {
		if (!TextUtils.isEmpty(ext)) {
			String type = CoreFileUtil.fileType(ext.toLowerCase());
			if (type.equals("img")) {
				//点开查看图片并标记已读
				ViewPictureWindow.create().showAndDown(getActivity(), mUid, new ViewPictureWindow.ViewPicListener() {
					@Override
					public void onError() {

					}

					@Override
					public void success() {

					}
				});
				//判断文件标记
				String path = mChatType == 1 ? "task/viewfile" : "project/viewfile";
				// Task chats report views to task/viewfile, all other chat types to
				// project/viewfile; both result callbacks are empty.
				ProjectViewFileState.create().viewFie(fileid, path, new ProjectViewFileState.CallBackListener() {
					@Override
					public void onError() {

					}

					@Override
					public void success() {

					}
				});
			} else {
				openFile(filename, fileid, mUid);
			}
		} else {
			ToastUtils.showShort("文件格式错误");
		}
	}



	/**
	 * Callers pass the file reference as fileid and its extension as mUid. Images open from fileid
	 * and are reported as viewed only after the viewer reports success; other files go to the
	 * two-argument openFile, whose folder is named after the file reference.
	 */
	private void openFiles(Context context, String fileName, String fileid, String mUid) {
		if (!TextUtils.isEmpty(mUid)) {
			String type = CoreFileUtil.fileType(mUid.toLowerCase());
			if (type.equals("img")) {
				//点开查看图片并标记已读
				ViewPictureWindow.create().showAndDown(getActivity(), fileid, new ViewPictureWindow.ViewPicListener() {
					@Override
					public void onError() {

					}

					@Override
					public void success() {

						//判断文件标记
						String path = mChatType == 1 ? "task/viewfile" : "project/viewfile";
						ProjectViewFileState.create().viewFie(fileid, path, new ProjectViewFileState.CallBackListener() {
							@Override
							public void onError() {

							}

							@Override
							public void success() {

							}
						});
					}
				});
			} else {
				openFile(fileName, fileid);
			}
		} else {
			ToastUtils.showShort("文件格式错误");
		}
	}

	/**
	 * Local files live under the download path in a folder named mUid, so mUid "u9.pdf" and name
	 * "report.pdf" give downLoadFilePath/u9.pdf/report.pdf. Both folder and file must resolve
	 * inside the download directory, else a toast is shown and nothing is created. An existing
	 * file opens directly, a missing one starts a download, and the view is reported in both
	 * cases.
	 */
	private void openFile(String fileName, String fileid, String mUid) {
		String dirPath = Api.downLoadFilePath + "/" + mUid;
		File file = new File(dirPath + "/" + fileName);
		if (!isInDownloadDir(new File(dirPath)) || !isInDownloadDir(file)) {
			ToastUtils.showShort("文件格式错误");
			return;
		}
		//文件夹未创建的话，就创建
		FileUtils.createOrExistsDir(dirPath);
		LogUtils.i("文件路径:" + file.getPath());
		if (file.exists()) {
			OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), file.getAbsolutePath());
		} else {
			FileSingleDownloadDialog.create(getContext()).showLoading(mUid, fileName, "https://files.example/file/");
		}
		String path = mChatType == 1 ? "task/viewfile" : "project/viewfile";
		ProjectViewFileState.create().viewFie(fileid, path, new ProjectViewFileState.CallBackListener() {
			@Override
			public void onError() {

			}

			@Override
			public void success() {

			}
		});
	}

	/**
	 * Same path rule as the three-argument version, but the folder is named after the file
	 * reference, and the view is reported only when a download starts, not when an existing local
	 * copy is opened.
	 */
	private void openFile(String fileName, String mUid) {
		String dirPath = Api.downLoadFilePath + "/" + mUid;
		File file = new File(dirPath + "/" + fileName);
		if (!isInDownloadDir(new File(dirPath)) || !isInDownloadDir(file)) {
			ToastUtils.showShort("文件格式错误");
			return;
		}
		//文件夹未创建的话，就创建
		FileUtils.createOrExistsDir(dirPath);
		if (file.exists()) {
			OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), file.getAbsolutePath());
		} else {
			FileSingleDownloadDialog.create(getContext()).showLoading(mUid, fileName, "https://files.example/file/");
			String path = mChatType == 1 ? "task/viewfile" : "project/viewfile";
			ProjectViewFileState.create().viewFie(mUid, path, new ProjectViewFileState.CallBackListener() {
				@Override
				public void onError() {

				}

				@Override
				public void success() {

				}
			});
		}
	}


	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The base
	 * gets a trailing separator so /data/dl2 does not pass for /data/dl: /data/dl/../x resolves to
	 * /data/x and is rejected, /data/dl/a/b is accepted, and /data/dl itself (an empty folder
	 * name) is rejected because it lacks the separator. An IOException also rejects the path.
	 */
	private static boolean isInDownloadDir(File target) {
		try {
			String base = new File(Api.downLoadFilePath + "/").getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Undoes onBindView: stops the spinner, marks the group read again, drops the tab lists,
	 * cancels the error timer, unregisters from EventBus and clears the in-chat flag of the push
	 * helper.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (loadingAnimator != null && loadingAnimator.isRunning()) {
			loadingAnimator.cancel();
		}
		if (recyclerView != null && recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
		//清除消息通知和消息提示
		setMessageRead();
		if (mBranchList != null) {
			mBranchList.clear();
			mBranchList = null;
		}
		if (normalList != null) {
			normalList.clear();
			normalList = null;
		}
		//停在定时器
		mHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		MsgChatPushUtil.getInstance().putIsInchat(false);
	}

	@Override
	public void setupFragmentComponent(@NonNull AppComponent appComponent) {
		// Builds the Dagger chat component with a ChatModule bound to this view and injects this
		// fragment.
		DaggerChatComponent.builder().appComponent(appComponent).chatModule(new ChatModule(this)).build().inject(this);
	}

	@Override
	public void onPause() {
		// Leaving the screen saves the draft, stops media playback and resets the notifications
		// kept under this group id.
		super.onPause();
		saveDrafts();
		MediaUtil.getInstance().stop();
// 取消该聊天界面的所有消息的通知
		MsgChatPushUtil.getInstance().resetByTag(groupId);
	}

    /**
     * Non-empty input is stored as the draft and empty input clears it with null; either way an
     * EventBusForChatDraft carrying this group id is posted.
     */
    private void saveDrafts() {
        if (mPresenter == null) {
            return;
        }
        if (inputView.getText().length() > 0) {
            mPresenter.saveDraft(inputView.getText().toString());
        } else {
            mPresenter.saveDraft(null);
        }

        EventBus.getDefault().post(new EventBusForChatDraft().setGroupId(groupId));
    }

    //<------------------------ T聊数据 --------------------------------------->>


    @Override
    public void showTimMessage(V2TIMMessage message) {
        // Handles one live message; null only redraws the list. Otherwise MessageFactory converts
        // it, the current last row decides whether a timestamp is shown (an empty list passes
        // null), and the row is appended. Only text, location and voice messages are added, as
        // view types 2, 3 and 4; other converted types are dropped.
        if (message == null) {
            chatAdapter.notifyDataSetChanged();
        } else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage != null) {
                //存储最后一条信息,与上一条作比较是否显示时间
                if (chatAdapter.getData().size() == 0) {
                    mMessage.setHasTime(null);
                } else {
                    V2TIMMessage message1 = chatAdapter.getData().get(chatAdapter.getData().size() - 1).getMessage().getMessage();
                    mMessage.setHasTime(message1);
                }
                //设置消息
                if (mMessage instanceof TextMessage) {
                    chatAdapter.addData(new ChatMultipleEntivity(2).setMessage(mMessage).setSender(mMessage.getSender()));
                }
                if (mMessage instanceof LocationMessage) {
                    chatAdapter.addData(new ChatMultipleEntivity(3).setMessage(mMessage).setSender(mMessage.getSender()));
                }
                if (mMessage instanceof VoiceMessage) {
                    chatAdapter.addData(new ChatMultipleEntivity(4).setMessage(mMessage).setSender(mMessage.getSender()));
                }
            }
        }
    }

    @Override
    public void showTimMessages(List<V2TIMMessage> messages, boolean isFirstLoadMessage) {
        // Prepends a page of IM messages. Deleted messages and custom TYPING or INVALID ones are
        // skipped; each message's time is compared with the next list element and the final one
        // with null. Because every row goes in at index 0, the page ends up reversed: [m0, m1, m2]
        // becomes [m2, m1, m0, existing rows].
        if (refreshLayout == null || recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        refreshLayout.finishLoadMore();
        for (int i = 0; i < messages.size(); i++) {
            Message mMessage = MessageFactory.getMessage(messages.get(i));
            if (mMessage == null) {
                continue;
            }
            if (messages.get(i).getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                continue;
            } else if (mMessage instanceof CustomMessage) {
                CustomMessage.Type type = ((CustomMessage) mMessage).getType();
                if (type == CustomMessage.Type.TYPING || type == CustomMessage.Type.INVALID)
                    continue;
            }
            //存储最后一条信息,与上一条作比较是否显示时间
            if (i != messages.size() - 1) {
                mMessage.setHasTime(messages.get(i + 1));
                //设置消息
                if (mMessage instanceof TextMessage) {
                    chatAdapter.addData(0, new ChatMultipleEntivity(2).setMessage(mMessage).setSender(mMessage.getSender()));
                }
                if (mMessage instanceof LocationMessage) {
                    chatAdapter.addData(0, new ChatMultipleEntivity(3).setMessage(mMessage).setSender(mMessage.getSender()));
                }
                if (mMessage instanceof VoiceMessage) {
                    chatAdapter.addData(0, new ChatMultipleEntivity(4).setMessage(mMessage).setSender(mMessage.getSender()));
                }
            } else {
                mMessage.setHasTime(null);
                //设置消息
                if (mMessage instanceof TextMessage) {
                    //最后一条信息
                    chatAdapter.addData(0, new ChatMultipleEntivity(2).setMessage(mMessage).setSender(mMessage.getSender()));
                }
                if (mMessage instanceof LocationMessage) {
                    chatAdapter.addData(0, new ChatMultipleEntivity(3).setMessage(mMessage).setSender(mMessage.getSender()));
                }
                if (mMessage instanceof VoiceMessage) {
                    chatAdapter.addData(0, new ChatMultipleEntivity(4).setMessage(mMessage).setSender(mMessage.getSender()));
                }
            }

        }
        //滑动定位
        setMsgLocation();
    }

	//<-------------------------------------通用消息----------------------------------------------->>

	@Override
	public void showTimLocalHistoryMessage(List<GlobalChatItemEntity.DataBean> data, boolean isFirstLoadMessage) {
		// Prepends stored history records; a null or empty page finishes chat loading at once.
		if (refreshLayout == null || recyclerView == null || recyclerView.getAdapter() == null) {
			return;
		}
		if (data == null || data.isEmpty()) {
			chatLoaded = true;
			hideLoading();
			return;
		}
		// Sorts by msgseq descending and then inserts each record at index 0, which gives
		// ascending order in the adapter: sequences 10, 30, 20 sort to 30, 20, 10 and end up as
		// 10, 20, 30 ahead of the existing rows.
		Collections.sort(data, new Comparator<GlobalChatItemEntity.DataBean>() {
			@Override
			public int compare(GlobalChatItemEntity.DataBean t0, GlobalChatItemEntity.DataBean t1) {
				if (t0.getMsgseq() < t1.getMsgseq()) {
					return 1;
				} else if (t0.getMsgseq() > t1.getMsgseq()) {
					return -1;
				} else {
					return 0;
				}
			}

		});
		for (int i = 0; i < data.size(); i++) {
			GlobalChatItemEntity.DataBean itemEntity = data.get(i);
			HistoryMessage mMessage = new HistoryMessage();
			// Each record's time is compared with the next, older record; the oldest record gets
			// -1 as its previous time.
			if (i == data.size() - 1) {
				mMessage.setHasHistoryTime(itemEntity.getMsgtime(), -1);
			} else {
				mMessage.setHasHistoryTime(itemEntity.getMsgtime(), data.get(i + 1).getMsgtime());
			}
			mMessage.setColorText(colorText);
			mMessage.setHistoryData(itemEntity);

			// Stored history rows use view type 5, with the numeric sender id turned into a
			// string.
			chatAdapter.addData(0, new ChatMultipleEntivity(5).setMessage(mMessage).setSender(String.valueOf(itemEntity.getSenderid())));
		}
		//停止刷新
		refreshLayout.finishLoadMore();
		// Only when this is not the first load does the list jump to its last row; the target
		// message is located in both cases.
		if (!isFirstLoadMessage) {
			//非正常进入
			scrollToLast();
			//正常进入
		}
		//滑动定位
		setMsgLocation();
		chatLoaded = true;
		hideLoading();
	}

	@Override
	public void showTimMessageAll(List<ChatMultipleEntivity> data, boolean isFirstLoadMessage, boolean isClearData) {
		if (refreshLayout == null || recyclerView == null || recyclerView.getAdapter() == null) {
			return;
		}
		// The prepared rows go in as one block at index 0, keeping their order, and the chat part
		// counts as loaded.
		chatAdapter.addData(0, data);
		//停止刷新
		refreshLayout.finishLoadMore();
		//滑动定位
		setMsgLocation();
		chatLoaded = true;
		hideLoading();
	}

	@Override
	public void showTimLocalHistoryMsgAll(List<ChatMultipleEntivity> data, boolean isFirstLoadMessage, boolean isClearData) {
		if (recyclerView == null || chatAdapter == null) {
			return;
		}
		// With isClearData and a non-empty list, the rows replace the whole list and the view
		// jumps to the end; with an empty list the prepend branch runs, which keeps the current
		// rows.
		if (isClearData && !data.isEmpty()) {
			chatAdapter.setNewData(data);
			scrollToLast();
		} else {
			chatAdapter.addData(0, data);
		}
		//停止刷新
		refreshLayout.finishLoadMore();
		//滑动定位
		setMsgLocation();
		chatLoaded = true;
		hideLoading();
	}

	/**
	 * Shows cached rows at once and flags the adapter as showing cache. Loading counts as finished
	 * here only when the last cached row's sequence equals the entity's last message sequence and
	 * that value is not -1: both 120 finishes it, while cache 118 against 120 waits for fresh
	 * data.
	 */
	@Override
	public void setChatCache(List<ChatMultipleEntivity> cache) {
		//缓存数据
		chatAdapter.setNewData(cache);
		chatAdapter.isCache = true;
		//停止刷新
		if (refreshLayout != null) {
			refreshLayout.finishLoadMore();
		}

		scrollToLast();
		//滑动定位
		setMsgLocation();

		//当缓存最后一条数据处理
		if (!cache.isEmpty()) {
			long seq = -1;
			ChatMultipleEntivity multipleEntivity = cache.get(cache.size() - 1);
			if (multipleEntivity.getMessage() != null) {
				// History rows carry their sequence in the history data, live rows in the IM
				// message; a row with neither keeps -1 and never matches.
				if (multipleEntivity.getMessage() instanceof HistoryMessage) {
					HistoryMessage historyMessage = (HistoryMessage) multipleEntivity.getMessage();
					seq = historyMessage.getHistoryData().getMsgseq();
				} else if (multipleEntivity.getMessage().getMessage() != null) {
					seq = multipleEntivity.getMessage().getMessage().getSeq();
				}
				long mseq = entity.getLastMsgSeq();
				if (mseq != -1 && seq == mseq) {
					chatLoaded = true;
					hideLoading();
				}
			}
		}
	}


    /**
     * Scans the adapter for the presenter's target sequence; a target of 0 or below means nothing
     * to locate. The first matching row, history record or live message, is scrolled to,
     * recoloured and redrawn, and the target is reset to -1 so later pages do not scroll again.
     */
    private void setMsgLocation() {
        LogUtils.d("setMsgLocation-", mPresenter.getTargetSqe());
        if (mPresenter == null || mPresenter.getTargetSqe() <= 0) {
            return;
        }
        for (int i = 0; i < chatAdapter.getData().size(); i++) {
            Message message = chatAdapter.getData().get(i).getMessage();
        	 if (message instanceof HistoryMessage) {
				HistoryMessage historyMessage = (HistoryMessage) message;
        	     if (historyMessage.getHistoryData().getMsgseq() == mPresenter.getTargetSqe()) {
					 //移动到上一个位置
					 recyclerView.scrollToPosition(i);
					 mPresenter.setTargetSqe(-1);
					 message.setColorText(colorText);
					 message.setViewColor(true);
					 chatAdapter.notifyItemChanged(i);
					 return;
				 }
			} else {
				if (message.message.getSeq() == mPresenter.getTargetSqe()) {
					LogUtils.d("message" ,message.message.getSeq());
					//移动到上一个位置
					recyclerView.scrollToPosition(i);
					mPresenter.setTargetSqe(-1);
					message.setColorText(colorText);
					message.setViewColor(true);
					chatAdapter.notifyItemChanged(i);
					return;
				}
			}

		}
    }

	@Override
	public void refreshMessage() {
        // Requires the presenter's conversation to be open; it then reloads the presenter's
        // latest-message count with no starting message.
        if (mPresenter == null || mPresenter.conversation == null) {
            return;
        }
        mPresenter.getMessage(mPresenter.getLAST_MESSAGE_NUM(), null, false);
    }

    @Override
    public void showRevokeMessage(String msgId) {
        chatAdapter.notifyDataSetChanged();

    }

    @Override
    public void clearAllMessage() {
        // Clears the adapter's backing list in place and redraws; the loading flags are left as
        // they are.
        chatAdapter.getData().clear();
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageSuccess(V2TIMMessage timMessage) {
        // A sent message goes through the same append path as an incoming one.
        showTimMessage(timMessage);
    }

    @Override
    public void onSendMessageFail(int code, String desc, V2TIMMessage timMessage) {
        // Marks every row whose IM message id equals the failed one as failed, which makes a tap
        // on it resend; error code 80001 also replaces the row's description with the
        // chat_content_bad string.
        String id = timMessage.getMsgID();

        for (ChatMultipleEntivity multipleEntivity : chatAdapter.getData()) {
            Message message = multipleEntivity.getMessage();
            if (message != null && message.getMessage() != null && TextUtils.equals(message.getMessage().getMsgID(), id)) {
                if (code == 80001) {
                    message.setDesc(getString(R.string.chat_content_bad));
                    chatAdapter.notifyDataSetChanged();
                }
                message.setSendFail(true);
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    //<--------------------------------  发送消息 ------------------------------------->>

    /**
     * 发送图片
     */
    @Override
    public void sendImage() {
        TakeFileUtil.create().startPic(this, 9, false);
    }


    @Override
    public void uploadFile() {
        if (mChatType == 0) {
            //项目
        } else if (mChatType == 1) {
            //任务
        }
        TakeFileUtil.create().takeFile(this, 9);
    }


    /**
     * 发送拍照
     */
    @Override
    public void uploadCamera() {
        TakeFileUtil.create().takePic(this, false);
    }

    /**
     * 发送地理位置
     *
     */
    @Override
    public void sendLocation() {
        // After both location permissions are granted, the map screen opens; sendLocationMsg below
        // sends a location from an EventBusForChatLocation event.
        PermissionUtils.request(getContext(), new Runnable() {
            @Override
            public void run() {
                getProxyActivity().start(SendLocationMapFragment.create());
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 发送地理消息
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void sendLocationMsg(EventBusForChatLocation busForChatLocation) {
        if (busForChatLocation != null) {
            // Builds a LocationMessage from the event's file path, coordinates, address and street
            // and sends its IM message under the full groupName.
            V2TIMMessage timMessage = new LocationMessage(busForChatLocation.getFilePath(),
                    busForChatLocation.getLatitude(),
                    busForChatLocation.getLongitude(),
                    busForChatLocation.getAddress(),
                    busForChatLocation.getStreet()).getMessage();
            mPresenter.sendMessage(timMessage, groupId, groupName);
        }
    }

    /**
     * 发送文本
     */
    @Override
    public void sendText() {
        // The group name sent with a text is the label plus "-" and the project name, so "律协" and
        // project "P" give "律协-P", or just the label when there is no project; the other send
        // paths pass groupName unchanged. The input is cleared after sending.
        String typeName = groupTitleName;
        String groupName = typeName + (projectName.equals("") ? "" : ("-" + projectName));
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createTextMessage(inputView.getText().toString());
        mPresenter.sendMessage(timMessage, groupId, groupName);
        scrollToLast();
        inputView.setText("");
    }

    /**
     * 发送文件
     */
    @Override
    public void sendFile() {
        //选择
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted; the result returns to onActivityResult under FILE_CODE.
        intent.setType("*/*");//设置类型
        startActivityForResult(intent, FILE_CODE);
    }

    @Override
    public void sending() {
    }

    @Override
    public void satrtVideo() {
    }

    @Override
    public void endSendVoice() {
        // The recorder duration is divided by 1000 with integer division and must come out between
        // 1 and 60 inclusive: 900 gives 0 and is too short, 60999 gives 60 and is sent, 61000
        // gives 61 and is too long.
        if (AudioPlayer.getInstance().getDuration() / 1000 < 1) {
            Toast.makeText(getContext(), getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
        if (AudioPlayer.getInstance().getDuration() / 1000 > 60) {
            Toast.makeText(getContext(), getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.sendMessage(V2TIMManager.getMessageManager().createSoundMessage(AudioPlayer.getInstance().getPath(), AudioPlayer.getInstance().getDuration() / 1000), groupId, groupName);
    }

    @Override
    public void endSendVoiceText(String result) {
        // The recognised text replaces the input contents and the input panel mode is reset to
        // NONE.
        inputView.setInputMode(ChatInputView.InputMode.NONE);
        inputView.setText(result);
    }

    @Override
    public void videoAction() {
    }

    /**
     * 语音状态改变
     */
    private void initVoiceListener() {
        // Maps recorder states from the input view to the recording overlay: 1 starts, 2 stops, 3
        // shows the cancel state, 4 and 5 show the too-short state, other values are ignored. Each
        // UI change is posted to the input view's message queue.
        inputView.setChatInputHandler(new ChatInputView.ChatInputHandler() {
            @Override
            public void onInputAreaClick() {
                //点击输入框
                inputView.post(new Runnable() {
                    // Posting delays the scroll until the current UI work of the tap has run.
                    @Override
                    public void run() {
                        scrollToLast();
                    }
                });
            }

            @Override
            public void onRecordStatusChanged(int currentState) {
                switch (currentState) {
                    case 1:
                        startRecording();
                        break;
                    case 2:
                        stopRecording();
                        break;
                    case 3:
                        cancelRecording();
                        break;
                    case 4:
                    case 5:
                        stopAbnormally(currentState);
                        break;
                }
            }

            private void startRecording() {
                inputView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Playback stops first; the recording icon's drawable is then started as
                        // the volume animation.
                        AudioPlayer.getInstance().stopPlay();
                        mRecordingGroup.setVisibility(View.VISIBLE);
                        mRecordingIcon.setImageResource(R.drawable.recording_volume);  // 显示默认的音量图片
                        mVolumeAnim = (AnimationDrawable) mRecordingIcon.getDrawable();
                        mVolumeAnim.start();
                        mRecordingTips.setTextColor(Color.WHITE);
                        mRecordingTips.setText("手指上滑，取消发送");
                    }
                });
            }

            private void stopAbnormally(final int currentState) {
                inputView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVolumeAnim != null) {
                            mVolumeAnim.stop();                      // 关闭音量动画
                        }
                        mRecordingIcon.setImageResource(R.drawable.ic_volume_dialog_length_short);
                        mRecordingTips.setTextColor(Color.WHITE);
                        if (currentState == 4) {
                            mRecordingTips.setText("说话时间太短");
                        } else {
                            mRecordingTips.setText("说话时间太短");
                        }
                    }
                });

                // The too-short state stays visible for 1000 ms before the overlay hides.
                inputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecordingGroup.setVisibility(View.GONE);    // 稍作延时后，将录音的UI隐藏
                    }
                }, 1000);
            }

            private void stopRecording() {
                // A normal stop hides the overlay after 500 ms.
                inputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVolumeAnim != null) {
                            mVolumeAnim.stop();                      // 关闭音量动画
                        }
                        mRecordingGroup.setVisibility(View.GONE);
                    }
                }, 500);
            }

            private void cancelRecording() {
                inputView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecordingIcon.setImageResource(R.drawable.ic_volume_dialog_cancel); // 换成取消录音的UI显示
                        mRecordingTips.setText("松开手指，取消发送");
                    }
                });
            }
        });
    }


    @Override
    public void sendVideo(String fileName) {
        VideoMessage mMessage = new VideoMessage(fileName);
        mPresenter.sendMessage(mMessage.getMessage(), groupId, groupName);
    }


    @Override
    public void showDraft(String draft) {
        // The draft is appended to whatever the input holds rather than replacing it; a draft that
        // is only "@" gets a trailing space.
        SpannableStringBuilder ssb = new SpannableStringBuilder(draft);//空格占位
        if (ssb.length() == 1 && ssb.toString().equals("@")) {
            inputView.getText().append(ssb + " ");
        } else {
            inputView.getText().append(ssb);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void IgetGroupChatTabStage(ChatTabStageEntivity entivity) {
    }

    @Override
    public void IgetGroupChatTab(List<ChatTabTitleEntity.DataBean> normalList, List<ChatTabTitleEntity.DataBean> mBranchList) {

        // With no normal tabs the stage bar is hidden and the conversation is opened here, which
        // is how project chats without stages start. The lists are then stored and handed to the
        // stage view with the project, stage and current tab ids; project chats show the bar only
        // when normal tabs exist, task chats always hide it.
        if (normalList == null || normalList.isEmpty()) {
            LogUtils.i("没有阶段数据");
            if (expandView != null && mPresenter != null) {
                expandView.setVisibility(View.GONE);
                mPresenter.initConversation(groupId);
            }
        }

        this.normalList = normalList;
        this.mBranchList = mBranchList;
        if (expandView == null) {
            return;
        }
        expandView.setprojectInfo(projectName, objectid, stageName, stageId);
        expandView.setTabTitleData(this.normalList, this.mBranchList, currentTabStageId);
        if (mChatType == 0 && this.normalList != null && this.normalList.size() > 0) {
            expandView.setVisibility(View.VISIBLE);
        } else if (mChatType == 1) {
            expandView.setVisibility(View.GONE);
        }
    }


    public void scrollToLast() {
        // Targets the last adapter index, so an empty list is skipped.
        if (chatAdapter == null || chatAdapter.getData().isEmpty() || recyclerView == null) return;
        recyclerView.scrollToPosition(chatAdapter.getData().size() - 1);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void ScrollLast(EventBusForMsgChat event) {
        // Only a fresh-chat event that arrives while the list is still empty opens the
        // conversation again; other events are ignored.
        if (event != null && event.isFreshChat() && chatAdapter.getData().isEmpty() && mPresenter != null) {
            //空界面刷新.
            mPresenter.initConversation(groupId);
        }
    }

    @Override
    public void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();//停止加载.
        }
    }

    @Override
    public void enableLoadMore(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enable);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //在recycler中调用registerForContextMenu()注册的上下文菜单对每个view生效，
        // 故实现方法如下，parentView的getGroupId为0.
        if (item.getGroupId() == 0) {
            // The menu item's order is used as the adapter position of the row it acts on.
            ChatMultipleEntivity entivity = chatAdapter.getData().get(item.getOrder());
            Message message = entivity.getMessage();

            switch (item.getItemId()) {
                // 消息重发
                case 2:
                    // The old row is removed from the backing list before the same IM message is
                    // sent again, so the resent copy does not sit next to the failed one.
                    chatAdapter.getData().remove(entivity);
                    mPresenter.sendMessage(message.message, groupId, groupName);
                    break;
                // 消息保存
                case 3:
                    message.save();
                    break;
                // 消息撤回
                case 4:
                    mPresenter.revokeMessage(message.getMessage());
                    break;
                //复制文字
                case 5:
                    // Copy takes the displayed text for live text messages and the stored content
                    // for history messages; other types copy nothing.
                    if (message instanceof TextMessage) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", ((TextMessage) message).getTv_message());
                        clipboard.setPrimaryClip(clip);
                    }
                    if (message instanceof HistoryMessage) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", ((HistoryMessage) message).getHistoryData().getContent());
                        clipboard.setPrimaryClip(clip);
                    }
                    break;
                case 6:
                    LogUtils.i("mChatType:" + mChatType);
                    // Item 6 opens a new-task editor prefilled with the message text and this
                    // chat's project, object and stage values; project and task chats make the
                    // same call.
                    if (mChatType == 0) {
                        if (message instanceof TextMessage) {
                            TextMessage textMessage = (TextMessage) message;
                            LogUtils.i("消息:" + (textMessage).getTv_message());
                            getSupportDelegate().start(NewTaskFragment.create(textMessage.getTv_message(), projectName, objectid, stageName, stageId, true));
                        }
                        if (message instanceof HistoryMessage) {
                            HistoryMessage historyMessage = (HistoryMessage) message;
                            getSupportDelegate().start(NewTaskFragment.create(historyMessage.getHistoryData().getContent(), projectName, objectid, stageName, stageId, true));
                            LogUtils.i("历史消息:" + historyMessage.getHistoryData().getContent());
                        }

                    } else if (mChatType == 1) {
                        //任务中添加
                        if (message instanceof TextMessage) {
                            TextMessage textMessage = (TextMessage) message;
                            getSupportDelegate().start(NewTaskFragment.create(textMessage.getTv_message(), projectName, objectid, stageName, stageId, true));
                            LogUtils.i("消息:" + (textMessage).getTv_message());
                        }
                        if (message instanceof HistoryMessage) {
                            HistoryMessage historyMessage = (HistoryMessage) message;
                            getSupportDelegate().start(NewTaskFragment.create(historyMessage.getHistoryData().getContent(), projectName, objectid, stageName, stageId, true));
                            LogUtils.i("历史消息:" + historyMessage.getHistoryData().getContent());
                        }
                    }
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Log.e("onFragmentResult", "requestCode:" + requestCode + "   resultCode:" + resultCode + "   data:" + data.toString());
    }

    /**
     * 跨fragment返回时，如果使用订阅事件来处理会很方便
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onSendImgRequest(ImagePreViewFragment.ImageInfo imageInfo) {
        // Image preview results arrive as an event. The path from the bundle must exist; an empty
        // file whose bounds cannot be decoded counts as missing, a file over 10 * 1024 * 1024 =
        // 10485760 bytes is rejected, and anything else is sent as an image message.
        if (imageInfo == null) {
            return;
        }
        int requestCode = imageInfo.getRequestCode();
        int resultCode = imageInfo.getResultCode();
        Bundle data = imageInfo.getData();

        if (requestCode == IMAGE_PREVIEW && resultCode == Activity.RESULT_OK) {
        	// 取到压缩或原图标记
				boolean isOri = data.getBoolean("isOri", false);
				String path = data.getString("path");
				File file = new File(path);
				if (file.exists()) {

					//file的size为0但是manager可以获取bitmap的缓存， 不抛异常，bitmap为null，需判断
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// inJustDecodeBounds reads only the dimensions, so no bitmap is allocated;
					// outWidth stays 0 when the file cannot be decoded.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, opts);

					if (file.length() == 0 && opts.outWidth == 0) {
						Toast.makeText(getContext(), getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
					} else if (file.length() > 10 * 1024 * 1024) {
						Toast.makeText(getContext(), getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
					} else {
                        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createImageMessage(path);
                        mPresenter.sendMessage(timMessage, groupId, groupName);
					}

				} else {
					Toast.makeText(getContext(), getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
				}
		}
	}

	//选择完文件后发送到后台
	private void startFolderFragment(String fileType, ArrayList<String> mSelectedFile) {

		// Project chats ask project/permission for the current user's roles before a folder is
		// chosen. The stored user id must parse as an integer, or parseInt throws before the
		// request is made. A usable response opens the folder picker with the selected paths;
		// errors are ignored.
		ProjectPmPost projectPmPost = new ProjectPmPost();
		projectPmPost.setProjectid(objectid);
		projectPmPost.setUserid(Integer.parseInt(SpUserTable.getInstance().getUserId()));
		projectPmPost.setStageid(stageId);
		String raw = JSON.toJSONString(projectPmPost);
		LogUtils.d(raw);
		RestClient.builder().raw(raw).url("project/permission")
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						LogUtils.d(response);
						if (response == null || response.equals("") || response.equals("log nothing")) {
							ToastUtils.showShort("数据错误");
							return;
						}
						ProjectPmRequest entivity = JSON.parseObject(response, ProjectPmRequest.class);
						if (entivity != null && entivity.getData() != null) {
							//阶段名字判断是否为空串
							String str = stageName;
							// An empty stage name is passed on as null.
							if (stageName != null && !stageName.equals("")) {
								str = stageName;
							} else {
								str = null;
							}
							//获取权限
							ProjectPmRequest.DataBean dataBean = entivity.getData();
							// Any of the three lawyer roles marks the user as a lawyer; this local
							// value shadows the field of the same name.
							boolean isLawyer = dataBean.isIslawyerhost() || dataBean.isIslawyermanager() || dataBean.isIslawyermember();

							// Project chats title the folder with the project name, other chats
							// with the group name.
							String folder_title = mChatType == 0 ? projectName : groupName;

							getSupportDelegate().start(SelectFolderFragment.create(folder_title, mSelectedFile, fileType, "", objectid, projectType, stageId, str, isLawyer));
						}
					}
				})
				.error(new IError() {
					@Override
					public void onError(int code, String msg) {

					}
				})
				.build().post();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Project chats route each selection through
		// startFolderFragment with file type "2", "1" or "3"; task chats start
		// ChatFileUploadNewFragment directly with the same file type; other chat types drop the
		// selection.
		if (resultCode == Activity.RESULT_OK) {
			//图片1.视频
			if (requestCode == 909) {
				// 图片选择结果回调
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				ArrayList<String> mSelectedImages = new ArrayList<>();
				for (int i = 0; i < selectList.size(); i++) {
					// Request 909 takes each selected item's original path.
					mSelectedImages.add(selectList.get(i).getPath());
					LogUtils.d(selectList.get(i).getPath());
				}
				if (mChatType == 0) {
					startFolderFragment("2", mSelectedImages);
				} else if (mChatType == 1) {
					String fileType = "2";
					ChatFileUploadNewFragment fileUploadNewFragment = ChatFileUploadNewFragment.create(mSelectedImages, fileType, objectid, -1, -1, "stageName", "", -1, "", "", -1, groupName, mChatType);
					getSupportDelegate().start(fileUploadNewFragment);
				}
			}

			if (requestCode == 188) {
				// 图片选择结果回调
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				ArrayList<String> mSelectedImages = new ArrayList<>();
				// Request 188 keeps only compressed items and uses their compressed path;
				// uncompressed items are skipped, so the list can end up empty.
				for (int i = 0; i < selectList.size(); i++) {
					//如果压缩过 压缩路径不为空
					if (selectList.get(i).isCompressed()) {
						mSelectedImages.add(selectList.get(i).getCompressPath());
						LogUtils.d(selectList.get(i).getCompressPath());
					}
				}
				if (mChatType == 0) {
					startFolderFragment("1", mSelectedImages);
				} else if (mChatType == 1) {
					String fileType = "1";
					ChatFileUploadNewFragment fileUploadNewFragment = ChatFileUploadNewFragment.create(mSelectedImages, fileType, objectid, -1, -1, "stageName", "", -1, "", "", -1, groupName, mChatType);
					getSupportDelegate().start(fileUploadNewFragment);
				}

			}
			if (requestCode == 1000 || requestCode == FILE_CODE) {
				// FILE_CODE carries one content URI converted to a file path; request 1000 carries
				// a list of paths under Constant.RESULT_INFO.
				ArrayList<String> mSelectedFile = requestCode == FILE_CODE ? new ArrayList<>(Collections.singletonList(UriUtils.uri2File(data.getData()).getPath()))
						: data.getStringArrayListExtra(Constant.RESULT_INFO);
				if (mChatType == 0) {
					startFolderFragment("3", mSelectedFile);
				} else if (mChatType == 1) {
					String fileType = "3";
					ChatFileUploadNewFragment fileUploadNewFragment = ChatFileUploadNewFragment.create(mSelectedFile, fileType, objectid, -1, -1, "stageName", "", -1, "", "", -1, groupName, mChatType);
					getSupportDelegate().start(fileUploadNewFragment);
				}
			}
		}
	}

	@Subscriber(mode = ThreadMode.MAIN)
	public void refreshTaskFinishState(EventBusForChatState chatState) {
        // Ignores events for other groups, and for project chats other project ids, for task chats
        // other task ids. State 0 reopens the chat and, when the event has no project id, also
        // reactivates an inactive chat; 1 and 4 close it; 3 reopens it; any other state changes
        // nothing, but the UI and the task time header are still refreshed.
        if (chatState == null) {
            return;
        }
        if (!groupId.equals(chatState.getGroupid())) {
            return;
        }
        if (mChatType == 0 && !objectid.equals(chatState.getProjectId())) {
            return;
        }
        if (mChatType == 1 && !objectid.equals(chatState.getTaskId())) {
			return;
		}

		switch (chatState.getRefreshState()) {
			case 0:
				isComplete = false;
				if (!isActive && TextUtils.isEmpty(chatState.getProjectId())) {
					isActive = true;
				}
				break;
            case 1:
                isComplete = true;
                break;
            case 3:
                isComplete = false;
                break;
            case 4:
                isComplete = true;
                break;
        }
        LogUtils.i("刷新输入框：" + isComplete + ";" + mChatType);
        setCompleteStateUi();


        MsgUtil.initSingleTaskTitle(taskBeginTime, isComplete, tv_head, true);
    }


    /**
     * 状态改变
     *
     * @param msg
     */
// 刷新UI
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshInputView(EventBeanRefreshMsgInputView msg) {
        // Only code 10086 is handled: "open" shows the input and marks the chat open, "close"
        // hides it, marks it closed and sets the closed tip for the chat type; any other text does
        // nothing.
        LogUtils.i("聊天输入框通知:" + msg.getCode() + ";" + msg.getMsg());
        if (msg.getCode() != 10086) {
            return;
        }
        String hiddenOrShow = msg.getMsg();
        if (hiddenOrShow.equals("open")) {
            inputView.setVisibility(View.VISIBLE);
            isComplete = false;
        } else if (hiddenOrShow.equals("close")) {
            inputView.setVisibility(View.GONE);
            isComplete = true;
            if (mChatType == 0) {
                tv_tips.setText("群聊已关闭，如需在本群聊天，请重启阶段.");
            }
            if (mChatType == 1) {
                tv_tips.setText("群聊已关闭.,如需在本群聊天,请重启本任务");
            }
        }
    }

	@Subscriber(mode = ThreadMode.MAIN)
	public void fileRead(FileReadEvent event) {
		// A file-read event redraws every row of the list.
		if (chatAdapter != null) {
			chatAdapter.notifyDataSetChanged();
		}
	}

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void post(Runnable runnable) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        // Returns the toolbar id to the base class as the title bar.
        return R.id.id_toolbar;
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
