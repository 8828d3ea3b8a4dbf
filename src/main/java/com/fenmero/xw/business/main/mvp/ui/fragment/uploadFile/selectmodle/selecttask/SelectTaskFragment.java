/*
 * Shows a searchable list of unfinished tasks to choose from and broadcasts the chosen task on
 * EventBus. Unlike the project picker, onBindView builds the adapter over an empty list up front,
 * so every reply only swaps data in through setNewData. Each edit and each Done key reloads from
 * task/uncompleted with the box's text as search key. After each load, initFirstData swaps the
 * task named in the arguments to the top. A tap posts a selection with select type 1 carrying the
 * task id and its content.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selecttask;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPostEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.SelectFileTypeEntivity;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

/*
 * 文件任务选择列表
 *
 * */
public class SelectTaskFragment extends LarkFragment {

    @BindView(R.id.id_rv)
    RecyclerView mRv;

    /**
     * Created in onBindView before any request is sent, so the success callback can call
     * setNewData on it without a null check.
     */
    private SelectFileTaskAdapter taskAdapter;

    /**
     * Argument key for the id of the task to pin at the top; same string as
     * SelectProjectFragment.ID.
     */
    public static final String ID = "typeid";
    @Override
    public Object setLayout() {
        return R.layout.fgm_pic_select_type;
    }

    @BindView(R.id.id_ed_search)
    EditText ed_search;

    /**
     * ids is read back by initFirstData after each load; null or empty leaves the server's order
     * unchanged.
     */
    public static SelectTaskFragment create(String ids) {
        SelectTaskFragment fgm = new SelectTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, ids);
        fgm.setArguments(bundle);
        return fgm;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        List<TaskListEntivity.DataBean> data = new ArrayList<>();

        taskAdapter = new SelectFileTaskAdapter(R.layout.item_pic_select_task,data);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRv.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The task's content is sent in the projectName field, and select type 1 tells
                // this apart from project selections, which use 2.
                EventBus.getDefault().post(new SelectFileTypeEntivity().setTaskId(taskAdapter.getData().get(position).getRecid()).
                        setProjectName(taskAdapter.getData().get(position).getContent()).setSelectType(1));
            }
        });
        // The first load uses an empty key and runs before the search listeners are attached.
        getTaskData("");

        ed_search.setHint("搜索任务");
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyWord = ed_search.getText().toString();
                    // 调接口查询并刷新
                    getTaskData(keyWord);
                    // 关闭软键盘
                    KeyboardUtils.hideSoftInput(v);

                }
                // Every editor action is consumed; only Done triggers a reload.
                return true;
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchKey = editable.toString();
                // Sends one request per edit; clearing the box reloads the unfiltered list.
                getTaskData(searchKey);

            }
        });
    }


    /**
     * Sends a TaskPostEntivity with only the search key set, as a raw JSON body, to
     * task/uncompleted. Success replaces the list, while failures are only logged.
     */
    private void getTaskData(String searchKey) {
        //调接口取得进行中和未完成的任务
        TaskPostEntivity key = new TaskPostEntivity();
        key.setSearchkey(searchKey);
        final String entivity = JSON.toJSONString(key);
        RestClient.builder()
                .url("task/uncompleted")
                .raw(entivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                       // An empty reply returns before parsing and leaves the list as it was.
                       if (response.equals("")) {
                           return;
                       }
                            try {
                                TaskListEntivity entivity = JSON.parseObject(response, TaskListEntivity.class);
                                if (entivity != null) {
                                    // Replaces the whole list, so rows from an earlier search do
                                    // not remain.
                                    taskAdapter.setNewData(entivity.getData());

                                    initFirstData();
                                }
                            }catch (Exception e) {
                                // A reply that fails to parse is only printed; the previous rows
                                // stay.
                                e.printStackTrace();
                            }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("code:\n"+code+"msg: "+msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Swaps the pinned task with the first row and redraws, so for rows T1, T2, T3 with T3 pinned
     * the result is T3, T2, T1. It stops at the first matching recid and does nothing when none
     * matches.
     */
    private void initFirstData() {
        if (getArguments() == null) {
            return;
        }

        String contactName = getArguments().getString(ID,"");
        if (!TextUtils.isEmpty(contactName)) {
            for (int i = 0; i< taskAdapter.getData().size(); i++) {
                if (taskAdapter.getData().get(i).getRecid().equals(contactName)) {
                    Collections.swap(taskAdapter.getData(), 0, i);
                    taskAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }



    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setTitleBar() {
        return 0;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
