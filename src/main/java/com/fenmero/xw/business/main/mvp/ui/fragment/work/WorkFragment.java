/*
 * Hosts the work screen: a three-page ViewPager of project, message and task lists with a custom
 * tab strip, a filter button, a search entry, a marquee of work reminders and a '+' menu for
 * creating projects, tasks and contacts. onBindView fills the titles and fragments in matching
 * order and wires the tabs. onViewCreated starts the three ViewModel loads, and observeLoading
 * lets only the selected tab's LiveData drive the loading indicator. Tab badges come from the
 * message ViewModel's unread LiveData and from EventBus events. EventBus also carries filter
 * choices out to subscribers, and login, logout and push events back here. For lawyer accounts a
 * background task inserts a daily reminder message through KeFuDaoUtil during a fixed afternoon
 * window, then asks the message page to redraw that item.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.os.CancellationSignal;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.Refreshable;
import com.fenmero.xw.business.main.db.util.KeFuDaoUtil;
import com.fenmero.xw.business.main.mvp.model.entity.MsgTabCountEntity;
import com.fenmero.xw.business.main.mvp.model.entity.ProjectTypes;
import com.fenmero.xw.business.main.mvp.model.entity.TaskTabCountEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.AuthProcess;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.AddContactFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.filter.MessageFilterDialog;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.filter.ProjectListFilterDialog;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.filter.TaskListFilterDialog;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.MsgListFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectList.ProjectListFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.search.GlobalSearchFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskList.TaskFragment;
import com.fenmero.xw.business.main.mvp.ui.wdiget.WorkLoadingView;
import com.fenmero.xw.business.main.mvvm.model.DataModel;
import com.fenmero.xw.business.main.mvvm.viewmodel.MsgListViewModel;
import com.fenmero.xw.business.main.mvvm.viewmodel.ProjectListViewModel;
import com.fenmero.xw.business.main.mvvm.viewmodel.TaskListViewModel;
import com.fenmero.xw.business.main.utils.KotlinBridge;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBeanLoginOut;
import com.fenmero.xw.core.app.model.busentity.EventBeanUpdateNotification;
import com.fenmero.xw.core.app.model.busentity.EventBusLoading;
import com.fenmero.xw.core.app.model.busentity.EventBusSearch;
import com.fenmero.xw.core.app.model.busentity.EventLogin;
import com.fenmero.xw.core.app.model.busentity.MessageFilterBus;
import com.fenmero.xw.core.app.model.busentity.ProjectFilterBus;
import com.fenmero.xw.core.app.model.busentity.TaskFilterBus;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.dialogs.TipsSingleDialog;
import com.fenmero.xw.core.utils.TimeUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;
import com.fenmero.xw.core.xg.XgEventBus;
import com.zenvolio.lark.lib_update.update.UpdateAppUtils;
import com.brarerix.lark.business.law.wxapi.LatteWeChat;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sunfusheng.marqueeview.MarqueeView;

import greendao.MsgKeFuData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WorkFragment extends LarkFragment implements ViewPager.OnPageChangeListener {


    /**
     * Overridden with an empty body, so a Runnable handed to this fragment's post is not run.
     */
    @Override
    public void post(Runnable runnable) {
    }

    /**
     * Tells the base fragment which view id is the title bar; refreshTitleBar looks up the same
     * id.
     */
    @Override
    public int setTitleBar() {
        return R.id.real_title_bar;
    }

    /**
     * Returning 0 names no status bar placeholder view.
     */
    @Override
    public int setStatusBarView() {
        return 0;
    }

    /**
     * Container whose first three children are the tab views. setTabLayout and the badge helpers
     * look them up by child index, so the layout must keep that order.
     */
    @BindView(R.id.new_tabs)
    public ViewGroup tabs;

    @BindView(R.id.id_message_viewPager)
    public ViewPager viewPager;

    @BindView(R.id.wlv_loading)
    public WorkLoadingView loadingView;
    @BindView(R.id.loading_iv)
    public ImageView loading_iv;
    @BindView(R.id.loading_text)
    public TextView loadingText;
    @BindView(R.id.loading_text_net)
    public TextView loadingTextNet;

    @BindView(R.id.fl_search)
    public FrameLayout flSearch;
    @BindView(R.id.ll_search)
    public RelativeLayout llSearch;
    @BindView(R.id.id_btn_filter)
    public Button btn_filter;

    /**
     * Pages in tab order: 0 projects, 1 messages, 2 tasks. Index lookups across the class, and the
     * casts in updateNotification, noticeTask and setChatNotificationPendingIntent, rely on this
     * order.
     */
    private List<LarkFragment> mFragments = new ArrayList<>();
    private WorkVpAdapter workVpAdapter;
    @BindView(R.id.id_img_work_flag)
    public ImageView img_work_flag;
    @BindView(R.id.id_img_work_search)
    public ImageView img_work_search;

    @BindView(R.id.id_marqueeView)
    public MarqueeView marqueeView;
    @BindView(R.id.id_ln_marqueeView)
    public LinearLayout ln_marqueeView;
    /**
     * Index of the messages page; it is selected on start and is the page opened by push events.
     */
    public final int work_msg_list_index = 1;
    /**
     * Index of the selected tab, -1 until setTabLayout runs. onTabSelect and onPageSelected
     * compare against it to skip repeat selections. The filter button and the EventBus handlers
     * use it to act only for the visible tab.
     */
    private int currentSelect = -1;
    /**
     * Titles in the same order as mFragments; setTabLayout writes them into the tab views by
     * index.
     */
    private List<String> mTitles = new LinkedList<>();


    private KeFuDaoUtil keFuDaoUtil;
    /**
     * When true, the next onSupportVisible shows the shared-link toast once and clears the flag.
     */
    private boolean isShare;
    /**
     * Pattern of stored reminder ctime values. returnTime writes with it and isCurrentDayMsg
     * parses with it, so both must keep the same pattern.
     */
    private final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created lazily in onSupportVisible to poll noticeTask every 10 seconds. stopNoticeTask shuts
     * it down and nulls it, so a later visit can start a fresh one.
     */
    private ScheduledExecutorService noticeService;
    @BindView(R.id.tv_wps_download)
    public TextView tvWpsDownload;
    /**
     * Handle returned by KotlinBridge.showLoading. showLoading cancels it before every state
     * change, so at most one loading animation is left running.
     */
    CancellationSignal cancellationSignal;
    @BindView(R.id.id_toolbar)
    public Toolbar mToolbar;

    /**
     * Layout inflated by the base fragment; the ButterKnife bindings above refer to ids in it.
     */
    @Override
    public Object setLayout() {

        return R.layout.fragment_work;
    }

    MsgListViewModel model;

    /**
     * Lazily fetches the message list ViewModel scoped to the host activity, so every lookup
     * through that activity returns the same instance. The project and task getters below follow
     * the same pattern.
     */
    private MsgListViewModel getViewModel() {
        if (model == null) {
            model = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory())
                    .get(MsgListViewModel.class);
        }
        return model;
    }

    ProjectListViewModel projectListViewModel;

    private ProjectListViewModel getProjectListModel() {
        if (projectListViewModel == null) {
            projectListViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(ProjectListViewModel.class);
        }
        return projectListViewModel;
    }

    TaskListViewModel taskListViewModel;

    private TaskListViewModel getTaskViewModel() {
        if (taskListViewModel == null) {
            taskListViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(TaskListViewModel.class);
        }
        return taskListViewModel;
    }

    /**
     * Called by the base fragment once the layout is bound. It registers for EventBus, then fills
     * mTitles and mFragments in matching order. That has to happen before setTabLayout, which
     * hands both lists to the adapter and selects the messages page.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // Paired with unregister in onDestroy, not onDestroyView, so the subscription lasts as
        // long as the fragment.
        EventBus.getDefault().register(this);
        mTitles.add(MsgTab.item);
        mTitles.add(MsgTab.msg);
        mTitles.add(MsgTab.task);
        mFragments.add(new ProjectListFragment());
        mFragments.add(new MsgListFragment());
        mFragments.add(TaskFragment.create());
        getLifecycle().addObserver(new NetworkObserver(this));
        setTabLayout();


        // The flag icon offers to dial the support number from string resources; cancel does
        // nothing.
        img_work_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsDialog.create(getContext()).showDiaglog("办公如有疑问请拨打:" + getResources().getString(R.string.callphoneNum), "拨号", new TipsDialog.CallBackListener() {
                    @Override
                    public void positive() {
                        PhoneUtils.dial(getResources().getString(R.string.callphoneNum));
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        tvWpsDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no activity can handle the launch, the ActivityNotFoundException is swallowed
                // and the tap does nothing.
                try {
                    OpenFilesUtil.create().openWebForWps(LarkConfig.getApplicationContext());
                } catch (ActivityNotFoundException e) {

                }
            }
        });
        // The search icon and the search bar open the same global search page.
        img_work_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProxyActivity().start(GlobalSearchFragment.create());
            }
        });
        flSearch.setOnClickListener(view -> getProxyActivity().start(GlobalSearchFragment.create()));

        // Opens the filter dialog that matches the selected tab and posts the choice on EventBus
        // as a ProjectFilterBus, MessageFilterBus or TaskFilterBus event for subscribers. While
        // currentSelect is -1, no dialog opens.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSelect == 0) {

                    ProjectListFilterDialog.create(getContext()).show(view, new ProjectListFilterDialog.ProjectFilterListener() {
                        @Override
                        public void callBack(int sc, int ty) {
                            EventBus.getDefault().post(new ProjectFilterBus().setState(sc).setType(ty));
                        }
                    });
                }

                if (currentSelect == 1) {
                    MessageFilterDialog.create(getContext()).show(view, new MessageFilterDialog.MessageFilterListener() {
                        @Override
                        public void callBack(int mstype, boolean isread) {
                            EventBus.getDefault().post(new MessageFilterBus().setState(mstype).setIsread(isread));
                        }
                    });
                }

                if (currentSelect == 2) {
                    TaskListFilterDialog.create(getContext()).show(view, new TaskListFilterDialog.TaskFilterListener() {
                        @Override
                        public void callBack(int state) {
                            EventBus.getDefault().post(new TaskFilterBus()
                                    .setState(state));
                        }
                    });
                }
            }
        });
        initMarqueeView();
        showLoadingView();
    }

    /**
     * Starts all three list loads at once, so the project and task pages begin loading even though
     * the messages page is the one shown. The boolean arguments are passed straight to the
     * ViewModels.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewModel().loadData(true, true);
        getProjectListModel().loadProject(true, true);
        getTaskViewModel().loadData(true, true);
        // Observed with the view lifecycle owner, so the badge observer goes away with the view
        // and is added again on the next onViewCreated.
        getViewModel().getUnreadCount().observe(getViewLifecycleOwner(), new Observer<MsgTabCountEntity>() {
            @Override
            public void onChanged(@Nullable MsgTabCountEntity unReadCount) {
                refreshTabLayoutMsg(unReadCount);
            }
        });
    }

    /**
     * Runs on the main thread and asks the messages page to redraw its KeFu item. The size check
     * comes before the index-1 lookup, and the instanceof check guards the cast.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void updateNotification(EventBeanUpdateNotification u) {
        if (mFragments != null && mFragments.size() >= 1) {
            LarkFragment fragment = mFragments.get(work_msg_list_index);
            if (fragment != null) {
                if (fragment instanceof MsgListFragment) {
                    ((MsgListFragment) fragment).updateKefuItemMsg();
                }
            }
        }
    }


    /**
     * Feeds the five reminder lines to the marquee. Tapping any line, whatever its position, opens
     * the full list in one dialog.
     */
    private void initMarqueeView() {
        final List<String> info = new ArrayList<>();
        info.add("1、回复各方问题（汇报目前工作进展和下一步工作计划）");
        info.add("2、安排各方需要协助的工作（明确时间、地点、人物、内容）");
        info.add("3、每个待完成的工作设置任务提醒");
        info.add("4、扫描、上传取得的案件资料");
        info.add("5、已完成的任务点击完成，未完成的任务调整任务开始时间");

        marqueeView.startWithList(info);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                showWorkDialog();
            }
        });
    }


    /**
     * Shows the same five reminders as one multi-line text. The int argument 3 is passed to
     * TipsSingleDialog as it stands, and the confirm callback does nothing.
     */
    private void showWorkDialog() {
        TipsSingleDialog.create(getContext()).showDiaglog("1、回复各方问题（汇报目前工作进展和下一步工作计划）;\n" +
                "2、安排各方需要协助的工作（明确时间、地点、人物、内容）;\n" +
                "3、每个待完成的工作设置任务提醒;\n" +
                "4、扫描、上传取得的案件资料;\n" +
                "5、已完成的任务点击完成，未完成的任务调整任务开始时间。", 3, new TipsSingleDialog.CallBackListener() {

            @Override
            public void positive() {

            }
        });
    }


    /**
     * Current time as text in the sDateFormat pattern. noticeTask stores it as the reminder's
     * ctime, and isCurrentDayMsg later parses it back.
     */
    public String returnTime() {
        // 获取系统时间
        Date date = new Date();
        String currentTime = sDateFormat.format(date);
        return currentTime;
    }

    /**
     * Only logs; data loading starts in onViewCreated, and tab refreshes happen on selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("workfragment--onresume");
    }

    /**
     * Passes the stored token and two endpoint addresses to UpdateAppUtils; the version callback
     * ignores the code and name it receives.
     */
    private void updateVersion() {
        String versionUrl = "https://api.workspace.example/app/api/version/getversion";
        String tooken = SpUserTable.getInstance().getTooken();
        UpdateAppUtils.create().update(getContext(), tooken, versionUrl,"https://api.workspace.example/app/file/", new UpdateAppUtils.UpdateListener() {

            @Override
            public void version(int versionCode, String versionName) {


            }
        });
    }

    /**
     * Runs each time the page becomes visible and hides the download link when checkWps2 reports
     * true. For lawyer accounts inside the afternoon window, noticeTask runs once here on the main
     * thread. Outside the window, the setShowWorkDialog flag is set and a single-thread executor
     * polls noticeTask every 10 seconds from now on. That way the reminder is inserted once the
     * window opens, if the page stays visible. For other accounts the marquee row is hidden.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        color();
        if (OpenFilesUtil.create().checkWps2(LarkConfig.getApplicationContext())) {
            tvWpsDownload.setVisibility(View.GONE);
        }

        if (SpUserTable.getInstance().isLawyer()) {
            if (isBelong()) {
                noticeTask.run();
            } else {
                SpUserTable.getInstance().setShowWorkDialog(true);
                // The null check stops repeated visibility callbacks from stacking executors;
                // stopNoticeTask clears the field again.
                if (noticeService == null) {
                    noticeService = Executors.newSingleThreadScheduledExecutor();
                    noticeService.scheduleAtFixedRate(noticeTask, 0,
                            10, TimeUnit.SECONDS);
                }
            }
        } else {
            ln_marqueeView.setVisibility(View.GONE);
        }
        // One-shot flag: the toast appears once and the flag is reset.
        if (isShare) {
            show(_mActivity, "网址已发送成功，请打开电脑端微信链接下载。");
            isShare = false;
        }

    }

    /**
     * Stops polling whenever the page leaves view, so noticeTask does not keep running while
     * hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopNoticeTask();
    }


    /**
     * Inserts a reminder for the current user through KeFuDaoUtil at most once per day, and only
     * while the clock is inside the afternoon window. It may run on the executor thread or
     * directly from onSupportVisible. The last stored work message is checked first, and if its
     * ctime lies earlier today inside the window the task stops. Example: a reminder stored at
     * 16:05 today makes a 16:30 run return early, while one stored yesterday lets it insert.
     */
    private Runnable noticeTask = () -> {
        if (isBelong()) {
            // The DAO helper is created on first use and reused afterwards.
            if (keFuDaoUtil == null) {
                keFuDaoUtil = new KeFuDaoUtil();
            }
            MsgKeFuData criticalMsg = keFuDaoUtil.queryLastWorkMessage(SpUserTable.getInstance().getUserId());
            LogUtils.json(criticalMsg);
            if (criticalMsg != null && isCurrentDayMsg(criticalMsg.getCtime())) {
                LogUtils.e("msg already exists today");
                LogUtils.e("id = " + criticalMsg.getMid() + ",ctime = " + criticalMsg.getCtime());
                return;
            }
            // The new record gets type "1", the reminder text, the current time as ctime and,
            // below, the user id.
            MsgKeFuData msgKeFuData = new MsgKeFuData();
            msgKeFuData.setType("1");
            msgKeFuData.setContent("1、回复各方问题（汇报目前工作进展和下一步工作计划）;\n" +
                    "2、安排各方需要协助的工作（明确时间、地点、人物、内容）;\n" +
                    "3、每个待完成的工作设置任务提醒;\n" +
                    "4、扫描、上传取得的案件资料;\n" +
                    "5、已完成的任务点击完成，未完成的任务调整任务开始时间。");
            String currentTime = returnTime();
            msgKeFuData.setCtime(currentTime);

            // Without a stored user id the record is built but never inserted, and the list is not
            // refreshed.
            if (!TextUtils.isEmpty(SpUserTable.getInstance().getUserId())) {
                msgKeFuData.setUid(SpUserTable.getInstance().getUserId());
                long id = keFuDaoUtil.insertChildrenData(msgKeFuData);
                LogUtils.e("insertChildrenData id = " + id);

                // Index 1 is the messages page; the instanceof check guards the cast before asking
                // it to redraw its KeFu item.
                LarkFragment fragment = mFragments.get(1);
                if (fragment != null) {
                    if (fragment instanceof MsgListFragment) {
                        ((MsgListFragment) fragment).updateKefuItemMsg();
                    }
                }
            }
        }
    };

    /**
     * True when the current clock time lies in the 16:00 to 18:00 window, as decided by the
     * overload below.
     */
    public boolean isBelong() {
        return isBelong(new Date());
    }

    /**
     * Hour-and-minute pattern that isBelong uses to strip the date from a Date, so that only the
     * time of day is compared.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat df = new SimpleDateFormat("HH:mm");

    /**
     * True only if ctime parses, lies before now, falls in the 16:00 to 18:00 window and has
     * today's yyyy-MM-dd. Example at 17:00: a 16:30 record from today passes, the same time
     * yesterday fails the day check, and 15:00 today fails the window check. A ctime in another
     * format throws ParseException, which is logged and gives false, so noticeTask goes on to
     * insert.
     */
    private boolean isCurrentDayMsg(String ctime) {
        try {
            Date msgParse = sDateFormat.parse(ctime);
            if (msgParse == null) {
                return false;
            }
            // the message must also be from today, not only inside the time window
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date now = new Date();
            return now.after(msgParse) && isBelong(msgParse)
                    && dayFormat.format(msgParse).equals(dayFormat.format(now));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Formats the date as HH:mm and parses it back, which keeps only the hour and minute on the
     * same base day that "16:00" and "18:00" parse to, so the three Dates can be compared.
     * TimeUtil.belongCalendar then decides whether conDate lies between min and max. Example:
     * 17:30 on any day becomes 17:30 on the base day and falls between the bounds.
     */
    public boolean isBelong(Date date) {
        Date min = null;
        Date max = null;
        Date conDate = null;
        try {
            conDate = df.parse(df.format(date));
            min = df.parse("16:00");
            max = df.parse("18:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TimeUtil.belongCalendar(conDate, min, max)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns early when the view or title bar is absent. It uses WRAP_CONTENT while the marquee
     * row is visible so both rows fit. Otherwise it uses 48dp plus the status bar height, e.g.
     * 144px + 72px at density 3 with a 72px status bar.
     */
    private void refreshTitleBar() {
        if (getView() == null) return;
        View title = getView().findViewById(R.id.real_title_bar);
        if (title == null) return;
        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        if (ln_marqueeView.getVisibility() == View.VISIBLE) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DensityUtil.dp2px(48) + ImmersionBar.getStatusBarHeight(getProxyActivity());
        }
        title.setLayoutParams(layoutParams);
    }

    /**
     * Long toast centered on screen. The background and 15px padding are applied only when getView
     * returns a view.
     */
    public static void show(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundResource(R.drawable.business_toast_bg);
            view.setPadding(15, 15, 15, 15);
            toast.setView(view);
        }
        toast.show();
    }

    /**
     * The marquee flips only while the fragment is started; onStop pauses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /**
     * Unregisters from EventBus and stops polling. stopNoticeTask returns at once if it already
     * ran from onSupportInvisible, since the field is then null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopNoticeTask();
    }

    /**
     * shutdownNow attempts to interrupt a running noticeTask and drops pending runs. Nulling the
     * field lets onSupportVisible create a new executor.
     */
    private void stopNoticeTask() {
        if (noticeService != null && !noticeService.isShutdown()) {
            noticeService.shutdownNow();
            noticeService = null;
        }
    }

    /**
     * Labels the existing tab children from mTitles and makes each one call onTabSelect with its
     * index. Color, current item, currentSelect and the loading observer are all set to index 1
     * before the page-change listener is added, so the first setCurrentItem does not reach
     * onPageSelected. Offscreen limit 3 keeps all three pages alive. The margins are posted so
     * they apply after layout: 24% of the screen width each side, e.g. 259px of 1080px.
     */
    private void setTabLayout() {
        for (int i = 0; i < mTitles.size(); i++) {
            View view = tabs.getChildAt(i);
            TextView content = view.findViewById(R.id.id_tv_content);
            content.setText(mTitles.get(i));
            // Copied to a final local so each click lambda captures its own index.
            final int position = i;
            view.setOnClickListener(view1 -> {
                onTabSelect(position);
            });

        }
        setSelectTextColor(work_msg_list_index);

        workVpAdapter = new WorkVpAdapter(getChildFragmentManager(), mTitles, mFragments);
        viewPager.setAdapter(workVpAdapter);
        viewPager.setCurrentItem(work_msg_list_index);
        currentSelect = work_msg_list_index;
        observeLoading(work_msg_list_index);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        viewPager.post(() -> {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabs.getLayoutParams();
            lp.leftMargin = (int) (ScreenUtils.getScreenWidth() * 0.24);
            lp.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.24);
            tabs.setLayoutParams(lp);
        });
    }

    /**
     * Inflates a standalone tab view. selectType 1 uses the layout with the dot views and centers
     * it, 0 aligns it to the start, and any other value aligns it to the end.
     */
    private View initTabCustomView(String title, int selectType) {
        View view = null;
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(selectType == 1 ? R.layout.layout_tab_item_msg_123 : R.layout.layout_tab_item,
                        null);                                                                   //自定义tab红点
        if (selectType == 0) {
            relativeLayout.setGravity(Gravity.START);
        } else if (selectType == 1) {
            relativeLayout.setGravity(Gravity.CENTER);
        } else {
            relativeLayout.setGravity(Gravity.END);
        }
        TextView content = relativeLayout.findViewById(R.id.id_tv_content);
        content.setText(title);
        view = relativeLayout;
        return view;
    }

    /**
     * Tab view at a child index of the tab container.
     */
    private View getTabCustomView(int pos) {
        return tabs.getChildAt(pos);
    }

    private TextView getTabContentView(int pos) {
        View view = getTabCustomView(pos);
        return view == null ? null : (TextView) view.findViewById(R.id.id_tv_content);
    }

    private TextView getTableftdot(int pos) {
        return (TextView) getTabCustomView(pos).findViewById(R.id.id_left_dot);
    }

    private TextView getTabrightdot(int pos) {
        return (TextView) getTabCustomView(pos).findViewById(R.id.id_right_dot);
    }

    private TextView getTabrightcircledot(int pos) {
        return (TextView) getTabCustomView(pos).findViewById(R.id.id_right_dot_circle);
    }

    /**
     * Paints every tab gray, then the selected one blue, so exactly one tab is highlighted after
     * each call.
     */
    private void setSelectTextColor(int pos) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (getTabContentView(i) != null) {
                getTabContentView(i).setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));
            }

        }
        if (getTabContentView(pos) != null) {
            getTabContentView(pos).setTextColor(getContext().getResources().getColor(R.color.blue2));
        }
    }

    /**
     * Updates a tab's numbered dot and plain circle dot; count -1 means dot only, and allCount is
     * the number shown. For the messages tab, count -1 wins over any allCount. Otherwise allCount
     * above 0 shows the number, with "99+" above 99 (120 shows 99+, 7 shows 7), and hides the
     * circle. With allCount 0, count -1 shows the circle, and anything else hides both. The
     * numbered dot is set INVISIBLE, not GONE, so it keeps its space.
     */
    private void refreshMsgCount(int repos, int count, long allCount) {
        if (tabs == null) {
            return;
        }
        if (repos == 1 && count == -1) {
            getTabrightcircledot(repos).setVisibility(View.VISIBLE);

            getTabrightdot(repos).setVisibility(View.INVISIBLE);

            return;
        }
        if (allCount > 0) {
            getTabrightcircledot(repos).setVisibility(View.GONE);

            getTabrightdot(repos).setVisibility(View.VISIBLE);
            String t = allCount > 99 ? "99+" : String.valueOf(allCount);
            getTabrightdot(repos).setText(t);
        } else {
            if (count == -1) {
                getTabrightcircledot(repos).setVisibility(View.VISIBLE);
                getTabrightdot(repos).setVisibility(View.INVISIBLE);
            } else {
                getTabrightcircledot(repos).setVisibility(View.GONE);
                getTabrightdot(repos).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * On logout this fragment pops itself from the support stack.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void loginout(EventBeanLoginOut bus) {
        if (bus != null) {
            LogUtils.i("退出登录");
            getSupportDelegate().pop();
            return;
        }
    }

    /**
     * Called from the unread-count LiveData. hasDot becomes count -1, so the messages tab shows
     * only a circle dot; the long message count is cast to int for refreshMsgCount.
     */
    public void refreshTabLayoutMsg(MsgTabCountEntity unreadCountEntity) {
        if (unreadCountEntity == null) {
            return;
        }
        int unReadCount = (int) unreadCountEntity.getMsgTabCount();
        refreshMsgCount(1, unreadCountEntity.hasDot() ? -1 : unReadCount, unreadCountEntity.getAllCount());
    }


    /**
     * EventBus overload for the task tab at index 2, with a left and a right number badge, each
     * shown as "99+" above 99 (5 shows 5, 250 shows 99+). A zero left count hides its badge with
     * GONE; a zero right count uses INVISIBLE, keeping its space. Both texts are cleared when
     * hidden.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshTabLayoutMsg(TaskTabCountEntity unreadCountEntity) {
        if (unreadCountEntity == null) {
            return;
        }
        if (unreadCountEntity.getLeftNum() > 0) {
            getTableftdot(2).setVisibility(View.VISIBLE);
            String t = unreadCountEntity.getLeftNum() > 99 ? "99+" : String.valueOf(unreadCountEntity.getLeftNum());
            getTableftdot(2).setText(t);
        } else {
            getTableftdot(2).setVisibility(View.GONE);
            getTableftdot(2).setText("");
        }
        if (unreadCountEntity.getRightNum() > 0) {
            getTabrightdot(2).setVisibility(View.VISIBLE);
            String t = unreadCountEntity.getRightNum() > 99 ? "99+" : String.valueOf(unreadCountEntity.getRightNum());
            getTabrightdot(2).setText(t);
        } else {
            getTabrightdot(2).setVisibility(View.INVISIBLE);
            getTabrightdot(2).setText("");
        }
    }

    /**
     * Acts only for the visible tab. When search is shown, the download link is hidden if offline
     * or if checkWps2 reports true, and otherwise left as it is. When search is hidden, the link
     * is hidden.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void showSearch(EventBusSearch eventBusSearch) {
        int pos = currentSelect;
        if (eventBusSearch != null) {
            if (eventBusSearch.getPosition() == pos && eventBusSearch.isShowSearch()) {
                if (!NetworkUtils.isConnected()) {
                    tvWpsDownload.setVisibility(View.GONE);
                    return;
                }
                if (OpenFilesUtil.create().checkWps2(LarkConfig.getApplicationContext())) {
                    tvWpsDownload.setVisibility(View.GONE);

                    return;
                }

            } else if (eventBusSearch.getPosition() == pos && !eventBusSearch.isShowSearch()) {
                tvWpsDownload.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Loading events for tabs other than the visible one are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void showLoading(EventBusLoading eventBusLoading) {
        if (eventBusLoading != null) {
            int position = currentSelect;
            if (eventBusLoading.getPosition() == position) {

                if (eventBusLoading.isLoading()) {
                    showLoadingView();

                } else {
                    loadFinish();
                }
            }

        }
    }

    private void loadFinish() {
    }

    private void showLoadingView() {
    }


    /**
     * After login, refreshes whichever page is shown with onRefresh(0), reading the page from the
     * adapter's fragment list.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void loginSuccess(EventLogin event) {
        if (event == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        final LarkFragment fragment = (LarkFragment) workVpAdapter.getFragments().get(position);
        if (fragment == null) {
            return;
        }
        showLoadingView();
        fragment.onRefresh(0);
    }


    /**
     * Shared by tab taps and swipes. currentSelect is updated before setCurrentItem, so the
     * resulting onPageSelected call sees the same index and returns without a second refresh. The
     * loading observer then moves to the new page, and that page refreshes with onRefresh(1).
     */
    public void onTabSelect(int position) {
        if (currentSelect == position) {
            return;
        }
        currentSelect = position;
        viewPager.setCurrentItem(position);
        setSelectTextColor(position);
        observeLoading(position);
        final LarkFragment fragment = (LarkFragment) workVpAdapter.getFragments().get(position);
        showLoadingView();
        fragment.onRefresh(1);
    }

    /**
     * Swipe path: a page that implements Refreshable is refreshed first, then onTabSelect updates
     * colors and the observer and calls onRefresh(1). Calls caused by onTabSelect itself return at
     * the first check.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == currentSelect) return;
        Fragment f = mFragments.get(position);
        if (f instanceof Refreshable) {
            ((Refreshable) f).refresh();
        }
        onTabSelect(position);
    }

    /**
     * Shows loading only while the list is loading and getLoadingOnLeft is true; a null DataModel
     * counts as not loading. The project and task observers below apply the same rule.
     */
    Observer<DataModel<List<MsgListDataEntity>>> msg = new Observer<DataModel<List<MsgListDataEntity>>>() {
        @Override
        public void onChanged(@Nullable DataModel<List<MsgListDataEntity>> listDataModel) {
            boolean loading = false;
            if (listDataModel != null) {
                loading = listDataModel.isLoading() && listDataModel.getLoadingOnLeft();
            }
            showLoading(loading);
        }
    };


    Observer<DataModel<List<ProjectListEntivity.DataBean>>> project = new Observer<DataModel<List<ProjectListEntivity.DataBean>>>() {
        @Override
        public void onChanged(@Nullable DataModel<List<ProjectListEntivity.DataBean>> listDataModel) {
            boolean loading = false;
            if (listDataModel != null) {
                loading = listDataModel.isLoading() && listDataModel.getLoadingOnLeft();
            }
            showLoading(loading);
        }
    };

    Observer<DataModel<List<TaskListEntivity.DataBean>>> task = new Observer<DataModel<List<TaskListEntivity.DataBean>>>() {
        @Override
        public void onChanged(@Nullable DataModel<List<TaskListEntivity.DataBean>> listDataModel) {
            boolean loading = false;
            if (listDataModel != null) {
                loading = listDataModel.isLoading() && listDataModel.getLoadingOnLeft();
            }
            showLoading(loading);
        }
    };

    /**
     * Detaches all three loading observers and attaches only the one for the given page, so only
     * the visible tab's list drives showLoading. Observers follow this fragment's lifecycle. -1,
     * or any index above 2, leaves none attached. work_msg_list_index + 1 is 2, the task page.
     */
    private void observeLoading(int position) {
        getViewModel().getMsgList().removeObserver(msg);
        getProjectListModel().getProjectList().removeObserver(project);
        getTaskViewModel().getTaskList().removeObserver(task);
        if (position == 0) {
            getProjectListModel().getProjectList().observe(this, project);
        } else if (position == 1) {
            getViewModel().getMsgList().observe(this, msg);
        } else if (position == work_msg_list_index + 1) {
            getTaskViewModel().getTaskList().observe(this, task);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Tab titles in page order: projects, messages, tasks.
     */
    class MsgTab {

        public static final String item = "项目";
        public static final String msg = "信息";
        public static final String task = "任务";

    }

    /**
     * Cancels the previous loading animation first. While offline only the network text is shown,
     * and the other views stay as they were. Online, loading shows the text and starts a new
     * animation whose CancellationSignal is kept for the next call; not loading hides the text and
     * shows the icon.
     */
    private void showLoading(boolean isLoading) {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        if (!NetworkUtils.isConnected()) {
            loadingTextNet.setVisibility(View.VISIBLE);
            return;
        }
        loadingTextNet.setVisibility(View.GONE);
        if (isLoading) {
            loadingText.setVisibility(View.VISIBLE);
            loading_iv.setVisibility(View.GONE);
            cancellationSignal = KotlinBridge.showLoading(this, loadingText);
        } else {
            loadingText.setVisibility(View.GONE);
            loading_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the network warning only while NetworkUtils reports no connection.
     */
    public void checkNet() {
        if (NetworkUtils.isConnected()) {
            loadingTextNet.setVisibility(View.GONE);
        } else {
            loadingTextNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A push event asking to open work switches the pager to the messages page; onPageSelected
     * then selects and refreshes it.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void openXgPushTag(XgEventBus event) {
        if (event == null) {
            return;
        }
        if (event.isOpenWork()) {
            viewPager.setCurrentItem(work_msg_list_index);
            return;
        }

    }


    /**
     * The '+' button. With no stored user id (held in a variable named token) it opens login
     * instead of the menu. Otherwise it shows a full-width bottom popup anchored to the toolbar's
     * parent. Each action button dismisses the popup before acting.
     */
    @OnClick(R.id.id_iv_add_btn)
    public void clickMore() {
        String token = SpUserTable.getInstance().getUserId();
        if (TextUtils.isEmpty(token)) {
            getParentDelegate().getSupportDelegate().start(LoginFragment.create());
            return;
        }
        WorkFragment fragment = this;
        popupwindowUtil.create().showPPw(getActivity(), R.layout.ppw_work_more_bottom,
                ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,
                (View) mToolbar.getParent(), Gravity.BOTTOM, 0, 0, (builder) -> {
                    TextView addProject = (TextView) builder.getView(R.id.id_add_project);
                    TextView addTask = (TextView) builder.getView(R.id.id_add_task);
                    TextView addFriend = (TextView) builder.getView(R.id.id_add_friend);
                    TextView scan = (TextView) builder.getView(R.id.id_add_scan);
                    TextView question = (TextView) builder.getView(R.id.id_question);
                    TextView downloadurl = (TextView) builder.getView(R.id.id_pc_downloadurl);
                    TextView cancel = (TextView) builder.getView(R.id.tv_cancel);
                    View view = (View) builder.getView(R.id.view);
                    View close = builder.getView(R.id.close);
                    view.setOnClickListener(new WorkMenuBackgroundListener(fragment, builder));
                    close.setOnClickListener(new WorkMenuCloseListener(fragment, builder));
                    cancel.setOnClickListener(view1 -> builder.dismiss());
                    //添加好友
                    addFriend.setOnClickListener(view1 -> {
                        builder.dismiss();
                        getParentDelegate().getSupportDelegate().start(new AddContactFragment());
                    });
                    // Creating a project first checks the account's verification state through
                    // authTitle.
                    addProject.setOnClickListener((view1 -> {
                        builder.dismiss();
                        authTitle();
                    }));
                    addTask.setOnClickListener((view1 -> {
                        builder.dismiss();

                        // Second user-id check for the task entry; an empty id gives a toast
                        // instead of opening the page.
                        String token1 = SpUserTable.getInstance().getUserId();
                        if (TextUtils.isEmpty(token1)) {
                            ToastUtils.showShort("请先登录");
                            return;
                        }
                        getParentDelegate().getSupportDelegate().start(NewTaskFragment.create(""));
                    }));
                    // Hands the CAMERA permission request to PermissionUtils with WorkScanStart as
                    // its callback.
                    scan.setOnClickListener(view1 -> {
                        builder.dismiss();
                        PermissionUtils.request(view1.getContext(), new WorkScanStart(fragment), Manifest.permission.CAMERA);
                    });
                    question.setOnClickListener(view1 -> {
                        builder.dismiss();
                        TipsDialog.create(fragment.getContext()).showDiaglog("办公如有疑问请拨打:" + fragment.getResources().getString(R.string.callphoneNum), "拨号", new WorkHotlineCallListener(fragment));
                    });
                    // Only shows a toast when LatteWeChat reports the app is not installed;
                    // nothing else happens on this tap.
                    downloadurl.setOnClickListener(view2 -> {
                        builder.dismiss();
                        if (!LatteWeChat.getInstance().getWXAPI().isWXAppInstalled()) {
                            ToastUtils.showShort("请先安装微信");
                        }
                    });
                }, false);
    }


    /**
     * POSTs to account/authprocess and routes on authtype and authprocess. For authtype 1, 2 or 3:
     * authprocess 2 loads project types, 1 shows an under-review toast, 0 offers verification, and
     * other values do nothing. Any other authtype offers verification. A missing body or data, a
     * parse exception or a network error each show a failure toast.
     */
    private void authTitle() {
        RestClient.builder().url("account/authprocess")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        try {
                            AuthProcess authProcess = JSON.parseObject(response, AuthProcess.class);
                            if (authProcess == null || authProcess.getData() == null) {
                                ToastUtils.showShort("请求数据失败");
                                return;
                            }
                            int authtype = authProcess.getData().getAuthtype();
                            int authprocess = authProcess.getData().getAuthprocess();
                            if (authtype == 1 || authtype == 2 || authtype == 3) {
                                if (authprocess == 2) {
                                    getProjectData();

                                }
                                if (authprocess == 1) {
                                    ToastUtils.showShort("资质身份正在审核中");
                                }
                                if (authprocess == 0) {
                                    createAcDialog();
                                }
                            } else {
                                createAcDialog();
                            }


                        } catch (Exception e) {
                            ToastUtils.showShort("请求数据失败");
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort("请求数据失败");
                        LogUtils.d(code, msg);

                    }
                })
                .build()
                .post();
    }


    /**
     * Asks whether to go verify; confirm opens MyDetailFragment through the parent, and cancel
     * just closes.
     */
    private void createAcDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("验证提示").
                setIcon(getContext().getResources().getDrawable(R.drawable.pic_tip_32px)).
                setMessage("是否前往认证身份？").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getParentDelegate().getSupportDelegate().start(MyDetailFragment.create());

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * GETs project/types and passes the parsed result to selectProject. An exception there is only
     * logged, while a network error shows a retry toast.
     */
    private void getProjectData() {
        RestClient.builder()
                .url("project/types")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("项目类型:", response);
                        try {
                            ProjectTypes paresTypes = JSON.parseObject(response, ProjectTypes.class);
                            selectProject(paresTypes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.i("项目类型:" + code + ";" + msg);
                        ToastUtils.showShort("请求网络失败,请稍后再试");

                    }
                })
                .build()
                .get();
    }

    /**
     * Centered popup three quarters of the screen wide, computed as width / 4 * 3 with integer
     * division first, e.g. 1080 gives 810. Each row is a project type. Tapping one dismisses the
     * popup and opens NewProjectFragment with that row's recid, recname and recorder, the numbers
     * turned into strings.
     */
    private void selectProject(ProjectTypes projectTypes) {
        popupwindowUtil.create().showPPw(getActivity(), R.layout.dialog_workfgm_add_project,
                ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT,
                (View) mToolbar.getRootView(), Gravity.CENTER, 0, 0, new popupwindowUtil.ClickListener() {
                    @Override
                    public void setUplistener(popupwindowUtil.PopBuilder builder) {
                        WorkProjectTypeAdapter workProjectTypeAdapter = new WorkProjectTypeAdapter(R.layout.item_work_project_types,
                                projectTypes.getData());
                        RecyclerView recyclerView = (RecyclerView) builder.getView(R.id.id_rv);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(workProjectTypeAdapter);
                        workProjectTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                builder.dismiss();
                                getParentDelegate().getSupportDelegate().start(NewProjectFragment.
                                        create(String.valueOf(workProjectTypeAdapter.getData().get(position).getRecid()),
                                                workProjectTypeAdapter.getData().get(position).getRecname(),
                                                String.valueOf(workProjectTypeAdapter.getData().get(position).getRecorder())));
                            }
                        });

                    }
                });
    }


    /**
     * Forwards a chat notification intent to the messages page. The empty check returns before
     * onBindView has filled mFragments; after that, index 1 holds the MsgListFragment added there.
     */
    public void setChatNotificationPendingIntent(Intent intent) {
        if (mFragments.isEmpty()) return;
        MsgListFragment workMessageFragment = (MsgListFragment) mFragments
                .get(work_msg_list_index);
        workMessageFragment.setChatNotificationPendingIntent(intent);

    }

}
