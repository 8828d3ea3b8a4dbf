/*
 * Drives a group chat screen over the Tencent IM v2 SDK. It resolves the conversation for a group
 * ID, loads pages of messages from the IM cloud, tops them up with history from the app's own REST
 * endpoint, and hands the merged lists to the view. Sending and revoking go through the IM message
 * manager, and each outcome is rebroadcast through the MessageEvent observable, which this
 * presenter also observes in update to refresh the list, mark messages read and show revocations.
 * init or initConversation must run first, because most loading paths read the asynchronously set
 * conversation. Group stage tabs are served from an MMKV cache first and then refreshed from the
 * server.
 */
package com.fenmero.xw.business.main.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmero.lib_imcoresdk.imevent.MessageEvent;
import com.fenmero.lib_imcoresdk.imevent.RefreshEvent;
import com.fenmero.xw.business.main.db.util.CacheManager;
import com.fenmero.xw.business.main.mvp.contract.ChatContract;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMsgStagePost;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabTitleEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabTopic;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalChatItemEntity;
import com.fenmero.xw.business.main.mvp.model.imrefresh.TimRefresh;
import com.fenmero.xw.business.main.mvvm.viewmodel.MsgListViewModel;
import com.fenmero.xw.business.main.tencentIm.msgDemo.CustomMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.HistoryMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.LocationMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;
import com.fenmero.xw.business.main.tencentIm.msgDemo.MessageFactory;
import com.fenmero.xw.business.main.tencentIm.msgDemo.TextMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.VoiceMessage;
import com.fenmero.xw.business.main.tencentIm.notification.NotificationUtils;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.file.FileSingleDownloadDialog;
import com.fenmero.xw.core.utils.MMKVUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as an Observer of both the MessageEvent and RefreshEvent singletons from construction
 * until onDestroy calls stop. Because of that, update can be invoked at any time in between,
 * including before the conversation has been resolved.
 */
@FragmentScope
public class ChatPresenter extends BasePresenter<ChatContract.Model, ChatContract.View> implements Observer {

    private static final String TAG = "ChatPresenter";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Set only from the getConversation callbacks in init and initConversation, so it stays null
     * until the SDK answers. getMessage, getMessagesV2 and readMessages dereference it directly,
     * so they require the conversation to be resolved first.
     */
    public V2TIMConversation conversation;
    /**
     * 是否正在获取消息
     */
    private boolean isGetingMessage = false;

    /**
     * Supplied through setViewModel. sendMessage calls methods on the result of getViewModel(), so
     * it must be set before any send.
     */
    private MsgListViewModel mViewModel;

    /**
     * Page size for the first IM request made by start. It is also the width of the seq window
     * asked from the history endpoint; for example, a last seq of 25 gives the window 15..25.
     */
    private final int LAST_MESSAGE_NUM = 10;
    /**
     * Group ID without the "group_" prefix. It is the conversation key passed to the SDK with that
     * prefix, the fallback target in sendMessage, and the key for the chat cache and the history
     * endpoint.
     */
    private String groupId;
    /**
     * Seq number the screen should reach, with -1 meaning none. getMessage treats -1 as plain
     * paging. A positive value below the oldest loaded seq makes the history window start 10 seqs
     * before it.
     */
    private int targetSqe = -1;

    @Inject
    public ChatPresenter(ChatContract.Model model, ChatContract.View rootView) {
        super(model, rootView);
        // Subscribing here, before any conversation exists, is why update checks conversation for
        // null before showing messages.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    public int getTargetSqe() {
        return targetSqe;
    }

    public void setTargetSqe(int targetSqe) {
        this.targetSqe = targetSqe;
    }

    /**
     * Re-resolves the conversation on every call, even for the same group. On success it shows the
     * draft and loads the first page through start; an SDK error leaves conversation unchanged and
     * nothing loads.
     */
    public void init(final String groupId) {

        this.groupId = groupId;
        // The IM conversation ID for a group is the group ID prefixed with "group_". The callback
        // may arrive after the view is gone, which start and getMessage each check via mRootView.
        V2TIMManager.getConversationManager().getConversation("group_" + this.groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conv) {
                conversation = conv;
                start();
            }

            // Errors are swallowed, so the screen stays on whatever it showed before.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Unlike init, this returns at once when asked for the group already held, so repeated calls
     * for the same group don't reload the page. Objects.equals also treats two nulls as the same
     * group.
     */
    public void initConversation(final String groupId) {

        if (Objects.equals(groupId, this.groupId)) {
            return;
        }
        this.groupId = groupId;
        V2TIMManager.getConversationManager().getConversation("group_" + this.groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conv) {
                conversation = conv;
                start();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }


    /**
     * 开始页面
     */
    private void start() {
        // The draft is stored per group ID in CacheManager by saveDraft, and is shown only while
        // the view is attached.
        if (null != mRootView && null != conversation) {
            mRootView.showDraft(CacheManager.getInstance().getDraft(conversation.getGroupID()));
        }
        // A null last message asks for the newest page and lets getMessage show the cached chat
        // list before the network answers.
        getMessage(LAST_MESSAGE_NUM, null, false);
    }

    /**
     * 停止掉当前页面
     */
    private void stop() {
        // Unregisters from both singletons so they stop holding this presenter and stop calling
        // update after destruction.
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the presenter. It is used only for the delayed send-failure notice.
     */
    private Handler mHandler = new Handler();

    public void sendMessage(V2TIMMessage message, String gid, String gName) {
        sendMessage(message, gid, gName, null);
    }

    /**
     * Resolves the target group and title, attaches offline push data, arms a five-second failure
     * notice, then sends. The success callback withdraws the notice, covering both a still-pending
     * runnable and a notification already shown.
     */
    public void sendMessage(final V2TIMMessage message, final String gid, final String gName, @Nullable V2TIMSendCallback<V2TIMMessage> callback) {
        final String userid = SpUserTable.getInstance().getUserId();
        final String username = SpUserTable.getInstance().getRealName();
        final String finalGroupId;
        // An empty or null gid falls back to the group this presenter was initialised with.
        if (TextUtils.isEmpty(gid)) {
            finalGroupId = this.groupId;
        } else {
            finalGroupId = gid;
        }
        String groupName;
        // The title is taken from the conversation only when none is given and a conversation
        // exists. Otherwise gName is used as is, even when empty.
        if (TextUtils.isEmpty(gName) && conversation != null) {
            groupName = conversation.getShowName();
        } else {
            groupName = gName;
        }
        // Offline push payload: the title is the group name, and the ext bytes carry a JSON object
        // with the group ID, the sender's ID and name, and a custom push type.
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        final String finalGroupName = groupName;
        info.setTitle(finalGroupName);
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", finalGroupId);
            object.put("from_user_id", userid);
            object.put("from_user_name", username);
            object.put("pushType", "999999");//自定义该推送类型
            info.setExt(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Milliseconds modulo 1,000,000 keeps the ID between 0 and 999999, so the int cast in the
        // runnable cannot overflow; a clock value ending in 123456 gives ID 123456. Sends in the
        // same millisecond, or exactly 1,000,000 ms apart, share an ID.
        final long notificationIdCopy = System.currentTimeMillis() % 1000000;
        final long notificationId = notificationIdCopy;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NotificationUtils.getInstance().sendNotification((int) notificationId, finalGroupName, 0, "消息发送失败，请重发。", finalGroupId);
            }
        };
        // If the runnable is not removed within 5000 ms, it posts a local "send failed"
        // notification under that ID, naming the group.
        mHandler.postDelayed(runnable, 5000);

        getViewModel().notifyGroupSending(finalGroupId);  // ViewModel更新发送中数据
        // Sent to the group ID with no single receiver, default priority and onlineUserOnly set to
        // false, carrying the offline push info built above.
        V2TIMManager.getMessageManager().sendMessage(message, null, finalGroupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(final V2TIMMessage v2TIMMessage) {

                getViewModel().notifyGroupSendSuccess(finalGroupId);
                Log.d("TIMMessageonSuccess", message.toString());
                // A null event makes update pass null to showTimMessage, mark the group read and
                // call TimRefresh with null.
                MessageEvent.getInstance().onNewMessage(null);
                // Removing the runnable covers success within 5 s. Removing the notification ID
                // covers a notice that has already fired.
                mHandler.removeCallbacks(runnable);
                NotificationUtils.getInstance().remove(notificationIdCopy);
                if (callback != null) {
                    callback.onSuccess(v2TIMMessage);
                }
            }

            @Override
            public void onError(final int code, final String desc) {

                getViewModel().notifyGroupSendFail(finalGroupId); // ViewModel更新发送失败数据
                if (callback != null) {
                    callback.onError(code, desc);
                }
                Log.d("TIMMessageonError", code + " -------" + desc);
                if (null != mRootView) {
                    // The view receives the SDK code and description together with the message
                    // object that failed.
                    mRootView.onSendMessageFail(code, desc, message);
                }
            }
        });
        // Broadcast right after the send starts and before any callback, so observers get the
        // outgoing message at once. The success callback later broadcasts null.
        MessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * On success it broadcasts null so observers refresh. Every SDK error is shown to the user as
     * the two-minute revoke limit, whatever the code.
     */
    public void revokeMessage(V2TIMMessage message) {
        V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "撤回信息成功");
                MessageEvent.getInstance().onNewMessage(null);
            }

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "revoke error " + code);
                if (null != mRootView)
                    mRootView.showToast("只允许撤回两分钟之内的信息");
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageEvent) {
            // A MessageEvent payload is a message, null for a general refresh, or a String message
            // ID for a revocation; any other type is ignored.
            if (arg instanceof V2TIMMessage || arg == null) {
                V2TIMMessage v2TIMMessage = (V2TIMMessage) arg;
                // A message for another group is dropped. A null payload passes as soon as the
                // conversation is known.
                if (conversation != null && (v2TIMMessage == null || Objects.equals(conversation.getGroupID(), v2TIMMessage.getGroupID()))) {
                    if (null != mRootView) {
                        mRootView.showTimMessage(v2TIMMessage);
                    }
                    // Each accepted event marks the whole group read through
                    // MessagePresenter.readAll.
                    readMessages();
                    TimRefresh.create().refresh(v2TIMMessage);
                }
            } else if (arg instanceof String) {
                // A revocation ID goes to the view without any group check.
                final String msgID = (String) arg;
                if (null != mRootView)
                    mRootView.showRevokeMessage(msgID);
            }

        } else if (o instanceof RefreshEvent) {
            // While a file download dialog is showing, refresh events are skipped, so the list is
            // not cleared underneath it.
            if (FileSingleDownloadDialog.isShow)
                return;

            if (null != mRootView) {
                // Clearing first makes the view rebuild from an empty list.
                mRootView.clearAllMessage();
                mRootView.refreshMessage();
            }
        }
    }

    /**
     * Local-only older paging that shares the isGetingMessage guard with getMessage. A second call
     * while one is running is dropped, not queued.
     */
    @Deprecated
    public void getLocalMessage(@Nullable V2TIMMessage lastMessage, final boolean isMore) {
        if (!isGetingMessage) {
            isGetingMessage = true;
            V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
            option.setGroupID(conversation.getGroupID());
            option.setLastMsg(lastMessage);
            option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
            V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    isGetingMessage = false;
                    if (null != mRootView) {
                        mRootView.showTimMessages(v2TIMMessages, isMore);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    isGetingMessage = false;
                    Log.e(TAG, "get message error" + desc);
                }
            });
        }
    }

    private void handleMessage(V2TIMMessage lastMessage, List<V2TIMMessage> messages) {

    }

    public void getMessageFromServerV2(final int messageUnm, @Nullable final V2TIMMessage lastMessage) {

    }

    public int getLAST_MESSAGE_NUM() {
        return LAST_MESSAGE_NUM;
    }

    /**
     * Local-first lookup. If the newest page comes back empty, or the local query fails, it tries
     * again through getTIMCloudMessageV2. Any other result goes to handleMessage.
     */
    public void getMessagesV2(final int messageNm, @Nullable final V2TIMMessage lastMessage) {

        if (null == mRootView) {
            return;
        }
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(conversation.getGroupID());
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        option.setCount(messageNm);
        option.setLastMsg(lastMessage);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // An empty result triggers the second lookup only for the first page (lastMessage
                // null). An empty older page goes to handleMessage as is.
                if (v2TIMMessages.isEmpty() && lastMessage == null) {
                    getTIMCloudMessageV2(messageNm, lastMessage);
                } else {
                    handleMessage(lastMessage, v2TIMMessages);
                }
            }


            @Override
            public void onError(int code, String desc) {

                getTIMCloudMessageV2(messageNm, lastMessage);
            }
        });
    }

    /**
     * Builds the same local older-message query as getMessagesV2 and passes the result to
     * handleMessage. Errors are ignored.
     */
    public void getTIMCloudMessageV2(final int messageNm, @Nullable final V2TIMMessage lastMessage) {
        if (null == mRootView) {
            return;
        }
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(conversation.getGroupID());
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        option.setCount(messageNm);
        option.setLastMsg(lastMessage);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                handleMessage(lastMessage, v2TIMMessages);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * 获取云端消息，不足时补充历史消息
     */
    public synchronized void getMessage(final int messageNm, @Nullable final V2TIMMessage lastMessage, final boolean isMore) {
        // With no view, nothing is requested and the busy flag stays clear.
        if (null == mRootView) {
            return;
        }

        // Drops overlapping loads, for example a load-more while the first page is still in
        // flight. The flag is reset in both SDK callbacks.
        if (isGetingMessage) {
            return;
        }
        isGetingMessage = true;
        long start = System.currentTimeMillis();
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(conversation.getGroupID());
        // Cloud older-message paging: count messages before lastMessage, or the newest ones when
        // lastMessage is null.
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(messageNm);
        option.setLastMsg(lastMessage);
        boolean hasChatCache = false;
        // Only the first page shows the cached list read by group ID, so the screen fills before
        // the network returns. hasChatCache records whether that happened so the later merge can
        // pass it on.
        if (lastMessage == null) {
            List<ChatMultipleEntivity> chatMultipleEntivities = ChatMultipleEntivity.read(groupId);
            if (mRootView != null && chatMultipleEntivities != null && !chatMultipleEntivities.isEmpty()) {
                //设置缓存
                mRootView.setChatCache(chatMultipleEntivities);
                hasChatCache = true;
            }
        }

        // Copied to a final local so the anonymous callback can capture it.
        final boolean finalUseCache = hasChatCache;
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                com.blankj.utilcode.util.LogUtils.iTag("ProjectDetail", "加载腾讯远程消息：加载时间：" + (System.currentTimeMillis() - start) + "ms");
                com.blankj.utilcode.util.LogUtils.i("获取漫游消息:" + v2TIMMessages.size());
                //移除不是本Group的消息
                for (int i = v2TIMMessages.size() - 1; i >= 0; i--) {
                    // Walks backward so that removing an element does not shift the ones still to
                    // be checked. Messages whose group ID differs from the conversation's are
                    // removed.
                    if (!Objects.equals(v2TIMMessages.get(i).getGroupID(), conversation.getGroupID())) {
                        v2TIMMessages.remove(i);
                    }
                }
                // Cleared as soon as the SDK answers and before any history request, so getMessage
                // can run again while the REST call is pending.
                isGetingMessage = false;
                if (!v2TIMMessages.isEmpty()) {
                    // With no target seq, a full page is shown as is. A page with fewer than 10
                    // messages is topped up with history from the endpoint.
                    if (getTargetSqe() == -1) {
                        List<ChatMultipleEntivity> msgData = setTimMsgData(v2TIMMessages);
                        //初始化增加默认历史消息
                        if (v2TIMMessages.size() < LAST_MESSAGE_NUM) {
                            // The seq of the last SDK element bounds the window: seq 25 gives
                            // 15..25, and seq 4 gives max(-6, 1) = 1..4.
                            int historyLastSeq = (int) v2TIMMessages.get(v2TIMMessages.size() - 1).getSeq();
                            int historyFirstSeq = Math.max(historyLastSeq - LAST_MESSAGE_NUM, 1);
                            // msgData and the cache flag go to the 7-argument overload, which
                            // prepends the history and shows the merged list.
                            getLocalHistoryMessage(0, historyFirstSeq, historyLastSeq, groupId, isMore, msgData, finalUseCache);
                        } else {
                            if (null != mRootView) {
                                mRootView.showTimMessageAll(msgData, isMore, false);
                            }
                        }
                    } else {
                        //判断拉取的腾讯消息是否包含TargetSeq
                        if (isMessageHasTargetSeq(getTargetSqe(), (int) v2TIMMessages.get(v2TIMMessages.size() - 1).getSeq(), v2TIMMessages)) {
                            //初始化增加默认历史消息
                            if (v2TIMMessages.size() < LAST_MESSAGE_NUM) {
                                // The target is reachable from this page, so it is handled exactly
                                // like the no-target branch.
                                List<ChatMultipleEntivity> msgData = setTimMsgData(v2TIMMessages);

                                int historyLastSeq = (int) v2TIMMessages.get(v2TIMMessages.size() - 1).getSeq();
                                int historyFirstSeq = Math.max(historyLastSeq - LAST_MESSAGE_NUM, 1);

                                getLocalHistoryMessage(0, historyFirstSeq, historyLastSeq, groupId, isMore, msgData, finalUseCache);
                            } else {
                                if (null != mRootView) {
                                    mRootView.showTimMessageAll(setTimMsgData(v2TIMMessages), isMore, false);
                                }
                            }
                        } else {
                            // The target lies below everything loaded and is not in the page, so
                            // history is requested from seq 1 up to the last loaded seq. For
                            // example, target 5 with last seq 80 requests 1..80.
                            List<ChatMultipleEntivity> msgData = setTimMsgData(v2TIMMessages);
                            int historyLastSeq = (int) v2TIMMessages.get(v2TIMMessages.size() - 1).getSeq();
                            int historyFirstSeq = 1;
                            getLocalHistoryMessage(0, historyFirstSeq, historyLastSeq, groupId, isMore, msgData, finalUseCache);
                        }
                    }
                } else {  // 加载历史记录
                    // Empty cloud page: the code falls back to the history endpoint alone, using
                    // the 5-argument form that hands raw rows to the view.
                    if (lastMessage != null) {
                        int lastMsgSeq = (int) lastMessage.getSeq();
                        if (lastMsgSeq > 1) {
                            // A target below the anchor seq makes the window start 10 before the
                            // target: target 40 with last seq 100 asks for 30..100. Otherwise the
                            // window starts 10 before the anchor, so 100 gives 90..100.
                            if (getTargetSqe() > 0 && getTargetSqe() < lastMsgSeq) {
                                getLocalHistoryMessage(0, Math.max(getTargetSqe() - LAST_MESSAGE_NUM, 1), lastMsgSeq, groupId, isMore);
                            } else {
                                getLocalHistoryMessage(0, Math.max(lastMsgSeq - LAST_MESSAGE_NUM, 1), lastMsgSeq, groupId, isMore);
                            }
                        } else {
                            // A seq of 1 or lower means nothing older exists, so loading ends and
                            // load-more is turned off.
                            if (null != mRootView) {
                                mRootView.finishLoading();
                                mRootView.enableLoadMore(false);
                            }
                        }
                    } else {
                        // No anchor and no cloud messages: every seq from 1 upward is requested.
                        getLocalHistoryMessage(0, 1, Integer.MAX_VALUE, groupId, isMore);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                // An error clears the flag and stops the loading indicator but shows nothing new,
                // so any cached list stays on screen.
                isGetingMessage = false;
                com.blankj.utilcode.util.LogUtils.iTag("ProjectDetail", "加载腾讯远程消息：加载时间：" + (System.currentTimeMillis() - start) + "ms");
                Log.e(TAG, "get message error" + desc);
                if (null != mRootView) {
                    mRootView.finishLoading();
                }
            }
        });
    }

    /**
     * Converts SDK messages into list entries in reverse order, since each entry is inserted at
     * index 0. Only text (type 2), location (3) and voice (4) messages produce entries. Null
     * conversions, deleted messages, and typing or invalid custom messages are skipped.
     */
    private List<ChatMultipleEntivity> setTimMsgData(List<V2TIMMessage> timMessages) {
        List<ChatMultipleEntivity> msgData = new ArrayList<>();
        for (int i = 0; i < timMessages.size(); i++) {
            Message message = MessageFactory.getMessage(timMessages.get(i));
            if (message != null && timMessages.get(i).getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                if (message instanceof CustomMessage) {
                    CustomMessage customMessage = (CustomMessage) message;
                    if (customMessage.getType() == CustomMessage.Type.TYPING || customMessage.getType() == CustomMessage.Type.INVALID) {
                        continue;
                    }
                }
                if (i != timMessages.size() - 1) {
                    // The time header is decided against the next raw SDK message, which may
                    // itself be skipped. The final message gets null instead.
                    message.setHasTime(timMessages.get(i + 1));
                    if (message instanceof TextMessage) {
                        msgData.add(0, new ChatMultipleEntivity(2)
                                .setMessage(message)
                                .setSender(message.getSender()));
                    }
                    if (message instanceof LocationMessage) {
                        msgData.add(0, new ChatMultipleEntivity(3)
                                .setMessage(message)
                                .setSender(message.getSender()));
                    }
                    if (message instanceof VoiceMessage) {
                        msgData.add(0, new ChatMultipleEntivity(4)
                                .setMessage(message)
                                .setSender(message.getSender()));
                    }

                } else {
                    message.setHasTime(null);
                    if (message instanceof TextMessage) {
                        msgData.add(0, new ChatMultipleEntivity(2)
                                .setMessage(message)
                                .setSender(message.getSender()));
                    }
                    if (message instanceof LocationMessage) {
                        msgData.add(0, new ChatMultipleEntivity(3)
                                .setMessage(message)
                                .setSender(message.getSender()));
                    }
                    if (message instanceof VoiceMessage) {
                        msgData.add(0, new ChatMultipleEntivity(4)
                                .setMessage(message)
                                .setSender(message.getSender()));
                    }
                }
            }
        }
        return msgData;
    }


    /**
     * 获取本地历史消息
     */
    public void getLocalHistoryMessage(final int msgseq, final int msgseqbegin, final int msgseqend, final String groupid, final boolean isMore,
                                       final List<ChatMultipleEntivity> msgData, boolean finalUseCache) {
        // Fetches server history for the seq window, prepends it to msgData (the list built from
        // the IM page) in place, and shows the combined list. Error, failure and parse-error paths
        // still show msgData, so the IM page reaches the view.
        long start = System.currentTimeMillis();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("msgseq", msgseq);     // 根据消息序列（msgseq）可以获取详情接口
        jsonObject.put("msgseqbegin", msgseqbegin);    // 消息序列起始值
        jsonObject.put("msgseqend", msgseqend);      // 消息序列结束值
        jsonObject.put("groupid", groupid);      // groupid

        // POSTs the JSON body to utility/searchdetail. The success, error and failure callbacks
        // all run only against mRootView after their own null check.
        RestClient.builder()
                .url("utility/searchdetail")
                .raw(jsonObject.toString())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            com.blankj.utilcode.util.LogUtils.iTag("ProjectDetail", "utility/searchdetail加载时间2：" + (System.currentTimeMillis() - start) + "ms");
                            com.blankj.utilcode.util.LogUtils.i("获取历史消息:" + response);
                            try {
                                GlobalChatItemEntity globalChatItemEntity = JSON.parseObject(response, GlobalChatItemEntity.class);
                                if (null == mRootView) {
                                    return;
                                }
                                if (globalChatItemEntity.getData() != null && !globalChatItemEntity.getData().isEmpty()) {
                                    // Sorted newest first by msgtime. Because each item is then
                                    // inserted at index 0, the oldest history item ends up at the
                                    // head of msgData, ahead of every IM entry.
                                    Collections.sort(globalChatItemEntity.getData(), new Comparator<GlobalChatItemEntity.DataBean>() {
                                        @Override
                                        public int compare(GlobalChatItemEntity.DataBean o1, GlobalChatItemEntity.DataBean o2) {
                                            return Long.compare(o2.getMsgtime(), o1.getMsgtime());
                                        }
                                    });

                                    for (int i = 0; i < globalChatItemEntity.getData().size(); i++) {
                                        GlobalChatItemEntity.DataBean dataBean = globalChatItemEntity.getData().get(i);
                                        HistoryMessage historyMessage = new HistoryMessage();
                                        // Each item's time header is compared with the next, older
                                        // item. The oldest item gets -1 as its neighbour time.
                                        if (i == globalChatItemEntity.getData().size() - 1) {
                                            historyMessage.setHasHistoryTime(dataBean.getMsgtime(), -1);
                                        } else {
                                            historyMessage.setHasHistoryTime(dataBean.getMsgtime(), globalChatItemEntity.getData().get(i + 1).getMsgtime());
                                        }
                                        historyMessage.setHistoryData(dataBean);
                                        // Entry type 5 marks a history row. The sender is the
                                        // numeric ID converted to a string.
                                        msgData.add(0, new ChatMultipleEntivity(5)
                                                .setMessage(historyMessage)
                                                .setSender(dataBean.getSenderid() + ""));
                                    }
                                    if (null != mRootView) {
                                        mRootView.showTimLocalHistoryMsgAll(msgData, isMore, finalUseCache);
                                    }

                                } else {

                                    // No history rows: loading ends, load-more is disabled, and
                                    // msgData alone is shown with the cache flag forced to false.
                                    mRootView.finishLoading();
                                    mRootView.enableLoadMore(false);
                                    mRootView.showTimLocalHistoryMsgAll(msgData, isMore, false);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse or mapping error still shows msgData, including any
                                // history entries added before the error.
                                if (null == mRootView) {
                                    return;
                                }
                                mRootView.finishLoading();
                                mRootView.showTimLocalHistoryMsgAll(msgData, isMore, finalUseCache);
                            }

                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (null == mRootView) {
                            return;
                        }
                        mRootView.finishLoading();
                        mRootView.showTimLocalHistoryMsgAll(msgData, isMore, finalUseCache);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (null == mRootView) {
                            return;
                        }
                        mRootView.finishLoading();
                        mRootView.showTimLocalHistoryMsgAll(msgData, isMore, finalUseCache);
                    }
                })
                .build()
                .post();

    }

    /**
     * 获取本地历史消息
     */
    public void getLocalHistoryMessage(final int msgseq, final int msgseqbegin, final int msgseqend, final String groupid, final boolean isMore) {
        // Range query without an IM page. The raw rows go straight to showTimLocalHistoryMessage,
        // unsorted, and a failed request passes null instead.
        long start = System.currentTimeMillis();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("msgseq", msgseq);     // 根据消息序列（msgseq）可以获取详情接口
        jsonObject.put("msgseqbegin", msgseqbegin);    // 消息序列起始值
        jsonObject.put("msgseqend", msgseqend);      // 消息序列结束值
        jsonObject.put("groupid", groupid);      // groupid

        RestClient.builder()
                .url("utility/searchdetail")
                .raw(jsonObject.toString())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            com.blankj.utilcode.util.LogUtils.iTag("ProjectDetail", "utility/searchdetail加载时间1：" + (System.currentTimeMillis() - start) + "ms");
                            com.blankj.utilcode.util.LogUtils.i("获取历史消息:" + response);
                            try {
                                GlobalChatItemEntity globalChatItemEntity = JSON.parseObject(response, GlobalChatItemEntity.class);
                                if (null == mRootView) {
                                    return;
                                }
                                // An empty or missing result also ends loading and disables
                                // load-more, but the list is still handed to the view below.
                                if (globalChatItemEntity.getData() == null || globalChatItemEntity.getData().isEmpty()) {
                                    mRootView.finishLoading();
                                    mRootView.enableLoadMore(false);
                                }
                                mRootView.showTimLocalHistoryMessage(globalChatItemEntity.getData(), isMore);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null == mRootView) {
                                    return;
                                }
                                mRootView.finishLoading();
                                mRootView.showTimLocalHistoryMessage(null, isMore);
                            }
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (null == mRootView) {
                            return;
                        }
                        mRootView.finishLoading();
                        mRootView.showTimLocalHistoryMessage(null, isMore);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (null == mRootView) {
                            return;
                        }
                        mRootView.finishLoading();
                        mRootView.showTimLocalHistoryMessage(null, isMore);
                    }
                })
                .build()
                .post();

    }

    /**
     * True when the last loaded seq is at or below the target, or when the target seq appears in
     * the page. Target 50 with last seq 45 is true at once; target 5 with last seq 80 needs an
     * exact match.
     */
    private boolean isMessageHasTargetSeq(int targetSq, int startSeq, List<V2TIMMessage> msg) {
        if (startSeq <= targetSq || isMessageContainTargetSeq(targetSq, msg)) {
            return true;
        }
        return false;
    }

    /**
     * Linear scan that compares each seq, narrowed to int, with the target.
     */
    private boolean isMessageContainTargetSeq(int targetSq, List<V2TIMMessage> msg) {
        for (V2TIMMessage v2TIMMessage : msg) {
            int seq = (int) v2TIMMessage.getSeq();
            if (seq == targetSq) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a resolved conversation, since its group ID is read directly.
     */
    public void readMessages() {
        MessagePresenter.readAll(conversation.getGroupID());
    }

    /**
     * Ignored until the conversation is known. The key is the conversation's group ID, the same
     * key start reads.
     */
    public void saveDraft(String message) {
        if (conversation != null) {
            CacheManager.getInstance().saveDraft(conversation.getGroupID(), message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are dropped after the base teardown, then stop unsubscribes from
        // both events.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        stop();
    }


    /**
     * Shows the cached response for this group and stage at once, then requests chat/stage. On
     * success it caches and shows the fresh response, so the view may render the tabs twice.
     */
    public void getGroupChatStage(String groupid, int stageid) {
        // Cache key is "chat_stage_" + group + "_" + stage; group g1 and stage 3 give
        // chat_stage_g1_3.
        String jsonString = MMKVUtils.getString("chat_stage_" + groupid + "_" + stageid, "");
        if (!TextUtils.isEmpty(jsonString)) {
            chatStageData(jsonString);
        }
        LogUtils.i(TAG, "groupId: " + groupid);
        LogUtils.i(TAG, "stageId: " + stageid);
        //创建post对象
        ChatMsgStagePost post = new ChatMsgStagePost();
        post.setGroupid(groupid);
        post.setStageid(stageid);
        //转为JSON
        String content = JSON.toJSONString(post);
        RestClient.builder()
                .url("chat/stage")
                .raw(content)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is cached before parsing, so a body that fails to parse
                        // is also stored and replayed on the next call.
                        MMKVUtils.putString("chat_stage_" + groupid + "_" + stageid, response);
                        chatStageData(response);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (null != mRootView) {
                            // An error replaces whatever the cached response showed with empty
                            // tabs (null, null).
                            mRootView.IgetGroupChatTab(null, null);
                        }
                        LogUtils.e(TAG, "获取聊天群组阶段数据--onError: code" + code + "\nmsg:" + msg.toString());
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.e(TAG, "获取聊天群组阶段数据--onFailure:");
                        if (null != mRootView) {
                            mRootView.IgetGroupChatTab(null, null);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Splits stages by stagetype: 0 goes to the first list and any other value to the second. An
     * empty body, empty data or parse error all end in IgetGroupChatTab(null, null), and a null
     * data list throws inside the try with the same result.
     */
    private void chatStageData(String response) {
        LogUtils.d(TAG, "获取聊天群组阶段数据-onSuccess: " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                ChatTabTitleEntity chatTabTitleEntity = JSON.parseObject(response, ChatTabTitleEntity.class);
                if (null != chatTabTitleEntity && !chatTabTitleEntity.getData().isEmpty()) {
                    List<ChatTabTitleEntity.DataBean> articleIterms = new ArrayList<>();
                    List<ChatTabTitleEntity.DataBean> replenishIterms = new ArrayList<>();
                    for (ChatTabTitleEntity.DataBean item : chatTabTitleEntity.getData()) {
                        if (item.getStagetype() == 0) {
                            articleIterms.add(item);
                        } else {
                            replenishIterms.add(item);
                        }
                    }
                    if (null != mRootView) {
                        mRootView.IgetGroupChatTab(articleIterms, replenishIterms);
                    }
                } else {
                    if (null != mRootView) {
                        mRootView.IgetGroupChatTab(null, null);
                    }
                }
            } catch (Exception e) {
                if (null != mRootView) {
                    mRootView.IgetGroupChatTab(null, null);
                }
                e.printStackTrace();
            }
        } else {
            if (null != mRootView) {
                mRootView.IgetGroupChatTab(null, null);
            }
        }
    }

    /**
     * Single request to chat/detail. The parsed result goes to IgetGroupChatTabStage, and an error
     * is only logged.
     */
    @Deprecated
    public void getTabStageData(String groupid) {
        //创建post对象
        ChatTabTopic post = new ChatTabTopic();
        post.setGroupid(groupid);
        //转为JSON
        String content = JSON.toJSONString(post);

        RestClient.builder()
                .url("chat/detail")
                .raw(content)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("ChatPresenter", "获取阶段数据-onSuccess: " + response);
                        try {
                            ChatTabStageEntivity chatTabStageEntivity = JSON.parseObject(response, ChatTabStageEntivity.class);
                            if (null == mRootView) {
                                return;
                            }
                            mRootView.IgetGroupChatTabStage(chatTabStageEntivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("ChatPresenter", "getTabStageData--onError: code" + code + "\nmsg:" + msg.toString());
                    }
                })
                .build()
                .post();
    }

    /**
     * Must be called before sendMessage, which uses this ViewModel for its sending, success and
     * failure states.
     */
    public void setViewModel(MsgListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    public MsgListViewModel getViewModel() {
        return this.mViewModel;
    }


}
