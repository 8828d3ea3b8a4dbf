package com.fenmero.xw.business.main.mvvm.viewmodel

import com.fenmero.xw.business.main.db.util.CacheManager
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity
import com.fenmero.xw.business.main.mvvm.model.DataModel
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * <pre>
 * @desc:  MsgListViewModel 监听者
 * </pre>
 */
class MsgListViewModelListener(private val viewModel: MsgListViewModel) : V2TIMConversationListener() {
    override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
        super.onNewConversation(conversationList)
        conversation(conversationList)
    }

    private fun conversation(conversationList: MutableList<V2TIMConversation>?) {
        viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
            if (conversationList == null)
                return@launch
            val old = viewModel.msgList.value ?: return@launch
            val list = old.data ?: return@launch
            val copy = CopyOnWriteArrayList<MsgListDataEntity>(list)
            val groups = mutableListOf<MsgConversation>()
            for (data in copy) {
                groups.addAll(data.groups)
            }
            conversationList.forEach {
                val count=viewModel.repository.getUnreadCount(it.groupID)
                groups.firstOrNull { group -> group.groupid == it.groupID }?.apply {
                    msgConversation = it
                    messages=count
                    lasttimestamp = System.currentTimeMillis() / 1000
                }
            }
            viewModel.repository.sort(copy)
            viewModel.unreadCount.value = viewModel.unread(copy, false)
            CacheManager.getInstance().save("last_unread", viewModel.unreadCount.value)
            viewModel.msgList.value = DataModel(copy, !viewModel.loading, loadingOnLeft = viewModel.showLoadingOnLeft)
        }
    }

    override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
        super.onConversationChanged(conversationList)
        conversation(conversationList)
    }
}
