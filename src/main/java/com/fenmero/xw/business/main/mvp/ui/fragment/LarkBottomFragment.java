/*
 * Builds the main bottom-tab screen with three tabs and serves as the hub for app-wide bus events:
 * push popups, login results, contact, task and work navigation, PC QR login, video-call start and
 * local storage of customer-service messages. When the view is bound it binds a call service and
 * keeps its binder in mService. IM login runs through that service from the connection callback,
 * from a bus event or from onResume. Tab switches go through selectCurrent, which needs both a
 * stored user id and a shop login token and otherwise opens the login page. An unread-count
 * LiveData from an activity-scoped view model drives the tab badges, and a nested parser turns the
 * server's update JSON into an update entity for the hosting activity.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.lib_tx_trtc.model.TrtcBusEntity;
import com.fenmero.lib_tx_trtc.ui.TRTCVideoCallActivityNew;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.util.KeFuDaoUtil;
import com.fenmero.xw.business.main.mvp.model.entity.MsgTabCountEntity;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.shopping.ShoppingWebFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.UserFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactApplyFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactsFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.NotificationsCheckUtil;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.PermissionSettingFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.WorkFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.TimCallService;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvp.ui.scanqr.QrLoginFragment;
import com.fenmero.xw.business.main.mvp.ui.window.DialogWindow;
import com.fenmero.xw.business.main.mvvm.viewmodel.MsgListViewModel;
import com.fenmero.xw.business.main.mvvm.viewmodel.ProjectListViewModel;
import com.fenmero.xw.business.main.mvvm.viewmodel.TaskListViewModel;
import com.fenmero.xw.business.main.tencentIm.notification.MsgChatPushUtil;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBeanMsgOpen;
import com.fenmero.xw.core.app.model.busentity.EventBusForShop;
import com.fenmero.xw.core.app.model.busentity.EventBusForTim;
import com.fenmero.xw.core.app.model.busentity.EventGotoMyDetail;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.app.model.user.TokenUtil;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.fragments.bottom.BaseBottomDelegate;
import com.fenmero.xw.core.fragments.bottom.BottomTabBean;
import com.fenmero.xw.core.fragments.bottom.ItemBuilder;
import com.fenmero.xw.core.jpush.JPushHelper;
import com.fenmero.xw.core.xg.XgEventBus;
import com.fenmero.xw.core.xg.XgKeFuNotification;
import com.fenmero.xw.core.xg.XgNotification;
import com.fenmero.xw.core.xg.XgWebLoginEntity;
import com.zenvolio.lark.lib_update.update.UpdateRequestEntivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import greendao.MsgKeFuData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class LarkBottomFragment extends BaseBottomDelegate implements Utils.OnAppStatusChangedListener, Rationale<List<String>> {

    /**
     * View models are created lazily by the getters below and stay null until first requested.
     */
    MsgListViewModel model;
    ProjectListViewModel projectListViewModel;
    TaskListViewModel taskListViewModel;
    private Dialog dialog;

    private KeFuDaoUtil keFuDaoUtil;

    /**
     * The provider is scoped to the hosting activity, so any fragment of the same activity asking
     * for this class gets the same instance; getActivity() must be non-null here, so call this
     * only while the fragment is attached.
     */
    private MsgListViewModel getViewModel() {
        if (model == null) {
            model = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(MsgListViewModel.class);
        }
        return model;
    }

    /**
     * Same lazy, activity-scoped lookup as getViewModel, for the project list.
     */
    private ProjectListViewModel getProjectListModel() {
        if (projectListViewModel == null) {
            projectListViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(ProjectListViewModel.class);
        }
        return projectListViewModel;
    }

    /**
     * Same lazy, activity-scoped lookup as getViewModel, for the task list.
     */
    private TaskListViewModel getTaskViewModel() {
        if (taskListViewModel == null) {
            taskListViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(TaskListViewModel.class);
        }
        return taskListViewModel;
    }

    public static LarkBottomFragment create() {
        return new LarkBottomFragment();
    }

    @Override
    public LinkedHashMap<BottomTabBean, LarkFragment> setItems(ItemBuilder builder) {
        // Insertion order of this LinkedHashMap fixes the tab indexes: 0 shop web page, 1 work, 2
        // user. selectCurrent, the reset(0/1/2) calls and the WorkFragment cast on
        // ITEM_DELEGATES.get(1) all depend on this order.
        final LinkedHashMap<BottomTabBean, LarkFragment> items = new LinkedHashMap<>();
        items.put(new BottomTabBean("{a-zu20}", "商城"), new ShoppingWebFragment());
        items.put(new BottomTabBean("{a-zu21}", "办公"), new WorkFragment());
        items.put(new BottomTabBean("{a-zu22}", "我的"), new UserFragment());
        return builder.addItems(items).buid();
    }

    /**
     * Set only inside onServiceConnected and cleared by stopService, so it is null until the
     * asynchronous bind completes; every use below checks it for null first.
     */
    private TimCallService mService;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            TimCallService.LocalBinder binder = (TimCallService.LocalBinder) iBinder;
            mService = binder.getService();
            // Logs in only when a user signature is stored; without one, login waits for an
            // EventBusForTim event or a later onResume.
            if (!TextUtils.isEmpty(SpUserTable.getInstance().getUserSig())) {
                mService.initImLogin();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private void startCallService() {
        // BIND_AUTO_CREATE creates the service if it is not running. The bind is asynchronous, so
        // mService is still null right after this call returns.
        Intent robotStartIntent = new Intent(getProxyActivity(), TimCallService.class);
        getProxyActivity().bindService(robotStartIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    //解绑服务
    private void stopService() {
        // Guarded by mService, which is set only after a successful connection, and reset to null
        // so a second call does nothing.
        if (mService != null) {
            getProxyActivity().unbindService(mConnection);
            mService = null;
        }
    }

    /**
     * 消息推送区  静态注解 必须用public
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void registerTim(EventBusForTim eventBusForTim) {
        // Acts only on events flagged as signature login, and only once the service is connected;
        // if the service connects later, the connection callback performs the login itself.
        if (eventBusForTim != null) {
            if (eventBusForTim.isTimSigLogin()) {
                //链接
                if (mService != null) {
                    mService.initImLogin();
                }
            }
        }
    }

    @Override
    protected void tvMsgOnclick() {
        super.tvMsgOnclick();
        // Records in SharedPreferences under "isMsgset" that the message prompt was used, before
        // opening the permission settings page.
        SPUtils.getInstance().put("isMsgset", true);
        getProxyActivity().start(PermissionSettingFragment.create());
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // Paired with the unregister in onDestroyView; the @Subscriber methods below receive
        // main-thread events only while registered.
        EventBus.getDefault().register(this);

        //启动电话service
        startCallService();

        //初始化 MsgChatPushUtil 保证点对点聊天页面了 不会出现消息提示默认不在某个会话 点对点页面后续单独控制
        MsgChatPushUtil.getInstance().putIsInchat(false);

        // Also created lazily in the customer-service handler, so either path leaves a usable DAO
        // helper.
        if(keFuDaoUtil == null){
            keFuDaoUtil = new KeFuDaoUtil();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is bound to the view lifecycle owner, so it stops with the view. Each
        // emitted count is passed straight to refreshTabLayoutMsg.
        getViewModel().getUnreadCount().observe(getViewLifecycleOwner(), new Observer<MsgTabCountEntity>() {
            @Override
            public void onChanged(@Nullable MsgTabCountEntity entity) {
                refreshTabLayoutMsg(entity);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // color() from the base delegate is reapplied on attach, on becoming visible and on
        // resume.
        color();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        color();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("走到这里了：onResume:");
        color();
        // Each resume refreshes the push alias, then retries IM login only if a user id is stored,
        // the IM SDK reports no logged-in user and the service is already bound.
        initJpush();
        if (!TextUtils.isEmpty(SpUserTable.getInstance().getUserId())
                && TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())
                && mService != null) {
            mService.initImLogin();
        }
    }

    /**
     * The push alias is the stored user name; nothing is set when that name is empty.
     */
    private void initJpush() {
        String userName = SpUserTable.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            JPushHelper.create().setAliasWithValue(userName);
        }
    }

    private void initToken() {
        TokenUtil.getInstance().reFreshToken();
    }


    /**
     * Reuses a LoginFragment already in the stack, starting it with mode 2, so repeated logouts or
     * blocked tab taps do not stack several login pages.
     */
    private void startRegisterFgm() {
        //判断 有没有登录 去登录fgm
        LoginFragment findLoginFgm = getProxyActivity().findFragment(LoginFragment.class);
        LogUtils.i("Fragment: -------------- 1 ");
        if (findLoginFgm == null) {
            getSupportDelegate().start(LoginFragment.create());
            LogUtils.i("Fragment: -------------- 2 ");
        } else {
            getSupportDelegate().start(findLoginFgm, 2);
        }
    }

    /**
     * 懒加载 app启动初始化相关
     *
     * @param savedInstanceState
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Runs once, on first visibility. It creates the working folders, then shows the guide
        // when the guide state is true; otherwise it requires both a user id and a shop token
        // before checking the version.
        super.onLazyInitView(savedInstanceState);
        initFIles();
        boolean isfirstinapp = SpUserTable.getInstance().getGuideState();
        LogUtils.d("isfirstInApp", isfirstinapp);
        if (isfirstinapp) {
            //新手指引
            getSupportDelegate().start(new GuideFragment());
        } else {
            //登录 也要判断 业务流程 登录再判断fgm
            //非首次进入应用的处理
            String userId = SpUserTable.getInstance().getUserId();
            String shoptoken = SPUtils.getInstance().getString("shoplogintoken");
            // Either value missing forces login; for example, a stored user id with an empty
            // "shoplogintoken" still goes to the login page.
            if (TextUtils.isEmpty(userId)|| TextUtils.isEmpty(shoptoken)) {
                LogUtils.i("去登录:" + userId);
                startRegisterFgm();
            } else {
                checkVersion();
                checkNotifyOpen(0);
            }
        }
    }


    //版本更新检查
    private void checkVersion() {
        // Version checking lives in LarkActivity; under any other host activity this does nothing.
        if (getActivity() instanceof LarkActivity) {
            ((LarkActivity) getActivity()).checkVersion();
        }
    }

    /**
     * 动态权限详细申明
     */
    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // The message lists the requested permissions as readable text. The dialog cannot be
        // cancelled by touch or back, so the user must choose one button, and each button forwards
        // to the executor to continue or cancel the request.
        String text = "请授权以下的权限\n" + Permission.transformText(context, permissions);
        new AlertDialog.Builder(context).
                setCancelable(false).setTitle("提示")
                .setMessage(text).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                executor.cancel();
            }
        }).show();
    }


    private void showOpenMsgDialog() {
        // Uses a local dialog, separate from the dialog field, so it is not dismissed in
        // onDestroy.
        final Dialog dialog = new Dialog(_mActivity);
        View view = ViewUtils.layoutId2View(R.layout.dialog_msg);
        //加载布局
        dialog.setContentView(view);
        //点击空白区域dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        //获取dialog的window窗口
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();

        // Integer division runs before the multiply: on a 1082 px wide screen, 1082/4 = 270 and
        // 270*3 = 810, not 811.5.
        params.width = ScreenUtils.getScreenWidth() / 4 * 3;
        params.y = -2;      //设置Dialog距离底部的距离
        window.setAttributes(params);
        dialog.show();

        view.findViewById(R.id.tv_toset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Uses the application context so opening the settings screen does not depend on
                // this fragment's activity.
                NotificationsCheckUtil.create().startNotificationSetting(LarkConfig.getApplicationContext());//跳转到设置界面
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the call service and stops bus delivery once the view is gone, matching the bind
        // and register done in onBindView.
        stopService();
        EventBus.getDefault().unregister(this);
        AppUtils.unregisterAppStatusChangedListener(this);
    }

    //--------构建监听home键的过滤器
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any push popup still showing so its window is not left attached after the
        // fragment is destroyed.
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Index of the last tab passed to selectCurrent; it is stored even when the login check then
     * redirects to the login page.
     */
    int currenttag = 0;

    /**
     * Switching requires a non-empty user id and shop token, otherwise the login page opens. The
     * colour is chosen by the item's label text: the shop label takes shopColor, the user label
     * takes userColor, and any other label, such as tab 1, takes mClickedCole.
     */
    public void selectCurrent(int tag) {
        LogUtils.i("当前点击tag:" + tag);
        currenttag = tag;
        String userId = SpUserTable.getInstance().getUserId();
        String shoptoken = SPUtils.getInstance().getString("shoplogintoken");
        if ((!TextUtils.isEmpty(userId))&&(!TextUtils.isEmpty(shoptoken))) {
            resetColor();
            // The bottom bar's child index must match the map order from setItems, so tag 1 is the
            // work item.
            View view = mBottomBar.getChildAt(tag);
            //获取 icon 文本
            View view1 = view.findViewById(R.id.content);
            IconTextView itvIcon = (IconTextView) view1.findViewById(R.id.icon_bottom_item);

            AppCompatTextView textView = (AppCompatTextView) view1.findViewById(R.id.tv_bottom_item);
            if (textView.getText().toString().equals("商城")) {
                itvIcon.setTextColor(this.shopColor);
                textView.setTextColor(this.shopColor);
            } else if (textView.getText().toString().equals("我的")) {
                itvIcon.setTextColor(this.userColor);
                textView.setTextColor(this.userColor);
            } else {
                itvIcon.setTextColor(this.mClickedCole);
                textView.setTextColor(this.mClickedCole);
            }
            // Fragments are shown or hidden only while attached, and mCurrentDelegate changes only
            // then, so it keeps naming the fragment actually on screen.
            if (isAdded()) {
                getSupportDelegate().showHideFragment(ITEM_DELEGATES.get(tag), ITEM_DELEGATES.get(mCurrentDelegate));
                mCurrentDelegate = tag;//保存当前index
            }
            // Tapping the shop or work tab triggers a version check; the user tab (index 2) does
            // not.
            if (tag == 0 || tag == 1) {
                checkVersion();
                checkNotifyOpen(tag);
            }

        } else {
            startRegisterFgm();
        }
    }

    @Override
    public void onClick(View v) {
        // Each bottom item view must carry its index as an Integer tag; any other tag type fails
        // this cast.
        selectCurrent((Integer) v.getTag());
    }

    /**
     * mkdirs also creates missing parent folders. Each folder is created only when it does not
     * exist yet, so calling this on every lazy init is harmless.
     */
    private void initFIles() {
        File file = new File(Api.basePath);
        File downLoadFilePath = new File(Api.downLoadFilePath);
        File titleImgPath = new File(Api.titleImgPath);
        File mapScreenFPath = new File(Api.mapScreenFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!mapScreenFPath.exists()) {
            mapScreenFPath.mkdirs();
        }
        if (!downLoadFilePath.exists()) {
            downLoadFilePath.mkdirs();
        }
    }

    /**
     * 处理回退事件
     *
     * @return
     */
    @Override
    public boolean onBackPressedSupport() {
        // Instead of popping this fragment or finishing the activity, back sends a HOME intent,
        // which moves the app to the background.
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        // Returning true marks the back press as consumed, so the base delegate does nothing more.
        return true;

    }

    // 只构建过滤器，未注册接收者
    private static void registerHomeKeyReceiver(Context context) {
        final IntentFilter homeFilter = new IntentFilter();
        homeFilter.addCategory(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addCategory(Intent.ACTION_SCREEN_OFF);
        homeFilter.addCategory("android.intent.action.CAMERA_BUTTON");

        //HOME_KEY
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //SCREEN_OFF_KEY
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        //CAMAER_KEY
        homeFilter.addAction("android.intent.action.CAMERA_BUTTON");

    }

    public void refreshTabLayoutMsg(MsgTabCountEntity entity) {
        // Ignored until the badge views from the base delegate exist, and for null entities. The
        // dot flag takes priority: it shows the dot view and hides the number.
        if (workMsgView != null && entity != null) {
            if (entity.hasDot()) {
                completeCountView.setVisibility(View.VISIBLE);
                workMsgView.setVisibility(View.GONE);
            } else {
                // The total is narrowed to int before comparing. Zero or below hides the number
                // and shows the dot only when the completed count is positive; for example, 0
                // unread with 3 completed shows the dot.
                int allCount = (int) entity.getAllCount();
                if (allCount <= 0) {
                    workMsgView.setVisibility(View.GONE);
                    if(entity.getCompleteCount() > 0){
                        completeCountView.setVisibility(View.VISIBLE);
                    }else {
                        completeCountView.setVisibility(View.GONE);
                    }
                } else {
                    completeCountView.setVisibility(View.GONE);
                    workMsgView.setVisibility(View.VISIBLE);
                    // Counts are capped for display: 150 shows "99+", while 7 shows "7".
                    if (allCount > 99) {
                        workMsgView.setText("99+");
                    } else {
                        workMsgView.setText(allCount + "");
                    }
                }
            }


        }

    }

    /**
     * 消息推送区  静态注解 必须用public
     *
     * @param isLogSuccess
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void isMsgOpen(EventBeanMsgOpen isLogSuccess) {
        // Any non-null event, such as one posted after login, runs the notification and version
        // checks that onLazyInitView otherwise runs only for a logged-in start.
        if (isLogSuccess != null) {
            checkNotifyOpen(0);
            checkVersion();

        }
    }

    /**
     * 消息推送区  静态注解 必须用public
     *
     * @param isPrimaryTag
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void goshop(EventBusForShop isPrimaryTag) {
        if (isPrimaryTag != null) {
            // reset from the base delegate switches to index 0, the shop tab.
            if (isPrimaryTag.isGomain()) {
                reset(0);
            }
        }
    }


    /**
     * 消息推送区  静态注解 必须用public
     *
     * @param isPrimaryTag
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void openXgPushTag(XgEventBus isPrimaryTag) {
        LogUtils.i("极光推送:" + isPrimaryTag.isRefreshShop());
        if (isPrimaryTag != null) {
            // Each flag is checked independently, so one event can open several pages, in this
            // order: friend requests, contacts, task, work tab, shop tab.
            if (isPrimaryTag.isOpenFriend()) {
                //已经创建的fgm 直接走栈底 点击图标弹出 尽量保持单例吧
                ContactApplyFragment contactApplyFgm = getProxyActivity().findFragment(ContactApplyFragment.class);
                if (contactApplyFgm == null) {

                    ContactApplyFragment requestFriendFgm = ContactApplyFragment.create();
                    getSupportDelegate().start(requestFriendFgm);
                } else {
                    getSupportDelegate().start(contactApplyFgm, 2);
                }
            }
            if (isPrimaryTag.isOpenContact()) {
                //已经创建的fgm 直接走栈底 点击图标弹出 尽量保持单例吧
                ContactsFragment contactApplyFgm = getProxyActivity().findFragment(ContactsFragment.class);
                if (contactApplyFgm == null) {

                    ContactsFragment contactFgm = ContactsFragment.create();
                    getSupportDelegate().start(contactFgm);
                } else {
                    getSupportDelegate().start(contactApplyFgm, 2);
                }
            }

            if (isPrimaryTag.isOpenTask()) {
                // Always pushes a new task editor for the event's task id, without checking for an
                // open one.
                getSupportDelegate().start(NewTaskFragment.createEditor(isPrimaryTag.getTaskId()));
            }
            if (isPrimaryTag.isOpenWork()) {
                // Switches to the work tab first, then hands the event's intent to the
                // WorkFragment at index 1, which relies on the tab order in setItems.
                reset(1);
                WorkFragment itemDelegate = (WorkFragment) ITEM_DELEGATES.get(1);
                if (itemDelegate != null) {
                    itemDelegate.setChatNotificationPendingIntent(isPrimaryTag.getIntent());
                }

            }

            if (isPrimaryTag.isRefreshShop()) {
                LogUtils.i("极光推送--切换到商城");
                reset(0);
            }

        }
    }

    //回到 个人详情
    @Subscriber(mode = ThreadMode.MAIN)
    public void gotoMyDetail(EventGotoMyDetail entity) {
        if (entity != null) {
            // Selects the user tab at index 2 before pushing the detail page on the activity's own
            // delegate, so back from the detail page lands on that tab.
            reset(2);
            getProxyActivity().getSupportDelegate()
                    .start(MyDetailFragment.create());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void showPushWindow(XgNotification xgNotification) {
        if (xgNotification != null) {
            final String taskId = xgNotification.getTaskId();
            int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);

            if (dialog != null) {
                dialog.dismiss();
                dialog.cancel();
                dialog = null;
            }
            dialog = DialogWindow.create().showWindow(getContext(), R.layout.window_push_content, width, -2
                    , Gravity.CENTER, new DialogWindow.DialogListener() {

                        @Override
                        public void listenerCallBack(View view, final Dialog dialog) {

                            final TextView tvTitle = view.findViewById(R.id.id_tv_title);
                            final TextView tvContent = view.findViewById(R.id.id_tv_content);

                            final LinearLayout id_ln_dismiss = view.findViewById(R.id.id_ln_dismiss);
                            final LinearLayout id_ln_viewTask = view.findViewById(R.id.id_ln_viewtask);
                            // jpush传递过来的参数
                            if ((taskId == null) || taskId.equals("")) {
                                id_ln_viewTask.setVisibility(View.GONE);
                            } else {
                                id_ln_viewTask.setVisibility(View.VISIBLE);
                            }

                            id_ln_viewTask.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both buttons clear every notification this app has posted
                                    // before closing the popup.
                                    NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    manager.cancelAll();
                                    dialog.dismiss();

                                    // Avoids duplicates: if the NewTaskFragment that findFragment
                                    // returns already shows this task id, nothing starts; a
                                    // different id pushes a new editor.
                                    NewTaskFragment findFgm = getProxyActivity().findFragment(NewTaskFragment.class);
                                    if (findFgm != null) {
                                        String taskid = findFgm.getTaskId();
                                        if (!taskid.equals(taskId)) {
                                            getSupportDelegate().start(NewTaskFragment.createEditor(taskId));
                                        }

                                    } else {
                                        getSupportDelegate().start(NewTaskFragment.createEditor(taskId));
                                    }
                                }
                            });


                            id_ln_dismiss.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    manager.cancelAll();
                                    dialog.dismiss();
                                }
                            });

                            tvTitle.setText(xgNotification.getTitle());
                            tvContent.setText(xgNotification.getContent());
                        }
                    });
        }
    }

    /**
     * pc端扫码登录
     * @param webLoginEntity
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void showPushWindow(XgWebLoginEntity webLoginEntity) {
        // A non-empty login key removes any existing QR login page, together with the pages above
        // it, then opens a fresh one with the new key. startApp runs for every non-null event,
        // even one without a key.
        if (webLoginEntity != null) {

            if ((webLoginEntity.getLoginKey() != null) && !webLoginEntity.getLoginKey().equals("")) {


                QrLoginFragment findQrFgm = getProxyActivity().findFragment(QrLoginFragment.class);
                if (findQrFgm != null){
                    getProxyActivity().popTo(QrLoginFragment.class,true);
                }
                QrLoginFragment qrLoginFragment = QrLoginFragment.create(webLoginEntity.getLoginKey(),false);
                getSupportDelegate().start(qrLoginFragment);
            }
            startApp();
        }

    }

    private void startApp() {
        Intent launchIntent =new Intent(Intent.ACTION_MAIN);
        // Targets LarkActivity explicitly in this app's package. FLAG_ACTIVITY_NEW_TASK is
        // required because the start comes from the application context, not from an activity.
        ComponentName componentName = new ComponentName(LarkConfig.getApplicationContext().getPackageName(), LarkActivity.class.getName());
        launchIntent.setComponent(componentName);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LarkConfig.getApplicationContext().startActivity(launchIntent);
    }


    /**
     * 消息推送区  静态注解 必须用public
     *
     * @param
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void startTrtc(TrtcBusEntity entity) {
        if (entity != null) {

            // When the app is in the background, the package named here is launched first, then
            // the call screen is started from the application context with NEW_TASK.
            if(!AppUtils.isAppForeground()){
                AppUtils.launchApp("com.brarerix.lark.business.law");
            }
            Intent intent = new Intent();
            intent.setClass(LarkConfig.getApplicationContext(), TRTCVideoCallActivityNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LarkConfig.getApplicationContext().startActivity(intent);
        }
    }


    /**
     * 对客服消息进行本地存储
     * @param keFuEntity
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void showPushWindow(XgKeFuNotification keFuEntity) {
        // The record is stored only when getUserId() is non-null; an empty id is non-null and is
        // saved as is. Each stored row is stamped with the current time from returnTime.
        MsgKeFuData msgKeFuData = new MsgKeFuData();
        msgKeFuData.setType(keFuEntity.type);
        msgKeFuData.setContent(keFuEntity.content);
        if(SpUserTable.getInstance().getUserId()!=null){
            msgKeFuData.setUid(SpUserTable.getInstance().getUserId());
            msgKeFuData.setCtime(returnTime());
            if(keFuDaoUtil == null){
                keFuDaoUtil = new KeFuDaoUtil();
            }
            keFuDaoUtil.insertChildrenData(msgKeFuData);
        }

    }

    public static String returnTime() {
        // A new formatter is made on each call, using the default locale and time zone, and yields
        // a 19-character timestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return format.format(date);
    }


    /**
     * 通知开关检查，目前没有任何处理
     *
     * @param index
     */
    private void checkNotifyOpen(int index){
        if(index == 0){

        }
    }

    /**
     * The app status callbacks and post are left empty.
     */
    @Override
    public void onBackground(Activity activity) {

    }

    @Override
    public void onForeground(Activity activity) {

    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Each of these four base-delegate hooks returns 0.
     */
    @Override
    public int setClickedColor() {
        return 0;
    }

    @Override
    public int setIndexDelegate() {
        return 0;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return 0;
    }


    //解析版本更新信息
    public static class CustomUpdateParser implements IUpdateParser {

        /**
         * Gives the parser access to the activity's downloaded file and update entity, and to its
         * install method.
         */
        LarkActivity mLarkActivity;

        public CustomUpdateParser(LarkActivity larkActivity) {
            mLarkActivity = larkActivity;
        }

        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            LogUtils.i("版本更新:" + json);
            UpdateRequestEntivity updateRequestEntivity = GsonUtils.fromJson(json, UpdateRequestEntivity.class);
            String downloadurl = updateRequestEntivity.getDownloadurl();
            String enforceupdate = updateRequestEntivity.getEnforceupdate();
            // The update notes shown to the user are this fixed text, whatever the server sends.
            String content = "1.修复了一些bug\n2.用户体验优化\n3.部分页面功能优化";
            String versioncode = updateRequestEntivity.getVersioncode();
            String versionname = updateRequestEntivity.getVersionname();

            boolean mustUpdate = !enforceupdate.equals("0");
            boolean hasUpdate = false;

            int currentServer = Integer.parseInt(versioncode);
            int currentLocal = AppUtils.getAppVersionCode();
            //服务端版本较新时才有更新
            if(currentServer > currentLocal){
                hasUpdate = true;
            }else {
                hasUpdate = false;
            }

            if (mLarkActivity.mFile != null && mLarkActivity.mUpdateEntity != null) {
                // Example: a downloaded package with code 12 and server code 12 means no update is
                // offered; the activity installs the existing file instead.
                if (mLarkActivity.mUpdateEntity.getVersionCode() >= currentServer) {//已下载的安装包不低于服务端版本，直接安装
                    hasUpdate = false;
                    mLarkActivity.mUpdateAdded =false;
                    mLarkActivity.checkInstall();
                }
            }


            // The update cannot be ignored, installs automatically once downloaded, and shows a
            // download notification. The download address is a fixed base with the server's file
            // path appended.
            return new UpdateEntity()
                    .setHasUpdate(hasUpdate)
                    .setIsIgnorable(false)
                    .setForce(mustUpdate)
                    .setVersionCode(Integer.parseInt(versioncode))
                    .setVersionName(versionname)
                    .setUpdateContent(content)
                    .setIsAutoInstall(true)
                    .setDownLoadEntity(new DownloadEntity().setShowNotification(true)
                            .setDownloadUrl("https://api.company.example/app/file/" + downloadurl));
        }


        @Override
        public boolean isAsyncParser() {
            return false;
        }

        @Override
        public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

        }


    }
}
