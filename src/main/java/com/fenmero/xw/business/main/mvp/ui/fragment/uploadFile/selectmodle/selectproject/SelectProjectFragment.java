/*
 * Shows a searchable list of projects to choose from and broadcasts the chosen project and stage
 * on EventBus. onBindView loads the unfiltered list, and every text change and every Done key
 * reloads it with the box's current text as search key. Each reply goes through initData's success
 * callback. The first reply builds the adapter and list setup via initRv, and later replies only
 * replace the data. After each reply initFirstData moves the project named in the arguments to the
 * top, and a stage tap inside a row reaches initRv's listener, which posts a selection with select
 * type 2.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectproject;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.ProjectSearchKey;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.SelectFileTypeEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.recycleView.line.RecycleViewDivider;

import java.util.Collections;

import org.simple.eventbus.EventBus;

public class SelectProjectFragment extends LarkFragment{
    @BindView(R.id.id_rv)
    RecyclerView mRv;
    /**
     * Argument key for the id of the project to pin at the top of the list; SelectTaskFragment
     * uses the same key string.
     */
    public static final String ID = "typeid";
    @BindView(R.id.id_ed_search)
    EditText ed_search;
    //适配器
   private SelectProjectAdapter taskMsgProjectAdapter;  //任务消息项目列表的适配器

   /**
    * ids is stored under ID and read back by initFirstData after each load; null or empty means no
    * project is pinned.
    */
   public static SelectProjectFragment create(String ids) {
        SelectProjectFragment fgm = new SelectProjectFragment();
      Bundle bundle = new Bundle();
      bundle.putString(ID, ids);
      fgm.setArguments(bundle);
      return fgm;
   }

    @Override
    public Object setLayout() {
        return R.layout.fgm_pic_select_type;
    }

    @Override
    public void onBindView( @Nullable Bundle savedInstanceState, @NonNull View rootView) {
      // Loads with an empty search key before the listeners are attached, so the first request
      // fetches the list without a filter.
      initData("");

        ed_search.setHint("搜索项目");
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(v);
                    String keyWord = ed_search.getText().toString();
                    initData(keyWord);
                }
                // Returning true consumes every editor action, including actions other than Done,
                // which do nothing here.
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
                // Fires after each edit, so typing a word sends one request per keystroke, and
                // clearing the box reloads the full list with an empty key.
                initData(searchKey);
            }
        });
    }


    /**
     * Sends the search key to project/listfortask as a raw JSON body built from ProjectSearchKey.
     * Replies arrive in onSuccess, and errors are dropped without any change to the list.
     */
    private void initData(String searchkey) {
         //是任务消息的项目列表
        ProjectSearchKey key = new ProjectSearchKey();
        key.setSearchkey(searchkey);
        final String entity = JSON.toJSONString(key);
        RestClient.builder()
                .url("project/listfortask")
                .raw(entity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                          LogUtils.d(response);
                          try {
                              final ProjectListEntivity entivity = JSON.parseObject(response, ProjectListEntivity.class);
                              if (entivity != null) {
                                 if (taskMsgProjectAdapter == null) {
                                     // initRv sets the layout manager and adds the item
                                     // decoration, so sending later replies to setNewData keeps a
                                     // second decoration from being stacked on the list.
                                     initRv(entivity);
                                 }else {
                                    taskMsgProjectAdapter.setNewData(entivity.getData());
                                 }
                                 initFirstData();

                              }
                          }catch (Exception e){
                              // A reply that fails to parse is only printed; the list keeps its
                              // previous contents.
                              e.printStackTrace();
                          }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build().
                post();
    }

    /**
     * Moves the pinned project to the top by swapping it with the current first row, so the
     * displaced first row takes the pinned row's old slot. For rows A, B, C with C pinned, the
     * order becomes C, B, A. It stops at the first matching recid, and with no match the order is
     * left as the server sent it.
     */
    private void initFirstData() {
        if (getArguments() == null) {
            return;
        }

        String contactName = getArguments().getString(ID,"");
        if (!TextUtils.isEmpty(contactName)) {
            for (int i = 0; i< taskMsgProjectAdapter.getData().size(); i++) {
                if (taskMsgProjectAdapter.getData().get(i).getRecid().equals(contactName)) {
                    // The swap changes the adapter's own list in place, so notifyDataSetChanged is
                    // needed afterwards for the rows to redraw.
                    Collections.swap(taskMsgProjectAdapter.getData(), 0, i);
                    taskMsgProjectAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    private void initRv(ProjectListEntivity entivity) {
        // The listener packs the six callback values into a SelectFileTypeEntivity with select
        // type 2 and posts it on the default EventBus.
        taskMsgProjectAdapter = new SelectProjectAdapter(R.layout.item_task_project_list_content, entivity.getData(), new SelectProjectAdapter.DataCallBackListenner() {
            @Override
            public void callBack(int projectType, String proejctName, String projectId, String stageName, int stageId,boolean ishost) {
                EventBus.getDefault().post(new SelectFileTypeEntivity().setProjectId(projectId).setProjectName(proejctName)
                .setProjectType(projectType).setIshost(ishost).setSelectType(2).setStageId(stageId).setStageName(stageName));
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Added only once, together with the layout manager, because initRv runs only for the
        // first successful reply.
        mRv.addItemDecoration(new RecycleViewDivider(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, 2, LarkConfig.getApplicationContext().getResources().getColor(R.color.background_gray2)));
        mRv.setAdapter(taskMsgProjectAdapter);



    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setTitleBar() {
        return 0;
    }

    @Override
    public int  setStatusBarView() {
        return 0;
    }
}
