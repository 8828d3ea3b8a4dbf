/*
 * Maps MsgListDataEntity objects to rows of MSG_LIST_DATA_ENTITY for greenDAO, using thirteen
 * columns: a nullable autoincrement _id, nullable TEXT columns, and NOT NULL INTEGER columns for
 * the int and boolean fields. bindValues writes entities into statements, and readKey and the two
 * readEntity methods rebuild them from a cursor. attachEntity gives each entity the DaoSession
 * stored by the two-argument constructor. Properties ordinals, bind indexes (ordinal + 1) and
 * cursor offsets (offset + ordinal) all follow the column order in createTable and must change
 * together.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MSG_LIST_DATA_ENTITY".
*/
public class MsgListDataEntityDao extends AbstractDao<MsgListDataEntity, Long> {

    public static final String TABLENAME = "MSG_LIST_DATA_ENTITY";

    /**
     * Properties of entity MsgListDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Projectid = new Property(1, String.class, "projectid", false, "PROJECTID");
        public final static Property Projectname = new Property(2, String.class, "projectname", false, "PROJECTNAME");
        public final static Property Stagename = new Property(3, String.class, "stagename", false, "STAGENAME");
        /**
         * Primitive int and boolean types map to NOT NULL columns, so these five fields always
         * carry a value.
         */
        public final static Property Stageid = new Property(4, int.class, "stageid", false, "STAGEID");
        public final static Property Inlawyermember = new Property(5, boolean.class, "inlawyermember", false, "INLAWYERMEMBER");
        public final static Property Completedtime = new Property(6, String.class, "completedtime", false, "COMPLETEDTIME");
        public final static Property Isvisable = new Property(7, boolean.class, "isvisable", false, "ISVISABLE");
        public final static Property Complete = new Property(8, boolean.class, "complete", false, "COMPLETE");
        public final static Property ChatType = new Property(9, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property GroupName = new Property(10, String.class, "groupName", false, "GROUP_NAME");
        public final static Property ColorText = new Property(11, String.class, "colorText", false, "COLOR_TEXT");
        /**
         * Userid is the last column: bind index 13, cursor offset + 12.
         */
        public final static Property Userid = new Property(12, String.class, "userid", false, "USERID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;


    public MsgListDataEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MsgListDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept for attachEntity; the base class also receives the session through super.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans have no SQL type of their own here and are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_LIST_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROJECTID\" TEXT," + // 1: projectid
                "\"PROJECTNAME\" TEXT," + // 2: projectname
                "\"STAGENAME\" TEXT," + // 3: stagename
                "\"STAGEID\" INTEGER NOT NULL ," + // 4: stageid
                "\"INLAWYERMEMBER\" INTEGER NOT NULL ," + // 5: inlawyermember
                "\"COMPLETEDTIME\" TEXT," + // 6: completedtime
                "\"ISVISABLE\" INTEGER NOT NULL ," + // 7: isvisable
                "\"COMPLETE\" INTEGER NOT NULL ," + // 8: complete
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 9: chatType
                "\"GROUP_NAME\" TEXT," + // 10: groupName
                "\"COLOR_TEXT\" TEXT," + // 11: colorText
                "\"USERID\" TEXT);"); // 12: userid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_LIST_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgListDataEntity entity) {
        // Clears bindings left from the previous entity, so null reference fields end up as SQL
        // NULL instead of stale values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, letting AUTOINCREMENT choose the key on insert.
            stmt.bindLong(1, id);
        }

        String projectid = entity.getProjectid();
        if (projectid != null) {
            stmt.bindString(2, projectid);
        }

        String projectname = entity.getProjectname();
        if (projectname != null) {
            stmt.bindString(3, projectname);
        }

        String stagename = entity.getStagename();
        if (stagename != null) {
            stmt.bindString(4, stagename);
        }
        // Primitive fields are bound unconditionally; for example, stageid 3 binds 3 at index 5,
        // and complete true binds 1 at index 9.
        stmt.bindLong(5, entity.getStageid());
        // Booleans are written as 1 or 0, which the getShort(...) != 0 reads turn back into true
        // or false.
        stmt.bindLong(6, entity.getInlawyermember() ? 1L: 0L);

        String completedtime = entity.getCompletedtime();
        if (completedtime != null) {
            stmt.bindString(7, completedtime);
        }
        stmt.bindLong(8, entity.getIsvisable() ? 1L: 0L);
        stmt.bindLong(9, entity.getComplete() ? 1L: 0L);
        stmt.bindLong(10, entity.getChatType());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(11, groupName);
        }

        String colorText = entity.getColorText();
        if (colorText != null) {
            stmt.bindString(12, colorText);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(13, userid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgListDataEntity entity) {
        // Mirrors the DatabaseStatement overload for the raw SQLiteStatement; indexes and null
        // checks must stay identical between the two.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String projectid = entity.getProjectid();
        if (projectid != null) {
            stmt.bindString(2, projectid);
        }

        String projectname = entity.getProjectname();
        if (projectname != null) {
            stmt.bindString(3, projectname);
        }

        String stagename = entity.getStagename();
        if (stagename != null) {
            stmt.bindString(4, stagename);
        }
        stmt.bindLong(5, entity.getStageid());
        stmt.bindLong(6, entity.getInlawyermember() ? 1L: 0L);

        String completedtime = entity.getCompletedtime();
        if (completedtime != null) {
            stmt.bindString(7, completedtime);
        }
        stmt.bindLong(8, entity.getIsvisable() ? 1L: 0L);
        stmt.bindLong(9, entity.getComplete() ? 1L: 0L);
        stmt.bindLong(10, entity.getChatType());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(11, groupName);
        }

        String colorText = entity.getColorText();
        if (colorText != null) {
            stmt.bindString(12, colorText);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(13, userid);
        }
    }

    @Override
    protected final void attachEntity(MsgListDataEntity entity) {
        // Called when greenDAO attaches an entity it loaded or stored. The base bookkeeping runs
        // first, then the entity receives daoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, read at offset + 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MsgListDataEntity readEntity(Cursor cursor, int offset) {
        // Reference columns are null-checked, while stageid, chatType and the three booleans are
        // read directly because their columns are NOT NULL. For example, a row with NULL in
        // GROUP_NAME yields a null groupName, and any nonzero boolean value reads as true.
        MsgListDataEntity entity = new MsgListDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // projectid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // projectname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stagename
            cursor.getInt(offset + 4), // stageid
            cursor.getShort(offset + 5) != 0, // inlawyermember
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // completedtime
            cursor.getShort(offset + 7) != 0, // isvisable
            cursor.getShort(offset + 8) != 0, // complete
            cursor.getInt(offset + 9), // chatType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // groupName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // colorText
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // userid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgListDataEntity entity, int offset) {
        // Overwrites every field of an existing entity in place; this is used when refreshing an
        // entity already held in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStagename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStageid(cursor.getInt(offset + 4));
        // Any nonzero value reads as true, the inverse of the 1 or 0 written in bindValues.
        entity.setInlawyermember(cursor.getShort(offset + 5) != 0);
        entity.setCompletedtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsvisable(cursor.getShort(offset + 7) != 0);
        entity.setComplete(cursor.getShort(offset + 8) != 0);
        entity.setChatType(cursor.getInt(offset + 9));
        entity.setGroupName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setColorText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MsgListDataEntity entity, long rowId) {
        // Stores the rowid SQLite produced into id, so the in-memory entity matches its row after
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgListDataEntity entity) {
        if(entity != null) {
            // A null entity yields a null key, while hasKey below expects a non-null entity.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgListDataEntity entity) {
        // An entity without an id has no key yet, which is the state in which insert leaves key
        // choice to AUTOINCREMENT.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows updates of stored entities through this DAO.
        return true;
    }
    
}
