/*
 * MVP contract for the chat screen. The View is a set of callbacks that a presenter uses to push
 * toasts, drafts, revoke notices, message lists and send results back to the screen, and to
 * trigger the send and pick actions. Message data reaches the view in two forms: raw V2TIMMessage
 * objects from the IM SDK, or items already wrapped as ChatMultipleEntivity. The list loaders also
 * carry first-page flags. The Model adds nothing to IModel.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabTitleEntity;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalChatItemEntity;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * 聊天
 */
public interface ChatContract {
    /**
     * Every method here is a void callback, so the presenter drives the screen only by calling
     * them. Adding a method obliges each concrete implementing view to supply it.
     */
    interface View extends IView {
        void showToast(String msg);
        void showDraft(String draft);
        void showRevokeMessage(String revokeByUserID);
        //发送图片
        void sendImage();
        //发送文件
        void sendFile();
        //发送文字
        void sendText();
        //选择文件、照片
        void uploadFile();

        //选择视频并发送
        void videoAction();
        //发送地址
        void sendLocation();
        //相机采集照片
        void uploadCamera();
        //取消语音
        void endSendVoice();
        //结束语音
        void endSendVoiceText(String str);
        //相机采集视频结束
        void sendVideo(String url);

        void satrtVideo();


        @Deprecated
        void IgetGroupChatTabStage(ChatTabStageEntivity data);

        //展示标题
        void IgetGroupChatTab(List<ChatTabTitleEntity.DataBean> data,List<ChatTabTitleEntity.DataBean> data1);

        void enableLoadMore(boolean enable);
        void showTimLocalHistoryMessage(List<GlobalChatItemEntity.DataBean> msgs, boolean isFirst);
        //加载历史消息
        void showTimLocalHistoryMsgAll(List<ChatMultipleEntivity> msgs, boolean showGreyTool,boolean isFirstPage);

        void setChatCache(List<ChatMultipleEntivity> listC);
        //加载消息
        void showTimMessageAll(List<ChatMultipleEntivity> msgs, boolean showGreyTool,boolean isFirstPage);

        //刷新消息列表
        void refreshMessage();

        //清空聊天消息
        void clearAllMessage();

        //发送消息
        void onSendMessageSuccess(V2TIMMessage v2TIMMessage);

        //发送消息失败
        void onSendMessageFail(int code, String desc, V2TIMMessage v2TIMMessage);

        /**
         * Takes a single V2TIMMessage, whereas the list-loading callbacks take
         * ChatMultipleEntivity wrappers.
         */
        void showTimMessage(V2TIMMessage v2TIMMessage);


        @Deprecated
        void showTimMessages(List<V2TIMMessage> msgs, boolean isRevMsg);
        void finishLoading();
        void sending();
    }

    /**
     * Declares nothing beyond what IModel already has.
     */
    interface Model extends IModel {


    }
}
