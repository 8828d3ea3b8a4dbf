/*
 * Caches the message conversation list in a local greenDAO database. A singleton holds two DAOs,
 * one for list entries and one for conversations, and links each conversation to its entry by
 * setting the conversation's parent id to the entry's id. saveMsgDataToDb replaces all rows of the
 * current user with a new snapshot on ThreadUtils' single thread. saveSingleMsgDataToDb patches
 * the stored conversations that share one group id on the IO pool. loadMsgDbData reads the user's
 * entries back, attaches their conversations, and reports them through MessageCallListener. Each
 * method returns before its database work finishes.
 */
package com.fenmero.xw.business.main.mvp.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.fenmero.xw.business.main.db.util.DaoUtils;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import greendao.MsgConversationDao;
import greendao.MsgListDataEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息会话列表数据保存缓存
 */

public class MessageDataController {

    /**
     * Both DAOs are fetched once, at construction, and every background task started by this
     * instance uses them.
     */
    private final MsgListDataEntityDao msgListDataEntityDao;
    private final MsgConversationDao conversationDao;

    /**
     * The instance is created when getInstance() first touches Holder, and class initialization
     * guarantees that happens once, so getInstance() always returns the same object.
     */
    private static class Holder {
        private static MessageDataController instance = new MessageDataController();
    }

    public static MessageDataController getInstance() {
        return Holder.instance;
    }
    public MessageDataController() {
        // The casts rely on getDao returning the DAO type that belongs to each entity class.
        msgListDataEntityDao = (MsgListDataEntityDao) DaoUtils.create().getDao(MsgListDataEntity.class);
        conversationDao = (MsgConversationDao) DaoUtils.create().getDao(MsgConversation.class);
    }

    /**
     * 把聊天的消息状态等更新到数据库
     *
     * @param listData
     */

    public synchronized void saveSingleMsgDataToDb(final MsgConversation listData) {
        // The method lock and the lock on listData are held only while the task is submitted, not
        // while it runs, so they do not order the database writes themselves.
        synchronized (listData){
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>(){

                @Nullable
                @Override
                public String doInBackground() throws Throwable {

                    // The query filters on group id alone, so matching rows under any user id are
                    // updated. With no match the list is empty, the loop does nothing, and the
                    // insert below writes nothing.
                    List<MsgConversation> list = conversationDao.queryBuilder().where(MsgConversationDao.Properties.Groupid.eq(listData.getGroupid())).build().list();
                    for (MsgConversation conversation: list) {
                        // Only these display and status fields are copied from listData; parent
                        // id, user id and the other columns keep their stored values.
                        conversation.setContent(listData.getLastMessageSummary());
                        conversation.setSenderName(listData.getSenderName());
                        conversation.setLatestchattime(listData.getLatestchattime());
                        conversation.setChatnumber(listData.getChatnumber());

                        conversation.setDraft(listData.isDraft());
                        conversation.setHasAtStatus(listData.isHasAtStatus());

                        conversation.setIscomplete(listData.isIscomplete());
                        conversation.setVisItemLine(listData.isVisItemLine());
                    }
                    // The updated rows are written back by key in one transaction.
                    conversationDao.insertOrReplaceInTx(list);
                    return "200";
                }

                @Override
                public void onSuccess(@Nullable String result) {

                }
            });
        }

    }

    /**
     * 把数据保存的数据库中
     *
     * @param listData
     */
    public synchronized void saveMsgDataToDb(final List<MsgListDataEntity> listData) {
        // The locks again cover only submission. executeBySingle runs its tasks one after another
        // on a single thread, so two snapshot saves do not interleave, though they can overlap
        // with work on the IO pool.
        synchronized (listData){


            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<String>(){

                @Nullable
                @Override
                public String doInBackground() throws Throwable {

                    // The list copy is shallow. The caller may change its own list after
                    // submission without affecting this snapshot, but the entities themselves are
                    // shared and are modified below.
                    List<MsgListDataEntity> dataEntityList=new ArrayList<>(listData);
                    String userId = SpUserTable.getInstance().getUserId();

                    // Deleting before inserting makes the stored data match the new list exactly:
                    // entries of this user that are missing from listData disappear.
                    List<MsgListDataEntity> entityList = msgListDataEntityDao.queryBuilder().where(MsgListDataEntityDao.Properties.Userid.eq(userId)).build().list();
                    if (!entityList.isEmpty()) {

                        msgListDataEntityDao.deleteInTx(entityList);
                    }


                    // Conversations are removed by user id rather than parent id, so every stored
                    // conversation of this user is dropped before the new ones are written.
                    List<MsgConversation> dataList = conversationDao.queryBuilder().where(MsgConversationDao.Properties.Userid.eq(userId)).build().list();
                    if (!dataList.isEmpty()) {

                        conversationDao.deleteInTx(dataList);
                    }

                    // Entries are written first. The loop below links each conversation to its
                    // entry by reading entity.getId().
                    msgListDataEntityDao.insertOrReplaceInTx(dataEntityList);


                    List<MsgConversation> msgConversationList = new ArrayList<>();
                    for (MsgListDataEntity entity : dataEntityList) {
                        // getGroups() must be non-null for every entry, or the loop throws and no
                        // conversations are written.
                        for (MsgConversation msgConversation : entity.getGroups()) {
                            msgConversation.setParentid(entity.getId());
                            // Content is replaced only by a non-empty summary, so a null or empty
                            // summary keeps whatever content the conversation already carries.
                            if (!TextUtils.isEmpty(msgConversation.getLastMessageSummary()))
                                msgConversation.setContent(msgConversation.getLastMessageSummary());
                            // Unlike content, lasttimestamp is copied from lastMessageTime
                            // unconditionally.
                            msgConversation.setLasttimestamp(msgConversation.getLastMessageTime());
                            msgConversationList.add(msgConversation);
                        }
                    }
                    // Conversations from all entries are inserted together in a single
                    // transaction.
                    conversationDao.insertOrReplaceInTx(msgConversationList);

                    return "200";
                }

                @Override
                public void onSuccess(@Nullable String result) {

                }
            });

        }
    }


    /**
     * Called from the load task's onSuccess with the current user's entries, each holding its
     * stored conversations.
     */
    public interface MessageCallListener {
        void success(List<MsgListDataEntity> dataEntities);
    }

    /**
     * 加载本地数据
     *
     * @param callListener
     */
    public synchronized void loadMsgDbData(final MessageCallListener callListener) {

        // The lock on this method covers only submitting the task; the queries run later on the IO
        // pool.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<MsgListDataEntity>>(){

            @Nullable
            @Override
            public List<MsgListDataEntity> doInBackground() throws Throwable {
                List<MsgListDataEntity> dataEntities;
                // Only entries stored under the user id read at load time are returned. If there
                // are none, the loop is skipped and an empty result is passed on.
                String userId = SpUserTable.getInstance().getUserId();
                dataEntities = msgListDataEntityDao.queryBuilder().where(MsgListDataEntityDao.Properties.Userid.eq(userId)).build().list();
                if (dataEntities != null) {
                    for (MsgListDataEntity msgListDataEntity : dataEntities) {
                        if (msgListDataEntity != null) {
                            // Conversations are matched to their entry through parent id, the link
                            // written by saveMsgDataToDb.
                            List<MsgConversation> conversations = conversationDao.queryBuilder()
                                    .where(MsgConversationDao.Properties.Parentid.eq(msgListDataEntity.getId()))
                                    .build()
                                    .list();
                            if (conversations != null) {
                                for (MsgConversation msgConversation : conversations) {
                                    // Each stored conversation is given the object
                                    // MessagePresenter.getConversation returns for its group id,
                                    // looked up on the background thread.
                                    msgConversation.setMsgConversation(MessagePresenter.getConversation(msgConversation.getGroupid()));
                                }
                            }

                            // Whatever groups the loaded entity held are replaced with the
                            // conversations read from the database.
                            msgListDataEntity.setGroups(conversations);
                        }
                    }
                }
                return dataEntities;
            }

            @Override
            public void onSuccess(@Nullable final List<MsgListDataEntity> dataEntities) {
                // A null listener is accepted; the loaded data is then simply dropped.
                if (callListener != null) {
                    callListener.success(dataEntities);
                }
            }
        });

    }

}
