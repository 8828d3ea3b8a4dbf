/*
 * Builds each row of a project detail screen as a nested list. It picks one of four section
 * builders from the stage entity's data type: info fields, folders, tasks or people. Each builder
 * makes a child adapter and usually a header, then shows or hides the edit and add controls. That
 * choice uses project-wide state from ProjectEditorTable (complete flag, enter stage, lawyer
 * roles) together with the stage's own flags. Click listeners open fragments through the host
 * fragment's support delegate, show pickers or popups, or post an EventBus save request. The task
 * builder reads outer rows 0 and 1 by index, so the order of the outer list matters.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectRestoreEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CustomFolderRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ArrestdateEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.DetentiondateEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.MsgDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.FolderPost;
import com.fenmero.xw.business.main.mvp.model.entity.task.MergeProjectFolderEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.ComparatorTimeUtil;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.ProjectFoldersAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.more.FolderSetMemberVis;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.more.ProjectFolderMoreWindow;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.upload.StageFoldersPostUtil;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewTask.TaskDetailAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewTask.TaskLongClickWindow;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person.PersonDetailAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.MsgDetailAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.cause.CauseFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.client.ClientFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.court.CourtFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.heyiting.AddHeyiTingWindow;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick.ItemClickCallBack;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.litigant.LitigantFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorAction;
import com.fenmero.xw.business.main.mvp.ui.window.FilesAddPPwindow;
import com.fenmero.xw.business.main.mvp.ui.window.ProjectCustomFolderWindow;
import com.fenmero.xw.core.app.model.busentity.EventBusForProject;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.ui.dialogs.TipsSingleDialog;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Adapter for the outer list of stage sections. convert rebuilds the child adapter from scratch on
 * every bind, so all lasting state, such as the edit flag or the expand flag, lives on the
 * entities and not on the views.
 */
public class NewProjectStageRvAdapter extends BaseQuickAdapter<NewProjectStageEntivity, BaseViewHolder> {
    /**
     * Host fragment. It supplies the context, the layout inflater, navigation through
     * getSupportDelegate().start(...) and the current project name for task creation.
     */
    private NewProjectFragment FRAGMENT;
    /**
     * Passed on to child fragments and windows. In the info section it also gates the
     * cause-of-action row: only the values 3 and 4 let that row open.
     */
    private int mProjectType;
    private String mProjectId;
    private String mProjectName;
    /**
     * The host and manager role flags are read once, when the adapter is created. The member role
     * is re-read from ProjectEditorTable on each click, so role changes after construction reach
     * only that check.
     */
    private boolean isLawManager = ProjectEditorTable.create().isLawyerManager();
    private boolean isLawHost = ProjectEditorTable.create().isLawyerHost();

    /**
     * Stores the navigation and project context. The stage list goes to the base adapter, which
     * binds each of its entries through convert.
     */
    public NewProjectStageRvAdapter(NewProjectFragment fragment,
                                    List<NewProjectEntivity> newProjectEntivities,
                                    String projectId,
                                    int mProjectType, String mProjectName,
                                    @LayoutRes int layoutResId,
                                    @Nullable List<NewProjectStageEntivity> itemList) {
        super(layoutResId, itemList);
        FRAGMENT = fragment;
        this.mProjectType = mProjectType;
        this.mProjectId = projectId;
        this.newProjectEntivities = newProjectEntivities;
        this.mProjectName = mProjectName;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewProjectStageEntivity item) {
        // Every section layout must contain id_rv_detail_item. A recycled row keeps this view and
        // gets a fresh layout manager and adapter on each bind.
        RecyclerView mRecyclerView = helper.getView(R.id.id_rv_detail_item);
        // Turns off nested scrolling so the inner list does not scroll on its own inside the outer
        // one.
        mRecyclerView.setNestedScrollingEnabled(false);
        // 0: info, 1: files, 2: tasks, 3: persons
        switch (item.getDataType()) {
            case 0:
                initMsg(mRecyclerView, item);
                break;
            case 1:
                initFiles(mRecyclerView, item);
                break;
            case 2:
                // Runs before initTask, which builds its adapter from this same task list.
                ComparatorTimeUtil.create().ListSort(item.getTasksBeans());
                initTask(mRecyclerView, item);
                break;
            case 3:
                initPerson(mRecyclerView, item);
                break;
            // An unknown data type binds nothing, so a recycled row keeps whatever inner adapter
            // an earlier bind left on it.
            default:
                break;
        }
    }

    private List<NewProjectEntivity> newProjectEntivities;

    /**
     * Builds the info section. It attaches a header holding the title, a client-visibility hint
     * and the edit/save strip. It then sets the strip and the edit flag from the project and stage
     * state, and wires row clicks that open editors for particular field names.
     */
    private void initMsg(RecyclerView mRecyclerView, NewProjectStageEntivity item) {
        List<MsgDetailEntivity> msgDetailEntivities = item.getMsgDetailEntivities();
        String titleName = item.getTitleName();
        boolean isCustomStage = item.isIsuserdefine();
        // Besides the stage's own fields, the child adapter gets the whole outer stage list and
        // the edit flag as it is before the permission checks below change it.
        MsgDetailAdapter msgDetailAdapter = new MsgDetailAdapter(FRAGMENT, getData(), msgDetailEntivities, item.isMsgEditEable());
        LinearLayoutManager msgLayoutManager = new LinearLayoutManager(FRAGMENT.getContext(), LinearLayoutManager.VERTICAL, false);
        // Inflated against the list's parent with attachToRoot false, so the parent's layout
        // params apply but the header is only added through addHeaderView.
        View msgHeadRv = FRAGMENT.getLayoutInflater().inflate(R.layout.item_detail_msg_rv_head, (ViewGroup) mRecyclerView.getParent(), false);
        LinearLayout id_ln_msg_editor = msgHeadRv.findViewById(R.id.id_ln_msg_editor);
        TextView id_tv_title = msgHeadRv.findViewById(R.id.id_tv_title);

        ImageView id_img_pr_stage = msgHeadRv.findViewById(R.id.id_img_pr_stage);

        // Tapping the stage icon shows a one-button tip saying this section is visible to the
        // client.
        id_img_pr_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsSingleDialog.create(v.getContext()).showDiaglog("此部分委托人可见", null);
            }
        });
        id_tv_title.setText(titleName);
        msgDetailAdapter.addHeaderView(msgHeadRv);
        mRecyclerView.setLayoutManager(msgLayoutManager);
        mRecyclerView.setAdapter(msgDetailAdapter);
        Button btn_msg_alert = msgHeadRv.findViewById(R.id.id_btn_msg_alert);
        TextView tv_msg_alert = msgHeadRv.findViewById(R.id.id_tv_msg_alert);

        //初始化权限布局
        if (ProjectEditorTable.create().getProjectIsComplete()) {
            //如果是完结项目，就直接隐藏
            id_ln_msg_editor.setVisibility(View.GONE);
            // A completed project also forces the entity's edit flag off, so later rebinds and the
            // row click gate treat every field as read-only.
            item.setMsgEditEnable(false);
        } else {
            //如果是未完结项目，就检测保存状态
            if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                // Only the three lawyer roles can see the edit/save strip at all; every other role
                // reaches the else branch and has it hidden.
                if (ProjectEditorTable.create().isLawyerHost()
                        || ProjectEditorTable.create().isLawyerManager()
                        || ProjectEditorTable.create().isLawyerMember()) {
                    //委托人肯定无权限
                    //判断编辑权限
                    if (!item.isMsgEditEable()) {
                        // The alert button and the alert text swap with the edit flag: the button
                        // shows while read-only and the text shows while editing. The strip's
                        // click handler makes the same swap.
                        btn_msg_alert.setVisibility(View.VISIBLE);
                        tv_msg_alert.setVisibility(View.GONE);
                    } else {
                        btn_msg_alert.setVisibility(View.GONE);
                        tv_msg_alert.setVisibility(View.VISIBLE);
                    }

                    //判断是否能保存
                    if (item.isEditNewStage()) {
                        // A stage that is new and not yet saved gets no edit/save strip.
                        id_ln_msg_editor.setVisibility(View.GONE);
                    } else {
                        if (item.isStageComplete()) {
                            id_ln_msg_editor.setVisibility(View.GONE);
                            // A completed stage hides the strip and forces read-only, even if
                            // editing was on before.
                            item.setMsgEditEnable(false);
                        } else {
                            id_ln_msg_editor.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Roles other than the three lawyer roles never get the strip.
                    id_ln_msg_editor.setVisibility(View.GONE);
                }
            } else if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_NEW) {
                // Projects entered as NEW hide the strip. For any enter stage that is neither EDIT
                // nor NEW, the strip keeps the visibility it was inflated with.
                id_ln_msg_editor.setVisibility(View.GONE);
            }
        }
        // The strip works in two steps. The first tap turns editing on. A later tap, while
        // editing, posts a save request on the default EventBus and leaves the flag unchanged, so
        // whatever listens for that event does the actual saving.
        id_ln_msg_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果已经可以编辑，那么就保存数据
                if (item.isMsgEditEable()) {
                    EventBus.getDefault().post(
                            new EventBusForProject().setSaveMsgData(true)
                    );
                } else {
                    //开启编辑权限，并且改变保存按钮权限
                    item.setMsgEditEnable(true);
                    btn_msg_alert.setVisibility(View.GONE);
                    tv_msg_alert.setVisibility(View.VISIBLE);
                }
                msgDetailAdapter.notifyDataSetChanged();
                // Rebinding the outer adapter runs convert for every stage again. That rebuilds
                // this section with the updated flag and reapplies the visibility rules above.
                NewProjectStageRvAdapter.this.notifyDataSetChanged();
            }
        });
        // Each row click is routed by the row's field name. A field name that none of the branches
        // below matches does nothing.
        msgDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hides the soft keyboard from the tapped view before any gate or navigation runs.
                KeyboardUtils.hideSoftInput(view);
                // The field name is compared with equals, so a row with a null field name would
                // throw here.
                String fieldName = msgDetailAdapter.getData().get(position).getFieldname();
                // Client and litigant rows always pass this gate; every other field returns while
                // the stage is read-only. For example, a "court" row tapped with the edit flag
                // false returns here, while a "client" row in the same state goes on.
                String typeName = msgDetailAdapter.getData().get(position).getTypeName();
                //如果没有编辑权限，就看哪些可以打开
                if (fieldName.equals("client"))
                    ;
                else if (fieldName.equals("litigant"))
                    ;
                else if (!item.isMsgEditEable()) {
                    return;
                }

                if (fieldName.equals("client")) {
                    // Item data is cast to a raw List and passed with the stage id turned into a
                    // string and the current edit flag, so the client screen can open read-only.
                    List clientEntivities = (List) msgDetailAdapter.getData().get(position).getItemDatas();
                    FRAGMENT.getSupportDelegate()
                            .start(ClientFragment.create(clientEntivities, mProjectType, item.getStageId() + "", item.isMsgEditEable()));
                } else if (fieldName.equals("litigant")) {
                    List litigantEntivities = (List) msgDetailAdapter.getData().get(position).getItemDatas();
                    // While read-only, the litigant screen opens only if there is at least one
                    // entry; a null or empty list returns. While editing, it opens even with no
                    // entries.
                    if (!item.isMsgEditEable()) {
                        if (litigantEntivities == null || litigantEntivities.isEmpty()) {
                            return;
                        }
                        FRAGMENT.getSupportDelegate().start(LitigantFragment.create(litigantEntivities, isCustomStage,
                                mProjectType + "", item.getStageId() + "", item.isMsgEditEable()));
                    } else {
                        FRAGMENT.getSupportDelegate().start(LitigantFragment.create(litigantEntivities, isCustomStage,
                                mProjectType + "", item.getStageId() + "", item.isMsgEditEable()));
                    }
                } else if (fieldName.equals("causeofaction")) {
                    //拥有案由权限
                    if (!isLawHost && !isLawManager && !ProjectEditorTable.create().isLawyerMember()) {
                        // Beyond the edit flag, cause of action also needs a lawyer role.
                        return;
                    }

                    // Only project types 3 and 4 open the cause-of-action picker; for every other
                    // type the tap is ignored.
                    if (3 == mProjectType || 4 == mProjectType) {
                        FRAGMENT.getSupportDelegate().start(CauseFragment.create("", 0, mProjectType));
                    } else {
                        return;
                    }
                } else if (fieldName.equals("court")) {
                    //不是审查诉讼
                    //拥有审理法院编辑权限
                    if (TextUtils.equals(typeName, "审理检察院"))
                        return;
                    // Court rows whose type name is the procuratorate label return before the role
                    // check, so even a lawyer cannot open them.
                    if (!isLawHost && !isLawManager && !ProjectEditorTable.create().isLawyerMember()) {
                        return;
                    }

                    FRAGMENT.getSupportDelegate().start(
                            CourtFragment.create()
                    );
                } else if (fieldName.equals("arrestdate")) {
                    if (!isLawHost && !isLawManager && !ProjectEditorTable.create().isLawyerMember()) {
                        return;
                    }

                    // Picker type 0 is used for both date fields below. The callback receives the
                    // chosen date already formatted as a string.
                    PickerView.builder()
                            .setContext(mRecyclerView.getContext())
                            .setTitle("选择逮捕日期")
                            .setPickerType(0)
                            .build()
                            .showPickView(new PickerView.DateListener() {
                                @Override
                                public void data(String format) {
                                    ((ArrestdateEntivity) msgDetailAdapter
                                            .getData()
                                            .get(position).getItemDatas())
                                            .setArrestdate(format);
                                    // The date is written twice, into the typed item data and into
                                    // the displayed content. The item data must therefore be an
                                    // ArrestdateEntivity, or the cast above throws. The row index
                                    // is the one captured at click time.
                                    msgDetailAdapter
                                            .getData()
                                            .get(position)
                                            .setContent(format);
                                    msgDetailAdapter.notifyDataSetChanged();
                                }
                            });
                } else if (fieldName.equals("detentiondate")) {
                    // Detention date follows the arrest date path, with DetentiondateEntivity as
                    // the required item data type.
                    if (!isLawHost && !isLawManager && !ProjectEditorTable.create().isLawyerMember()) {
                        return;
                    }

                    PickerView.builder()
                            .setContext(mRecyclerView.getContext())
                            .setTitle("选择拘留日期")
                            .setPickerType(0)
                            .build()
                            .showPickView(new PickerView.DateListener() {
                                @Override
                                public void data(String format) {
                                    ((DetentiondateEntivity) msgDetailAdapter
                                            .getData()
                                            .get(position).getItemDatas())
                                            .setDetentiondate(format);
                                    msgDetailAdapter
                                            .getData()
                                            .get(position)
                                            .setContent(format);
                                    msgDetailAdapter.notifyDataSetChanged();
                                }
                            });
                } else if (fieldName.equals("clerk") || fieldName.equals("fullcourt")) {
                    // Clerk and full-court rows share one popup, which receives the field name to
                    // tell them apart.
                    if (!isLawHost && !isLawManager && !ProjectEditorTable.create().isLawyerMember()) {
                        return;
                    }

                    // The popup gets the whole info list and the field name. Only its update
                    // callback acts here, by rebinding the outer adapter; add and delete do
                    // nothing in this adapter.
                    AddHeyiTingWindow
                            .create()
                            .showWindow(FRAGMENT, msgDetailAdapter.getData(), mRecyclerView.getRootView(), fieldName, typeName, new ItemClickCallBack() {
                                @Override
                                public void update() {
                                    NewProjectStageRvAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void add(String choseinspectorate, String choseuntils) {

                                }

                                @Override
                                public void delete(String typeName, String name) {

                                }
                            });
                }
            }
        });

        // The "more" child view opens the same cause and court screens as a row click. It checks
        // only the lawyer roles, not the edit flag, the project type or the court label.
        msgDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isLawHost && !isLawManager && !ProjectEditorTable.create().isLawyerMember()) {
                    return;
                }
                if (view.getId() == R.id.id_ln_more) {
                    String fieldName = msgDetailAdapter.getData().get(position).getFieldname();
                    if (fieldName.equals("causeofaction")) {
                        //拥有案由权限
                        FRAGMENT.getSupportDelegate().start(CauseFragment.create("", 0, mProjectType));
                    }
                    if (fieldName.equals("court")) {
                        //打开审理法院
                        FRAGMENT.getSupportDelegate().start(CourtFragment.create());
                    }
                }
            }
        });
    }

    /**
     * Builds the folders section. A header carries the title and an add button, row child clicks
     * expand folders or change client visibility, and the add button leads to custom folder
     * creation.
     */
    private void initFiles(RecyclerView mRecyclerView, NewProjectStageEntivity mEntity) {
        // The folder adapter gets the stage's new-stage and complete flags plus the stage and
        // project ids.
        ProjectFoldersAdapter newFoldersAdapter = new ProjectFoldersAdapter(FRAGMENT, mEntity.isEditNewStage(), mEntity.isStageComplete(), mEntity.getStageId(), mProjectId,
                R.layout.item_project_folders, mEntity.getFilesEntivity());
        newFoldersAdapter.setProjectName(mProjectName);
        newFoldersAdapter.setProjectType(mProjectType);
        newFoldersAdapter.setmStageName(mEntity.getStageName());
        LinearLayoutManager msgLayoutManager = new LinearLayoutManager(FRAGMENT.getContext(), LinearLayoutManager.VERTICAL, false);
        // Gets the inflater from the proxy activity's system service; the lint annotation only
        // silences the cast warning.
        @SuppressLint("ServiceCast") LayoutInflater inflater = (LayoutInflater) FRAGMENT.getProxyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rvHead = inflater.inflate(R.layout.item_detail_datum_rv_head, (ViewGroup) mRecyclerView.getParent(), false);
        Button id_search = rvHead.findViewById(R.id.id_search);
        Button id_add = rvHead.findViewById(R.id.id_add);
        // The search button is always hidden in this section.
        id_search.setVisibility(View.GONE);
        //判断阶段显示权限
        if (ProjectEditorTable.create().getProjectIsComplete()) {
            //如果是完结项目
            id_add.setVisibility(View.GONE);
        } else {
            // The add button shows only when both the project and this stage are unfinished.
            if (mEntity.isStageComplete()) {
                //如果是完结阶段
                id_add.setVisibility(View.GONE);
            } else {
                //如果是未完结阶段
                id_add.setVisibility(View.VISIBLE);
            }
        }
        TextView id_tv_title = rvHead.findViewById(R.id.id_tv_title);
        id_tv_title.setText(mEntity.getTitleName());
        newFoldersAdapter.addHeaderView(rvHead);
        mRecyclerView.setLayoutManager(msgLayoutManager);
        mRecyclerView.setAdapter(newFoldersAdapter);

        newFoldersAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Flips the folder's expand flag on the entity, then refreshes the whole
                    // folder adapter so the row redraws.
                    case R.id.id_fold_expand:
                        if (newFoldersAdapter.getData().get(position).isExpand()) {
                            newFoldersAdapter.getData().get(position).setExpand(false);
                        } else {
                            newFoldersAdapter.getData().get(position).setExpand(true);
                        }
                        newFoldersAdapter.notifyDataSetChanged();
                        break;
                    case R.id.id_folder_more:
                        boolean ismemberVis = newFoldersAdapter.getData().get(position).isIsclientfolder();
                        // The popup width is a third of the screen width, for example 1080 px
                        // gives 360 px.
                        int mWitdh = ScreenUtils.getScreenWidth() / 3;
                        // The popup receives the folder's current client-visibility flag so it can
                        // offer the matching action.
                        ProjectFolderMoreWindow.create(view.getContext(), mWitdh, LinearLayout.LayoutParams.WRAP_CONTENT).showWinodw(view, ismemberVis, new ProjectFolderMoreWindow.CallBack() {
                            @Override
                            public void setMemberVis() {
                                String folderId = newFoldersAdapter.getData().get(position).getFolderid();
                                // The boolean passed to setMemberVis is the current visibility. On
                                // success the local flag flips, for example from true to false,
                                // the adapter redraws and ProjectEditorTable.refresshFile is
                                // called. On error nothing changes.
                                if (ismemberVis) {
                                    FolderSetMemberVis
                                            .create()
                                            .setMemberVis(folderId, true, new FolderSetMemberVis.CallBackListener() {
                                                @Override
                                                public void success() {
                                                    newFoldersAdapter.getData().get(position).setIsclientfolder(false);
                                                    newFoldersAdapter.notifyDataSetChanged();
                                                    ProjectEditorTable.create().refresshFile();
                                                }

                                                @Override
                                                public void error() {

                                                }
                                            });
                                } else {
                                    FolderSetMemberVis
                                            .create()
                                            .setMemberVis(folderId, false, new FolderSetMemberVis.CallBackListener() {
                                                @Override
                                                public void success() {
                                                    newFoldersAdapter.getData().get(position).setIsclientfolder(true);
                                                    newFoldersAdapter.notifyDataSetChanged();
                                                    ProjectEditorTable.create().refresshFile();
                                                }

                                                @Override
                                                public void error() {

                                                }
                                            });
                                }
                            }

                            @Override
                            public void deleteFolder() {

                            }
                        });
                        break;
                }
            }
        });

        id_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads are allowed only when the project was entered for editing and this stage
                // has been saved. Otherwise a toast asks the user to save the project or the stage
                // first.
                if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                    if (mEntity.isEditNewStage()) {
                        ToastUtils.showShort("请在保存阶段后上传资料");
                    } else {
                        // Mode 0 is the value passed to the add popup; only its custom-folder
                        // choice is handled here.
                        FilesAddPPwindow.create().showPPw(0, v, FRAGMENT, new FilesAddPPwindow.CallBackListener() {
                            @Override
                            public void customFolder() {
                                ProjectCustomFolderWindow
                                        .create().showWindow(v.getContext(), v, mProjectId, mEntity.getStageId(), new ProjectCustomFolderWindow.CallBackListener() {
                                            @Override
                                            public void customFolderName(CustomFolderRequest customFolderRequest) {
                                                // The request is added to the stage's custom folder
                                                // list only when the enter stage is NEW. That list
                                                // is what initTask later bundles for task creation.
                                                if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_NEW) {
                                                    mEntity.getCustomFolders().add(customFolderRequest);
                                                }
                                            }
                                        });
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort("请在保存项目后上传资料");
                }
            }
        });
    }

    /**
     * Builds the tasks section. The header's add button starts task creation with the project's
     * folder data, a row click opens a task if it is readable, and a long click offers deletion.
     */
    private void initTask(RecyclerView mRecyclerView, NewProjectStageEntivity item) {
        // The stage's complete flag is passed so the task rows can reflect a finished stage.
        TaskDetailAdapter taskDetailAdapter = new TaskDetailAdapter(R.layout.item_detail_task, item.getTasksBeans(), item.isStageComplete());
        LinearLayoutManager msgLayoutManager = new LinearLayoutManager(FRAGMENT.getContext(), LinearLayoutManager.VERTICAL, false);
        View headView = FRAGMENT.getLayoutInflater().inflate(R.layout.item_detail_task_rv_head, (ViewGroup) mRecyclerView.getParent(), false);
        TextView id_tv_title = headView.findViewById(R.id.id_tv_title);
        id_tv_title.setText(item.getTitleName());

        Button id_add = headView.findViewById(R.id.id_add);
        // This visible default is always overwritten by the completion checks that follow.
        id_add.setVisibility(View.VISIBLE);
        //判断阶段显示权限
        if (ProjectEditorTable.create().getProjectIsComplete()) {
            //判断是否为完结项目
            id_add.setVisibility(View.GONE);
        } else {
            //判断是否为完结阶段
            if (item.isStageComplete()) {
                id_add.setVisibility(View.GONE);
            } else {
                id_add.setVisibility(View.VISIBLE);
            }
        }


        // Task creation needs the EDIT enter stage, a saved stage and a non-empty project name;
        // each failed condition shows its own toast.
        id_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                    if (item.isEditNewStage()) {
                        ToastUtils.showShort("请在保存阶段后创建任务");
                    } else {
                        // The name is compared with equals, so only an empty name is caught here,
                        // and a null name would throw.
                        if (FRAGMENT.getProjectName().equals("")) {
                            ToastUtils.showShort("请先填写项目名称");
                            return;
                        }

                        // Reads outer rows 0 and 1 whatever stage this is: the info fields from
                        // index 0, and custom folders and files from index 1. An outer list with
                        // fewer than two rows throws IndexOutOfBoundsException.
                        List<MsgDetailEntivity> msgDetailEntivities = NewProjectStageRvAdapter.this.getData().get(0).getMsgDetailEntivities();
                        List<CustomFolderRequest> customFolderRequests = NewProjectStageRvAdapter.this.getData().get(1).getCustomFolders();
                        List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans = NewProjectStageRvAdapter.this.getData().get(1).getFilesEntivity();
                        // Turns the info fields into a folder post for this project, type and
                        // stage.
                        FolderPost folderPost = StageFoldersPostUtil
                                .create()
                                .disposeFolderPost(mProjectId, mProjectType + "", item.getStageId(), msgDetailEntivities);
                        // Bundles the custom folders, the folder post and the existing files into
                        // one object for the new task screen.
                        MergeProjectFolderEntivity mergeProjectAndFolders = new MergeProjectFolderEntivity();
                        mergeProjectAndFolders
                                .setCustomFolders(customFolderRequests)
                                .setFolderPost(folderPost)
                                .setFilesBeans(filesBeans);
                        FRAGMENT.getSupportDelegate().start(
                                NewTaskFragment.create(FRAGMENT.getProjectName(),
                                        mProjectId,
                                        item.getStageName(),
                                        item.getStageId(),
                                        mergeProjectAndFolders, true));
                    }
                } else {
                    ToastUtils.showShort("请在保存项目后创建任务");
                }
            }
        });
        taskDetailAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(msgLayoutManager);
        mRecyclerView.setAdapter(taskDetailAdapter);
        taskDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否可读
                if (taskDetailAdapter.getData().get(position).isIsclick()) {
                    String lowerTaskId = taskDetailAdapter.getData().get(position).getTaskid();
                    int stageId = taskDetailAdapter.getData().get(position).getStageid();
                    FRAGMENT.getSupportDelegate().start(
                            NewTaskFragment.create(position + "", mProjectType, mProjectName, mProjectId, item.getStageName(), lowerTaskId, stageId, true, false));
                } else {
                    ToastUtils.showShort("权限不足!");
                }
            }
        });

        taskDetailAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long clicks are always consumed by returning true, including in a completed
                // project or stage, where they do nothing.
                if (ProjectEditorTable.create().getProjectIsComplete()) {
                    //判断是否完结
                    return true;
                }
                if (item.isStageComplete()) {
                    //判断是否完结阶段
                    return true;
                }
                if (taskDetailAdapter.getData().get(position).isIsclick()) {
                    //判断是否可以删除
                    TaskLongClickWindow
                            .create().showWindow(view.getContext(), new TaskLongClickWindow.CallbackListener() {
                        @Override
                        public void delete() {
                            // Deletion goes through TaskEditorAction using the task id of the row
                            // pressed. A failure is logged and shown as a toast.
                            TaskEditorAction.create().deleteTask(taskDetailAdapter.getData().get(position).getTaskid(), new TaskEditorAction.CallBackListener() {
                                @Override
                                public void success(String info) {
                                    // Removes by the position captured at long-press time, so the
                                    // list must not have shifted while the popup was open.
                                    taskDetailAdapter.remove(position);
                                    // refresh the task section (position 2)
                                    NewProjectStageRvAdapter.this.notifyItemChanged(2);
                                }

                                @Override
                                public void error(String info) {
                                    LogUtils.e(info);
                                    ToastUtils.showShort("删除任务失败");
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.showShort("权限不足");
                }

                return true;
            }
        });


    }


    /**
     * Builds the people section with no header. The person adapter gets separate layouts for
     * person rows and section titles, plus the stage's new-stage and complete flags.
     */
    private void initPerson(RecyclerView mRecyclerView, NewProjectStageEntivity item) {
        PersonDetailAdapter personDetailAdapter = new PersonDetailAdapter(FRAGMENT, mProjectId, item.getStageId(), item.isEditNewStage(), R.layout.item_detail_person, R.layout.item_detail_person_rv_title,
                item.getPersonSectionEntivities(), item.isStageComplete());
        LinearLayoutManager msgLayoutManager = new LinearLayoutManager(FRAGMENT.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(msgLayoutManager);
        mRecyclerView.setAdapter(personDetailAdapter);

        personDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the chat view is handled. Group type 1 opens the client group chat and type
                // 2 the lawyer group chat; any other type does nothing.
                if (view.getId() == R.id.id_ln_chat) {
                    //如果是委托人群聊
                    if (personDetailAdapter.getData().get(position).getGroupType() == 1) {
                        //开始拿群聊对象
                        ProjectRestoreEntivity.DataBean.StagedatasBean.ClientchatgroupsBean clientchatgroups = personDetailAdapter.getData().get(position).getClientchatgroups();
                        // A missing group object stops with an error toast before any field is
                        // read.
                        if (clientchatgroups == null) {
                            ToastUtils.showShort("数据错误");
                            return;
                        }
                        String group_id = clientchatgroups.getGroupid();
                        String group_name = clientchatgroups.getGroupname();
                        // The group's current chat stage id and this section's stage id are both
                        // passed to the chat screen, and the two may differ.
                        int stageId = clientchatgroups.getCurrentchatstageid();
                        boolean isInMember = clientchatgroups.isInlawyermember();
                        boolean isComplete = clientchatgroups.isIscomplete();

                        //启动聊天室
                        FRAGMENT.getSupportDelegate().start(MsgChatFragment.create(new ChatStartCacheEntity(mProjectName,
                                mProjectType, item.getStageName(),
                                isInMember, isComplete,
                                0,
                                mProjectId,
                                stageId, group_id,
                                group_name, item.getStageId(),
                                "", true)));
                    }

                    //如果是律师内部群聊
                    if (personDetailAdapter.getData().get(position).getGroupType() == 2) {
                        //开始拿群聊对象
                        ProjectRestoreEntivity.DataBean.StagedatasBean.LawyerchatgroupsBean clientchatgroups = personDetailAdapter.getData().get(position).getLawyerchatgroups();
                        // Same null guard as the client branch, applied to the lawyer group
                        // object.
                        if (clientchatgroups == null) {
                            ToastUtils.showShort("数据错误");
                            return;
                        }
                        String group_id = clientchatgroups.getGroupid();
                        String group_name = clientchatgroups.getGroupname();
                        int stageId = clientchatgroups.getCurrentchatstageid();
                        boolean isInMember = clientchatgroups.isInlawyermember();
                        boolean isComplete = clientchatgroups.isIscomplete();
                        //启动聊天室
                        FRAGMENT.getSupportDelegate().start(MsgChatFragment.create(new ChatStartCacheEntity(mProjectName,
                                mProjectType, item.getStageName(),
                                isInMember, isComplete,
                                0,
                                mProjectId,
                                stageId, group_id,
                                group_name, item.getStageId(),
                                "",true)));
                    }
                }
            }
        });
    }
}
