/*
 * Renders one message from a search-history record in a chat list row, using the server record in
 * historyData rather than an IM message for sender, time and content. showMessage picks a layout:
 * sender id 1 or an embedded video custom element gives a centered system line; otherwise a text
 * bubble goes right for the logged-in user and left for others. getHistoryBubbleView also updates
 * the time row, description and panel visibility each call, so callers must hide panels after it.
 * Avatars come from the record's head image, the stored user profile, or a cached or fetched IM
 * profile.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.HistoryMsgContents;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalChatItemEntity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.utils.TimeUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Module:   HistoryMessage.java
 * <p>
 * Function: 历史消息
 */

public class HistoryMessage extends Message implements Serializable {

    /**
     * Server record behind this message; most methods read it without a null check, so it must be
     * set before rendering, and only showOther tolerates null.
     */
    private GlobalChatItemEntity.DataBean historyData;

    public GlobalChatItemEntity.DataBean getHistoryData() {
        return historyData;
    }

    /**
     * Returns this so creation and assignment can be chained.
     */
    public HistoryMessage setHistoryData(GlobalChatItemEntity.DataBean historyData) {
        this.historyData = historyData;
        return this;
    }

    @Override
    public int getLastMessageType() {
        // Every history message reports this same fixed type code, whatever its content.
        return 5;
    }

    /**
     * 显示在会话列表上的摘要信息
     *
     * @return
     */
    @Override
    public String getSummary() {
        return null;
    }

    /**
     * 保存消息到本地
     */
    @Override
    public void save() {

    }

    /**
     * 气泡显示消息内容
     *
     * @param viewHolder 界面样式
     */
    @Override
    public void showMessage(BaseViewHolder viewHolder, ChatMultipleEntivity chatMultipleEntivity, BaseDelegate baseDelegate) {
        // Colour text and content are read from the entity's message, while the video and system
        // checks below use this instance's historyData.
        HistoryMessage msg = (HistoryMessage) chatMultipleEntivity.getMessage();
        // Send-state indicators are hidden in both layouts.
        viewHolder.getView(R.id.sendError).setVisibility(View.GONE);
        viewHolder.getView(R.id.sending).setVisibility(View.GONE);

        String colorText = msg.getColorText();
        String oriText = msg.getHistoryData().getContent();
        // Empty or null when no video custom element is found; a non-empty value replaces the
        // content in the system layout.
        String videoText = hasVideoMessage();

        viewHolder.getView(R.id.fileUploadDotView).setVisibility(View.GONE);

        if (isSystem() || !TextUtils.isEmpty(videoText)) {

            if (!TextUtils.isEmpty(videoText)) {
                oriText = videoText;
            }

            // clearViews goes through getHistoryBubbleView, which reopens one side panel, so both
            // panels must be hidden only after it.
            clearViews(viewHolder);
            viewHolder.getView(R.id.leftPanel).setVisibility(View.GONE);
            viewHolder.getView(R.id.rightPanel).setVisibility(View.GONE);
            viewHolder.getView(R.id.id_ln_system).setVisibility(View.VISIBLE);
            // Highlights the first occurrence of colorText with a background span; e.g. content
            // "see the report" and colorText "report" give index 8 and a span from 8 to 14.
            if (!TextUtils.isEmpty(colorText) && oriText.contains(colorText)
                    && chatMultipleEntivity.getMessage().isViewColor()) {
                int index = oriText.indexOf(colorText);


                SpannableStringBuilder ssb = new SpannableStringBuilder(oriText);
                ssb.setSpan(new BackgroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.green_00FF33)), index, index + colorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((TextView) viewHolder.getView(R.id.tv_system)).setText(ssb);

            } else {
                String databean = oriText;
                // Content containing this fixed phrase gets a clickable range drawn blue without
                // underline; LinkMovementMethod is set so the span receives taps.
                if (databean.contains("\u56e2\u961f\u8fd0\u4f5c\u6307\u5f15")) {

                    ((TextView) viewHolder.getView(R.id.tv_system)).setEnabled(true);
                    ((TextView) viewHolder.getView(R.id.tv_system)).setClickable(true);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(databean);
                    ClickableSpan speClick = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false); // 去掉下换线
                        }

                        @Override
                        public void onClick(View widget) {
                        }
                    };

                    // The span covers the eight characters before the last one: content of length
                    // 20 gives the range 11 to 19, leaving index 19 plain.
                    ssb.setSpan(speClick, databean.length() - 1 - 8, databean.length() - 1, 0);
                    ((TextView) viewHolder.getView(R.id.tv_system)).setMovementMethod(LinkMovementMethod.getInstance());
                    ((TextView) viewHolder.getView(R.id.tv_system))
                            .setText(ssb, TextView.BufferType.SPANNABLE);
                } else {
                    ((TextView) viewHolder.getView(R.id.tv_system)).setText(oriText);
                }
            }
        } else {
            clearViews(viewHolder);
            SuperTextView sendLeftAvatar = viewHolder.getView(R.id.leftAvatar);
            SuperTextView senderRightAvatar = viewHolder.getView(R.id.rightAvatar);
            ImageView rightAvatarIv = viewHolder.getView(R.id.rightAvatarIv);
            ImageView leftAvatarIv = viewHolder.getView(R.id.leftAvatarIv);

            // Both panels are made visible here, then getHistoryBubbleView below hides the one not
            // used for this sender.
            viewHolder.getView(R.id.id_ln_system).setVisibility(View.GONE);
            viewHolder.getView(R.id.leftPanel).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.rightPanel).setVisibility(View.VISIBLE);

            //Custom提示
            TextView tv = new TextView(LarkConfig.getApplicationContext());
            // A new TextView is built on every bind; clearViews above removes the earlier one so
            // reused rows do not pile up text.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            // Own messages get 10 px of left padding.
            if (isMySelf()) {
                tv.setPadding(10, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(colorText) && oriText.contains(colorText)
                    && chatMultipleEntivity.getMessage().isViewColor()) {
                int index = oriText.indexOf(colorText);


                SpannableStringBuilder ssb = new SpannableStringBuilder(oriText);
                ssb.setSpan(new BackgroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.green_00FF33)), index, index + colorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv.setText(ssb);
            } else {
                tv.setText(oriText);
            }
            // The returned container is the right or left message area chosen by sender, so the
            // text lands on the matching side.
            getHistoryBubbleView(viewHolder).addView(tv);

            // Avatar side follows the same sender test used for the bubble.
            if (isSelf()) {
                showSelf(senderRightAvatar, rightAvatarIv);
            } else {
                showOther(sendLeftAvatar, leftAvatarIv);
            }
        }
    }


    @Override
    public void showOther(SuperTextView headLeft, ImageView leftAvatarIv) {
        // Uses the record's head image and sender name, and falls back to the parent's display
        // only when no record is set.
        if (historyData != null)
            loadUrl(headLeft, leftAvatarIv, historyData.getHeadimage(), historyData.getSendername());
        else
            super.showOther(headLeft,leftAvatarIv);
    }

    /**
     * Scans msgcontent, a JSON array of HistoryMsgContents, for the first custom element with desc
     * "video" whose data is non-empty valid JSON, and returns that object's group_content string,
     * which is null when the key is absent. Empty input, no match, or any exception during parsing
     * or comparison, such as a null type, yields an empty string.
     */
    private String hasVideoMessage() {
        String msgContent = historyData.getMsgcontent();

        if (TextUtils.isEmpty(msgContent)) {
            return "";
        }

        try {
            List<HistoryMsgContents> historyMsgData = JSON.parseArray(msgContent, HistoryMsgContents.class);

            for (int i = 0; i < historyMsgData.size(); i++) {
                HistoryMsgContents historyMsgContents = historyMsgData.get(i);
                if (historyMsgContents.getMsgContent() != null && historyMsgContents.getMsgType().equals(HistoryMsgType.TIMCustomElem.name())) {
                    if (historyMsgContents.getMsgContent().getDesc().equals("video")) {
                        String data = historyMsgContents.getMsgContent().getData();
                        if (TextUtils.isEmpty(data)) {
                            // Empty data moves on to the next element instead of ending the scan.
                            continue;
                        }

                        if (JSON.isValid(data)) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            return jsonObject.getString("group_content");
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }

        return "";
    }

    /**
     * 给头像加载头像
     *
     * @param headLeft  左侧头像
     * @param rightHead 右侧头像
     */
    @Override
    public void showHeadImg(SuperTextView headLeft, SuperTextView rightHead) {
        // Holds the single sender id, used only by the profile fetch below.
        List<String> users = new ArrayList<>();
        // Own avatar comes from the stored profile: values starting with "http" are used as they
        // are, others are appended to the fixed file-service base; with no value it falls back to
        // setRightTextTitle.
        if (isSelf()) {
            String headUrl = SpUserTable.getInstance().getHeadImg();
            if (!TextUtils.isEmpty(headUrl)) {
                rightHead.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
                rightHead.setText("");
                rightHead.setStrokeWidth(0);
                String strUrl = "";
                if (headUrl.startsWith("http")) {
                    strUrl = headUrl;
                } else {
                    strUrl = "https://api.chatfiles.example/file/" + headUrl;
                }
                rightHead.setUrlImage(strUrl);

            } else {
                setRightTextTitle(rightHead);
            }
        } else {
            // Cached IM profile for this sender, keyed by the string sender id.
            V2TIMUserFullInfo v2TIMUserFullInfo = infoHashMap.get(getSender());
            String headimageStr = historyData.getHeadimage();

            // A record head image takes priority and is always appended to the base, with no
            // "http" check.
            if (headimageStr != null && !TextUtils.isEmpty(headimageStr)) {
                String strUrl = "https://api.chatfiles.example/file/" + headimageStr;
                headLeft.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
                headLeft.setText("");
                headLeft.setStrokeWidth(0);
                headLeft.setUrlImage(strUrl);

            } else if (v2TIMUserFullInfo == null) {
                users.add("" + historyData.getSenderid());

                V2TIMManager.getInstance().getUsersInfo(users, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfo) {

                        for (int i = 0; i < v2TIMUserFullInfo.size(); i++) {
                            V2TIMUserFullInfo v2TIMUserFullInfo1 = v2TIMUserFullInfo.get(i);
                            infoHashMap.put(getSender(), v2TIMUserFullInfo1);
                            displayRight(v2TIMUserFullInfo1, headLeft);
                        }

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            } else {
                displayRight(v2TIMUserFullInfo, headLeft);
            }

        }

    }

    @Override
    public String getSenderName(V2TIMMessage v2TIMMessage) {
        return historyData.getSendername();
    }


    @Override
    public String getSender() {
        // Sender id as a string, e.g. 42 becomes "42"; this is also the infoHashMap key.
        return historyData.getSenderid() + "";
    }

    /**
     * Removes children and the click handler left by an earlier bind of a reused row; through
     * getHistoryBubbleView it also refreshes time, description and panels.
     */
    private void clearViews(BaseViewHolder viewHolder) {
        getHistoryBubbleView(viewHolder).removeAllViews();
        getHistoryBubbleView(viewHolder).setOnClickListener(null);
    }


    @Override
    public boolean isSelf() {
        // Delegates to isMySelf so the parent's self check uses the record's sender.
        return isMySelf() ? true : false;
    }

    public boolean isMySelf() {

        // Compares the stored user id with the sender id converted to a string.
        if (!SpUserTable.getInstance().getUserId().equals(historyData.getSenderid() + "")) {
            return false;
        } else {
            return true;
        }

    }

    public boolean isSystem() {
        // Sender id 1 marks a system message, rendered as a centered line.
        if (historyData.getSenderid() == 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Not a plain getter: each call sets the time row from hasTime and msgtime, calls showDesc and
     * switches panels. Own messages use the right container; others use the left one with the
     * sender name shown.
     */
    public RelativeLayout getHistoryBubbleView(BaseViewHolder viewHolder) {
        //时间的显示
        viewHolder.getView(R.id.systemMessage).setVisibility(getHasTime() ? View.VISIBLE : View.GONE);
        ((TextView) viewHolder.getView(R.id.systemMessage)).setText(TimeUtil.getChatTimeStr(historyData.getMsgtime()));

        showDesc(viewHolder);

        if (isMySelf()) {
            viewHolder.getView(R.id.leftPanel).setVisibility(View.GONE);
            viewHolder.getView(R.id.rightPanel).setVisibility(View.VISIBLE);

            return viewHolder.getView(R.id.rightMessage);
        } else {
            viewHolder.getView(R.id.leftPanel).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.rightPanel).setVisibility(View.GONE);

            viewHolder.getView(R.id.senderName).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getView(R.id.senderName)).setText(historyData.getSendername());

            return viewHolder.getView(R.id.leftMessage);
        }
    }

    /**
     * A prevMsgTime below zero means there is no earlier message, so time is shown. Otherwise time
     * shows only when the gap exceeds 300 in the caller's units: 1000 after 650 gives 350, shown;
     * 1000 after 800 gives 200, hidden; a gap of exactly 300 is hidden.
     */
    public void setHasHistoryTime(long currentTime, long prevMsgTime) {
        if (prevMsgTime < 0) {
            hasTime = true;
        } else {
            // 与上一条消息间隔超过300才显示时间
            hasTime = currentTime - prevMsgTime > 300 ? true : false;
        }
    }

    /**
     * Text avatar with a black stroke and circle background, showing the whole sender name when it
     * has at most two characters, else its last two; e.g. "abcde" shows "de".
     */
    private void setLeftText(SuperTextView leftAvatar) {
        leftAvatar.setStrokeWidth(2);
        leftAvatar.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
        leftAvatar.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        if (historyData.getSendername().length() <= 2) {
            leftAvatar.setText(historyData.getSendername());
        } else {
            leftAvatar.setText(historyData.getSendername().substring(historyData.getSendername().length() - 2));
        }
    }


}
