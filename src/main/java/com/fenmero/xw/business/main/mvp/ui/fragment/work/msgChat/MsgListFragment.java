package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.Refreshable;
import com.fenmero.xw.business.main.db.util.KeFuDaoUtil;
import com.fenmero.xw.business.main.mvp.contract.MessageContract;
import com.fenmero.xw.business.main.mvp.model.MessageModel;
import com.fenmero.xw.business.main.mvp.model.entity.MsgTabCountEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter;
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter_Factory;
import com.fenmero.xw.business.main.mvp.ui.fragment.kefu.ChatKeFuFragment;
import com.fenmero.xw.business.main.mvvm.model.DataModel;
import com.fenmero.xw.business.main.mvvm.viewmodel.MsgListViewModel;
import com.fenmero.xw.core.app.model.busentity.EventBusConversationReadAll;
import com.fenmero.xw.core.app.model.busentity.EventBusForChatDraft;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsg;
import com.fenmero.xw.core.app.model.busentity.MessageFilterBus;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.MvpBaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import greendao.MsgKeFuData;

/**
 * 办公 - 信息: 项目/任务的群聊列表 (数据来自 MsgListViewModel), 顶部是"办公通知"
 */
public class MsgListFragment extends MvpBaseFragment<MessagePresenter> implements MessageContract.View, Refreshable {

    private static final String KEFU_READ = "kefu_read_mid_";

    private RecyclerView recyclerView;
    private MsgAdapter msgAdapter;
    private LinearLayout kefuItem;
    private TextView kefuContent;
    private TextView kefuTime;
    private TextView kefuDot;
    private TextView emptyView;
    private KeFuDaoUtil keFuDaoUtil;
    private MsgListViewModel model;

    /** 点击通知进入时要打开的群组 (列表还没加载时先记下) */
    private String pendingGroupId;

    private MsgListViewModel getViewModel() {
        if (model == null) {
            model = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(MsgListViewModel.class);
        }
        return model;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        MessageModel messageModel = new MessageModel(appComponent.repositoryManager());
        MsgListFragment_MembersInjector.create(MessagePresenter_Factory.create(
                () -> messageModel,
                () -> this,
                appComponent::rxErrorHandler,
                appComponent::application,
                appComponent::imageLoader,
                appComponent::appManager)).injectMembers(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public Object setLayout() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 办公通知
        kefuItem = new LinearLayout(getContext());
        kefuItem.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(12);
        kefuItem.setPadding(padding, padding, padding, padding);
        LinearLayout kefuTitleLine = new LinearLayout(getContext());
        kefuTitleLine.setOrientation(LinearLayout.HORIZONTAL);
        TextView kefuTitle = new TextView(getContext());
        kefuTitle.setText("办公通知");
        kefuTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        kefuTitle.setTextColor(getResources().getColor(R.color.black));
        kefuTitleLine.addView(kefuTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        kefuDot = new TextView(getContext());
        kefuDot.setText("●");
        kefuDot.setTextColor(getResources().getColor(R.color.red_color));
        kefuDot.setVisibility(View.GONE);
        kefuTitleLine.addView(kefuDot);
        kefuTime = new TextView(getContext());
        kefuTime.setTextColor(getResources().getColor(R.color.gray_7));
        kefuTitleLine.addView(kefuTime);
        kefuItem.addView(kefuTitleLine);
        kefuContent = new TextView(getContext());
        kefuContent.setMaxLines(1);
        kefuContent.setEllipsize(TextUtils.TruncateAt.END);
        kefuContent.setTextColor(getResources().getColor(R.color.gray_7));
        kefuItem.addView(kefuContent);
        kefuItem.setOnClickListener(v -> openKefu());
        root.addView(kefuItem);

        emptyView = new TextView(getContext());
        emptyView.setText("暂无聊天");
        emptyView.setPadding(padding, padding, padding, padding);
        emptyView.setTextColor(getResources().getColor(R.color.gray_7));
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);

        recyclerView = new RecyclerView(getContext());
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        EventBus.getDefault().register(this);
        msgAdapter = new MsgAdapter(this, R.layout.item_msg_list, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(msgAdapter);
        updateKefuItemMsg();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewModel().getMsgList().observe(getViewLifecycleOwner(), new Observer<DataModel<List<MsgListDataEntity>>>() {
            @Override
            public void onChanged(@Nullable DataModel<List<MsgListDataEntity>> listDataModel) {
                if (listDataModel == null || listDataModel.getData() == null) {
                    return;
                }
                List<MsgListDataEntity> data = new ArrayList<>(listDataModel.getData());
                msgAdapter.setNewData(data);
                if (listDataModel.isDone()) {
                    emptyView.setVisibility(visibleCount(data) == 0 ? View.VISIBLE : View.GONE);
                }
                openPendingChat();
            }
        });
    }

    private int visibleCount(List<MsgListDataEntity> data) {
        int count = 0;
        for (MsgListDataEntity entity : data) {
            if (entity.getIsvisable()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void refresh() {
        getViewModel().loadData(false, true);
    }

    /**
     * 未读数变化后刷新信息 tab 的数字
     */
    public void refreshMsgPoint() {
        if (msgAdapter == null) {
            return;
        }
        MsgTabCountEntity count = getViewModel().unread(msgAdapter.getData(), false);
        getViewModel().getUnreadCount().setValue(count);
    }

    /**
     * 刷新"办公通知"一行: 最新一条通知, 有没看过的通知时显示红点
     */
    public void updateKefuItemMsg() {
        if (kefuItem == null) {
            return;
        }
        String uid = SpUserTable.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            kefuContent.setText("");
            kefuTime.setText("");
            kefuDot.setVisibility(View.GONE);
            return;
        }
        if (keFuDaoUtil == null) {
            keFuDaoUtil = new KeFuDaoUtil();
        }
        MsgKeFuData last = keFuDaoUtil.queryChildrenEnd(uid);
        if (last == null) {
            kefuContent.setText("暂无通知");
            kefuTime.setText("");
            kefuDot.setVisibility(View.GONE);
            return;
        }
        kefuContent.setText(last.getContent());
        kefuTime.setText(last.getCtime() == null ? "" : last.getCtime());
        long readMid = SPUtils.getInstance().getLong(KEFU_READ + uid, 0);
        kefuDot.setVisibility(last.getMid() != null && last.getMid() > readMid ? View.VISIBLE : View.GONE);
    }

    private void openKefu() {
        String uid = SpUserTable.getInstance().getUserId();
        if (keFuDaoUtil == null) {
            keFuDaoUtil = new KeFuDaoUtil();
        }
        MsgKeFuData last = TextUtils.isEmpty(uid) ? null : keFuDaoUtil.queryChildrenEnd(uid);
        if (last != null && last.getMid() != null) {
            SPUtils.getInstance().put(KEFU_READ + uid, last.getMid());
        }
        kefuDot.setVisibility(View.GONE);
        getProxyActivity().start(ChatKeFuFragment.create());
    }

    /**
     * 点击聊天通知进入: 打开通知所属的群聊
     */
    public void setChatNotificationPendingIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        pendingGroupId = intent.getStringExtra("group_id");
        openPendingChat();
    }

    private void openPendingChat() {
        if (TextUtils.isEmpty(pendingGroupId) || msgAdapter == null) {
            return;
        }
        for (MsgListDataEntity entity : msgAdapter.getData()) {
            if (entity.getGroups() == null) {
                continue;
            }
            for (MsgConversation conversation : entity.getGroups()) {
                if (pendingGroupId.equals(conversation.getGroupid())) {
                    pendingGroupId = null;
                    msgAdapter.clickConversation(conversation, null, false);
                    return;
                }
            }
        }
    }

    //<------------------------ 事件 --------------------------------------->>

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageFilter(MessageFilterBus bus) {
        // 过滤条件已存入 WorkFilterEntity, 重新过滤显示
        getViewModel().loadData(true, true);
        if (bus.isIsread()) {
            // 全部已读: 列出的群组都标为已读 (EventBusConversationReadAll 再刷新列表和办公的数字)
            for (MsgListDataEntity entity : msgAdapter.getData()) {
                for (MsgConversation conversation : entity.getGroups().toArray(new MsgConversation[0])) { // a copy: see MsgListViewModel.unread
                    MessagePresenter.readAll(conversation.getGroupid());
                }
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onFreshMsg(EventBusForMsg bus) {
        if (bus != null && bus.isFreshMsgData()) {
            getViewModel().loadData(false, false);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onReadAll(EventBusConversationReadAll bus) {
        refreshMsgPoint();
        if (msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onDraft(EventBusForChatDraft bus) {
        // 草稿显示在会话上
        if (msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    //<------------------------ MessageContract.View --------------------------------------->>

    @Override
    public void refreshAdapter(int module, int size, List<MsgListDataEntity> data, boolean refushAll) {
        if (refushAll || size == 1) {
            msgAdapter.setNewData(data);
        } else {
            msgAdapter.addData(data);
        }
    }

    @Override
    public void showGetDataFinish() {
    }

    @Override
    public void showGetDataErr(int module, String msg) {
    }

    @Override
    public void showGetDataEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeConversation(String conversationId) {
        MessagePresenter.remove(conversationId);
        getViewModel().loadData(false, false);
    }

    /**
     * 新消息: 不在列表里的群组 (新建的群) 需要重新加载列表, 其余由会话监听刷新
     */
    @Override
    public void updateMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null || v2TIMMessage.getGroupID() == null || msgAdapter == null) {
            return;
        }
        for (MsgListDataEntity entity : msgAdapter.getData()) {
            if (entity.getGroups() == null) {
                continue;
            }
            for (MsgConversation conversation : entity.getGroups()) {
                if (v2TIMMessage.getGroupID().equals(conversation.getGroupid())) {
                    return;
                }
            }
        }
        getViewModel().loadData(false, false);
    }

    @Override
    public void updateGroupInfo(V2TIMGroupInfo v2TIMGroupInfo) {
        getViewModel().loadData(false, false);
    }

    @Override
    public void addSingleMsg(MsgListDataEntity data) {
        msgAdapter.addData(0, data);
    }

    @Override
    public void refreshImView() {
        msgAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(@NonNull String message) {
    }
}
