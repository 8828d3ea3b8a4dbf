/*
 * Renders the message rows of a project's detail screen, picking a layout per item type and
 * showing each text field either as an editable EditText or as a read-only TextView. That choice
 * depends on the edit flag passed to the constructor and on the lawyer role reported by
 * ProjectEditorTable. Contact rows and remark rows host nested RecyclerViews with their own
 * adapters, and clicks in them open popup windows or push a viewer fragment through the owning
 * NewProjectFragment. Text rows go through setEdiText, whose watcher writes every change back into
 * the row's MsgDetailEntivity as a fresh entity object chosen by field name. As a result, the
 * adapter's data list always holds what the user has typed.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CivilrequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CustodyplaceEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.MsgDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddAnYouEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddCaseNumEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddClaimEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectAddFaYuanEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectFullcourtEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.heyiting.AddHeyiTingWindow;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.heyiting.ProjectContractAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick.ItemClickCallBack;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark.RemarkAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark.RemarkShareWindow;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark.ShareViewerFragment;

import java.util.List;

public class MsgDetailAdapter extends BaseMultiItemQuickAdapter<MsgDetailEntivity, BaseViewHolder> {
    /**
     * Stage list used only by remark sharing, which reads index 3 for the candidate people. It
     * must therefore hold at least four stages by the time a share-person click happens.
     */
    private List<NewProjectStageEntivity> mStageDetailEntivityList;
    /**
     * Owning fragment; it supplies the Context for nested layout managers, the activity used to
     * hide the keyboard, and the support delegate used to push the viewer fragment.
     */
    private NewProjectFragment FRAGMENT;
    /**
     * Read once when the adapter is built, so a later role change is not seen by this adapter. The
     * member role, by contrast, is queried from ProjectEditorTable on every bind.
     */
    private boolean isLawManager = ProjectEditorTable.create().isLawyerManager();
    private boolean isLawHost = ProjectEditorTable.create().isLawyerHost();
    /**
     * When false, every text row shows the read-only TextView, and the nested contact and remark
     * adapters are also built in read-only mode.
     */
    private boolean mIsMsgEnableEdit;

    public MsgDetailAdapter(NewProjectFragment fragment, List<NewProjectStageEntivity> stageDetailEntivityList,
                            List<MsgDetailEntivity> data,boolean isEnableEdit) {
        super(data);
        mIsMsgEnableEdit=isEnableEdit;
        FRAGMENT = fragment;
        this.mStageDetailEntivityList = stageDetailEntivityList;
        // Types 2, 3, 5, 6, 8, 9 and 10 share one edit-text layout, so convert tells them apart
        // only by item type. A type outside 0 to 10 has no registered layout.
        addItemType(7, R.layout.item_detail_text_must);
        addItemType(0, R.layout.item_detail_msg_add_text);
        addItemType(1, R.layout.item_detail_msg_add_name_phone);
        addItemType(2, R.layout.item_detail_msg_add_editext);
        addItemType(3, R.layout.item_detail_msg_add_editext);
        addItemType(4, R.layout.item_detail_msg_add_remarks);
        addItemType(5, R.layout.item_detail_msg_add_editext);
        addItemType(6, R.layout.item_detail_msg_add_editext);
        addItemType(8, R.layout.item_detail_msg_add_editext);
        addItemType(9, R.layout.item_detail_msg_add_editext);
        addItemType(10, R.layout.item_detail_msg_add_editext);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MsgDetailEntivity item) {
        // Layouts without id_btn_more return null here, hence the check. Later cases call
        // setVisibility on it without a check, relying on their layouts containing the button.
        Button item_more = helper.getView(R.id.id_btn_more);
        if (item_more!=null) {
            // Default visibility follows the edit flag; most cases below then override it for
            // their own row type.
            if (!mIsMsgEnableEdit) {
                item_more.setVisibility(View.GONE);
            } else {
                item_more.setVisibility(View.VISIBLE);

            }
        }
        ((TextView) helper.getView(R.id.id_type_name)).setText(item.getTypeName());
        switch (item.getItemType()) {
            case 0:
                ((TextView) helper.getView(R.id.id_content)).setText(item.getContent());
                // Only the row whose type name is exactly "对方当事人" keeps the button. It is hidden
                // only when editing is off and the content is null or empty; with content present
                // it stays visible even in read-only mode.
                if (item.getTypeName().equals("对方当事人")) {
                    if (item.getContent()==null||item.getContent().equals("")){
                        if (mIsMsgEnableEdit){
                            item_more.setVisibility(View.VISIBLE);
                        }else {
                            item_more.setVisibility(View.GONE);

                        }
                    }else {
                        item_more.setVisibility(View.VISIBLE);

                    }
                }else {
                    item_more.setVisibility(View.GONE);
                }
                break;
            case 1://联系人列表
                // Unchecked cast: for type 1 the item data must be a list of
                // ProjectFullcourtEntivity.
                List<ProjectFullcourtEntivity> contractEntivityList = (List<ProjectFullcourtEntivity>) item.getItemDatas();
                RecyclerView rvContract = helper.getView(R.id.id_rv_contract);
                // A new nested adapter and new listeners are built on every bind, so a recycled
                // row always shows the contacts of the item it is currently bound to.
                ProjectContractAdapter mCtAdapter = new ProjectContractAdapter(R.layout.item_project_contract, contractEntivityList, mIsMsgEnableEdit);
                rvContract.setLayoutManager(new LinearLayoutManager(FRAGMENT.getContext()));
                rvContract.setAdapter(mCtAdapter);
                mCtAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Hides the soft keyboard first, so an EditText focused in another row
                        // does not keep it open over the contact list.
                        KeyboardUtils.hideSoftInput(FRAGMENT.getProxyActivity());

                        if (view.getId() == R.id.id_tv_contract_phone) {
                            // The phone number dials only in read-only mode; while editing, a tap
                            // on it does nothing here. The phone string must be non-null, and an
                            // empty one skips dialing.
                            if (!mIsMsgEnableEdit) {
                                String phoneNum = ((ProjectFullcourtEntivity) mCtAdapter.getData().get(position)).getPhone();
                                if (!phoneNum.equals(""))
                                    PhoneUtils.dial(phoneNum);
                            }
                        }
                    }
                });

                //进入编辑联系人
                mCtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        KeyboardUtils.hideSoftInput(FRAGMENT.getProxyActivity());
                        // Editing a contact needs a host, manager or member role and the edit flag
                        // on. The window receives the whole outer data list plus this row's field
                        // and type names, and its update callback redraws the entire outer list.
                        if (isLawHost||isLawManager||ProjectEditorTable.create().isLawyerMember()){
                            if(!mIsMsgEnableEdit) return;
                            AddHeyiTingWindow.create().showWindow(FRAGMENT, getData(), view, item.getFieldname(), item.getTypeName(), new ItemClickCallBack() {
                                @Override
                                public void update() {
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void add(String typeName, String float1) {

                                }

                                @Override
                                public void delete(String typeName, String litigant) {

                                }
                            });
                        }

                    }

                });

                break;
            // Claim row: its value is read from and written back to a ProjectAddClaimEntivity.
            case 2:
                EditText id_ed_content = (EditText) helper.getView(R.id.id_ed_content);
                TextView id_tv_contentLit = (TextView) helper.getView(R.id.id_tv_content);
                item_more.setVisibility(View.GONE);
                // Same visibility rule as types 3, 5, 6, 8, 9 and 10: the EditText is shown and
                // enabled only when editing is on and the user is host, manager or member.
                // Otherwise it is disabled and hidden and the TextView shows the value.
                if(mIsMsgEnableEdit) {
                    if (isLawHost||isLawManager){
                        id_ed_content.setEnabled(true);
                        id_ed_content.setVisibility(View.VISIBLE);
                        id_tv_contentLit.setVisibility(View.GONE);
                    }else if (ProjectEditorTable.create().isLawyerMember()){
                        id_ed_content.setEnabled(true);
                        id_ed_content.setVisibility(View.VISIBLE);
                        id_tv_contentLit.setVisibility(View.GONE);
                    }else {
                        id_ed_content.setEnabled(false);
                        id_ed_content.setVisibility(View.GONE);
                        id_tv_contentLit.setVisibility(View.VISIBLE);
                    }
                }else {
                    id_ed_content.setEnabled(false);
                    id_ed_content.setVisibility(View.GONE);
                    id_tv_contentLit.setVisibility(View.VISIBLE);

                }
                // The watcher is attached before setText below, so filling the field during bind
                // already runs afterTextChanged. That replaces the item's data with a new entity
                // holding the same text.
                setEdiText(item,id_ed_content,id_tv_contentLit);
                if(item.getItemDatas()!=null) {
                    ProjectAddClaimEntivity litigantEntivity = (ProjectAddClaimEntivity) item.getItemDatas();
                    id_ed_content.setText(""+litigantEntivity.getClaim());
                    id_tv_contentLit.setText("" + litigantEntivity.getClaim());
                }
                break;
            // Case-number row, stored as a ProjectAddCaseNumEntivity; unlike most cases it
            // null-checks the more button before hiding it.
            case 3:
                EditText id_ed_contentNum = (EditText) helper.getView(R.id.id_ed_content);
                TextView id_tv_contentNum = (TextView) helper.getView(R.id.id_tv_content);
                if (item_more!=null) {
                    item_more.setVisibility(View.GONE);
                }
                if (mIsMsgEnableEdit) {
                    if (isLawHost||isLawManager){
                        id_ed_contentNum.setEnabled(true);
                        id_ed_contentNum.setVisibility(View.VISIBLE);
                        id_tv_contentNum.setVisibility(View.GONE);
                    }else if(ProjectEditorTable.create().isLawyerMember()){
                        id_ed_contentNum.setEnabled(true);
                        id_ed_contentNum.setVisibility(View.VISIBLE);
                        id_tv_contentNum.setVisibility(View.GONE);
                    }else {
                        id_ed_contentNum.setEnabled(false);
                        id_ed_contentNum.setVisibility(View.GONE);
                        id_tv_contentNum.setVisibility(View.VISIBLE);
                    }
                } else {
                    id_ed_contentNum.setEnabled(false);
                    id_ed_contentNum.setVisibility(View.GONE);
                    id_tv_contentNum.setVisibility(View.VISIBLE);

                }
                setEdiText(item,id_ed_contentNum,id_tv_contentNum);
                if (item.getItemDatas() != null) {
                    ProjectAddCaseNumEntivity caseNumEntivity=( ProjectAddCaseNumEntivity)item.getItemDatas();
                    id_ed_contentNum.setText( caseNumEntivity.getCasenumber());
                    id_tv_contentNum.setText(caseNumEntivity.getCasenumber());
                }
                break;

            case 4://备注
                // Raw cast: the click handlers below expect every element to be a
                // ProjectSaveEntivity RemarksBean.
                List remarkEntivityList = (List) item.getItemDatas();
                RemarkAdapter remarkAdapter = new RemarkAdapter(remarkEntivityList, mIsMsgEnableEdit);
                RecyclerView id_rv_remark = helper.getView(R.id.id_rv_remark);
                id_rv_remark.setLayoutManager(new LinearLayoutManager(id_rv_remark.getContext()));
                id_rv_remark.setAdapter(remarkAdapter);

                remarkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        int id = view.getId();
                        // The share icon pushes a fragment listing the viewers already attached to
                        // the tapped remark.
                        if (id == R.id.id_ln_remark_share) {
                            ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean remarksBean1= (ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean) remarkAdapter.getData().get(position);

                            List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> viewerBeanList= remarksBean1.getViewer();
                            FRAGMENT.getSupportDelegate().start(ShareViewerFragment.create(viewerBeanList));
                        } else if (id == R.id.id_rel_sharePerson) {

                            ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean remarksBean= (ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean) remarkAdapter.getData().get(position);

                            // Share candidates come from the people of stage index 3. After a
                            // successful share the whole outer list redraws, which also rebuilds
                            // this nested remark adapter.
                            RemarkShareWindow.create().showWindow(view.getContext(),mStageDetailEntivityList.get(3).getPersonSectionEntivities(), remarksBean, new RemarkShareWindow.ShareRemarkListener() {
                                @Override
                                public void success() {
                                    notifyDataSetChanged();
                                    remarkAdapter.getData().get(position);

                                }
                            });
                        }

                    }
                });

                break;
            // Civil-request row, stored as a CivilrequestEntivity.
            case 5:
                EditText id_ed_contentSub = (EditText) helper.getView(R.id.id_ed_content);
                TextView id_tv_contentSub = (TextView) helper.getView(R.id.id_tv_content);
                if (mIsMsgEnableEdit) {
                    if (isLawHost||isLawManager){
                        id_ed_contentSub.setEnabled(true);
                        id_ed_contentSub.setVisibility(View.VISIBLE);
                        id_tv_contentSub.setVisibility(View.GONE);
                    }else if(ProjectEditorTable.create().isLawyerMember()){
                        id_ed_contentSub.setEnabled(true);
                        id_ed_contentSub.setVisibility(View.VISIBLE);
                        id_tv_contentSub.setVisibility(View.GONE);
                    }else {
                        id_ed_contentSub.setEnabled(false);
                        id_ed_contentSub.setVisibility(View.GONE);
                        id_tv_contentSub.setVisibility(View.VISIBLE);
                    }
                } else {
                    id_ed_contentSub.setEnabled(false);
                    id_ed_contentSub.setVisibility(View.GONE);
                    id_tv_contentSub.setVisibility(View.VISIBLE);

                }
                setEdiText(item,id_ed_contentSub,id_tv_contentSub);
                if (item.getItemDatas()!=null) {
                    CivilrequestEntivity civilrequestEntivity= (CivilrequestEntivity) item.getItemDatas();
                    id_ed_contentSub.setText(civilrequestEntivity.getCivilrequest());
                    id_tv_contentSub.setText( civilrequestEntivity.getCivilrequest());

                }

                break;
            // Custody-place row, stored as a CustodyplaceEntivity.
            case 6:
                EditText id_ed_contentSim = (EditText) helper.getView(R.id.id_ed_content);
                TextView id_tv_contentSim = (TextView) helper.getView(R.id.id_tv_content);
                if (mIsMsgEnableEdit) {
                    if (isLawHost||isLawManager){
                        id_ed_contentSim.setEnabled(true);
                        id_ed_contentSim.setVisibility(View.VISIBLE);
                        id_tv_contentSim.setVisibility(View.GONE);
                    }else if(ProjectEditorTable.create().isLawyerMember()){
                        id_ed_contentSim.setEnabled(true);
                        id_ed_contentSim.setVisibility(View.VISIBLE);
                        id_tv_contentSim.setVisibility(View.GONE);
                    }else {
                        id_ed_contentSim.setEnabled(false);
                        id_ed_contentSim.setVisibility(View.GONE);
                        id_tv_contentSim.setVisibility(View.VISIBLE);
                    }
                } else {
                    id_ed_contentSim.setEnabled(false);
                    id_ed_contentSim.setVisibility(View.GONE);
                    id_tv_contentSim.setVisibility(View.VISIBLE);

                }
                setEdiText(item,id_ed_contentSim,id_tv_contentSim);
                if (item.getItemDatas()!=null){
                    CustodyplaceEntivity custodyplaceEntivity= (CustodyplaceEntivity) item.getItemDatas();
                    id_ed_contentSim.setText(custodyplaceEntivity.getCustodyplace());
                    id_tv_contentSim.setText(custodyplaceEntivity.getCustodyplace());

                }
                break;
            case 7://必填标记
                LinearLayout id_ln_must = helper.getView(R.id.id_ln_must);
                ((TextView) helper.getView(R.id.id_content)).setText(item.getContent());
                // Required-field rows always show the more button, whatever the edit flag.
                item_more.setVisibility(View.VISIBLE);
                // When a new project is being entered, the required marker follows isMust even if
                // editing is off. Otherwise it shows only when editing is on and the row is
                // required. For example, on an existing project in read-only mode a required row
                // shows no marker.
                if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_NEW) {
                    if (item.isMust()) {
                        id_ln_must.setVisibility(View.VISIBLE);
                    } else {
                        id_ln_must.setVisibility(View.GONE);
                    }
                } else if (mIsMsgEnableEdit) {
                    if (item.isMust()) {
                        id_ln_must.setVisibility(View.VISIBLE);
                    } else {
                        id_ln_must.setVisibility(View.GONE);
                    }
                } else {
                    id_ln_must.setVisibility(View.GONE);
                }
                break;
            // Court row, read from a ProjectAddFaYuanEntivity.
            case 8:
                EditText id_ed_contentAp = (EditText) helper.getView(R.id.id_ed_content);
                TextView id_tv_contentAp = (TextView) helper.getView(R.id.id_tv_content);
                if (mIsMsgEnableEdit) {
                    if (isLawHost||isLawManager){
                        id_ed_contentAp.setEnabled(true);
                        id_ed_contentAp.setVisibility(View.VISIBLE);
                        id_tv_contentAp.setVisibility(View.GONE);
                    }else if(ProjectEditorTable.create().isLawyerMember()){
                        id_ed_contentAp.setEnabled(true);
                        id_ed_contentAp.setVisibility(View.VISIBLE);
                        id_tv_contentAp.setVisibility(View.GONE);
                    }else {
                        id_ed_contentAp.setEnabled(false);
                        id_ed_contentAp.setVisibility(View.GONE);
                        id_tv_contentAp.setVisibility(View.VISIBLE);
                    }
                } else {
                    id_ed_contentAp.setEnabled(false);
                    id_ed_contentAp.setVisibility(View.GONE);
                    id_tv_contentAp.setVisibility(View.VISIBLE);

                }
                setEdiText(item,id_ed_contentAp,id_tv_contentAp);
                if (item.getItemDatas() != null) {
                    ProjectAddFaYuanEntivity notesEntivity=( ProjectAddFaYuanEntivity)item.getItemDatas();
                    id_ed_contentAp.setText( notesEntivity.getCourt());
                    id_tv_contentAp.setText(notesEntivity.getCourt());
                }
                break;
            case 9://案由
                EditText id_ed_contentDin = (EditText) helper.getView(R.id.id_ed_content);
                id_ed_contentDin.setVisibility(View.VISIBLE);
                TextView id_tv_contentDin = (TextView) helper.getView(R.id.id_tv_content);
                RelativeLayout id_ln_moreDin =helper.getView(R.id.id_ln_more);
                id_ln_moreDin.setClickable(true);
                // Registers id_ln_more with the outer adapter, so its clicks reach this adapter's
                // own child-click listener rather than being handled here.
                helper.addOnClickListener(R.id.id_ln_more);
                // Project type "1" gets one hint and "2" another; any other id leaves whatever
                // hint the recycled view already had. getProjectTypeId must be non-null.
                if (item.getProjectTypeId().equals("1")) {
                    id_ed_contentDin.setHint("添加案由");
                } else if (item.getProjectTypeId().equals("2")) {
                    id_ed_contentDin.setHint("添加罪名");
                }
                if (mIsMsgEnableEdit) {
                    if (isLawHost||isLawManager){
                        id_ed_contentDin.setEnabled(true);
                        id_ed_contentDin.setVisibility(View.VISIBLE);
                        id_tv_contentDin.setVisibility(View.GONE);
                        item_more.setVisibility(View.VISIBLE);
                    }else if (ProjectEditorTable.create().isLawyerMember()){
                        id_ed_contentDin.setEnabled(true);
                        id_ed_contentDin.setVisibility(View.VISIBLE);
                        id_tv_contentDin.setVisibility(View.GONE);
                        item_more.setVisibility(View.VISIBLE);
                    }else {
                        id_ed_contentDin.setEnabled(false);
                        id_ed_contentDin.setVisibility(View.GONE);
                        id_tv_contentDin.setVisibility(View.VISIBLE);
                        item_more.setVisibility(View.GONE);
                        // In read-only mode the hint is cleared, so the next item bound to this
                        // view starts without an add prompt unless it sets one again.
                        id_ed_contentDin.setHint("");
                    }
                } else {
                    id_ed_contentDin.setEnabled(false);
                    id_ed_contentDin.setVisibility(View.GONE);
                    id_tv_contentDin.setVisibility(View.VISIBLE);
                    item_more.setVisibility(View.GONE);
                    id_ed_contentDin.setHint("");


                }
                setEdiText(item,id_ed_contentDin,id_tv_contentDin);
                if (item.getItemDatas()!=null) {
                    ProjectAddAnYouEntivity anyouEntivity = (ProjectAddAnYouEntivity) item.getItemDatas();
                    id_ed_contentDin.setText( "" + anyouEntivity.getCauseofaction());
                    id_tv_contentDin.setText("" + anyouEntivity.getCauseofaction());

                }
                break;
            // Second court row type, also backed by ProjectAddFaYuanEntivity; its hint is fixed
            // rather than chosen by project type.
            case 10://人民法院
                EditText id_ed_contentPre = (EditText) helper.getView(R.id.id_ed_content);
                TextView id_tv_contentPre = (TextView) helper.getView(R.id.id_tv_content);
                id_ed_contentPre.setVisibility(View.VISIBLE);
                RelativeLayout id_ln_morePre = helper.getView(R.id.id_ln_more);
                id_ln_morePre.setClickable(true);
                // Like type 9, the more area's clicks go to the outer adapter's child-click
                // listener.
                helper.addOnClickListener(R.id.id_ln_more);
                id_ed_contentPre.setHint("添加人民法院");
                if (mIsMsgEnableEdit) {

                    if (isLawHost||isLawManager){
                        id_ed_contentPre.setEnabled(true);
                        item_more.setVisibility(View.VISIBLE);
                        id_ed_contentPre.setHint("添加人民法院");
                        id_ed_contentPre.setVisibility(View.VISIBLE);
                        id_tv_contentPre.setVisibility(View.GONE);
                    }else if(ProjectEditorTable.create().isLawyerMember()){
                        id_ed_contentPre.setHint("添加人民法院");
                        item_more.setVisibility(View.VISIBLE);
                        id_ed_contentPre.setEnabled(true);
                        id_ed_contentPre.setVisibility(View.VISIBLE);
                        id_tv_contentPre.setVisibility(View.GONE);
                    }else {
                        id_ed_contentPre.setEnabled(false);
                        item_more.setVisibility(View.GONE);
                        id_ed_contentPre.setHint("");
                        id_ed_contentPre.setVisibility(View.GONE);
                        id_tv_contentPre.setVisibility(View.VISIBLE);
                    }
                } else {
                    id_ed_contentPre.setEnabled(false);
                    item_more.setVisibility(View.GONE);
                    id_ed_contentPre.setHint("");
                    id_ed_contentPre.setVisibility(View.GONE);
                    id_tv_contentPre.setVisibility(View.VISIBLE);


                }
                // Same as the other text rows: the watcher is bound first, so the setText calls
                // below also refresh the item's stored court entity.
                setEdiText(item,id_ed_contentPre,id_tv_contentPre);
                if (item.getItemDatas()!=null) {
                    ProjectAddFaYuanEntivity fayuanEntivity = (ProjectAddFaYuanEntivity) item.getItemDatas();
                    id_ed_contentPre.setText( "" + fayuanEntivity.getCourt());
                    id_tv_contentPre.setText("" + fayuanEntivity.getCourt());

                }
                break;

        }

    }
    /**
     * Attaches one watcher per EditText that mirrors typed text into the read-only TextView and
     * into the row's data. The previous watcher is kept in the view's tag under R.id.id_ed_content
     * and removed first. Without that, a recycled EditText would keep older watchers writing into
     * rows it no longer shows.
     */
    private void setEdiText(final MsgDetailEntivity item, EditText id_ed_content, TextView id_tv_content) {
        Object oldWatcher = id_ed_content.getTag(R.id.id_ed_content);
        if (oldWatcher instanceof TextWatcher) {
            id_ed_content.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                id_tv_content.setText(s.toString());
                // The field name must be non-null. A field name matching no branch still updates
                // the TextView, but the item data is left unchanged.
                if (item.getFieldname().equals(MsgFieldsType.CLAIM)){
                    item.setItemDatas(new ProjectAddClaimEntivity().setClaim(s.toString()));

                }else if (item.getFieldname().equals(MsgFieldsType.CASENUMBER)){
                    item.setItemDatas(new ProjectAddCaseNumEntivity().setCasenumber(s.toString()));

                }else if (item.getFieldname().equals(MsgFieldsType.CIVILREQUEST)){
                    item.setItemDatas(new CivilrequestEntivity().setCivilrequest(s.toString()));

                }else if (item.getFieldname().equals(MsgFieldsType.CUSTODYPLACE)){
                    item.setItemDatas(new CustodyplaceEntivity().setCustodyplace(s.toString()));

                }else if (item.getFieldname().equals(MsgFieldsType.COURT)&&item.getTypeName().equals(MsgFieldsType.COURT_Trial_Office)){
                    item.setItemDatas(new ProjectAddFaYuanEntivity().setCourt(s.toString()));


                }else if (item.getFieldname().equals(MsgFieldsType.CAUSEOFACTION)){
                    item.setItemDatas(new ProjectAddAnYouEntivity().setCauseofaction(s.toString()));


                }else if (item.getFieldname().equals(MsgFieldsType.COURT)){
                    item.setItemDatas(new ProjectAddFaYuanEntivity().setCourt(s.toString()));

                }
            }
        };
        id_ed_content.addTextChangedListener(watcher);
        // Storing the watcher under this key is what allows the next bind of the same view to find
        // it and remove it.
        id_ed_content.setTag(R.id.id_ed_content, watcher);
    }

}
