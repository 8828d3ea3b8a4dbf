package com.fenmero.xw.business.main.mvvm.repository

import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.Collections

class MsgListRepository {

    suspend fun sort(data: MutableList<MsgListDataEntity>): ArrayList<MsgListDataEntity> = withContext(Dispatchers.IO) {
        data.forEachIndexed { _, it ->
            // newest conversation first inside each entry
            Collections.sort(it.groups, Comparator { c1: MsgConversation, c2: MsgConversation ->
                c2.lastMessageTime.compareTo(c1.lastMessageTime)
            })
        }
        Collections.sort(data, Comparator { o1: MsgListDataEntity, o2: MsgListDataEntity ->
            try {
                var o1failed=false
                o1.groups?.forEach {
                    if (it.isLastFail){
                        o1failed=true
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
                0
            }

        })
        ArrayList(data)
    }
}
