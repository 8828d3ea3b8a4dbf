/*
 * Searches the messages of one chat group by keyword and lists the hits. create packs the key,
 * group, title, stage data and a ChatStartCacheEntity into arguments. onBindView restores them
 * into the header, stage badge and search box, then wires every trigger (typing, the IME done
 * action, pull-to-refresh) to getChatList. getChatList posts the key and group id, tags each
 * returned row with the key for highlighting and replaces the adapter data. An empty key or empty
 * result clears the list and shows a tip instead. Tapping a hit opens MsgChatFragment rebuilt from
 * the cached chat data plus the key and that message's sequence number.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search.chat;

import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalChatItemEntity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkLoadingFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.utils.TimeUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GlobalChatListFragment extends LarkLoadingFragment {

    /**
     * Shared application handler, used only to delay hiding the loader window.
     */
    private static final Handler HANDLER = LarkConfig.getHandler();

    /**
     * Argument keys written by create and read back in onBindView; both sides must use the same
     * constants.
     */
    private static final String SEARCHKEY = "searchkey";
    private static final String GROUPID = "groupid";
    private static final String TITLE = "title";
    private static final String CHATDATA = "chatdata";
    private static final String CURRENTSTAGENAME = "currentstagename";
    private static final String GROUPTYPE = "grouptype";

    @BindView(R.id.id_btn_back)
    Button btn_back;
    @BindView(R.id.id_ed_search)
    EditText ed_search;
    @BindView(R.id.id_tv_search)
    TextView tv_search;
    @BindView(R.id.id_rv_global_search)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefresh;
    @BindView(R.id.id_tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.id_img_group)
    TextView img_group;

    /**
     * Tip text inside the adapter's empty view; it is looked up at the end of onBindView, so it
     * may still be null when setEmptyViewTips runs.
     */
    private TextView tv_tips;
    private GlobalChatListAdapter chatListAdapter;
    private String groupid;
    /**
     * Chat-start data from the arguments; the item click copies every field of it into a new
     * entity, so it must be present whenever results can be tapped.
     */
    private ChatStartCacheEntity cacheEntity;

    public GlobalChatListFragment() {
    }


    /**
     * grouptype and currentstagename only drive the stage badge, while chatData must be
     * Serializable because it travels in the Bundle.
     */
    public static GlobalChatListFragment create(String searchkey, String currentstagename, String groupid, int grouptype,
                                                String title, ChatStartCacheEntity chatData) {
        Bundle bundle = new Bundle();
        bundle.putString(SEARCHKEY, searchkey);
        bundle.putString(GROUPID, groupid);
        bundle.putString(TITLE, title);
        bundle.putString(CURRENTSTAGENAME, currentstagename);
        bundle.putInt(GROUPTYPE, grouptype);
        bundle.putSerializable(CHATDATA, chatData);

        GlobalChatListFragment fragment = new GlobalChatListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fgm_global_search_chat;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // Missing entries fall back to empty strings and group type 0, which leaves groupid empty
        // in later requests.
        if (getArguments() != null) {
            String searchkey = getArguments().getString(SEARCHKEY, "");
            groupid = getArguments().getString(GROUPID, "");
            cacheEntity = (ChatStartCacheEntity) getArguments().getSerializable(CHATDATA);
            String title = getArguments().getString(TITLE, "");
            tv_search.setText(title);
            ed_search.setText(searchkey);
            tv_group_name.setText("'" + title + "'的记录");

            int groupType = getArguments().getInt(GROUPTYPE, 0);
            String currentstagename = getArguments().getString(CURRENTSTAGENAME, "");
            // The group type is passed as the first parameter of initHeadImg, which decides the
            // badge shape and text.
            initHeadImg(groupType, currentstagename, cacheEntity, img_group);
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });

        // The watcher is attached after the key was prefilled above, so restoring the key does not
        // itself send a request; the first search comes from pullRefresh at the end of this
        // method.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including each typed character, sends a new request; clearing the
                // field empties the list and shows the input tip instead.
                String text = ed_search.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    getChatList(text, groupid);
                } else {
                    setEmptyViewTips("请输入关键字搜索");
                }
            }
        });


        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(ed_search);
                    String text = ed_search.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        getChatList(text, groupid);
                    } else {
                        setEmptyViewTips("请输入关键字搜索");
                    }
                }
                // Returning true consumes every editor action, not only DONE, so the IME never
                // handles any of them itself.
                return true;
            }
        });


        // The adapter starts empty, so the empty view is shown until the first search result
        // arrives.
        List<GlobalChatItemEntity.DataBean> dataBeans = new ArrayList<>();
        chatListAdapter = new GlobalChatListAdapter(dataBeans);

        View emptyView = View.inflate(getContext(), R.layout.layout_rv_empty, null);
        chatListAdapter.setEmptyView(emptyView);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(chatListAdapter);

        // The row is read from the adapter's current data by position, so it matches what
        // setNewData last installed.
        chatListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String key = ed_search.getText().toString();
            GlobalChatItemEntity.DataBean dataBean = chatListAdapter.getData().get(position);
            int msgseq = dataBean.getMsgseq();

            // A fresh ChatStartCacheEntity is built from all cached fields, so the opened chat
            // gets the highlight key and target sequence without changing cacheEntity.
            getProxyActivity().start(MsgChatFragment.create(new ChatStartCacheEntity(cacheEntity.getProjectName(), cacheEntity.getProjectType(),
                    cacheEntity.getStageName(), cacheEntity.isLawy(), cacheEntity.isComplete(), cacheEntity.getChatType(), cacheEntity.getObjectId(),
                    cacheEntity.getCurrentTabStageId(), cacheEntity.getGroupId(), cacheEntity.getGroupName(), cacheEntity.getStageId(), cacheEntity.getTaskBeginTime(), cacheEntity.isIsavtive()).setColorText(key).setTargetMsgSeq(msgseq)));


        });


        // With an empty key the refresh must be finished here, because no request will call
        // stopRefresh.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            String text = ed_search.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                getChatList(text, groupid);
            } else {
                mRefresh.finishRefresh();
                setEmptyViewTips("请输入关键字搜索");
            }
        });


        // Any change in scroll state, including the start of a drag, hides the keyboard.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftInput();
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Starts the refresh indicator, whose listener above runs the first search with the
        // prefilled key.
        pullRefresh();
        // The tip starts blank so no message shows before the first search reports.
        tv_tips = emptyView.findViewById(R.id.id_tv_tips);
        tv_tips.setText("");
    }


    /**
     * Chat type 0 with group type 1 gets a circle badge and group types 2 and 3 a square one. The
     * text is the stage name, or a fixed default when currentstagename is empty, and completion
     * overrides it with green and a fixed label. Other group types of chat type 0, and all of chat
     * type 1, get the task countdown badge. Any other chat type leaves the badge unchanged.
     */
    private void initHeadImg(int currentStageId, String currentstagename, ChatStartCacheEntity startChatBean, TextView id_tv_stage_name) {
        if (startChatBean.getChatType() == 0) {
            if (currentStageId == 1) {
                String stageName = "委托";
                if (!TextUtils.isEmpty(currentstagename)) {
                    stageName = currentstagename;
                }
                if (startChatBean.isComplete()) {
                    id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_circle_green));
                    id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                    id_tv_stage_name.setText("完成");
                } else {
                    id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_circle_blue));
                    id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                    id_tv_stage_name.setText("" + stageName);
                }
            } else if (currentStageId == 2 || currentStageId == 3) {
                String stageName = "律师";
                if (!TextUtils.isEmpty(currentstagename)) {
                    stageName = currentstagename;
                }
                if (startChatBean.isComplete()) {
                    id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_square_green));
                    id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                    id_tv_stage_name.setText("完成");
                } else {
                    id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_square_blue));
                    id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                    id_tv_stage_name.setText("" + stageName);
                }
            } else {
                if (startChatBean.getChatType() == 0) {
                    initTaskChat(startChatBean.getTaskBeginTime(), startChatBean.isComplete(), id_tv_stage_name);
                }
            }
        } else if (startChatBean.getChatType() == 1) {
            initTaskChat(startChatBean.getTaskBeginTime(), startChatBean.isComplete(), id_tv_stage_name);
        }
    }


    /**
     * diff is the span in milliseconds between utIsBefore and the current time as computed by
     * TimeUtils. The badge text is always dateDiff1 of its absolute value unless the task is
     * complete, which replaces it with a fixed label and green. A positive diff paints an
     * incomplete task blue.
     */
    private void initTaskChat(String utIsBefore, boolean setTaskComplete, TextView id_tv_stage_name) {
        long diff = TimeUtils.getTimeSpan(utIsBefore, TimeUtils.getNowString(), TimeConstants.MSEC);
        if (diff > 0) {
            id_tv_stage_name.setText(TimeUtil.create().dateDiff1(Math.abs(diff)));
            if (setTaskComplete) {
                id_tv_stage_name.setText("完成");
                id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getDrawable((R.drawable.bg_tv_oval_green)));
                id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
            } else {
                id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getDrawable((R.drawable.bg_tv_oval_blue)));
                id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            }
        } else {
            id_tv_stage_name.setText(TimeUtil.create().dateDiff1(Math.abs(diff)));
            if (setTaskComplete) {
                id_tv_stage_name.setText("完成");
                id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getDrawable((R.drawable.bg_tv_oval_green)));
                id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
            } else {
                // For a non-positive diff the magnitude picks the color against one day,
                // 24*60*60*1000 = 86,400,000 ms. For example, diff -90,000,000 is red and
                // -3,600,000 is orange.
                if (Math.abs(diff) > 24 * 60 * 60 * 1000) {
                    id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getDrawable((R.drawable.bg_tv_oval_red)));
                    id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.red_color));
                } else {
                    id_tv_stage_name.setBackground(LarkConfig.getApplicationContext().getDrawable((R.drawable.bg_tv_oval_orange)));
                    id_tv_stage_name.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.color_orange));
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Hides the keyboard whenever the fragment stops being visible, such as when MsgChatFragment
     * is started on top of it.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    /**
     * Hides the keyboard both through the search field and through the host activity.
     */
    private void hideSoftInput() {
        KeyboardUtils.hideSoftInput(ed_search);
        KeyboardUtils.hideSoftInput(getProxyActivity());
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void showLoading() {
        LoaderWindow.create(getContext()).showLoading("正在加载.");
    }

    @Override
    public void hideLoading() {
        // The loader window closes 1500 ms after this call, not immediately.
        HANDLER.postDelayed(() -> LoaderWindow.hideLoading(), 1500);
    }

    @Override
    public void pullRefresh() {
        mRefresh.autoRefresh();
    }

    @Override
    public void stopRefresh() {
        mRefresh.finishRefresh();
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    /**
     * Results are not paged: each call replaces the whole list. A response that arrives late can
     * overwrite a newer key's results, since requests are not cancelled.
     */
    private void getChatList(String key, String groupId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchkey", key);
        jsonObject.put("groupid", groupId);
        RestClient.builder().
                raw(jsonObject.toString()).
                url("utility/searchlist").
                success(response -> {
                    // Refresh and loader are stopped first on every path (success, error,
                    // failure), so the indicator never stays spinning.
                    stopRefresh();
                    hideLoading();
                    // An empty response body leaves the current list untouched.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            GlobalChatItemEntity chatItemEntity = JSON.parseObject(response, GlobalChatItemEntity.class);
                            if (chatItemEntity.getData() == null || chatItemEntity.getData().isEmpty()) {
                                setEmptyViewTips("没有更多数据");
                            } else {
                                // Each row gets the key this request was made with, which the
                                // adapter highlights.
                                for (GlobalChatItemEntity.DataBean dataBean : chatItemEntity.getData()) {
                                    dataBean.setColorText(key);
                                }
                                chatListAdapter.setNewData(chatItemEntity.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).error((code, msg) -> {
            stopRefresh();
            hideLoading();
        }).failure(e -> {
            stopRefresh();
            hideLoading();
        }).build().post();
    }

    /**
     * Null checks allow calls before the adapter or tip view exist; setNewData(null) empties the
     * list so the empty view and tip show.
     */
    private void setEmptyViewTips(String s) {
        if (tv_tips != null) {
            tv_tips.setText(s);
        }
        if (chatListAdapter != null) {
            chatListAdapter.setNewData(null);
        }
    }
}
