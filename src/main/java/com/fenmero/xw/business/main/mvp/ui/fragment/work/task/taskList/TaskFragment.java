package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskList;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.bean.WorkFilterEntity;
import com.fenmero.xw.business.main.di.component.DaggerTaskListComponent;
import com.fenmero.xw.business.main.di.module.TaskListModule;
import com.fenmero.xw.business.main.mvp.contract.TaskListContract;
import com.fenmero.xw.business.main.mvp.model.entity.TaskTabCountEntity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.business.main.mvp.presenter.TaskListPresenter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.ComparatorTimeUtil;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvvm.model.DataModel;
import com.fenmero.xw.business.main.mvvm.viewmodel.TaskListViewModel;
import com.fenmero.xw.core.app.model.busentity.EventBeanRefreshMsgInputView;
import com.fenmero.xw.core.app.model.busentity.EventBusForClearData;
import com.fenmero.xw.core.app.model.busentity.EventBusForTim;
import com.fenmero.xw.core.app.model.busentity.EventBusLoading;
import com.fenmero.xw.core.app.model.busentity.EventBusSearch;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.app.model.busentity.TaskFilterBus;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.MvpBaseFragment;
import com.fenmero.xw.core.ui.button.AntiShakeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @Title: 任务列表
 */
public class TaskFragment extends MvpBaseFragment<TaskListPresenter> implements TaskListContract.View {

    @BindView(R.id.id_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_net_error_layout)
    LinearLayoutCompat llNetErrorLayout;

    private StatusLayoutManager statusLayoutManager;

    private TaskAdapter taskAdapter;
    private int mCurrentPageIndex = 1;
    // 是否正在加载中
    private boolean mLoadingAll = false;

    /**
     * Filled lazily by getModel; read it through that method so the first use creates it.
     */
    TaskListViewModel model;

    /**
     * The provider is keyed on the activity, so every fragment of that activity that asks for
     * TaskListViewModel gets the same instance, and its data outlives this fragment's view;
     * NewInstanceFactory needs a no-argument constructor.
     */
    private TaskListViewModel getModel() {
        if (model == null) {
            model = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(TaskListViewModel.class);
        }
        return model;
    }

    public static TaskFragment create() {
        Bundle args = new Bundle();
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_task;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Registered here and unregistered in onDestroyView; the subscribers below run on the main
        // thread.
        EventBus.getDefault().register(this);
        initStatusView();
        initRv();
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view's lifecycle owner, so LiveData drops this observer when the view is
        // destroyed, and a recreated view adds a fresh one.
        getModel().getTaskList().observe(getViewLifecycleOwner(), new Observer<DataModel<List<TaskListEntivity.DataBean>>>() {
            @Override
            public void onChanged(@Nullable DataModel<List<TaskListEntivity.DataBean>> listDataModel) {
                if (null == listDataModel) {
                    return;
                }
                // A null list shows the empty page; an empty list shows it only when isDone is
                // true and keeps the success layout while isDone is false, so the empty page
                // appears only for a final empty result.
                if (null != listDataModel.getData()) {
                    taskAdapter.setNewData(listDataModel.getData());
                    if (!listDataModel.getData().isEmpty()) {
                        statusLayoutManager.showSuccessLayout();
                    } else {
                        if (listDataModel.isDone()) {
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            statusLayoutManager.showSuccessLayout();
                        }
                    }
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
                // sendNumber runs after setNewData so the tab counts come from the list just
                // shown; finishRefresh is given a 300 ms delay.
                if (listDataModel.isDone()) {
                    mRefreshLayout.finishRefresh(300);
                    loadFinish();
                    sendNumber();
                }
            }
        });
        showRefresh();
    }

    private void initData() {
        // Pull-to-refresh reloads through the view model; loading more is switched off, so no
        // page-by-page loading is offered.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getModel().loadData(false);
        });
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void initRv() {
        List<TaskListEntivity.DataBean> datas = new ArrayList<>();
        taskAdapter = new TaskAdapter(R.layout.item_task_list, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(taskAdapter);
        // At this point the adapter list is empty, so the posted counts are zero today and zero
        // overdue.
        sendNumber();
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShakeUtils.isInvalidClick(view, 100)) {
                    return;
                }
                TaskListEntivity.DataBean dataBean = taskAdapter.getData().get(position);
                String mRecid = dataBean.getRecid();
                // The editor is started from the grandparent delegate, so this fragment must sit
                // two levels below a fragment whose support delegate can start it; the task's
                // recid selects the task to edit.
                getParentDelegate().getParentDelegate().getSupportDelegate().start(NewTaskFragment.createEditor(mRecid));
            }
        });
        llNetErrorLayout.setOnClickListener(v -> {
            llNetErrorLayout.setVisibility(View.GONE);
            // autoRefresh drives the same refresh listener set in initData, so this retry ends in
            // loadData(false).
            mRefreshLayout.autoRefresh();
        });
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.id_ln_todo) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否完成该任务")
                            .setIcon(R.drawable.pic_tip_32px)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // The bean is taken before taskComplete runs so the success
                                    // callback can still update it; position is the one captured
                                    // when the block was tapped.
                                    TaskListEntivity.DataBean dataBean = (TaskListEntivity.DataBean) taskAdapter.getData().get(position);

                                    TaskOperation.create().taskComplete(((TaskListEntivity.DataBean) taskAdapter.getData().get(position)).getRecid(), new TaskOperation.CallBack() {
                                        @Override
                                        public void success() {
                                            EventBus.getDefault().post(new EventBeanRefreshMsgInputView(10086, "close"));
                                            int taskstate = 0;
                                            // The current user's saved filter decides how the row
                                            // is updated; with no saved filter the state is 0.
                                            WorkFilterEntity filterEntity = WorkFilterEntity.queryByUserIdSingle(SpUserTable.getInstance().getUserId());
                                            if (filterEntity != null) {
                                                taskstate = filterEntity.getTaskstate();
                                            }
                                            if (taskstate == 2) {
                                                dataBean.setTaskstatus(2);
                                            } else {
                                                adapter.remove(position);
                                            }
                                            adapter.notifyDataSetChanged();

                                            getTaskDatas();
                                        }

                                        @Override
                                        public void error() {
                                            ToastUtils.showShort("设置失败");
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onBindView so the bus stops delivering to this fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This subscriber and deleteTaskRefresh both take EventBusTags, so each tag message reaches
     * both and each checks its own flag; a message with both flags set starts two loads.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void freshTaskData(EventBusTags busTagsMessage) {
        if (busTagsMessage.isAddTaskCallBack()) {
            getModel().loadData(false);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void deleteTaskRefresh(EventBusTags busTagsMessage) {
        if (busTagsMessage.isDeleteTask()) {
            getModel().loadData(false);
        }
    }


    /**
     * 初始化空/错误状态布局
     */
    private void initStatusView() {

        // The status pages are laid over the refresh layout; tapping the empty or error page
        // resets the page index to 1 and reloads.
        statusLayoutManager = new StatusLayoutManager.Builder(mRefreshLayout)
                .setDefaultEmptyText("您可点击⊕添加任务")
                .setDefaultEmptyImg(R.mipmap.emptyimg)
                .setDefaultLayoutsBackgroundColor(getContext().getResources().getColor(R.color.global_bg))
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        mCurrentPageIndex = 1;
                        getTaskDatas();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        mCurrentPageIndex = 1;
                        getTaskDatas();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                })
                .build();

    }


    private void getTaskDatas() {
        getModel().loadData(false);
    }

    /**
     * The filter state comes from the current user's saved WorkFilterEntity, 0 when none is saved.
     * For state 2 the adapter's list is sorted in place and both tab counts are posted as 0;
     * otherwise the left count is tasks starting today and the right count is tasks whose begin
     * date has passed.
     */
    private void sendNumber() {
        int taskstate = 0;
        WorkFilterEntity filterEntity = WorkFilterEntity.queryByUserIdSingle(SpUserTable.getInstance().getUserId());
        if (filterEntity != null) {
            taskstate = filterEntity.getTaskstate();
        }
        if (taskstate == 2) {
            ComparatorTimeUtil.create().ListSortFromTaskList(taskAdapter.getData());
            EventBus.getDefault().post(new TaskTabCountEntity()
                    .setLeftNum(0)
                    .setRightNum(0));
        } else {
            Map<Integer, Integer> noNum = getTodayNoNum(taskAdapter.getData());
            EventBus.getDefault().post(new TaskTabCountEntity()
                    .setLeftNum(noNum.get(0))
                    .setRightNum(noNum.get(1)));
        }

    }

    /**
     * Counts tasks whose status is not 2: key 0 holds those whose begin time falls today, key 1
     * those whose begin date lies before today, found as a negative day span with both dates
     * parsed as yyyy-MM-dd. E.g. a task that began yesterday gives -1 and adds to key 1, while one
     * starting tomorrow gives 1 and is counted in neither. Both keys are always put, so the
     * caller's get never returns null.
     */
    private Map<Integer, Integer> getTodayNoNum(List<TaskListEntivity.DataBean> list) {
        Map<Integer, Integer> stringMap = new HashMap<>();
        int todayNum = 0, noNum = 0;
        for (TaskListEntivity.DataBean dataBean : list) {
            if (dataBean.getTaskstatus() != 2) {
                if (TimeUtils.isToday(dataBean.getBegintime())) {
                    todayNum++;
                } else {
                    long nowDateStr = TimeUtils.getTimeSpan(dataBean.getBegintime(), TimeUtils.getNowString(), new SimpleDateFormat("yyyy-MM-dd"), TimeConstants.DAY);
                    if (nowDateStr < 0) {
                        noNum++;
                    }
                }
            }
        }
        stringMap.put(0, todayNum);
        stringMap.put(1, noNum);
        return stringMap;
    }


    /**
     * 加载完毕
     */
    private void refreshViewFinish() {
        loadFinish();
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void clear(EventBusForClearData bus) {

        if (null != bus && bus.isIsclear()) {
            TaskAdapter adapter = taskAdapter;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void TimLogin(EventBusForTim bus) {
        if (null != bus) {
            if (bus.isTimSigLogin()) {
                // After the sig login the tab counts are recomputed from the rows already in the
                // adapter.
                showRefresh();
                sendNumber();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void filterdata(TaskFilterBus taskFilterBus) {
//筛选完成了准备显示数据
        if (null != taskFilterBus && null != mPresenter) {
            // Filter changes reload with loadData(true) rather than false, and only once the
            // presenter has been injected.
            getModel().loadData(true);
        }
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

        // Builds the component with a module holding this fragment as the view and injects it,
        // which sets mPresenter through TaskFragment_MembersInjector.
        DaggerTaskListComponent
                .builder()
                .appComponent(appComponent)
                .taskListModule(new TaskListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void fetchTaskData(int totalCount, List<TaskListEntivity.DataBean> datas) {

    }

    @Override
    public void finishLoad() {
        // 刷新完毕
        refreshViewFinish();
        // The error page is shown after the refresh has been stopped and the loading and search
        // events have been posted.
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
        hideLoading();
    }

    @Override
    public void error(int code, String msg) {
        hideLoading();
        if (statusLayoutManager != null) {

            // The status text becomes the code and message joined by a space, e.g. code 500 and
            // "timeout" give "500 timeout"; the lookup is null-checked in case the error layout
            // has no such text view.
            TextView ok = (TextView) statusLayoutManager.getErrorLayout().findViewById(R.id.tv_status_error_content);
            if (null != ok) {
                ok.setText(code + " " + msg);
            }
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onRefresh(int action) {
        super.onRefresh(action);
        // Uses the two-argument loadData, unlike the other reload paths, which pass only false.
        getModel().loadData(false, true);
    }

    private void loadFinish() {
        // Both events are posted with position 2; the loading event carries false and the search
        // event asks to show search.
        EventBusLoading eventBusLoading = new EventBusLoading(false);
        eventBusLoading.setPosition(2);
        EventBus.getDefault().post(eventBusLoading);
        sendSearchEvent(true);
    }

    /**
     * 通知刷新界面，显示搜索
     *
     * @param show
     */
    private void sendSearchEvent(boolean show) {
        EventBusSearch eventBusSearch = new EventBusSearch();
        eventBusSearch.setPosition(2);
        eventBusSearch.setShowSearch(show);
        EventBus.getDefault().post(eventBusSearch);
    }

    private void showRefresh() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int setTitleBar() {
        return 0;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
