/*
 * Opens the greenDAO database and, when the schema version changes, migrates it through
 * MigrationHelper rather than a plain drop-and-recreate, so existing rows can survive the upgrade.
 */
package com.fenmero.xw.business.main.db.daohelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import greendao.DaoMaster;
import greendao.MsgConversationDao;
import greendao.MsgListDataEntityDao;
import greendao.WorkFilterEntityDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only the tables of the listed DAO classes have their rows carried across the rebuild, so
        // an entity whose data must survive an upgrade needs its DAO added to this list.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db,ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, MsgConversationDao.class,
                MsgListDataEntityDao.class,
                WorkFilterEntityDao.class);
    }
}
