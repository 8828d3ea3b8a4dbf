/*
 * Renders a list of MsgListDataEntity sections, each made of a title and a nested RecyclerView of
 * MsgConversation rows, and keeps those rows in step with Tencent IM conversation updates. convert
 * builds the title and reuses each nested MsgItemAdapter. A row click goes through
 * clickConversation to the static click, which opens MsgChatFragment on the owning fragment's
 * activity. conversationChange matches changed IM conversations to rows by group id and updates
 * their unread count, dot and timestamp. It then redraws and asks a MsgListFragment owner to
 * refresh its badge.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.msgnew.MsgItemAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.widget.CustomLinearLayoutManager;
import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;
import com.fenmero.xw.business.main.tencentIm.msgDemo.MessageFactory;
import com.fenmero.xw.business.main.tencentIm.notification.MsgChatPushUtil;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.ui.button.AntiShakeUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MsgAdapter extends BaseQuickAdapter<MsgListDataEntity, BaseViewHolder> {

    private LarkFragment msgFragment;

    /**
     * Static, so every adapter instance shares it and it lives as long as the class. addNewDatas
     * keeps it free of duplicate project ids.
     */
    public static List<MsgListDataEntity> newDatas = new ArrayList<>();

    /**
     * Maps group id to unread count. Entries are only added in readUnread; conversationChange only
     * updates keys already present.
     */
    private ArrayMap<String, Integer> unreadMap = new ArrayMap<>();

    public MsgAdapter(LarkFragment fragment, int layoutResId, @Nullable List<MsgListDataEntity> data) {
        super(layoutResId, data);
        this.msgFragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListDataEntity item) {

        LinearLayout lrootView = helper.getView(R.id.id_ln_rootview);
        // A hidden section is set to GONE, so it takes no space but is still bound.
        if (item.getIsvisable()) {
            lrootView.setVisibility(View.VISIBLE);
        } else {
            lrootView.setVisibility(View.GONE);
        }
        TextView title = helper.getView(R.id.id_msg_title);
        RecyclerView rv = helper.getView(R.id.id_rv);
        String itemTitle = "";
        // Type 0 sections use the stage name as the title. Type 1 sections use the first group's
        // begin time, cut from yyyy-MM-dd HH:mm:ss (19 chars) to yyyy-MM-dd HH:mm (16 chars). A
        // time of any other length leaves the title empty.
        if (item.getChatType() == 0) {
            if (item.getStagename() != null && !item.getStagename().equals("")) {
                itemTitle = item.getStagename();
            }
        } else if (item.getChatType() == 1) {
            if (item.getGroups() != null && !item.getGroups().isEmpty()) {
                String time = item.getGroups().get(0).getBegintime();
                if (!time.equals("")) {
                    if (time.length() == 19) {
                        itemTitle = time.substring(0, 16);
                    }
                }
            }
        }

        // Only the first occurrence of colorText is painted blue. For the title "Stage AB" and
        // colorText "AB", start is 6 and the span covers 6 to 8.
        if (!TextUtils.isEmpty(item.getColorText())) {
            if (itemTitle.contains(item.getColorText())) {
                int start = itemTitle.indexOf((item.getColorText()));
                SpannableStringBuilder builder = new SpannableStringBuilder(itemTitle);
                int color = LarkConfig.getApplicationContext().getResources().getColor(R.color.blue);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                builder.setSpan(span, start, start + item.getColorText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(builder);
            } else {
                title.setText(itemTitle);
            }

        } else {
            title.setText(itemTitle);
        }


        // Nested lists are recycled together with their item views. The layout manager and adapter
        // are created once per view, and later binds only swap the data.
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
            rv.setNestedScrollingEnabled(false);
        }

        if (rv.getAdapter() == null) {
            MsgItemAdapter msgItemAdapter = new MsgItemAdapter(R.layout.item_work_msg_conversation, item.getGroups(), itemTitle);

            rv.setHasFixedSize(true);
            rv.setNestedScrollingEnabled(false);
            rv.setFocusableInTouchMode(false);
            rv.requestFocus();
            // Keeps up to 200 detached rows cached inside this nested list.
            rv.setItemViewCacheSize(200);
            // Replaces the plain LinearLayoutManager set above when the adapter is first attached.
            rv.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rv.setAdapter(msgItemAdapter);


            msgItemAdapter.setOnItemClickListener((adapter, view1, mPosition) -> {

                // Reads the adapter's current data, so after setNewData a click resolves against
                // the new groups list.
                MsgConversation conversation = (MsgConversation) msgItemAdapter.getData().get(mPosition);

                // false means a row click also goes through readMessages before the chat opens.
                clickConversation(conversation, view1, false);
            });


        } else {
            MsgItemAdapter msgItemAdapter = (MsgItemAdapter) rv.getAdapter();
            msgItemAdapter.setNewData(item.getGroups());
        }

    }


    public void clickConversation(MsgConversation msg, @Nullable View view, boolean isUnread) {

        // Returns early when the same view was clicked again within 100 ms, so one tap opens one
        // chat; a null view skips this check.
        if (view != null && AntiShakeUtils.isInvalidClick(view, 100))
            return;
        LogUtils.i("群聊点击事件:");


        if (!isUnread) {
            readMessages(msg.getMsgConversation());
        }

        click(msgFragment, msg);


    }

    /**
     * Static, so a chat can be opened from any MsgConversation without an adapter. Does nothing
     * while the fragment has no proxy activity.
     */
    public static void click(LarkFragment fragment, MsgConversation msg) {

        if (fragment.getProxyActivity() == null) {
            return;
        }

        String groupid = msg.getGroupid();
        String groupname = msg.getGroupname();
        int currentchatstageid = msg.getCurrentchatstageid();
        boolean inlawyermember = msg.isInlawyermember();
        int stageid = msg.getStageid();
        boolean iscomplete = msg.isIscomplete();
        int chattype = msg.getChattype();
        String objectid = msg.getObjectid();
        String projectName = msg.getProjectName();
        String stageName = msg.getStageName();
        //添加群组是否进行中
        boolean isactive = msg.isIsavtive();
        int projecttype = msg.getProjecttype();
        String createGroupTime = msg.getBegintime();

        // -1 marks a conversation with no last message; otherwise the IM sequence number of that
        // message is passed on.
        long lastMsgSeq = -1;
        if (msg.getLastMessage() != null) {
            lastMsgSeq = msg.getLastMessage().message.getSeq();
        }


        fragment.getProxyActivity().start(MsgChatFragment.create(new ChatStartCacheEntity(projectName, projecttype, stageName, inlawyermember, iscomplete, chattype, objectid, currentchatstageid, groupid, groupname, stageid, createGroupTime, isactive).setLastMsgSeq(lastMsgSeq)));
    }


    public void readMessages(V2TIMConversation conversation) {

        if (conversation == null || conversation.getGroupID() == null) {
            return;
        }


    }

    public void readConversation(List<MsgConversation> newData, int index) {
    }


    @Override
    public void setNewData(@NonNull List<MsgListDataEntity> newData) {
        // Routes the single-argument form to the two-argument one with isShowAll false.
        this.setNewData(newData, false);
    }


    public void setNewData(List<MsgListDataEntity> newData, boolean isShowAll) {
        // The list is replaced first, so the adapter already shows the new sections before the
        // conversation and push bookkeeping below.
        super.setNewData(newData);

        // At most 10 entries are walked: a list of 25 gives size 10 and a list of 3 gives size 3.
        int size = Math.min(10, newData.size());

        List<MsgListDataEntity> data = newData.subList(newData.size() - size, newData.size());

        List<MsgConversation> conversations = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {

            conversations.addAll(newData.get(i).getGroups());
        }
        readConversation(conversations, 0);
        // The whole new list, not only the walked part, goes to MsgChatPushUtil.
        MsgChatPushUtil.setNewGroupData(newData);


    }

    /**
     * 设置回话的消息
     *
     * @param conversation
     * @param msgConversation
     */
    private void readUnread(V2TIMConversation conversation, MsgConversation msgConversation) {

        long unreadCount = conversation.getUnreadCount();
        if (unreadCount == 0) {
            return;
        }

        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(conversation.getGroupID());

        option.setGetType(3);
        option.setCount((int) unreadCount);
        V2TIMManager.getMessageManager().getHistoryMessageList(option,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> msgs) {

                        msgConversation.setMessages(msgs);
                        unreadMap.put(msgConversation.getGroupid(), (int) msgConversation.getUnreadNum());
                        notifyDataSetChanged();


                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });


    }


    @Override
    public void addData(@NonNull Collection<? extends MsgListDataEntity> newData) {
        // Appends first, then flattens the added sections' groups for readConversation and passes
        // the same sections to MsgChatPushUtil.
        super.addData(newData);
        List<MsgConversation> msgConversations = toMsgConversations(new ArrayList<>(newData));
        readConversation(msgConversations, 0);
        MsgChatPushUtil.addNewData(newData);
    }

    @Override
    public void addData(int position, @NonNull MsgListDataEntity data) {
        super.addData(position, data);
        // Wraps the single section in one-element lists so it takes the same path as the
        // collection form.
        this.readConversation(this.toMsgConversations(Collections.singletonList(data)), 0);
        MsgChatPushUtil.addNewData(new ArrayList<>(Collections.singleton(data)));
    }

    /**
     * Treats sections inserted at a position as newly arrived. Each of their conversations gets
     * unread count 1 and a timestamp of now in seconds before insertion. The list copy is shallow,
     * so the caller's MsgConversation objects change too. These sections are not passed to
     * MsgChatPushUtil.
     */
    @Override
    public void addData(int position, @NonNull Collection<? extends MsgListDataEntity> newData) {

        List<MsgListDataEntity> datas = new ArrayList<>(newData);
        for (int i = 0; i < datas.size(); i++) {

            for (int j = 0; j < datas.get(i).getGroups().size(); j++) {
                MsgConversation msgConversation = datas.get(i).getGroups().get(j);
                msgConversation.setUnreadCount(1);
                msgConversation.setLasttimestamp(System.currentTimeMillis() / 1000L);
            }
        }
        super.addData(position, newData);
    }

    /**
     * Adds data to the front of the shared newDatas unless an entry with an equal project id is
     * already there. Objects.equals treats two null ids as equal, so only one null-id entry is
     * kept.
     */
    public static void addNewDatas(MsgListDataEntity data) {
        for (int i = 0; i < newDatas.size(); i++) {
            if (Objects.equals(newDatas.get(i).getProjectid(), data.getProjectid())) {
                return;
            }
        }
        newDatas.add(0, data);
    }

    /**
     * 刷新
     *
     * @param conversations
     */
    public void conversationChange(List<V2TIMConversation> conversations) {

        List<MsgConversation> allMessageConversations = new ArrayList<>();

        //转换格式
        for (int i = 0; i < getData().size(); i++) {

            allMessageConversations.addAll(getData().get(i).getGroups());
        }

        for (int i = 0; i < conversations.size(); i++) {
            V2TIMConversation conversation = conversations.get(i);

            if (unreadMap.containsKey(conversation.getGroupID())) {
                unreadMap.put(conversation.getGroupID(), (int) conversation.getUnreadCount());
            }
            for (int j = 0; j < allMessageConversations.size(); j++) {

                MsgConversation msgedConversation = allMessageConversations.get(j);

                if (!Objects.equals(conversation.getGroupID(), msgedConversation.getGroupid())) {
                    continue;
                }
                // A count of zero or below means the chat has been read. The row takes the IM last
                // message and its timestamp, loses its unread count and dot, and any tracked
                // unread entry is reset to 0.
                if (conversation.getUnreadCount() <= 0) {

                    Message message = MessageFactory.getMessage(conversation.getLastMessage());
                    msgedConversation.setLastMessage(message);
                    if (message != null) {
                        msgedConversation.setLasttimestamp(message.message.getTimestamp());
                    }
                    msgedConversation.setUnreadCount(0);
                    msgedConversation.setHasDot(false);
                    if (unreadMap.containsKey(conversation.getGroupID())) {
                        //防止空指针异常
                        unreadMap.put(conversation.getGroupID(), 0);

                    }
                    notifyDataSetChanged();


                } else {

                    // An unread update raises the local count by one per call instead of copying
                    // the IM count, so 3 becomes 4. If the message should not raise a
                    // notification, only the dot is shown.
                    if (MsgChatPushUtil.shouldShowNotification(MessageFactory.getMessage(conversation.getLastMessage()))) {
                        long count = msgedConversation.getUnreadNum() + 1;
                        msgedConversation.setUnreadCount(count);
                        if (unreadMap.containsKey(conversation.getGroupID())) {
                            //防止空指针异常
                            unreadMap.put(conversation.getGroupID(), (int) count);

                        }
                        // Local time in seconds, the same unit addData uses.
                        msgedConversation.setLasttimestamp(System.currentTimeMillis() / 1000L);
                    } else {
                        msgedConversation.setHasDot(true);
                    }
                    notifyDataSetChanged();

                }
                // Stops at the first matching row, so a group id repeated across sections updates
                // only its first row.
                break;
            }
        }

        // Lets the owning list screen recompute its badge once all updates are applied.
        if (msgFragment instanceof MsgListFragment) {
            ((MsgListFragment) msgFragment).refreshMsgPoint();

        }
    }

    /**
     * Flattens the groups of each section, in order, into one list.
     */
    private List<MsgConversation> toMsgConversations(List<MsgListDataEntity> datas) {
        List<MsgConversation> allMessageConversations = new ArrayList<>();

        //转换格式
        for (int i = 0; i < datas.size(); i++) {

            allMessageConversations.addAll(datas.get(i).getGroups());
        }
        return allMessageConversations;
    }
}
