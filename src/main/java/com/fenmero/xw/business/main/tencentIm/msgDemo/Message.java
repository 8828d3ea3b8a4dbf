/*
 * Base class for chat rows built from an IM V2TIMMessage. Subclasses draw their own content in
 * showMessage, and this class supplies the shared row handling. A bind uses clearView to empty
 * both bubbles and reset the sides, and checkRevoke to swap the row for a one-line notice.
 * getBubbleView picks the left or right bubble and shows time and sender, and showStatus sets the
 * sending or failed marks. Avatar methods fill a text or image head from a static user-info cache
 * that all messages share and that asynchronous user lookups fill.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.utils.TimeUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Module:   Message.java
 * <p>
 * Function: 消息数据的基类 (包装腾讯 IM 的 V2TIMMessage, 负责气泡、头像、发送状态、撤回的显示)
 */
public abstract class Message implements Serializable {

    /** 头像地址的前缀 (服务器只给文件名时) */
    private static final String FILE_HOST = "https://api.chatfiles.example/file/";

    /** 用户资料缓存: userId -> 资料 */
    protected static final HashMap<String, V2TIMUserFullInfo> infoHashMap = new HashMap<>();

    /**
     * Public and may be null; the methods below treat a null message as not from self and already
     * sent.
     */
    public V2TIMMessage message;

    /** 与上一条消息间隔超过 5 分钟时显示时间 */
    protected boolean hasTime;

    /** 消息描述 (如发送失败的原因) */
    private String desc;

    /**
     * Manual failure flag; isSendFail and showStatus let it override the message's own status.
     */
    private boolean sendFail;

    /** 搜索跳转时需要高亮的文字 */
    private String colorText;

    private boolean viewColor;

    /**
     * 显示消息
     *
     * @param viewHolder 界面样式
     * @param entivity   列表的数据
     * @param delegate   所在的页面
     */
    public abstract void showMessage(BaseViewHolder viewHolder, ChatMultipleEntivity entivity, BaseDelegate delegate);

    /**
     * 获取消息摘要
     */
    public abstract String getSummary();

    /**
     * 保存消息到本地
     */
    public abstract void save();

    /**
     * 最后一条消息的类型 (会话列表用)
     */
    public abstract int getLastMessageType();

    public V2TIMMessage getMessage() {
        return message;
    }

    /**
     * 发送者 id; 还没发出去的消息是自己发的
     */
    public String getSender() {
        if (message == null) {
            return "";
        }
        String sender = message.getSender();
        if (sender == null) {
            // A message with no sender yet is treated as sent by the logged-in user; if that is
            // also null, the result is empty.
            sender = V2TIMManager.getInstance().getLoginUser();
        }
        return sender == null ? "" : sender;
    }

    /**
     * 发送者名称: 群名片 > 昵称 > id
     */
    public String getSenderName(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) {
            return "";
        }
        // Group card name first, then nickname, then sender id, otherwise empty.
        if (!TextUtils.isEmpty(v2TIMMessage.getNameCard())) {
            return v2TIMMessage.getNameCard();
        }
        if (!TextUtils.isEmpty(v2TIMMessage.getNickName())) {
            return v2TIMMessage.getNickName();
        }
        String sender = v2TIMMessage.getSender();
        return sender == null ? "" : sender;
    }

    public boolean isSelf() {
        return message != null && message.isSelf();
    }

    public boolean isSendFail() {
        // True if either the local flag or the IM status says the send failed.
        return sendFail || (message != null && message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    public String getColorText() {
        return colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    public boolean isViewColor() {
        return viewColor;
    }

    public void setViewColor(boolean viewColor) {
        this.viewColor = viewColor;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * 是否需要显示时间
     *
     * @param message 上一条消息, null 表示没有上一条
     */
    public void setHasTime(V2TIMMessage message) {
        // With no previous message, or no message of its own, the time is always shown.
        if (message == null || this.message == null) {
            hasTime = true;
            return;
        }
        // Timestamps are compared in seconds: 1000 and 1301 differ by 301, so the time shows,
        // while messages exactly 300 apart show no time.
        hasTime = Math.abs(this.message.getTimestamp() - message.getTimestamp()) > 300;
    }

    /**
     * 撤回后的摘要, 没有撤回时是 null
     */
    public String getRevokeSummary() {
        if (message != null && message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            // Own messages use "你"; for others the sender name from getSenderName is quoted.
            return (isSelf() ? "你" : "\"" + getSenderName(message) + "\"") + "撤回了一条消息";
        }
        return null;
    }

    /**
     * 撤回的消息显示为一行提示
     *
     * @return 是否已撤回
     */
    public boolean checkRevoke(BaseViewHolder viewHolder) {
        String revoke = getRevokeSummary();
        if (revoke == null) {
            // Not revoked: hides any notice line left on a reused row and lets normal drawing go
            // on.
            setVisibility(viewHolder, R.id.id_ln_system, View.GONE);
            return false;
        }
        // Revoked: both panels and both bubble contents are cleared so only the notice line is
        // visible.
        setVisibility(viewHolder, R.id.leftPanel, View.GONE);
        setVisibility(viewHolder, R.id.rightPanel, View.GONE);
        clearBubble(viewHolder, R.id.leftMessage);
        clearBubble(viewHolder, R.id.rightMessage);
        setVisibility(viewHolder, R.id.id_ln_system, View.VISIBLE);
        TextView system = viewHolder.getView(R.id.tv_system);
        if (system != null) {
            system.setVisibility(View.VISIBLE);
            system.setText(revoke);
        }
        return true;
    }

    /**
     * 气泡: 自己的在右边, 别人的在左边 (并显示发送者)
     */
    public RelativeLayout getBubbleView(BaseViewHolder viewHolder) {
        TextView time = viewHolder.getView(R.id.systemMessage);
        if (time != null) {
            // Visibility follows hasTime from setHasTime; the time text is set even while hidden.
            time.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            if (message != null) {
                time.setText(TimeUtil.getChatTimeStr(message.getTimestamp()));
            }
        }
        showDesc(viewHolder);
        // Own messages use the right panel and never show a sender name; others show the name
        // above the left bubble.
        if (isSelf()) {
            setVisibility(viewHolder, R.id.leftPanel, View.GONE);
            setVisibility(viewHolder, R.id.rightPanel, View.VISIBLE);
            return viewHolder.getView(R.id.rightMessage);
        }
        setVisibility(viewHolder, R.id.leftPanel, View.VISIBLE);
        setVisibility(viewHolder, R.id.rightPanel, View.GONE);
        TextView sender = viewHolder.getView(R.id.senderName);
        if (sender != null) {
            sender.setVisibility(View.VISIBLE);
            sender.setText(getSenderName(message));
        }
        return viewHolder.getView(R.id.leftMessage);
    }

    /**
     * 清空气泡内容 (复用的条目两侧都可能留有旧内容)
     */
    public void clearView(BaseViewHolder viewHolder) {
        // Tags the row with this message under the left-bubble id, so code holding the row can
        // find its message.
        viewHolder.itemView.setTag(R.id.leftMessage, this);
        clearBubble(viewHolder, R.id.leftMessage);
        clearBubble(viewHolder, R.id.rightMessage);
        // Called only for its side effects: resets panel sides, time and sender before the
        // subclass adds its content.
        getBubbleView(viewHolder);
    }

    private static void clearBubble(BaseViewHolder viewHolder, int id) {
        RelativeLayout bubble = viewHolder.getView(id);
        if (bubble != null) {
            // 点击由 MsgChatAdapter 每次绑定时重新设置, 这里只清内容
            bubble.removeAllViews();
        }
    }

    /**
     * 发送状态: 发送中 / 成功 / 失败
     */
    public void showStatus(BaseViewHolder viewHolder) {
        // No message counts as sent, and the manual failure flag overrides any status.
        int status = message == null ? V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC : message.getStatus();
        if (sendFail) {
            status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        }
        switch (status) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                setVisibility(viewHolder, R.id.sendError, View.GONE);
                setVisibility(viewHolder, R.id.sending, View.VISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                setVisibility(viewHolder, R.id.sendError, View.VISIBLE);
                setVisibility(viewHolder, R.id.sending, View.GONE);
                // Failure also hides the left panel, leaving only the right side visible.
                setVisibility(viewHolder, R.id.leftPanel, View.GONE);
                break;
            default:
                setVisibility(viewHolder, R.id.sendError, View.GONE);
                setVisibility(viewHolder, R.id.sending, View.GONE);
                break;
        }
    }

    /**
     * 显示消息描述 (如"[不支持的消息]"), 放在发送失败的提示上
     */
    public void showDesc(BaseViewHolder viewHolder) {
        View error = viewHolder.getView(R.id.sendError);
        // Only a TextView error mark gets the text. An empty desc clears old text from a reused
        // row, and visibility is left to showStatus.
        if (error instanceof TextView) {
            ((TextView) error).setText(TextUtils.isEmpty(desc) ? "" : desc);
        }
    }

    /**
     * 给头像加载头像
     *
     * @param headLeft  左侧头像
     * @param rightHead 右侧头像
     */
    public void showHeadImg(SuperTextView headLeft, SuperTextView rightHead) {
        final String sender = getSender();
        if (headLeft != null) {
            // The sender is stored on the left head so the async callback can check that the view
            // still shows this sender after the row is reused.
            headLeft.setTag(sender);
        }
        if (isSelf()) {
            // Own head uses the locally stored picture, or else a text head from the stored real
            // name.
            String headUrl = SpUserTable.getInstance().getHeadImg();
            if (!TextUtils.isEmpty(headUrl)) {
                rightHead.setStrokeWidth(0);
                rightHead.setText("");
                rightHead.setUrlImage(fullUrl(headUrl));
            } else {
                setRightTextTitle(rightHead);
            }
            return;
        }
        // A cache hit skips the lookup; the cache is static, shared by all messages and never
        // cleared here.
        V2TIMUserFullInfo info = infoHashMap.get(getSender());
        if (info != null) {
            displayRight(info, headLeft);
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(getSender()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                for (V2TIMUserFullInfo userFullInfo : v2TIMUserFullInfos) {
                    infoHashMap.put(userFullInfo.getUserID(), userFullInfo);
                    // Draws only if the view still belongs to this sender; a null head reaches
                    // displayRight, which ignores it.
                    if (headLeft == null || sender.equals(headLeft.getTag())) {
                        displayRight(userFullInfo, headLeft);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (headLeft == null || sender.equals(headLeft.getTag())) {
                    // On lookup failure, and still only for the same sender, falls back to a text
                    // head from the message's sender name.
                    setTextHead(headLeft, getSenderName(message));
                }
            }
        });
    }

    /**
     * 用户资料显示到文字头像上: 有头像显示头像, 否则显示名字的后两个字
     */
    public void displayRight(V2TIMUserFullInfo info, SuperTextView head) {
        if (info == null || head == null) {
            return;
        }
        // Uses the picture if the profile has a face URL, otherwise a text head from the nickname
        // or, failing that, the user id.
        if (!TextUtils.isEmpty(info.getFaceUrl())) {
            head.setStrokeWidth(0);
            head.setText("");
            head.setUrlImage(fullUrl(info.getFaceUrl()));
        } else {
            setTextHead(head, TextUtils.isEmpty(info.getNickName()) ? info.getUserID() : info.getNickName());
        }
    }

    /**
     * 自己的头像 (右侧)
     */
    public void showSelf(SuperTextView rightHead, ImageView rightAvatar) {
        // Same stored picture and real name as the own-head path in showHeadImg, but goes through
        // loadUrl so it can use the separate image view.
        loadUrl(rightHead, rightAvatar, SpUserTable.getInstance().getHeadImg(), SpUserTable.getInstance().getRealName());
    }

    /**
     * 别人的头像 (左侧): 消息里带的头像, 否则查询用户资料
     */
    public void showOther(SuperTextView leftHead, ImageView leftAvatar) {
        final String sender = getSender();
        if (leftHead != null) {
            leftHead.setTag(sender);
        }
        // The face URL carried in the message comes first, then the cached profile, then a text
        // placeholder while the profile is fetched.
        if (message != null && !TextUtils.isEmpty(message.getFaceUrl())) {
            loadUrl(leftHead, leftAvatar, message.getFaceUrl(), getSenderName(message));
            return;
        }
        V2TIMUserFullInfo info = infoHashMap.get(getSender());
        if (info != null) {
            loadUrl(leftHead, leftAvatar, info.getFaceUrl(), TextUtils.isEmpty(info.getNickName()) ? getSenderName(message) : info.getNickName());
            return;
        }
        // Shows the name at once so the head is not empty while the lookup runs.
        loadUrl(leftHead, leftAvatar, null, getSenderName(message));
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(getSender()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                for (V2TIMUserFullInfo userFullInfo : v2TIMUserFullInfos) {
                    infoHashMap.put(userFullInfo.getUserID(), userFullInfo);
                    // Only a profile with a picture replaces the placeholder, and only if the head
                    // still belongs to this sender; errors keep the placeholder.
                    if (!TextUtils.isEmpty(userFullInfo.getFaceUrl()) && (leftHead == null || sender.equals(leftHead.getTag()))) {
                        loadUrl(leftHead, leftAvatar, userFullInfo.getFaceUrl(), userFullInfo.getNickName());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * 有头像地址时用图片显示, 否则用文字头像显示名字
     */
    public void loadUrl(SuperTextView head, ImageView avatar, String url, String name) {
        // The picture path needs both a URL and an image view; the text head is hidden and the
        // picture is cropped to a circle.
        if (!TextUtils.isEmpty(url) && avatar != null) {
            if (head != null) {
                head.setVisibility(View.GONE);
            }
            avatar.setVisibility(View.VISIBLE);
            Glide.with(LarkConfig.getApplicationContext())
                    .load(fullUrl(url))
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatar);
            return;
        }
        // Otherwise the image view is hidden and the text head shows the name.
        if (avatar != null) {
            avatar.setVisibility(View.GONE);
        }
        if (head != null) {
            head.setVisibility(View.VISIBLE);
            setTextHead(head, name);
        }
    }

    /**
     * 自己的文字头像
     */
    public void setRightTextTitle(SuperTextView rightHead) {
        setTextHead(rightHead, SpUserTable.getInstance().getRealName());
    }

    private void setTextHead(SuperTextView head, String name) {
        if (head == null) {
            return;
        }
        head.setStrokeWidth(2);
        head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
        head.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        if (name == null) {
            name = "";
        }
        // Keeps the last two characters: a three-character name shows its last two, a name of two
        // or fewer shows as is, and null shows nothing.
        head.setText(name.length() <= 2 ? name : name.substring(name.length() - 2));
    }

    private static String fullUrl(String url) {
        // Full http addresses and paths starting with "/" pass through unchanged. Anything else is
        // treated as a file name and gets the host prefix, so "a.jpg" becomes the prefix followed
        // by "a.jpg". Every caller checks for an empty URL first.
        return url.startsWith("http") || url.startsWith("/") ? url : FILE_HOST + url;
    }

    private static void setVisibility(BaseViewHolder viewHolder, int id, int visibility) {
        View view = viewHolder.getView(id);
        // Missing views are skipped, so layouts that lack some of these ids still work.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
