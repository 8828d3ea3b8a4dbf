/*
 * Declares the call-control contract for one-to-one and group audio or video calls: SDK setup and
 * release, login and logout, placing, answering and ending calls, microphone, speaker and camera
 * control, and rendering of local and remote video. Login and logout report back through
 * ActionCallBack. Call events are pushed to TRTCVideoCallListener instances registered with
 * addListener. Call kinds are passed as the TYPE_ constants.
 */
package com.fenmero.lib_tx_trtc.model;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.Map;

public interface ITRTCVideoCall {

    /**
     * Outcome callback given to login and logout, reporting either success or a numeric error code
     * with its text.
     */
    interface ActionCallBack {
        void onSuccess();
        void onError(int errCode, String errInfo);
    }

    //初始化sdk
    void init();

    //释放资源
    void destroy();

    //登录多人音视频服务器
    void login(int sdkAppId, String userId, String sign, ActionCallBack callBack);

    //登出多人音视频服务器
    void logout(ActionCallBack callBack);

    //主动呼叫id为userId的用户，callType = 1 音频通话，callType = 2 视频通话
    void call(String userId, int callType);

    //向群id为groupId的userIds用户发起通话，callType = 1 音频通话，callType = 2 视频通话
    void groupCall(List<String> userIds, int callType, String groupId);

    /**
     * Deprecated in favour of the overload taking a Map of user info; both take the same callType
     * and groupId.
     */
    @Deprecated
    void groupCall(List<String> userIds, int callType, String groupId, String inviteInfo);

    //向群id为groupId的userIds用户发起通话，callType = 1 音频通话，callType = 2 视频通话，自定义邀请文案和url
    void groupCall(Map<String, String> userInfo, int callType, String groupId, String inviteInfo);

    //根据TRTCCalling中定义的常数，判断邀请类型
    int TYPE_UNKNOWN                = 0;
    int TYPE_VOICE_CALL             = 1;
    int TYPE_VIDEO_CALL             = 2;

    //接受接听通话
    void accept();

    //拒绝接听通话
    void reject();

    //挂断通话，自己是主叫，则会取消所有未接通的邀请
    void hangup();

    //是否静音麦克风
    void setMicMute(boolean mute);

    //是否开启免提模式
    void setHandsFree(boolean handsFree);

    //切换前置/后置摄像头
    void switchCamera(boolean isFrontCamera);

    //打开摄像头
    void openCamera(boolean isFrontCamera, TXCloudVideoView localVideoView);

    //关闭摄像头
    void closeCamera();

    //添加监听器
    void addListener(TRTCVideoCallListener trtcVideoCallListener);

    //删除监听器
    void removeListener(TRTCVideoCallListener trtcVideoCallListener);

    String getGroupId();

    /**
     * Renders the stream of userId into the given view; stopRemoteView with the same userId ends
     * it.
     */
    void startRemoteView(String userId, TXCloudVideoView remoteVideoView);

    void stopRemoteView(String userId);
}
