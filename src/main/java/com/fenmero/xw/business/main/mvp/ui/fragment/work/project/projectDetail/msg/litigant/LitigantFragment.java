/*
 * Lets the user edit the list of opposing litigants for a project stage. create() packs the
 * incoming beans and flags into arguments. onBindView reads them back, has initRv copy the beans
 * into a RecyclerView adapter, and wires the back, add and save buttons. Row controls switch a
 * litigant between natural and non-natural person, choose an identity from getTitle's popup, which
 * the project/titles request fills, or delete the row. Saving drops blank rows, posts the rest on
 * EventBus as an EventBusForLitigant and pops the fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.litigant;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.EventBusForLitigant;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.LitigantBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.ProjectTitlePost;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.TitleRequestEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick.TitlePPwAdapter;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.simple.eventbus.EventBus;

public class LitigantFragment extends LarkFragment {


    @BindView(R.id.id_back)
    RelativeLayout btn_back;

    @BindView(R.id.id_btn_add_person)
    RelativeLayout btn_add_person;

    @BindView(R.id.id_btn_save)
    LinearLayout btn_save;
    @BindView(R.id.id_add_person_rv)
    RecyclerView mRv;

    @BindView(R.id.id_titles)
    TextView tv_titles;


    /**
     * The adapter's data list is the working copy after initRv: add, delete, the row edits and
     * save all read or change it.
     */
    private LitigantAdapter msgAddPersonAdapter;

    /**
     * Built fresh by initRv and handed to the adapter, so it holds copies and never the bean
     * objects from the arguments.
     */
    private List<LitigantBean> msgDetailEntivities;

    /**
     * Read from the arguments in onBindView; it sets whether the save and add buttons show and
     * whether any row click is handled.
     */
    private boolean mIsMsgEditEable = false;

    private String projectType;
    private String stageId;
    private boolean isCustomStage;
    /**
     * Replaced each time the titles request succeeds; the pick listener reads the chosen row's
     * recname and recid from it.
     */
    private TitlePPwAdapter titlePPwAdapter;


    /**
     * Stores every value under a fixed key that onBindView reads back, so the keys here and there
     * must match.
     */
    public static LitigantFragment create(List<LitigantBean> msgDetailEntivities, boolean isCustomStage, String projectType, String stageId, boolean isMsgEditEable) {
        Bundle args = new Bundle();
        // The cast needs the caller's list to be a Serializable implementation such as ArrayList;
        // any other list type throws ClassCastException here.
        args.putSerializable("DATA", (Serializable) msgDetailEntivities);
        args.putBoolean("isMsgEditEable", isMsgEditEable);
        args.putString("PROJECTTYPE", projectType);
        args.putString("STAGEID", stageId);
        args.putBoolean("iscustomstage", isCustomStage);
        LitigantFragment msgAddPersonFragment = new LitigantFragment();
        msgAddPersonFragment.setArguments(args);
        return msgAddPersonFragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.ppw_work_project_add_person;
    }


    /**
     * Both role flags are read once, when the fragment instance is built, while the member check
     * in the row click handler is read again on every click.
     */
    private boolean isLawManager = ProjectEditorTable.create().isLawyerManager();
    private boolean isLawHost = ProjectEditorTable.create().isLawyerHost();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Hides the save bar while the soft keyboard is up and shows it again when the keyboard
        // closes, so the bar is not pushed up over the list.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        if (isPopup) {
                            LogUtils.d(isPopup, keyboardHeight);
                            btn_save.setVisibility(View.GONE);
                        } else {
                            LogUtils.d(isPopup, keyboardHeight);
                            btn_save.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .init();

        // Returning false leaves the touch unconsumed, so scrolling and row clicks still work
        // after the keyboard is hidden.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(mRv);
                return false;
            }
        });

        tv_titles.setText("对方当事人");
        // The arguments must be read before initRv, because initRv parses projectType and copies
        // isCustomStage into new rows.
        projectType = getArguments().getString("PROJECTTYPE");
        stageId = getArguments().getString("STAGEID");
        mIsMsgEditEable = getArguments().getBoolean("isMsgEditEable");
        isCustomStage = getArguments().getBoolean("iscustomstage");
        initRv((List<LitigantBean>) getArguments().getSerializable("DATA"));
        if (mIsMsgEditEable) {
            btn_save.setVisibility(View.VISIBLE);
            btn_add_person.setVisibility(View.VISIBLE);
        } else {
            btn_save.setVisibility(View.GONE);
            btn_add_person.setVisibility(View.GONE);
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                // Back pops without posting anything, so edits made since opening are not sent.
                getSupportDelegate().pop();


            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                List<LitigantBean> data = msgAddPersonAdapter.getData();
                // Walks backwards so a removal does not shift rows not yet checked; for rows
                // [filled, blank, filled], index 1 is removed and the two filled rows are posted.
                for (int i = data.size() - 1; i >= 0; i--) {
                    LitigantBean msgDetailEntivity = data.get(i);
                    // A row is dropped only when all five user fields are empty strings; each
                    // getter must return non-null here, which holds for rows built in this class.
                    if (msgDetailEntivity.getName().equals("") && msgDetailEntivity.getMail().equals("") && msgDetailEntivity.getPhone().equals("") && msgDetailEntivity.getTitle().equals("") && msgDetailEntivity.getContact().equals("")) {
                        data.remove(i);
                    }
                }
                EventBusForLitigant eventBusForLitigant = new EventBusForLitigant();
                eventBusForLitigant.setLitigantBeans(data);
                // The event carries the adapter's own list, after blank rows were taken out of it.
                EventBus.getDefault().post(eventBusForLitigant);
                getSupportDelegate().pop();
            }
        });

        btn_add_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each new row gets its own random clientId, so two blank rows can still be told
                // apart.
                String clientId = UUID.randomUUID().toString();

                // A new row starts as a natural person (persontype "1", rectype 1), the same
                // values the natural-person button sets. projectType must be a decimal integer
                // string or parseInt throws NumberFormatException.
                msgAddPersonAdapter.addData(new LitigantBean().setTv_title("身份")
                        .setTv_contact("证件号码")
                        .setTv_mail("邮箱")
                        .setTv_name("姓名")
                        .setTv_phone("联系电话")
                        .setBtn_select("自然人")
                        .setIsuserdefine(isCustomStage)
                        .setProjectType(Integer.parseInt(projectType))
                        .setRectype(1)
                        .setPersontype("1")
                        .setClientId(clientId)
                        .setName("")
                        .setPhone("")
                        .setContact("")
                        .setMail("")
                        .setTitleid("")
                        .setTitle(""));
            }
        });

    }

    /**
     * Hides the keyboard through the activity, because this fragment's views are being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideSoftInput(getProxyActivity());
    }

    /**
     * Copies the argument beans into msgDetailEntivities and sets up the list, its divider, the
     * adapter and the row click handling.
     */
    private void initRv(List<LitigantBean> mSerializable) {
        msgDetailEntivities = new ArrayList<>();
        // A null argument leaves the list empty with no starter row; only an empty, non-null list
        // gets one blank row.
        if (mSerializable != null) {
            if (mSerializable.isEmpty()) {
                String clientId = UUID.randomUUID().toString();
                LitigantBean msgDetailEntivity = new LitigantBean().setTv_title("身份")
                        .setTv_contact("证件号码")
                        .setTv_mail("邮箱")
                        .setTv_name("姓名")
                        .setTv_phone("联系电话")
                        .setIsuserdefine(isCustomStage)
                        .setProjectType(Integer.parseInt(projectType))
                        .setBtn_select("自然人")
                        .setRectype(1)
                        .setPersontype("1")
                        .setClientId(clientId)
                        .setName("")
                        .setPhone("")
                        .setContact("")
                        .setMail("")
                        .setTitleid("")
                        .setTitle("");
                msgDetailEntivities.add(msgDetailEntivity);
            } else {
                for (LitigantBean msgDetailEntivity : mSerializable) {
                    // Each bean is copied field by field into a new one, but projectType is always
                    // taken from this fragment's argument rather than from the source bean.
                    LitigantBean msgDetailEntive = new LitigantBean().setTv_title(msgDetailEntivity.getTv_title())
                            .setTv_contact(msgDetailEntivity.getTv_contact())
                            .setTv_mail(msgDetailEntivity.getTv_mail())
                            .setTv_name(msgDetailEntivity.getTv_name())
                            .setBtn_select(msgDetailEntivity.getBtn_select())
                            .setRectype(msgDetailEntivity.getRectype())
                            .setIsuserdefine(msgDetailEntivity.isIsuserdefine())
                            .setTv_phone(msgDetailEntivity.getTv_phone())
                            .setPersontype(msgDetailEntivity.getPersontype())
                            .setClientId(msgDetailEntivity.getClientId())
                            .setName(msgDetailEntivity.getName())
                            .setMail(msgDetailEntivity.getMail())
                            .setPhone(msgDetailEntivity.getPhone())
                            .setProjectType(Integer.parseInt(projectType))
                            .setContact(msgDetailEntivity.getContact())
                            .setTitleid(msgDetailEntivity.getTitleid())
                            .setTitle(msgDetailEntivity.getTitle());
                    msgDetailEntivities.add(msgDetailEntive);
                }

            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(linearLayoutManager);
        msgAddPersonAdapter = new LitigantAdapter(R.layout.item_detail_msg_add_person, msgDetailEntivities, mIsMsgEditEable);


        // The divider adds 30 px between rows using the line color resource.
        mRv.addItemDecoration(new RecycleViewDivider(
                mRv.getContext(), LinearLayoutManager.VERTICAL, 30, R.color.line));
        mRv.setAdapter(msgAddPersonAdapter);
        msgAddPersonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // In read-only mode every row control is ignored, including delete.
                if (!mIsMsgEditEable) {
                    return;
                }

                // The host and manager flags come from fields set when the fragment was built; a
                // user with none of the three roles gets a toast and no change.
                if (!isLawHost && !isLawManager && !ProjectEditorTable.create().isLawyerMember()) {
                    //只有主办律师、管理员和成员才能操作
                    ToastUtils.showShort("权限不足");
                    return;
                }


                // The natural-person button sets persontype "1" with rectype 1, and the other
                // button sets "0" with 0; these pairs, and the label texts, must change together.
                // notifyItemChanged rebinds only that row.
                if (view.getId() == R.id.id_btn_natural_person) {
                    msgAddPersonAdapter.getData().get(position).setPersontype("1");
                    msgAddPersonAdapter.getData().get(position).setTv_contact("证件号码");
                    msgAddPersonAdapter.getData().get(position).setTv_name("姓名");
                    msgAddPersonAdapter.getData().get(position).setBtn_select("自然人");
                    msgAddPersonAdapter.getData().get(position).setRectype(1);
                    msgAddPersonAdapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.id_btn_non_natural_person) {
                    msgAddPersonAdapter.getData().get(position).setTv_contact("联系人");
                    msgAddPersonAdapter.getData().get(position).setTv_name("名称");
                    msgAddPersonAdapter.getData().get(position).setPersontype("0");
                    msgAddPersonAdapter.getData().get(position).setBtn_select("非自然人");
                    msgAddPersonAdapter.getData().get(position).setRectype(0);
                    msgAddPersonAdapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.id_title_content) {


                    getTitle(mRv, stageId, projectType, position);


                } else if (view.getId() == R.id.id_btn_delete) {

                    // The row is removed only when the dialog's positive action is chosen;
                    // position is the index captured when the delete button was clicked.
                    TipsDialog.create(getContext())
                            .showDiaglog("是否删除该当事人?", new TipsDialog.CallBackListener() {
                                @Override
                                public void positive() {
                                    msgAddPersonAdapter.remove(position);
                                }

                                @Override
                                public void cancel() {

                                }
                            });


                }
            }
        });
    }

    /**
     * 获取项目身份
     */
    private void getTitle(View mBtn_tilte, String stageId, String projectId, int position) {
        // Opens a centred popup over the list, then fills its RecyclerView once the titles request
        // returns; the popup stays empty until a successful response arrives. The projectId
        // parameter receives the fragment's projectType.
        popupwindowUtil.create()
                .showPPw(getContext(),
                        R.layout.ppw_title,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        mBtn_tilte,
                        Gravity.CENTER, 0, 0,
                        new popupwindowUtil.ClickListener() {
                            @Override
                            public void setUplistener(final popupwindowUtil.PopBuilder builder) {
                                //PPW 控件事件初始化处理
                                final RecyclerView recyclerView = builder.getView(R.id.id_rv);
                                // Tapping the area outside the list closes the popup without
                                // changing the row.
                                LinearLayout layout_outside = builder.getView(R.id.id_outside);
                                layout_outside.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        builder.dismiss();
                                    }
                                });

                                // The request body is the JSON form of the project type and stage
                                // id, so the titles offered depend on both.
                                ProjectTitlePost projectTitlePost = new ProjectTitlePost();
                                projectTitlePost.setProjecttype(projectId);
                                projectTitlePost.setStageid(stageId);
                                String raw = JSON.toJSONString(projectTitlePost);

                                RestClient.builder()
                                        .url("project/titles")
                                        .raw(raw)
                                        .success(new ISuccess() {
                                            @Override
                                            public void onSuccess(String response) {
                                                try {
                                                    // Any exception while parsing or binding is caught
                                                    // and printed, so the popup stays open with no list.
                                                    TitleRequestEntivity titleRequestEntivity = JSON.parseObject(response, TitleRequestEntivity.class);
                                                    if (titleRequestEntivity != null) {
                                                        titlePPwAdapter = new TitlePPwAdapter(R.layout.item_title, titleRequestEntivity.getData());

                                                        recyclerView.setAdapter(titlePPwAdapter);
                                                        recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                                                        titlePPwAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                                                                builder.dismiss();
                                                                // position is the litigant row that opened the popup
                                                                // and position1 is the chosen title; the name goes
                                                                // into title and the id into titleid.
                                                                msgAddPersonAdapter.getData().get(position).setTitle(titlePPwAdapter.getData().get(position1).getRecname());
                                                                msgAddPersonAdapter.getData().get(position).setTitleid(titlePPwAdapter.getData().get(position1).getRecid());


                                                                msgAddPersonAdapter.notifyItemChanged(position);
                                                            }
                                                        });
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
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
                        });
    }


    @Override
    public void post(Runnable runnable) {

    }


    @Override
    public int setStatusBarView() {
        return 0;
    }

    /**
     * Gives the id of the toolbar view inside this fragment's layout.
     */
    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

}
