/*
 * Renders search-hit rows where each outer row holds a nested list of matching conversations, and
 * opens a chat screen when a nested conversation is tapped. convert builds the outer title through
 * getTitle and tints the first occurrence of the search term blue. It then gives the inner
 * RecyclerView a fresh GlobalMsgItemAdapter over the row's groups. The inner click handler packs
 * the outer item and the tapped conversation into a ChatStartCacheEntity. It then starts
 * GlobalChatListFragment when the conversation has more than one related message, or
 * MsgChatFragment otherwise, through the host fragment's proxy activity.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search.chat;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.util.List;

public class GlobalMsgAdapter extends BaseQuickAdapter<MsgListDataEntity, BaseViewHolder> {


    /**
     * Host fragment whose proxy activity starts the chat screens; it is used only inside the inner
     * click handler.
     */
    private LarkFragment msgFragment;

    public GlobalMsgAdapter(LarkFragment fragment, int layoutResId, @Nullable List<MsgListDataEntity> data) {
        super(layoutResId, data);
        msgFragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListDataEntity item) {
        TextView titleTextView = helper.getView(R.id.id_msg_title);

        // 内嵌的  recyclerView
        RecyclerView recyclerView = helper.getView(R.id.id_rv);

        // Only the first occurrence of the colour text is tinted, because indexOf returns the
        // earliest match; the span ends at start plus term length, so a two-character term found
        // at index 4 colours characters 4 and 5.
        String title = getTitle(item);
        if (!TextUtils.isEmpty(item.getColorText()) && title.contains(item.getColorText())) {
            int startIndex = title.indexOf(item.getColorText());

            SpannableStringBuilder style = new SpannableStringBuilder(title);
            style.setSpan(new ForegroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue)), startIndex, startIndex + item.getColorText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTextView.setText(style);
        } else {
            titleTextView.setText(title);
        }

        //recyclerView 内部
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
        }
        GlobalMsgItemAdapter adapter = new GlobalMsgItemAdapter(R.layout.item_work_msg_conversation, item.getGroups());
        recyclerView.setAdapter(adapter);

        // The tapped conversation is read from the inner adapter's data at position, while project
        // name, stage name and isInlawyermember come from the outer item captured by this bind.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String cGroupid = ((MsgConversation) adapter.getData().get(position)).getGroupid();
                String cGroupname = ((MsgConversation) adapter.getData().get(position)).getGroupname();
                int currentchatstageid = ((MsgConversation) adapter.getData().get(position)).getCurrentchatstageid();
                boolean inlawyermember = item.isInlawyermember();
                int stageid = ((MsgConversation) adapter.getData().get(position)).getStageid();
                boolean iscomplete = ((MsgConversation) adapter.getData().get(position)).isIscomplete();
                int chattype = ((MsgConversation) adapter.getData().get(position)).getChattype();
                String objectid = ((MsgConversation) adapter.getData().get(position)).getObjectid();
                String projectname = item.getProjectname();
                String stagename = item.getStagename();
                boolean isavtive = ((MsgConversation) adapter.getData().get(position)).isIsavtive();
                int projecttype = ((MsgConversation) adapter.getData().get(position)).getProjecttype();
                String begintime = ((MsgConversation) adapter.getData().get(position)).getBegintime();


                // A relcount above one opens an intermediate result list; otherwise the chat
                // screen is started directly with the single match's colour text and message
                // sequence.
                if (((MsgConversation) adapter.getData().get(position)).getRelcount() > 1) {
                    StringBuilder title = new StringBuilder();
                    title.append(getTitle(item));
                    // As in getTitle, the first group's chattype decides the format; for chattype
                    // 0 the tapped group name follows two tabs, giving "[stage]
                    // project\t\tgroup".
                    if (item.getGroups().get(0).getChattype() == 0) {
                        title.append("\t\t");
                        title.append(((MsgConversation) adapter.getData().get(position)).getGroupname());
                    }

                    ChatStartCacheEntity cacheEntity = new ChatStartCacheEntity(
                            projectname, projecttype, stagename, inlawyermember,
                            iscomplete, chattype, objectid, currentchatstageid,
                            cGroupid, cGroupname, stageid, begintime,isavtive
                    );
                    // The tapped conversation's colour text and message sequence are attached to
                    // the cache entity passed to the list screen along with the composed title.
                    cacheEntity.setColorText(((MsgConversation) adapter.getData().get(position)).getColorText())
                            .setTargetMsgSeq(((MsgConversation) adapter.getData().get(position)).getMsgseq());


                    msgFragment.getProxyActivity().start(
                            GlobalChatListFragment.create(
                                    ((MsgConversation) adapter.getData().get(position)).getColorText(),
                                    ((MsgConversation) adapter.getData().get(position)).getCurrentchatstagename(),
                                    ((MsgConversation) adapter.getData().get(position)).getGroupid(),
                                    ((MsgConversation) adapter.getData().get(position)).getGrouptype(),
                                    title.toString(),
                                    cacheEntity
                            ));

                } else {
                    ChatStartCacheEntity cacheEntity = new ChatStartCacheEntity(
                            projectname, projecttype, stagename, inlawyermember,
                            iscomplete, chattype, objectid, currentchatstageid,
                            cGroupid, cGroupname, stageid, begintime,isavtive);
                    // The setters return the entity, so the chained call hands that same entity,
                    // now carrying colour text and target sequence, to MsgChatFragment.create.
                    msgFragment.getProxyActivity()
                            .start(MsgChatFragment.create(cacheEntity.setColorText(((MsgConversation) adapter.getData().get(position)).getColorText())
                                    .setTargetMsgSeq(((MsgConversation) adapter.getData().get(position)).getMsgseq())));
                }

            }
        });

    }

    /**
     * Builds the outer title from the first group, so groups must hold at least one element.
     * Chattype 0 gives "[stagename]   projectname", or only the project name when stagename is
     * null or empty. Chattype 1 gives the begin time cut to its first 16 characters when it is
     * exactly 19 long, plus two tabs and the group name when isIsavtive is true. Any other
     * chattype returns an empty string.
     */
    private String getTitle(MsgListDataEntity item) {
        String title = "";
        if (item.getGroups().get(0).getChattype() == 0) {
            if (item.getStagename() != null && !item.getStagename().equals("")) {
                title = "[" + item.getStagename() + "]" + "   " + item.getProjectname();
            } else {
                title = item.getProjectname();
            }
        } else if (item.getGroups().get(0).getChattype() == 1) {
            String msgTime = item.getGroups().get(0).getBegintime();
            // A begin time of any length other than 19 leaves the time part empty, so a chattype 1
            // group whose isIsavtive is false yields "".
            if (!msgTime.equals("") && msgTime.length() == 19) {
                title = msgTime.substring(0, 16);
            }
            if (item.getGroups().get(0).isIsavtive()) {
                title = title + "\t\t" + item.getGroups().get(0).getGroupname();
            }
        }
        return title;
    }
}
