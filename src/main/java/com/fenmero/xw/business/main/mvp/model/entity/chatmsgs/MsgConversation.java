package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表里一个聊天群 (greenDAO 实体, 表 MSG_CONVERSATION, 见 greendao.MsgConversationDao);
 * 同时带着界面用的腾讯 IM 会话、最后一条消息、未读消息 (不入库).
 * 布尔属性同时提供 greenDAO 形式 (getIsDraft/setIsDraft) 与 bean 形式 (isDraft/setDraft, 链式返回自身).
 */
@Entity
public class MsgConversation implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private Long parentid;
    private String projectName;
    private String stageName;
    private boolean inlawyermember;
    private String objectid;
    private int chattype;
    private int grouptype;
    private String latestchattime;
    private int chatnumber;
    private String begintime;
    private String groupid;
    private String groupname;
    private String currentchatstagename;
    private int currentchatstageid;
    private boolean iscomplete;
    private int projecttype;
    private boolean isDraft;
    private String colorText;
    private boolean isHasAtStatus;
    private String senderName;
    private boolean isVisItemLine;
    private int stageid;
    private boolean isavtive;
    private String content;
    private int relcount;
    private int msgseq;
    private String msgtime;
    private String userid;
    private long lasttimestamp;
    private String color;
    private boolean mHasDot;
    private int fileMsgCount;
    private long unreadCount;
    private boolean lastSending;
    private boolean lastFail;

    /** 腾讯 IM 会话 (Kotlin 直接给这个字段赋值: msgConversation = it) */
    @Transient
    public transient V2TIMConversation msgConversation;
    /** 最后一条消息 */
    @Transient
    private transient Message lastMessage;
    /** 拉到的未读消息 */
    @Transient
    private transient List<V2TIMMessage> messages;

    @Generated(hash = 1)
    public MsgConversation(Long id, Long parentid, String projectName, String stageName, boolean inlawyermember, String objectid, int chattype, int grouptype, String latestchattime, int chatnumber, String begintime, String groupid, String groupname, String currentchatstagename, int currentchatstageid, boolean iscomplete, int projecttype, boolean isDraft, String colorText, boolean isHasAtStatus, String senderName, boolean isVisItemLine, int stageid, boolean isavtive, String content, int relcount, int msgseq, String msgtime, String userid, long lasttimestamp, String color, boolean mHasDot, int fileMsgCount, long unreadCount, boolean lastSending, boolean lastFail) {
        this.id = id;
        this.parentid = parentid;
        this.projectName = projectName;
        this.stageName = stageName;
        this.inlawyermember = inlawyermember;
        this.objectid = objectid;
        this.chattype = chattype;
        this.grouptype = grouptype;
        this.latestchattime = latestchattime;
        this.chatnumber = chatnumber;
        this.begintime = begintime;
        this.groupid = groupid;
        this.groupname = groupname;
        this.currentchatstagename = currentchatstagename;
        this.currentchatstageid = currentchatstageid;
        this.iscomplete = iscomplete;
        this.projecttype = projecttype;
        this.isDraft = isDraft;
        this.colorText = colorText;
        this.isHasAtStatus = isHasAtStatus;
        this.senderName = senderName;
        this.isVisItemLine = isVisItemLine;
        this.stageid = stageid;
        this.isavtive = isavtive;
        this.content = content;
        this.relcount = relcount;
        this.msgseq = msgseq;
        this.msgtime = msgtime;
        this.userid = userid;
        this.lasttimestamp = lasttimestamp;
        this.color = color;
        this.mHasDot = mHasDot;
        this.fileMsgCount = fileMsgCount;
        this.unreadCount = unreadCount;
        this.lastSending = lastSending;
        this.lastFail = lastFail;
    }

    @Generated(hash = 2)
    public MsgConversation() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentid() {
        return this.parentid;
    }

    public void setParentid(Long parentid) {
        this.parentid = parentid;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public MsgConversation setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public String getStageName() {
        return this.stageName;
    }

    public MsgConversation setStageName(String stageName) {
        this.stageName = stageName;
        return this;
    }

    public boolean getInlawyermember() {
        return this.inlawyermember;
    }

    public MsgConversation setInlawyermember(boolean inlawyermember) {
        this.inlawyermember = inlawyermember;
        return this;
    }

    public String getObjectid() {
        return this.objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public int getChattype() {
        return this.chattype;
    }

    public void setChattype(int chattype) {
        this.chattype = chattype;
    }

    public int getGrouptype() {
        return this.grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public String getLatestchattime() {
        return this.latestchattime;
    }

    public void setLatestchattime(String latestchattime) {
        this.latestchattime = latestchattime;
    }

    public int getChatnumber() {
        return this.chatnumber;
    }

    public void setChatnumber(int chatnumber) {
        this.chatnumber = chatnumber;
    }

    public String getBegintime() {
        return this.begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getGroupid() {
        return this.groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return this.groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getCurrentchatstagename() {
        return this.currentchatstagename;
    }

    public void setCurrentchatstagename(String currentchatstagename) {
        this.currentchatstagename = currentchatstagename;
    }

    public int getCurrentchatstageid() {
        return this.currentchatstageid;
    }

    public void setCurrentchatstageid(int currentchatstageid) {
        this.currentchatstageid = currentchatstageid;
    }

    public boolean getIscomplete() {
        return this.iscomplete;
    }

    public void setIscomplete(boolean iscomplete) {
        this.iscomplete = iscomplete;
    }

    public int getProjecttype() {
        return this.projecttype;
    }

    public void setProjecttype(int projecttype) {
        this.projecttype = projecttype;
    }

    public boolean getIsDraft() {
        return this.isDraft;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public String getColorText() {
        return this.colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    public boolean getIsHasAtStatus() {
        return this.isHasAtStatus;
    }

    public void setIsHasAtStatus(boolean isHasAtStatus) {
        this.isHasAtStatus = isHasAtStatus;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public boolean getIsVisItemLine() {
        return this.isVisItemLine;
    }

    public void setIsVisItemLine(boolean isVisItemLine) {
        this.isVisItemLine = isVisItemLine;
    }

    public int getStageid() {
        return this.stageid;
    }

    public void setStageid(int stageid) {
        this.stageid = stageid;
    }

    public boolean getIsavtive() {
        return this.isavtive;
    }

    public void setIsavtive(boolean isavtive) {
        this.isavtive = isavtive;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRelcount() {
        return this.relcount;
    }

    public void setRelcount(int relcount) {
        this.relcount = relcount;
    }

    public int getMsgseq() {
        return this.msgseq;
    }

    public void setMsgseq(int msgseq) {
        this.msgseq = msgseq;
    }

    public String getMsgtime() {
        return this.msgtime;
    }

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }

    public String getUserid() {
        return this.userid;
    }

    public MsgConversation setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public long getLasttimestamp() {
        return this.lasttimestamp;
    }

    public void setLasttimestamp(long lasttimestamp) {
        this.lasttimestamp = lasttimestamp;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean getMHasDot() {
        return this.mHasDot;
    }

    public void setMHasDot(boolean mHasDot) {
        this.mHasDot = mHasDot;
    }

    public int getFileMsgCount() {
        return this.fileMsgCount;
    }

    public void setFileMsgCount(int fileMsgCount) {
        this.fileMsgCount = fileMsgCount;
    }

    public long getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean getLastSending() {
        return this.lastSending;
    }

    public void setLastSending(boolean lastSending) {
        this.lastSending = lastSending;
    }

    public boolean getLastFail() {
        return this.lastFail;
    }

    public void setLastFail(boolean lastFail) {
        this.lastFail = lastFail;
    }

    // ---- bean form of the boolean properties (UI / Kotlin callers) ----

    public boolean isDraft() {
        return isDraft;
    }

    public MsgConversation setDraft(boolean draft) {
        this.isDraft = draft;
        return this;
    }

    public boolean isHasAtStatus() {
        return isHasAtStatus;
    }

    public MsgConversation setHasAtStatus(boolean hasAtStatus) {
        this.isHasAtStatus = hasAtStatus;
        return this;
    }

    public boolean isVisItemLine() {
        return isVisItemLine;
    }

    public MsgConversation setVisItemLine(boolean visItemLine) {
        this.isVisItemLine = visItemLine;
        return this;
    }

    public boolean isIscomplete() {
        return iscomplete;
    }

    public boolean isIsavtive() {
        return isavtive;
    }

    public boolean isInlawyermember() {
        return inlawyermember;
    }

    public boolean isLastFail() {
        return lastFail;
    }

    public MsgConversation setHasDot(boolean hasDot) {
        this.mHasDot = hasDot;
        return this;
    }

    // ---- IM state (not stored) ----

    public V2TIMConversation getMsgConversation() {
        return msgConversation;
    }

    public MsgConversation setMsgConversation(V2TIMConversation msgConversation) {
        this.msgConversation = msgConversation;
        return this;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public MsgConversation setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
        return this;
    }

    public List<V2TIMMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<V2TIMMessage> messages) {
        this.messages = messages;
    }

    /** 最后一条消息的摘要; 没有 IM 消息时是入库的内容 */
    public String getLastMessageSummary() {
        // the IM conversation is kept current by the conversation listener; lastMessage is set only on load
        Message current = msgConversation == null || msgConversation.getLastMessage() == null ? lastMessage
                : com.fenmero.xw.business.main.tencentIm.msgDemo.MessageFactory.getMessage(msgConversation.getLastMessage());
        if (current != null) {
            String summary = current.getSummary();
            return summary == null ? "" : summary;
        }
        if (lastMessage != null) {
            String summary = lastMessage.getSummary();
            return summary == null ? "" : summary;
        }
        return content == null ? "" : content;
    }

    /** 最后一条消息的时间 (秒); 没有 IM 消息时是入库的时间 */
    public long getLastMessageTime() {
        if (msgConversation != null && msgConversation.getLastMessage() != null) {
            return msgConversation.getLastMessage().getTimestamp();
        }
        if (lastMessage != null && lastMessage.message != null) {
            return lastMessage.message.getTimestamp();
        }
        return lasttimestamp;
    }

    /** 未读数: 拉到的未读消息条数, 否则 IM 会话的未读数, 否则入库的未读数 */
    public long getUnreadNum() {
        if (messages != null) {
            return messages.size();
        }
        if (msgConversation != null) {
            return msgConversation.getUnreadCount();
        }
        return unreadCount;
    }
}
