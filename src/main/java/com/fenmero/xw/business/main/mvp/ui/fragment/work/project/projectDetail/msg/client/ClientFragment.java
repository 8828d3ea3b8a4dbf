/*
 * Shows the clients passed in as an editable list, copied into a new list, with one row per
 * client. The user can switch each entry between natural and non-natural person and pick a title
 * from a popup that is loaded from the "project/titles" endpoint. The Save button checks the
 * required fields and then posts the edited list through EventBus before leaving. The click
 * handlers, the title popup and the save step all read and change the same list, the one held by
 * msgAddPersonAdapter. The fragment needs the arguments written by create, because onBindView
 * reads them with getArguments().
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.client;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ClientBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.EventBusForClient;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.ProjectTitlePost;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.TitleRequestEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick.TitlePPwAdapter;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ClientFragment extends LarkFragment {

    /**
     * Read from the arguments in onBindView. It gates both the Save button and every row click,
     * and is passed to the adapter.
     */
    private boolean mIsMsgEnableEdit;
    /**
     * The copied client list built in initRv. The adapter displays it, and the save handler reads
     * it back through getData().
     */
    private List<ClientBean> msgDetailEntivities;
    private ClientAdapter msgAddPersonAdapter;
    @BindView(R.id.id_back)
    RelativeLayout btn_back;
    @BindView(R.id.id_add_person_rv)
    RecyclerView mRv;
    private TitlePPwAdapter titlePPwAdapter;

    @BindView(R.id.id_btn_add_person)
    RelativeLayout btn_add_person;
    @BindView(R.id.id_btn_save)
    LinearLayout btn_save;
    /**
     * Both role flags are read once, when the fragment instance is created. The member role is
     * checked again on every click instead.
     */
    private boolean isLawManager = ProjectEditorTable.create().isLawyerManager();
    private boolean isLawHost = ProjectEditorTable.create().isLawyerHost();;
    /**
     * Project types 1 and 2 make the title a required field during validation. The type is also
     * sent as text when the list of titles is requested.
     */
    private int projectType;
    private String stageId;
    @BindView(R.id.id_titles)
    TextView tv_titles;

    /**
     * Keeps everything in a Bundle so the values outlive re-creation. The keys must match those
     * read in onBindView. The cast to Serializable throws a ClassCastException at runtime if the
     * list's class is not serializable.
     */
    public static ClientFragment create(List<ClientBean> data, int projectType, String stageId,
                                        boolean isMsgEnableEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMsgEnableEdit", isMsgEnableEdit);
        bundle.putSerializable("DATA", (Serializable) data);
        bundle.putInt("PROJECTTYPE", projectType);
        bundle.putString("STAGEID", stageId);
        ClientFragment clientFragment = new ClientFragment();
        clientFragment.setArguments(bundle);
        return clientFragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.ppw_work_project_add_person;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Hides the save bar while the soft keyboard is up and shows it again when the keyboard
        // closes.
        ImmersionBar.with(this).keyboardEnable(true).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                if (isPopup){
                    btn_save.setVisibility(View.GONE);

                }else {
                    btn_save.setVisibility(View.VISIBLE);
                }
            }
        }).init();
        tv_titles.setText("委托人");
        projectType=getArguments().getInt("PROJECTTYPE");
        mIsMsgEnableEdit = getArguments().getBoolean("isMsgEnableEdit");
        stageId = getArguments().getString("STAGEID");
        // projectType and mIsMsgEnableEdit must be read before this call, because the adapter
        // constructor receives mIsMsgEnableEdit and the row handlers use projectType.
        initRv((List<ClientBean>) getArguments().getSerializable("DATA"));
        // With the add button hidden, the list keeps exactly the entries it was given.
        btn_add_person.setVisibility(View.GONE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                // Back leaves without posting anything, so edits are dropped.
                getSupportDelegate().pop();
            }
        });
        if (!mIsMsgEnableEdit) {
            btn_save.setVisibility(View.GONE);
        } else {
            btn_save.setVisibility(View.VISIBLE);
        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                // Each entry is checked in list order. The first empty field stops the save and
                // shows a toast. An entry with rectype 1 needs a title (only for project types 1
                // or 2), a name and a phone. An entry with rectype 0 also needs a contact, checked
                // before the phone. Entries with any other rectype are not checked. For example,
                // with projectType 3, a rectype 1 entry with no title but with a name and phone
                // passes.
                List<ClientBean> msgDetailEntivity = msgAddPersonAdapter.getData();
                //数据校验
                for (int i = 0; i < msgDetailEntivity.size(); i++) {
                    ClientBean msg = msgDetailEntivity.get(i);
                    if (msg.getRectype() == 1) {
                        if ((projectType == 1 || projectType == 2) && (msg.getTitle() == null || msg.getTitle().equals(""))) {
                            ToastUtils.showShort("请选择身份");
                            return;
                        }
                        if (msg.getName() == null || msg.getName().equals("")) {
                            ToastUtils.showShort("请填写姓名");
                            return;
                        }
                        if (msg.getPhone() == null || msg.getPhone().equals("")) {
                            ToastUtils.showShort("请填写电话");
                            return;
                        }
                    } else if (msg.getRectype() == 0) {
                        if ((projectType == 1 || projectType == 2) && (msg.getTitle() == null || msg.getTitle().equals(""))) {
                            ToastUtils.showShort("请选择身份");
                            return;
                        }
                        if (msg.getName() == null || msg.getName().equals("")) {
                            ToastUtils.showShort("请填写名称");
                            return;
                        }
                        if (msg.getContact() == null || msg.getContact().equals("")) {
                            ToastUtils.showShort("请填写联系人");
                            return;
                        }
                        if (msg.getPhone() == null || msg.getPhone().equals("")) {
                            ToastUtils.showShort("请填写电话");
                            return;
                        }
                    }
                }
                // Posts the adapter's own list, whose entries are the copies edited here, then
                // leaves this screen.
                EventBusForClient eventBusForClient = new EventBusForClient();
                eventBusForClient.setClientBeans(msgDetailEntivity);
                EventBus.getDefault().post(eventBusForClient);
                getSupportDelegate().pop();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRv(List<ClientBean> clientBean) {
        // Builds a new ClientBean for each entry, copying it field by field, so edits change these
        // copies and not the beans passed in. A null argument gives an empty list.
        msgDetailEntivities = new ArrayList<>();
        if (clientBean != null) {
            for (ClientBean clientBean1 : clientBean) {
                ClientBean clientBean2 = new ClientBean().setTv_title(clientBean1.getTv_title())
                        .setTv_contact(clientBean1.getTv_contact())
                        .setTv_mail(clientBean1.getTv_mail()).setTv_name(clientBean1.getTv_name())
                        .setBtn_select(clientBean1.getBtn_select())
                        .setTv_phone(clientBean1.getTv_phone()).setRectype(clientBean1.getRectype())
                        .setIsuserdefine(clientBean1.isIsuserdefine()).setProjectType(clientBean1.getProjectType())
                        .setPersontype(clientBean1.getPersontype()).setClientId(clientBean1.getClientId())
                        .setName(clientBean1.getName()).setMail(clientBean1.getMail())
                        .setPhone(clientBean1.getPhone()).setContact(clientBean1.getContact()).setRecid(clientBean1.getRecid())
                        .setTitleid(clientBean1.getTitleid()).setTitle(clientBean1.getTitle());
                msgDetailEntivities.add(clientBean2);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LarkConfig
                .getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(linearLayoutManager);
        msgAddPersonAdapter = new ClientAdapter(R.layout.item_detail_msg_add_person, msgDetailEntivities, mIsMsgEnableEdit);

        mRv.addItemDecoration(new RecycleViewDivider(mRv.getContext(), LinearLayoutManager.VERTICAL, 30, R.color.line));
        mRv.setAdapter(msgAddPersonAdapter);
        // Touching the list closes the keyboard. Returning false lets the RecyclerView still
        // handle the touch, for example to scroll.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(mRv);
                return false;
            }
        });
        // Clicks do nothing unless editing is enabled and the user is a lawyer host, manager or
        // member.
        msgAddPersonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!mIsMsgEnableEdit) {
                    return;
                }
                if (!(isLawHost||isLawManager|| ProjectEditorTable.create().isLawyerMember())){
                    return;
                }
                if (view.getId() == R.id.id_btn_natural_person) {
                    // Marks the entry as a natural person (persontype "1", rectype 1) and relabels
                    // its fields. rectype decides which validation branch the save step uses.
                    // notifyItemChanged redraws only this row.
                    msgAddPersonAdapter.getData().get(position).setPersontype("1");
                    msgAddPersonAdapter.getData().get(position).setTv_contact("证件号码");
                    msgAddPersonAdapter.getData().get(position).setTv_name("姓名");
                    msgAddPersonAdapter.getData().get(position).setBtn_select("自然人");
                    msgAddPersonAdapter.getData().get(position).setRectype(1);
                    msgAddPersonAdapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.id_btn_non_natural_person) {
                    // Marks the entry as a non-natural person (persontype "0", rectype 0). The
                    // save step then also requires a contact for it.
                    msgAddPersonAdapter.getData().get(position).setTv_contact("联系人");
                    msgAddPersonAdapter.getData().get(position).setTv_name("名称");
                    msgAddPersonAdapter.getData().get(position).setPersontype("0");
                    msgAddPersonAdapter.getData().get(position).setBtn_select("非自然人");
                    msgAddPersonAdapter.getData().get(position).setRectype(0);
                    msgAddPersonAdapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.id_title_content) {
                    // position is carried into the popup so that the chosen title is written to
                    // the row that was clicked.
                    getTitle(mRv, stageId, projectType + "", position);
                }
            }
        });
    }

    /**
     * 获取title信息
     */
    private void getTitle(View parent, String stageId, String projectId, int position) {


        // The popup opens centred on the list. Its content is wired when setUplistener runs: a tap
        // on the outer area closes it, and the title list is filled only after the request
        // succeeds.
        popupwindowUtil.create().showPPw(getContext(), R.layout.ppw_title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, parent, Gravity.CENTER, 0, 0, new popupwindowUtil.ClickListener() {
            @Override
            public void setUplistener(popupwindowUtil.PopBuilder mPPw) {
                RecyclerView rv = (RecyclerView) mPPw.getView(R.id.id_rv);
                LinearLayout linearLayout = (LinearLayout) mPPw.getView(R.id.id_outside);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPPw.dismiss();
                    }
                });
                // The request body is JSON holding the project type as text and the stage id.
                ProjectTitlePost projectTitlePost = new ProjectTitlePost();
                projectTitlePost.setProjecttype(projectId);
                projectTitlePost.setStageid(stageId);
                String projectDetailString = JSON.toJSONString(projectTitlePost);
                RestClient.builder().url("project/titles")
                        .raw(projectDetailString).success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A response that fails to parse is caught and printed, so the popup
                            // stays empty. A parsed null also leaves it empty.
                            TitleRequestEntivity titleRequestEntivity = JSON.parseObject(response, TitleRequestEntivity.class);
                            if (titleRequestEntivity != null) {
                                titlePPwAdapter = new TitlePPwAdapter(R.layout.item_title, titleRequestEntivity.getData());
                                rv.setAdapter(titlePPwAdapter);
                                rv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                                titlePPwAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view1, int p2) {
                                        mPPw.dismiss();
                                        msgAddPersonAdapter.getData().get(position).setTitle(titlePPwAdapter.getData().get(p2).getRecname());
                                        msgAddPersonAdapter.getData().get(position).setTitleid(titlePPwAdapter.getData().get
                                                (p2).getRecid());
                                        msgAddPersonAdapter.notifyItemChanged(position);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).error(new IError() {
                    // A failed request is ignored here, so the popup stays open with no items.
                    @Override
                    public void onError(int code, String msg) {
                    }
                }).build().post();
            }
        });
    }


    /**
     * The runnable is ignored and never run.
     */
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
}
