/*
 * MVP contract for the conversation list. The view receives full or partial list refreshes tagged
 * with a module number, per-module error messages, finish and empty states, single-item inserts,
 * and removals by conversation ID. It also receives updates driven by IM SDK messages and group
 * info. The model adds nothing to IModel.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * 消息列表
 */
public interface MessageContract {
    interface View extends IView {
        void refreshAdapter(int module, int size, List<MsgListDataEntity> data, boolean refushAll);
        void showGetDataFinish();
        void showGetDataErr(int module, String msg);
        void showGetDataEmpty();
        void removeConversation(String conversationId);
        void updateMessage(V2TIMMessage v2TIMMessage);
        void updateGroupInfo(V2TIMGroupInfo v2TIMGroupInfo);

        void addSingleMsg(MsgListDataEntity data);
        //刷新通讯录数据
        void refreshImView();
    }

    interface Model extends IModel {


    }
}
