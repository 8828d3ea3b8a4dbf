/*
 * Holds the one greenDAO session for the app. init opens the database once through
 * MySQLiteOpenHelper and builds a DaoMaster and a DaoSession from it. Later callers fetch both
 * from the lazily created singleton, and init must run before getDaoSession.
 */
package com.fenmero.xw.business.main.db.daohelper;

import android.content.Context;

import greendao.DaoMaster;
import greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * greenDAO 入口: MyApplication 里 init(context) 打开 "lark.db" (升级时由 MySQLiteOpenHelper 迁移数据),
 * 之后 GreenDaoHelper.getInstance().getDaoSession() 拿到唯一的会话.
 */
public class GreenDaoHelper {

    public static final String DB_NAME = "lark.db";

    private static volatile GreenDaoHelper sInstance;

    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private GreenDaoHelper() {
    }

    public static GreenDaoHelper getInstance() {
        if (sInstance == null) {
            synchronized (GreenDaoHelper.class) {
                if (sInstance == null) {
                    sInstance = new GreenDaoHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        // Repeated calls return early, so the database is opened only once.
        if (daoSession != null) {
            return;
        }
        // The application context is used, so the helper is not tied to the lifetime of whatever
        // component passed the context in.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null);
        Database db = helper.getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        // Throws with a clear message instead of returning null; getDaoMaster, by contrast,
        // returns null before init.
        if (daoSession == null) {
            throw new IllegalStateException("GreenDaoHelper.init(context) has not been called");
        }
        return daoSession;
    }
}
