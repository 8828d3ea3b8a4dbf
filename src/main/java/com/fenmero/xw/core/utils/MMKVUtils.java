/*
 * Static wrapper around MMKV key-value storage. init must run once before the other methods; it
 * sets up MMKV in a mmkv folder under the app's files directory. Each accessor comes in a pair:
 * the form without mmkvId passes null, and the form with one uses the default instance when the id
 * is null or empty, otherwise the instance named by that id, so the same key under different ids
 * holds separate values.
 */
package com.fenmero.xw.core.utils;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Set;

public class MMKVUtils {
    /**
     * Process-wide flag that turns repeat init calls into no-ops.
     */
    private static boolean hasInit = false;

    /**
     * Must run before any other method here, since every one of them obtains an MMKV instance.
     */
    public static void init(Context context) {
        if (hasInit) {
            return;
        }
        // The flag is set before MMKV.initialize runs, so a later init call returns early even if
        // this one throws.
        hasInit = true;
        // mkdirs creates files/mmkv and any missing parents when absent.
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        MMKV.initialize(context, dir.getAbsolutePath());
    }

    /**
     * Forms without mmkvId, like this one, pass null and so always use the default instance.
     */
    public static void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    /**
     * Writes go through the SharedPreferences.Editor interface that MMKV implements and end with
     * apply(); each put and remove below follows this pattern.
     */
    public static void putBoolean(@Nullable String mmkvId, String key, boolean value) {
        (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public static void putInt(@Nullable String mmkvId, String key, int value) {
        (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        putLong(null, key, value);
    }

    public static void putLong(@Nullable String mmkvId, String key, long value) {
        (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        putFloat(null, key, value);
    }

    public static void putFloat(@Nullable String mmkvId, String key, float value) {
        (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).putFloat(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    public static void putString(@Nullable String mmkvId, String key, String value) {
        (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).putString(key, value).apply();
    }

    public static void putStringSet(String key, Set<String> value) {
        putStringSet(null, key, value);
    }

    public static void putStringSet(@Nullable String mmkvId, String key, Set<String> value) {
        (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).putStringSet(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    /**
     * Returns defValue when the key is absent from the selected instance; the other typed getters
     * follow the same rule.
     */
    public static boolean getBoolean(@Nullable String mmkvId, String key, boolean defValue) {
        return (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    public static int getInt(@Nullable String mmkvId, String key, int defValue) {
        return (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }

    public static long getLong(@Nullable String mmkvId, String key, long defValue) {
        return (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getFloat(null, key, defValue);
    }

    public static float getFloat(@Nullable String mmkvId, String key, float defValue) {
        return (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).getFloat(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public static String getString(@Nullable String mmkvId, String key, String defValue) {
        return (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).getString(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return getStringSet(null, key, defValue);
    }

    public static Set<String> getStringSet(@Nullable String mmkvId, String key, Set<String> defValue) {
        return (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).getStringSet(key, defValue);
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return getParcelable(null, key, tClass);
    }

    /**
     * Reads a value written as a Parcelable of class tClass; this overload passes no default to
     * decodeParcelable.
     */
    public static <T extends Parcelable> T getParcelable(@Nullable String mmkvId, String key, Class<T> tClass) {
        return (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).decodeParcelable(key, tClass);
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass, T defValue) {
        return getParcelable(null, key, tClass, defValue);
    }

    /**
     * defValue is returned in place of a missing value.
     */
    public static <T extends Parcelable> T getParcelable(@Nullable String mmkvId, String key, Class<T> tClass, T defValue) {
        return (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).decodeParcelable(key, tClass, defValue);
    }

    public static void remove(String key) {
        remove(null, key);
    }

    /**
     * Removes one key from the chosen instance only; keys of the same name under other ids stay.
     */
    public static void remove(@Nullable String mmkvId, String key) {
        (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).remove(key).apply();
    }

    public static void clearAll() {
        clearAll(null);
    }

    /**
     * Empties every key of the chosen instance; unlike the put and remove methods, no apply()
     * follows.
     */
    public static void clearAll(@Nullable String mmkvId) {
        (TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId)).clearAll();
    }
}
