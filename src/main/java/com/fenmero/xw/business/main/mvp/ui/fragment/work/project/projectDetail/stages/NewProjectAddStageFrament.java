/*
 * Lets the user pick stages for a new project from a list passed in through the arguments, and add
 * custom stages through AddCustomStageWindow. Selected items go into orderStages in the order the
 * user taps them, apart from the list's own order. The confirm button posts that list on the
 * default EventBus, wrapped in a ProjectStagesRequestEntivity, and then pops the fragment. Back
 * pops without posting anything. create() writes the argument keys and onBindView reads them back,
 * so both must use the same constants.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.stages;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectStagesRequestEntivity;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 新建项目时选择阶段
 */

public class NewProjectAddStageFrament extends LarkFragment {
    //把已经有顺序的传进来，看看是否重复
    private final static String STAGENAMES = "stagesName";
    //把阶段实体类传进来，取stageId
    private final static String PROJECTSTAGEDATA = "stagedata";
    //项目性质
    private final static String PROJECTTYPE = "projecttype";
    @BindView(R.id.id_rv)
    RecyclerView mRv;
    @BindView(R.id.id_back)
    LinearLayout btn_back;
    @BindView(R.id.id_sure)
    LinearLayout btn_sure;

    private NewProjectAddStageAdapter stageAdapter;
    /**
     * Selection order: a bean is appended when it is selected and removed by stageid when it is
     * deselected. It holds the same bean objects as the adapter data, so a change to a bean shows
     * in both.
     */
    private List<ProjectStagesRequestEntivity.DataBean> orderStages;

    /**
     * Names handed in by the caller, used only to reject a custom stage whose name is already
     * present.
     */
    private List<String> stagesName;
    private int projectType;

    @Override
    public Object setLayout() {
        return R.layout.fragment_project_add_stage;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toobar;
    }

    /**
     * stageData is cast to Serializable, so the list passed in must itself be serialisable (an
     * ArrayList is); otherwise the cast throws ClassCastException.
     */
    public static NewProjectAddStageFrament create(int type, List<ProjectStagesRequestEntivity.DataBean> stageData, ArrayList<String> stageName) {
        NewProjectAddStageFrament frament = new NewProjectAddStageFrament();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(STAGENAMES, stageName);
        bundle.putInt(PROJECTTYPE, type);
        bundle.putSerializable(PROJECTSTAGEDATA, (Serializable) stageData);
        frament.setArguments(bundle);
        return frament;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Starts empty on every bind and fills only through taps and custom-stage additions.
        orderStages = new ArrayList<>();
        List<ProjectStagesRequestEntivity.DataBean> beans = (List<ProjectStagesRequestEntivity.DataBean>) getArguments().getSerializable(PROJECTSTAGEDATA);
        stagesName = getArguments().getStringArrayList(STAGENAMES);
        projectType = getArguments().getInt(PROJECTTYPE);
        initRv(beans);


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                ProjectStagesRequestEntivity stagesRequestEntivity = new ProjectStagesRequestEntivity();
                stagesRequestEntivity.setData(orderStages);
                // Receivers get stages in tap order, not list order: tapping row 3 and then row 1
                // posts [row 3, row 1].
                EventBus.getDefault().post(stagesRequestEntivity);
                getSupportDelegate().pop();
            }
        });
    }

    /**
     * Collects the selected beans in the adapter's list order, which can differ from the tap order
     * in orderStages.
     */
    private List<ProjectStagesRequestEntivity.DataBean> selectData() {
        List<ProjectStagesRequestEntivity.DataBean> dataBeans = new ArrayList<>();
        List<ProjectStagesRequestEntivity.DataBean> dataBeanList = stageAdapter.getData();
        for (ProjectStagesRequestEntivity.DataBean bean : dataBeanList) {
            if (bean.isSelect()) {
                dataBeans.add(bean);
            }
        }
        return dataBeans;
    }


    private void initRv(List<ProjectStagesRequestEntivity.DataBean> beans) {
        stageAdapter = new NewProjectAddStageAdapter(R.layout.item_project_add_stage, beans);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(stageAdapter);

        //添加自定义阶段的尾布局
        View footer_custom_stage = getLayoutInflater().inflate(R.layout.layout_project_custom_stage, null);
        stageAdapter.addFooterView(footer_custom_stage);


        footer_custom_stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCustomStageWindow.create().showWindow(getContext(), projectType, new AddCustomStageWindow.DataCallback() {
                    @Override
                    public void success(String stageName, int stageId ,int order,int result) {
                        // The match uses exact, case-sensitive equals, and the loop keeps scanning
                        // after a hit.
                        boolean repeatTag = false;
                        for (String name: stagesName){
                            if (name.equals(stageName)){
                                repeatTag = true;
                            }
                        }
                        if (repeatTag){
                            ToastUtils.showShort("已添加该阶段");
                            return;
                        }
                        // The new custom bean starts selected. It goes to index 0 of the adapter
                        // data but to the end of orderStages, so it shows first in the list yet is
                        // posted after earlier picks.
                        ProjectStagesRequestEntivity.DataBean bean = new ProjectStagesRequestEntivity.DataBean();
                        bean.setSelect(true);
                        bean.setOrder(order);
                        bean.setCustomStage(true);
                        bean.setStageid(stageId);
                        bean.setStagename(stageName);
                        stageAdapter.getData().add(0,bean);
                        orderStages.add(bean);
                        // A full refresh is used because inserting at index 0 shifts every row
                        // below it.
                        stageAdapter.notifyDataSetChanged();
                        mRv.smoothScrollToPosition(0);


                    }
                });
            }
        });

        stageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (stageAdapter.getData().get(position).isSelect()) {
                    stageAdapter.getData().get(position).setSelect(false);
                    // The scan runs backwards so that removing an element does not skip the next
                    // one, and every entry with the same stageid is removed: [A(5), B(7), C(5)]
                    // loses C at i=2, keeps B, loses A at i=0, leaving [B].
                    for (int i = orderStages.size() - 1; i >= 0; i--) {
                        if (orderStages.get(i).getStageid() == stageAdapter.getData().get(position).getStageid()) {
                            orderStages.remove(i);
                        }

                    }
                } else {
                    stageAdapter.getData().get(position).setSelect(true);
                    orderStages.add(stageAdapter.getData().get(position));
                }
                // Only the tapped row is redrawn, since a toggle changes just that item.
                stageAdapter.notifyItemChanged(position);

            }
        });

    }

    @Override
    public void post(Runnable runnable) {

    }
}
