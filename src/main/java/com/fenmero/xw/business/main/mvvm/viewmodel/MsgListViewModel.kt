/*
 * Builds the message-tab conversation list and its unread totals, and publishes both through
 * LiveData. loadData shows cached data when nothing is on screen yet and loads every IM
 * conversation. It then pages the server list until a short page, filters, publishes, caches, and
 * registers the group ids for notifications. The notify methods and fileRead patch one group in
 * the published list, then re-sort and republish it. All of these paths share the loading flag.
 */
package com.fenmero.xw.business.main.mvvm.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.fenmero.xw.business.main.db.util.CacheManager
import com.fenmero.xw.business.main.mvp.model.entity.MsgTabCountEntity
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter
import com.fenmero.xw.business.main.mvvm.model.DataModel
import com.fenmero.xw.business.main.mvvm.repository.MsgListRepository
import com.fenmero.xw.business.main.tencentIm.notification.MsgChatPushUtil
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * <pre>
 * @desc:  会话列表 (办公 - 信息): 分页读取 chat/v2/group, 结合腾讯 IM 会话算出未读、最后一条消息、发送状态
 * </pre>
 */
class MsgListViewModel : BaseViewModel() {

    /**
     * While loading it holds (current data, false, true); when done it holds (result, true,
     * false). showLoadingOnLeft is passed along in both.
     */
    val msgList: MutableLiveData<DataModel<List<MsgListDataEntity>>> = MutableLiveData()

    val unreadCount: MutableLiveData<MsgTabCountEntity> = MutableLiveData()

    val repository: MsgListRepository = MsgListRepository()

    /**
     * Set while a load runs; a loadData call without the cache is ignored meanwhile, and update
     * copies this flag into the published flags.
     */
    var loading: Boolean = false

    var showLoadingOnLeft: Boolean = false

    private var lastJob: Job? = null

    init {
        // 会话变化 (新消息、已读) 时刷新列表
        V2TIMManager.getConversationManager().setConversationListener(MsgListViewModelListener(this))
    }

    @JvmOverloads
    fun loadData(useCache: Boolean, showLoadingOnLeft: Boolean = false) {
        // Calls with useCache go through even during a load; they cancel the running job and
        // relaunch.
        if (loading && !useCache) {
            return
        }
        lastJob?.cancel()
        this.showLoadingOnLeft = showLoadingOnLeft
        lastJob = viewModelScope.launch(Dispatchers.Main) {
            loading = true
            val oldData: List<MsgListDataEntity>? = msgList.value?.data
            msgList.value = DataModel(oldData, false, true, showLoadingOnLeft)

            // The disk cache is read only when nothing is shown yet. Cached rows are filtered like
            // fresh ones, and the saved unread totals are restored before the network answers.
            if (useCache && oldData == null) {
                val type = object : TypeToken<List<MsgListDataEntity>>() {}.type
                val cacheList: List<MsgListDataEntity>? = CacheManager.getInstance().get("msg_list", type)
                if (cacheList != null) {
                    msgList.value = DataModel(repository.filter(cacheList), false, true, showLoadingOnLeft)
                }
                val lastUnread: MsgTabCountEntity? = CacheManager.getInstance().get("last_unread", MsgTabCountEntity::class.java)
                if (lastUnread != null) {
                    unreadCount.value = lastUnread
                }
            }

            // 先取腾讯 IM 的全部会话 (未读数、最后一条消息)
            MessagePresenter.putConversations(loadConversations())

            val data = mutableListOf<MsgListDataEntity>()
            // Pages start at 1, and a page under 10 rows ends paging. For example, 10, 10 and 4
            // rows mean three requests and 24 rows, while a page of exactly 10 always costs one
            // more request.
            var page = 1
            var failed = false
            while (true) {
                val entity = repository.loadMsgList(page)
                val list = entity.data
                // A null page counts as failure only on page 1; on a later page it just ends
                // paging and keeps the rows already gathered.
                if (list == null) {
                    failed = page == 1
                    break
                }
                data.addAll(list)
                if (list.size < 10) {
                    break
                }
                page += 1
            }

            if (failed) {
                // 请求失败: 保留正在显示的数据
                msgList.value = DataModel(msgList.value?.data, true, false, showLoadingOnLeft)
                loading = false
                return@launch
            }

            val result = repository.filter(data)
            MsgChatPushUtil.setNewGroupData(result)
            unreadCount.value = unread(result, false)
            msgList.value = DataModel(result, true, false, showLoadingOnLeft)
            // Unfiltered rows are cached; the cache branch filters them again when it reads them.
            CacheManager.getInstance().save("msg_list", ArrayList(data))
            CacheManager.getInstance().save("last_unread", unreadCount.value)
            loading = false
        }
    }

    /**
     * Pages the SDK list 100 conversations at a time from seq 0, following nextSeq until
     * isFinished. An error on any page ends the loop with the pages gathered so far, which may be
     * none.
     */
    private suspend fun loadConversations(): List<V2TIMConversation> {
        val all = mutableListOf<V2TIMConversation>()
        var seq = 0L
        while (true) {
            val result = suspendCoroutine<V2TIMConversationResult?> { cont ->
                V2TIMManager.getConversationManager().getConversationList(seq, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
                    override fun onSuccess(t: V2TIMConversationResult) {
                        cont.resume(t)
                    }

                    override fun onError(code: Int, desc: String?) {
                        cont.resume(null)
                    }
                })
            } ?: break
            result.conversationList?.let { all.addAll(it) }
            if (result.isFinished) {
                break
            }
            seq = result.nextSeq
        }
        return all
    }

    /**
     * 统计未读: 进行中的计入信息 tab, 已完成/终止的单独计数; 有不计数的新消息时显示小红点
     */
    fun unread(list: List<MsgListDataEntity>, hasDot: Boolean): MsgTabCountEntity {
        // Active rows add their groups' unreadNum to count, and complete rows add theirs to
        // completeCount; any mHasDot sets dot. E.g. an active row with 2 and 3 unread plus a
        // complete row with 4 gives 5 and 4.
        var count = 0L
        var completeCount = 0L
        var dot = hasDot
        list.forEach { data ->
            // a copy: the repository's sort reorders these groups in place on an IO thread meanwhile
            data.groups?.toTypedArray()?.forEach { group ->
                val unread = group.unreadNum
                if (data.isComplete) {
                    completeCount += unread
                } else {
                    count += unread
                }
                if (group.mHasDot) {
                    dot = true
                }
            }
        }
        return MsgTabCountEntity()
            .setMsgTabCount(count)
            .setCompleteCount(completeCount)
            .setHasDot(dot)
    }

    /**
     * 打开了群里的文件: 该群不再显示小红点
     */
    fun fileRead(conversation: V2TIMConversation) {
        // Clears the dot on each group with this conversation's group id, then re-sorts and
        // republishes.
        update(conversation.groupID) { it.setHasDot(false) }
    }

    fun notifyGroupSending(groupId: String) {
        update(groupId) {
            it.lastSending = true
            it.lastFail = false
        }
    }

    fun notifyGroupSendSuccess(groupId: String) {
        update(groupId) {
            it.lastSending = false
            it.lastFail = false
            it.lasttimestamp = System.currentTimeMillis() / 1000
        }
    }

    fun notifyGroupSendFail(groupId: String) {
        update(groupId) {
            it.lastSending = false
            it.lastFail = true
        }
    }

    /**
     * 改动一个群组的会话数据, 然后重新排序并发布
     */
    private fun update(groupId: String?, change: (com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation) -> Unit) {
        // When called on the main thread, Main.immediate runs the edit at once instead of posting
        // it, so the edit lands before the caller continues.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val list = msgList.value?.data ?: return@launch
            // A shallow copy: the rows and groups are the published objects, so change edits them
            // in place.
            val copy = ArrayList(list)
            var found = false
            copy.forEach { data ->
                data.groups?.toTypedArray()?.filter { it.groupid == groupId }?.forEach {
                    change(it)
                    found = true
                }
            }
            if (!found) {
                return@launch
            }
            val sorted = repository.sort(copy)
            unreadCount.value = unread(sorted, false)
            // The flags follow loading, so a patch made during a load does not present the list as
            // finished.
            msgList.value = DataModel(sorted, !loading, loading, showLoadingOnLeft)
        }
    }
}
