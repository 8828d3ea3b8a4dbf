/*
 * Wraps the app's greenDAO session in generic, class-keyed helpers for querying, inserting,
 * updating and deleting entities. Reads and key-based deletes run synchronously on the caller's
 * thread. Object-based deletes, inserts and updates run on a fresh AsyncSession and report success
 * or failure on the main thread through the callbacks inherited from DaoInterface. The class is a
 * process-wide singleton reached through create(), so its session and callback fields are shared
 * by every caller.
 */
package com.fenmero.xw.business.main.db.util;

import com.fenmero.xw.business.main.db.daohelper.GreenDaoHelper;

import greendao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.WhereCondition;

public class DaoUtils<T> extends DaoInterface {
    /**
     * The session is taken once, when the singleton is built, so GreenDaoHelper must already have
     * opened the database by the first create() call.
     */
    public DaoSession daoSession = GreenDaoHelper.getInstance().getDaoSession();

    /**
     * In this holder idiom the instance is built on the first call to create(), and class
     * initialization guarantees that happens only once, even across threads.
     */
    private static class Holder {
        private static final DaoUtils instance = new DaoUtils();
    }

    public static DaoUtils create() {
        return Holder.instance;
    }

    private DaoUtils() {
    }

    /**
     * Casts the session's DAO for the entity class to whatever type the caller expects, so a wrong
     * expected type fails with a ClassCastException at the call site.
     */
    public T getDao(Class tClass) {
        T t = (T) daoSession.getDao(tClass);
        return t;
    }

    public List query(Class tClass, WhereCondition targetProperty) {
        // Counting first lets an empty table return a fresh empty list without building a query.
        long count = DaoUtils.create().daoSession.getDao(tClass).count();
        if (count <= 0) {
            return new ArrayList<>();
        }
        List list = DaoUtils.create().daoSession.getDao(tClass).queryBuilder().where(targetProperty).list();
        return list;
    }

    public <T> T query(Class tClass, String targetProperty, String[] propertyValue) {
        long count = DaoUtils.create().daoSession.getDao(tClass).count();
        if (count <= 0) {
            return null;
        }
        // queryRaw appends the given SQL fragment after the generated SELECT and binds
        // propertyValue to its ? placeholders. Unlike the list overload, an empty table yields
        // null here.
        T t = (T) DaoUtils.create().daoSession.getDao(tClass).queryRaw(targetProperty, propertyValue);
        return t;
    }

    /**
     * 获取全部
     */
    public List queryAll(Class tClass) {
        List list = DaoUtils.create().daoSession.getDao(tClass).loadAll();
        return list;
    }


    /**
     * 删除单条record, 根据对象删除
     */
    public void deleteSingle(T t) {
        // Each call starts its own AsyncSession, so operations from separate calls are never
        // grouped into one transaction.
        final AsyncSession asyncSession = DaoUtils.create().daoSession.startAsyncSession();
        // This runs on the main thread once the delete finishes. If onDeleteInterface is null the
        // outcome is dropped; otherwise it receives true on success and false on any failure.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully() && onDeleteInterface != null) {
                    onDeleteInterface.onDeleteInterface(true);
                } else if (onDeleteInterface != null) {
                    onDeleteInterface.onDeleteInterface(false);
                }
            }
        });
        asyncSession.delete(t);
    }

    /**
     * 删除多条record, 根据对象删除
     */
    public void deleteBatch(Class tClass, List<T> list) {
        final AsyncSession asyncSession = DaoUtils.create().daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully() && onDeleteInterface != null) {
                    onDeleteInterface.onDeleteInterface(true);
                } else if (onDeleteInterface != null) {
                    onDeleteInterface.onDeleteInterface(false);
                }
            }
        });
        // Deletes every given entity in one transaction, so either all the rows are removed or the
        // callback receives false.
        asyncSession.deleteInTx(tClass, list);
    }

    /**
     * 删除单条record, 根据id删除
     */
    public void deleteByIdSingle(Class tClass, long id) {
        ((AbstractDao) DaoUtils.create().daoSession.getDao(tClass)).deleteByKey(id);
    }

    /**
     * 删除多条数据，根据主键ID删除
     */
    public void deleteByIdBatch(Class tClass, List<Long> list) {
        // Unlike the object-based deletes, this runs synchronously in one transaction on the
        // caller's thread and reports to no callback.
        DaoUtils.create().daoSession.getDao(tClass).deleteByKeyInTx(list);
    }

    /**
     * 全部删除
     */
    public void deleteAll(Class tClass) {
        final AsyncSession asyncSession = DaoUtils.create().daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully() && onDeleteInterface != null) {
                    onDeleteInterface.onDeleteInterface(true);
                } else if (onDeleteInterface != null) {
                    onDeleteInterface.onDeleteInterface(false);
                }
            }
        });
        // Empties the whole table for tClass, and the result goes to the same onDeleteInterface
        // that single and batch deletes use.
        asyncSession.deleteAll(tClass);
    }

    /**
     * 插入单条record
     */
    public void insertSingle(final T entity) {
        final AsyncSession asyncSession = DaoUtils.create().daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully() && onIsertInterface != null) {
                    onIsertInterface.onIsertInterface(true);
                } else if (onIsertInterface != null) {
                    onIsertInterface.onIsertInterface(false);
                }
            }
        });
        // 异步事务提交操作
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // This is a plain insert, so an entity whose key already exists makes the
                // transaction fail and the callback receive false.
                DaoUtils.create().daoSession.insert(entity);
            }
        });
    }

    /**
     * 插入多条record
     */
    public <T> void insertBatch(final List<T> userList) {
        final AsyncSession asyncSession = DaoUtils.create().daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully() && onIsertInterface != null) {
                    onIsertInterface.onIsertInterface(true);
                } else if (onIsertInterface != null) {
                    onIsertInterface.onIsertInterface(false);
                }
            }
        });
        // 异步事务提交操作
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (T t : userList) {
                    // insertOrReplace overwrites a row whose key already exists instead of
                    // failing, and all the rows commit together in one transaction.
                    DaoUtils.create().daoSession.insertOrReplace(t);
                }
            }
        });
    }

    /**
     * 修改record
     */
    public <T> void updateSingle(T list) {
        // Reports through onUpdateInterface, the same callback updateBatch uses, so a listener set
        // for one hears results from both.
        final AsyncSession asyncSession = DaoUtils.create().daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully() && onUpdateInterface != null) {
                    onUpdateInterface.onUpdateInterface(true);
                } else if (onUpdateInterface != null) {
                    onUpdateInterface.onUpdateInterface(false);
                }

            }
        });
        asyncSession.update(list);
    }

    /**
     * 批量修改record
     */
    public <T> void updateBatch(Class tClass, List<T> list) {
        final AsyncSession asyncSession = DaoUtils.create().daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully() && onUpdateInterface != null) {
                    onUpdateInterface.onUpdateInterface(true);
                } else if (onUpdateInterface != null) {
                    onUpdateInterface.onUpdateInterface(false);
                }

            }
        });
        // Every entity is updated in one transaction before the single callback fires.
        asyncSession.updateInTx(tClass, list);
    }
}
