/*
 * Shows a chat conversation in a RecyclerView and decides how each row behaves when tapped or
 * long-pressed. Each row is drawn by its own message object: TextMessage, LocationMessage,
 * VoiceMessage or HistoryMessage. Rows get click and long-click callbacks, a context menu that
 * depends on message kind, sender and send failure, and a resend action for failed sends that goes
 * through ChatPresenter. Every data-mutation override honours the public isCache flag: the first
 * mutation after it is set wipes the list, clears the flag and scrolls to the newest row. A data
 * observer saves the last 20 rows under groupId whenever the whole data set is reported changed.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.HistoryMsgContents;
import com.fenmero.xw.business.main.mvp.presenter.ChatPresenter;
import com.fenmero.xw.business.main.tencentIm.msgDemo.FileMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.HistoryMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.HistoryMsgType;
import com.fenmero.xw.business.main.tencentIm.msgDemo.ImageMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.LocationMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;
import com.fenmero.xw.business.main.tencentIm.msgDemo.TextMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.VoiceMessage;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The adapter is itself the context-menu listener, and setMenuListener attaches it to message
 * bubbles.
 */
public class MsgChatAdapter extends BaseMultiItemQuickAdapter<ChatMultipleEntivity, BaseViewHolder> implements View.OnCreateContextMenuListener {

    /**
     * Serves as the string source for menu titles and is passed to each message's showMessage.
     */
    private BaseDelegate mContext;
    private ChatPresenter mPresenter;
    /**
     * While true, the list holds placeholder rows, and the next data change replaces them outright
     * instead of merging.
     */
    public boolean isCache=false;
    /**
     * Used only to scroll to the last row after placeholder rows have been replaced.
     */
    private RecyclerView recyclerView;

    public MsgChatAdapter(BaseDelegate mContext, List<ChatMultipleEntivity> datas, ChatPresenter presenter, RecyclerView recyclerView) {
        super(datas);
        this.mContext = mContext;
        this.mPresenter = presenter;
        this.recyclerView = recyclerView;
        // The item type picks the layout; types 2, 4 and 5 share item_message_chat, and convert
        // casts each type to its own message class.
        addItemType(2, R.layout.item_message_chat);
        addItemType(3, R.layout.item_message_location);
        addItemType(4, R.layout.item_message_chat);
        addItemType(5, R.layout.item_message_chat);
        // RecyclerView calls onChanged only for whole-set notifications such as
        // notifyDataSetChanged, not for ranged insert or remove notifications.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                saveLastMessage();
            }
        });
    }

    // 获取上下文菜单被创建立时的索引
    public int getContextMenuPosition() {
        // Callers must set this before the menu is built, because onCreateContextMenu uses it both
        // to find the message and as each item's order.
        return position;
    }

    public void setContextMenuPosition(int contextMenuPosition) {
        this.position = contextMenuPosition;
    }

    /**
     * Defaults to 0, so an unset position builds the menu for the first row.
     */
    private int position;

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {


        // In ContextMenu.add(groupId, itemId, order, title), the item ids (2 resend, 3 save, 4
        // pull back, 5 copy, 6 add task) identify the chosen action, and the order is the row
        // index.
        Message message = getData().get(getContextMenuPosition()).getMessage();
        if (message instanceof HistoryMessage) {

            // History rows get only copy and add-task, with no sender- or failure-based entries.
            contextMenu.add(0, 5, getContextMenuPosition(), "复制");
            contextMenu.add(0, 6, getContextMenuPosition(), "添加任务");

        } else {
            // Whether the message is your own is read from the wrapped V2TIMMessage.
            if (message.getMessage().isSelf()) {
                // Resend appears only for your own messages whose send failed, and it comes before
                // pull-back.
                if (message.isSendFail())
                    contextMenu.add(0, 2, getContextMenuPosition(), mContext.getString(R.string.chat_resend));
                contextMenu.add(0, 4,  getContextMenuPosition(),mContext.getString(R.string.chat_pullback) );
            }
            // Image and file messages get a save entry whatever the sender, so your own image can
            // show resend, pull back and save.
            if (message instanceof ImageMessage || message instanceof FileMessage) {
                contextMenu.add(0, 3, getContextMenuPosition(),mContext.getString(R.string.chat_save) );
            }

            if (message instanceof TextMessage) {
                contextMenu.add(0, 5, getContextMenuPosition(), "复制");
                contextMenu.add(0, 6, getContextMenuPosition(), "添加任务");
            }
        }
    }

    /**
     * Removes the failed row and sends the same underlying V2TIMMessage again, so no new message
     * object is built.
     */
    public void resend(ChatMultipleEntivity message) {
        V2TIMMessage m = message.getMessage().message;

        // Removal goes by object match, so the exact entity held in the list must be passed.
        getData().remove(message);
        notifyDataSetChanged();


        // Success and error both only refresh the whole list, so the callback neither re-adds the
        // removed row nor reports the error.
        mPresenter.sendMessage(m, null, null, new V2TIMSendCallback<V2TIMMessage>() {

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

                refresh();
            }

            @Override
            public void onError(int i, String s) {

                refresh();
            }

            // Any exception from the refresh is printed and swallowed so that it cannot escape the
            // send callback.
            private void refresh() {
                try {
                    MsgChatAdapter.this.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


    }


    @Override
    protected void convert(BaseViewHolder holder, ChatMultipleEntivity chatMultipleEntivity) {

        RelativeLayout leftMessage = (RelativeLayout) holder.getView(R.id.leftMessage);
        RelativeLayout rightMessage = (RelativeLayout) holder.getView(R.id.rightMessage);
        // These ids feed the adapter's child click and long-click listeners, which the hosting
        // screen handles by view id.
        holder.addOnClickListener(R.id.tv_system);
        holder.addOnClickListener(R.id.leftMessage);
        holder.addOnClickListener(R.id.rightMessage);
        holder.addOnLongClickListener(R.id.leftMessage);
        holder.addOnLongClickListener(R.id.rightMessage);
        holder.addOnClickListener(R.id.leftAvatar);
        holder.addOnClickListener(R.id.leftAvatarIv);
        holder.addOnLongClickListener(R.id.leftAvatar);
        holder.addOnClickListener(R.id.rightAvatar);
        // Type 3 uses the location layout, yet it still looks up leftMessage and rightMessage, so
        // that layout must contain both views.
        switch (chatMultipleEntivity.getItemType()) {

            case 2:
                setMenuListener( leftMessage,  rightMessage,  chatMultipleEntivity.getMessage().isSelf());
                setSystemText(holder,  chatMultipleEntivity);
                TextMessage textMessage = (TextMessage) chatMultipleEntivity.getMessage();
                textMessage.showMessage(holder, chatMultipleEntivity, mContext);
                break;
            case 4:
                setMenuListener( leftMessage,  rightMessage,  chatMultipleEntivity.getMessage().isSelf());
                setSystemText(holder,  chatMultipleEntivity);
                VoiceMessage voiceMessage = (VoiceMessage) chatMultipleEntivity.getMessage();
                voiceMessage.showMessage(holder, chatMultipleEntivity, mContext);
                break;
            case 3:
                setMenuListener( leftMessage,  rightMessage,  chatMultipleEntivity.getMessage().isSelf());
                setSystemText(holder,  chatMultipleEntivity);
                LocationMessage locationMessage = (LocationMessage) chatMultipleEntivity.getMessage();
                locationMessage.showMessage(holder, chatMultipleEntivity, mContext);
                break;
            case 5:
                // History rows get their side from isMySelf and their system-text styling from the
                // stored JSON, not from the live IM elements.
                HistoryMessage historyMessage = (HistoryMessage) chatMultipleEntivity.getMessage();
                setSystemTextWithHistory(holder,  chatMultipleEntivity);
                setMenuListener( leftMessage,  rightMessage,  historyMessage.isMySelf());
                historyMessage.showMessage(holder, chatMultipleEntivity, mContext);
                break;
        }
        // Holders are recycled, so listeners set for a failed row must be reset here, or another
        // row would inherit its resend action.
        Message message = chatMultipleEntivity.getMessage();
        if (message != null && message.isSendFail()) {
            holder.getView(R.id.sendError).setOnClickListener(v -> {
                resend(chatMultipleEntivity);
            });
            // On a failed row, tapping either the error marker or your own bubble resends the
            // message.
            holder.getView(R.id.rightMessage).setOnClickListener(v -> {
                resend(chatMultipleEntivity);

            });
        } else {
            holder.getView(R.id.sendError).setOnClickListener(null);
            // The rightMessage click is cleared only for plain text without a file; other types
            // keep the listener already set on them.
            if (message instanceof TextMessage && !((TextMessage) message).hasFile()) {
                holder.getView(R.id.rightMessage).setOnClickListener(null);
            }
        }
    }



    /**
     * Only the bubble on the sender's side gets the context menu, so long-pressing the hidden side
     * opens nothing.
     */
    private void setMenuListener( RelativeLayout leftMessage, RelativeLayout rightMessage, boolean show ){
        if(show){
            rightMessage.setOnCreateContextMenuListener(this);
        }else{
            leftMessage.setOnCreateContextMenuListener(this);
        }

    }

    /**
     * Styles the tv_system label from the history record's msgcontent JSON array; only system
     * messages whose custom element says "file" or "customer" become blue and clickable.
     */
    private void setSystemTextWithHistory( BaseViewHolder holder, ChatMultipleEntivity chatMultipleEntivity){
        TextView tv_system = holder.getView(R.id.tv_system);
        HistoryMessage  message =(HistoryMessage) chatMultipleEntivity.getMessage();
        String  msgType =message.getHistoryData().getMsgcontent();

        if (!TextUtils.isEmpty(msgType)){

            try {
                if(message.isSystem()){

                    List<HistoryMsgContents> list = JSON.parseArray(msgType, HistoryMsgContents.class);
                    // Each element overwrites the styling, so the last one decides. For example,
                    // [custom "file", then text] ends grey and disabled.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getMsgType().equals(HistoryMsgType.TIMCustomElem.name())){
                            String desc = list.get(i).getMsgContent().getDesc();
                            if (desc.equals("file") || desc.equals("customer")){
                                tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                                tv_system.setEnabled(true);
                                tv_system.setClickable(true);
                                holder.addOnClickListener(R.id.tv_system);
                            }else {
                                tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.business_gray_9));
                                tv_system.setEnabled(false);
                                tv_system.setClickable(false);
                            }
                        }else{
                            tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.business_gray_9));
                            tv_system.setEnabled(false);
                            tv_system.setClickable(false);

                        }
                    }
                }else {
                    tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_7));
                    tv_system.setEnabled(false);
                    tv_system.setClickable(false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }else {
            tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_7));
            tv_system.setEnabled(false);
            tv_system.setClickable(false);
        }
    }

    /**
     * Styles tv_system for live messages: it turns blue and clickable only when the sender is "1",
     * the message is a TextMessage, and its custom element's description is "file" or "customer";
     * otherwise it is gray_7 and disabled.
     */
    private void setSystemText( BaseViewHolder holder, ChatMultipleEntivity chatMultipleEntivity){
        TextView tv_system = holder.getView(R.id.tv_system);
        String  sender = chatMultipleEntivity.getSender();
        if (sender.equals("1")){

            if (chatMultipleEntivity.getMessage() instanceof TextMessage){
                TextMessage  message =(TextMessage) chatMultipleEntivity.getMessage();
                if (message.getFileElem() != null){
                    V2TIMCustomElem fileElem = message.getFileElem();
                    // The custom element's extension bytes are decoded as UTF-8.
                    String extension = new String(fileElem.getExtension(), Charset.forName("UTF-8"));
                    String description = fileElem.getDescription();

                    if (description.equals("file") || description.equals("customer")){
                        tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                        tv_system.setEnabled(true);
                        tv_system.setClickable(true);
                        holder.addOnClickListener(R.id.tv_system);
                    }else {
                        tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_7));
                        tv_system.setEnabled(false);
                        tv_system.setClickable(false);
                    }
                }else {
                    tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_7));
                    tv_system.setEnabled(false);
                    tv_system.setClickable(false);
                }
            }else {
                tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_7));
                tv_system.setEnabled(false);
                tv_system.setClickable(false);
            }

        }else {
            tv_system.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_7));
            tv_system.setEnabled(false);
            tv_system.setClickable(false);
        }
    }

    @Override
    public void setNewData(@Nullable List<ChatMultipleEntivity> data) {
        // The flag is read before it is reset, so a placeholder wipe still triggers the scroll to
        // the bottom afterwards.
        boolean scroll = isCache;

        if (isCache){
            // An empty list is set first, so the placeholder rows are dropped before the real data
            // arrives.
            super.setNewData(new ArrayList<ChatMultipleEntivity>());
            isCache=false;
        }
        super.setNewData(data);
        if (scroll){
            recyclerView.scrollToPosition(getItemCount()-1);
        }
    }

    /**
     * While isCache is set, the index is ignored and the item is appended to the freshly emptied
     * list, because that index may not exist after the wipe.
     */
    @Override
    public void setData(int index, @NonNull ChatMultipleEntivity data) {
        boolean scroll = isCache;
        if (isCache){
            super.setNewData(new ArrayList<ChatMultipleEntivity>());
            isCache=false;
        }
        if (scroll){
            super.addData(data);
        } else {
            super.setData(index, data);
        }

        if (scroll){
            recyclerView.scrollToPosition(getItemCount()-1);
        }
    }

    /**
     * Like the other mutators, the placeholder wipe and bottom scroll happen only once per isCache
     * being set.
     */
    @Override
    public void addData(@NonNull Collection<? extends ChatMultipleEntivity> newData) {
        boolean scroll = isCache;
        if (isCache){
            super.setNewData(new ArrayList<ChatMultipleEntivity>());
            isCache=false;
        }
        super.addData(newData);
        if (scroll){
            recyclerView.scrollToPosition(getItemCount()-1);
        }

    }

    @Override
    public void addData(@NonNull ChatMultipleEntivity data) {
        boolean scroll = isCache;
        if (isCache){
            super.setNewData(new ArrayList<ChatMultipleEntivity>());
            isCache=false;
        }
        super.addData(data);
        if (scroll){
            recyclerView.scrollToPosition(getItemCount()-1);
        }
    }

    /**
     * After a placeholder wipe the list is empty, so the position must be 0 for the insert to land
     * at a valid index.
     */
    @Override
    public void addData(int position, @NonNull Collection<? extends ChatMultipleEntivity> newData) {
        boolean scroll = isCache;
        if (isCache){
            super.setNewData(new ArrayList<ChatMultipleEntivity>());
            isCache=false;
        }
        super.addData(position, newData);
        if (scroll){
            recyclerView.scrollToPosition(getItemCount()-1);
        }
    }

    @Override
    public void addData(int position, @NonNull ChatMultipleEntivity data) {
        boolean scroll = isCache;
        if (isCache){
            super.setNewData(new ArrayList<ChatMultipleEntivity>());
            isCache=false;
        }
        super.addData(position, data);
        if (scroll){
            recyclerView.scrollToPosition(getItemCount()-1);
        }
    }

    /**
     * Key under which saveLastMessage stores the tail of the list; set it before data changes
     * arrive.
     */
    public String groupId;

    private void saveLastMessage(){
        // Works on a copy, so trimming never changes the adapter's list.
        ArrayList<ChatMultipleEntivity> data = new ArrayList<>(getData());
        if(data.isEmpty()){
            return;
        }
        if(data.size() > 20){
            // Keeps the newest 20 rows. For example, 35 rows become subList(15, 35), which is rows
            // 15 to 34.
            data = new ArrayList<>(data.subList(data.size() - 20, data.size()));
        }

        ChatMultipleEntivity.save(data, groupId);
    }

}
