/*
 * Lets the user pick contacts to add to one member group of a project. On binding it reads these
 * values from the arguments: the group section, the group's current member list, user ids to hide,
 * the project and stage ids, and a new-stage flag. It then fetches the contact list from the
 * server. initRv drops anyone already in the group or in the hidden list, and initAdapter shows
 * the rest with a side index bar and tap-to-select rows. Tapping add collects the ticked rows
 * through getSelect, saves them through ProjectEditAction when an existing stage is being edited,
 * inserts them into the member list with add, then posts a refresh event and pops back.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditEmendationMember;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactPost;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.AddContactFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBusForProject;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.ui.recycleView.line.DividerItemDecoration;
import com.fenmero.xw.core.ui.recycleView.line.SuspensionDecoration;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Arguments must be supplied through create; onBindView reads every key from getArguments without
 * checking for a missing Bundle.
 */
public class AddProjectMemberFragment extends LarkFragment {


    @BindView(R.id.id_rv)
    RecyclerView recyclerView;
    @BindView(R.id.id_indexBar)
    IndexBar indexBar;
    @BindView(R.id.id_tv_SideBarHint)
    TextView tv_SideBarHint;
    @BindView(R.id.id_ed_search)
    EditText ed_search;
    @BindView(R.id.id_back)
    LinearLayout back;
    @BindView(R.id.id_add)
    LinearLayout add;
    @BindView(R.id.id_add_friend)
    LinearLayout add_friend;

    //需要屏蔽的人的数据
    private static final String USERIDDATA = "userIds";
    //项目id
    private static final String PROJECTID = "projectid";
    //阶段id
    private static final String STAGEID = "stageid";

    //是否是新阶段，true 则直接添加，false 则通过接口添加
    private static final String ISNEWSTAGE = "isnewstage";

    //多人界面需要项目的类型和子类型，因此传递一个组的数据进来
    private static final String PERSONDATA = "persondata";

    //当前组的数据
    private static final String MEMBERS = "memberData";

    //当前界面的数据
    List<MembersBeanX> membersData;


    /**
     * The group section being added to; its t supplies the group type, inner group type and recid,
     * and getClientId the client id, for every new member built here.
     */
    private PersonSectionEntivity mPersonSectionEntivity;

    //需要屏蔽的人的数据
    private List<Integer> mUserIdData;

    //项目id
    private String mProjectId;
    //阶段id
    private int mStageId;

    //是否是新阶段
    private boolean mIsNewStage;

    /**
     * Created on the first contact response and reused afterwards; until it exists getSelect
     * treats the selection as empty.
     */
    private AddProjectMemberAdapter addAcountWindowAdapter;

    /**
     * Created together with the adapter in initAdapter and pointed at the adapter's list again
     * after every data change.
     */
    private SuspensionDecoration mDecoration;

    private LinearLayoutManager mManager;

    /**
     * @param datas        当前组的数据
     * @param refuseUserId 需要屏蔽的人的id
     * @param projectId    项目id
     * @param memberData        成员数据
     * @param isNewStage       是否是新阶段
     * @param stageId      阶段id
     */
    public static AddProjectMemberFragment create(PersonSectionEntivity datas, List<MembersBeanX> memberData,
                                                  ArrayList<Integer> refuseUserId, String projectId,int stageId,boolean isNewStage) {
        AddProjectMemberFragment fragment = new AddProjectMemberFragment();
        Bundle args = new Bundle();
        args.putSerializable(PERSONDATA, datas);
        // The cast only succeeds if the runtime list class implements Serializable, as ArrayList
        // does; otherwise a ClassCastException is thrown here.
        args.putSerializable(MEMBERS, (Serializable) memberData);
        args.putIntegerArrayList(USERIDDATA, refuseUserId);
        args.putString(PROJECTID, projectId);
        args.putInt(STAGEID,stageId);
        args.putBoolean(ISNEWSTAGE,isNewStage);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.ppw_add_contacts;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Reads back the values stored by create; the member list obtained here is the one that
        // add inserts into and initRv filters against.
        mPersonSectionEntivity = (PersonSectionEntivity) getArguments().getSerializable(PERSONDATA);
        //当前界面已有的成员
        membersData = (List<MembersBeanX>) getArguments().getSerializable(MEMBERS);

        mUserIdData = getArguments().getIntegerArrayList(USERIDDATA);
        mProjectId = getArguments().getString(PROJECTID);
        mStageId = getArguments().getInt(STAGEID);
        mIsNewStage = getArguments().getBoolean(ISNEWSTAGE);

        add_friend.setVisibility(View.VISIBLE);

        initClick();
        // Loads the full contact list with an empty key; the search box then narrows it.
        getPerson("");
        search();
        addPerson(add,mPersonSectionEntivity);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-fetches with whatever is in the search box, so a contact added through
        // AddContactFragment can appear while the current filter is kept.
        getPerson(ed_search.getText().toString());
    }

    private void initClick() {
        add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(new AddContactFragment());
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                getSupportDelegate().pop();
            }
        });
    }

    private void search() {
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action runs a search, but returning true for every action stops
                // the editor's default handling for all of them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String key = ed_search.getText().toString();
                    getPerson(key);
                    KeyboardUtils.hideSoftInput(v);
                }
                return true;
            }
        });
    }

    /**
     * 添加人员数据
     */
    private void addPerson(LinearLayout add, final PersonSectionEntivity datas) {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelect comes back empty both when nothing is ticked and when no contacts were
                // loaded, and in the second case it shows its own message too.
                if (!getSelect().isEmpty()) {
                    LoaderWindow.create(getContext()).showLoading("保存中···");
                    // The member list size chooses the path: exactly two entries goes to the
                    // client path, where the first pick becomes manager, and three or more goes to
                    // the lawyer path, where no pick does; with fewer than two neither runs.
                    if(membersData.size() == 2){
                        addClientMember(datas);
                    }else if(membersData.size() >= 3){
                        addLawyMember(datas);
                    }
                } else {
                    Toast.makeText(LarkConfig.getApplicationContext(), "请选择数据",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 添加客户成员
     */
    private void addClientMember(final PersonSectionEntivity datas) {
        //如果是编辑模式下的添加成员
        if(ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT){
            //新增加的阶段，直接添加成员即可
            if (mIsNewStage) {
                // Each iteration calls getSelect again, which rebuilds the list from the adapter;
                // index 0 is the first ticked contact in list order, and only that one is marked
                // manager.
                for (int i = 0; i < getSelect().size(); i++) {
                    ContactsEntivity.DataBean item = getSelect().get(i);
                    add(item, i == 0, datas);
                }
                popAndRefresh();
            }
            //编辑完成入口进来的数据成员，需要调用接口更新数据
            else{
                // An existing stage is saved on the server first; membersData changes only in the
                // success callback, so a failed request leaves it untouched.
                ProjectEditEmendationMember emendationMember = new ProjectEditEmendationMember();
                List<ProjectEditEmendationMember.MembersBean> members = new ArrayList<>();
                for (int i = 0; i < getSelect().size(); i++) {
                    ContactsEntivity.DataBean item = getSelect().get(i);
                    boolean isClientMemner = i == 0;
                    // Carries the same group, client and user fields that add later sets locally,
                    // with ishost always false.
                    ProjectEditEmendationMember.MembersBean membersBean = new ProjectEditEmendationMember.MembersBean()
                            .setClientid(datas.getClientId())
                            .setGrouptype(datas.t.getGrouptype())
                            .setInnergrouptype(datas.t.getInnergrouptype())
                            .setIshost(false)
                            .setIsmanager(isClientMemner)
                            .setUserid(item.getUserid());
                    members.add(membersBean);
                }
                // The stage id is sent as a string built from the int argument, e.g. 12 becomes
                // "12".
                emendationMember
                        .setGrouptype(datas.t.getGrouptype())
                        .setProjectid(mProjectId)
                        .setStageid(String.valueOf(mStageId))
                        .setMembers(members);
                //提交更改
                ProjectEditAction.create().addMember(emendationMember, new ProjectEditAction.CallBackListener() {
                    @Override
                    public void success(String msg) {
                        for (int i = 0; i < getSelect().size(); i++) {
                            ContactsEntivity.DataBean item = getSelect().get(i);
                            boolean isClientMemner = i == 0;
                            add(item, isClientMemner, datas);
                        }
                        popAndRefresh();
                    }

                    @Override
                    public void error(String msg) {
                        // Only the error path hides the loader here; on success the pop leads to
                        // onDestroyView, which hides it.
                        LoaderWindow.hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
            }
        }
        //其余新增数据，添加数据后直接返回至刷新界面
        else {
            // Outside edit mode nothing is sent to the server; the picks only go into the local
            // member list before returning.
            for (int i = 0; i < getSelect().size(); i++) {
                ContactsEntivity.DataBean item = getSelect().get(i);
                add(item, i == 0, datas);
            }
            popAndRefresh();
        }
    }


    private void popAndRefresh() {
        // Posting before the pop means subscribers receive the refresh flag even though this
        // screen is leaving.
        EventBus.getDefault().post(new EventBusForProject().setRefreshPerson(true));
        getSupportDelegate().pop();
    }

    /**
     * 添加律师成员
     */
    private void addLawyMember(final PersonSectionEntivity datas) {
        //如果是编辑模式下的添加成员
        if(ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT){
            //新增加的阶段，直接添加成员即可
            if (mIsNewStage) {
                // Same three branches as addClientMember, but every new member is created with
                // manager false.
                for (int i = 0; i < getSelect().size(); i++) {
                    ContactsEntivity.DataBean item = getSelect().get(i);
                    add(item, false, datas);
                }
                popAndRefresh();
            }
            //编辑完成入口进来的数据成员，需要调用接口更新数据
            else{
                ProjectEditEmendationMember emendationMember = new ProjectEditEmendationMember();
                List<ProjectEditEmendationMember.MembersBean> members = new ArrayList<>();
                for (int i = 0; i < getSelect().size(); i++) {
                    ContactsEntivity.DataBean item = getSelect().get(i);
                    ProjectEditEmendationMember.MembersBean membersBean = new ProjectEditEmendationMember.MembersBean()
                            .setClientid(datas.getClientId())
                            .setGrouptype(datas.t.getGrouptype())
                            .setInnergrouptype(datas.t.getInnergrouptype())
                            .setIshost(false)
                            .setIsmanager(false)
                            .setUserid(item.getUserid());
                    members.add(membersBean);
                }
                emendationMember.setGrouptype(datas.t.getGrouptype())
                        .setProjectid(mProjectId)
                        .setStageid(String.valueOf(mStageId))
                        .setMembers(members);
                //提交更改
                ProjectEditAction.create().addMember(emendationMember, new ProjectEditAction.CallBackListener() {
                    @Override
                    public void success(String msg) {
                        for (int i = 0; i < getSelect().size(); i++) {
                            ContactsEntivity.DataBean item = getSelect().get(i);
                            add(item, false, datas);
                        }
                        popAndRefresh();
                    }

                    @Override
                    public void error(String msg) {
                        LoaderWindow.hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
            }
        }else {
            for (int i = 0; i < getSelect().size(); i++) {
                ContactsEntivity.DataBean item = getSelect().get(i);
                add(item, false, datas);
            }
            popAndRefresh();
        }

    }

    @Override
    public void post(Runnable runnable) {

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
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loader opened by the add click, which the success paths leave showing when
        // they pop.
        LoaderWindow.hideLoading();
    }

    /**
     * 添加新数据进入数据列表中
     */
    private void add(ContactsEntivity.DataBean item, boolean isClientManger,
                     PersonSectionEntivity datas) {
        // Inserting at size minus 2 keeps the last two entries at the end: with five entries the
        // new one goes to index 3, with two it goes to index 0. The 1 passed to MembersBeanX is
        // the item type HandlePerson later counts as a member.
        membersData.add(membersData.size() - 2,
                new MembersBeanX(1)
                        .setName(item.getRealname())
                        .setHeadimage(item.getHeadimage())
                        .setUserid(item.getUserid())
                        .setManager(isClientManger)
                        .setGrouptype(datas.t.getGrouptype())
                        .setHost(false)
                        .setInnergrouptype(datas.t.getInnergrouptype())
                        .setRecid(datas.t.getRecid())
                        .setClientid(datas.getClientId())
                        .setDeleteImgVisable(false)
        );
    }

    /**
     * 获取已选中的人员
     */
    private List<ContactsEntivity.DataBean> getSelect() {
        // Builds a fresh list on every call, in adapter order.
        List<ContactsEntivity.DataBean> select = new ArrayList<>();
        if (addAcountWindowAdapter != null && !addAcountWindowAdapter.getData().isEmpty()) {
            for (ContactsEntivity.DataBean item :
                    addAcountWindowAdapter.getData()) {
                if (item.isSelect())
                    select.add(item);
            }
        } else {
            // Shown when the adapter was never built or holds no contacts, including when
            // filtering removed everyone.
            Toast.makeText(LarkConfig.getApplicationContext(), "连接服务器失败",
                    Toast.LENGTH_SHORT).show();
        }
        return select;

    }

    /**
     * 获取通讯录数据
     *
     * @param key 过滤数据的关键字
     */
    private void getPerson(String key) {
        // The search key travels in a JSON body; an empty key is what onBindView sends to get the
        // full list.
        ContactPost contactPost = new ContactPost();
        contactPost.setSearchkey(key);
        String raw = JSON.toJSONString(contactPost);
        RestClient.builder()
                .raw(raw)
                .url("friend/list")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            LogUtils.d(response);
                            // A null parse result or any exception is only logged, and the list
                            // keeps its previous contents.
                            ContactsEntivity myInfoEntivity = JSON.parseObject(response, ContactsEntivity.class);
                            if (myInfoEntivity != null)
                                initRv(myInfoEntivity.getData());
                            else
                                LogUtils.e(response);
                        } catch (Exception e) {
                            LogUtils.e(response);
                            e.printStackTrace();
                        }
                    }
                }).error(new IError() {
            // Request errors are ignored, so the visible list stays as it was.
            @Override
            public void onError(int code, String msg) {

            }
        }).build().post();
    }

    /**
     * 初始化列表
     */
    private void initRv(List<ContactsEntivity.DataBean> rowData) {
        try {
            //先过滤群中原有的数据
            for (MembersBeanX item :
                    membersData) {
                // Removes in place everyone already in membersData, then everyone in mUserIdData.
                // The loops run backwards so a removal does not shift the next index to check:
                // with ids [4,7,7] and a member 7, indices 2 then 1 go, leaving [4].
                for (int i = rowData.size() - 1; i >= 0; i--) {
                    if (item.getUserid() == rowData.get(i).getUserid())
                        rowData.remove(i);
                }
            }

            //在过滤黑名单的数据
            for (int id :
                    mUserIdData) {
                // If mUserIdData is null the loop throws, the catch swallows it and initAdapter is
                // not reached for this response.
                for (int i = rowData.size() - 1; i >= 0; i--) {
                    if (id == rowData.get(i).getUserid())
                        rowData.remove(i);
                }
            }

            initAdapter(rowData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter(List<ContactsEntivity.DataBean> rowData) {


        // The first response builds the adapter, layout manager and decorations once; later
        // responses only swap the data.
        if (addAcountWindowAdapter == null) {
            addAcountWindowAdapter = new AddProjectMemberAdapter(R.layout.item_add_person, rowData);
            mManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mManager);
            recyclerView.setAdapter(addAcountWindowAdapter);
            //设置浮动头部
            mDecoration = new SuspensionDecoration(getContext(), addAcountWindowAdapter.getData());
            recyclerView.addItemDecoration(mDecoration);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
            //解决刷新item闪的问题，添加Item等更新部分数据的时候屏蔽动画效果
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            addAcountWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    KeyboardUtils.hideSoftInput(recyclerView);
                    // Tapping toggles the row's select flag, which is what getSelect later reads.
                    if (addAcountWindowAdapter.getData().get(position).isSelect())
                        addAcountWindowAdapter.getData().get(position).setSelect(false);
                    else
                        addAcountWindowAdapter.getData().get(position).setSelect(true);
                    // The whole range is refreshed rather than only the tapped row.
                    addAcountWindowAdapter.notifyItemRangeChanged(0, addAcountWindowAdapter.getData().size());
                }
            });
        } else {
            addAcountWindowAdapter.setNewData(rowData);
        }
        // 设置IndexBar的一些属性
        indexBar.setmPressedShowTextView(tv_SideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        //数据更新之后，需要手动的调用该方法重新建立索引
        indexBar.setmSourceDatas(addAcountWindowAdapter.getData())
                .invalidate();
        mDecoration.setmDatas(addAcountWindowAdapter.getData());
        // Passes 16dp converted to pixels for the current screen density.
        mDecoration.setmTitleLeftSize(ConvertUtils.dp2px(16));
    }
}
