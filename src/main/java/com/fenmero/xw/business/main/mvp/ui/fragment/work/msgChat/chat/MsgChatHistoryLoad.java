/*
 * Runs a pull-to-load-more request for older chat messages, choosing the source from the oldest
 * row currently shown.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat;

import com.fenmero.xw.business.main.tencentIm.msgDemo.HistoryMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

class MsgChatHistoryLoad implements Runnable{
    final RefreshLayout refreshLayout;
    final MsgChatFragment fragment;

    MsgChatHistoryLoad(MsgChatFragment fragment, RefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        // A history row (type 5) at the top means paging continues through local history by
        // message sequence number.
        if (fragment.chatAdapter.getData().size()>0 && fragment.chatAdapter.getData().get(0).getItemType()==5 ){


            int  msgSq=((HistoryMessage)fragment.chatAdapter.getData().get(0).getMessage()).getHistoryData().getMsgseq();
            if (msgSq>1){
                // Requests up to ten earlier sequence numbers, floored at 1. For example, seq 25
                // asks for 15 to 25, and seq 5 asks for 1 to 5.
                fragment.mPresenter.getLocalHistoryMessage(0, Math.max(msgSq-10,1) , msgSq, fragment.groupId,true);
            }else {
                // Sequence 1 or below means nothing older exists, so loading stops and load-more
                // is turned off.
                refreshLayout.finishLoadMore();
                fragment.enableLoadMore(false);
            }



        }else {
            if (fragment.chatAdapter.getData().size()>0){

                long seq = fragment.chatAdapter.getData().get(0).getMessage().getMessage().getSeq();
                // When the top row is the conversation's last message, paging switches to local
                // history by sequence range; otherwise the IM SDK is asked for LAST_MESSAGE_NUM
                // messages older than that top message.
                if (seq == fragment.conversation.getLastMessage().getSeq()){
                    fragment.mPresenter.getLocalHistoryMessage(0,(int)  Math.max( seq-10,1) , (int) seq, fragment.groupId,true);
                }else {
                    fragment.mPresenter.getMessage(fragment.mPresenter.getLAST_MESSAGE_NUM(), fragment.chatAdapter.getData().size() > 0 ? fragment.chatAdapter.getData().get(0).getMessage().getMessage() : null, true);
                }

            }else {
                // With an empty list there is no anchor, so the presenter is passed null.
                fragment.mPresenter.getMessage(fragment.mPresenter.getLAST_MESSAGE_NUM(), fragment.chatAdapter.getData().size() > 0 ? fragment.chatAdapter.getData().get(0).getMessage().getMessage() : null, true);
            }


        }
    }
}
