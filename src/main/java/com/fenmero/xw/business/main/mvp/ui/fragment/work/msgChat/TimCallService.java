/*
 * Logs the stored user into the Tencent IM SDK and sets up push tokens and TRTC audio/video with
 * the same credentials. Once login succeeds, it caches the complete conversation list. A bound
 * client reaches the running instance through LocalBinder and calls the instance initImLogin,
 * which passes this service as the login callback; its onSuccess then reports the push token,
 * posts a refresh event and starts the paged conversation fetch. Calling the static initImLogin
 * with any other callback skips all of this service's follow-up work.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.fenmero.lib_tx_trtc.TrtcManager;
import com.fenmero.xw.imsdk.tencent.TencentContents;
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsg;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.jpush.JPushHelper;
import com.fenmero.xw.core.tencentIm.push.ThirdPushTokenMgr;
import com.fenmero.xw.imsdk.tencent.business.LoginBusiness;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class TimCallService extends Service implements V2TIMCallback {
    public TimCallService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Passes this service as the callback, so onSuccess and onError below receive the login
     * outcome.
     */
    public void initImLogin(){
        initImLogin(this);
    }

    /**
     * Reads every credential from SpUserTable at call time, so it must run after they are stored;
     * with an empty user id, the IM login, push token and TRTC setup are all skipped.
     */
    public static void initImLogin(V2TIMCallback v2TIMCallback) {
        String userId = SpUserTable.getInstance().getUserId();
        String userSig = SpUserTable.getInstance().getUserSig();
        String realName = SpUserTable.getInstance().getRealName();
        String userName = SpUserTable.getInstance().getUserName();
        String userTitleImgUrl = SpUserTable.getInstance().getUserTitleImgUrl();
        // The JPush alias after this block is set even when the user id is empty, using whatever
        // user name is stored.
        if (!TextUtils.isEmpty(userId)) {
            LoginBusiness.loginIm(userId, userSig, v2TIMCallback);

            ThirdPushTokenMgr.getInstance().setTokenSet(false);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();


            //初始化当前用户TRTC音视频
            TrtcManager.getInstance().initUserInfo(
                    realName,
                    userId,
                    userName,
                    userTitleImgUrl,
                    userSig
            );
            TrtcManager.getInstance().initVideoCallData(TencentContents.SDK_APPID);

        }

        //设置极光推送别名
        JPushHelper.create().setAliasWithValue(userName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * onBind hands out a new instance per bind; getService returns the enclosing service so a
     * client can call initImLogin().
     */
    public class LocalBinder extends Binder {
        public TimCallService getService(){
            return TimCallService.this;
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.d("imsdk登录失败：",code,msg);
    }

    @Override
    public void onSuccess() {
        LogUtils.d("imsdk登录成功回调");


        //登录成功后上报推送token
        ThirdPushTokenMgr.getInstance().setIsLogin(true);
        // The login flag is set before the token upload is requested, so the upload happens with
        // the IM session marked as active.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();

        //发出事件通知，刷新消息数据
        EventBus.getDefault().post(new EventBusForMsg().setFreshMsgData(true));
        // Paging starts at sequence 0 with one empty list that every page appends to.
        getAllConversation(0,new ArrayList<V2TIMConversation>());
    }

    /**
     * Requests 20 conversations per call and recurses with the returned next sequence until the
     * SDK reports finished; only then does MessagePresenter receive the accumulated list. For
     * example, if pages of 20, 20 and 5 arrive, putConversations is called once with all 45.
     */
    private void getAllConversation(long nowSeq,List<V2TIMConversation> list) {
        V2TIMManager.getConversationManager().getConversationList(nowSeq, 20, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // A null page adds nothing but still goes through the finished check.
                if(v2TIMConversationResult.getConversationList()!=null){
                    list.addAll(v2TIMConversationResult.getConversationList());
                }
                if(v2TIMConversationResult.isFinished()){
                    //完成缓存
                    MessagePresenter.putConversations(list);
                }else {
                    getAllConversation(v2TIMConversationResult.getNextSeq(),list);
                }

            }
            @Override
            public void onError(int code, String desc) {

            }
        });
    }
}
