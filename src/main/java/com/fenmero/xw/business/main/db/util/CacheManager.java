/*
 * Caches small values for the signed-in user in two ways: as Gson JSON strings in MMKV, and as
 * Java-serialized objects in files under the app's files directory. The MMKV methods go through
 * getCurrent, which picks a store named by the current user id, so each user sees their own
 * values, while the Default variants use the shared default store. init must run before any MMKV
 * access, because MMKV has to be initialized before its stores can be opened. Chat drafts reuse
 * the per-user store and keep a companion timestamp key.
 */
package com.fenmero.xw.business.main.db.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenmero.xw.business.main.MyApplication;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;

public class CacheManager {
    private static CacheManager sCacheManager;

    /**
     * Created lazily on first use. It holds no data of its own, since everything lives in MMKV or
     * in files.
     */
    public static CacheManager getInstance() {
        if (sCacheManager == null) {
            sCacheManager = new CacheManager();
        }
        return sCacheManager;
    }

    public void init(Context context) {
        MMKV.initialize(context);
    }

    public <T> void save(String key, T obj) {
        getCurrent().putString(key, new Gson().toJson(obj));
    }

    public <T> void saveDefault(String key, T obj) {
        getDefault().putString(key, new Gson().toJson(obj));
    }

    @Nullable
    public <T> T get(String key, Type type) {
        // The method returns null both when the key is absent or blank and when the JSON can't be
        // parsed into type, so callers can't tell these cases apart.
        String str = getCurrent().getString(key, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            return new Gson().fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public <T> T getDefault(String key, Type type) {
        String str = getDefault().getString(key, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            return new Gson().fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With no user id this falls back to the default store, so values written before login land in
     * the same store that saveDefault writes to.
     */
    protected MMKV getCurrent() {
        String userKey = SpUserTable.getInstance().getUserId();
        if (TextUtils.isEmpty(userKey)) {
            return MMKV.defaultMMKV();
        }
        return MMKV.mmkvWithID(userKey);
    }

    protected MMKV getDefault() {
        return MMKV.defaultMMKV();
    }

    /***********************************    草稿         ***********************************/
    public void saveDraft(String kefuId, String msgStr) {
        // The draft text is stored under the raw id and its save time in seconds under id +
        // "_time". An empty draft records time 0, while a save at 12,345,678 ms records 12,345.
        getCurrent().putString(kefuId, msgStr)
                .putLong(kefuId + "_time", TextUtils.isEmpty(msgStr) ? 0 : System.currentTimeMillis() / 1000)
                .apply();
    }

    public String getDraft(String pId) {
        return getCurrent().getString(pId, "");
    }

    public long draftTime(String pId) {
        return getCurrent().getLong(pId + "_time", 0);
    }

    public static <T extends Serializable> void save(String key, T bean) {
        String userKey = SpUserTable.getInstance().getUserId();
        // This has the same name as the instance save above but writes a separate file per user
        // and key instead of an MMKV entry, so the value must be read back with read, not get.
        File file = new File(MyApplication.getMyApplication().getFilesDir().getAbsolutePath(), userKey + "_cache_________" + key);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(bean);
        } catch (Exception ex) {
            // 写入失败时关闭流并删除不完整的缓存文件
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                file.delete();
            } catch (Exception e) {
            }
            return;
        }
        try {
            oos.close();
            fos.close();
        } catch (Exception e) {
        }
    }

    public static <T extends Serializable> T read(String key) throws Exception {
        String userKey = SpUserTable.getInstance().getUserId();
        File file = new File(MyApplication.getMyApplication().getFilesDir().getAbsolutePath(), userKey + "_cache_________" + key);
        FileInputStream taskIn = null;
        ObjectInputStream in = null;
        try {
            taskIn = new FileInputStream(file);
            in = new ObjectInputStream(taskIn);
            Serializable obj = (Serializable) in.readObject();

            return (T) obj;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (taskIn != null) {
                    taskIn.close();
                }
            } catch (Exception e) {
            }
        }
        // This is reached only when reading failed, such as a missing file or a class mismatch, so
        // callers must handle null despite the throws clause.
        return null;
    }
}
