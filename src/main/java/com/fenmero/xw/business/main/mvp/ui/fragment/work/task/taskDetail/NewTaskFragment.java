/*
 * Drives a single-screen task form that serves both for creating a new task and for viewing or
 * editing an existing one, chosen by the enter tag that the static factories write into
 * TaskEditorTable (0 for new, 1 for edit). onBindView reads the Bundle arguments and builds a
 * fixed list of form rows with initRv1. It then fetches the reminder types, and for an existing
 * task it loads the detail from the server (showing any cached copy first) and copies it into
 * those rows with reSetData. TaskEditorTable holds the shared editing flags (message and reminder
 * editability, host, manager, task id), and the same flags are mirrored into a cached
 * TaskPermission per task. Row edits come back through click listeners, popup windows and EventBus
 * subscribers, and savaDate, TaskEditorAction or the complete and restart calls post the result to
 * the server.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.util.CacheManager;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.model.entity.task.MergeProjectFolderEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskBaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskFileRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPost;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskSaveRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.remind.Aheadtype;
import com.fenmero.xw.business.main.mvp.model.taskmodel.GetTaskFile;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileListEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileRenameFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileUploadFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileUploadNewFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.calendar.TaskCalendarFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsg.SelectProjectStageWindowNew;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsg.TaskMsgContractsWindow;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskRemind.TaskRemindRepeatWindow;
import com.fenmero.xw.business.main.mvp.ui.window.FilesAddPPwindow;
import com.fenmero.xw.core.app.model.busentity.EventBeanRefreshMsgInputView;
import com.fenmero.xw.core.app.model.busentity.EventBusForChatState;
import com.fenmero.xw.core.app.model.busentity.EventBusForDeleteTask;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsg;
import com.fenmero.xw.core.app.model.busentity.EventBusForNewTask;
import com.fenmero.xw.core.app.model.busentity.EventBusForTask;
import com.fenmero.xw.core.app.model.busentity.EventBusForTaskCalendar;
import com.fenmero.xw.core.app.model.busentity.EventBusForTaskFile;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.button.AntiShakeUtils;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Description:任务信息(新)
 */
public class NewTaskFragment extends LarkFragment {
    @BindView(R.id.id_rv_task_new)
    RecyclerView mRecyclerView;
    /**
     * Adapter over the fixed row list built in initRv1. Most methods here locate rows by item type
     * rather than by position, so it must exist before reSetData, find, savaDate or the reminder
     * callbacks run.
     */
    private NewTaskAdapter newTaskAdapter;
    /**
     * Wraps the RecyclerView to switch between loading, error and content layouts. Its error retry
     * reruns initRemind.
     */
    private StatusLayoutManager statusLayoutManager;

    /**
     * Bundle keys shared by the static factories and onBindView. Each factory sets only a subset
     * of them, so onBindView treats missing strings as empty.
     */
    private static final String ISNEWTASK = "isNewTask";
    private static final String PROJECTNAME = "projectName";
    private static final String STAGENAME = "stageName";
    private static final String PROJECTID = "projectId";
    private static final String STAGEID = "stageid";
    private static final String TASKID = "taskid";
    private static final String TASKPOSITION = "taskposition";
    private static final String PROJECTTYPE = "projecttype";
    private static final String PROJECTUPDATE = "projectupdate";
    private static final String TASKCONTENT = "taskcontent";
    private static final String PROJECTMERGEFOLSER = "projectmergefolders";

    @BindView(R.id.id_ln_save)
    RelativeLayout ln_save;

    private String mPjnameContent = "";
    private String projectId = "";
    private String mChatgroupid;
    /**
     * Starts at -10, but onBindView overwrites it with Bundle.getInt. That returns 0 when STAGEID
     * was not put, as in createEditor, so an edited task has stage 0 until reSetData sets the real
     * value.
     */
    private int stageid = -10;
    private String beginTime = "";
    private String taskContent = "";
    private String taskId = "";
    private String stageNmae = "";
    private String mProjectName = "";
    /**
     * Task state as used in this class: 1 after a restart, 2 after completion, otherwise whatever
     * the detail response reports. The chat entry treats 2 as finished.
     */
    private int taskStatus = 1;
    private int mProjectType;
    /**
     * Both flags default to true, which keeps the member action buttons available on a new task.
     * reSetData replaces them with the server's values for an existing task.
     */
    private boolean isHost = true;
    private boolean isManager = true;
    private boolean projectUpdateTask = false;
    /**
     * Cached copy of the editing and role flags, saved under "task_permission_" plus the task id.
     * restorePermission can then seed TaskEditorTable before the network answers.
     */
    public TaskPermission taskPermission = new TaskPermission();

    @BindView(R.id.id_rl_more)
    RelativeLayout rl_more;

    @BindView(R.id.id_titles)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refresh;

    /**
     * The getters below are read by the adapter and by the more-actions window, which receive this
     * fragment or its values.
     */
    public String getTaskId() {
        return taskId;
    }

    public String getmPjnameContent() {
        return mPjnameContent;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Self reference handed to popup windows and used inside anonymous callbacks where this would
     * mean the callback object.
     */
    private NewTaskFragment FRAGMENT;

    @BindView(R.id.loading_view)
    View mLoadingView;


    private final String TAG = getClass().getSimpleName();
    /**
     * True when the caller passed isNewTask. It locks the project/stage row in switchItem, skips
     * the file-visibility rules in reSetData, and makes a successful save post a new-task event
     * for the project screen.
     */
    private boolean isNewTaskFromProject;

    /**
     * 新建(项目进入小窗新建入口)
     *
     * @param taskContent 任务内容
     */
    public static NewTaskFragment create(String taskContent) {
        // Puts the shared editor into new-task mode, which unlocks the save button in taskRmind
        // and restoreTask and blocks file upload until the task is saved.
        TaskEditorTable.create().putTaskEnterTag(0);
        final Bundle args = new Bundle();
        args.putString(TASKCONTENT, taskContent);
        NewTaskFragment fragment = new NewTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * New-task entry that carries project, stage and merge-folder arguments. Like the other
     * new-task factories, it always writes enter tag 0.
     */
    public static NewTaskFragment create(String projectName, String projectId, String stageName, int stageid, MergeProjectFolderEntivity projectMergeFolser, boolean isNewTask) {
        LogUtils.i("projectName:" + projectName + ";stageName:" + stageName);
        TaskEditorTable.create().putTaskEnterTag(0);
        final Bundle args = new Bundle();

        args.putSerializable(PROJECTMERGEFOLSER, projectMergeFolser);
        args.putBoolean(ISNEWTASK, isNewTask);
        args.putString(PROJECTNAME, projectName);
        args.putString(STAGENAME, stageName);
        args.putString(PROJECTID, projectId);
        args.putInt(STAGEID, stageid);
        NewTaskFragment fragment = new NewTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 新建(任务进入小窗新建入口)
     *
     * @param taskContent 任务内容
     * @param projectName 项目名
     * @param projectId   项目ID
     * @param stageName   阶段名
     * @param stageid     阶段ID
     * @param isNewTask   是否从项目新建
     */

    public static NewTaskFragment create(String taskContent, String projectName, String projectId, String stageName, int stageid, boolean isNewTask) {
        // Pre-fills the content row from taskContent. The project and stage arguments feed the
        // project row that initRv builds.
        LogUtils.i("projectName:" + projectName + ";stageName:" + stageName + ";" + stageid);
        TaskEditorTable.create().putTaskEnterTag(0);
        final Bundle args = new Bundle();
        args.putBoolean(ISNEWTASK, isNewTask);
        args.putString(TASKCONTENT, taskContent);
        args.putString(PROJECTNAME, projectName);
        args.putString(STAGENAME, stageName);
        args.putString(PROJECTID, projectId);
        args.putInt(STAGEID, stageid);
        NewTaskFragment fragment = new NewTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after being hidden, reapplying the white bars and
        // resize keyboard mode set in onBindView.
        if (hidden == false) {
            ImmersionBar.with(this)
                    .statusBarColor(android.R.color.white)
                    .navigationBarColor(android.R.color.white)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init();
        }
    }

    /**
     * 编辑(任务列表进入)
     *
     * @param taskId 任务ID
     */
    public static NewTaskFragment createEditor(String taskId) {
        // The edit tag is written only while online. Offline, the tag left by the previous screen
        // stays, so the fragment may open in the other mode.
        if (NetworkUtils.isConnected()) {
            TaskEditorTable.create().putTaskEnterTag(1);
        }
        final Bundle args = new Bundle();
        args.putBoolean(ISNEWTASK, false);
        args.putString(TASKID, taskId);
        NewTaskFragment fragment = new NewTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param taskPosition      任务的位置
     * @param projecttype       项目类型
     * @param projectName       任务的项目名
     * @param projectId         任务的项目ID
     * @param stageName         任务的阶段
     * @param taskId            任务ID
     * @param stageid           阶段ID
     * @param isUpdateNoProcess 保存后通知项目更新任务
     * @param isNewtask         是否从项目新建
     */
    public static NewTaskFragment create(String taskPosition, int projecttype, String projectName, String projectId, String stageName, String taskId, int stageid, boolean isUpdateNoProcess, boolean isNewtask) {
        // Edit entry used from a project list. TASKPOSITION is the only key that deleteCallBack
        // reads to post a position-based delete event, and PROJECTUPDATE makes a successful save
        // notify the project.
        if (NetworkUtils.isConnected()) {
            TaskEditorTable.create().putTaskEnterTag(1);
        }
        final Bundle args = new Bundle();
        args.putBoolean(ISNEWTASK, isNewtask);
        args.putString(TASKPOSITION, taskPosition);
        args.putBoolean(PROJECTUPDATE, isUpdateNoProcess);
        args.putString(STAGENAME, stageName);
        args.putString(PROJECTNAME, projectName);
        args.putString(PROJECTID, projectId);
        args.putInt(PROJECTTYPE, projecttype);
        args.putInt(STAGEID, stageid);
        args.putString(TASKID, taskId);
        NewTaskFragment fragment = new NewTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_task_new;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Registration is needed for the @Subscriber methods below and is undone in onDestroyView.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        initStatusView();

        // Online, the shared flags are reset to editable host and manager with no task id, so a
        // new task starts fully editable. Offline, the last values stay until restorePermission
        // overwrites them from the cache.
        if (NetworkUtils.isConnected()) {
            TaskEditorTable.create().putMsgEditorable(true);
            TaskEditorTable.create().putRemindEditorable(true);
            TaskEditorTable.create().putTaskManager(true);
            TaskEditorTable.create().putTaskHost(true);
            TaskEditorTable.create().putTaskId("");
        }
        FRAGMENT = this;
        // Each string argument falls back to "" because several factories omit keys. PROJECTNAME
        // fills both mPjnameContent and mProjectName.
        if (getArguments() != null) {
            taskContent = getArguments().getString(TASKCONTENT) == null ? "" : getArguments().getString(TASKCONTENT);
            LogUtils.eTag(TAG, "taskContent = " + taskContent);
            mPjnameContent = getArguments().getString(PROJECTNAME) == null ? "" : getArguments().getString(PROJECTNAME);
            mProjectName = getArguments().getString(PROJECTNAME) == null ? "" : getArguments().getString(PROJECTNAME);
            projectId = getArguments().getString(PROJECTID) == null ? "" : getArguments().getString(PROJECTID);
            stageid = getArguments().getInt(STAGEID);
            isNewTaskFromProject = getArguments().getBoolean(ISNEWTASK, false);
            taskId = getArguments().getString(TASKID) == null ? "" : getArguments().getString(TASKID);
            stageNmae = getArguments().getString(STAGENAME) == null ? "" : getArguments().getString(STAGENAME);
            LogUtils.eTag(TAG, "stageNmae = "+stageNmae);
            mProjectType = getArguments().getInt(PROJECTTYPE);
            projectUpdateTask = getArguments().getBoolean(PROJECTUPDATE, false);
            // Publishes the current task id, which is empty for new tasks, to the shared table for
            // the other editor components.
            TaskEditorTable.create().putTaskId(taskId);
            ln_save.setVisibility(View.GONE);
        }
        saveClick();
        moreClick();
        rl_more.setVisibility(View.GONE);
        // Starts the reminder-type request before the rows exist. Its success path in taskRmind
        // reads the adapter, which initRv1 creates right after in both branches below.
        initRemind();

        // An existing task restores cached permissions and detail first so the form shows
        // something offline. Pull-to-refresh then reruns the whole chain: reminder types, then the
        // detail in restoreTask.
        if (!TextUtils.isEmpty(taskId)) {
            showLoading("正在加载...");
            restorePermission();
            initRv1();
            restoreDetail();
            refresh.setEnableRefresh(true);
            refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull @androidx.annotation.NonNull RefreshLayout refreshLayout) {
                    initRemind();
                }
            });
        } else {
            refresh.setEnableRefresh(false);
            initRv1();
            // A new task gets the default rows straight away: the current user as the only member,
            // an empty contact list and an empty file list.
            initRv(new ArrayList<TaskNewEntivity.RemindersBean>());
        }
    }

    /**
     * 恢复任务详情
     */
    public void restoreDetail() {
        try {
            // Reads the detail cached by saveDetail, for example the key "task_detail_42" for task
            // 42. Any cast or read error is only printed, leaving the default rows in place.
            TaskDetailEntivity detailEntivity = (TaskDetailEntivity) CacheManager.read("task_detail_" + taskId);
            if (detailEntivity != null) {
                reSetData(detailEntivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存任务详情
     */
    public void saveDetail(TaskDetailEntivity detailEntivity) {
        // Called after each successful detail parse so that restoreDetail can show the latest
        // server copy the next time this task is opened.
        CacheManager.save("task_detail_" + taskId, detailEntivity);
    }

    /**
     * 恢复权限
     */
    public void restorePermission() {
        try {
            // Copies the cached flags into TaskEditorTable and replaces taskPermission. When
            // nothing is cached, the defaults set in onBindView remain.
            TaskPermission permission = (TaskPermission) CacheManager.read("task_permission_" + taskId);
            if (permission != null) {
                TaskEditorTable.create().putMsgEditorable(permission.editorble);
                TaskEditorTable.create().putRemindEditorable(permission.remindEditorble);
                TaskEditorTable.create().putTaskManager(permission.taskManager);
                TaskEditorTable.create().putTaskHost(permission.taskHost);
                taskPermission = permission;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存权限
     */
    public void savePermission() {
        // Persists taskPermission under the task id. Every place that changes an editing flag
        // calls this right after, so the cache follows TaskEditorTable.
        CacheManager.save("task_permission_" + taskId, taskPermission);
    }

    private void hide() {
        // Both branches end on the content layout. The branch without an adapter cache also shows
        // the overlay loading view.
        if (newTaskAdapter.hasCache) {
            statusLayoutManager.showSuccessLayout();
        } else {
            showLoading("正在加载...");
            statusLayoutManager.showSuccessLayout();
        }
    }

    private void initStatusView() {
        // The loading layout is a task-specific skeleton, and the empty and error layouts get
        // fixed text and images.
        statusLayoutManager = new StatusLayoutManager.Builder(mRecyclerView)
                .setDefaultLoadingText("")
                .setLoadingLayout(R.layout.layout_loading_task)
                .setDefaultEmptyText("没有更多数据...")
                .setDefaultEmptyImg(R.mipmap.emptyimg)
                .setDefaultErrorText("出错了...")
                .setDefaultErrorImg(R.drawable.network_error)
                .setDefaultLayoutsBackgroundColor(Color.WHITE)
                .setDefaultErrorClickViewText("网络不好,请点击重试")
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onErrorChildClick(View view) {
                        // A tap on the error layout repeats the whole load, starting from the
                        // reminder types.
                        initRemind();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {
                    }

                    @Override
                    public void onEmptyChildClick(View view) {
                    }
                }).build();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on returning from a child screen such as the calendar or file upload. In edit mode
        // the file list is fetched again, and every visible row is redrawn from the current data.
        if (newTaskAdapter != null) {
            if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                refreshFile();
            }
            refreshItem();

        }
    }


    /**
     * 从网络获取任务提醒类型
     */
    private void initRemind() {
        // The response goes to taskRmind. Both error callbacks show the error layout, whose retry
        // calls this method again.
        RestClient.builder()
                .url("task/aheadtype")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // isRefresh is passed as false here, and taskRmind's body does not read
                        // it.
                        taskRmind(response, false);
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                if (statusLayoutManager != null) {
                    statusLayoutManager.showErrorLayout();
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {

                if (statusLayoutManager != null) {
                    statusLayoutManager.showErrorLayout();
                }
            }
        }).build().post();
    }

    /**
     * 任务提醒
     *
     * @param response  提醒类型数据
     * @param isRefresh 是否是刷新数据
     */
    private void taskRmind(String response, boolean isRefresh) {
        LogUtils.d(response);
        try {
            // Any parse error, an empty data list iteration failure or a non-numeric stored user
            // id lands in the catch below, which leaves the rows unchanged.
            Aheadtype aheadtype = JSON.parseObject(response, Aheadtype.class);
            if (aheadtype != null) {

                List<TaskNewEntivity.RemindersBean> remindersBeanList = new ArrayList<>();
                // Each server remind type becomes a reminder set to repeat type 1 and unselected,
                // with the current user as creator. The aheadtype number is stored as a string
                // because reSetData compares it with equals.
                int userId = Integer.parseInt(SpUserTable.getInstance().getUserId());
                for (Aheadtype.DataBean dataBean : aheadtype.getData()) {
                    remindersBeanList.add(new TaskNewEntivity.RemindersBean()
                            .setRecname(dataBean.getRecname())
                            .setRecid(dataBean.getRecid())
                            .setRepeattype(1)
                            .setSelect(false)
                            .setAheadvalue(dataBean.getAheadvalue())
                            .setCreator(userId)
                            .setAheadtype("" + dataBean.getAheadtype()));
                }
                // Selection is carried over by index, and only when the counts match. For example,
                // with 3 types both before and after, the choices at indices 0 to 2 are kept. If
                // the server now returns 4, every reminder restarts unselected. So this relies on
                // the server keeping the same order.
                TaskNewEntivity remindTask1 = find(5);
                if (remindTask1 != null) {
                    List<TaskNewEntivity.RemindersBean> sourReminder = remindTask1.getReminders();
                    if (sourReminder.size() == remindersBeanList.size()) {
                        //保留已有的提醒选择状态
                        for (int i = 0; i < remindersBeanList.size(); i++) {
                            TaskNewEntivity.RemindersBean tmpRemind = remindersBeanList.get(i);
                            TaskNewEntivity.RemindersBean remind = sourReminder.get(i);
                            tmpRemind.setSelect(remind.isSelect())
                                    .setCreator(remind.getCreator())
                                    .setRepeattype(remind.getRepeattype());
                        }
                    }

                    remindTask1.setReminders(remindersBeanList)
                            .setVisable(true);
                }
                // restoreTask receives the rebuilt list. In edit mode that list goes to
                // getTaskDetailData, which passes it to initRv after the detail request succeeds.
                restoreTask(remindersBeanList);
                // A tag other than 1 means new-task mode, so the title and the save button are set
                // here as well as in restoreTask.
                if (TaskEditorTable.create().getTaskEnterTag() != 1) {
                    tv_title.setText("新建任务");
                    ln_save.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.id_rl_back)
    public void exit() {
        // Offline, the editor closes without the unsaved-changes prompt.
        if (!NetworkUtils.isConnected()) {
            getSupportDelegate().pop();
            return;
        }
        exitTask();
    }


    private void exitTask() {
        // Either editable section counts as unsaved work and triggers the confirmation dialog.
        // Cancel keeps the fragment open.
        if (TaskEditorTable.create().getMsgEditorable() || TaskEditorTable.create().getRemindEditorable()) {
            TipsDialog.create(getContext()).showDiaglog("任务正在编辑,是否退出?", new TipsDialog.CallBackListener() {
                @Override
                public void positive() {
                    getSupportDelegate().pop();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            getSupportDelegate().pop();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Always returns true, so the host never handles back itself. Closing happens here or in
        // exitTask.
        if (!NetworkUtils.isConnected()) {
            getSupportDelegate().pop();
            return true;
        }
        exitTask();
        return true;
    }


    private void restoreTask(List<TaskNewEntivity.RemindersBean> remindersBeans) {
        // Edit mode opens both sections read-only and persists that state, then fetches the
        // detail. The save button is only for new tasks, because existing tasks save each section
        // through its header's edit/save toggle.
        if (TaskEditorTable.create().getTaskEnterTag() == 1) {
            TaskEditorTable.create().putMsgEditorable(false);
            taskPermission.editorble = false;
            taskPermission.remindEditorble = false;
            TaskEditorTable.create().putRemindEditorable(false);
            savePermission();
            // taskId is the fragment field here. For createEditor it comes from the arguments and
            // is never empty, because edit mode is only set by factories that take a task id.
            getTaskDetailData(taskId, remindersBeans);
            ln_save.setVisibility(View.GONE);
        } else {
            tv_title.setText("新建任务");
            ln_save.setVisibility(View.VISIBLE);
            newTaskAdapter.notifyDataSetChanged();
            hindLoading();
        }
    }

    private void moreClick() {
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window receives the current id and status so it can offer complete or
                // restart. Completing and restarting post to the server, and success switches
                // local state through refreshTaskWithComplete or refreshTaskResatrt.
                NewTaskMoreWindow.create().showWindow(getContext(), rl_more, getTaskId(), getTaskStatus(), new NewTaskMoreWindow.TaskCallBack() {
                    @Override
                    public void completeCallBack() {
                        // Only the task host or a manager may complete the task. For other users
                        // the callback does nothing, without any message.
                        if (TaskEditorTable.create().getTaskHost() || TaskEditorTable.create().getTaskManager()) {
                            TipsDialog.create(getContext()).showDiaglog("是否完成任务?", new TipsDialog.CallBackListener() {
                                @Override
                                public void positive() {
                                    showLoading("正在加载.");
                                    TaskPost taskPost = new TaskPost();
                                    taskPost.setTaskid(taskId);
                                    String postData = com.alibaba.fastjson.JSON.toJSONString(taskPost);
                                    RestClient.builder()
                                            .raw(postData)
                                            .url("task/complete")
                                            .success(new ISuccess() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    LogUtils.d(response);
                                                    TaskBaseRequest request = JSON.parseObject(response, TaskBaseRequest.class);
                                                    // A response counts as done only when success equals
                                                    // 1. Any other value, including a null parse, shows
                                                    // a generic error, and the loading view is hidden on
                                                    // every path.
                                                    if (request != null && request.getSuccess() == 1) {
                                                        refreshTaskWithComplete();
                                                    } else {
                                                        ToastUtils.showShort("请求服务器错误");
                                                    }
                                                    hindLoading();
                                                }
                                            }).error(new IError() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            hindLoading();
                                        }
                                    }).failure(new IFailure() {
                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            hindLoading();
                                        }
                                    }).build()
                                            .post();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }

                    }

                    @Override
                    public void restartCallBack() {
                        // Restart follows the same host-or-manager rule and request pattern as
                        // complete, against the restart endpoint.
                        if (TaskEditorTable.create().getTaskHost() || TaskEditorTable.create().getTaskManager()) {
                            TipsDialog.create(getContext()).showDiaglog("是否重启任务?", new TipsDialog.CallBackListener() {
                                @Override
                                public void positive() {
                                    showLoading("正在加载.");
                                    TaskPost taskPost = new TaskPost();
                                    taskPost.setTaskid(taskId);
                                    String postData = com.alibaba.fastjson.JSON.toJSONString(taskPost);
                                    RestClient.builder()
                                            .raw(postData)
                                            .url("task/restart")
                                            .success(new ISuccess() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    LogUtils.d(response);
                                                    TaskBaseRequest request = JSON.parseObject(response, TaskBaseRequest.class);
                                                    if (request != null && request.getSuccess() == 1) {
                                                        refreshTaskResatrt();
                                                    } else {
                                                        ToastUtils.showShort("请求服务器错误");
                                                    }
                                                    hindLoading();
                                                }
                                            }).error(new IError() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            hindLoading();
                                        }
                                    }).failure(new IFailure() {
                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            hindLoading();
                                        }
                                    }).build()
                                            .post();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }

                    }

                    @Override
                    public void deleteCallBack() {
                        // Pops first and then broadcasts. The list screens remove the task by the
                        // generic delete tag, and also by position when TASKPOSITION was supplied
                        // (only by the nine-argument factory). The string must be numeric for
                        // Integer.parseInt.
                        getSupportDelegate().pop();
                        EventBus.getDefault().post(new EventBusTags().setDeleteTask(true));
                        if (getArguments().getString(TASKPOSITION) != null) {
                            EventBus.getDefault().post(new EventBusForDeleteTask()
                                    .setTaskPosition(Integer.parseInt(getArguments().getString(TASKPOSITION))));

                        }
                    }
                });
            }
        });

    }

    private void refreshTaskResatrt() {
        // Sets the open state, redraws the rows and broadcasts the reopened state to the chat
        // input (sent "open"), the chat state (refresh state 0) and the message list.
        taskStatus = 1;
        newTaskAdapter.notifyDataSetChanged();
        ToastUtils.showShort("任务已被重启");
        EventBus.getDefault().post(new EventBeanRefreshMsgInputView(10086, "open"));
        EventBus.getDefault().post(new EventBusForChatState().setProjectId(projectId)
                .setTaskId(taskId)
                .setRefreshState(0));
        EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true));
    }

    private void refreshTaskWithComplete() {
        ToastUtils.showShort("任务已被完成");
        // Mirror of the restart path: status 2, chat input sent "close", chat state refresh state
        // 1, then a message list refresh. The adapter check lets this run even when the event
        // arrives before initRv1.
        taskStatus = 2;
        if (newTaskAdapter != null) {
            newTaskAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new EventBeanRefreshMsgInputView(10086, "close"));
        EventBus.getDefault().post(new EventBusForChatState().setProjectId(projectId)
                .setTaskId(taskId)
                .setRefreshState(1));
        EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true));
    }

    private void hindLoading() {
        // Ends any pull-to-refresh as well, which is why every request callback calls this on its
        // final path.
        mLoadingView.setVisibility(View.GONE);
        refresh.finishRefresh();
    }

    private void showLoading(String message) {
        // Only shows the overlay; the message argument is not displayed.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取任务详情数据
     *
     * @param taskId         任务ID
     * @param remindersBeans 任务提醒
     */
    private void getTaskDetailData(String taskId, List<TaskNewEntivity.RemindersBean> remindersBeans) {
        // Posts the task id as JSON. On success initRv prepares the default rows with the reminder
        // list from taskRmind, and then taskData overwrites them with the server values.
        TaskPost taskPost = new TaskPost();
        taskPost.setTaskid(taskId);
        String postData = com.alibaba.fastjson.JSON.toJSONString(taskPost);
        RestClient.builder()
                .url("task/detail")
                .raw(postData)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // This order matters: initRv resets the project, contacts and files rows,
                        // and taskData then fills them.
                        initRv(remindersBeans);
                        taskData(response);

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        hindLoading();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        hindLoading();
                    }
                })
                .build()
                .post();
    }


    private void taskData(String response) {
        LogUtils.i("获取任务详情：" + response);
        try {
            // A parse failure skips both reSetData and saveDetail. The loading view is hidden only
            // on a successful parse.
            TaskDetailEntivity entivity = JSON.parseObject(response, TaskDetailEntivity.class);
            if (entivity != null) {
                reSetData(entivity);
                saveDetail(entivity);
                hindLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reSetData(TaskDetailEntivity entivity) {
        TaskDetailEntivity.DataBean dataBean = entivity.getData();
        // Project, stage, chat group, status and roles all come from the server here, replacing
        // any factory arguments.
        projectId = dataBean.getInfo().getProjectid();
        mPjnameContent = dataBean.getInfo().getProjectname();
        mProjectName = dataBean.getInfo().getProjectname();
        stageid = dataBean.getInfo().getStageid();
        stageNmae = dataBean.getInfo().getStagename();
        mProjectType = dataBean.getInfo().getProjecttype();
        mChatgroupid = dataBean.getInfo().getChatgroupid();
        taskStatus = dataBean.getInfo().getTaskstatus();
        isHost = dataBean.getInfo().isIshost();
        isManager = dataBean.getInfo().isIsmanager();
        taskContent = dataBean.getInfo().getContent();
        TaskEditorTable.create().putTaskManager(isManager);
        TaskEditorTable.create().putTaskHost(isHost);
        taskPermission.taskHost = isHost;
        taskPermission.taskManager = isManager;
        savePermission();
        newTaskAdapter.setmTaskContent(taskContent);
        newTaskAdapter.setmTaskId(taskId);
        // The more-actions button appears only for a host or a manager, matching the checks in
        // completeCallBack and restartCallBack.
        if (TaskEditorTable.create().getTaskHost() || TaskEditorTable.create().getTaskManager()) {
            rl_more.setVisibility(View.VISIBLE);
        } else {
            rl_more.setVisibility(View.GONE);
        }
        tv_title.setText(dataBean.getInfo().getContent());
        // Fills each form row by its item type. The header rows (8 to 11) have no case and stay
        // unchanged.
        for (int i = 0; i < newTaskAdapter.getData().size(); i++) {
            TaskNewEntivity localEntivity = newTaskAdapter.getData().get(i);
            switch (localEntivity.getItemType()) {
                // The project row shows "[stage] project" only when a stage name exists. For
                // example, stage "Design" and project "Alpha" give "[Design] Alpha". Without a
                // stage the row is left blank even if a project name is present.
                case 0:
                    //项目名称
                    if (stageNmae != null && !stageNmae.equals("")) {
                        localEntivity.getInfo().setProjectName("[" + stageNmae + "] " + mPjnameContent);
                    } else {
                        localEntivity.getInfo().setProjectName("");
                    }
                    break;
                case 1:
                    //任务开始时间
                    localEntivity.getInfo().setBegintime(dataBean.getInfo().getBegintime());
                    break;
                case 2:
                    //任务内容
                    localEntivity.getInfo().setContent(dataBean.getInfo().getContent());
                    break;
                case 3:
                    //任务地点
                    String addressLocation = "";
                    if (dataBean.getInfo().getAddresslocation() != null) {
                        addressLocation = dataBean.getInfo().getAddresslocation();
                    }
                    localEntivity.getInfo().setAddresslocation(addressLocation);
                    String addressName = "";
                    if (dataBean.getInfo().getAddressname() != null) {
                        addressName = dataBean.getInfo().getAddressname();
                    }
                    localEntivity.getInfo().setAddressname(addressName);
                    break;
                case 4:
                    //联系人
                    localEntivity.getInfo().getContacts().clear();
                    for (TaskDetailEntivity.DataBean.InfoBean.ContactsBean contactsBean : dataBean.getInfo().getContacts()) {
                        localEntivity.getInfo().getContacts().add(new TaskNewEntivity.InfoBean.ContactsBean()
                        .setName(contactsBean.getName())
                        .setPhone(contactsBean.getPhone())
                        .setRecid(contactsBean.getRecid()));
                    }
                    break;
                // A server reminder marks a local one as selected when both the aheadtype string
                // and the aheadvalue number match. The row's repeat type comes only from a
                // reminder created by the current user, so other members' repeat settings do not
                // change what this user sees.
                case 5:
                    int userId = Integer.parseInt(SpUserTable.getInstance().getUserId());
                    //任务提醒
                    for (TaskNewEntivity.RemindersBean remindersBean : localEntivity.getReminders()) {
                        //遍历已添加的提醒类型,与提醒类型匹配上的标记为选中
                        for (int i1 = 0; i1 < dataBean.getReminders().size(); i1++) {
                            if (remindersBean.getAheadtype().equals(dataBean.getReminders().get(i1).getAheadtype())
                                    && remindersBean.getAheadvalue() == dataBean.getReminders().get(i1).getAheadvalue()

                            ) {
                                int taskRepeatType = dataBean.getReminders().get(i1).getRepeattype();
                                int taskRemindCreator = dataBean.getReminders().get(i1).getCreator();
                                remindersBean.setSelect(true)
                                        .setCreator(taskRemindCreator)
                                        .setRecid(dataBean.getReminders().get(i1).getRecid())
                                        .setAheadtype(dataBean.getReminders().get(i1).getAheadtype())
                                        .setAheadvalue(dataBean.getReminders().get(i1).getAheadvalue())
                                        .setRepeattype(taskRepeatType);
                                // With several matching reminders by the current user, the last
                                // one processed sets the row's repeat type.
                                if (taskRemindCreator == userId) {
                                    localEntivity.setRepeattype(taskRepeatType);
                                }
                            }
                        }
                    }
                    break;
                case 6:
                    //任务成员
                    localEntivity.getMembers().clear();
                    for (TaskDetailEntivity.DataBean.MembersBean membersBean : dataBean.getMembers()) {
                        localEntivity.getMembers().add(new TaskNewEntivity.MembersBean()
                        .setDelete(false)
                        .setHeadimage(membersBean.getHeadimage())
                        .setIshost(membersBean.isIshost())
                        .setIsmanager(membersBean.isIsmanager())
                        .setItemType(0)
                        .setRecid(membersBean.getRecid())
                        .setUserid(membersBean.getUserid())
                        .setUsername(membersBean.getUsername()));
                    }
                    //添加"添加"和"更多"按钮的item
                    if (isHost || isManager || isAddNewTask()) {
                        // Item types 1 and 2 are the add and more buttons. savaDate strips exactly
                        // two items from the end of this list, so they must stay last and must be
                        // added together.
                        localEntivity.getMembers().add(new TaskNewEntivity.MembersBean().setItemType(1));
                        localEntivity.getMembers().add(new TaskNewEntivity.MembersBean().setItemType(2));
                    }
                    break;
                case 7:
                    //任务资料
                    if (!isNewTaskFromProject) {
                        // For tasks not opened from a project, the files section is shown when the
                        // task has neither a stage nor a project. Otherwise it is shown only when
                        // the server returned at least one file.
                        if (TextUtils.isEmpty(stageNmae) && TextUtils.isEmpty(mProjectName)) {
                            setFileVisable(true);
                        } else {
                            if (dataBean.getFiles() != null && !dataBean.getFiles().isEmpty()) {
                                setFileVisable(true);
                            } else {
                                setFileVisable(false);
                            }
                        }
                    }
                    localEntivity.getFiles().clear();
                    // The null check is part of the loop condition, so a missing files array
                    // simply leaves the row empty.
                    for (int i1 = 0; dataBean.getFiles() != null && i1 < dataBean.getFiles().size(); i1++) {
                        localEntivity.getFiles().add(new TaskNewEntivity.FilesBean()
                        .setIsviewed(dataBean.getFiles().get(i1).isIsviewed())
                        .setSourcefilename(dataBean.getFiles().get(i1).getSourcefilename())
                        .setFilename(dataBean.getFiles().get(i1).getFilename())
                        .setRecid(dataBean.getFiles().get(i1).getRecid())
                        .setUploadfileid(dataBean.getFiles().get(i1).getUploadfileid())
                        .setExtension(dataBean.getFiles().get(i1).getExtension())
                        .setUploader(dataBean.getFiles().get(i1).getUploader())
                        .setFileid(dataBean.getFiles().get(i1).getFileid())
                        .setUploadtime(dataBean.getFiles().get(i1).getUploadtime())
                        .setNewFileName(dataBean.getFiles().get(i1).getNewfilename()));
                    }
                    break;
            }
        }
        // The whole list is redrawn once at the end, and the content layout replaces any loading
        // or error layout.
        newTaskAdapter.notifyDataSetChanged();
        statusLayoutManager.showSuccessLayout();
        hindLoading();
    }

    private boolean isAddNewTask() {
        // Tag 0 is the new-task mode set by the create factories.
        return TaskEditorTable.create().getTaskEnterTag() == 0;
    }

    private void saveClick() {
        ln_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    // Clicks within 3000 ms of a previous one are ignored, which keeps a double
                    // tap from posting the same new task twice.
                    if (!AntiShakeUtils.isInvalidClick(v, 3000)) {
                        savaDate();
                    }
                } else {
                    ToastUtils.showShort("网络未连接.");
                }
            }
        });
    }

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void savaDate() {
        // Builds the save request by walking the rows in list order. Validation stops at the first
        // problem with a toast, in this order: start time, content, reminders, members. Nothing is
        // sent in that case.
        TaskNewEntivity post = new TaskNewEntivity();
        TaskNewEntivity.InfoBean info = new TaskNewEntivity.InfoBean();
        post.setProjectid(projectId);
        post.setStageid(stageid);
        post.setTaskid(taskId);
        post.setInfo(info);
        // The fields beginTime and taskContent are also set here, so uploadTaskData can include
        // them in the new-task event after the server answers.
        for (int i = 0; i < newTaskAdapter.getData().size(); i++) {
            TaskNewEntivity entivity = (TaskNewEntivity) newTaskAdapter.getData().get(i);
            switch (((TaskNewEntivity) newTaskAdapter.getData().get(i)).getItemType()) {
                case 0:
                    //项目名称
                    info.setProjectName(entivity.getInfo().getProjectName());
                    break;
                case 1:
                    //开始时间
                    beginTime = entivity.getInfo().getBegintime();
                    // An empty start time blocks the save. TaskCalendarFragment sets this row
                    // through the setTime subscriber.
                    if (beginTime == null || beginTime.equals("")) {
                        showToast("请选择任务开始时间");
                        return;
                    }
                    info.setBegintime(entivity.getInfo().getBegintime());
                    break;
                case 2:
                    //任务内容
                    taskContent = entivity.getInfo().getContent();
                    if (taskContent == null || taskContent.equals("")) {
                        showToast("请输入任务内容");
                        return;
                    }
                    info.setContent(entivity.getInfo().getContent());
                    break;
                case 3:
                    //地址
                    info.setAddresslocation(entivity.getInfo().getAddresslocation());
                    info.setAddressname(entivity.getInfo().getAddressname());
                    break;
                case 4:
                    //联系人
                    info.setContacts(entivity.getInfo().getContacts());
                    break;
                case 5:
                    //提醒
                    List<TaskNewEntivity.RemindersBean> reminders = new ArrayList<>();
                    for (TaskNewEntivity.RemindersBean remindersBean : entivity.getReminders()) {
                        if (remindersBean.isSelect()) {
                            reminders.add(remindersBean);
                        }
                    }
                    if (reminders.isEmpty()) {
                        showToast("请添加任务提醒");
                        return;
                    }
                    post.setReminders(reminders);
                    break;
                // Members are the list without its last two action items. With only the current
                // user and the two buttons, the subList holds one member. It is a view over the
                // adapter's list, so clearing setDelete changes the rows shown on screen, and the
                // notify below redraws them.
                case 6:
                    //成员,去掉最后两个操作按钮
                    List<TaskNewEntivity.MembersBean> members = entivity.getMembers().subList(0, entivity.getMembers().size() - 2);
                    if (members.isEmpty()) {
                        showToast("请添加成员");
                        return;
                    }
                    for (TaskNewEntivity.MembersBean membersBean : members) {
                        membersBean.setDelete(false);
                    }
                    newTaskAdapter.notifyDataSetChanged();
                    post.setMembers(members);
                    break;
                case 7:
                    //资料
                    post.setFiles(entivity.getFiles());
                    break;

            }
        }

        // The request body is serialized twice with fastjson, once for the log and once for the
        // request.
        LogUtils.d("保存任务的数据：", com.alibaba.fastjson.JSON.toJSONString(post));
        uploadTaskData(com.alibaba.fastjson.JSON.toJSONString(post));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onBindView, so events stop arriving once the view is
        // gone. The soft keyboard is also dismissed.
        EventBus.getDefault().unregister(this);
        KeyboardUtils.hideSoftInput(getProxyActivity());
    }

    private void uploadTaskData(String post) {
        // A success value of 1 counts as saved. The server's data field is then read as the new
        // task's id.
        showLoading("保存中···");
        RestClient.builder()
                .raw(post)
                .url("task/save")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            TaskSaveRequest request = com.alibaba.fastjson.JSON.parseObject(response, TaskSaveRequest.class);
                            if (request != null && request.getSuccess() == 1) {
                                LogUtils.d(response);
                                EventBus.getDefault().post(new EventBusTags().setAddTaskCallBack(true));
                                // Projects listen for EventBusForNewTask. The newTask flag tells
                                // them to add a row (true, when opened as new from a project) or
                                // update one (false, when PROJECTUPDATE was set). If both flags
                                // are set, both events are posted.
                                if (isNewTaskFromProject) {
                                    //刷新项目详情里的任务数据
                                    EventBus.getDefault().post(
                                            new EventBusForNewTask()
                                                    .setBegintime(beginTime)
                                                    .setTaskname("")
                                                    .setTaskcontent(taskContent)
                                                    .setRecid("")
                                                    .setStageid(stageid)
                                                    .setTaskid((String) request.getData())
                                                    .setNewTask(true)
                                    );
                                }
                                // Stage id, start time and content sent in the event are the
                                // values validated in savaDate.
                                if (projectUpdateTask) {
                                    EventBus.getDefault().post(
                                            new EventBusForNewTask()
                                                    .setBegintime(beginTime)
                                                    .setNewTask(false)
                                                    .setTaskname("")
                                                    .setTaskcontent(taskContent)
                                                    .setRecid("")
                                                    .setStageid(stageid)
                                                    .setTaskid((String) request.getData())
                                    );
                                }

                                // An existing task stays open and switches both sections to
                                // read-only. A new task closes the editor instead.
                                if (taskId != null && !taskId.equals("")) {
                                    //保存之后更改状态
                                    TaskEditorTable.create().putMsgEditorable(false);
                                    taskPermission.editorble = false;
                                    taskPermission.remindEditorble = false;
                                    TaskEditorTable.create().putRemindEditorable(false);
                                    savePermission();
                                    newTaskAdapter.notifyDataSetChanged();
                                } else {
                                    getSupportDelegate().pop();
                                }
                                Toast.makeText(getContext(), "任务已保存", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true).setFromNewTask(true));
                            } else {
                                LogUtils.e(response);
                                Toast.makeText(getContext(), request.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both the success and failure branches, and also after an
                        // exception in parsing, so the overlay never stays on.
                        hindLoading();
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                hindLoading();
                LogUtils.e("code: " + code + "\tmsg: " + msg);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                hindLoading();
            }
        }).build()
                .post();
    }

    /**
     * 初始化Recylerview,并添加数据
     */
    private void initRv1() {
        // The row order here fixes the order of the form and of savaDate's validation. Types 8 to
        // 11 are section headers, and types 0 to 7 are the field rows that find and reSetData look
        // up.
        List<TaskNewEntivity> dataBeans = new ArrayList<>();
        dataBeans.add(new TaskNewEntivity(8).setIteName("任务信息").setTitleMore(false).setVisable(true));
        dataBeans.add(new TaskNewEntivity(0).setIteName("关联项目阶段").setInfo(new TaskNewEntivity.InfoBean()
                .setProjectName("")).setVisable(true));
        dataBeans.add(new TaskNewEntivity(1).setIteName(("开始时间")).setInfo(new TaskNewEntivity.InfoBean()
                .setBegintime("")).setVisable(true));
        dataBeans.add(new TaskNewEntivity(2).setIteName("任务内容").setInfo(new TaskNewEntivity.InfoBean()
                .setContent(taskContent)).setVisable(true));
        dataBeans.add(new TaskNewEntivity(3).setIteName("任务地点").setInfo(new TaskNewEntivity.InfoBean()
                .setAddressname("")
                .setAddresslocation("")).setVisable(true));
        dataBeans.add(new TaskNewEntivity(4).setIteName("联系人").setInfo(new TaskNewEntivity.InfoBean()
                .setContent("")).setVisable(true));
        dataBeans.add(new TaskNewEntivity(9).setIteName("任务提醒").setTitleMore(false).setVisable(true));
        dataBeans.add(new TaskNewEntivity(5).setRepeattype(1).setRepeattypeName("不重复").setVisable(true));
        dataBeans.add(new TaskNewEntivity(10).setIteName("任务成员").setTitleMore(false).setVisable(true));
        dataBeans.add(new TaskNewEntivity(6).setVisable(true));
        dataBeans.add(new TaskNewEntivity(11).setIteName("任务资料").setTitleMore(true).setVisable(true));
        dataBeans.add(new TaskNewEntivity(7).setVisable(true));
        // The adapter receives this fragment and the initial task id and content. reSetData later
        // updates the id and content through the adapter's setters.
        newTaskAdapter = new NewTaskAdapter(dataBeans, this, taskId, taskContent);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Turning off change animations lets notifyItemChanged redraw a row in place without the
        // default cross-fade.
        mRecyclerView.setAnimation(null);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(newTaskAdapter);
        // Any scroll hides the keyboard, so an edit field's keyboard does not cover the list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideSoftInput(mRecyclerView);
            }
        });
        // A row tap hides the keyboard and then dispatches on the row's item type in switchItem.
        newTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(getProxyActivity());
                switchItem(position);
            }
        });
        newTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are dispatched on the clicked view's id, while the row's item type
                // decides which section's edit/save toggle applies.
                switch (view.getId()) {
                    case R.id.id_rl_file_edit:
                        //编辑.保存
                        if (((TaskNewEntivity) newTaskAdapter.getData().get(position)).getItemType() == 8) {
                            // On the info header the same button toggles: if editing, it saves
                            // through TaskEditorAction and turns editing off only on success, so a
                            // failed save keeps the form editable. If not editing, it turns
                            // editing on.
                            if (TaskEditorTable.create().getMsgEditorable()) {
                                showLoading("保存中···");
                                TaskEditorAction.create().saveInfo(newTaskAdapter.getData(), projectId, stageid, taskId, new TaskEditorAction.CallBackListener() {
                                    @Override
                                    public void success(String resultData) {
                                        ToastUtils.showShort(resultData);
                                        TaskEditorTable.create().putMsgEditorable(false);
                                        taskPermission.editorble = false;
                                        savePermission();
                                        newTaskAdapter.notifyDataSetChanged();
                                        LogUtils.i("任务编辑成功:" + mProjectName);
                                        // After a successful info save, the chat input is sent
                                        // "open" when the task has no project name and "close"
                                        // otherwise. The title is then refreshed from the content
                                        // row.
                                        if (TextUtils.isEmpty(mProjectName)) {
                                            EventBus.getDefault().post(new EventBeanRefreshMsgInputView(10086, "open"));
                                        } else {
                                            EventBus.getDefault().post(new EventBeanRefreshMsgInputView(10086, "close"));
                                        }
                                        for (TaskNewEntivity entivity : newTaskAdapter.getData()) {
                                            if (entivity.getItemType() == 2) {
                                                tv_title.setText(entivity.getInfo().getContent());
                                            }
                                        }
                                        hindLoading();
                                    }

                                    @Override
                                    public void error(String error) {
                                        hindLoading();
                                        ToastUtils.showShort(error);
                                    }
                                });

                            } else {
                                TaskEditorTable.create().putMsgEditorable(true);
                                taskPermission.editorble = true;
                                savePermission();
                                newTaskAdapter.notifyDataSetChanged();
                            }
                        }
                        // On the reminder header, editing is turned off before the save request,
                        // so even a failed save leaves the reminder section read-only.
                        if (((TaskNewEntivity) newTaskAdapter.getData().get(position)).getItemType() == 9) {
                            if (TaskEditorTable.create().getRemindEditorable()) {
                                TaskEditorTable.create().putRemindEditorable(false);
                                taskPermission.remindEditorble = false;
                                savePermission();
                                showLoading("保存中···");
                                TaskEditorAction.create().saveRemind(newTaskAdapter.getData(), taskId, new TaskEditorAction.CallBackListener() {
                                    @Override
                                    public void success(String message) {
                                        ToastUtils.showShort(message);
                                        newTaskAdapter.notifyDataSetChanged();
                                        hindLoading();
                                    }

                                    @Override
                                    public void error(String msg) {
                                        hindLoading();
                                        ToastUtils.showShort(msg);
                                    }
                                });
                            } else {
                                TaskEditorTable.create().putRemindEditorable(true);
                                taskPermission.remindEditorble = true;
                                savePermission();
                                newTaskAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case R.id.id_rl_file_add:
                        //附件添加文件
                        if (TaskEditorTable.create().getTaskEnterTag() == 0) {
                            // File upload needs a saved task, so new-task mode only shows a hint.
                            ToastUtils.showShort("请在保存任务后上传资料");
                            return;
                        }
                        FilesAddPPwindow.create().showPPw(1, view, FRAGMENT, new FilesAddPPwindow.CallBackListener() {
                            @Override
                            public void customFolder() {

                            }
                        });
                        break;
                    case R.id.id_rl_chat:
                        //聊天入口
                        boolean taskIsHostOrManager = isHost || isManager;
                        // Builds the chat entry from the current rows, so unsaved edits to the
                        // start time and content are included. taskContent is overwritten as a
                        // side effect.
                        boolean taskIsFinish = taskStatus == 2;
                        LogUtils.i("任务是否完成:" + taskIsFinish);
                        String taskBeginTime = "";
                        for (TaskNewEntivity localEntivity : newTaskAdapter.getData()) {
                            switch (localEntivity.getItemType()) {
                                case 1:
                                    //任务开始时间
                                    taskBeginTime = localEntivity.getInfo().getBegintime();
                                    break;
                                case 2:
                                    //任务内容
                                    taskContent = localEntivity.getInfo().getContent();
                                    break;
                            }
                        }
                        // If a chat fragment is already in the stack it is brought back rather
                        // than created again. Otherwise a new one starts with this task's project,
                        // stage, role and status data.
                        MsgChatFragment chatFragment = getProxyActivity().findFragment(MsgChatFragment.class);
                        if (chatFragment == null) {
                            if (mProjectName == null) {
                                mProjectName = "";
                            }
                            LogUtils.i("项目名称:" + mProjectName);
                            // The last argument is false for a finished task, and otherwise true
                            // only when the task has no project name.
                            getSupportDelegate().start(MsgChatFragment.create(new ChatStartCacheEntity(
                                    mProjectName,
                                    mProjectType,
                                    stageNmae,
                                    taskIsHostOrManager,
                                    taskIsFinish,
                                    1,
                                    taskId,
                                    0,
                                    mChatgroupid,
                                    taskContent,
                                    1,
                                    taskBeginTime,
                                    (taskIsFinish ? false : TextUtils.isEmpty(mProjectName))
                            )));
                        } else {
                            // 2: 以 SINGLETASK 模式启动
                            getSupportDelegate().start(chatFragment, 2);
                        }
                        break;
                    case R.id.id_remind_select:
                        //任务提醒
                        if (TaskEditorTable.create().getRemindEditorable()) {
                            // The repeat window opens only while reminders are editable. Otherwise
                            // a tap does nothing.
                            showRemindWindow(position);
                        }
                        break;

                }
            }
        });
    }

    /**
     * 初始化Recylerview,并添加数据
     */
    private void initRv(List<TaskNewEntivity.RemindersBean> reminders) {
        //初始化联系人
        List<TaskNewEntivity.InfoBean.ContactsBean> contactsBeans = new ArrayList<>();
        //初始化任务成员
        List<TaskNewEntivity.MembersBean> membersBeans = new ArrayList<>();
        // The stored user id must parse as an int, otherwise this throws and no default rows are
        // set.
        String name = SpUserTable.getInstance().getRealName();
        String userid = SpUserTable.getInstance().getUserId();
        membersBeans.add(new TaskNewEntivity.MembersBean().setItemType(0).setIshost(true).setIsmanager(true).setRecid("")
                .setUserid(Integer.parseInt(userid)).setUsername(name));
        membersBeans.add(new TaskNewEntivity.MembersBean().setItemType(1));
        membersBeans.add(new TaskNewEntivity.MembersBean().setItemType(2));
        String projectName = mPjnameContent;
        // Applies the same "[stage] project" format as reSetData, but keeps the bare project name
        // when there is no stage, so a new task opened from a project without a stage still shows
        // the project.
        if (stageNmae != null && !stageNmae.equals("")) {
            projectName = "[" + stageNmae + "] " + mPjnameContent;
        }
        TaskNewEntivity remindPorject = find(0);
        if (remindPorject != null) {
            remindPorject.setIteName("关联项目阶段")
                    .setInfo(new TaskNewEntivity.InfoBean()
                    .setProjectName(projectName))
                    .setVisable(true);
        }

        TaskNewEntivity conTracker = find(4);
        // The contacts row is reset only when it is still empty, so contacts already restored from
        // cache are kept.
        if (conTracker != null && conTracker.getInfo() != null && conTracker.getInfo().getContacts().isEmpty()) {
            conTracker.setIteName("联系人")
                    .setInfo(new TaskNewEntivity.InfoBean()
                            .setContacts(contactsBeans)
                    .setContent(""))
                    .setVisable(true);
        }

        TaskNewEntivity remindMembers = find(6);
        // Default members (current user as host and manager, plus the add and more buttons) are
        // placed only in new-task mode. In edit mode reSetData supplies the members.
        if (remindMembers != null && isAddNewTask()) {
            remindMembers.setMembers(membersBeans)
                    .setVisable(true);
        }

        //任务的附件信息
        List<TaskNewEntivity.FilesBean> filesBeans = new ArrayList<>();
        TaskNewEntivity taskFile = find(7);
        // Like contacts, the file list is replaced only when empty, so files loaded earlier are
        // not cleared.
        if (taskFile != null && taskFile.getFiles().isEmpty()) {
            taskFile.setFiles(filesBeans)
                    .setVisable(true);
        }
        newTaskAdapter.notifyDataSetChanged();

    }

    @Nullable
    private TaskNewEntivity find(int type) {
        // Returns the first row of the given item type, or null when none exists. Iterating a copy
        // means a change to the adapter list during the search does not affect it.
        List<TaskNewEntivity> entivityList = new ArrayList<>(newTaskAdapter.getData());
        for (int i = 0; i < entivityList.size(); i++) {
            TaskNewEntivity entivity = entivityList.get(i);
            if (type == entivity.getItemType()) {
                return entivity;
            }
        }
        return null;
    }

    private void showRemindWindow(int position) {
        // The user id is read once so that the callback can apply the chosen repeat type to this
        // user's reminders.
        int userId = Integer.parseInt(SpUserTable.getInstance().getUserId());
        TaskRemindRepeatWindow.create().showWindow(FRAGMENT, mRecyclerView, new TaskRemindRepeatWindow.WindowListenner() {
            @Override
            public void callBack(int repeattype, String repeattypeName) {
                // In edit mode the reminders are sent to the server first, and the row's repeat
                // type changes only after that save succeeds. In new-task mode it changes locally
                // at once and goes out with the final save.
                if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                    showLoading("保存中···");
                    TaskEditorAction.create().saveRemind(newTaskAdapter.getData(), taskId, new TaskEditorAction.CallBackListener() {
                        @Override
                        public void success(String message) {
                            setRepeatype(repeattype, repeattypeName, position, userId);
                            hindLoading();
                        }

                        @Override
                        public void error(String msg) {
                            hindLoading();
                            ToastUtils.showShort(msg);
                        }
                    });
                } else {
                    setRepeatype(repeattype, repeattypeName, position, userId);
                }
            }
        }, ((TaskNewEntivity) newTaskAdapter.getData().get(position)).getRepeattype());
    }

    /**
     * Sets the chosen repeat type and label on the reminder row, and the repeat type on every
     * reminder the current user created. Reminders created by others keep their own value.
     */
    private void setRepeatype(int repeattype, String repeattypeName, int position, int userId) {
        ((TaskNewEntivity) newTaskAdapter.getData().get(position)).setRepeattypeName(repeattypeName);
        ((TaskNewEntivity) newTaskAdapter.getData().get(position)).setRepeattype(repeattype);
        List<TaskNewEntivity.RemindersBean> remindersBeans = ((TaskNewEntivity) newTaskAdapter.getData().get(position)).getReminders();
        for (int i = 0; i < remindersBeans.size(); i++) {
            if (remindersBeans.get(i).getCreator() == userId) {
                remindersBeans.get(i).setRepeattype(repeattype);
            }
        }
        newTaskAdapter.notifyDataSetChanged();
    }


    private void switchItem(int position) {
        // Only item types 0, 1 and 4 react to a tap. Other rows handle their own child views or
        // ignore taps.
        switch (newTaskAdapter.getData().get(position).getItemType()) {
            case 0:
                //关联项目阶段
                if (isNewTaskFromProject) {
                    // A task opened as new from a project has its project and stage fixed, so this
                    // row does not react.
                    return;
                }
                // In read-only mode a tap opens the linked project, if there is one. In edit mode
                // it opens the project and stage picker.
                if (!TaskEditorTable.create().getMsgEditorable()) {
                    //非编辑状态时跳转到项目
                    if (projectId != null && !projectId.equals("")) {
                        getSupportDelegate().start(NewProjectFragment.create(projectId));
                    }
                } else {
                    // The picker starts from the current project and stage so the existing choice
                    // can be shown.
                    SelectProjectStageWindowNew.create(getContext()).showWindow(projectId, stageid, new SelectProjectStageWindowNew.TaskProjectListenner() {
                        @Override
                        public void callBack(int projecttype, String projectName, String projectId, String stageName, int stageid) {
                            //选择窗口回调
                            if (stageName != null && !stageName.equals("")) {
                                // With a stage, the files section follows whether files already
                                // exist. Without one, it is always shown. mPjnameContent keeps the
                                // formatted text, while mProjectName keeps the bare name used by
                                // the chat entry and the info save.
                                mPjnameContent = "[" + stageName + "] " + projectName;
                                ((TaskNewEntivity) newTaskAdapter.getData().get(position)).getInfo().setProjectName("[" + stageName + "] " + projectName);
                                if (hasFile()) {
                                    setFileVisable(true);
                                } else {
                                    setFileVisable(false);
                                }
                            } else {
                                mPjnameContent = projectName;
                                ((TaskNewEntivity) newTaskAdapter.getData().get(position)).getInfo().setProjectName("" + projectName);
                                setFileVisable(true);
                            }
                            NewTaskFragment.this.projectId = projectId;
                            NewTaskFragment.this.stageid = stageid;
                            mProjectName = projectName;
                            stageNmae = stageName;
                            mProjectType = projecttype;
                            // New-task mode redraws every row because the file section's
                            // visibility may have changed. Edit mode redraws only the project row.
                            if (TaskEditorTable.create().getTaskEnterTag() == 0) {
                                newTaskAdapter.notifyDataSetChanged();
                            } else {
                                newTaskAdapter.notifyItemChanged(position);
                            }

                        }
                    });
                }


                break;
            case 1:
                //任务开始时间
                if (!TaskEditorTable.create().getMsgEditorable()) {
                    // The start time can be changed only while the info section is editable.
                    return;
                }

                // The calendar opens with the current start time. The chosen value comes back
                // through the setTime subscriber, not as a fragment result.
                String time = ((TaskNewEntivity) newTaskAdapter.getData().get(position)).getInfo().getBegintime();
                getSupportDelegate().start(TaskCalendarFragment.create(time));
                break;
            //联系人
            case 4:

                if (!TaskEditorTable.create().getMsgEditorable()) {
                    return;
                }

                // The window gets the row's live contact list. Its callback replaces that list's
                // contents in place, so the row keeps the same list object.
                List<TaskNewEntivity.InfoBean.ContactsBean> data = ((TaskNewEntivity) newTaskAdapter.getData().get(position)).getInfo().getContacts();

                TaskMsgContractsWindow.create().showWindow(data, NewTaskFragment.this, new TaskMsgContractsWindow.ContractsListener() {
                    @Override
                    public void callBack(List<TaskNewEntivity.InfoBean.ContactsBean> clickData) {
                        List<TaskNewEntivity.InfoBean.ContactsBean> contactsBeans = ((TaskNewEntivity) newTaskAdapter.getData().get(position)).getInfo().getContacts();
                        contactsBeans.clear();
                        contactsBeans.addAll(clickData);
                        newTaskAdapter.notifyItemChanged(position);
                        KeyboardUtils.hideSoftInput(FRAGMENT.getProxyActivity());

                    }
                });
                break;
        }
    }

    /**
     * Shows or hides the files header (11) and the files row (7) together, then redraws. It does
     * nothing until the adapter has rows.
     */
    private void setFileVisable(boolean isVisable) {
        if (newTaskAdapter != null && newTaskAdapter.getData() != null && !newTaskAdapter.getData().isEmpty()) {
            for (TaskNewEntivity entivity : newTaskAdapter.getData()) {
                if (entivity.getItemType() == 11 || entivity.getItemType() == 7) {
                    entivity.setVisable(isVisable);
                }
            }
            newTaskAdapter.notifyDataSetChanged();
        }
    }


    /**
     * True when the files row holds at least one file. switchItem uses it to decide file
     * visibility after a staged project is chosen.
     */
    private boolean hasFile() {
        if (newTaskAdapter != null && newTaskAdapter.getData() != null && !newTaskAdapter.getData().isEmpty()) {
            for (TaskNewEntivity entivity : newTaskAdapter.getData()) {
                if (entivity.getItemType() == 7) {
                    if (entivity.getFiles() != null && !entivity.getFiles().isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Receives the start time picked in TaskCalendarFragment on the main thread and writes it into
     * every start-time row.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void setTime(EventBusForTaskCalendar calendar) {
        if (calendar != null) {
            for (int i = 0; i < newTaskAdapter.getData().size(); i++) {
                if (((TaskNewEntivity) newTaskAdapter.getData().get(i)).getItemType() == 1) {
                    ((TaskNewEntivity) newTaskAdapter.getData().get(i)).getInfo().setBegintime(calendar.getBeginTime());
                    newTaskAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        LogUtils.d(requestCode, resultCode, data);
        // Only logs. No fragment result changes the form here.
        if (requestCode == 101 && resultCode == -1) {
            LogUtils.d(requestCode, resultCode, data);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode:" + requestCode, "resultCode:" + resultCode, "data:" + data);
        // Only RESULT_OK results (value -1) are handled. Each request code turns the picker result
        // into local paths and opens the upload screen with source tag "1", "2" or "3".
        if (resultCode == -1) {
            switch (requestCode) {
                case 188:
                    //拍照
                    List<LocalMedia> tackPicture = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> selectList = new ArrayList<>();
                    for (int i = 0; i < tackPicture.size(); i++) {
                        // Only compressed shots are kept, using their compressed path. An
                        // uncompressed capture is dropped from the upload list.
                        if (tackPicture.get(i).isCompressed()) {
                            selectList.add(tackPicture.get(i).getCompressPath());
                            LogUtils.d(tackPicture.get(i).getCompressPath());
                        }

                    }
                    startFolderFragment("1", selectList);
                    break;
                case 909:
                    //相册
                    List<LocalMedia> fromAlbum = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> fromAlbumSelectList = new ArrayList<>();
                    for (int i = 0; i < fromAlbum.size(); i++) {
                        // Album picks use the original path, without the compression check above.
                        fromAlbumSelectList.add(fromAlbum.get(i).getPath());
                        LogUtils.d(fromAlbum.get(i).getPath());
                    }
                    startFolderFragment("2", fromAlbumSelectList);
                    break;
                case 1000:
                    //文件
                    ArrayList<String> fromFileList = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    // The file picker returns its paths under the library's RESULT_INFO extra.
                    startFolderFragment("3", fromFileList);
                    break;
            }
        }
    }

    /**
     * 跳转到资料上传页面
     *
     * @param tag           来源类型
     * @param localResource 本地文件路径
     */
    private void startFolderFragment(String tag, ArrayList<String> localResource) {
        // Opens the upload screen for this task, passing the task id and content with the source
        // tag and paths. The other arguments are fixed values.
        getSupportDelegate().start(ChatFileUploadNewFragment.create(
                localResource,
                tag,
                taskId,
                -1,
                -1,
                "stageName",
                "",
                -1,
                "",
                "",
                -1,
                taskContent,
                1));

    }

    /**
     * One path opens the rename screen before upload, and several open the multi-file upload
     * screen. An empty list starts nothing.
     */
    private void addFile(ArrayList<String> selectList) {
        if (selectList.size() == 1) {
            getSupportDelegate().start(ChatFileRenameFragment.create(selectList, taskId, taskContent));
        } else if (selectList.size() > 1) {
            ChatFileListEntivity entivity = ChatFileListEntivity
                    .create(selectList, 1, taskId, taskContent, -1, -1, "");
            //多文件上传入口
            getSupportDelegate().start(ChatFileUploadFragment.create(entivity));
        }
    }

    /**
     * Ignores events without a task id or for another task. For this task it updates the more
     * button from the shared role flags, reloads the files and applies a completion or restart
     * sent from elsewhere.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshTask(EventBusForTask task) {
        if (task != null) {
            if (task.isRefreshTask()) {
                if (TextUtils.isEmpty(task.getTaskId())) {
                    return;
                }
                if (!TextUtils.equals(taskId, task.getTaskId())) {
                    return;
                }
                if (TaskEditorTable.create().getTaskManager() || TaskEditorTable.create().getTaskHost()) {
                    rl_more.setVisibility(View.VISIBLE);
                } else {
                    rl_more.setVisibility(View.GONE);
                }
                refreshFile();
                if (task.isTaskComplete()) {
                    refreshTaskWithComplete();
                }
                if (task.isTaskRestart()) {
                    refreshTaskResatrt();
                }
            }
        }
    }

    /**
     * Delivered on a background thread. refreshFile's redraw goes through refreshItem, which
     * switches to the UI thread.
     */
    @Subscriber(mode = ThreadMode.ASYNC)
    public void refreshFile(EventBusForTaskFile file) {
        if (file != null) {
            if (file.isFreshFile()) {
                refreshFile();
            }
        }
    }

    /**
     * Fetches the current files for this task and replaces the files row's list. Errors are
     * ignored, so the old list stays.
     */
    private void refreshFile() {
        GetTaskFile.create().get(taskId, new GetTaskFile.CallBackListener() {
            @Override
            public void success(TaskFileRequest request) {
                for (TaskNewEntivity entivity : newTaskAdapter.getData()) {
                    if (entivity.getItemType() == 7) {
                        entivity.setFiles(request.getData());
                        refreshItem();
                    }
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void refreshItem() {
        if (getActivity() == null) {
            return;
        }
        // The redraw is posted to the UI thread because this can be reached from the ASYNC
        // subscriber. It is skipped when the fragment is detached, since there is no Activity to
        // post to.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                newTaskAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Gives the base class the toolbar view to pad under the status bar.
     */
    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void post(Runnable runnable) {

    }


    /**
     * 设置最底部虚拟按键的颜色 .
     *
     * @return 颜色
     */
    @Override
    public int navigationColor() {
        return android.R.color.white;
    }
}
