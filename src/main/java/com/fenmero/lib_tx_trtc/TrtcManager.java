/*
 * Singleton bridge between the host app and the TRTC video-call layer: it keeps the application
 * context, sets up EasyFloat for the floating call window, records the logged-in user in
 * ProfileManager, and creates, logs in and listens to the shared call instance. Callers run init,
 * then initUserInfo, then initVideoCallData, because the last reads the context and the user id
 * and signature stored by the first two. Incoming invitations arrive in onInvited, which looks the
 * participants up through the IM friendship manager and either opens the incoming-call screen or
 * rejects the call. removeVideoListener undoes initVideoCallData so it can run again.
 */
package com.fenmero.lib_tx_trtc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.fenmero.lib_tx_trtc.model.ITRTCVideoCall;
import com.fenmero.lib_tx_trtc.model.TRTCVideoCallImpl;
import com.fenmero.lib_tx_trtc.model.TRTCVideoCallListener;
import com.fenmero.lib_tx_trtc.model.UserModel;
import com.fenmero.lib_tx_trtc.ui.TRTCVideoCallActivityNew;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrtcManager implements TRTCVideoCallListener {

    /**
     * Holds the single instance, created the first time getInstance touches this class, so no
     * locking is needed.
     */
    private static class Holder {
        private static final TrtcManager trtcInit = new TrtcManager();
    }

    /**
     * Null until initVideoCallData runs and again after removeVideoListener; the guard in
     * initVideoCallData keys off this field.
     */
    private ITRTCVideoCall mITRTCVideoCall;
    /**
     * Set from the application, not an Activity, so every activity start through it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public Context mContex;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean closeVideo;

    public static TrtcManager getInstance() {
        return Holder.trtcInit;
    }

    public Context getmContex() {
        return mContex;
    }

    public void init(Application application) {
        mContex = application.getApplicationContext();
        // Registers EasyFloat with the application before any float under TAG_VIDEO_FLOAT is shown
        // or queried.
        EasyFloat.init(application, true);
    }

    /**
     * 跳回主app
     */
    public void gotoMain() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        //设置启动目标Activity的包名和类名
        ComponentName componentname = new ComponentName("com.brarerix.lark.business.law",
                "com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity");
        intent.setComponent(componentname);
        // Needed because the start comes from the application context rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContex.getApplicationContext().startActivity(intent);
    }

    /**
     * @see TRTCVideoCallActivityNew
     */
    public void startVideoActivity() {
        Intent intent = new Intent();
        intent.setClass(this.mContex, TRTCVideoCallActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContex.startActivity(intent);
    }

    public final static String TAG_VIDEO_FLOAT = "floatview";

    public void showVideoFloatView() {
        // Uses TAG_VIDEO_FLOAT, the same tag isVideoFloatViewShow checks.
        EasyFloat.showAppFloat(TAG_VIDEO_FLOAT);
    }

    public boolean isVideoFloatViewShow() {
        return EasyFloat.appFloatIsShow(TAG_VIDEO_FLOAT);
    }

    public boolean isCloseVideo() {
        return closeVideo;
    }

    public void setCloseVideo(boolean closeVideo) {
        this.closeVideo = closeVideo;
    }

    /**
     * 初始化当前登录用户信息
     */
    public void initUserInfo(String useName, String userId, String phone, String userAvater, String UserSig) {
        ProfileManager.getInstance().setUserInfo(useName, userId, phone, userAvater, UserSig);
    }

    /**
     * 初始化TRTC数据
     */
    public void initVideoCallData(int sdkAppId) {
        // Stops a second init and login while an instance is live; to log in again, for example as
        // another user, call removeVideoListener first.
        if (null == mITRTCVideoCall) {
            mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(mContex);
            mITRTCVideoCall.init();
            mITRTCVideoCall.addListener(this);
            // Read from what initUserInfo stored, so initUserInfo must run before this method.
            String uId = ProfileManager.getInstance().getUserModel().getUserId();
            String uSig = ProfileManager.getInstance().getUserModel().getUserSig();
            mITRTCVideoCall.login(sdkAppId, uId, uSig, null);

        }
    }
    /**
     *
     * 清理
     */
    public void removeVideoListener() {
        if (null != mITRTCVideoCall)
            mITRTCVideoCall.removeListener(this);
        // Runs whether or not the field was set.
        TRTCVideoCallImpl.destroySharedInstance();
        // Clearing the field lets the next initVideoCallData create and log in a fresh instance.
        mITRTCVideoCall = null;
    }

    @Override
    public void onInvited(final String sponsor, List<String> inviteeIds, boolean isFromGroup, int callType) {
        //初始化当前用户信息
        String userId = ProfileManager.getInstance().getUserModel().getUserId();
        String userSig = ProfileManager.getInstance().getUserModel().getUserSig();
        String userName = ProfileManager.getInstance().getUserModel().getUserName();
        String phone = ProfileManager.getInstance().getUserModel().getPhone();
        String urlImg = ProfileManager.getInstance().getUserModel().getUserAvatar();
        ProfileManager.getInstance().setUserInfo(userName, userId, phone, urlImg, userSig);

        // Adds the caller to the lookup so one query covers everyone; with invitees [b, c] and
        // sponsor a, the query is for [b, c, a].
        inviteeIds.add(sponsor);
        V2TIMManager.getFriendshipManager().getFriendsInfo(inviteeIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> res) {
                // A non-empty result opens the call screen; an empty one goes to reject below.
                if (!res.isEmpty()) {//此人好友
                    UserModel sponsorModel = ProfileManager.getInstance().getUserInfoByUserId(sponsor, "", "");
                    List<V2TIMFriendInfoResult> otherIds = new ArrayList<>();
                    // Splits the results: the sponsor's entry fills sponsorModel's avatar and
                    // nickname, every other entry goes to otherIds for the invitee list.
                    for (V2TIMFriendInfoResult v2TIMFriendInfoResult : res) {
                        if(v2TIMFriendInfoResult.getFriendInfo().getUserID().equals(sponsor)){
                            sponsorModel.setUserAvatar(v2TIMFriendInfoResult.getFriendInfo().getUserProfile().getFaceUrl()).setUserName(v2TIMFriendInfoResult.getFriendInfo().getUserProfile().getNickName());
                        }else{
                            otherIds.add(v2TIMFriendInfoResult);
                        }
                    }
                    List<UserModel> other = ProfileManager.getInstance().getUserInfoByUserIds(otherIds);
                    // When the host app is in the background it is launched first, so the
                    // incoming-call screen opens over it.
                    if (!AppUtils.isAppForeground()) {
                        AppUtils.launchApp("com.brarerix.lark.business.law");
                    }
                    TRTCVideoCallActivityNew.startBeingCall(mContex, sponsorModel, other);
                } else {
                    // Checked because removeVideoListener may have cleared the instance before
                    // this asynchronous callback arrived.
                    if (mITRTCVideoCall != null) {
                        mITRTCVideoCall.reject();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // A failed lookup ends like an empty result: the call is rejected.
                if (mITRTCVideoCall != null) {
                    mITRTCVideoCall.reject();
                }
            }
        });
    }

    /**
     * The remaining listener callbacks are empty; this class reacts only to invitations.
     */
    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
    }

    @Override
    public void onUserEnter(String userId) {

    }

    @Override
    public void onUserLeave(String userId) {
    }

    @Override
    public void onReject(String userId) {

    }

    @Override
    public void onNoResp(String userId) {

    }

    @Override
    public void onLineBusy(String userId) {
    }

    @Override
    public void onCallingCancel() {
    }

    @Override
    public void onCallingTimeout() {
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }

    @Override
    public void onCallEnd() {
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

    }
}
