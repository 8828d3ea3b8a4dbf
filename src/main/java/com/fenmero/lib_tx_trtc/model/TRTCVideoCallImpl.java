/*
 * Runs group calls as a small state machine driven by IM custom messages. groupCall or a received
 * invite starts a call and arms a 30 s timeout on the main thread; accept, reject, hangup and
 * incoming signals move the state and the waiting and joined sets. Listeners hear each transition.
 * signal always builds its message from the current call fields, so those fields must hold the
 * right call before any send. reset is the single path back to IDLE.
 */
package com.fenmero.lib_tx_trtc.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音视频通话: 邀请/接听/拒绝/取消/挂断的信令用群里的 IM 自定义消息 (描述 "trtc_call") 收发,
 * 数据 {action, call_id, call_type, sponsor, invitees[], group_id}. 这里没有音视频引擎, 摄像头和远端画面只记状态.
 */
public class TRTCVideoCallImpl implements ITRTCVideoCall {

    /**
     * onSignal ignores any custom element whose description differs, which keeps call signals
     * apart from chat messages.
     */
    public static final String SIGNAL_DESC = "trtc_call";

    private static final String INVITE = "invite";
    private static final String CANCEL = "cancel";
    private static final String ACCEPT = "accept";
    private static final String REJECT = "reject";
    private static final String LINE_BUSY = "line_busy";
    private static final String HANGUP = "hangup";

    /** 呼叫超时 */
    private static final long TIME_OUT = 30 * 1000;

    /**
     * groupCall moves IDLE to CALLING and a received invite moves IDLE to INVITED; both go to
     * IN_CALL on accept, and reset returns any state to IDLE.
     */
    private static final int IDLE = 0;
    private static final int CALLING = 1;   // 我发起, 等待对方接听
    private static final int INVITED = 2;   // 收到邀请, 还没接听
    private static final int IN_CALL = 3;   // 通话中

    /**
     * Read and written only inside the synchronized sharedInstance and destroySharedInstance.
     */
    private static TRTCVideoCallImpl sInstance;

    private final List<TRTCVideoCallListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread, 30 * 1000 ms
     * after a call is placed or an invite arrives.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String userId;
    private int state = IDLE;
    private String callId;
    private String groupId;
    private String sponsor;
    private int callType = TYPE_UNKNOWN;
    /**
     * Every signal carries the full invitee list, whereas waiting shrinks as people answer.
     */
    private final List<String> invitees = new ArrayList<>();
    /** 已进入通话的其他人 */
    private final Set<String> joined = new HashSet<>();
    /** 还没有回应邀请的人 */
    private final Set<String> waiting = new HashSet<>();
    private boolean micMute;
    /**
     * Only setHandsFree changes this; reset leaves it as it was.
     */
    private boolean handsFree = true;
    private boolean cameraOpen;

    /**
     * The effect depends on state. In CALLING, every unanswered invitee gets onNoResp, a CANCEL is
     * sent and the call ends with onCallingTimeout. In IN_CALL, only the unanswered are dropped
     * (CANCEL sent if any) and the call ends if nobody joined remains. In INVITED, the invite is
     * dropped locally without a signal.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (state == CALLING) {
                // A copy is iterated because a listener reacting to onNoResp may call hangup,
                // whose reset clears waiting while the loop runs.
                for (String id : new ArrayList<>(waiting)) {
                    for (TRTCVideoCallListener l : listeners) {
                        l.onNoResp(id);
                    }
                }
                // Sent before reset, because signal reads callId, sponsor and invitees, which
                // reset clears.
                signal(CANCEL);
                reset();
                for (TRTCVideoCallListener l : listeners) {
                    l.onCallingTimeout();
                }
            } else if (state == IN_CALL) {
                for (String id : new ArrayList<>(waiting)) {
                    for (TRTCVideoCallListener l : listeners) {
                        l.onNoResp(id);
                    }
                }
                if (!waiting.isEmpty()) {
                    signal(CANCEL);
                }
                waiting.clear();
                endIfAlone();
            } else if (state == INVITED) {
                reset();
                for (TRTCVideoCallListener l : listeners) {
                    l.onCallingTimeout();
                }
            }
        }
    };

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            onSignal(msg);
        }
    };

    /**
     * Lazily creates one shared instance; after destroySharedInstance the next call builds a new
     * one, which needs init again before it receives signals.
     */
    public static synchronized ITRTCVideoCall sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCVideoCallImpl();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    @Override
    public void init() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    @Override
    public void destroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        handler.removeCallbacks(timeout);
        listeners.clear();
        reset();
    }

    @Override
    public void login(int sdkAppId, String userId, String sign, ActionCallBack callBack) {
        // Only stores the id as a fallback for me(); no network login happens and the callback
        // succeeds at once.
        this.userId = userId;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    @Override
    public void logout(ActionCallBack callBack) {
        // An active call is ended first, with hangup choosing the signal, before the id is
        // dropped.
        if (state != IDLE) {
            hangup();
        }
        userId = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    @Override
    public void call(String userId, int callType) {
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        // Uses the group kept from the previous call or invite, since reset does not clear
        // groupId; with none, groupCall reports an error instead.
        groupCall(ids, callType, groupId);
    }

    @Override
    public void groupCall(List<String> userIds, int callType, String groupId) {
        // A busy check comes first, so a second call never overwrites the fields of the current
        // one.
        if (state != IDLE) {
            error(-1, "正在通话中");
            return;
        }
        if (TextUtils.isEmpty(groupId) || userIds == null || userIds.isEmpty()) {
            error(-1, "只支持在群里发起通话");
            return;
        }
        // All call fields are set before signal(INVITE) because the message is built from them;
        // the timeout is armed only after sending.
        this.state = CALLING;
        this.callId = UUID.randomUUID().toString();
        this.groupId = groupId;
        this.sponsor = me();
        this.callType = callType;
        invitees.clear();
        invitees.addAll(userIds);
        waiting.clear();
        // Every invitee starts in waiting and joined starts empty; ACCEPT moves an id across,
        // while REJECT and LINE_BUSY only remove it.
        waiting.addAll(userIds);
        joined.clear();
        signal(INVITE);
        handler.postDelayed(timeout, TIME_OUT);
    }

    @Deprecated
    @Override
    public void groupCall(List<String> userIds, int callType, String groupId, String inviteInfo) {
        groupCall(userIds, callType, groupId);
    }

    @Override
    public void groupCall(Map<String, String> userInfo, int callType, String groupId, String inviteInfo) {
        // Only the map keys, the user ids, are used; the keySet iteration order sets the invitee
        // order.
        groupCall(new ArrayList<>(userInfo.keySet()), callType, groupId);
    }

    @Override
    public void accept() {
        if (state != INVITED) {
            error(-1, "没有待接听的通话");
            return;
        }
        // Cancels the invite timeout first so it cannot fire after answering.
        handler.removeCallbacks(timeout);
        state = IN_CALL;
        signal(ACCEPT);
        // The sponsor counts as joined, so on this side endIfAlone keeps the call until the
        // sponsor's HANGUP arrives.
        joined.add(sponsor);
        for (TRTCVideoCallListener l : listeners) {
            l.onUserEnter(sponsor);
        }
    }

    @Override
    public void reject() {
        if (state != INVITED) {
            return;
        }
        // Sent before reset, since reset clears the callId and invitees the reject message
        // carries.
        signal(REJECT);
        reset();
    }

    @Override
    public void hangup() {
        if (state == IDLE) {
            return;
        }
        if (state == INVITED) {
            reject();
        } else {
            // Pending invitees of a live call get CANCEL, then one more signal follows: CANCEL if
            // the call is still ringing with nobody joined, else HANGUP. E.g. CALLING with joined
            // empty sends one CANCEL; IN_CALL with one person waiting sends CANCEL, then HANGUP.
            if (state == IN_CALL && !waiting.isEmpty()) {
                signal(CANCEL);
            }
            signal(state == CALLING && joined.isEmpty() ? CANCEL : HANGUP);
            reset();
        }
        // onCallEnd fires for every hangup from a non-idle state, including rejecting an invite.
        for (TRTCVideoCallListener l : listeners) {
            l.onCallEnd();
        }
    }

    @Override
    public void setMicMute(boolean mute) {
        micMute = mute;
    }

    @Override
    public void setHandsFree(boolean handsFree) {
        this.handsFree = handsFree;
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView localVideoView) {
        cameraOpen = true;
    }

    @Override
    public void closeCamera() {
        cameraOpen = false;
    }

    @Override
    public void addListener(TRTCVideoCallListener trtcVideoCallListener) {
        if (trtcVideoCallListener != null && !listeners.contains(trtcVideoCallListener)) {
            listeners.add(trtcVideoCallListener);
        }
    }

    @Override
    public void removeListener(TRTCVideoCallListener trtcVideoCallListener) {
        listeners.remove(trtcVideoCallListener);
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView remoteVideoView) {
    }

    @Override
    public void stopRemoteView(String userId) {
    }

    /** 当前通话的类型: 1 语音, 2 视频 */
    public int getCallType() {
        return callType;
    }

    /** 是否正在通话中 (已接通) */
    public boolean isInCall() {
        return state == IN_CALL;
    }

    public boolean isMicMute() {
        return micMute;
    }

    public boolean isHandsFree() {
        return handsFree;
    }

    //<------------------------ 信令 --------------------------------------->>

    /** The IM user now logged in (another may log in after this one logged in to TRTC), else the login's user. */
    private String me() {
        String login = V2TIMManager.getInstance().getLoginUser();
        return TextUtils.isEmpty(login) ? userId : login;
    }

    /**
     * Callers must set callId, groupId, sponsor and invitees before calling and restore them
     * afterwards when needed, as the busy reply does. The message goes to the group at high
     * priority, with onlineUserOnly true, so members offline at that moment do not get it.
     */
    private void signal(String action) {
        JSONObject data = new JSONObject();
        data.put("action", action);
        data.put("call_id", callId);
        data.put("call_type", callType);
        data.put("sponsor", sponsor);
        // The list is copied, so the JSON array does not share the live invitees list.
        data.put("invitees", new JSONArray(new ArrayList<Object>(invitees)));
        data.put("group_id", groupId);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                data.toJSONString().getBytes(StandardCharsets.UTF_8), SIGNAL_DESC, null);
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_HIGH,
                true, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Send failures reach listeners as onError with the SDK's code; success
                        // needs no action.
                        error(code, desc);
                    }
                });
    }

    private void onSignal(V2TIMMessage msg) {
        V2TIMCustomElem elem = msg == null ? null : msg.getCustomElem();
        // Drops non-custom messages, custom messages with another description, and this device's
        // own messages echoed back.
        if (elem == null || !SIGNAL_DESC.equals(elem.getDescription()) || msg.isSelf()) {
            return;
        }
        JSONObject data;
        // A payload that fails to parse, or parses to null, is ignored without notifying anyone.
        try {
            data = JSON.parseObject(new String(elem.getData(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return;
        }
        if (data == null) {
            return;
        }
        String action = data.getString("action");
        String id = data.getString("call_id");
        // The sender is taken from the IM message, not from the JSON, so each reply is attributed
        // to whoever actually sent it.
        String sender = msg.getSender();
        List<String> ids = new ArrayList<>();
        JSONArray array = data.getJSONArray("invitees");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ids.add(array.getString(i));
            }
        }
        if (INVITE.equals(action)) {
            // An invite concerns this user only if their id appears in its invitees.
            if (!ids.contains(me())) {
                return;
            }
            // While busy, the fields are swapped to the incoming call just long enough for signal
            // to build the LINE_BUSY reply, then put back; state, timeout, joined and waiting are
            // untouched.
            if (state != IDLE) {
                // 忙线: 只回应这一通邀请, 不改变当前通话
                String oldCallId = callId, oldGroup = groupId, oldSponsor = sponsor;
                int oldType = callType;
                List<String> oldInvitees = new ArrayList<>(invitees);
                callId = id;
                groupId = data.getString("group_id");
                sponsor = data.getString("sponsor");
                invitees.clear();
                invitees.addAll(ids);
                signal(LINE_BUSY);
                callId = oldCallId;
                groupId = oldGroup;
                sponsor = oldSponsor;
                callType = oldType;
                invitees.clear();
                invitees.addAll(oldInvitees);
                return;
            }
            // On the invitee side joined and waiting start empty; only accept adds the sponsor.
            state = INVITED;
            callId = id;
            groupId = data.getString("group_id");
            sponsor = data.getString("sponsor");
            callType = data.getIntValue("call_type");
            invitees.clear();
            invitees.addAll(ids);
            joined.clear();
            waiting.clear();
            handler.postDelayed(timeout, TIME_OUT);
            // Example: invitees [me, B] give others [B] with the group flag true; invitees [me]
            // alone give others [] with the flag false.
            List<String> others = new ArrayList<>(ids);
            others.remove(me());
            for (TRTCVideoCallListener l : listeners) {
                l.onInvited(sponsor, new ArrayList<>(others), ids.size() > 1, callType);
            }
            return;
        }
        // Every action other than INVITE must carry the current callId; signals for older or other
        // calls are ignored.
        if (id == null || !id.equals(callId)) {
            return;
        }
        switch (action) {
            case CANCEL:
                // Only an unanswered invite is cancelled, because the sponsor also sends CANCEL to
                // pending invitees during a live call.
                if (state == INVITED) {
                    reset();
                    for (TRTCVideoCallListener l : listeners) {
                        l.onCallingCancel();
                    }
                }
                break;
            case ACCEPT:
                // The first accept moves CALLING to IN_CALL. The timeout stays armed while others
                // still wait, so they can still time out in IN_CALL.
                waiting.remove(sender);
                joined.add(sender);
                if (state == CALLING) {
                    if (waiting.isEmpty()) {
                        handler.removeCallbacks(timeout);
                    }
                    state = IN_CALL;
                }
                if (state == IN_CALL) {
                    for (TRTCVideoCallListener l : listeners) {
                        l.onUserEnter(sender);
                    }
                }
                break;
            case REJECT:
            case LINE_BUSY:
                // E.g. a single invitee rejects: waiting becomes empty and joined is empty, so
                // endIfAlone resets and fires onCallEnd.
                waiting.remove(sender);
                for (TRTCVideoCallListener l : listeners) {
                    if (REJECT.equals(action)) {
                        l.onReject(sender);
                    } else {
                        l.onLineBusy(sender);
                    }
                }
                endIfAlone();
                break;
            case HANGUP:
                // On the invitee side the sponsor is the only joined entry, so the sponsor's
                // HANGUP ends the call there.
                joined.remove(sender);
                for (TRTCVideoCallListener l : listeners) {
                    l.onUserLeave(sender);
                }
                endIfAlone();
                break;
            default:
                break;
        }
    }

    /** 没有人在等待也没有人在通话中时结束 */
    private void endIfAlone() {
        // INVITED is excluded; an unanswered invite ends through CANCEL, reject or the timeout.
        if ((state == CALLING || state == IN_CALL) && waiting.isEmpty() && joined.isEmpty()) {
            reset();
            for (TRTCVideoCallListener l : listeners) {
                l.onCallEnd();
            }
        }
    }

    private void error(int code, String msg) {
        for (TRTCVideoCallListener l : listeners) {
            l.onError(code, msg);
        }
    }

    /**
     * Clears the timeout and per-call data; groupId, callType and the mic and hands-free settings
     * are kept.
     */
    private void reset() {
        handler.removeCallbacks(timeout);
        state = IDLE;
        callId = null;
        sponsor = null;
        invitees.clear();
        joined.clear();
        waiting.clear();
        cameraOpen = false;
    }
}
