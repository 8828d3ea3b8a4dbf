/*
 * Posts chat notifications on one high-importance channel, tagging each with its group id so that
 * all of a group's notifications can be cancelled together. One process-wide instance keeps a map
 * from group id to the notification ids posted under that tag. sendNotification adds to the map,
 * and remove, removeByTag and removeAll take entries out and cancel the matching system
 * notifications. The map is touched only inside the four synchronized public methods. manager()
 * creates the channel whenever it is missing, so no setup call is needed before posting.
 */
package com.fenmero.xw.business.main.tencentIm.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 聊天消息的系统通知 (如"消息发送失败，请重发。"), 按群组 id 记录, 进入该群聊时可一起清除
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "chat_message";
    private static final String CHANNEL_NAME = "聊天消息";

    /** 群组 id -> 该群发出的通知 id */
    private final Map<String, Set<Integer>> tagIds = new HashMap<>();

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when getInstance first touches
     * Holder, and class initialization makes that creation thread-safe without locking.
     */
    private static class Holder {
        private static final NotificationUtils INSTANCE = new NotificationUtils();
    }

    public static NotificationUtils getInstance() {
        return Holder.INSTANCE;
    }

    private NotificationManager manager() {
        Context context = LarkConfig.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs an existing channel, so each call checks for it and
        // creates it if missing; older versions skip channels entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    /**
     * 发送通知
     *
     * @param id      通知 id
     * @param title   标题 (群名)
     * @param icon    小图标, 0 用应用图标
     * @param content 内容
     * @param groupId 群组 id, 点击通知打开应用时带上
     */
    public synchronized void sendNotification(int id, String title, int icon, String content, String groupId) {
        Context context = LarkConfig.getApplicationContext();
        // The launch intent is null when the package has no launcher activity; the fallback intent
        // names only the package and no component.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra("group_id", groupId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification id doubles as the request code, so each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras when an id is reused: posting id 7 for group A
        // and then id 7 for group B leaves both tapping through with group B.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Icon chain: the caller's icon, else the app icon, else the platform chat icon, so
        // setSmallIcon never receives 0.
        int smallIcon = icon != 0 ? icon : context.getApplicationInfo().icon;
        if (smallIcon == 0) {
            smallIcon = android.R.drawable.stat_notify_chat;
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .build();
        // The group id is the tag, so the same id under two groups gives two separate
        // notifications; a null tag is the same as notify(id).
        manager().notify(groupId, id, notification);
        // Only tagged notifications are tracked; untagged ones are reached only by remove's
        // fallback or by removeAll.
        if (groupId != null) {
            Set<Integer> ids = tagIds.get(groupId);
            if (ids == null) {
                ids = new HashSet<>();
                tagIds.put(groupId, ids);
            }
            ids.add(id);
        }
    }

    /**
     * 移除一条通知
     */
    public synchronized void remove(long id) {
        // Cancels under the first tag whose set contains the id, in HashMap order, and stops
        // there. If the same id was posted under two groups, only one of them is cancelled per
        // call.
        for (Map.Entry<String, Set<Integer>> entry : tagIds.entrySet()) {
            if (entry.getValue().remove((int) id)) {
                manager().cancel(entry.getKey(), (int) id);
                return;
            }
        }
        // An id found in no set is cancelled as an untagged notification.
        manager().cancel((int) id);
    }

    /**
     * 移除某个群组的全部通知
     */
    public synchronized void removeByTag(String groupId) {
        // The entry is taken out of the map before cancelling, so a group that has already been
        // cleared, or was never seen, returns at once.
        Set<Integer> ids = tagIds.remove(groupId);
        if (ids == null) {
            return;
        }
        for (Integer id : new ArrayList<>(ids)) {
            manager().cancel(groupId, id);
        }
    }

    /**
     * 移除全部通知
     */
    public synchronized void removeAll() {
        // cancelAll clears every notification of the app, including ones not posted through this
        // class.
        tagIds.clear();
        manager().cancelAll();
    }
}
