/*
 * Receives JPush callbacks and turns selected notifications into app events while keeping the push
 * alias registered. Notification extras are parsed as JSON and switched on their pushType field.
 * When a notification arrives, relogin and friend types are posted to EventBus, and reminder text
 * is stored through KeFuDaoUtil on a worker thread. When one is tapped, its type becomes
 * XgEventBus flags or opens ShCustomWebViewActivity. Alias results feed mHandler, which retries
 * setAlias after a delay for two error codes. Most other callbacks only log or defer to the
 * superclass.
 */
package com.fenmero.xw.business.main.mvp.jpush;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.main.db.util.KeFuDaoUtil;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBeanUpdateNotification;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.webviews.ShCustomWebViewActivity;
import com.fenmero.xw.core.xg.OrderPushBean;
import com.fenmero.xw.core.xg.XgEventBus;
import com.fenmero.xw.core.xg.XgKeFuNotification;
import com.fenmero.xw.core.xg.XgWebLoginEntity;

import greendao.MsgKeFuData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;

/**
 * 极光推送后台接收
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * The what-code shared by the delayed retry message that onAliasOperatorResult queues and
     * mHandler handles.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this receiver, and delayed alias retries run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtils.i("极光推送重新设置别名");
                    // Re-sends the alias carried in msg.obj; its result returns through
                    // onAliasOperatorResult, which may queue yet another retry.
                    JPushInterface.setAlias(LarkConfig.getApplicationContext(), 1099, (String) msg.obj);
                    break;
                default:
                    Log.i("jpush", "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom (non-notification) messages are only logged; nothing is dispatched for them.
        LogUtils.d(TAG, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

        if(notificationMessage==null|| TextUtils.isEmpty(notificationMessage.notificationExtras)){
            return;
        }
        LogUtils.i("点击消息内容:"+notificationMessage.notificationExtras);
       String notificationExtras= notificationMessage.notificationExtras;
       if(!TextUtils.isEmpty(notificationExtras)){
           try{

               // Extras must be a JSON object; a parse failure throws into the outer catch, which
               // only logs, so the tap is dropped.
               JSONObject obj=JSON.parseObject(notificationExtras);
               String pushType=obj.getString("pushType");
               // fastjson returns null for a missing key, so this check also protects the equals
               // calls below. Matching is exact and case-sensitive, and an unknown type falls
               // through every branch.
               if(TextUtils.isEmpty(pushType)){

                   return;
               }
               LogUtils.i("极光推送:"+pushType);
               if(pushType.equals("order")){

                   LogUtils.i("极光推送==商城推送");
                   // Each tap branch posts a fresh XgEventBus built with chained setters; the
                   // branches differ only in which flags and values they set.
                   EventBus.getDefault().post(new XgEventBus().setRefreshShop(true));

               } else if(pushType.equals("addFriend")){
                   //添加好友
                   LogUtils.i("极光推送==添加好友");
                   EventBus.getDefault().post(
                           new XgEventBus().setOpenFriend(true).setOpenTask(false)
                   );
               }else  if(pushType.equals("addFriendConfirm")){
                   EventBus.getDefault().post(
                           new XgEventBus().setOpenContact(true).setOpenTask(false)
                   );
               }else  if(pushType.equals("taskAlert")){
                   //打开任务
                   String taskId=obj.getString("taskid");
                   // The key read is lowercase taskid; when it is missing or empty, no event is
                   // posted.
                   if(!TextUtils.isEmpty(taskId)){
                       EventBus.getDefault().post(
                               new XgEventBus().setOpenFriend(false).setOpenTask(true).setTaskId(taskId)
                       );
                   }
               }
               else  if(pushType.equals("pushWeb")){

                   //内置网页打开
                   try{
                       String url=obj.getString("url");
                       // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                       // application context, not an Activity. A missing url is passed on as a
                       // null extra.
                       Intent intent = new Intent(context, ShCustomWebViewActivity.class);
                       intent.putExtra("url", url);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       context.getApplicationContext().startActivity(intent);
                   }catch (Exception e){
                       // Launch failures stop here, so they are printed but never reach the outer
                       // handler's log line.
                       e.printStackTrace();
                   }

               }
           }catch (Exception e){
               e.printStackTrace();
               LogUtils.i("极光推送异常:"+e.getMessage());
           }


       }


    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.d(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtils.i(TAG, "[onNotifyMessageArrived] " + notificationMessage);

        LogUtils.i("极光推送收到消息:"+notificationMessage);
        if(notificationMessage!=null){
            String notificationExtras= notificationMessage.notificationExtras;
            if(!TextUtils.isEmpty(notificationExtras)){
                try{
                    // pushType must be present here: a missing key yields null, equals throws into
                    // the catch below, and the reminder check further down is then never reached.
                    JSONObject obj=JSON.parseObject(notificationExtras);
                    String pushType=obj.getString("pushType");
                    if(pushType.equals("webrelogin")){


                        //小程序其他端登录
                        String loginKey="";
                        // The empty default survives only if getString throws. A missing key
                        // returns null, so the posted login key can be null.
                        try{
                             loginKey=obj.getString("key");

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new XgWebLoginEntity().setLoginKey(loginKey));
                    }else if(pushType.equals("addFriend")){
                        // Friend-request arrivals become XgKeFuNotification type 2 carrying the
                        // visible notification text; addFriendConfirm below uses type 3.
                        XgKeFuNotification xgKeFuNotification=new XgKeFuNotification();
                        xgKeFuNotification.type = "2";
                        xgKeFuNotification.content = notificationMessage.notificationContent;
                        EventBus.getDefault().post(xgKeFuNotification);
                    }else if(pushType.equals("addFriendConfirm")){

                        XgKeFuNotification xgKeFuNotification=new XgKeFuNotification();
                        xgKeFuNotification.type = "3";
                        xgKeFuNotification.content = notificationMessage.notificationContent;
                        EventBus.getDefault().post(xgKeFuNotification);

                    }
                    //下班提醒
                    if(notificationMessage.notificationContent.contains("快下班咯，请尽快处理今日工作")){


                        //客服消息有新消息
                        new Thread(()->{
                            // The reminder is matched on the notification text, independently of
                            // pushType. Its work runs on a new thread, outside the surrounding
                            // try, so exceptions thrown here are not caught by it. The time is
                            // formatted with the default time zone as year-month-day
                            // hour:minute:second.
                            String ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(new Date());
                            MsgKeFuData msgKeFuData=new MsgKeFuData();
                            msgKeFuData.setType("1");
                            msgKeFuData.setContent(notificationMessage.notificationContent);
                            msgKeFuData.setCtime(ctime);
                            // Without a stored user id, the record built above is discarded:
                            // nothing is inserted and no update event is posted.
                            if(TextUtils.isEmpty(SpUserTable.getInstance().getUserId())){
                                return;
                            }
                            msgKeFuData.setUid(SpUserTable.getInstance().getUserId());
                            // A new KeFuDaoUtil is created per notification, and
                            // EventBeanUpdateNotification is posted only after the insert call
                            // returns.
                            KeFuDaoUtil keFuDaoUtil =new KeFuDaoUtil();
                            keFuDaoUtil.insertChildrenData(msgKeFuData);
                            //发送更新主页消息
                            EventBus.getDefault().post(new EventBeanUpdateNotification());
                        }).start();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }


    }
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtils.i(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {

        LogUtils.i("[极光推送onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.i(TAG, "[onConnected] " + isConnected);
        //删除多余的推送通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O, hence the version check. This runs
            // on every connection callback whatever isConnected is, and an absent channel is left
            // alone.
            deleteChannel(context,"JPush_2_0");
            deleteChannel(context,"JPush_3_7");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean deleteChannel(Context mContext,String channelId) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Logger.d(TAG,"NotificationManager is null!");
            return false;
        }

        Logger.d(TAG,"prepare delete NotificationChannel, channelId="+channelId);
        try {
            // Deletes only after confirming the channel exists, so true means a real deletion. Any
            // Throwable is logged as a warning and yields false, a result onConnected ignores.
            if(notificationManager.getNotificationChannel(channelId) != null){
                notificationManager.deleteNotificationChannel(channelId);
                Logger.d(TAG,"channelid="+channelId+" is delete!");
                return true;
            }
        }catch (Throwable throwable){
            Logger.w(TAG,"check channelID failed:"+throwable.getMessage());
        }
        return false;
    }
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.d(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

        LogUtils.i("极光推送设置别名onAliasOperatorResult:"+jPushMessage.getAlias()+";"+jPushMessage.getErrorCode());
        int errorCode = jPushMessage.getErrorCode();

        // 0 is success, 6027 is only logged, 6002 and 6014 share the retry path, and every other
        // code is ignored.
        switch (errorCode) {
            case 0:

                LogUtils.i("极光推送设置别名成功");
                // Stores true under isSetaliasOk in the default SPUtils preferences; nothing in
                // this class resets it to false.
                SPUtils.getInstance().put("isSetaliasOk",true);
                break;
            case 6027:
                LogUtils.i("极光推送设置别名失败...6027");
                break;
            case 6002:
            case 6014:
                LogUtils.i("极光推送设置别名失败...6002");
                // An empty alias cannot be retried, so nothing is queued.
                if(TextUtils.isEmpty(jPushMessage.getAlias())){
                    return;
                }
                // Queues the alias as msg.obj with a 10000 ms delay, so retries repeat every 10 s
                // for as long as results keep returning 6002 or 6014.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS,jPushMessage.getAlias()),10000);

                break;
            default:
                break;
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        LogUtils.d(TAG, "[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);
    }
}
