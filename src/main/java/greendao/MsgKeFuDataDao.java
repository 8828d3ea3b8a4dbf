/*
 * Maps MsgKeFuData objects to rows of MSG_KE_FU_DATA for greenDAO. createTable and dropTable
 * manage the table, the two bindValues methods write an entity into an insert or update statement,
 * and readKey and readEntity turn cursor rows back into objects. Every method relies on one column
 * order (_id, UID, TYPE, CONTENT, CTIME), so Properties ordinals, statement bind indexes and
 * cursor offsets must change together.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MSG_KE_FU_DATA".
*/
public class MsgKeFuDataDao extends AbstractDao<MsgKeFuData, Long> {

    public static final String TABLENAME = "MSG_KE_FU_DATA";

    /**
     * Properties of entity MsgKeFuData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: the bind index is ordinal + 1 and the cursor column
         * is offset + ordinal, so Ctime is bound at 5 and read at offset + 4. The true flag marks
         * mid as the primary key, stored in _id.
         */
        public final static Property Mid = new Property(0, Long.class, "mid", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Ctime = new Property(4, String.class, "ctime", false, "CTIME");
    }


    public MsgKeFuDataDao(DaoConfig config) {
        super(config);
    }
    
    public MsgKeFuDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_KE_FU_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mid
                "\"UID\" TEXT," + // 1: uid
                "\"TYPE\" TEXT," + // 2: type
                "\"CONTENT\" TEXT," + // 3: content
                "\"CTIME\" TEXT);"); // 4: ctime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_KE_FU_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgKeFuData entity) {
        // Clearing first matters because statements are reused: a field that is null now must not
        // keep the value bound for the previous entity. Unbound parameters are written as SQL
        // NULL.
        stmt.clearBindings();

        Long mid = entity.getMid();
        // A null mid leaves _id unbound, so SQLite's AUTOINCREMENT assigns the key on insert.
        if (mid != null) {
            stmt.bindLong(1, mid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(5, ctime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgKeFuData entity) {
        // Binds the raw SQLiteStatement the same way as the DatabaseStatement overload; the two
        // methods must stay identical.
        stmt.clearBindings();

        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(1, mid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(5, ctime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway into a row, and every index below is
        // shifted by it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MsgKeFuData readEntity(Cursor cursor, int offset) {
        // Every column is null-checked because all five columns are nullable in the table.
        MsgKeFuData entity = new MsgKeFuData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ctime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgKeFuData entity, int offset) {
        // Refills an existing instance in place, for example on refresh, instead of allocating a
        // new one.
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MsgKeFuData entity, long rowId) {
        // Copies the row id SQLite assigned into mid, so the entity has its key after insert.
        entity.setMid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgKeFuData entity) {
        if(entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgKeFuData entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates on these entities.
        return true;
    }
    
}
