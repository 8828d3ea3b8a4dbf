/*
 * Drives a screen for creating a project or editing an existing one. The project is split into
 * stages, shown as tabs above a horizontally laid RecyclerView that holds one page per stage. The
 * factory method records new or edit mode in ProjectEditorTable. onBindView reads that mode back
 * and either shows an empty form or loads the project through ProjectStartAction, asking the
 * presenter for each stage's fields. Stages reach the UI through addStages/addStage, which append
 * an adapter item and a tab at the same index; most handlers treat findFirstVisibleItemPosition as
 * the index of the current stage. EventBus subscribers, active between onStart and onStop, patch
 * the visible stage's sections. setUserPermission copies the selected stage's role flags into
 * ProjectEditorTable, and those flags drive which buttons are shown.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.di.component.DaggerNewProjectComponent;
import com.fenmero.xw.business.main.di.module.NewProjectModule;
import com.fenmero.xw.business.main.mvp.contract.NewProjectContract;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectRestoreEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.EventBusForClient;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.EventBusForLitigant;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.LitigantBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.MsgDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddAnYouEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddFaYuanEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectStageFields;
import com.fenmero.xw.business.main.mvp.model.entity.project.permisson.ProjectPmPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.permisson.ProjectPmRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectFieldRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectStagesRequestEntivity;
import com.fenmero.xw.business.main.mvp.presenter.NewProjectPresenter;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileListEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileRenameFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileUploadFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder.SelectFolderFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.ComparatorTimeUtil;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.stages.NewProjectAddStageFrament;
import com.fenmero.xw.core.app.model.busentity.EventBeanRefreshMsgInputView;
import com.fenmero.xw.core.app.model.busentity.EventBusForCause;
import com.fenmero.xw.core.app.model.busentity.EventBusForChatState;
import com.fenmero.xw.core.app.model.busentity.EventBusForCourt;
import com.fenmero.xw.core.app.model.busentity.EventBusForDeleteTask;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsg;
import com.fenmero.xw.core.app.model.busentity.EventBusForNewTask;
import com.fenmero.xw.core.app.model.busentity.EventBusForProject;
import com.fenmero.xw.core.app.model.busentity.EventBusForTaskFile;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.MvpBaseFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.button.AntiShakeUtils;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.dialogs.TipsSingleDialog;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.ui.tabRecycleview.TabRvEntivity;
import com.fenmero.xw.core.ui.tabRecycleview.TabRvLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (NewProjectContract.View), as the tab selection listener, and as
 * the adapter's listener for per-stage delete, complete, restart and save actions.
 */
public class NewProjectFragment extends MvpBaseFragment<NewProjectPresenter> implements NewProjectContract.View, TabRvLayout.BaseOnTabSelectedListener, NewProjectAdapter.NewProjectAdapterListener {
    /**
     * Argument keys for the Bundle built by the create factories; PROJECTDETAILDATA is read in
     * uploadProjectSuccess to choose its edit branch.
     */
    private final static String PROJECTTYPE = "projectType";
    private final static String PROJECTNAME = "projectName";
    private final static String RECORDER = "recorder";
    private static final String PROJECTID = "projectid";
    private static final String FIELDSDATA = "fieldsdata";
    private static final String PROJECTDETAILDATA = "projectdata";
    private static final String STAGEID = "stageId";
    @BindView(R.id.id_btn_edit_project_name)
    public Button btn_edit_project_name;
    @BindView(R.id.id_ed_project_name)
    public EditText ed_projectName;
    @BindView(R.id.id_coordinglayout)
    public CoordinatorLayout coordinglayout;
    @BindView(R.id.id_tab)
    public TabRvLayout tabLayout;
    /**
     * Page container with one item per stage; it is looked up with findViewById in onBindView
     * rather than bound by annotation.
     */
    private RecyclerView mRv;
    /**
     * Container that StatusLayoutManager wraps, so the loading, empty and error layouts replace
     * the stage pages.
     */
    public LinearLayout ln_rv;
    @BindView(R.id.id_save)
    public RelativeLayout btn_save;
    @BindView(R.id.id_more)
    public RelativeLayout btn_more;
    @BindView(R.id.id_back)
    public Button btn_back;
    @BindView(R.id.id_tv_project_name)
    public TextView tv_projectName;
    @BindView(R.id.id_img_must_pr)
    public ImageView img_must_pr;
    @BindView(R.id.id_img_must_stage)
    public ImageView img_must_stage;
    @BindView(R.id.id_img_pr)
    public ImageView img_pr;
    @BindView(R.id.id_img_pr_stage)
    public ImageView img_pr_stage;
    @BindView(R.id.id_tv_title)
    public TextView tv_title;
    @BindView(R.id.id_tv_edit_project_name)
    public TextView tv_edit_project_name;
    @BindView(R.id.id_ln_tab)
    public LinearLayout ln_tab;
    @BindView(R.id.id_btn_add)
    public LinearLayout ln_add_stage;
    @BindView(R.id.app_bar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.id_ln_edit_project_name)
    public LinearLayout ln_edit_project_name;
    @BindView(R.id.loading_view)
    public View mLoadingView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refresh;
    /**
     * Its first visible position is used across this class as "the current stage"; the subclass
     * blocks horizontal user scrolling, so the visible page changes only through scrollToPosition
     * calls made here.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Numeric project type id kept as a string. It is parsed with Integer.parseInt when stages are
     * added, files are picked or the stage picker opens. It comes from the arguments in new mode
     * and from the restored data in edit mode.
     */
    private String projectType;
    /**
     * Name given by the caller in new mode (used in the title), or the stored name in edit mode;
     * the file screens receive this value, not the current EditText text.
     */
    private String projectName = "";
    /**
     * Stays empty for a new project; in edit mode it comes from the arguments, and initProjectData
     * refuses to load while it is empty.
     */
    private String projectId = "";
    private NewProjectAdapter mNewProjectAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Latest project snapshot delivered by ProjectStartAction; RestoreData returns early while
     * this is null.
     */
    private ProjectRestoreEntivity restoreData;
    /**
     * Mirrored into ProjectEditorTable via putProjectComplete; when true, name editing and stage
     * adding are hidden and resetStages refuses to run.
     */
    private boolean mIsProjectComplete = false;
    /**
     * Field definitions delivered with the snapshot and passed on to the presenter for every stage
     * in initProjectData.
     */
    private ProjectStageFields stageFields;
    /**
     * List handed to the adapter when the first stage is added; later stages are appended through
     * the adapter's addData.
     */
    private List<NewProjectEntivity> stageEntivities = new ArrayList<>();

    /*
     * 新建项目
     * */
    public static NewProjectFragment create(String projectType, String projectName, String recorder) {
        // New-project factory; the mode is stored in ProjectEditorTable rather than in the bundle,
        // and onBindView, Exit, setUserPermission and others read it back from there.
        ProjectEditorTable.create().putProjectEnterStage(ProjectEditorTable.PROJECT_ENTER_NEW);
        Bundle bundle = new Bundle();

        bundle.putString(PROJECTTYPE, projectType);
        bundle.putString(PROJECTNAME, projectName);
        bundle.putString(RECORDER, recorder);
        NewProjectFragment fragment = new NewProjectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
     * 编辑项目
     * */
    public static NewProjectFragment create(String projectId) {
        // Edit factory; only the project id is passed, and everything else is loaded in
        // initProjectData.
        ProjectEditorTable.create().putProjectEnterStage(ProjectEditorTable.PROJECT_ENTER_EDIT);
        NewProjectFragment fragment = new NewProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROJECTID, projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*
     * 编辑项目,并定位到指定阶段
     * */
    public static NewProjectFragment create(String projectId, int stageId) {
        // Same as the edit factory, but also stores the stage to open; RestoreData reads it with a
        // default of -1 and compares it, as text, with each stage's id.
        ProjectEditorTable.create().putProjectEnterStage(ProjectEditorTable.PROJECT_ENTER_EDIT);
        NewProjectFragment fragment = new NewProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROJECTID, projectId);
        bundle.putInt(STAGEID, stageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_work_new_project;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        mRv = view.findViewById(R.id.id_new_project_rv);
        ln_rv = view.findViewById(R.id.id_ln_rv);
        // Starts with the host and manager roles granted and the member roles off;
        // setUserPermission later overwrites all seven flags with the selected stage's values.
        ProjectEditorTable.create().putIsClientLawyerHost(true);
        ProjectEditorTable.create().putIsClientLawyerManager(true);
        ProjectEditorTable.create().putIsClientManager(true);
        ProjectEditorTable.create().putIsLawyerHost(true);
        ProjectEditorTable.create().putIsLawyerManager(true);
        ProjectEditorTable.create().putIsLawyerMember(false);
        ProjectEditorTable.create().putIsClientMember(false);
        ProjectEditorTable.create().putProjectComplete(mIsProjectComplete);
        // Cleared here and set again only when edit-mode data arrives in satrt.
        ProjectEditorTable.create().putProjectId("");
        // Must run after the @BindView fields exist, because it attaches listeners to them; the
        // tab listener it adds routes selections to onViewTabSelected.
        initClick();

        initStatusView();
        initKeyBoard();
        initRv();

        //编辑项目
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
            if (getArguments() != null) {
                // A missing id falls back to "", which makes initProjectData show a toast and stop
                // instead of requesting data.
                projectId = getArguments().getString(PROJECTID, "");
            }
            btn_save.setVisibility(View.GONE);
            btn_more.setVisibility(View.GONE);
            initProjectData();
            // Pull-to-refresh is enabled only in edit mode, and each pull reloads the whole
            // project.
            refresh.setEnableRefresh(true);
            refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    initProjectData();
                }
            });
        }
        //新建项目
        else {
            refresh.setEnableRefresh(false);
            // In new mode the arguments come from the three-argument factory, which sets them.
            projectType = getArguments().getString(PROJECTTYPE);
            projectName = getArguments().getString(PROJECTNAME);
            tv_title.setText("新建" + projectName);
            //项目类型id为4时,提示输入项目名称
            if (TextUtils.equals(projectType, "4")) {
                ed_projectName.setHint("请输入项目名称");
            }
            mLoadingView.setVisibility(View.GONE);
            ln_edit_project_name.setVisibility(View.GONE);
            // Tag 1 marks the name as being edited (see the ln_edit_project_name click handler);
            // in new mode the toggle is hidden and the EditText stays editable until save.
            ln_edit_project_name.setTag(1);
            img_must_pr.setVisibility(View.VISIBLE);
            img_must_stage.setVisibility(View.VISIBLE);
            ln_add_stage.setVisibility(View.VISIBLE);
            setProjectNameIsEdit(true);
            btn_save.setVisibility(View.VISIBLE);
            btn_more.setVisibility(View.GONE);
            if (mIsProjectComplete) {
                setProjectNameIsEdit(false);
            }
        }
    }


    /*
     * 编辑项目时,加载data
     * */
    private void initProjectData() {
        // Edit-mode loader, used at bind time, on pull-to-refresh and by the error layout's retry.
        if (TextUtils.isEmpty(projectId)) {
            ToastUtils.showShort("项目参数错误");
            return;
        }
        // Each callback moves to the UI thread with runOnUiThread before it touches views.
        ProjectStartAction.create().startProject(projectId, new ProjectStartAction.CallBackListener() {
            @Override
            public void showLoading() {
                getProxyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Collapses the app bar while the loading view covers the content; satrt
                        // expands it again when data arrives.
                        appBarLayout.setExpanded(false);
                        mLoadingView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void error() {
                getProxyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.setVisibility(View.GONE);
                        if (statusLayoutManager != null) {
                            statusLayoutManager.showErrorLayout();
                        }
                    }
                });
            }

            @Override
            public void error(boolean isCache) {
                //非缓存数据出错时才显示错误界面
                if (!isCache) {
                    error();
                }
            }

            @Override
            public void satrt(ProjectRestoreEntivity entivity, ProjectStageFields stageFields, String projectId, boolean isCache) {
                restoreData = entivity;
                NewProjectFragment.this.stageFields = stageFields;
                getProxyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCache) {
                            hideLoading();
                        }
                        // Tabs are cleared before stages are requested again, so a reload does not
                        // leave tabs from the previous load in place.
                        tabLayout.clear();
                        mLoadingView.setVisibility(View.GONE);
                        if (restoreData.getData() != null) {
                            appBarLayout.setExpanded(true);

                            if (statusLayoutManager != null) {
                                statusLayoutManager.showSuccessLayout();
                            }

                            //如果滑动到第一个item,那么显示右上角的按钮,如果不是第一个,隐藏右上角的按钮
                            if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                                if (ProjectEditorTable.create().isLawyerManager() || ProjectEditorTable.create().isLawyerHost()) {
                                    btn_more.setVisibility(View.VISIBLE);
                                } else {
                                    btn_more.setVisibility(View.GONE);
                                }
                            } else {
                                btn_more.setVisibility(View.GONE);
                            }

                            //在编辑项目时默认编辑项目名称不可编辑,设置空间的状态
                            ln_edit_project_name.setTag(0);
                            btn_edit_project_name.setVisibility(View.VISIBLE);
                            tv_edit_project_name.setVisibility(View.GONE);
                            setProjectNameIsEdit(false);
                            img_must_pr.setVisibility(View.GONE);
                            img_must_stage.setVisibility(View.GONE);
                            ln_add_stage.setVisibility(View.GONE);
                            btn_save.setVisibility(View.GONE);

                            // The integer type from the snapshot is turned into a string by
                            // concatenation, because the rest of the class keeps projectType as
                            // text.
                            projectType = restoreData.getData().getProjecttype() + "";
                            projectName = restoreData.getData().getName();
                            tv_title.setText(projectName);
                            setProjectName(projectName);
                            ProjectEditorTable.create().putProjectId(projectId);
                            mIsProjectComplete = restoreData.getData().isIscomplete();
                            if (mIsProjectComplete) {
                                setProjectNameIsEdit(false);
                            }
                            // A completed project hides both name editing and stage adding;
                            // otherwise both are shown here and may be narrowed later by
                            // setUserPermission.
                            if (mIsProjectComplete) {
                                ln_edit_project_name.setVisibility(View.GONE);
                                ln_add_stage.setVisibility(View.GONE);
                            } else {
                                ln_edit_project_name.setVisibility(View.VISIBLE);
                                ln_add_stage.setVisibility(View.VISIBLE);

                            }
                            ProjectEditorTable.create().putProjectComplete(mIsProjectComplete);
                            // One getMsgFieldData request per stored stage, in stored order; the
                            // isNew argument is false, so these count as stages already saved.
                            for (ProjectRestoreEntivity.DataBean.StagesBean bean : restoreData.getData().getStages()) {
                                mPresenter.getMsgFieldData(bean.getRecname(), projectType, String.valueOf(bean.getRecid()), bean.getRecorder(), bean.isIsuserdefine(), false, stageFields);
                            }
                            // Fills the adapter's stages from the snapshot, then picks the page to
                            // show.
                            RestoreData(restoreData);

                        } else {
                            if (statusLayoutManager != null) {
                                statusLayoutManager.showErrorLayout();
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Glide options with automatic disk caching, memory cache on, center crop and normal priority.
     */
    private RequestOptions initCommonRequestOption() {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .centerCrop()
                .priority(Priority.NORMAL);
        return options;
    }


    /*
     * 初始化StatusView
     * */
    private void initStatusView() {
        getView();
        View.inflate(getContext(), R.layout.layout_loading_project, null);
        statusLayoutManager = new StatusLayoutManager.Builder(ln_rv)
                .setDefaultLoadingText("")
                .setDefaultEmptyText("没有更多数据...")
                .setDefaultEmptyImg(R.mipmap.emptyimg)
                .setDefaultErrorText("出错了...")
                .setDefaultErrorImg(R.drawable.network_error)
                .setDefaultLayoutsBackgroundColor(Color.WHITE)
                .setDefaultErrorClickViewText("网络不好,请点击重试")
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        //重试
                        initProjectData();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {
                    }
                })
                .build();
    }

    @Override
    public void showLoading() {
        // Starts the pull-refresh animation and shows a modal loader together; hideLoading undoes
        // both, so the two are meant to be called in pairs.
        refresh.autoRefresh(0, 300, 0.5f, true);
        LoaderWindow.create(getContext()).showLoading("保存中···");
    }

    @Override
    public void hideLoading() {
        LoaderWindow.hideLoading();
        refresh.finishRefresh();
    }

    /*
     * 初始化状态栏及软键盘监听
     * */
    private void initKeyBoard() {
        // Status and navigation bars are white; the window resizes for the soft keyboard and keeps
        // it hidden when the screen opens.
        ImmersionBar.with(this).statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .init();
        KeyboardUtils.registerSoftInputChangedListener(getProxyActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int navigationColor() {
        return android.R.color.white;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the adapter's list, so a recreated view does not show stale stages.
        EventBus.getDefault().unregister(this);
        if (mNewProjectAdapter != null) {
            mNewProjectAdapter.getData().clear();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribers in this class receive events only between this registration and the
        // unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initRv() {
        // Disabling horizontal scrolling stops the user from swiping between stages, so tab
        // selection and scrollToPosition stay the only ways to move and the tabs cannot get out of
        // step with the pages.
        mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(mLayoutManager);
        // Tabs have no indicator line and use bold text, with blue for the selected tab.
        tabLayout.setNoIndicator();
        tabLayout.setVisableIndicator(false);
        tabLayout.setUseBoldText(true);
        tabLayout.setLineHeight(SizeUtils.dp2px(0));
        tabLayout.setSelectTextColor(getActivity().getResources().getColor(R.color.blue));
    }


    private void initClick() {
        tabLayout.addOnViewSelectListener(this);
        ed_projectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the typed name into the read-only TextView, so both views show the same
                // text when setProjectNameIsEdit switches between them.
                tv_projectName.setText(ed_projectName.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_projectName.setText(ed_projectName.getText().toString());
            }
        });

        ln_edit_project_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0:未编辑状态,点击之后进入编辑状态
                //1:编辑状态,点击进行保存操作
                if ((int) ln_edit_project_name.getTag() == 0) {
                    ln_edit_project_name.setTag(1);
                    btn_edit_project_name.setVisibility(View.GONE);
                    tv_edit_project_name.setVisibility(View.VISIBLE);
                    setProjectNameIsEdit(true);
                } else {
                    //先保存项目名称
                    final String projectName = ed_projectName.getText().toString();
                    // A separate name save happens only in edit mode; in new mode the name is sent
                    // with the whole project by save().
                    if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                        // Only the empty string is rejected; a name made of spaces passes.
                        if (!projectName.equals("")) {
                            showLoading();
                            ProjectEditAction.create().saveProjectName(projectName, projectId, new ProjectEditAction.CallBackListener() {
                                @Override
                                public void success(String message) {
                                    hideLoading();
                                    ToastUtils.showShort(message);
                                    // After the server confirms, the panel returns to read-only
                                    // and the title shows the new name.
                                    ln_edit_project_name.setTag(0);
                                    btn_edit_project_name.setVisibility(View.VISIBLE);
                                    tv_edit_project_name.setVisibility(View.GONE);
                                    setProjectNameIsEdit(false);
                                    tv_title.setText(projectName);
                                }

                                @Override
                                public void error(String message) {
                                    hideLoading();
                                    ToastUtils.showShort(message);

                                }
                            });
                        } else {
                            ToastUtils.showShort("请填写项目名称");
                        }
                    }

                }

            }
        });


        /*
         * 添加阶段
         * */
        ln_add_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the names of the stages already present and asks the presenter for the
                // stages available to this project type; projectType must be numeric here.
                List<String> stageNames = new ArrayList<>();
                if (mNewProjectAdapter != null && mNewProjectAdapter.getData() != null && !mNewProjectAdapter.getData().isEmpty()) {
                    for (NewProjectEntivity entivity : mNewProjectAdapter.getData()) {
                        stageNames.add(entivity.getStageName());
                    }
                }
                mPresenter.getProjectStage(Integer.parseInt(projectType), stageNames);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exit();
            }
        });
        /*
         * 删除阶段
         * */
        tabLayout.addRightButtonClickListener(new TabRvLayout.RightClickListener() {
            @Override
            public void callBack(final int position) {
                // The tab title is read at the same index as the adapter item, which relies on
                // tabs and pages staying aligned.
                String title = tabLayout.getData().get(position).getText();
                TipsDialog.create(getContext()).showDiaglog("是否删除[" + title + "]阶段", new TipsDialog.CallBackListener() {
                    @Override
                    public void positive() {
                        // Removes the stage from the adapter and tabs only; this path makes no
                        // server call.
                        deleteStageData(position);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        //右上角更多操作:删除、完成、重启项目
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //编辑状态下才显示更多操作窗口
                if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                    ProjectTopMoreWindow.create().showWindow(getContext(), mIsProjectComplete, view, new ProjectTopMoreWindow.CallbackListener() {
                        @Override
                        public void deleteProject() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle("提示")
                                    .setIcon(R.drawable.pic_tip_32px)
                                    .setMessage("删除项目后，项目下所有阶段及阶段的任务、群聊等将同时删除，是否继续?")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            ProjectEditAction.create().deleteProject(projectId, new ProjectEditAction.CallBackListener() {
                                                @Override
                                                public void success(String message) {
                                                    ToastUtils.showShort(message);
                                                    // The screen closes after the server confirms
                                                    // deletion; on failure it stays open and shows the
                                                    // message.
                                                    getSupportDelegate().pop();
                                                }

                                                @Override
                                                public void error(String message) {
                                                    ToastUtils.showShort(message);
                                                }
                                            });
                                        }
                                    });
                            builder.create().show();
                        }

                        @Override
                        public void completeProject() {
                            // Completion is refused while any stage is incomplete; with incomplete
                            // stages A and B the dialog text begins "[A、B]", and with only A it
                            // begins "[A]".
                            List<String> stages = getNoCompleteStage();
                            if (!stages.isEmpty()) {
                                final StringBuilder noCompleteBuilder = new StringBuilder();
                                noCompleteBuilder.append("[");
                                for (int i = 0; i < stages.size(); i++) {
                                    if (i == stages.size() - 1) {
                                        noCompleteBuilder.append(stages.get(i) + "]");
                                    } else {
                                        noCompleteBuilder.append(stages.get(i) + "、");
                                    }
                                }
                                noCompleteBuilder.append("阶段未完成,请先完成该阶段!");
                                TipsSingleDialog.create(getContext()).showDiaglog(noCompleteBuilder.toString(), new TipsSingleDialog.CallBackListener() {
                                    @Override
                                    public void positive() {

                                    }
                                });
                                return;
                            }
                            TipsDialog.create(getContext()).showDiaglog("是否完成项目？", "确定", new TipsDialog.CallBackListener() {
                                @Override
                                public void positive() {
                                    // showLoad hides any loader that is already showing before it
                                    // shows a new one, so loaders do not stack.
                                    showLoad();
                                    ProjectEditAction.create().CompleteProject(projectId, new ProjectEditAction.CallBackListener() {
                                        @Override
                                        public void success(String message) {
                                            hideLoading();
                                            ToastUtils.showShort(message);
                                            ProjectEditorTable.create().putProjectComplete(true);
                                            mIsProjectComplete = true;
                                            // Re-applies permissions for the visible stage and
                                            // redraws its inner list, so that the completed state
                                            // shows right away.
                                            int position = mLayoutManager.findFirstVisibleItemPosition();
                                            setUserPermission(position);
                                            refreshTagRvItem(position, -1);
                                            ln_edit_project_name.setVisibility(View.GONE);
                                            ln_add_stage.setVisibility(View.GONE);
                                            //刷新消息列表
                                            EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true));
                                            //刷新消息界面
                                            EventBus.getDefault().post(new EventBeanRefreshMsgInputView(10086, "close"));
                                        }

                                        @Override
                                        public void error(String message) {
                                            hideLoading();
                                            ToastUtils.showShort(message);
                                        }
                                    });

                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }

                        @Override
                        public void reStartProject() {
                            TipsDialog.create(getContext()).showDiaglog("是否重启项目？", "确定", new TipsDialog.CallBackListener() {
                                @Override
                                public void positive() {
                                    showLoad();
                                    ProjectEditAction.create().ReStartProject(projectId, new ProjectEditAction.CallBackListener() {
                                        @Override
                                        public void success(String message) {
                                            hideLoading();
                                            // Reloads the project, then shows name editing and
                                            // stage adding only if some stage grants lawyer host
                                            // or manager.
                                            RefreshProjectData();
                                            ProjectEditorTable.create().putProjectComplete(false);
                                            mIsProjectComplete = false;
                                            boolean hasUserPower = getUserPower();
                                            if (hasUserPower) {
                                                ln_edit_project_name.setVisibility(View.VISIBLE);
                                                ln_add_stage.setVisibility(View.VISIBLE);
                                            } else {
                                                ln_edit_project_name.setVisibility(View.GONE);
                                                ln_add_stage.setVisibility(View.GONE);
                                            }
                                            EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true));
                                        }

                                        @Override
                                        public void error(String message) {
                                            hideLoading();
                                            ToastUtils.showShort(message);
                                        }
                                    });
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                    });


                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A save needs a network connection and is ignored if it comes within 3000 ms of
                // the previous accepted click.
                if (NetworkUtils.isConnected()) {
                    if (!AntiShakeUtils.isInvalidClick(v, 3000)) {
                        save();
                    }
                } else {
                    ToastUtils.showShort("当前网络不可用");
                }
            }
        });
        img_pr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both info icons open a single-button tip saying that this part is visible to the
                // client.
                TipsSingleDialog.create(getContext()).showDiaglog("此部分委托人可见", null);

            }
        });
        img_pr_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsSingleDialog.create(getContext()).showDiaglog("此部分委托人可见", null);
            }
        });
    }

    /*
     * 保存某个阶段
     * */
    private void saveStages(NewProjectEntivity entivity) {
        // Uploads one stage on its own; the current EditText name is required even though only the
        // stage is sent.
        List<NewProjectEntivity> entivities = new ArrayList<>();
        entivities.add(entivity);
        String projectName = ed_projectName.getText().toString();
        if (projectName.equals("")) {
            ToastUtils.showShort("请填写项目名字");
            return;
        }
        mPresenter.uploadSingleStage(entivities, projectType, projectId, projectName);

    }

    /**
     * Adapter callbacks below forward to the private helpers, passing the stage's adapter
     * position.
     */
    @Override
    public void deleteStage(int position) {
        deleteStageData(position);
    }

    @Override
    public void completeStage(int position) {
        setStageComplete(position);
    }

    @Override
    public void resetStage(int position) {
        resetStages(position);
    }

    @Override
    public void saveStage(int position, NewProjectEntivity newProjectEntivity) {
        saveStages(newProjectEntivity);
    }


    /*
     * 重启阶段
     * */
    private void resetStages(final int position) {
        // Users without the lawyer manager or host flag for the current stage get no response at
        // all; a completed project must be restarted first.
        if (ProjectEditorTable.create().isLawyerManager() || ProjectEditorTable.create().isLawyerHost()) {

            //如果项目已经完成,请先重启项目
            if (mIsProjectComplete) {
                ToastUtils.showShort("项目已完成，请先重启项目");
                return;
            }
            TipsDialog.create(getContext()).showDiaglog("是否重启阶段？", "确定", new TipsDialog.CallBackListener() {
                @Override
                public void positive() {
                    // The stage id is looked up when the dialog is confirmed, using the position
                    // captured when the action was requested.
                    final String stageId = mNewProjectAdapter.getData().get(position).getStageId();
                    showLoading();
                    mPresenter.reStartStage(projectId, stageId, position);
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /*
     * 完成某个阶段
     * */
    private void setStageComplete(final int position) {
        // Completion is refused while the stage's info section (dataType 0) is still in edit mode,
        // so unsaved field edits are not lost.
        if (ProjectEditorTable.create().isLawyerManager() || ProjectEditorTable.create().isLawyerHost()) {
            for (NewProjectStageEntivity entivity : mNewProjectAdapter.getData().get(position).getDetailEntivities()) {
                if (entivity.getDataType() == 0) {
                    if (entivity.isMsgEditEable()) {

                        ToastUtils.showShort("信息正在编辑，请先保存");
                        return;
                    }
                }
            }
            TipsDialog.create(getContext()).showDiaglog("是否完成阶段？", "确定", new TipsDialog.CallBackListener() {
                @Override
                public void positive() {
                    final String stageId = mNewProjectAdapter.getData().get(position).getStageId();
                    mPresenter.completeStage(projectId, stageId, position);
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /*
    * 获取未完成的阶段名称
    * */
    private List<String> getNoCompleteStage() {
        // Collects incomplete stage names in adapter order; completeProject uses the result to
        // block completion.
        List<String> stages = new ArrayList<>();
        for (int i = 0; i < mNewProjectAdapter.getData().size(); i++) {
            NewProjectEntivity entivity = mNewProjectAdapter.getData().get(i);
            if (!entivity.isStageComplete()) {
                stages.add(entivity.getStageName());
            }
        }
        return stages;
    }


    /*
     * 退出操作
     * */
    private void Exit() {
        //编辑项目退出
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
            if (mNewProjectAdapter == null || mNewProjectAdapter.getData() == null || mNewProjectAdapter.getData().isEmpty()) {
                getSupportDelegate().pop();
                return;
            }
            boolean hasChanage = false;
            String message = "";
            for (NewProjectEntivity entivity : mNewProjectAdapter.getData()) {
                if (entivity != null && entivity.getProjectStageRvAdapter() != null && entivity.getProjectStageRvAdapter().getData() != null) {
                    for (NewProjectStageEntivity temp : entivity.getProjectStageRvAdapter().getData()) {
                        if (temp.getDataType() == 0) {
                            // When a section with dataType 0 is found, the edit flag is read from
                            // that stage's first section.
                            NewProjectStageEntivity msgData = entivity.getProjectStageRvAdapter().getData().get(0);
                            if (msgData.isMsgEditEable()) {
                                message = "有数据正在编辑中,是否退出？";
                                hasChanage = true;
                            }
                        }
                    }
                }
            }

            for (NewProjectEntivity entivity : mNewProjectAdapter.getData()) {
                if (entivity.isNewStage()) {
                    message = "有新阶段没保存,是否退出？";
                    hasChanage = true;
                }
            }

            // An enabled name EditText is how this screen marks that the name is being edited (see
            // setProjectNameIsEdit).
            if (ed_projectName.isEnabled()) {
                message = "项目名字正在编辑,是否退出？";
                hasChanage = true;
            }

            if (hasChanage) {

                checkDataDialog(message);
            } else {
                getSupportDelegate().pop();

            }


        }
        //新建项目退出
        else if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_NEW) {
            // In new mode any stage counts as unsaved; stages A and B give a prompt that starts
            // with "阶段[A,B]", and with no stages the screen closes at once.
            if (mNewProjectAdapter != null && mNewProjectAdapter.getData() != null && !mNewProjectAdapter.getData().isEmpty()) {
                StringBuilder builder = new StringBuilder();
                builder.append("阶段[");
                for (int i = 0; i < mNewProjectAdapter.getData().size(); i++) {
                    NewProjectEntivity entivity = mNewProjectAdapter.getData().get(i);
                    if (i == mNewProjectAdapter.getData().size() - 1) {
                        builder.append(entivity.getStageName());
                    } else {
                        builder.append(entivity.getStageName());
                        builder.append(",");
                    }

                }
                builder.append("]没有保存,是否退出?");
                checkDataDialog(builder.toString());
            } else {
                getSupportDelegate().pop();
            }


        }

    }

    /**
     * Confirming closes this screen; cancelling leaves it as it is.
     */
    private void checkDataDialog(String message) {
        TipsDialog.create(getContext()).showDiaglog(message, new TipsDialog.CallBackListener() {
            @Override
            public void positive() {
                getSupportDelegate().pop();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /*
     * 设置用户权限
     * */
    private void setUserPermission(int position) {
        // Needs a non-empty adapter and a position inside it; it scrolls the pager to that stage
        // and copies its seven role flags into ProjectEditorTable.
        if (mNewProjectAdapter != null && mNewProjectAdapter.getData() != null && !mNewProjectAdapter.getData().isEmpty()) {
            mRv.scrollToPosition(position);
            NewProjectEntivity entivity = mNewProjectAdapter.getData().get(position);
            ProjectEditorTable.create().putIsClientLawyerHost(entivity.isIsclientlawyerhost());
            ProjectEditorTable.create().putIsClientLawyerManager(entivity.isIsclientlawyermanager());
            ProjectEditorTable.create().putIsClientManager(entivity.isIsclientmanager());
            ProjectEditorTable.create().putIsLawyerHost(entivity.isIslawyerhost());
            ProjectEditorTable.create().putIsLawyerManager(entivity.isIslawyermanager());
            ProjectEditorTable.create().putIsLawyerMember(entivity.isIslawyermember());
            ProjectEditorTable.create().putIsClientMember(entivity.isIsclientmember());
            //编辑界面设置右上角删除按钮显示
            if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {

                // Name editing and stage adding need some stage with host or manager rights
                // (getUserPower) and a project that is not complete.
                if (getUserPower()) {
                    if (ProjectEditorTable.create().getProjectIsComplete()) {
                        ln_edit_project_name.setVisibility(View.GONE);
                        ln_add_stage.setVisibility(View.GONE);
                    } else {
                        ln_edit_project_name.setVisibility(View.VISIBLE);
                        ln_add_stage.setVisibility(View.VISIBLE);
                    }
                } else {
                    ln_edit_project_name.setVisibility(View.GONE);
                    ln_add_stage.setVisibility(View.GONE);
                }


                //用户在第一个阶段中是管理律师或主办律师时,显示右上角的按钮
                NewProjectEntivity firstItem = mNewProjectAdapter.getData().get(0);
                if (firstItem != null) {

                    if (firstItem.isIslawyermanager() || firstItem.isIslawyerhost()) {
                        btn_more.setVisibility(View.VISIBLE);
                    } else {
                        btn_more.setVisibility(View.GONE);
                    }
                } else {
                    btn_more.setVisibility(View.GONE);

                }
            }

        }
    }

    /**
     * Saves the visible stage's info section: SaveProjectData turns its sections into an InfoBean,
     * which is sent with the numeric stage id.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadData(EventBusForProject message) {
        if (message != null) {
            if (message.isSaveMsgData()) {
                showLoading();

                // Captured before the request, so the callback clears the edit flag on the stage
                // that was saved even if the user has moved to another tab.
                final int position = mLayoutManager.findFirstVisibleItemPosition();
                int stageId = Integer.parseInt(mNewProjectAdapter.getData().get(position).getStageId());
                ProjectSaveEntivity.StagesBean.InfoBean infoBean =
                        SaveProjectData.create().
                                getMsgInfo(mNewProjectAdapter.getData().get(position).getDetailEntivities());
                ProjectEditAction.create().saveProjectMsgInfo(this.projectId, stageId, infoBean, new ProjectEditAction.CallBackListener() {
                    @Override
                    public void success(String message) {
                        hideLoading();
                        ToastUtils.showShort(message);
                        mNewProjectAdapter.getData().get(position).getDetailEntivities().get(0).setMsgEditEnable(false);
                        mNewProjectAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void error(String message) {
                        hideLoading();
                        ToastUtils.showShort(message);

                    }
                });
            }
        }
    }

    public String getProjectName() {
        return ed_projectName.getText().toString();
    }


    //保存操作
    private void save() {
        String projectName = ed_projectName.getText().toString();
        if (projectName.equals("")) {
            showToasts("请先编辑项目名称");
            return;
        }
        if (mNewProjectAdapter == null || mNewProjectAdapter.getData() == null || mNewProjectAdapter.getData().isEmpty()) {
            ToastUtils.showShort("请先添加阶段");
            return;
        }
        mPresenter.addUploadDatas(mNewProjectAdapter.getData(), projectType, projectId, projectName);

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component that injects mPresenter; it needs the app component and a
        // module bound to this view.
        DaggerNewProjectComponent.builder()
                .appComponent(appComponent)
                .newProjectModule(new NewProjectModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void getProjectStages(ProjectStagesRequestEntivity projectStagesRequestEntivity) {
        ArrayList<String> stageNames = new ArrayList<>();
        if (mNewProjectAdapter != null && mNewProjectAdapter.getData() != null && !mNewProjectAdapter.getData().isEmpty()) {
            for (NewProjectEntivity entivity : mNewProjectAdapter.getData()) {
                stageNames.add(entivity.getStageName());
            }
        }

        NewProjectAddStageFrament fragment = NewProjectAddStageFrament.create(Integer.parseInt(projectType), projectStagesRequestEntivity.getData(), stageNames);
        getSupportDelegate().startForResult(fragment, 0);
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void getStageData(ProjectStagesRequestEntivity data) {
        if (data != null) {
            for (ProjectStagesRequestEntivity.DataBean bean : data.getData()) {
                String stageName = bean.getStagename();
                String stageId = String.valueOf(bean.getStageid());
                int stageOrder = bean.getOrder();
                boolean isUserDefine = bean.isCustomStage();
                if (mPresenter != null) {
                    mPresenter.addSingleStage(stageName, projectType, stageId, stageOrder, isUserDefine, true);

                }
            }
            // Redraws the visible page after the stage requests have been issued.
            int position = mLayoutManager.findFirstVisibleItemPosition();
            if (mNewProjectAdapter != null) {
                mNewProjectAdapter.notifyItemChanged(position);
            }
        }

    }

    /**
     * Builds one stage with four sections in a fixed order: 0 info, 1 files, 2 tasks and 3
     * members. Other code reaches the info section with get(0) and the tasks with get(2), and
     * refreshTagRvItem uses these indices as tags.
     */
    private void addStage(String stageName, String projectTypeId, String stageId, int stageOrder, boolean isUserDefine, boolean isNew, List<ProjectFieldRequestEntivity.DataBean> fieldDatas) {
        List<NewProjectStageEntivity> data = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("信息");
        titles.add("资料");
        titles.add("任务");
        titles.add("成员");
        // The same random id goes to the info field data and to the member data, which links the
        // two sections of this stage.
        final String rdId = UUID.randomUUID().toString();
        // Only the info section starts in edit mode, so a new stage opens with editable fields;
        // stageId must be numeric.
        data.add(new NewProjectStageEntivity().setEditNewStage(isNew).setDataType(0).setStageName(stageName).setTitleName("信息").setMsgEditEnable(true).setStageId(Integer.parseInt(stageId)).setStageComplete(false).setIsuserdefine(isUserDefine).setMsgDetailEntivities(InitializeProjectData.create().addStageMsgData(fieldDatas, stageId, projectTypeId, isUserDefine, rdId)));
        data.add(new NewProjectStageEntivity().setEditNewStage(isNew).setDataType(1).setStageName(stageName).setTitleName("资料").setStageId(Integer.parseInt(stageId)).setStageComplete(false).setIsuserdefine(isUserDefine));
        data.add(new NewProjectStageEntivity().setEditNewStage(isNew).setDataType(2).setStageName(stageName).setTitleName("任务").setStageId(Integer.parseInt(stageId)).setStageComplete(false).setIsuserdefine(isUserDefine));
        data.add(new NewProjectStageEntivity().setDataType(3).setStageName(stageName).setStageId(Integer.parseInt(stageId)).setEditNewStage(isNew).setTitleName("成员").setIsuserdefine(isUserDefine).setStageComplete(false).setPersonSectionEntivities(InitializeProjectData.create().addPersonData(rdId, stageName)));
        NewProjectEntivity entivity = new NewProjectEntivity();
        entivity.setStageName(stageName).setStageComplete(false).setNewStage(isNew).setStageId(stageId).setTabItems(titles).setIsuserdefine(isUserDefine).setStageorder(stageOrder).setProjectTypeId(projectTypeId).setProjectField(fieldDatas).setDetailEntivities(data);

        TabRvEntivity entivity1 = new TabRvEntivity();
        // In edit mode only new stages show the tab's delete button; in new mode the tab keeps
        // TabRvEntivity's default.
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
            if (isNew) {
                entivity1.setVisableRightButton(true);
            } else {
                entivity1.setVisableRightButton(false);
            }
        }


        entivity1.setText(entivity.getStageName());
        entivity1.setTextColor(getContext().getResources().getColor(R.color.blue));
        entivity1.setLineColor(getContext().getResources().getColor(R.color.blue));
        entivity1.setViewSelect(false);
        entivity1.setLineHeight(SizeUtils.dp2px(1));
        tabLayout.addTab(entivity1);
        // The first stage creates the adapter over stageEntivities and captures projectId, the
        // type and the name as they are at that moment; later stages are appended.
        if (mNewProjectAdapter == null) {
            stageEntivities.add(entivity);
            mNewProjectAdapter = new NewProjectAdapter(R.layout.fragment_work_new_project_satge, stageEntivities, this, projectId, Integer.parseInt(projectType), ed_projectName.getText().toString());
            mRv.setAdapter(mNewProjectAdapter);
            mNewProjectAdapter.setCallBackListener(this);

        } else {
            mNewProjectAdapter.addData(entivity);
        }

        // Jumps the tabs and the pager to the stage just appended, which is the last index.
        int position = tabLayout.getTabCount() - 1;
        tabLayout.ScrollToPositionWithListener(position);
        mRv.scrollToPosition(position);
        if (tabLayout.getTabCount() > 0) {
            if (ProjectEditorTable.create().getProjectIsComplete()) {
                ln_edit_project_name.setVisibility(View.GONE);
                ln_add_stage.setVisibility(View.GONE);
            } else {
                if (ProjectEditorTable.create().isLawyerManager() || ProjectEditorTable.create().isLawyerHost()) {
                    if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                        //editor
                        if (ProjectEditorTable.create().getProjectIsComplete()) {
                            ln_edit_project_name.setVisibility(View.GONE);
                            ln_add_stage.setVisibility(View.GONE);
                        } else {
                            if (getUserPower()) {
                                ln_add_stage.setVisibility(View.VISIBLE);
                                ln_edit_project_name.setVisibility(View.VISIBLE);
                            } else {
                                ln_add_stage.setVisibility(View.GONE);
                                ln_edit_project_name.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        //new
                        ln_edit_project_name.setVisibility(View.GONE);
                    }

                }
                // Whatever the branches above set, both controls are hidden when no stage grants
                // host or manager.
                if (!getUserPower()) {
                    ln_add_stage.setVisibility(View.GONE);
                    ln_edit_project_name.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 删除阶段
     */
    @Deprecated
    private void DeleteStage(final int currentPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The confirm action is wired to the negative button. In edit mode an unsaved new stage is
        // dropped locally and a saved one is deleted through the presenter, whose callback
        // deleteStages removes the visible page.
        builder.setTitle("提示").setIcon(getResources().getDrawable(R.drawable.pic_tip_32px)).setMessage("删除阶段后，阶段的任务、群聊等将同时删除，是否继续?").setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appBarLayout.setExpanded(true);
                if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                    final String stageId = mNewProjectAdapter.getData().get(currentPosition).getStageId();
                    if (mNewProjectAdapter.getData().get(currentPosition).isNewStage()) {
                        deleteStageData(currentPosition);
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.deleteStage(projectId, stageId);
                            }
                        });
                    }

                } else {
                    deleteStageData(currentPosition);
                }

                dialog.dismiss();
            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * Removes the adapter item and the tab at the same index, then selects a neighbour. With 3
     * tabs, removing index 2 leaves count 2, so it goes to index 1; removing index 0 stays at 0,
     * which now holds the former second stage.
     */
    private void deleteStageData(int position) {
        mNewProjectAdapter.remove(position);
        tabLayout.removeItem(position);
        if (tabLayout.getTabCount() > 0) {
            if (position == tabLayout.getTabCount()) {
                tabLayout.ScrollToPositionWithListener(tabLayout.getTabCount() - 1);
                mRv.scrollToPosition(tabLayout.getTabCount() - 1);
            } else {
                tabLayout.ScrollToPositionWithListener(position);
                mRv.scrollToPosition(position);
            }
        } else {
            // With no stages left the header is expanded and adding stays possible unless the
            // project is complete.
            appBarLayout.setExpanded(true);
            if (!mIsProjectComplete) {
                ln_add_stage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showToast(String message) {
        showToasts(message);
    }

    @Override
    public void uploadProjectSuccess(String msg) {
        showToasts(msg);
        //刷新我的项目界面的数据
        EventBus.getDefault().post(new EventBusForProject().setSuccessStr("刷新数据"));
        //编辑项目
        if (getArguments().getSerializable(PROJECTDETAILDATA) != null) {
            btn_save.setVisibility(View.GONE);
            img_must_pr.setVisibility(View.GONE);
            img_must_stage.setVisibility(View.GONE);
            int position = mLayoutManager.findFirstVisibleItemPosition();
            if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                //第一个阶段中用户是管理律师或主办律师时,显示右上角的按钮
                if (position == 0) {
                    if (ProjectEditorTable.create().isLawyerManager() || ProjectEditorTable.create().isLawyerHost()) {
                        btn_more.setVisibility(View.VISIBLE);
                    } else {
                        btn_more.setVisibility(View.GONE);
                    }
                } else {
                    btn_more.setVisibility(View.GONE);
                }
            }


            mNewProjectAdapter.notifyItemChanged(position);
        }
        //新建项目
        else {
            // After a new project uploads, the message list is told to refresh and this screen
            // closes.
            EventBus.getDefault().post(new EventBusForMsg().setFromNewProject(true).setFreshMsgData(true));

            btn_save.setVisibility(View.VISIBLE);
            btn_more.setVisibility(View.GONE);
            getSupportDelegate().pop();


        }

    }

    @Override
    public void uploadProjectError(String msg) {
        showToasts(msg);
    }

    @Override
    public void addStages(String stageName, String typeId, String stageId, int stageOrder, boolean isUserDefine, boolean isNew, List<ProjectFieldRequestEntivity.DataBean> datas) {
        addStage(stageName, typeId, stageId, stageOrder, isUserDefine, isNew, datas);
    }

    @Override
    public void completeStages(int position, String message) {
        hideLoading();
        mNewProjectAdapter.getData().get(position).setStageComplete(true);
        mNewProjectAdapter.notifyItemChanged(position);
        tabLayout.setLeftIconVis(position, true);
        RefreshProjectData();
        //刷新项目群聊的群的状态
        EventBus.getDefault().post(new EventBusForChatState().setProjectId(projectId).setRefreshState(4));
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh();
            }
        }, 1000);

        LogUtils.i("任务/项目已完成:6");
    }

    @Override
    public void completeStageserr(String message) {
        hideLoading();
    }

    @Override
    public void reStartStages(int position, String message) {
        hideLoading();
        mNewProjectAdapter.getData().get(position).setStageComplete(false);
        mNewProjectAdapter.notifyItemChanged(position);
        tabLayout.setLeftIconVis(position, false);
        RefreshProjectData();
        //刷新项目群聊的群的状态
        EventBus.getDefault().post(new EventBusForChatState().setProjectId(projectId).setRefreshState(3));
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh();
            }
        }, 1000);
        LogUtils.i("任务/项目已完成:5");
    }

    @Override
    public void deleteStages(String message) {
        final int currentPosition = mLayoutManager.findFirstVisibleItemPosition();
        deleteStageData(currentPosition);
    }

    @Override
    public void uplpadSingleStageSuccess(String message) {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        mNewProjectAdapter.getData().get(position).setNewStage(false);
        mNewProjectAdapter.getData().get(position).getDetailEntivities().get(0).setMsgEditEnable(false);
        mNewProjectAdapter.notifyItemChanged(position);
        tabLayout.setRightIconVis(position, false);
    }

    @Override
    public void uplpadSingleStageErr(String message) {
        ToastUtils.showShort(message);
    }

    private void showToasts(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void addCause(EventBusForCause causeStr) {
        if (causeStr != null) {
            int position = mLayoutManager.findFirstVisibleItemPosition();
            for (MsgDetailEntivity entivity : mNewProjectAdapter.getData().get(position).getDetailEntivities().get(0).getMsgDetailEntivities()) {
                if (entivity.getFieldname().equals("causeofaction")) {
                    ProjectAddAnYouEntivity projectAddAnYouEntivity = new ProjectAddAnYouEntivity();
                    projectAddAnYouEntivity.setCauseofaction(causeStr.getCauseStr());
                    entivity.setItemDatas(projectAddAnYouEntivity);
                    entivity.setContent(causeStr.getCauseStr());
                }
            }
            mNewProjectAdapter.notifyItemChanged(position);
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void addCourt(EventBusForCourt court) {
        if (court != null) {
            int position = mLayoutManager.findFirstVisibleItemPosition();

            for (MsgDetailEntivity entivity : mNewProjectAdapter.getData().get(position).getDetailEntivities().get(0).getMsgDetailEntivities()) {
                if (entivity.getFieldname().equals("court")) {
                    ProjectAddFaYuanEntivity projectAddAnYouEntivity = new ProjectAddFaYuanEntivity();
                    projectAddAnYouEntivity.setCourt(court.getCourt());
                    entivity.setItemDatas(projectAddAnYouEntivity);
                    entivity.setContent(court.getCourt());
                }
            }
            mNewProjectAdapter.notifyItemChanged(position);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void alertClicent(EventBusForClient data) {
        if (data != null) {
            int position = mLayoutManager.findFirstVisibleItemPosition();
            for (MsgDetailEntivity entivity : mNewProjectAdapter.getData().get(position).getDetailEntivities().get(0).getMsgDetailEntivities()) {
                if (entivity.getFieldname().equals("client")) {
                    entivity.setItemDatas(data.getClientBeans());
                    String jobstr = data.getClientBeans().get(0).getTitle();
                    if (!TextUtils.isEmpty(jobstr)) {
                        jobstr = "(" + jobstr + ")";
                    }
                    entivity.setContent(data.getClientBeans().get(0).getName() + jobstr);
                }
            }
            mNewProjectAdapter.notifyItemChanged(position);
        }

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void alertLitigant(EventBusForLitigant data) {
        if (data != null) {
            int position = mLayoutManager.findFirstVisibleItemPosition();
            for (MsgDetailEntivity entivity : mNewProjectAdapter.getData().get(position).getDetailEntivities().get(0).getMsgDetailEntivities()) {
                if (entivity.getFieldname().equals("litigant")) {
                    entivity.setItemDatas(data.getLitigantBeans());
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < data.getLitigantBeans().size(); i++) {
                        LitigantBean temp = data.getLitigantBeans().get(i);
                        if (data.getLitigantBeans().size() == 1) {
                            stringBuilder.append(temp.getName());
                        } else if (data.getLitigantBeans().size() > 1) {
                            if (i == data.getLitigantBeans().size() - 1) {
                                stringBuilder.append(temp.getName());
                            } else {
                                stringBuilder
                                        .append(temp.getName())
                                        .append(",\t\t");

                            }

                        }

                    }
                    entivity.setContent(stringBuilder.toString());

                }
            }
            mNewProjectAdapter.notifyItemChanged(position);
        }

    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }


    /*
     * 恢复项目的阶段数据
     * */
    public void RestoreData(ProjectRestoreEntivity restoreData) {
        // The guard checks the field, while the stages are filled from the parameter; both are the
        // same object when called from satrt.
        if (this.restoreData == null) {
            return;
        }

        RestoreProjectData.create().restoreData(restoreData, mNewProjectAdapter, new RestoreProjectData.CallBackListener() {
            @Override
            public void success() {


                // Redraws every page after the restore, then marks completed stages on their tabs.
                mNewProjectAdapter.notifyItemRangeChanged(0, mNewProjectAdapter.getItemCount());

                //刷新tab上阶段的完成状态
                setStageTabStatus();

                //跳转到指定的阶段
                if (getArguments() != null) {
                    int stageId = getArguments().getInt(STAGEID, -1);


                    // When a target stage was requested, each stage whose id matches is selected
                    // and the method returns even if none matched, skipping the default choice
                    // below.
                    if (stageId != -1) {
                        for (int i = 0; i < mNewProjectAdapter.getData().size(); i++) {
                            NewProjectEntivity entivity = mNewProjectAdapter.getData().get(i);
                            if (entivity.getStageId().equals(String.valueOf(stageId))) {
                                tabLayout.ScrollToPositionWithListener(i);
                                setUserPermission(i);
                                mNewProjectAdapter.notifyItemChanged(i);
                            }
                        }
                        return;
                    }
                }
                // With several stages the first incomplete stage the user belongs to is opened;
                // with one stage its permissions are applied directly.
                if (tabLayout.getTabCount() > 1) {
                    tabLayout.ScrollToPositionWithListener(getFirstUnDoPosition());
                } else if (tabLayout.getTabCount() == 1) {
                    setUserPermission(0);
                    mNewProjectAdapter.notifyItemChanged(0);
                }
            }


        });

    }

    /*
     * 获取第一个未完成的阶段
     * */
    private int getFirstUnDoPosition() {
        // Returns the first stage that is incomplete and has the member flag set, or 0 if none;
        // for stages [done, open, open] it returns 1.
        for (int i = 0; i < mNewProjectAdapter.getData().size(); i++) {
            if (!mNewProjectAdapter.getData().get(i).isStageComplete() && mNewProjectAdapter.getData().get(i).isIsmember()) {
                return i;
            }
        }
        return 0;
    }

    private void setStageTabStatus() {
        // The left icon of each tab shows whether its stage is complete; tab i matches adapter
        // item i.
        for (int i = 0; i < mNewProjectAdapter.getData().size(); i++) {
            NewProjectEntivity entivity = mNewProjectAdapter.getData().get(i);
            boolean isComplete = entivity.isStageComplete();
            tabLayout.setLeftIconVis(i, isComplete);
        }
    }

    @Override
    public void onViewTabSelected(int position, int titlePosition) {
        setUserPermission(position);
        mNewProjectAdapter.notifyItemChanged(position);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshProject(EventBusForProject data) {
        if (data != null) {
            if (data.isFreshProject()) {
                RefreshProjectData();
            }
        }
    }

    /**
     * Besides switching views, the enabled state of the EditText is what Exit reads to detect an
     * unsaved name.
     */
    private void setProjectNameIsEdit(boolean isEdit) {
        if (isEdit) {
            tv_projectName.setVisibility(View.GONE);
            ed_projectName.setVisibility(View.VISIBLE);
            ed_projectName.setEnabled(true);
        } else {
            tv_projectName.setVisibility(View.VISIBLE);
            ed_projectName.setVisibility(View.GONE);
            ed_projectName.setEnabled(false);
        }
    }

    private void setProjectName(String projectName) {
        // Sets both views, because only one of them is visible at a time.
        tv_projectName.setText(projectName);
        ed_projectName.setText(projectName);
    }

    /*
     * 重新加载项目数据并刷新当前阶段
     * */
    private void RefreshProjectData() {
        if (ProjectEditorTable.create().getProjectEnterStage() != ProjectEditorTable.PROJECT_ENTER_EDIT) {
            return;
        }
        ProjectStartAction.create().startProject(projectId, new ProjectStartAction.CallBackListener() {
            @Override
            public void showLoading() {
                LoaderWindow.create(getContext()).showLoading("加载中···");
            }

            @Override
            public void error() {
                LoaderWindow.hideLoading();
            }

            @Override
            public void error(boolean isCache) {
                LoaderWindow.hideLoading();

            }

            @Override
            public void satrt(ProjectRestoreEntivity entivity, ProjectStageFields stageFields, String projectId, boolean isCache) {
                LoaderWindow.hideLoading();

                tabLayout.clear();
                for (NewProjectEntivity stage : mNewProjectAdapter.getData()) {
                    TabRvEntivity tab = new TabRvEntivity();
                    // The delete button follows the local new flag, so unsaved stages stay
                    // removable after the reload.
                    tab.setVisableRightButton(stage.isNewStage());
                    tab.setText(stage.getStageName());
                    tab.setTextColor(getContext().getResources().getColor(R.color.blue));
                    tab.setLineColor(getContext().getResources().getColor(R.color.blue));
                    tab.setViewSelect(false);
                    tab.setLineHeight(SizeUtils.dp2px(1));
                    tabLayout.addTab(tab);
                }

                RestoreProjectData.create().restoreData(entivity, mNewProjectAdapter, new RestoreProjectData.CallBackListener() {
                    @Override
                    public void success() {

                        // Status icons, the inner list and permissions are refreshed for whatever
                        // page is visible once the restore finishes.
                        int position = mLayoutManager.findFirstVisibleItemPosition();
                        setStageTabStatus();
                        refreshTagRvItem(position, -1);
                        setUserPermission(position);
                    }
                });

                // Also stops any pull-refresh animation started by showLoading.
                hideLoading();

            }

        });

    }


    /*
     * 新增或修改任务后刷新任务列表
     * */
    @Subscriber(mode = ThreadMode.MAIN)
    public void addTaskData(EventBusForNewTask task) {

        LogUtils.d(task.toString());
        if (task != null) {

            int position = mLayoutManager.findFirstVisibleItemPosition();
            // Index 2 is the tasks section created in addStage.
            List<ProjectSaveEntivity.StagesBean.TasksBean> taskSectionEntivities = mNewProjectAdapter.getData().get(position).getDetailEntivities().get(2).getTasksBeans();
            //新增任务
            if (task.isNewTask()) {
                // New tasks are marked clickable and hosted, then the list is sorted by time
                // through ComparatorTimeUtil.
                taskSectionEntivities.add(
                        new ProjectSaveEntivity.StagesBean.TasksBean()
                                .setBegintime(task.getBegintime())
                                .setTaskcontent(task.getTaskcontent())
                                .setIsclick(true)
                                .setIshost(true)
                                .setRecid(task.getRecid())
                                .setTaskid(task.getTaskid())
                                .setStageid(task.getStageid())
                                .setTaskname(task.getTaskname())
                );
                //任务列表排序
                ComparatorTimeUtil.create().ListSort(taskSectionEntivities);
            }
            //修改任务
            else {
                for (ProjectSaveEntivity.StagesBean.TasksBean entivity : taskSectionEntivities) {
                    // Ids are compared as strings, so a task is matched whatever the numeric type
                    // of its id; every match is updated.
                    if (String.valueOf(entivity.getTaskid()).equals(String.valueOf(task.getTaskid()))) {
                        entivity.setBegintime(task.getBegintime())
                                .setTaskcontent(task.getTaskcontent())
                                .setIsclick(true)
                                .setIshost(true)
                                .setRecid(task.getRecid())
                                .setTaskid(task.getTaskid())
                                .setStageid(task.getStageid())
                                .setTaskname(task.getTaskname());
                    }
                }
            }

            refreshTagRvItem(position, 2);

        }
    }

    /**
     * Redraws part of one stage's inner list on the UI thread: a negative tag redraws everything,
     * otherwise only the section at that index (1 files, 2 tasks). Negative or out-of-range
     * positions and stages without an inner adapter are skipped.
     */
    private void refreshTagRvItem(final int position, final int tag) {
        if (mNewProjectAdapter != null && mNewProjectAdapter.getData() != null && !mNewProjectAdapter.getData().isEmpty()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (position < 0) {
                        return;
                    }
                    if (position < mNewProjectAdapter.getData().size()) {
                        if (mNewProjectAdapter.getData().get(position).getProjectStageRvAdapter() != null) {
                            if (tag < 0) {
                                mNewProjectAdapter.getData().get(position).getProjectStageRvAdapter().notifyDataSetChanged();
                            } else {
                                mNewProjectAdapter.getData().get(position).getProjectStageRvAdapter().notifyItemChanged(tag);
                            }
                        }

                    }
                }
            });


        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void reFreshFiles(EventBusForTaskFile taskFile) {
        if (taskFile != null) {
            // Every stage whose id equals the event's stage id is redrawn, whichever page is
            // visible.
            for (int i = 0; i < mNewProjectAdapter.getData().size(); i++) {
                if (mNewProjectAdapter.getData().get(i).getStageId().equals(String.valueOf(taskFile.getStageid()))) {
                    refreshTagRvItem(i, -1);
                }
            }
        }

    }


    /*
     * 删除任务,刷新当前RV
     * */
    @Subscriber(mode = ThreadMode.MAIN)
    public void deleteTaskRefresh(EventBusForDeleteTask task) {
        if (task != null) {
            //刷新
            int position = mLayoutManager.findFirstVisibleItemPosition();
            // Removes the entry given by getTaskPosition from the visible stage's task list, then
            // redraws the tasks section.
            mNewProjectAdapter.getData().get(position).getDetailEntivities().get(2).getTasksBeans().remove(task.getTaskPosition());
            refreshTagRvItem(position, 2);

        }

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshPersonItem(EventBusForProject data) {
        if (data != null) {
            // Member changes redraw the whole inner list of the visible stage.
            if (data.isRefreshPerson()) {
                int position = mLayoutManager.findFirstVisibleItemPosition();
                LogUtils.d(position, data.isRefreshPerson());
                refreshTagRvItem(position, -1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(requestCode, resultCode, data);
        resultDatum(requestCode, resultCode, data);
    }

    private void resultDatum(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Gallery picks keep compressed paths and go on with source
        // "1", camera shots keep raw paths with "2", and request 1000 reads the "paths" extra with
        // "3".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 只取压缩后的路径,需判断media.isCompressed();是否为true
                    List<String> selectPath = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        // Selections without a compressed copy are dropped, so an all-uncompressed
                        // pick opens the folder screen with an empty list.
                        if (selectList.get(i).isCompressed()) {
                            selectPath.add(selectList.get(i).getCompressPath());
                        }
                    }
                    startFolderFragment("1", (ArrayList<String>) selectPath);
                }
                break;
                case PictureConfig.REQUEST_CAMERA: {
                    //拍照
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> selectPath = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        selectPath.add(selectList.get(i).getPath());
                    }
                    startFolderFragment("2", (ArrayList<String>) selectPath);

                }
                break;
                case 1000: {
                    ArrayList<String> path = data.getStringArrayListExtra("paths");
                    startFolderFragment("3", path);


                }
                break;
            }
        }

    }

    private void startFolderFragment(String from, ArrayList<String> pathList) {
        // Stage id and name are captured before the request, so the folder screen gets the stage
        // that was visible when the files were picked.
        final int position = mLayoutManager.findFirstVisibleItemPosition();
        final int userStageId = Integer.parseInt(mNewProjectAdapter.getData().get(position).getStageId());
        final String stageName = mNewProjectAdapter.getData().get(position).getStageName();
        ProjectPmPost projectPmPost = new ProjectPmPost();
        projectPmPost.setProjectid(projectId);
        projectPmPost.setUserid(Integer.parseInt(SpUserTable.getInstance().getUserId()));
        projectPmPost.setStageid(userStageId);
        final String json = JSON.toJSONString(projectPmPost);
        LogUtils.d(json);
        // Posts the project id, the user id from SpUserTable and the stage id as raw JSON to
        // "project/permission" before opening the folder picker.
        RestClient.builder()
                .raw(json)
                .url("project/permission")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        // Null, empty and "log nothing" responses are treated as no data and end
                        // in a "data error" toast.
                        if (response != null && !response.equals("") && !response.equals("log nothing")) {
                            ProjectPmRequest projectPmRequest = JSON.parseObject(response, ProjectPmRequest.class);
                            if (projectPmRequest != null && projectPmRequest.getData() != null) {
                                String userStageName = null;
                                if (stageName != null && !stageName.equals("")) {
                                    userStageName = stageName;
                                }
                                // Any of lawyer host, manager or member in this stage lets the
                                // folder screen act with project rights; an empty stage name is
                                // passed on as null.
                                boolean projectUsePower = projectPmRequest.getData().isIslawyerhost() ||
                                        projectPmRequest.getData().isIslawyermanager() ||
                                        projectPmRequest.getData().isIslawyermember() ? true : false;
                                String projectName = NewProjectFragment.this.projectName;


                                getSupportDelegate().start(SelectFolderFragment.create(projectName, pathList, from, "", projectId, Integer.parseInt(projectType), userStageId, userStageName, projectUsePower));

                            }
                        } else {
                            ToastUtils.showShort("数据错误");
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();

    }

    /**
     * One file opens the rename screen and several open the upload list with mode 2; an empty list
     * opens nothing.
     */
    private void addFile(ArrayList<String> files) {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        int stageId = Integer.parseInt(mNewProjectAdapter.getData().get(position).getStageId());
        String stageName = mNewProjectAdapter.getData().get(position).getStageName();

        if (files.size() == 1) {
            getSupportDelegate().start(ChatFileRenameFragment.create(files, Integer.parseInt(projectType), projectName, projectId, stageName, stageId));
        } else if (files.size() > 1) {
            ChatFileListEntivity chatFileListEntivity = ChatFileListEntivity.create(files, 2, projectId, projectName, Integer.parseInt(projectType), stageId, stageName);
            getSupportDelegate().start(ChatFileUploadFragment.create(chatFileListEntivity));
        }


    }

    /**
     * Delivered on a background thread; the presenter reply reaches refreshFiles, and
     * refreshTagRvItem moves the redraw to the UI thread.
     */
    @Subscriber(mode = ThreadMode.ASYNC)
    public void refreshFile(EventBusForProject data) {
        if (data != null) {
            if (data.isFreshFile()) {
                getProjectFiles();
            }
        }

    }

    private void getProjectFiles() {
        // File lists are reloaded only in edit mode, and only for the visible stage.
        if (ProjectEditorTable.create().getProjectEnterStage() != ProjectEditorTable.PROJECT_ENTER_EDIT) {
            return;
        }
        if (mNewProjectAdapter != null && mNewProjectAdapter.getData() != null && !mNewProjectAdapter.getData().isEmpty()) {
            int position = mLayoutManager.findFirstVisibleItemPosition();
            int stageId = Integer.parseInt(mNewProjectAdapter.getData().get(position).getStageId());
            if (mPresenter != null) {
                mPresenter.refreshFiles(projectId, position, stageId);
            }
        }
    }

    @Override
    public void refreshFiles(List<ProjectSaveEntivity.StagesBean.FilesBean> filesList, int position, int stageid) {
        // For the stage with the given id, the files section (dataType 1) gets the new list, and
        // each new folder keeps the expanded state of an old folder with the same folderid, so an
        // expanded folder X stays open after the refresh.
        for (NewProjectEntivity temp : mNewProjectAdapter.getData()) {
            if (temp.getStageId().equals("" + stageid)) {
                //遍历字段列表
                for (NewProjectStageEntivity detail : temp.getDetailEntivities()) {
                    //设置文件列表信息
                    if (1 == detail.getDataType()) {
                        List<ProjectSaveEntivity.StagesBean.FilesBean> oldEntivity = detail.getFilesEntivity();
                        if (oldEntivity != null && !oldEntivity.isEmpty()) {
                            //0,遍历之前的文件列表,1,遍历网络请求的文件列表,2,当本地列表folderId和网络请求ID一样的时候,则重置状态
                            for (ProjectSaveEntivity.StagesBean.FilesBean bean : oldEntivity) {
                                for (ProjectSaveEntivity.StagesBean.FilesBean temp1 : filesList) {
                                    if (bean.getFolderid().equals(temp1.getFolderid())) {
                                        temp1.setExpand(bean.isExpand());
                                    }
                                }
                            }
                            detail.setFilesEntivity(filesList);
                        } else {
                            detail.setFilesEntivity(filesList);

                        }

                    }


                }

            }
        }
        // Redraws only the files section (tag 1) of the page at the given position.
        refreshTagRvItem(position, 1);
    }

    @Override
    public void showLoad() {
        // Calling hideLoading first means a repeated showLoad replaces the loader rather than
        // stacking another.
        hideLoading();
        showLoading();
    }

    @Override
    public void finishLoad() {
        hideLoading();
    }

    private boolean getUserPower() {
        // True when any stage, not just the current one, grants lawyer host or manager.
        boolean hasUserPower = false;
        for (NewProjectEntivity entivity : mNewProjectAdapter.getData()) {
            if (entivity.isIslawyerhost() || entivity.isIslawyermanager()) {
                hasUserPower = true;
            }
        }
        return hasUserPower;
    }

    @Override
    public boolean onBackPressedSupport() {
        // The back press always goes through Exit's unsaved-data checks and is reported as
        // consumed.
        Exit();
        return true;
    }


}
