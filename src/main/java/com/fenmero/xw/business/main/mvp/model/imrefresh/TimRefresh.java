/*
 * Turns incoming IM custom messages into in-app refresh events. refresh keeps a V2TIMMessage only
 * if its custom element has the exact description "customermsg" and extension bytes that decode to
 * non-empty text. That text is then parsed as JSON into TimRefreshEntity. postRefresh reads the
 * type and stage status from the parsed data and posts chat-state, project or task events on the
 * default EventBus, tagging chat events with the message's group id. One shared instance is held
 * by the Holder class, though the constructor is also public.
 */
package com.fenmero.xw.business.main.mvp.model.imrefresh;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.core.app.model.busentity.EventBusForChatState;
import com.fenmero.xw.core.app.model.busentity.EventBusForProject;
import com.fenmero.xw.core.app.model.busentity.EventBusForTask;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

import org.simple.eventbus.EventBus;

public class TimRefresh {
    public TimRefresh() {
    }

    /**
     * Returns the shared instance. The JVM loads Holder only on first access, which makes the
     * creation lazy and done just once.
     */
    public static TimRefresh create(){
        return Holder.instance;
    }

    public void refresh(V2TIMMessage message) {
        if (message == null) {
            return;
        }
        V2TIMCustomElem customElem = message.getCustomElem();
        if (customElem == null) {
            return;
        }
        // Decoding as UTF-8 keeps non-ASCII JSON text intact.
        String exStr = new String(customElem.getExtension(), StandardCharsets.UTF_8);
        String desc = customElem.getDescription();
        // The null check comes first so equals is never called on null; the match is
        // case-sensitive.
        if (desc == null || !desc.equals("customermsg") || TextUtils.isEmpty(exStr)) {
            return;
        }
        try {
            TimRefreshEntity refreshEntity = JSON.parseObject(exStr, TimRefreshEntity.class);
            // A reply with no data object posts nothing.
            if (refreshEntity == null || refreshEntity.getData() == null) {
                return;
            }
            String groupid = message.getGroupID();
            // The group id is passed through unchanged for the chat-state events.
            postRefresh(refreshEntity.getData(), groupid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postRefresh(TimRefreshEntity.DataBean data, String groupid) {
        // Types 0 and 2 share the first branch by fall-through, type 1 has its own, and any other
        // type posts nothing. For example, type 2 with stage status 2 posts chat refresh state 4
        // and then a project refresh.
        switch (data.getType()) {
            //项目自定义消息--刷新聊天
            case 0:
                //项目自定义消息---刷新项目首页
            case 2:
                if (data.getStagestatus() == 1) {
                    LogUtils.i("任务/项目已完成7");
                    EventBus.getDefault().post(new EventBusForChatState()//刷新聊天页面
                            .setProjectId(data.getProjectid())//项目id
                            .setGroupid(groupid)//群组id
                            .setRefreshState(3));
                }
                if (data.getStagestatus() == 2) {
                    EventBus.getDefault().post(new EventBusForChatState()
                            .setProjectId(data.getProjectid())
                            .setGroupid(groupid)
                            .setRefreshState(4));
                }
                // Posted for every type 0 or 2 message, whatever the stage status.
                EventBus.getDefault().post(new EventBusForProject()
                        .setFreshProject(true));
                break;
            case 1:
                //任务图文消息--刷新聊天
                if (data.getStagestatus() == 1) {
                    // Stage status 1 on a task message gives chat refresh state 0 plus a task
                    // event marked as restarted.
                    EventBus.getDefault().post(new EventBusForChatState()
                            .setProjectId(data.getProjectid())
                            .setTaskId(data.getTaskid())
                            .setGroupid(groupid)
                            .setRefreshState(0));

                    EventBus.getDefault().post(new EventBusForTask()
                            .setRefreshTask(true)
                            .setTaskId(data.getTaskid())
                            .setTaskRestart(true));
                }
                // Stage status 2 gives chat refresh state 1 plus a task event marked as complete.
                if (data.getStagestatus() == 2) {
                    EventBus.getDefault().post(new EventBusForChatState()
                            .setProjectId(data.getProjectid())
                            .setTaskId(data.getTaskid())
                            .setGroupid(groupid)
                            .setRefreshState(1));

                    EventBus.getDefault().post(new EventBusForTask()
                            .setRefreshTask(true)
                            .setTaskId(data.getTaskid())
                            .setTaskComplete(true));
                }
                // Posted for every type 1 message, even when the stage status matches neither
                // branch.
                EventBus.getDefault().post(new EventBusTags().setAddTaskCallBack(true));
                break;
        }
    }

    //静态内部类实现单例
    private static class Holder {
        /**
         * Created once, when Holder is first loaded.
         */
        private static TimRefresh instance = new TimRefresh();
    }

}
