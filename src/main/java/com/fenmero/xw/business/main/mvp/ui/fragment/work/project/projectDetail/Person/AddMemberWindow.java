/*
 * Lets the user pick contacts in a full-screen popup and appends them to a project member list
 * held by a ProjectMemberAdapter. showPPw stores its arguments in fields, opens the popup and
 * fetches contacts from the friend/list endpoint. initRv then drops people already in the member
 * adapter or in the excluded id list, and initAdapter shows the rest with an index bar. Tapping a
 * row toggles its selected flag, and the add button inserts every selected contact into the member
 * adapter. When an existing stage is being edited, the button first sends them to the server
 * through ProjectEditAction and inserts them only on success.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditEmendationMember;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactPost;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.recycleView.line.DividerItemDecoration;
import com.fenmero.xw.core.ui.recycleView.line.SuspensionDecoration;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AddMemberWindow {


    private Context mContext;
    /**
     * Holds the contacts shown in the popup. The first initAdapter call creates it and later
     * searches reuse it; it stays null until a contact response arrives, which getSelect checks.
     */
    private AddProjectMemberAdapter addAcountWindowAdapter;
    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private TextView tv_SideBarHint;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    /**
     * The member list being edited: new rows go in two places before its end, and its user ids are
     * filtered out of the contacts.
     */
    private ProjectMemberAdapter mPersonAddAdapter;
    private EditText ed_search;
    /**
     * mStageId, mIsNewStage and mProjectId are set by showPPw and decide whether the add is sent
     * to the server, and for which stage.
     */
    private int mStageId;
    private boolean mIsNewStage;
    private String mProjectId;

    /**
     * User ids to hide from the contact list, in addition to those already in mPersonAddAdapter.
     */
    private List<Integer> mExitUsers;

    public static AddMemberWindow create(){
        return new AddMemberWindow();
    }


    /**
     * The fields are assigned before the popup opens because every listener below reads them
     * later; the popup takes the full screen size and is centered on view.
     */
    public void showPPw(PersonSectionEntivity data, ProjectMemberAdapter personAdapter, List<Integer> exitUsers, View view, String projectId, int stageId, boolean isNewStage){

        mProjectId=projectId;
        mIsNewStage=isNewStage;
        mStageId=stageId;
        mExitUsers=exitUsers;
        mPersonAddAdapter=personAdapter;
        mContext=view.getContext();
        popupwindowUtil.create().showPPw(view.getContext(), R.layout.ppw_add_contacts, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), view, Gravity.CENTER, 0, 0,
                new popupwindowUtil.ClickListener() {
                    @Override
                    public void setUplistener(popupwindowUtil.PopBuilder builder) {
                        LinearLayout ln_back = builder.getView(R.id.id_back);
                        LinearLayout ln_add = builder.getView(R.id.id_add);
                        recyclerView = builder.getView(R.id.id_rv);
                        indexBar = builder.getView(R.id.id_indexBar);
                        tv_SideBarHint = builder.getView(R.id.id_tv_SideBarHint);
                        ed_search=builder.getView(R.id.id_ed_search);
                        ln_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyboardUtils.hideSoftInput(view);
                                builder.dismiss();
                            }
                        });
                        // Loads contacts with an empty search key as soon as the popup's views are
                        // bound, then wires up the search box and the add button.
                        getPerson("");

                        //继续添加
                        search();
                        addPerson(builder, ln_add,data);
                    }
                });
    }
    //按关键字搜索联系人
    private void search() {
        // Only the IME done action runs a search; returning true consumes every editor action, so
        // the others do nothing.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String key = ed_search.getText().toString();

                    // Each search replaces the shown list through initRv, which applies the same
                    // exclusions again.
                    getPerson(key);

                    KeyboardUtils.hideSoftInput(textView);
                }
                return true;
            }
        });

    }


    private void addPerson(popupwindowUtil.PopBuilder builder, LinearLayout ln_add, PersonSectionEntivity data) {

        ln_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelect scans the current contacts; when none are selected, or no contacts
                // were loaded, nothing is added and the popup stays open.
                if (!getSelect().isEmpty()){
                    //为0的时候是[0.0]，所以size最少=2
                    builder.dismiss();

                   // The member list's size picks the kind of member: exactly 2 rows goes to
                   // addClientMember and 3 or more to addLawyMember. Fewer than 2 adds nothing,
                   // although the popup is already dismissed.
                   if (mPersonAddAdapter.getData().size()==2){
                       //对于客户
                       addClientMember(data);
                   }else if (mPersonAddAdapter.getData().size()>=3){
                       addLawyMember(data);
                   }
                   // In the branches that call the server, the rows are inserted later in the
                   // success callback, so this refresh covers only the local inserts.
                   mPersonAddAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(LarkConfig.getApplicationContext(), "请选择数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds the selected contacts with the first one marked as manager; for example, selecting A, B
     * and C makes only A manager. They go to the server first only when the project is in edit
     * mode and the stage already exists; a new stage, or any other mode, inserts them locally at
     * once.
     */
    private void addClientMember(PersonSectionEntivity data) {
        if (ProjectEditorTable.create().getProjectEnterStage()==ProjectEditorTable.PROJECT_ENTER_EDIT){
            if (mIsNewStage){
                for (int i = 0; i<getSelect().size(); i++) {
                    ContactsEntivity.DataBean select = getSelect().get(i);
                    boolean isManager=false;
                    if (i==0){
                        isManager=true;
                    }
                    add(select,isManager,data);
                }
            }else {


                // One request carries all the selected contacts, each tagged with the section's
                // client id, group type and inner group type, and with host set to false.
                ProjectEditEmendationMember projectEditEmendationMember=new ProjectEditEmendationMember();
                List<ProjectEditEmendationMember.MembersBean> members=new ArrayList<>();
                for (int i = 0; i<getSelect().size(); i++) {
                    ContactsEntivity.DataBean select = getSelect().get(i);
                    boolean isManager=false;
                    if (i==0){
                        isManager=true;
                    }
                    members.add(new ProjectEditEmendationMember.MembersBean()
                            .setClientid(data.getClientId())
                            .setGrouptype(data.t.getGrouptype())
                            .setInnergrouptype(data.t.getInnergrouptype())
                            .setIshost(false)
                            .setIsmanager(isManager)
                            .setUserid(select.getUserid()));
                }
                projectEditEmendationMember.setGrouptype(data.t.getGrouptype())
                        .setProjectid(mProjectId)
                        .setStageid(String.valueOf(mStageId))
                        .setMembers(members);
                ProjectEditAction.create().addMember(projectEditEmendationMember, new ProjectEditAction.CallBackListener() {
                    @Override
                    public void success(String msg) {
                        // getSelect is read again here, so the inserted rows reflect the contacts
                        // still selected when the server answers; on error nothing is inserted and
                        // the message is shown as a toast.
                        for (int i = 0; i<getSelect().size(); i++) {
                            ContactsEntivity.DataBean select = getSelect().get(i);
                            boolean isManager=false;
                            if (i==0){
                                isManager=true;
                            }
                            add(select,isManager,data);

                        }
                    }
                    @Override
                    public void error(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });



            }
        }else {
            for (int i = 0; i<getSelect().size(); i++) {
                ContactsEntivity.DataBean select = getSelect().get(i);
                boolean isManager=false;
                if (i==0){
                    isManager=true;
                }
                add(select,isManager,data);
            }
        }
    }

    /**
     * Follows the same flow as addClientMember, except that no selected contact is made manager.
     */
    private void addLawyMember(PersonSectionEntivity data) {
        if (ProjectEditorTable.create().getProjectEnterStage()==ProjectEditorTable.PROJECT_ENTER_EDIT){
            if (mIsNewStage){
                for (int i = 0; i<getSelect().size(); i++) {
                    ContactsEntivity.DataBean select = getSelect().get(i);
                    boolean isManager=false;
                    add(select,isManager,data);
                }
            }else {
                ProjectEditEmendationMember projectEditEmendationMember=new ProjectEditEmendationMember();
                List<ProjectEditEmendationMember.MembersBean> members=new ArrayList<>();

                for (int i = 0; i<getSelect().size(); i++) {
                    ContactsEntivity.DataBean select = getSelect().get(i);
                    boolean isManager=false;
                    members.add(new ProjectEditEmendationMember.MembersBean()
                            .setClientid(data.getClientId())
                            .setGrouptype(data.t.getGrouptype())
                            .setInnergrouptype(data.t.getInnergrouptype())
                            .setIshost(false)
                            .setIsmanager(isManager)
                            .setUserid(select.getUserid()));
                }
                projectEditEmendationMember.setGrouptype(data.t.getGrouptype())
                        .setProjectid(mProjectId)
                        .setStageid(String.valueOf(mStageId))
                        .setMembers(members);
                ProjectEditAction.create().addMember(projectEditEmendationMember, new ProjectEditAction.CallBackListener() {
                    @Override
                    public void success(String msg) {
                        for (int i = 0; i<getSelect().size(); i++) {
                            ContactsEntivity.DataBean select = getSelect().get(i);
                            boolean isManager=false;
                            add(select,isManager,data);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }
        }else {
            for (int i = 0; i<getSelect().size(); i++) {
                ContactsEntivity.DataBean select = getSelect().get(i);
                boolean isManager=false;
                add(select,isManager,data);
            }

        }

    }


    //添加成员到adapter
    private void add(ContactsEntivity.DataBean dataBean, boolean isManager, PersonSectionEntivity data) {

        // Inserts just before the last two entries so they stay at the end. The size is re-read on
        // each call, so a loop keeps selection order: with 5 rows the first pick goes to index 3,
        // and the second, at size 6, goes to index 4.
        int pos=mPersonAddAdapter.getData().size()-2;
        mPersonAddAdapter.addData(pos,new MembersBeanX(1)
                .setName(dataBean.getRealname())
                .setUserid(dataBean.getUserid())
                .setManager(isManager)
                .setGrouptype(data.t.getGrouptype())
                .setHost(false)
                .setInnergrouptype(data.t.getInnergrouptype())
                .setRecid(data.t.getRecid())
                .setClientid(data.getClientId())
                .setDeleteImgVisable(false));

    }

    /**
     * Builds a new list of the contacts whose select flag is set, in display order. With no
     * adapter, or an empty one, it shows a toast and returns an empty list, never null.
     */
    private List<ContactsEntivity.DataBean> getSelect() {

        List<ContactsEntivity.DataBean> selectList=new ArrayList<>();
        if (addAcountWindowAdapter != null && !addAcountWindowAdapter.getData().isEmpty()) {
            for (ContactsEntivity.DataBean dataBean : addAcountWindowAdapter.getData()) {
                if (dataBean.isSelect()) {
                    selectList.add(dataBean);
                }
            }
        }else {
            Toast.makeText(LarkConfig.getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
        }
        return selectList;
    }


    private void getPerson(String key) {
        // The search key travels as a JSON body posted to friend/list. A null parse result or any
        // parse exception is only logged, and the error callback is empty, so a failed call leaves
        // the popup's list unchanged.
        ContactPost contactPost=new ContactPost();
        contactPost.setSearchkey(key);
        String parm = JSON.toJSONString(contactPost);
        RestClient.builder()
                .raw(parm)
            .url("friend/list")
            .success(new ISuccess() {
                @Override
                public void onSuccess(String response) {


                    try {
                        LogUtils.d(response);
                        ContactsEntivity contactsEntivity = JSON.parseObject(response, ContactsEntivity.class);
                        if (contactsEntivity!=null){
                            initRv(contactsEntivity.getData());
                        }else {
                            LogUtils.e(response);
                        }
                    } catch (Exception e) {
                        LogUtils.e(response);
                        e.printStackTrace();
                    }
                }
            })
            .error(new IError() {
                @Override
                public void onError(int code, String msg) {

                }
            }).build().post();
    }
    /**
     * Removes excluded people from data in place before it is shown, comparing user ids. Any
     * exception is printed and ends the method here, so the shown list is not updated.
     */
    private void initRv(List<ContactsEntivity.DataBean> data) {
        //如果已经添加了工作人员，则将其剔除出列表
        try {

            for (MembersBeanX membersBean : mPersonAddAdapter.getData()) {
                // Walks backwards so that a removal does not shift an index still to be checked:
                // after index 3 is removed, index 2 is unchanged.
                for (int i=data.size()-1;i>=0;i--){
                    if (membersBean.getUserid()==data.get(i).getUserid()){
                        data.remove(i);
                    }

                }
            }
            //如果已经添加了负责人，则将其剔除出列表
            for (Integer user:mExitUsers){
                for (int i=data.size()-1;i>=0;i--){
                    if (user==data.get(i).getUserid()){
                        data.remove(i);
                    }
                }
            }

            initAdapter(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * The first call builds the adapter, layout manager, decorations and click listener; later
     * calls only swap the data, so decorations and listener are added once. In both cases the
     * index bar and section decoration are then pointed at the adapter's current data.
     */
    private void initAdapter(List<ContactsEntivity.DataBean> data) {

        if (addAcountWindowAdapter == null) {
            addAcountWindowAdapter = new AddProjectMemberAdapter(R.layout.item_add_person, data);
            mManager=new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(mManager);
            recyclerView.setAdapter(addAcountWindowAdapter);
            //设置分隔线
            mDecoration = new SuspensionDecoration(mContext, addAcountWindowAdapter.getData());
            //如果add两个，那么按照先后顺序，依次渲染。
            recyclerView.addItemDecoration(mDecoration);
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(mContext, 1));
            addAcountWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    KeyboardUtils.hideSoftInput(recyclerView);
                    // Tapping toggles the select flag and redraws the list, which recolors the
                    // check mark in AddProjectMemberAdapter; getSelect later reads these flags.
                    if (addAcountWindowAdapter.getData().get(position).isSelect()) {

                        addAcountWindowAdapter.getData().get(position).setSelect(false);
                        addAcountWindowAdapter.notifyDataSetChanged();
                    } else {

                        addAcountWindowAdapter.getData().get(position).setSelect(true);
                        addAcountWindowAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            addAcountWindowAdapter.setNewData(data);
        }
        // mManager exists here because the first call always creates it before this point.
        indexBar.setmPressedShowTextView(tv_SideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置从数据库查找字母 （注意如果为true 建议在工作线程调用此方法)
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        indexBar.setmSourceDatas(addAcountWindowAdapter.getData()).invalidate();
        mDecoration.setmDatas(addAcountWindowAdapter.getData());
        // Converts the 16 dp title inset to pixels for the current screen density.
        mDecoration.setmTitleLeftSize(ConvertUtils.dp2px(16f));

    }
}
