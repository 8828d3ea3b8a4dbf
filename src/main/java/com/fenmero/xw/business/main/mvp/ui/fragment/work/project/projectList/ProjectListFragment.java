/*
 * Shows the project list in a pull-to-refresh RecyclerView whose content comes from a
 * ProjectListViewModel scoped to the hosting activity. Loads start from pull-to-refresh,
 * status-layout clicks, event bus messages (filter changes and project updates) and onRefresh.
 * Results come back through a LiveData observer that fills the adapter and picks the success or
 * empty layout. The presenter reports errors, which show the error layout. Once a load is done,
 * the refresh indicator closes and loading and search-visibility events for position 0 are posted
 * on the bus.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectList;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.di.component.DaggerProjectComponent;
import com.fenmero.xw.business.main.di.module.ProjectModule;
import com.fenmero.xw.business.main.mvp.contract.ProjectContract;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.business.main.mvp.presenter.ProjectPresenter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvvm.model.DataModel;
import com.fenmero.xw.business.main.mvvm.viewmodel.ProjectListViewModel;
import com.fenmero.xw.core.app.model.busentity.EventBusForClearData;
import com.fenmero.xw.core.app.model.busentity.EventBusForProject;
import com.fenmero.xw.core.app.model.busentity.EventBusForTim;
import com.fenmero.xw.core.app.model.busentity.EventBusLoading;
import com.fenmero.xw.core.app.model.busentity.EventBusSearch;
import com.fenmero.xw.core.app.model.busentity.ProjectFilterBus;
import com.fenmero.xw.core.fragments.MvpBaseFragment;
import com.fenmero.xw.core.ui.button.AntiShakeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 项目页面
 */
public class ProjectListFragment extends MvpBaseFragment<ProjectPresenter> implements ProjectContract.View  {

    @BindView(R.id.id_work_work_rlv)
    public RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_net_error_layout)
    LinearLayoutCompat llNetErrorLayout;

    private StatusLayoutManager statusLayoutManager;
    private   ProjectListAdapter projectAdapter;
    private   List<ProjectListEntivity.DataBean> projectList;
    private   ProjectListViewModel model;
    /**
     * Reset to 1 whenever a filter event arrives.
     */
    private  int mCurrentPageIndex = 1;
    private  boolean mLoadingAll = false;
    /**
     * Created lazily on first use and scoped to the activity. Other users of ProjectListViewModel
     * in the same activity therefore share this instance and its LiveData. NewInstanceFactory
     * builds it through its no-argument constructor.
     */
    private ProjectListViewModel getViewModel(){
        if(model==null){
            model=new ViewModelProvider(requireActivity(),new ViewModelProvider.NewInstanceFactory()).get(ProjectListViewModel.class);
        }
        return model;
    }
    @Override
    public Object setLayout() {
        return R.layout.fragment_work_project;
    }
    @Override
    public void onBindView(@androidx.annotation.Nullable Bundle savedInstanceState, @NonNull View view) {
        // Registration lets the @Subscriber methods below receive main-thread events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // The status manager wraps mRefreshLayout, so it needs the bound view. initRv creates
        // projectAdapter before the observer in onViewCreated can use it.
        initStatusView();
        initRv();
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        // Results map to layouts as follows. Non-empty data shows the success layout. Empty data
        // shows the empty layout once the load is done and the success layout while it is still in
        // progress. A null model or null data shows the empty layout.
        getViewModel().getProjectList().observe(getViewLifecycleOwner(), new Observer<DataModel<List<ProjectListEntivity.DataBean>>>() {
            @Override
            public void onChanged(@androidx.annotation.Nullable DataModel<List<ProjectListEntivity.DataBean>> listDataModel) {
                // Views may already be cleared by unbind, so nothing is touched once either one is
                // null.
                if(statusLayoutManager!=null&&mRefreshLayout!=null){
                    if(listDataModel!=null&&listDataModel.getData()!=null){
                        projectAdapter.setNewData(listDataModel.getData());
                        if(!listDataModel.getData().isEmpty()){
                            statusLayoutManager.showSuccessLayout();
                        }else{
                            if(listDataModel.isDone()){
                                statusLayoutManager.showEmptyLayout();
                            }else{
                                statusLayoutManager.showSuccessLayout();
                            }
                        }
                    }else{
                        statusLayoutManager.showEmptyLayout();
                    }
                    // Only a finished load closes the refresh indicator, after 300 ms, and posts
                    // the loading and search events.
                    if(listDataModel!=null&&listDataModel.isDone()){
                        mRefreshLayout.finishRefresh(300);
                        loadFinish();
                        showViewFinish();
                    }
                }
            }
        });
        showRefresh();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void TimLogin(EventBusForTim event){
        if(event!=null){
            if(event.isTimSigLogin()){
                showRefresh();
            }
        }
    }

    private void initStatusView() {
        // A click on the empty or error view reloads with firstIn set to false.
        statusLayoutManager = new StatusLayoutManager.Builder(mRefreshLayout)
                .setDefaultEmptyText("请联系您的律师,点击⊕为您添加项目")
                .setDefaultEmptyImg(R.mipmap.emptyimg)
                .setDefaultLayoutsBackgroundColor(getContext().getResources().getColor(R.color.global_bg))
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        loadData(false);
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        loadData(false);
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                })
                .build();
    }

    private void initData() {
        // A pull hides the network-error view, posts the loading-finished events and reloads with
        // firstIn set to true. If rows are already shown, the indicator closes after 800 ms on its
        // own. Otherwise it waits for a finished result in the observer.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            llNetErrorLayout.setVisibility(View.GONE);
            loadFinish();
            loadData(true);
            if(!projectAdapter.getData().isEmpty()){
                mRv.postDelayed(mRefreshLayout::finishRefresh, 800);
            }
        });
        // Load-more is turned off, so each load replaces the whole list.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void loadData(boolean firstIn) {
        getViewModel().loadProject(firstIn);
    }

    /*显示刷新情况*/
    private void showViewFinish(){
        // Closes both the refresh and load-more indicators as well as posting the events. The null
        // check covers calls that arrive after the views are unbound.
        loadFinish();
        if(mRefreshLayout!=null){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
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
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onBindView.
        EventBus.getDefault().unregister(this);
    }

    private void initRv() {
        projectList = new ArrayList<>();
        projectAdapter = new ProjectListAdapter(R.layout.item_project_list_content, projectList);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(projectAdapter);

        // Taps within 100 ms of a previous tap are ignored. Otherwise the detail fragment for the
        // row's recid is started on the grandparent delegate's support delegate, so it opens in
        // the outer container.
        projectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (AntiShakeUtils.isInvalidClick(view, 100L)) { //检测是否重复点击
                return;
            }
            getParentDelegate().getParentDelegate().getSupportDelegate().start(NewProjectFragment.create(projectAdapter.getData().get(position).getRecid()));
        });
        // autoRefresh runs the refresh listener set in initData, the same path as a manual pull.
        llNetErrorLayout.setOnClickListener(v -> {
            llNetErrorLayout.setVisibility(View.GONE);
            mRefreshLayout.autoRefresh();
        });
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from this view's module and the app component, then injects
        // mPresenter, which filterData checks before it acts.
        DaggerProjectComponent
                .builder()
                .projectModule(new ProjectModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showGetDataErr(int errorCode, String errorMsg) {
        // The error view shows the code and the message separated by a space, so 500 and "timeout"
        // read "500 timeout".
        showViewFinish();
        if (statusLayoutManager != null) {
            TextView error_content = statusLayoutManager.getErrorLayout().findViewById(R.id.tv_status_error_content);
            if (error_content != null) {
                error_content.setText(errorCode + " " + errorMsg);
            }
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void showGetDataEmpty() {
        showViewFinish();
    }

    @Override
    public void showGetDataFinish() {
        showViewFinish();
    }

    @Override
    public void projectList(List<ProjectListEntivity.DataBean> list, List<ProjectListEntivity.DataBean> listDoing) {

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void clear(EventBusForClearData data) {
        if(data!=null){
            if(data.isIsclear()){
                ProjectListAdapter adapter = projectAdapter;
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refresgData(EventBusForProject data) {
        if(data!=null){
            getFilterDatas();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void filterData(ProjectFilterBus data) {
        if(data!=null&&mPresenter!=null){
            mCurrentPageIndex = 1;
            getViewModel().loadProject(true,false);
        }
    }


    @Override
    public void onRefresh(int position) {
        super.onRefresh(position);
        getViewModel().loadProject(false,true);
    }


    /*处理是否加载，是否需要显示搜素*/
    private void loadFinish() {
        // Posts loading false for position 0 and then asks for the search box to be shown.
        EventBusLoading evenBus = new EventBusLoading(false);
        evenBus.setPosition(0);
        EventBus.getDefault().post(evenBus);
        projectAdapter.getData();
        sendSearchEvent(true);
    }

    /**
     * Builds an EventBusSearch for position 0 with the given visibility and posts it on the
     * default bus.
     */
    private void sendSearchEvent(boolean isShow) {
        EventBusSearch eventBusSearch = new EventBusSearch();
        eventBusSearch.setPosition(0);
        eventBusSearch.setShowSearch(isShow);
        EventBus.getDefault().post(eventBusSearch);
    }

    /*获取筛选说明*/
    private void getFilterDatas() {
        // Uses the same load arguments as filterData.
        getViewModel().loadProject(true,false);
    }


    private void showRefresh(){

    }
    @Override
    public void setData(@androidx.annotation.Nullable Object data) {

    }
    @Override
    public int setTitleBar() {
        return 0;
    }
    @Override
    public void initData(@androidx.annotation.Nullable Bundle savedInstanceState) {
    }
    @Override
    public View initView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return null;
    }
    @Override
    public void showMessage(@NonNull String message) {
    }
    @Override
    public int setStatusBarView() {
        return 0;
    }
    @Override
    public void post(Runnable runnable) {
    }
}
