/*
 * Receives call events from an ITRTCVideoCall once registered through addListener: invitations,
 * users entering and leaving, rejection, busy, no-response, cancel and timeout outcomes, call end,
 * media availability and per-user volume. Caller-side outcomes carry the userId they concern.
 * onInvited gives the sponsor, the invitee list, whether the invite came from a group, and the
 * callType as TYPE_VOICE_CALL or TYPE_VIDEO_CALL.
 */
package com.fenmero.lib_tx_trtc.model;

import java.util.List;
import java.util.Map;

public interface TRTCVideoCallListener {

    /*
     * 发起端收到，被叫端忙线
     */
    void onLineBusy(String userId);

    /*
     * 收到邀请方取消通话或通话发起超时
     */
    void onCallingCancel();

    /*
     * 发起端呼叫超时或者被叫端接听超时
     */
    void onCallingTimeout();

    /*
     * 发起端收到，被叫拒绝通话
     */
    void onReject(String userId);

    /*
     * 发起端收到、被叫端未响应
     */
    void onNoResp(String userId);

    /*
     * 主动调用{@link #accept()} 接受通话 或者  {@link #reject()} 拒绝通话， 回调的错误信息可以通过onError 获取到(1024为信令内部错误)
     */
    void onError(int errCode, String errMsg);

    /*
     * 收到incoming 邀请
     */
    void onInvited(String sponsor, List<String> userIds, boolean isFromGroup, int callType);

    /*
     * 群通话被邀请人列表更新
     */
    void onGroupCallInviteeListUpdate(List<String> userIds);

    /*
     * 用户同意此次邀请，进入通话
     */
    void onUserEnter(String userId);

    /*
     * 用户离开此次通话
     */
    void onUserLeave(String userId);

    /*
     * 结束当前通话  通话中用户调用此函数会退出，主动邀请用户调用此函数会取消所有未接听邀请
     */
    void onCallEnd();

    /*
     * 用户有可用的视频数据
     */
    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    /*
     * 用户有可用的音频数据
     */
    void onUserAudioAvailable(String userId, boolean isVideoAvailable);

    /**
     * userid为本地userId时，remoteId为当前所有在房间通话users，userId为远端userId时，remoteId只有一个，且等于userId
     *
     * @param remoteIds
     */
    void onUserVoiceVolume(Map<String, Integer> remoteIds);
}
