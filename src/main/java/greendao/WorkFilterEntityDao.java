/*
 * Maps WorkFilterEntity objects to rows of the WORK_FILTER_ENTITY table for greenDAO. createTable
 * and dropTable issue the table's SQL, the two bindValues overloads write an entity's fields into
 * a prepared insert or update statement, and readKey and the readEntity pair rebuild values from
 * cursor columns. All of these rely on one fixed column order (tid, userid, projectstate,
 * projecttype, taskstate, msgstate, isallread), which the Properties ordinals, the CREATE
 * statement, the 1-based bind indexes and the 0-based cursor offsets must keep in step. The key is
 * the nullable Long id in column tid, and updateKeyAfterInsert copies the row id SQLite assigns
 * back into the entity.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmero.xw.business.main.db.bean.WorkFilterEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORK_FILTER_ENTITY".
*/
public class WorkFilterEntityDao extends AbstractDao<WorkFilterEntity, Long> {

    public static final String TABLENAME = "WORK_FILTER_ENTITY";

    /**
     * Properties of entity WorkFilterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key: its Java name is id but its column is tid, so conditions
         * built from this Property compare against tid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "tid");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Projectstate = new Property(2, int.class, "projectstate", false, "projectstate");
        public final static Property Projecttype = new Property(3, int.class, "projecttype", false, "projecttype");
        public final static Property Taskstate = new Property(4, int.class, "taskstate", false, "taskstate");
        public final static Property Msgstate = new Property(5, int.class, "msgstate", false, "msgstate");
        /**
         * Stored as INTEGER 1 or 0, because SQLite has no boolean column type.
         */
        public final static Property Isallread = new Property(6, boolean.class, "isallread", false, "isallread");
    }


    public WorkFilterEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WorkFilterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it when
        // the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "tid" declared INTEGER PRIMARY KEY becomes SQLite's rowid, so an insert that leaves it
        // unbound gets the next key assigned. Only userid may hold NULL; the int and boolean
        // columns are NOT NULL to match the entity's primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_FILTER_ENTITY\" (" + //
                "\"tid\" INTEGER PRIMARY KEY ," + // 0: id
                "\"userid\" TEXT," + // 1: userid
                "\"projectstate\" INTEGER NOT NULL ," + // 2: projectstate
                "\"projecttype\" INTEGER NOT NULL ," + // 3: projecttype
                "\"taskstate\" INTEGER NOT NULL ," + // 4: taskstate
                "\"msgstate\" INTEGER NOT NULL ," + // 5: msgstate
                "\"isallread\" INTEGER NOT NULL );"); // 6: isallread
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_FILTER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkFilterEntity entity) {
        // The statement is reused between entities, so clearing it first matters: a null id or
        // userid is simply not bound, and the clear leaves that parameter NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so the column with Properties ordinal n goes to index n +
            // 1.
            stmt.bindLong(1, id);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getProjectstate());
        stmt.bindLong(4, entity.getProjecttype());
        stmt.bindLong(5, entity.getTaskstate());
        stmt.bindLong(6, entity.getMsgstate());
        // true is written as 1 and false as 0; the readEntity methods turn it back with != 0.
        stmt.bindLong(7, entity.getIsallread() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkFilterEntity entity) {
        // Same binding as the DatabaseStatement overload, here for Android's SQLiteStatement. Both
        // must be changed together when a column is added or reordered.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getProjectstate());
        stmt.bindLong(4, entity.getProjecttype());
        stmt.bindLong(5, entity.getTaskstate());
        stmt.bindLong(6, entity.getMsgstate());
        stmt.bindLong(7, entity.getIsallread() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them; a NULL tid gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkFilterEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the column order. For example, with offset 0 and
        // the row (5, NULL, 1, 2, 0, 3, 1) the result has id 5, userid null, projectstate 1,
        // projecttype 2, taskstate 0, msgstate 3 and isallread true.
        WorkFilterEntity entity = new WorkFilterEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.getInt(offset + 2), // projectstate
            cursor.getInt(offset + 3), // projecttype
            cursor.getInt(offset + 4), // taskstate
            cursor.getInt(offset + 5), // msgstate
            cursor.getShort(offset + 6) != 0 // isallread
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkFilterEntity entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the overload that
        // constructs a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectstate(cursor.getInt(offset + 2));
        entity.setProjecttype(cursor.getInt(offset + 3));
        entity.setTaskstate(cursor.getInt(offset + 4));
        entity.setMsgstate(cursor.getInt(offset + 5));
        // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
        entity.setIsallread(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WorkFilterEntity entity, long rowId) {
        // Writes the assigned key into the entity. For example, an entity inserted with a null id
        // that became row 12 now has id 12, and that same value is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkFilterEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkFilterEntity entity) {
        // Expects a non-null entity. An entity whose id is still null counts as having no key,
        // which is the state before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for these entities.
        return true;
    }
    
}
