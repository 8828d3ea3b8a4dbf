/*
 * Lets the user pick contacts to add to a task. The task id and the task's current member list
 * arrive through the arguments. The friend list is fetched from the server whenever the fragment
 * becomes visible and whenever the search text changes. Contacts who are already members are
 * filtered out, and the rest appear in an indexed list where tapping a row toggles its selection.
 * The add button either saves the selection to the server first (when TaskEditorTable's enter tag
 * is 1) or goes straight to inserting the chosen people into mCurrentMembers, then pops back.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskPerson;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactPost;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.AddContactFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.ui.recycleView.line.DividerItemDecoration;
import com.fenmero.xw.core.ui.recycleView.line.SuspensionDecoration;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskAddPersonFragment extends LarkFragment {

    @BindView(R.id.id_rv)
    public RecyclerView mRv;

    @BindView(R.id.id_indexBar)
    public IndexBar indexBar;
    @BindView(R.id.id_tv_SideBarHint)
    public TextView tv_SideBarHint;
    @BindView(R.id.id_ed_search)
    public EditText id_ed_search;
    @BindView(R.id.id_add_friend)
    public LinearLayout ln_add_friend;
    @BindView(R.id.id_back)
    public LinearLayout back;
    @BindView(R.id.id_add)
    public LinearLayout add;
    private LinearLayoutManager mManager;
    private TaskAddPersonAdapter addAcountWindowAdapter;
    private SuspensionDecoration mDecoration;

    /**
     * Stays empty when the fragment has no arguments.
     */
    private String mTaskId = "";

    /**
     * Argument key for the current member list.
     */
    public static final String PERSONDATA = "persondata";

    private static final String TASKID = "taskid";

    /**
     * Packs the task id and members into the arguments. The list passed in must be a Serializable
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static TaskAddPersonFragment create(String taskId, List<TaskNewEntivity.MembersBean> members) {

        Bundle data = new Bundle();
        data.putString(TASKID, taskId);
        data.putSerializable(PERSONDATA, (Serializable) members);
        TaskAddPersonFragment fragment = new TaskAddPersonFragment();
        fragment.setArguments(data);

        return fragment;
    }

    /**
     * Members already on the task. This list is used both to filter the fetched contacts and as
     * the list that addLocalPerson inserts into.
     */
    List<TaskNewEntivity.MembersBean> mCurrentMembers;

    @Override
    public Object setLayout() {

        return R.layout.ppw_add_contacts;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Arguments are read before any listener is wired, so mTaskId and mCurrentMembers are set
        // before a click or request can use them.
        if (getArguments() != null) {
            mTaskId = getArguments().getString(TASKID, "");
            mCurrentMembers = (List<TaskNewEntivity.MembersBean>) getArguments().getSerializable(PERSONDATA);
        }
        ln_add_friend.setVisibility(View.VISIBLE);
        initClick();
        addPerson();
        searchData();
    }


    private void initClick() {
        ln_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(new AddContactFragment());
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                getSupportDelegate().pop();
            }
        });
        // Hides the keyboard whenever the scroll state changes, so dragging the list dismisses it.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideSoftInput(recyclerView);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refetches with the current search text every time the fragment becomes visible,
        // including on return from a screen pushed on top of it.
        getPerson(id_ed_search.getText().toString());

    }

    /**
     * Posts a ContactPost carrying the search key as raw JSON to friend/list. On success, the
     * response is parsed with fastjson and handed to initRv. A null parse result or a thrown
     * exception is only logged, and the shown list stays as it was.
     */
    private void getPerson(String msg) {

        ContactPost post = new ContactPost();
        post.setSearchkey(msg);
        String raw = JSON.toJSONString(post);
        RestClient.builder().
                url("friend/list")
                .raw(raw)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            LogUtils.d(response);
                            ContactsEntivity contactsEntivity = JSON.parseObject(response, ContactsEntivity.class);
                            if (contactsEntivity != null) {
                                initRv(contactsEntivity);
                            } else {
                                LogUtils.e(response);
                            }
                        } catch (Exception e) {
                            LogUtils.e(response);
                            e.printStackTrace();
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        }).
                build().
                post();
    }

    private void initRv(ContactsEntivity contactsEntivity) {

        try {
            List<ContactsEntivity.DataBean> data = new ArrayList<>();

            // A fetched contact is kept only if its userid matches none of the current members.
            // For example, members 5 and 8 with fetched contacts 3, 5 and 9 leave 3 and 9. Kept
            // contacts have their select flag reset to false, so every refetch, including one per
            // keystroke, clears earlier selections.
            for (ContactsEntivity.DataBean datum : contactsEntivity.getData()) {

                boolean isCurrent = false;

                for (TaskNewEntivity.MembersBean current : mCurrentMembers) {
                    if (current.isIsmanager()) {
                        int adminid = current.getUserid();
                    }
                    if (current.getUserid() == datum.getUserid()) {
                        isCurrent = true;
                    }
                }

                if (!isCurrent)
                    data.add(datum.setSelect(false));


            }
            initAdapter(data);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The first call creates the adapter, layout manager, decorations and row click handler. Later
     * calls only swap the data through setNewData. In both cases, the index bar and the suspension
     * decoration are then pointed at the adapter's current list, so the headers and index letters
     * match the rows shown.
     */
    private void initAdapter(List<ContactsEntivity.DataBean> data) {
        if (addAcountWindowAdapter == null) {

            addAcountWindowAdapter = new TaskAddPersonAdapter(R.layout.item_add_person, data);

            mManager = new LinearLayoutManager(LarkConfig.getApplicationContext());

            mRv.setLayoutManager(mManager);

            mRv.setAdapter(addAcountWindowAdapter);

            //悬浮标题
            mRv.addItemDecoration(mDecoration = new SuspensionDecoration(LarkConfig.getApplicationContext(), addAcountWindowAdapter.getData()));


            //如果add两个，那么按照先后顺序，依次渲染。
            mRv.addItemDecoration(new DividerItemDecoration(LarkConfig.getApplicationContext(), 1));
            // A row tap flips that item's select flag. notifyDataSetChanged then redraws the list
            // so the selection mark colour updates.
            addAcountWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    KeyboardUtils.hideSoftInput(getProxyActivity());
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
        // Uses mManager, which is set on the first call, so the index bar can scroll the list to a
        // tapped letter.
        indexBar.setmPressedShowTextView(tv_SideBarHint)//设置HintTextView
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);
        // This runs after setNewData so the index bar and the decoration see the new list rather
        // than the old one.
        indexBar.setmSourceDatas(addAcountWindowAdapter.getData()).invalidate();
        mDecoration.setmDatas(addAcountWindowAdapter.getData());
        mDecoration.setmTitleLeftSize(ConvertUtils.dp2px(16));

    }

    private void searchData() {
        id_ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME done action triggers a search here. Returning true consumes every
                // editor action, including ones that are ignored.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String msg = id_ed_search.getText().toString();
                    getPerson(msg);
                    KeyboardUtils.hideSoftInput(v);
                }
                return true;
            }
        });
        id_ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on every text change, so the done action repeats a search that has
                // usually already been sent.
                getPerson(s.toString());
            }
        });

    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setTitleBar() {
        // The toolbar view id serves as the title bar.
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }


    /**
     * When the enter tag is 1, the selected contacts' userids are sent to
     * TaskEditorAction.addMember with mTaskId under a loading window. On success, the people are
     * added locally. On error, the returned message is shown. With any other tag, the people are
     * added locally with no server call. An empty selection only shows a toast on either path.
     */
    private void addPerson() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                    // getSelect builds a fresh list on each call, so the repeated calls here
                    // return equal contents while nothing changes between them.
                    if (getSelect() != null && !getSelect().isEmpty()) {
                        List<Integer> pids = new ArrayList<>();

                        for (ContactsEntivity.DataBean msg : getSelect()) {
                            pids.add(msg.getUserid());
                        }

                        // The loading window is hidden in both callbacks, so it closes whether the
                        // save succeeds or fails.
                        LoaderWindow.create(getContext()).showLoading("保存中···");
                        TaskEditorAction.create().addMember(mTaskId, pids, new TaskEditorAction.CallBackListener() {
                            @Override
                            public void success(String msg) {
                                LoaderWindow.hideLoading();
                                addLocalPerson();
                            }

                            @Override
                            public void error(String msg) {
                                LoaderWindow.hideLoading();
                                ToastUtils.showShort(msg);
                            }
                        });
                    } else {
                        ToastUtils.showShort("请选择数据");
                    }
                } else {
                    if (getSelect() != null && !getSelect().isEmpty()) {
                        addLocalPerson();
                    } else {
                        ToastUtils.showShort("请选择数据");
                    }
                }


            }
        });

    }

    /**
     * Inserts each selected contact as a new MembersBean at index size()-2, so new members land
     * ahead of the last two entries, in selection order. For example, with [A,B,X,Y] and P, Q
     * selected, P goes to index 2 giving [A,B,P,X,Y], then Q goes to index 3 giving [A,B,P,Q,X,Y].
     * The list must hold at least two entries, or the index is negative and add throws.
     */
    private void addLocalPerson() {
        // The size is checked once, before any insert. With fewer than three entries, the first
        // selected contact (i == 0) is marked manager and the rest are not. With three or more,
        // none are marked manager.
        if (mCurrentMembers.size() < 3) {
            for (int i = 0; i < getSelect().size(); i++) {
                boolean isAdmin = false;
                if (i == 0)
                    isAdmin = true;

                mCurrentMembers.add(mCurrentMembers.size() - 2, new TaskNewEntivity.MembersBean()
                        .setItemType(0)
                        .setIshost(false)
                        .setHeadimage(getSelect().get(i).getHeadimage())
                        .setIsmanager(isAdmin)
                        .setRecid("")
                        .setUserid(getSelect().get(i).getUserid())
                        .setUsername(getSelect().get(i).getRealname()));
            }
        } else {
            for (ContactsEntivity.DataBean add : getSelect()) {
                mCurrentMembers.add(mCurrentMembers.size() - 2, new TaskNewEntivity.MembersBean()
                        .setItemType(0)
                        .setIshost(false)
                        .setHeadimage(add.getHeadimage())
                        .setIsmanager(false)
                        .setRecid("")
                        .setUserid(add.getUserid())
                        .setUsername(add.getRealname()));
            }
        }
        // Returns to the previous screen after inserting on either branch.
        getSupportDelegate().pop();
    }

    /**
     * Returns a new list of the rows whose select flag is true, in adapter order.
     */
    private List<ContactsEntivity.DataBean> getSelect() {
        List<ContactsEntivity.DataBean> select = new ArrayList<>();
        // the list may not be loaded yet
        if (addAcountWindowAdapter == null || addAcountWindowAdapter.getData() == null || addAcountWindowAdapter.getData().isEmpty())
            return new ArrayList<>();
        for (ContactsEntivity.DataBean msg : addAcountWindowAdapter.getData()) {
            if (msg.isSelect()) {
                select.add(msg);
            }
        }
        return select;
    }
}
