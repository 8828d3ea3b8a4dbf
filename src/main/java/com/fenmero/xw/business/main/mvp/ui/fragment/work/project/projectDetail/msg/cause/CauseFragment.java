/*
 * Shows one level of a tree of causes fetched from "project/causeofaction", filtered by the search
 * text, the project type and a parent id given to create(). onBindView reads those arguments,
 * loads the level and wires up the search box. Every response goes through initRv, which builds
 * the adapter the first time and only swaps data after that. Tapping "more" pushes a new
 * CauseFragment for that entry's recid, so each level is its own fragment on the stack and back
 * pops one level. Tapping select posts the entry's recname on EventBus and returns to the existing
 * NewProjectFragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.cause;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CauseEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.CausePost;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.core.app.model.busentity.EventBusForCause;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.List;

import org.simple.eventbus.EventBus;

public class CauseFragment extends LarkFragment {

    @BindView(R.id.id_back)
    public LinearLayout btn_back;
    @BindView(R.id.id_ed_search_cause)
    public EditText ed_search_project;
    @BindView(R.id.id_rv)
    public RecyclerView mRv;
    private CauseAdapter mCauseAdapter;
    @BindView(R.id.id_titles)
    public TextView tv_titles;
    /**
     * Read from the arguments in onBindView. It is sent with every request and handed on to child
     * levels.
     */
    private int projectType;


    @Override
    public Object setLayout() {
        return R.layout.fragment_cause;
    }

    /**
     * Packs the arguments that onBindView reads back. A parentId of 0 means the top level;
     * onBindView turns it into -1 for typed searches.
     */
    public static CauseFragment create(String str, int parentId, int projectType) {

        Bundle args = new Bundle();
        args.putString("SEARCHVALUE", str);
        args.putInt("PROJECTTYPE", projectType);
        args.putInt("PARENTID", parentId);
        CauseFragment fragment = new CauseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        // keyboardEnable lets ImmersionBar adjust the layout when the soft keyboard opens. init()
        // applies these settings.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean b, int i) {
                    }
                })
                .init();

        //点击Rv，软键盘消失
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(v);
                // Returning false leaves the touch unconsumed, so the list still scrolls and rows
                // still get their clicks.
                return false;
            }
        });

        String searchStr = getArguments().getString("SEARCHVALUE");
        int parentId = getArguments().getInt("PARENTID");
        projectType = getArguments().getInt("PROJECTTYPE");

        // Project type 2 gets its own title text; other types keep the title from the layout.
        if (2 == projectType) {
            tv_titles.setText("选择罪名");
        }

        // This runs before search() adds the TextWatcher, so prefilling the box does not fire an
        // extra request.
        ed_search_project.setText(searchStr);
        // The first load sends an empty name, so it lists the whole level even when the box was
        // prefilled.
        getCauseData("", parentId);
        // At the top level the first load uses parentid 0 but typed searches send -1. A child
        // level created with parentId 37 uses 37 for both.
        search(parentId == 0 ? -1 : parentId);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                getSupportDelegate().pop();
            }
        });
    }

    private void search(int parentId) {
        //键盘的搜索
        ed_search_project.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent k) {
                // 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes every editor action,
                // not only done.
                if (6 == i) {
                    String searchStr = ed_search_project.getText().toString();
                    getCauseData(searchStr, parentId);
                    KeyboardUtils.hideSoftInput(v);
                }
                return true;
            }
        });

        ed_search_project.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends one request per edit, so typing "abc" issues three requests.
                getCauseData(s.toString(), parentId);
            }
        });
    }

    /**
     * 获取案由数据
     */
    private void getCauseData(String searchStr, int parentId) {

        // fastjson serializes this into the raw POST body.
        CausePost causePost = new CausePost();
        causePost.setName(searchStr);
        causePost.setProjecttype(projectType);
        causePost.setParentid(parentId);

        String rawJson = JSON.toJSONString(causePost);

        RestClient.builder()
                .raw(rawJson)
                .url("project/causeofaction")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CauseEntivity causeEntivity = JSON.parseObject(response, CauseEntivity.class);
                        // Only a non-null parsed response reaches initRv. The error callback does
                        // nothing, so a failure leaves the list as it was.
                        if (causeEntivity != null)
                            initRv(causeEntivity.getData());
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

    private void initRv(List<CauseEntivity.DataBean> tabList) {

        // Only the first response creates the adapter and registers the click listener. Later
        // responses just replace the data.
        if (mCauseAdapter == null) {
            mCauseAdapter = new CauseAdapter(R.layout.item_cause, tabList);

            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(mCauseAdapter);

            mCauseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    if (view.getId() == R.id.id_select) {
                        //点击这个item的时候把数据发送给新建项目页面
                        EventBus.getDefault().post(new EventBusForCause().setCauseStr(mCauseAdapter.getData().get(position).getRecname()));
                        // Brings back the NewProjectFragment instance already in the activity
                        // rather than a new one. It gets the cause through the event posted just
                        // before.
                        NewProjectFragment fragmentPop = getProxyActivity().findFragment(NewProjectFragment.class);
                        getSupportDelegate().start(fragmentPop, 2);
                    } else if (view.getId() == R.id.id_more) {
                        //进入下一级案由
                        String str = ed_search_project.getText().toString();
                        // The child level keeps the current search text and project type, and uses
                        // the tapped entry's recid as its parent.
                        getSupportDelegate().start(CauseFragment.create(str, mCauseAdapter.getData().get(position).getRecid(), projectType));
                    }

                }
            });

        }
        else {
            mCauseAdapter.setNewData(tabList);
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
        // View id of the toolbar, handed to the base fragment.
        return R.id.id_toolbar;
    }

}
