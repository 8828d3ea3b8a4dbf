package com.fenmero.xw.business.main.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmero.lib_imcoresdk.imevent.FriendshipEvent;
import com.fenmero.lib_imcoresdk.imevent.GroupEvent;
import com.fenmero.lib_imcoresdk.imevent.MessageEvent;
import com.fenmero.lib_imcoresdk.imevent.RefreshEvent;
import com.fenmero.xw.business.main.db.bean.WorkFilterEntity;
import com.fenmero.xw.business.main.mvp.contract.MessageContract;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgGroupEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.model.imrefresh.TimRefresh;
import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;
import com.fenmero.xw.business.main.tencentIm.msgDemo.MessageFactory;
import com.fenmero.xw.business.main.tencentIm.notification.MsgChatPushUtil;
import com.fenmero.xw.core.app.model.busentity.EventBusConversationReadAll;
import com.fenmero.xw.core.app.model.busentity.EventBusConversationReadAllBeforeCallback;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.utils.TimeUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

@FragmentScope
public class MessagePresenter extends BasePresenter<MessageContract.Model, MessageContract.View> implements Observer {


    private static final String TAG = "MessagePresenter";
    public static final String GROUP_PRE = "group_";

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    public final static  ArrayMap<String , V2TIMConversation > conversationArrayMap = new ArrayMap<>();

    private final Set<String> mStrings = new HashSet<>();


    @Inject
    public MessagePresenter(MessageContract.Model model, MessageContract.View rootView) {
        super(model, rootView);

    }

    @Override
    public void onStart() {

        super.onStart();
        addObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;

        stop();
    }


    private void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        FriendshipEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
    }

    private void addObserver() {
        //消息
        MessageEvent.getInstance().addObserver(this);
        //刷新会话
        RefreshEvent.getInstance().addObserver(this);
        //关系链
        FriendshipEvent.getInstance().addObserver(this);
        //群聊
        GroupEvent.getInstance().addObserver(this);

    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageEvent) {
            if (arg instanceof V2TIMMessage) {

                V2TIMMessage v2TIMMessage = (V2TIMMessage) arg;
                if(v2TIMMessage.getGroupTipsElem() != null){

                    readAll(v2TIMMessage.getGroupID());
                    return;

                }
                if(mRootView != null) {
                    mRootView.updateMessage(v2TIMMessage);
                }
                TimRefresh.create().refresh(v2TIMMessage);

            }
        }else if (o instanceof FriendshipEvent) {
            // nothing to do for friendship changes
        } else if (o instanceof GroupEvent) {
            // nothing to do for group changes
        } else if (o instanceof RefreshEvent) {

            LogUtils.d("RefreshEvent");

        }
    }

    /********************************** 刷新数据 *****************************************/

    private int getMsgState(){
        WorkFilterEntity entity = WorkFilterEntity.queryByUserIdSingle(SpUserTable.getInstance().getUserId()   );
        if(entity != null){
            return entity.getMsgstate();
        }

        return 1;
    }

    private  boolean isLoading = false;

    public void getGroupInfo(final int msgState, final int pageIndex, final boolean isInit){

        if(isLoading) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageindex",pageIndex);
            jsonObject.put("pagesize",10);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        isLoading = true;
        RestClient.builder()
                .raw(jsonObject.toString())
                .url("chat/v2/group")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(final String response) {

                        LogUtils.i("聊天列表:  "+pageIndex + "   "+ response);
                        isLoading = false;
                        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<MsgListDataEntity>>() {
                            @Nullable
                            @Override
                            public List<MsgListDataEntity> doInBackground() throws Throwable {

                                List<MsgListDataEntity> data = null;

                                // a filter change during the request makes the result stale
                                if(msgState == getMsgState()) {
                                    data = getMsgDatas(response);
                                    data = filterData( msgState, data);

                                }else{
                                    return new ArrayList<>();
                                }
                                return data;
                            }

                            @Override
                            @SuppressLint("CheckResult")
                            public void onSuccess(@Nullable List<MsgListDataEntity> data) {
                                if(mRootView != null) {
                                    mRootView.showGetDataFinish();
                                }

                                if(data == null || data.isEmpty()){

                                    if(pageIndex == 1){
                                        if(mRootView != null) {
                                            mRootView.showGetDataEmpty();
                                        }

                                    }

                                }else{

                                    //设置新数据
                                    if(mRootView != null) {
                                        mRootView.refreshAdapter(msgState, pageIndex, data, isInit);
                                    }

                                }

                            }
                        });

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                        LogUtils.i("群聊列表信息onError:"+code +";"+ msg);
                        LogUtils.e(code, msg);

                        isLoading = false;

                        Log.d("loading","finish");

                        if(mRootView != null) {
                            mRootView.showGetDataErr(code, "接口出现错误:\r\n" + msg);
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if(throwable.getCause() != null) {
                            LogUtils.i("onFailure:" + throwable.getMessage() + ";"+throwable.getCause().getMessage());
                        }

                        isLoading = false;

                        if(mRootView != null) {
                            mRootView.showGetDataErr(-1, "出现异常：\r\n" + throwable.getMessage());
                        }

                    }
                })

                .build()
                .post();


    }

    public synchronized void getGroupInfo(final int msgState, final boolean isInit ) {
                getGroupInfo(msgState,1,isInit);
    }

    public void setLoading(boolean b) {
        isLoading =b;
    }

    public List<MsgListDataEntity> getMsgDatas(String response) {
        List<MsgListDataEntity> data=null;

        try {
            MsgGroupEntivity entivity = JSON.parseObject(response, MsgGroupEntivity.class);

            if (entivity == null || entivity.getData() == null || entivity.getData().isEmpty()) {

                data = null;
            } else {
                String currentUserId = SpUserTable.getInstance().getUserId();
                for (int i = entivity.getData().size() - 1; i >= 0; i--) {

                    MsgListDataEntity msgListDataEntity = entivity.getData().get(i);
                    if (msgListDataEntity.getGroups() == null || msgListDataEntity.getGroups().isEmpty()) {
                        entivity.getData().remove(i);
                        continue;
                    }

                    boolean inlawyermember = msgListDataEntity.isInlawyermember();
                    //未赋值
                    if (msgListDataEntity.getProjectid() == null || msgListDataEntity.getProjectid().equals("")) {
                        inlawyermember = true;
                        msgListDataEntity.setProjectid(msgListDataEntity.getGroups().get(0).getObjectid());

                    }

                    msgListDataEntity
                            .setStageId(msgListDataEntity.getGroups().get(0).getStageid())
                            .setUserid(currentUserId)
                            .setChatType(msgListDataEntity.getGroups().get(0).getChattype())
                            .setInlawyermember(inlawyermember)
                            .setGroupName( msgListDataEntity.getGroups().get(0).getGroupname())
                            .setComplete(msgListDataEntity.getGroups().get(0).isIscomplete());



                    for (int j = 0; j < msgListDataEntity.getGroups().size(); j++) {
                        MsgConversation groups = msgListDataEntity.getGroups().get(j);
                        boolean visItemLine = true;
                        if (j == msgListDataEntity.getGroups().size() - 1) {
                            visItemLine = false;
                        }

                        V2TIMConversation msgConversation = conversationArrayMap.get(groups.getGroupid());


                            if(msgConversation != null && msgConversation.getUnreadCount() <= 0){

                                MsgChatPushUtil.getInstance().resetByTag(msgListDataEntity.getGroups().get(j).getGroupid());


                            }


                            V2TIMMessage lastMessage = null;
                            if(msgConversation != null) {
                                lastMessage = msgConversation.getLastMessage();
                            }

                            Message msg1 = MessageFactory.getMessage(lastMessage);
                            groups
                                    .setDraft(false)
                                    .setUserid(currentUserId)
                                    .setMsgConversation(msgConversation)

                                    .setHasAtStatus(false)
                                    .setInlawyermember(inlawyermember)
                                    .setLastMessage(msg1)
                                    .setProjectName(msgListDataEntity.getProjectname())
                                    .setStageName(msgListDataEntity.getStagename())
                                    .setVisItemLine(visItemLine);

                            TimeUtil.getTimeStr( groups.getLastMessageTime());



                            groups.setChatnumber((int) groups.getUnreadNum());
                            groups.setLasttimestamp(groups.getLastMessageTime());

                            if(lastMessage != null){
                                groups.setSenderName(lastMessage.getNameCard());
                            }else {
                                groups.setSenderName("");

                            }

                    }


                }

                data = entivity.getData();

            }
        } catch (Exception e) {
            e.printStackTrace();
            if(mRootView != null) {
                mRootView.showGetDataErr(0, "");
            }
        }

        return data;
    }

    public List<MsgListDataEntity> filterData( final int msgstate, List<MsgListDataEntity>data ) {
        if(data == null){
            return new ArrayList<>();
        }



        for (int i = data.size() - 1; i >= 0; i--) {

            data.get(i).setIsvisable(true);

            if(msgstate == 0){
                data.get(i).setIsvisable(true);
            }else if(msgstate == 1){
                if(data.get(i).isComplete()){
                    int unreadMsgGroupNum = 0;

                    List<MsgConversation> groups = data.get(i).getGroups();

                    for (MsgConversation s : groups) {
                        V2TIMConversation v2TIMConversation = conversationArrayMap.get(s.getGroupid());
                        if (v2TIMConversation != null && v2TIMConversation.getUnreadCount() > 0) {
                            unreadMsgGroupNum ++;
                        }
                    }
                    if(unreadMsgGroupNum == 0){
                        data.get(i).setIsvisable(false);

                    }

                }


            }else if(msgstate == 2){
                List<MsgConversation> groups = data.get(i).getGroups();
                //未完结
                if(!data.get(i).isComplete()){
                    data.get(i).setIsvisable(false);

                }else{
                    int unreadMsgGroupNum = 0;

                    for (MsgConversation s : groups) {
                        V2TIMConversation v2TIMConversation = conversationArrayMap.get(s.getGroupid());
                        if (v2TIMConversation != null && v2TIMConversation.getUnreadCount() > 0) {
                            unreadMsgGroupNum ++;
                        }
                    }
                    if(unreadMsgGroupNum > 0){
                        data.get(i).setIsvisable(false);

                    }

                }


            }



        }

        sortByTime(data);
        return  data;
    }

    public void sortByTime(List<MsgListDataEntity> data) {
        if(data == null){

            return;
        }


        for (MsgListDataEntity datum : data) {
            Collections.sort(datum.getGroups(), new Comparator<MsgConversation>() {
                @Override
                public int compare(MsgConversation o1, MsgConversation o2) {
                    long lastMessageTime1;
                    long lastMessageTime2;

                    try {

                        lastMessageTime1 = o1.getLastMessageTime();
                        lastMessageTime2 = o2.getLastMessageTime();

                        return Long.compare(lastMessageTime2, lastMessageTime1);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return 0;

                }
            });
        }



        Collections.sort(data, new Comparator<MsgListDataEntity>() {
            @Override
            public int compare(MsgListDataEntity o1, MsgListDataEntity o2) {
                long lastMessageTime1;
                long lastMessageTime2;

                try {

                    lastMessageTime1 = o1.getGroups().get(0).getLastMessageTime();
                    lastMessageTime2 = o2.getGroups().get(0).getLastMessageTime();

                    return Long.compare(lastMessageTime2, lastMessageTime1);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                 return 0;

            }
        });

    }


/********************************** End ********************************************/

    public void addGroup(final String groupId) {

    }


    public static void putConversations(List<V2TIMConversation> conversationList) {
        if(conversationList != null) {
            for (int i = 0; i < conversationList.size(); i++) {
                if(!TextUtils.isEmpty(conversationList.get(i).getGroupID()))
                conversationArrayMap.put(conversationList.get(i).getGroupID(), conversationList.get(i));
            }
        }
    }

    // returns the cached conversation; on a miss, starts loading it into the cache and returns null
    @Nullable
    public static V2TIMConversation getConversation(final String groupId) {
        if (conversationArrayMap.containsKey(groupId)) {
            return conversationArrayMap.get(groupId);
        }
        V2TIMManager.getConversationManager().getConversation(GROUP_PRE + groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                conversationArrayMap.put(groupId, v2TIMConversation);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        return null;
    }

    public static void readAll(String groupId){

        EventBus.getDefault().post(new EventBusConversationReadAllBeforeCallback().setTIMConversation(groupId));
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new EventBusConversationReadAll().setTIMConversation(groupId));
            }

            @Override
            public void onError(int i, String s) {
                EventBus.getDefault().post(new EventBusConversationReadAll().setTIMConversation(groupId));

            }
        });

    }


    public static void remove(String groupId) {
        conversationArrayMap.remove(groupId);
    }
}
