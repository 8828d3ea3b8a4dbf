// Stand-in for JPush Android SDK 4.x (cn.jpush.android, not served): no JPush cloud is reachable here. It keeps the
// push state the app sets (stopped/resumed, the alias) and a registration id made once at init and kept in the app's
// preferences; it posts no notifications and calls no receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static String registrationId = "";
    private static String alias;
    private static boolean pushStopped;
    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).apply();
        }
        registrationId = id;
    }

    /** "" until init has run, like the real SDK before registration. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** JPush posts no notifications here, so there is none of its own to clear. */
    public static void clearAllNotifications(Context context) {
    }
}
