/*
 * A bottom popup that loads projects with their stages from the server, lets the user pick one
 * stage and, on confirm, passes that choice to a listener. showWindow shows the popup, wires the
 * back, confirm and search controls, and sends an unfiltered request; each search sends it again
 * with the typed key. On each response the current selection is marked in the new list, the
 * adapter is built or refilled, and the selected project is swapped to index 0. The five m-fields
 * hold the current selection and are shared by the adapter callback, the marking helpers and the
 * confirm handler.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsg;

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

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.ProjectSearchKey;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.recycleView.line.RecycleViewDivider;

import java.util.Collections;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectProjectStageWindowNew extends BasePopupWindow {

    /**
     * Current selection; -10 means nothing chosen, and the marking and swapping helpers act only
     * when mStageId is above zero and mProjectId is non-empty.
     */
    private String mProjectId = "";
    private String mProjectName = "";
    private int mStageId = -10;
    private String mStageName = "";
    private int mProjectType = -10;

    private TaskMsgProjectAdapter taskMsgProjectAdapter;
    private RecyclerView recyclerView;


    private SelectProjectStageWindowNew(Context context, int width, int height) {
        super(context, width, height);
    }

    public static SelectProjectStageWindowNew create(Context context) {
        int width = ScreenUtils.getScreenWidth();
        // Full screen width and screen height less 80dp, so a strip above the popup stays
        // uncovered.
        int height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(80);
        return new SelectProjectStageWindowNew(context, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.window_select_project_list);
    }


    /**
     * projectId and stageid only preselect; name, stage name and type are filled in later by
     * initCheckSelect once a matching stage is found in a response.
     */
    public void showWindow(String projectId, int stageid, TaskProjectListenner taskProjectListener) {
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(false);
        showPopupWindow();

        mProjectId = projectId;
        mStageId = stageid;


        TextView tvTitle = findViewById(R.id.id_titles);
        tvTitle.setText("选择项目");

        recyclerView = findViewById(R.id.id_rv);

        EditText ed_search = findViewById(R.id.id_ed_search_project);

        LinearLayout btnSure = findViewById(R.id.id_sure);
        LinearLayout back = findViewById(R.id.id_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Sends whatever the fields hold; if the preset ids matched nothing and no item was
        // tapped, the listener gets empty names and type -10.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (taskProjectListener != null) {
                    taskProjectListener.callBack(mProjectType, mProjectName, mProjectId, mStageName, mStageId);
                }
            }
        });
        initData("");

        // Only the Done action starts a search, but returning true consumes every editor action.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String s = ed_search.getText().toString();
                    initData(s);
                    KeyboardUtils.hideSoftInput(v);
                }
                return true;
            }
        });

    }

    /**
     * Posts a JSON body built from the search key; server errors are ignored and parse failures
     * are only printed, so the list keeps its previous contents.
     */
    private void initData(String key) {

        ProjectSearchKey projectSearchKey = new ProjectSearchKey();
        projectSearchKey.setSearchkey(key);
        String json = JSON.toJSONString(projectSearchKey);
        RestClient.builder()
                .url("project/listfortask")
                .raw(json)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        try {
                            ProjectListEntivity projectListEntivity = JSON.parseObject(response, ProjectListEntivity.class);
                            if (projectListEntivity != null) {
                                // Flags are set on the new list before the adapter receives it, so
                                // the preselected stage shows as checked on first bind.
                                initCheckSelect(projectListEntivity.getData());
                                if (taskMsgProjectAdapter == null) {
                                    initRv(projectListEntivity);
                                } else {
                                    taskMsgProjectAdapter.replaceData(projectListEntivity.getData());
                                }
                                // Reads the adapter's own list so the swap reorders what the
                                // adapter holds.
                                swapCheck(taskMsgProjectAdapter.getData());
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


    private void initRv(ProjectListEntivity entivity) {
        // A tap overwrites all five selection fields, then re-marks and redraws the whole list so
        // only the tapped stage stays checked.
        taskMsgProjectAdapter = new TaskMsgProjectAdapter(R.layout.item_task_project_list_content, entivity.getData(), new TaskMsgProjectAdapter.DataCallBackListenner() {
            @Override
            public void callBack(int projectType, String projectName, String projectId, String stageName, int stageId) {
                mProjectId = projectId;
                mStageId = stageId;
                mProjectName = projectName;
                mStageName = stageName;
                mProjectType = projectType;
                initCheckSelect(taskMsgProjectAdapter.getData());
                taskMsgProjectAdapter.notifyDataSetChanged();
            }
        });
        // Built only once, on the first successful response; later responses reuse this adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, 2, LarkConfig.getApplicationContext().getResources().getColor(R.color.background_gray2)));
        recyclerView.setAdapter(taskMsgProjectAdapter);
    }

    //选中
    private void initCheckSelect(List<ProjectListEntivity.DataBean> list) {
        // Clears every flag, then checks the stage whose project recid and stage id both match;
        // e.g. mProjectId "p2" and mStageId 5 check stage 5 of project p2 and copy its type,
        // project name and stage name into the fields.
        List<ProjectListEntivity.DataBean> data = setAllNoSelect(list);
        if (mProjectId != null && !mProjectId.equals("") && mStageId > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getRecid().equals(mProjectId)) {
                    for (ProjectListEntivity.DataBean.StagesBean stage : data.get(i).getStages()) {
                        if (stage.getStageid() == mStageId) {
                            stage.setSelect(true);
                            mProjectType = data.get(i).getProjecttype();
                            mProjectName = data.get(i).getRecname();
                            mStageName = stage.getStagename();
                        }
                    }
                }
            }
        }
    }


    //将选中的置顶
    private void swapCheck(List<ProjectListEntivity.DataBean> list) {
        // Swaps rather than shifts: with [A, B, C] and C selected the result is [C, B, A], so the
        // old first item takes C's place.
        if (mProjectId != null && !mProjectId.equals("") && mStageId > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRecid().equals(mProjectId)) {
                    Collections.swap(list, 0, i);
                }
            }
        }
    }

    //置否所有的选中状态
    private List<ProjectListEntivity.DataBean> setAllNoSelect(List<ProjectListEntivity.DataBean> list) {
        // Mutates the given list in place and returns that same list.
        for (ProjectListEntivity.DataBean data : list) {  //循环所有项目
            for (ProjectListEntivity.DataBean.StagesBean stage : data.getStages()) {
                stage.setSelect(false);
            }
        }

        return list;
    }


    private void getSelect() {

    }

    /**
     * Arguments arrive in the same order as the adapter's callback: type, project name, project
     * id, stage name, stage id.
     */
    public interface TaskProjectListenner {
        void callBack(int projectType, String projectName, String projectId, String stageName, int stageId);
    }
}
