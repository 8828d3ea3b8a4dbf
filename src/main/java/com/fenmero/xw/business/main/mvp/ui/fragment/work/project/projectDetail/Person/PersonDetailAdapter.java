/*
 * Binds a sectioned member list for a project's detail screen: each group has a header row, and
 * each item row holds a nested five-column grid of members driven by ProjectMemberAdapter. convert
 * wires that grid's taps to opening profiles, adding members, toggling delete marks and deleting,
 * and its long-presses to a transfer window that reassigns host or manager. Permission checks
 * combine role flags read from ProjectEditorTable when the adapter is built with scans of the
 * current section data for the logged-in user id from SpUserTable. For a saved stage in edit mode,
 * deletions and role changes go through ProjectEditAction first and are applied to the grid only
 * when that call succeeds.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.edit.ProjectEditEmendationMember;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonItemEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.PersonSectionEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.mvp.ui.window.TransferPersonPowerWindow;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBusForProject;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.dialogs.TipsSingleDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/*
 *description:项目详情-人员adapter
 */
public class PersonDetailAdapter extends BaseSectionQuickAdapter<PersonSectionEntivity, BaseViewHolder> {

    /**
     * Used to start other fragments and as the context for dialogs and the transfer window.
     */
    private BaseDelegate FRAGMENT;
    /**
     * These three role flags are read once, when the adapter is created, so the permission gates
     * that use them do not see later changes in ProjectEditorTable. The field isClienManager is
     * separate from the method isClienManager(), which scans the section data instead.
     */
    private boolean isClienManager = ProjectEditorTable.create().isClientManager();
    private boolean isLawHost = ProjectEditorTable.create().isLawyerHost();
    private boolean isLawManager = ProjectEditorTable.create().isLawyerManager();
    /**
     * When true in edit mode, deletions and host or manager changes are applied only to the local
     * lists, with no server call and no refresh event.
     */
    private boolean mIsNewStage;
    /**
     * Sent with every server edit. While it is empty, the minus toggle also lets a lawyer host or
     * manager mark client members of inner type 1 who are managers or hosts for deletion.
     */
    private String mProjectId;
    /**
     * Sent to the server as a string in delete, host and manager requests.
     */
    private int mStageId;
    /**
     * Passed to each child grid adapter, and when true it blocks every edit tap and long-press in
     * the grids.
     */
    private boolean mIsStageComplete;

    public PersonDetailAdapter(BaseDelegate fragment, String projectId, int stageId,
                               boolean isNewStage, int sectionHeadResId,
                               int layoutResId, List<PersonSectionEntivity> data,
                               boolean isStageComplete) {
        // The first layout id is used for header rows and the second for member rows.
        super(sectionHeadResId, layoutResId, data);
        mIsNewStage = isNewStage;
        FRAGMENT = fragment;
        mProjectId = projectId;
        mStageId = stageId;
        mIsStageComplete = isStageComplete;

    }

    /**
     * 添加HEAD的点击事件和设置聊天按钮的显示
     */
    @Override
    protected void convertHead(BaseViewHolder helper,
                               final PersonSectionEntivity item) {
        ImageView imgMus = helper.getView(R.id.id_img_must);
        ImageView imgPrStage = helper.getView(R.id.id_img_pr_stage);
        TextView tvTitle = helper.getView(R.id.id_tv_title);

        // The chat container is registered as a child click, so the listener the owner sets on
        // this outer adapter receives those taps.
        tvTitle.setText(item.header);
        helper.addOnClickListener(R.id.id_ln_chat);
        LinearLayout lnChatGroup = helper.getView(R.id.id_ln_chat);

        // The required-mark icon is hidden when an existing project is being edited and shown in
        // every other enter stage.
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
            imgMus.setVisibility(View.GONE);
        } else {
            imgMus.setVisibility(View.VISIBLE);
        }
        // Only group type 1 headers show the icon, and tapping it explains that this part is
        // visible to the client.
        if (item.getGroupType() == 1) {
            imgPrStage.setVisibility(View.VISIBLE);
            imgPrStage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TipsSingleDialog.create(view.getContext()).showDiaglog("此部分委托人可见",
                            null);
                }
            });
        } else {
            imgPrStage.setVisibility(View.GONE);
        }

        // Chat visibility for client headers is set only when the group has client chat groups.
        // Otherwise this method leaves the container's visibility as it was.
        if (item.getGroupType() == 1 && item.getClientchatgroups() != null) {
            //如果客户在群里，显示聊天按钮
            if (ProjectEditorTable.create().isClientMember()
                    || ProjectEditorTable.create().isClientManager() ||
                    ProjectEditorTable.create().isLawyerManager() ||
                    ProjectEditorTable.create().isLawyerHost()) {
                lnChatGroup.setVisibility(View.VISIBLE);
            } else {
                lnChatGroup.setVisibility(View.GONE);
            }
        }
        //如果律师在群里，显示聊天按钮
        if (item.getGroupType() == 2 && ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT
                && !mIsNewStage) {
            if (item.getLawyerchatgroups() != null) {
                if (ProjectEditorTable.create().isLawyerMember()
                        || ProjectEditorTable.create().isLawyerManager() ||
                        ProjectEditorTable.create().isLawyerHost()
                ) {
                    lnChatGroup.setVisibility(View.VISIBLE);
                } else {
                    lnChatGroup.setVisibility(View.GONE);
                }
            }

            //如果不是律师组员，不显示head
            if (isInLawyer()) {
                helper.setVisible(R.id.id_ln_person_head, true);
            } else {
                helper.setVisible(R.id.id_ln_person_head, false);
            }
        } else {
            // Every other header is shown, including lawyer headers for a new stage or outside
            // edit mode.
            helper.setVisible(R.id.id_ln_person_head, true);
        }
    }

    /**
     * 添加可以删除的父布局点击事件，添加recyclerView事件和数据
     */
    @Override
    protected void convert(BaseViewHolder helper, final PersonSectionEntivity item) {
        //如果不是律师组员，则不显示人员项目
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT && item.getGroupType() == 2
                && !mIsNewStage) {
            if (isInLawyer()) {
                helper.setVisible(R.id.id_ln_person_item, true);
            } else {
                helper.setVisible(R.id.id_ln_person_item, false);
            }
        } else {
            helper.setVisible(R.id.id_ln_person_item, true);
        }

        TextView groupName = helper.getView(R.id.id_group_name);
        groupName.setText(item.t.getGroupName());
        // A group with an empty name hides the label, so the grid sits directly under the header.
        if (item.t.getGroupName().equals("")) {
            groupName.setVisibility(View.GONE);
        } else {
            groupName.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = helper.getView(R.id.id_detail_person_rv);
        // Each bind creates a fresh grid layout and child adapter, so a notifyDataSetChanged on
        // this outer adapter rebuilds every member grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LarkConfig.getApplicationContext(),
                5);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The child adapter is given this item's member list itself, so the flag changes made
        // through it are the ones the role scans over getData() read.
        final ProjectMemberAdapter personAddAdapter = new ProjectMemberAdapter(FRAGMENT,
                ((PersonItemEntivity) (item.t)).getData(),
                mIsStageComplete);
        recyclerView.setAdapter(personAddAdapter);
        // Lets the owner's outer child-click listener receive taps on the grid view.
        helper.addOnClickListener(R.id.id_detail_person_rv);

        /**
         * 1.项目未新建：首先，客户组添加成员给客户，律师组添加成员给律师
         * 存在一个项目人员编辑的权限判断
         */
        personAddAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // An avatar tap opens a profile even in a completed project or stage, because it
                // runs before those checks. The int user id is turned into a string to match the
                // stored id, and the user's own id opens MyDetailFragment.
                if (view.getId() == R.id.id_tv_person_img) {
                    String userId = (((MembersBeanX) personAddAdapter.getData().get(position)).getUserid()) + "";
                    if (userId.equals(SpUserTable.getInstance().getUserId())) {
                        FRAGMENT.getSupportDelegate().start(MyDetailFragment.create());
                    } else {
                        FRAGMENT.getSupportDelegate().start(ContactDetailFragment.create(userId));
                    }
                }
                //项目已完成，不可以编辑
                if (ProjectEditorTable.create().getProjectIsComplete()) return;
                //阶段结束，不可以操作
                if (mIsStageComplete) return;

                // The switch runs only while both the project and the stage are still open.
                switch (view.getId()) {
                    // Permission rule, repeated for minus, long-press and delete: a lawyer host or
                    // manager may act on any member, while a client manager may act only on
                    // members of group type 1 whose inner type is not 2. Everyone else is stopped.
                    // The tapped member's own types are checked, not the section's.
                    case R.id.id_btn_person_add:
                        //判断人员编辑的权限
                        if (!isLawManager && !isLawHost) {
                            if (!isClienManager) {
                                return;
                            } else {
                                if (personAddAdapter.getData().get(position).getGrouptype() == 1 &&
                                        personAddAdapter.getData().get(position).getInnergrouptype() == 2) {
                                    return;
                                }
                                if (personAddAdapter.getData().get(position).getGrouptype() == 2) {
                                    return;
                                }
                            }
                        }
                        //隐藏删除按钮
                        for (int i = 0; i < personAddAdapter.getData().size(); i++) {
                            personAddAdapter.getData().get(i).setDeleteImgVisable(false);
                        }
                        // Delete marks are cleared before the add screen opens, so the grid is
                        // back in normal mode on return.
                        personAddAdapter.notifyDataSetChanged();
                        // The candidate list depends on the section: client inner type 1 gets
                        // HandlePerson.getLawyerPerson over all sections, while client inner type
                        // 2 and the lawyer section get getNomalPerson. Any other inner type under
                        // group 1 opens nothing.
                        if (item.getGroupType() == 1) {
                            if (item.getInnergrouptype() == 1) {
                                FRAGMENT.getSupportDelegate().start(AddProjectMemberFragment.create(item,
                                        personAddAdapter.getData(),
                                        HandlePerson.create().getLawyerPerson(getData()),
                                        mProjectId,
                                        mStageId,
                                        mIsNewStage));
                            } else if (item.getInnergrouptype() == 2) {
                                FRAGMENT.getSupportDelegate().start(AddProjectMemberFragment.create(item,
                                        personAddAdapter.getData(),
                                        HandlePerson.create().getNomalPerson(getData()),
                                        mProjectId,
                                        mStageId,
                                        mIsNewStage));
                            }
                        } else if (item.getGroupType() == 2) {
                            FRAGMENT.getSupportDelegate().start(AddProjectMemberFragment.create(item,
                                    personAddAdapter.getData(),
                                    HandlePerson.create().getNomalPerson(getData()),
                                    mProjectId,
                                    mStageId,
                                    mIsNewStage));
                        }
                        break;
                    // Toggles delete mode for each member. Marked members are unmarked. An
                    // unmarked ordinary member is marked. An unmarked manager or host is marked
                    // only when the user is a lawyer host or manager, the member's inner type is
                    // 1, and the project id is empty. Example: a lawyer host on a new project
                    // marks a client manager, but once the project has an id that manager stays
                    // unmarked.
                    case R.id.id_btn_person_cut://减号删除
                        //判断人员编辑的权限
                        if (!isLawManager && !isLawHost) {
                            if (!isClienManager) {
                                return;
                            } else {
                                if (personAddAdapter.getData().get(position).getGrouptype() == 1 &&
                                        personAddAdapter.getData().get(position).getInnergrouptype() == 2) {
                                    return;
                                }
                                if (personAddAdapter.getData().get(position).getGrouptype() == 2) {
                                    return;
                                }
                            }
                        }
                        for (int i = 0; i < personAddAdapter.getData().size(); i++) {
                            if (personAddAdapter.getData().get(i).isDeleteImgVisable()) {
                                personAddAdapter.getData().get(i).setDeleteImgVisable(false);
                            } else {

                                if (personAddAdapter.getData().get(i).isManager() || personAddAdapter.getData().get(i).isHost()) {
                                    // Only logs the project id and role flags, with no effect on
                                    // the marks.
                                    LogUtils.i("项目id:" + mProjectId);
                                    LogUtils.i("是管理员或者主办人:" + isClienManager + ";" + personAddAdapter.getData().get(i).isManager() + ";" + personAddAdapter.getData().get(i).isHost());
                                    if (isLawHost || isLawManager) {
                                        if (personAddAdapter.getData().get(i).getInnergrouptype() == 1) {
                                            if (TextUtils.isEmpty(mProjectId)) {
                                                personAddAdapter.getData().get(i).setDeleteImgVisable(true);
                                            } else {
                                                personAddAdapter.getData().get(i).setDeleteImgVisable(false);
                                            }
                                        }
                                    } else {
                                        personAddAdapter.getData().get(i).setDeleteImgVisable(false);
                                    }
                                } else {
                                    personAddAdapter.getData().get(i).setDeleteImgVisable(true);
                                }
                            }
                        }
                        personAddAdapter.notifyDataSetChanged();
                        break;
                    // The delete icon goes through deleteMember, which repeats the permission rule
                    // before removing anything.
                    case R.id.id_delete:
                        deleteMember(position, personAddAdapter);
                        break;
                }
            }
        });

        // Every path returns true, so a long-press is always consumed and no plain click follows
        // it.
        personAddAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                //项目已完成，不可以编辑
                if (ProjectEditorTable.create().getProjectIsComplete()) return true;
                //阶段结束，不可以操作
                if (mIsStageComplete) return true;

                if (!isLawManager && !isLawHost) {
                    if (!isClienManager) {//如果既不是律师又不是客户的管理人，不可以编辑
                        return true;
                    } else {
                        if (personAddAdapter.getData().get(position).getGrouptype() == 1 &&
                                personAddAdapter.getData().get(position).getInnergrouptype() == 2) {
                            return true;
                        }
                        if (personAddAdapter.getData().get(position).getGrouptype() == 2) {
                            return true;
                        }
                    }
                }
                switch (view.getId()) {
                    // A long-press on an avatar is the only transfer entry. In edit mode, users
                    // cannot open it on themselves.
                    case R.id.id_tv_person_img:
                        //编辑项目时，不能对自己转移权限
                        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
                            if (SpUserTable.getInstance().getUserId().equals(personAddAdapter.getData().get(position).getUserid() + "")) {
                                return true;
                            }
                        }

                        // For client inner type 1, the window opens when the user is a lawyer host
                        // or manager, or holds the manager flag in a client inner type 1 section
                        // per the data scan. Otherwise break just leaves the switch.
                        if (personAddAdapter.getData().get(position).getGrouptype() == 1) {
                            //点击客户组：律师主办人/管理人或客户管理人才可以转移
                            if (personAddAdapter.getData().get(position).getInnergrouptype() == 1) {
                                if (isLawyerHostManager() || isClienManager()) {
                                    tranferClient(false, true, personAddAdapter, position);
                                } else {
                                    break;
                                }
                                //切换委托人客户：律师主办人或管理人才可以转移
                            } else if (personAddAdapter.getData().get(position).getInnergrouptype() == 2) {
                                if (!isLawyerHostManager()) return true;
                                // When creating a project, an only-host gets (false, true), so
                                // only host can be set, and an only-manager gets (true, false). In
                                // edit mode the single-role pairs are swapped: an only-host gets
                                // (true, false).
                                if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_NEW) {
                                    if (isOnlylawyerHost()) {
                                        tranferClientLawyer(false, true, personAddAdapter, position);
                                    } else if (isOnlylawyerManager()) {
                                        tranferClientLawyer(true, false, personAddAdapter, position);
                                    } else if (isLawyerHostManager()) {
                                        tranferClientLawyer(true, true, personAddAdapter, position);
                                    }

                                } else {
                                    if (isOnlylawyerHost()) {
                                        tranferClientLawyer(true, false, personAddAdapter, position);
                                    } else if (isOnlylawyerManager()) {
                                        tranferClientLawyer(false, true, personAddAdapter, position);
                                    } else if (isLawyerHostManager()) {
                                        tranferClientLawyer(true, true, personAddAdapter, position);
                                    }
                                }

                            }
                        }

                        //点击的是律师组：律师主办人或管理人才可以转移管理人和主办人
                        if (personAddAdapter.getData().get(position).getGrouptype() == 2) {
                            if (!isLawyerHostManager()) return true;
                            if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_NEW) {
                                if (isOnlylawyerHost()) {
                                    tranferLawyer(false, true, personAddAdapter, position);
                                } else if (isOnlylawyerManager()) {
                                    tranferLawyer(true, false, personAddAdapter, position);
                                } else if (isLawyerHostManager()) {
                                    tranferLawyer(true, true, personAddAdapter, position);
                                }
                            } else {
                                if (isOnlylawyerHost()) {
                                    tranferLawyer(true, false, personAddAdapter, position);
                                } else if (isOnlylawyerManager()) {
                                    tranferLawyer(false, true, personAddAdapter, position);
                                } else if (isLawyerHostManager()) {
                                    tranferLawyer(true, true, personAddAdapter, position);
                                }
                            }

                        }
                        break;
                    // A long-press on the delete icon does nothing but consume the event.
                    case R.id.id_delete:
                        break;
                }

                return true;
            }
        });
    }

    /**
     * True when the user id appears in any non-header section of group type 2. With no data, or no
     * lawyer sections, it is false.
     */
    private boolean isInLawyer() {
        String userId = SpUserTable.getInstance().getUserId();
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader && data.getGroupType() == 2) {
                for (MembersBeanX membersBeanX : ((PersonItemEntivity) data.t).getData()) {
                    if (String.valueOf(membersBeanX.getUserid()).equals(userId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks only at client sections of inner type 1, and needs the manager flag on the user's own
     * entry there. Lawyer sections are ignored.
     */
    private boolean isClienManager() {
        String userId = SpUserTable.getInstance().getUserId();
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader && data.getGroupType() == 1 && data.t.getInnergrouptype() == 1) {
                for (MembersBeanX membersBeans : ((PersonItemEntivity) data.t).getData()) {
                    if (String.valueOf(membersBeans.getUserid()).equals(userId) && membersBeans.isManager()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the user is marked host in any lawyer section, whether or not also manager.
     */
    private boolean islawyerHost() {
        String userId = SpUserTable.getInstance().getUserId();
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader && data.getGroupType() == 2) {
                for (MembersBeanX membersBeans : ((PersonItemEntivity) data.t).getData()) {
                    if (String.valueOf(membersBeans.getUserid()).equals(userId) && membersBeans.isHost()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only for a host entry without the manager flag. A user holding both flags gets false
     * here and from isOnlylawyerManager, but true from isLawyerHostManager.
     */
    private boolean isOnlylawyerHost() {
        String userId = SpUserTable.getInstance().getUserId();
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader && data.getGroupType() == 2) {
                for (MembersBeanX membersBeans : ((PersonItemEntivity) data.t).getData()) {
                    if (String.valueOf(membersBeans.getUserid()).equals(userId) && membersBeans.isHost()
                            && !membersBeans.isManager()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The mirror of isOnlylawyerHost: manager flag set, host flag clear.
     */
    private boolean isOnlylawyerManager() {
        String userId = SpUserTable.getInstance().getUserId();
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader && data.getGroupType() == 2) {
                for (MembersBeanX membersBeans : ((PersonItemEntivity) data.t).getData()) {
                    if (String.valueOf(membersBeans.getUserid()).equals(userId) && !membersBeans.isHost() && membersBeans.isManager()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the user is marked manager in any lawyer section, regardless of the host flag.
     */
    private boolean islawyerManager() {
        String userId = SpUserTable.getInstance().getUserId();
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader && data.getGroupType() == 2) {
                for (MembersBeanX membersBeans : ((PersonItemEntivity) data.t).getData()) {
                    if (String.valueOf(membersBeans.getUserid()).equals(userId) && membersBeans.isManager()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the user holds either flag in any lawyer section. It gates every lawyer-side
     * transfer and selects the both-options branch.
     */
    private boolean isLawyerHostManager() {
        String userId = SpUserTable.getInstance().getUserId();
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader && data.getGroupType() == 2) {
                for (MembersBeanX membersBeans : ((PersonItemEntivity) data.t).getData()) {
                    if (String.valueOf(membersBeans.getUserid()).equals(userId) &&
                            (membersBeans.isHost() || membersBeans.isManager())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Repeats the permission rule from the click handler, because this method is reached directly
     * from the delete icon.
     */
    private void deleteMember(int position, ProjectMemberAdapter personAddAdapter) {
        if (!isLawManager && !isLawHost) {
            if (!isClienManager) {
                return;
            } else {
                if (personAddAdapter.getData().get(position).getGrouptype() == 1 &&
                        personAddAdapter.getData().get(position).getInnergrouptype() == 2) {
                    return;
                }
                if (personAddAdapter.getData().get(position).getGrouptype() == 2) {
                    return;
                }
            }
        }
        // Only a saved stage in edit mode needs confirmation and a server call. A new stage, or
        // any other enter stage, removes the member locally at once.
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
            if (mIsNewStage) {
                personAddAdapter.remove(position);
            } else {
                TipsDialog.create(FRAGMENT.getContext()).showDiaglog("是否删除成员？", "确认", new TipsDialog.CallBackListener() {

                    @Override
                    public void positive() {
                        // The request carries a single member, copying its id, flags, group types
                        // and client id. Its group type is taken from that member.
                        MembersBeanX membersBeans = personAddAdapter.getData().get(position);
                        ProjectEditEmendationMember emendationMember = new ProjectEditEmendationMember();
                        List<ProjectEditEmendationMember.MembersBean> list = new ArrayList<>();
                        ProjectEditEmendationMember.MembersBean membersBean1 = new ProjectEditEmendationMember.
                                MembersBean().setUserid(membersBeans.getUserid())
                                .setIsmanager(membersBeans.isManager())
                                .setIshost(membersBeans.isHost())
                                .setInnergrouptype(membersBeans.getInnergrouptype())
                                .setGrouptype(membersBeans.getGrouptype())
                                .setClientid(membersBeans.getClientid());
                        list.add(membersBean1);
                        emendationMember.setStageid(String.valueOf(mStageId))
                                .setProjectid(mProjectId)
                                .setGrouptype(personAddAdapter.getData().get(position).getGrouptype())
                                .setMembers(list);
                        ProjectEditAction.create().deleterMember(emendationMember, new ProjectEditAction.CallBackListener() {
                            @Override
                            public void success(String success) {
                                // The child list is changed only after the server succeeds. On
                                // error the member stays and a toast shows the message.
                                personAddAdapter.remove(position);
                                // Also rebinds this outer adapter, which recreates the member
                                // grids from the updated section data.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void error(String error) {
                                ToastUtils.showShort(error);
                            }
                        });

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        } else {
            // Outside edit mode, deletion is local only and nothing is sent.
            personAddAdapter.remove(position);
        }
    }

    /**
     * Opens the transfer window for client inner type 1 members. Choosing manager runs
     * setManagerUser, and choosing host does nothing in this listener.
     */
    private void tranferClient(boolean canSetManager, boolean canSetHost, final ProjectMemberAdapter personAddAdapter, final int position) {
        TransferPersonPowerWindow.create().showWindow(FRAGMENT.getContext(), canSetManager, canSetHost, new TransferPersonPowerWindow.TransferListener() {
            @Override
            public void setManager() {
                //管理人可以切换
                setManagerUser(personAddAdapter, position);
            }

            @Override
            public void setHost() {

            }
        });
    }

    /**
     * For client inner type 2 members, a role can move only to a user who is also in the group
     * type 2, inner type 0 section, which the toast calls the lawyer collaboration team. The
     * isInclude check also sets the flag in that section when it finds the user.
     */
    private void tranferClientLawyer(boolean canSetManager, boolean canSetHost, final ProjectMemberAdapter personAddAdapter, final int position) {
        TransferPersonPowerWindow.create().showWindow(FRAGMENT.getContext(), canSetManager, canSetHost, new TransferPersonPowerWindow.TransferListener() {
            @Override
            public void setManager() {
                //在律师协作团队判断是否可以切换
                if (isIncludeUserManager(personAddAdapter, personAddAdapter.getData().get(position).getUserid(), 2, 0)) {
                    setManagerUser(personAddAdapter, position);
                } else {
                    ToastUtils.showShort("请在律师协作团队添加该人");
                }


            }

            @Override
            public void setHost() {
                if (isIncludeUserHost(personAddAdapter, personAddAdapter.getData().get(position).getUserid(), 2, 0)) {
                    setHostUser(personAddAdapter, position);
                } else {
                    ToastUtils.showShort("请在律师协作团队添加该人");
                }

            }
        });
    }

    /**
     * Host transfers follow the delete routing: a saved stage in edit mode calls setMemberHost and
     * applies the change on success, and every other case applies it locally.
     */
    private void setHostUser(final ProjectMemberAdapter personAddAdapter, final int position) {
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
            if (mIsNewStage) {
                setHost(personAddAdapter, position);
            } else {
                int userId = personAddAdapter.getData().get(position).getUserid();
                int innerGroupType = personAddAdapter.getData().get(position).getInnergrouptype();
                int groupType = personAddAdapter.getData().get(position).getGrouptype();
                ProjectEditAction.create().setMemberHost(mProjectId, String.valueOf(mStageId), userId,
                        groupType, innerGroupType, new ProjectEditAction.CallBackListener() {
                            @Override
                            public void success(String success) {
                                setHost(personAddAdapter, position);
                            }

                            @Override
                            public void error(String error) {
                                ToastUtils.showShort(error);
                            }
                        });
            }
        } else {
            setHost(personAddAdapter, position);
        }
    }

    /**
     * Same routing as setHostUser, using setMemberManager.
     */
    private void setManagerUser(final ProjectMemberAdapter personAddAdapter, final int position) {
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {
            if (mIsNewStage) {
                setManager(personAddAdapter, position);
            } else {
                int userId = personAddAdapter.getData().get(position).getUserid();
                int innerGroupType = personAddAdapter.getData().get(position).getInnergrouptype();
                int groupType = personAddAdapter.getData().get(position).getGrouptype();
                ProjectEditAction.create().setMemberManager(mProjectId,
                        String.valueOf(mStageId), userId,
                        groupType, innerGroupType, new ProjectEditAction.CallBackListener() {
                            @Override
                            public void success(String success) {
                                setManager(personAddAdapter, position);
                            }

                            @Override
                            public void error(String error) {
                                ToastUtils.showShort(error);
                            }
                        });
            }
        } else {
            setManager(personAddAdapter, position);

        }
    }

    /**
     * Clears the host and delete marks on every member of this grid before marking the chosen one,
     * so a grid ends with exactly one host.
     */
    private void setHost(ProjectMemberAdapter personAddAdapter, int position) {
        for (int i = 0; i < personAddAdapter.getData().size(); i++) {
            personAddAdapter.getData().get(i).setHost(false);
            personAddAdapter.getData().get(i).setDeleteImgVisable(false);
            personAddAdapter.notifyItemChanged(i);
        }
        personAddAdapter.getData().get(position).setHost(true);
        personAddAdapter.notifyDataSetChanged();
        // The outer rebind refreshes the headers and other grids that depend on role flags.
        notifyDataSetChanged();

        // The refresh event is posted for a saved stage but not for a new one, matching the
        // server-call rule.
        if (!mIsNewStage)
            EventBus.getDefault().post(new EventBusForProject().setFreshProject(true));
    }

    /**
     * Same as setHost for the manager flag: one manager per grid, marks cleared, refresh posted
     * unless the stage is new.
     */
    private void setManager(ProjectMemberAdapter personAddAdapter, int position) {
        for (int i = 0; i < personAddAdapter.getData().size(); i++) {
            personAddAdapter.getData().get(i).setManager(false);
            personAddAdapter.getData().get(i).setDeleteImgVisable(false);
            personAddAdapter.notifyItemChanged(i);
        }
        personAddAdapter.getData().get(position).setManager(true);
        personAddAdapter.notifyDataSetChanged();
        notifyDataSetChanged();

        if (!mIsNewStage)
            EventBus.getDefault().post(new EventBusForProject().setFreshProject(true));
    }

    /**
     * For lawyer-section members, the target must also be in the group type 1, inner type 2
     * section, which the toast calls the lawyer agency group.
     */
    private void tranferLawyer(boolean canSetManager, boolean canSetHost, final ProjectMemberAdapter personAddAdapter, final int position) {
        TransferPersonPowerWindow.create().showWindow(FRAGMENT.getContext(), canSetManager, canSetHost, new TransferPersonPowerWindow.TransferListener() {
            @Override
            public void setManager() {
                //律师代理组判断是否可以切换管理人
                if (isIncludeUserManager(personAddAdapter, personAddAdapter.getData().get(position).getUserid(), 1, 2)) {
                    setManagerUser(personAddAdapter, position);
                } else {
                    ToastUtils.showShort("请在律师代理组添加该人");
                }


            }

            @Override
            public void setHost() {
                if (isIncludeUserHost(personAddAdapter, personAddAdapter.getData().get(position).getUserid(), 1, 2)) {
                    setHostUser(personAddAdapter, position);
                } else {
                    ToastUtils.showShort("请在律师代理组添加该人");
                }
            }
        });
    }

    /**
     * Besides checking, this changes data: in the first section of the given types that contains
     * the user, it clears every manager and delete mark and sets that user as manager. Example: a
     * lawyer with id 7 is made manager, and tranferLawyer finds 7 in the client inner type 2
     * section. That section's 7 becomes manager first, then setManagerUser marks 7 in the lawyer
     * grid. The adapter passed in, which belongs to the tapped grid, is the one notified.
     */
    private boolean isIncludeUserManager(final ProjectMemberAdapter personAddAdapter, int userid, int groupType, int innerGroupType) {
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader
                    && data.t.getGrouptype() == groupType
                    && data.t.getInnergrouptype() == innerGroupType) {
                for (MembersBeanX membersBeans : ((PersonItemEntivity) data.t).getData()) {
                    if (userid == membersBeans.getUserid()) {
                        for (MembersBeanX membersBeanX : ((PersonItemEntivity) data.t).getData()) {
                            membersBeanX.setManager(false);
                            membersBeanX.setDeleteImgVisable(false);
                        }
                        membersBeans.setManager(true);
                        personAddAdapter.notifyDataSetChanged();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The host counterpart of isIncludeUserManager. It logs each compared pair of ids, and on the
     * first match it moves the host flag within the matched section before returning true.
     */
    private boolean isIncludeUserHost(final ProjectMemberAdapter personAddAdapter, int userid, int groupType, int innerGroupType) {
        for (PersonSectionEntivity data : getData()) {
            if (!data.isHeader
                    && data.t.getGrouptype() == groupType
                    && data.t.getInnergrouptype() == innerGroupType) {
                for (MembersBeanX membersBeans : ((PersonItemEntivity) data.t).getData()) {
                    LogUtils.d(userid, membersBeans.getUserid());
                    if (userid == membersBeans.getUserid()) {
                        for (MembersBeanX membersBeanX : ((PersonItemEntivity) data.t).getData()) {
                            membersBeanX.setHost(false);
                            membersBeanX.setDeleteImgVisable(false);
                        }
                        membersBeans.setHost(true);
                        personAddAdapter.notifyDataSetChanged();
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
