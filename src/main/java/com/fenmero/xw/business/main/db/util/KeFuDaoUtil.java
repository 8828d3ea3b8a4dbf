/*
 * Gives direct, synchronous access to MsgKeFuData rows through the shared greenDAO session:
 * inserts, updates, table-wide deletes and lookups by uid, including the row with the highest Mid
 * for a uid.
 */
package com.fenmero.xw.business.main.db.util;

import com.fenmero.xw.business.main.db.daohelper.GreenDaoHelper;

import greendao.DaoSession;
import greendao.MsgKeFuData;
import greendao.MsgKeFuDataDao;

import java.util.List;

public class KeFuDaoUtil {

    private static final boolean DUBUG = true;
    private MsgKeFuDataDao msgKeFuDataDao = GreenDaoHelper.getInstance().getDaoSession().getMsgKeFuDataDao();

    public DaoSession daoSession = GreenDaoHelper.getInstance().getDaoSession();

    public void insertOfflineUploadData(MsgKeFuData offLineData) {
        // insertOrReplace overwrites a row with the same key, whereas the plain insert in
        // insertChildrenData fails on one.
        daoSession.insertOrReplace(offLineData);
    }

    public void deleteAll(Class mClass) {
        daoSession.deleteAll(mClass);
    }


    public void updateOfflineUploadData(MsgKeFuData offLineData) {
        daoSession.update(offLineData);
    }

    public long insertChildrenData(MsgKeFuData msgKeFuData) {
        // Returns the row id that SQLite assigned to the new row.
        return msgKeFuDataDao.insert(msgKeFuData);
    }


    public List<MsgKeFuData> queryAll() {
        return msgKeFuDataDao.loadAll();
    }

    public List<MsgKeFuData> queryChildrenAll(String uid) {
        return msgKeFuDataDao.queryBuilder().where(MsgKeFuDataDao.Properties.Uid.eq(uid)).list();
    }


    public MsgKeFuData queryChildrenEnd(String uid) {
        // Sorting by Mid in descending order and limiting to one row makes unique() return the row
        // with the largest Mid, or null when the uid has no rows.
        return msgKeFuDataDao.queryBuilder().where(MsgKeFuDataDao.Properties.Uid.eq(uid))
                .orderDesc(MsgKeFuDataDao.Properties.Mid)
                .limit(1)
                .build()
                .unique();
    }


    public MsgKeFuData queryLastWorkMessage(String uid) {
        // Works like queryChildrenEnd but only considers rows whose Type is the string "1".
        return msgKeFuDataDao.queryBuilder().where(MsgKeFuDataDao.Properties.Uid.eq(uid))
                .where(MsgKeFuDataDao.Properties.Type.eq("1"))
                .orderDesc(MsgKeFuDataDao.Properties.Mid)
                .limit(1)
                .build()
                .unique();
    }


}
