/*
 * Orders conversations so that those whose last send failed come first, and then by newest
 * last-message time, for sorting conversation lists.
 */
package com.fenmero.xw.business.main.mvvm.repository

import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation

internal object ConversationComparator : Comparator<MsgConversation> {
    override fun compare(o1: MsgConversation?, o2: MsgConversation?): Int {

        return try {
            // A null argument throws here and is caught below, so it compares as equal.
            val topState1 = o1!!.isLastFail
            val topState2 = o2!!.isLastFail

            if (topState1 == topState2) {

                if (o1.lastMessageTime == o2.lastMessageTime) {
                    return 0
                }
                val time1 = o1.lastMessageTime
                val time2 = o2.lastMessageTime

                //按最后消息时间倒序排序
                return if (time1 > time2) -1 else 1
            }
            if (topState1) {
                //发送失败的排在前面
                -1
            } else {
                1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning 0 reports the pair as equal rather than throwing.
            0
        }
    }
}
