/*
 * Turns the server's paged chat group list into display-ready entries. loadMsgList posts a page
 * request and yields the parsed MsgGroupEntivity, or an empty one on any error. filter, workFilter
 * and sort then run as a chain on Dispatchers.IO, each returning the next one's result, so calling
 * filter runs all three. That chain copies first-group and IM conversation data onto entries,
 * marks visibility from the user's stored message-state setting, and orders groups and entries.
 * Both filter and workFilter read the shared MessagePresenter.conversationArrayMap keyed by group
 * id. getUnreadCount separately fetches the unread messages of one group from the Tencent IM SDK.
 */
package com.fenmero.xw.business.main.mvvm.repository

import com.fenmero.xw.business.main.db.bean.WorkFilterEntity
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgGroupEntivity
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter
import com.fenmero.xw.business.main.tencentIm.msgDemo.MessageFactory
import com.fenmero.xw.business.main.tencentIm.notification.MsgChatPushUtil
import com.fenmero.xw.core.app.model.user.SpUserTable
import com.fenmero.xw.core.net.RestClient
import com.fenmero.xw.core.net.callback.IError
import com.fenmero.xw.core.net.callback.IFailure
import com.fenmero.xw.core.net.callback.ISuccess
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class MsgListRepository {

    /**
     * One Gson instance, reused to parse every loadMsgList response.
     */
    private val gson = Gson()

    /**
     * 读取会话列表
     */
    suspend fun loadMsgList(page: Int) = suspendCoroutine<MsgGroupEntivity> { cont ->
        val json = JSONObject()
        try {
            json.put("pageindex", page)
            // Page size is fixed at 10 per request; only the page index varies.
            json.put("pagesize", 10)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Each path resumes the continuation once: success parses the body, while error and
        // failure both resume with an empty MsgGroupEntivity, so callers see an empty entity
        // rather than an exception.
        RestClient.builder()
            .raw(json.toString())
            .url("chat/v2/group")
            .success(object : ISuccess {
                override fun onSuccess(response: String) {
                    cont.resume(gson.fromJson(response, MsgGroupEntivity::class.java))
                }
            })
            .error(object : IError {
                override fun onError(code: Int, message: String) {
                    cont.resume(MsgGroupEntivity())
                }
            })
            .failure(object : IFailure {
                override fun onFailure(throwable: Throwable) {
                    cont.resume(MsgGroupEntivity())
                }
            })
            .build()
            .post()
    }

    /**
     * 获取数据之后的第一步：过滤没有群组的数据并设置会话信息，
     * 之后交给 workFilter 过滤和排序
     */
    suspend fun filter(list: List<MsgListDataEntity>): ArrayList<MsgListDataEntity> = withContext(Dispatchers.IO) {

        // The user id is read once and stamped onto every entry and every group below.
        val userId = SpUserTable.getInstance().userId

        // Entries with null or empty groups are dropped here, so groups[0] below always exists.
        val groupList = list.filter { it.groups != null && it.groups.isNotEmpty() }

        groupList.forEach {

                // When projectid is null or empty, it falls back to the first group's objectid and
                // isCenter stays true; otherwise isCenter takes the entry's own isInlawyermember.
                // The value is then copied to the entry and to each of its groups.
                var isCenter = true

                if (it.projectid == null || it.projectid == "") {
                    it.projectid = it.groups[0].objectid
                    isCenter = true
                }
                else {
                    isCenter = it.isInlawyermember
                }

                // Entry-level stage id, chat type, group name and completion flag all come from
                // the first group only.
                it.setStageId(it.groups[0].stageid)
                    .setUserid(userId)
                it.setChatType(it.groups[0].chattype)
                    .setInlawyermember(isCenter)
                it.setGroupName(it.groups[0].groupname)
                    .setComplete(it.groups[0].isIscomplete)

                // isLineGone is true for every group but the last: with 3 groups, indexes 0 and 1
                // get true and index 2 gets false.
                it.groups?.forEachIndexed { n, conversation ->

                    val isLineGone = n != it.groups.size - 1

                    // 获取会话
                    val msgConversation: V2TIMConversation? = MessagePresenter.conversationArrayMap[conversation.groupid]

                    // Push notifications tagged with the group id are cleared only when a cached
                    // conversation exists and has no unread messages; a group without a cached
                    // conversation is left alone.
                    if (msgConversation != null && msgConversation.unreadCount <= 0) {
                        // 如果没有未读消息了，则把这个标签删除
                        MsgChatPushUtil.getInstance().resetByTag(it.groups[n].groupid)
                    }
                    // This is null when the group has no cached conversation, and that null is
                    // still passed to MessageFactory.getMessage.
                    val timConversation = msgConversation?.lastMessage

                    val message = MessageFactory.getMessage(timConversation)

                    // The draft and @ flags are reset to false on every pass, so stale values from
                    // an earlier run do not survive.
                    conversation.setDraft(false)
                        .setUserid(userId)
                        .setMsgConversation(msgConversation)
                        .setHasAtStatus(false)
                        .setInlawyermember(isCenter)
                        .setLastMessage(message)
                        .setProjectName(it.projectname)
                        .setStageName(it.stagename)
                        .setVisItemLine(isLineGone)

                    // Copies the group's own unreadNum (converted with toInt) and lastMessageTime
                    // into chatnumber and lasttimestamp.
                    conversation.setChatnumber(conversation.unreadNum.toInt())
                    conversation.setLasttimestamp(conversation.lastMessageTime)

                    // The sender name is the last message's nameCard, or an empty string when
                    // there is no last message.
                    timConversation?.let { msg ->
                        // 发送者名称
                        conversation.setSenderName(msg.nameCard)
                    } ?: conversation.setSenderName("")

                }

            }

        // Entries are handed on with isCenter and the conversation data already set; workFilter in
        // turn returns sort's result.
        return@withContext workFilter(groupList)

    }

    /**
     * 工作组隐身功能过滤消息列表
     */
    suspend fun workFilter(list: List<MsgListDataEntity>): ArrayList<MsgListDataEntity> = withContext(Dispatchers.IO) {

        // The per-user setting decides the mode; with no stored row, mode 1 is used.
        val workFilterEntity = WorkFilterEntity.queryByUserIdSingle(SpUserTable.getInstance().userId)

        // 0 shows all, 1 hides completed entries with no unread group, 2 shows only completed
        // entries with no unread group. Any other value leaves everything visible.
        val alternative =
            if (workFilterEntity == null) 1 else workFilterEntity.msgstate

        list.forEach {

            // Visibility is reset to true first, so a hidden state from an earlier run does not
            // stick and unknown modes hide nothing.
            it.isvisable = true

            // 全部显示
            if (0 == alternative) {

                it.isvisable = true

            }
            // 隐藏已完成且没有未读消息的
            else if ((1 == alternative && it.isComplete)) {

                // Groups without a cached conversation count as read. Example: a completed entry
                // whose groups have 0 and 2 unread gives count 1 and stays visible.
                val groups = it.groups

                var count = 0
                groups?.forEach { value ->

                    // 获取会话
                    val msgConversation: V2TIMConversation? = MessagePresenter.conversationArrayMap[value.groupid]

                    if (msgConversation !== null && msgConversation.unreadCount > 0) {
                        count ++
                    }

                }
                if (count == 0) {
                    it.isvisable = false
                }

            }
            // 只显示已完成且没有未读消息的
            else if (2 == alternative) {

                val groups = it.groups

                // In mode 2, incomplete entries are hidden; completed ones are hidden as soon as
                // any group has unread messages.
                if (!it.isComplete) {
                    it.isvisable = false
                } else {
                    var count = 0
                    groups?.forEach { value ->

                        // 获取会话
                        val msgConversation: V2TIMConversation? = MessagePresenter.conversationArrayMap[value.groupid]

                        if (msgConversation !== null && msgConversation.unreadCount > 0) {
                            count ++
                        }

                    }
                    if (count > 0) {
                        it.isvisable = false
                    }

                }

            }

        }

        // Nothing is removed: hidden entries stay in the list with isvisable false, and a mutable
        // copy goes to sort.
        return@withContext sort(list.toMutableList())

    }

    /**
     * 排序：发送失败的会话在前，其余按最后消息时间倒序
     */
    suspend fun sort(data: MutableList<MsgListDataEntity>): ArrayList<MsgListDataEntity> = withContext(Dispatchers.IO) {
        // Groups are sorted before the entries because the entry comparator below reads groups[0].
        data.forEachIndexed { _, it ->
            // failed conversations first, then newest first inside each entry
            it.groups?.sortWith(ConversationComparator)
        }
        // An entry with any group flagged isLastFail sorts first; ties are broken by
        // groups[0].lastMessageTime, newest first. Example: o1 at time 100 and o2 at time 200,
        // both not failed, gives 200.compareTo(100) > 0, so o2 comes first. With o1 failed and o2
        // not, false.compareTo(true) = -1 puts o1 first.
        Collections.sort(data, Comparator { o1: MsgListDataEntity, o2: MsgListDataEntity ->
            try {
                var o1failed=false
                o1.groups?.forEach {
                    if (it.isLastFail){
                        o1failed=true
                        // This only skips to the next group rather than leaving the loop; the
                        // result is the same because the flag is only ever set to true.
                        return@forEach
                    }
                }
                var o2failed=false
                o2.groups?.forEach {
                    if (it.isLastFail){
                        o2failed=true
                        return@forEach
                    }
                }
                if (o1failed.compareTo(o2failed) == 0) {
                    return@Comparator o2.groups[0].lastMessageTime.compareTo(o1.groups[0].lastMessageTime)
                }
                o2failed.compareTo(o1failed)
            }catch (e: Exception) {
                e.printStackTrace()
                // Any exception thrown while comparing makes that pair compare as equal.
                0
            }

        })
        // Returns a new ArrayList holding the sorted elements.
        ArrayList(data)
    }

    /**
     * Yields the group's unread messages, not a number. The conversation id is "group_" plus
     * groupId, and every error path or zero-unread case yields an empty list.
     */
    suspend fun getUnreadCount(groupId: String) = suspendCoroutine<List<V2TIMMessage>> { cont ->

        // 获取会话及其未读数量
        V2TIMManager.getConversationManager().getConversation(
            "group_" + groupId,
            object : V2TIMValueCallback<V2TIMConversation> {
                override fun onError(code: Int, desc: String?) {
                    cont.resume(ArrayList())
                }

                override fun onSuccess(v2TIMConversation: V2TIMConversation) {
                    val unreadCount = v2TIMConversation.unreadCount
                    if (unreadCount == 0) {
                        cont.resume(ArrayList())
                    } else {
                        val options = V2TIMMessageListGetOption()
                        options.groupID = v2TIMConversation.groupID
                        options.getType = 1
                        // Requests exactly as many messages as are unread: 5 unread fetches at
                        // most 5 messages.
                        options.count = unreadCount

                        V2TIMManager.getMessageManager().getHistoryMessageList(
                            options,
                            object : V2TIMValueCallback<List<V2TIMMessage>> {
                                // 消息拉取成功
                                override fun onSuccess(v2TIMMessages: List<V2TIMMessage>?) {
                                    // A null list from the SDK becomes an empty list.
                                    cont.resume(v2TIMMessages ?: ArrayList())
                                }
                                // 消息拉取失败
                                override fun onError(code: Int, desc: String) {
                                    cont.resume(ArrayList())
                                }
                            })
                    }
                }
            }
        )

    }

}
