/*
 * Wraps one chat list item: a sender, a Message and a fixed item type that the multi-type list
 * adapter reads through getItemType. The static save and read methods cache a whole list per group
 * by Java serialization, in a file named chat_cache_ plus the group id under the app's external
 * cache files directory. save overwrites that file and deletes it when writing fails. read returns
 * null when the file is missing or cannot be deserialized, so callers must treat null as no cache.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmero.xw.business.main.MyApplication;
import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMultipleEntivity implements MultiItemEntity, Serializable {
    private String sender;
    private Message message;
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Set only by the constructor and never by a setter, so an item's type cannot change after
     * creation.
     */
    private int itemType;
    public String getSender() {
        return sender;
    }

    public ChatMultipleEntivity setSender(String sender) {
        this.sender = sender;
        return this;
    }

    public Message getMessage() {
        return message;
    }

    public ChatMultipleEntivity setMessage(Message message) {
        this.message = message;
        return this;
    }

    public ChatMultipleEntivity(int type) {
        this.itemType = type;
    }

    /**
     * Item type codes passed to the constructor; they must stay distinct so getItemType can tell
     * items apart.
     */
    public final static int LocationType = 3;
    public final static int chatType = 2;
    public final static int VoiceType = 4;
    public final static int HistoryType = 5;

    public static void save(ArrayList<ChatMultipleEntivity> beans, String groupId) {
        File localFile = new File(MyApplication.getMyApplication().getExternalFilesDir("cache").getAbsolutePath(), "chat_cache_" + groupId);
        FileOutputStream localFileOutputStream = null;
        ObjectOutputStream localObjectOutputStream = null;
        try {
            localFileOutputStream = new FileOutputStream(localFile);
            localObjectOutputStream = new ObjectOutputStream(localFileOutputStream);
            // Serializes the whole list graph, including each Message. If any object in it is not
            // Serializable this throws, and the catch removes the partial file.
            localObjectOutputStream.writeObject(beans);
        } catch (Exception e) {
            // 写入失败时删除不完整的缓存文件
            try {
                if (localObjectOutputStream != null)
                    localObjectOutputStream.close();
                if (localFileOutputStream != null)
                    localFileOutputStream.close();
                localFile.delete();
            } catch (Exception e1) {
            }
            // Returns early after cleanup; the finally block still runs and closes the streams a
            // second time, ignoring any errors.
            return;
        } finally {
            try {
                if (localObjectOutputStream != null)
                    localObjectOutputStream.close();
                if (localFileOutputStream != null)
                    localFileOutputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static List<ChatMultipleEntivity> read(String groupID) {
        File localFile = new File(MyApplication.getMyApplication().getExternalFilesDir("cache").getAbsolutePath(), "chat_cache_" + groupID);
        ObjectInputStream localObjectInputStream = null;
        FileInputStream localFileInputStream = null;

        try {
            localFileInputStream = new FileInputStream(localFile);
            localObjectInputStream = new ObjectInputStream(localFileInputStream);
            // Unchecked cast: a file holding something other than a List fails here, while a List
            // of other elements fails later at use. Any exception, including a missing file,
            // yields null.
            List<ChatMultipleEntivity> l = (List<ChatMultipleEntivity>) localObjectInputStream.readObject();
            return l;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (localObjectInputStream != null)
                    localObjectInputStream.close();
                if (localFileInputStream != null)
                    localFileInputStream.close();
            } catch (Exception e) {
            }
        }
    }
}
