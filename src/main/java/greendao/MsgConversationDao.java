/*
 * Maps MsgConversation objects to rows of the MSG_CONVERSATION SQLite table for greenDAO's
 * AbstractDao, which calls the methods shown here. Properties fixes each field's column position
 * and name. createTable lays the columns out in that same order. The two bindValues methods write
 * an entity into a statement at index ordinal+1, and the readEntity methods read it back from
 * cursor column offset+ordinal. On insert a null id is left unbound so the database assigns one,
 * and updateKeyAfterInsert copies that row id back into the entity; a cached parameterised query
 * lists rows by parentid.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Long is the key type, matching the nullable id column, so an entity whose id is null has not
 * been given a row yet.
 */
public class MsgConversationDao extends AbstractDao<MsgConversation, Long> {

    /**
     * createTable and dropTable write this table name as their own literal text, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "MSG_CONVERSATION";
    /**
     * Built on the first call to _queryMsgListDataEntity_Groups and reused afterwards; the null
     * check and the assignment happen while holding this DAO's monitor.
     */
    private Query<MsgConversation> msgListDataEntity_GroupsQuery;

    /**
     * Properties of entity MsgConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor column offset used by readEntity and, plus one, the bind
         * index used by bindValues. Only Id is flagged as the primary key, and it is stored in
         * column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Parentid = new Property(1, Long.class, "parentid", false, "PARENTID");
        public final static Property ProjectName = new Property(2, String.class, "projectName", false, "PROJECT_NAME");
        public final static Property StageName = new Property(3, String.class, "stageName", false, "STAGE_NAME");
        /**
         * Boolean fields such as this one are stored as INTEGER columns holding 1 or 0.
         */
        public final static Property Inlawyermember = new Property(4, boolean.class, "inlawyermember", false, "INLAWYERMEMBER");
        public final static Property Objectid = new Property(5, String.class, "objectid", false, "OBJECTID");
        public final static Property Chattype = new Property(6, int.class, "chattype", false, "CHATTYPE");
        public final static Property Grouptype = new Property(7, int.class, "grouptype", false, "GROUPTYPE");
        public final static Property Latestchattime = new Property(8, String.class, "latestchattime", false, "LATESTCHATTIME");
        public final static Property Chatnumber = new Property(9, int.class, "chatnumber", false, "CHATNUMBER");
        public final static Property Begintime = new Property(10, String.class, "begintime", false, "BEGINTIME");
        public final static Property Groupid = new Property(11, String.class, "groupid", false, "GROUPID");
        public final static Property Groupname = new Property(12, String.class, "groupname", false, "GROUPNAME");
        public final static Property Currentchatstagename = new Property(13, String.class, "currentchatstagename", false, "CURRENTCHATSTAGENAME");
        public final static Property Currentchatstageid = new Property(14, int.class, "currentchatstageid", false, "CURRENTCHATSTAGEID");
        public final static Property Iscomplete = new Property(15, boolean.class, "iscomplete", false, "ISCOMPLETE");
        public final static Property Projecttype = new Property(16, int.class, "projecttype", false, "PROJECTTYPE");
        public final static Property IsDraft = new Property(17, boolean.class, "isDraft", false, "IS_DRAFT");
        public final static Property ColorText = new Property(18, String.class, "colorText", false, "COLOR_TEXT");
        public final static Property IsHasAtStatus = new Property(19, boolean.class, "isHasAtStatus", false, "IS_HAS_AT_STATUS");
        public final static Property SenderName = new Property(20, String.class, "senderName", false, "SENDER_NAME");
        public final static Property IsVisItemLine = new Property(21, boolean.class, "isVisItemLine", false, "IS_VIS_ITEM_LINE");
        public final static Property Stageid = new Property(22, int.class, "stageid", false, "STAGEID");
        public final static Property Isavtive = new Property(23, boolean.class, "isavtive", false, "ISAVTIVE");
        public final static Property Content = new Property(24, String.class, "content", false, "CONTENT");
        public final static Property Relcount = new Property(25, int.class, "relcount", false, "RELCOUNT");
        public final static Property Msgseq = new Property(26, int.class, "msgseq", false, "MSGSEQ");
        public final static Property Msgtime = new Property(27, String.class, "msgtime", false, "MSGTIME");
        public final static Property Userid = new Property(28, String.class, "userid", false, "USERID");
        /**
         * Declared as primitive long, so the column is NOT NULL and is read with getLong without a
         * null check.
         */
        public final static Property Lasttimestamp = new Property(29, long.class, "lasttimestamp", false, "LASTTIMESTAMP");
        public final static Property Color = new Property(30, String.class, "color", false, "COLOR");
        public final static Property MHasDot = new Property(31, boolean.class, "mHasDot", false, "M_HAS_DOT");
        public final static Property FileMsgCount = new Property(32, int.class, "fileMsgCount", false, "FILE_MSG_COUNT");
        /**
         * Stored as a primitive long rather than int, so it is bound and read as a full 64-bit
         * value.
         */
        public final static Property UnreadCount = new Property(33, long.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property LastSending = new Property(34, boolean.class, "lastSending", false, "LAST_SENDING");
        public final static Property LastFail = new Property(35, boolean.class, "lastFail", false, "LAST_FAIL");
    }


    /**
     * Takes only the configuration; the second constructor also hands the owning DaoSession to
     * AbstractDao.
     */
    public MsgConversationDao(DaoConfig config) {
        super(config);
    }
    
    public MsgConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, with ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // "MSG_CONVERSATION" (", so calling it again on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because reads use positional
        // cursor indices. Primitive-typed fields get NOT NULL columns, while Long and String
        // fields stay nullable. _id uses AUTOINCREMENT, so an insert with no bound id receives a
        // new row id.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENTID\" INTEGER," + // 1: parentid
                "\"PROJECT_NAME\" TEXT," + // 2: projectName
                "\"STAGE_NAME\" TEXT," + // 3: stageName
                "\"INLAWYERMEMBER\" INTEGER NOT NULL ," + // 4: inlawyermember
                "\"OBJECTID\" TEXT," + // 5: objectid
                "\"CHATTYPE\" INTEGER NOT NULL ," + // 6: chattype
                "\"GROUPTYPE\" INTEGER NOT NULL ," + // 7: grouptype
                "\"LATESTCHATTIME\" TEXT," + // 8: latestchattime
                "\"CHATNUMBER\" INTEGER NOT NULL ," + // 9: chatnumber
                "\"BEGINTIME\" TEXT," + // 10: begintime
                "\"GROUPID\" TEXT," + // 11: groupid
                "\"GROUPNAME\" TEXT," + // 12: groupname
                "\"CURRENTCHATSTAGENAME\" TEXT," + // 13: currentchatstagename
                "\"CURRENTCHATSTAGEID\" INTEGER NOT NULL ," + // 14: currentchatstageid
                "\"ISCOMPLETE\" INTEGER NOT NULL ," + // 15: iscomplete
                "\"PROJECTTYPE\" INTEGER NOT NULL ," + // 16: projecttype
                "\"IS_DRAFT\" INTEGER NOT NULL ," + // 17: isDraft
                "\"COLOR_TEXT\" TEXT," + // 18: colorText
                "\"IS_HAS_AT_STATUS\" INTEGER NOT NULL ," + // 19: isHasAtStatus
                "\"SENDER_NAME\" TEXT," + // 20: senderName
                "\"IS_VIS_ITEM_LINE\" INTEGER NOT NULL ," + // 21: isVisItemLine
                "\"STAGEID\" INTEGER NOT NULL ," + // 22: stageid
                "\"ISAVTIVE\" INTEGER NOT NULL ," + // 23: isavtive
                "\"CONTENT\" TEXT," + // 24: content
                "\"RELCOUNT\" INTEGER NOT NULL ," + // 25: relcount
                "\"MSGSEQ\" INTEGER NOT NULL ," + // 26: msgseq
                "\"MSGTIME\" TEXT," + // 27: msgtime
                "\"USERID\" TEXT," + // 28: userid
                "\"LASTTIMESTAMP\" INTEGER NOT NULL ," + // 29: lasttimestamp
                "\"COLOR\" TEXT," + // 30: color
                "\"M_HAS_DOT\" INTEGER NOT NULL ," + // 31: mHasDot
                "\"FILE_MSG_COUNT\" INTEGER NOT NULL ," + // 32: fileMsgCount
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 33: unreadCount
                "\"LAST_SENDING\" INTEGER NOT NULL ," + // 34: lastSending
                "\"LAST_FAIL\" INTEGER NOT NULL );"); // 35: lastFail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "MSG_CONVERSATION"; without it
        // SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_CONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgConversation entity) {
        // The statement may be reused for many entities, so clearing first turns every value
        // skipped below into NULL rather than leaving the previous entity's value in place.
        stmt.clearBindings();

        // A null id stays unbound, so the _id column gets NULL and the AUTOINCREMENT key supplies
        // a fresh row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // parentid is a nullable Long, so a missing parent is stored as SQL NULL rather than 0.
        Long parentid = entity.getParentid();
        if (parentid != null) {
            stmt.bindLong(2, parentid);
        }
 
        // Each String field is bound only when present; a null string ends up as NULL through the
        // earlier clearBindings.
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(3, projectName);
        }
 
        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(4, stageName);
        }
        // Booleans are bound as 1L for true and 0L for false, matching the NOT NULL INTEGER column
        // that readEntity turns back into a boolean with != 0.
        stmt.bindLong(5, entity.getInlawyermember() ? 1L: 0L);
 
        String objectid = entity.getObjectid();
        if (objectid != null) {
            stmt.bindString(6, objectid);
        }
        // int fields are widened to long for bindLong; they are always bound because their columns
        // are NOT NULL.
        stmt.bindLong(7, entity.getChattype());
        stmt.bindLong(8, entity.getGrouptype());
 
        String latestchattime = entity.getLatestchattime();
        if (latestchattime != null) {
            stmt.bindString(9, latestchattime);
        }
        stmt.bindLong(10, entity.getChatnumber());
 
        String begintime = entity.getBegintime();
        if (begintime != null) {
            stmt.bindString(11, begintime);
        }
 
        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(12, groupid);
        }
 
        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(13, groupname);
        }
 
        String currentchatstagename = entity.getCurrentchatstagename();
        if (currentchatstagename != null) {
            stmt.bindString(14, currentchatstagename);
        }
        stmt.bindLong(15, entity.getCurrentchatstageid());
        // Iscomplete has ordinal 15, so it is bound at index 16; every bind index here is the
        // Property ordinal plus one.
        stmt.bindLong(16, entity.getIscomplete() ? 1L: 0L);
        stmt.bindLong(17, entity.getProjecttype());
        stmt.bindLong(18, entity.getIsDraft() ? 1L: 0L);
 
        String colorText = entity.getColorText();
        if (colorText != null) {
            stmt.bindString(19, colorText);
        }
        stmt.bindLong(20, entity.getIsHasAtStatus() ? 1L: 0L);
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(21, senderName);
        }
        stmt.bindLong(22, entity.getIsVisItemLine() ? 1L: 0L);
        stmt.bindLong(23, entity.getStageid());
        stmt.bindLong(24, entity.getIsavtive() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(25, content);
        }
        stmt.bindLong(26, entity.getRelcount());
        stmt.bindLong(27, entity.getMsgseq());
 
        String msgtime = entity.getMsgtime();
        if (msgtime != null) {
            stmt.bindString(28, msgtime);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(29, userid);
        }
        // lasttimestamp is a primitive long and is bound directly with no null check.
        stmt.bindLong(30, entity.getLasttimestamp());
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(31, color);
        }
        stmt.bindLong(32, entity.getMHasDot() ? 1L: 0L);
        stmt.bindLong(33, entity.getFileMsgCount());
        stmt.bindLong(34, entity.getUnreadCount());
        stmt.bindLong(35, entity.getLastSending() ? 1L: 0L);
        // Index 36 is the last of the 36 columns. A new column has to be added in the same
        // position to Properties, createTable, both bindValues methods and both readEntity
        // methods.
        stmt.bindLong(36, entity.getLastFail() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgConversation entity) {
        // Same binding as the DatabaseStatement version, but for Android's SQLiteStatement; both
        // must bind identical indices or rows written through the two paths would differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parentid = entity.getParentid();
        if (parentid != null) {
            stmt.bindLong(2, parentid);
        }
 
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(3, projectName);
        }
 
        String stageName = entity.getStageName();
        if (stageName != null) {
            stmt.bindString(4, stageName);
        }
        stmt.bindLong(5, entity.getInlawyermember() ? 1L: 0L);
 
        String objectid = entity.getObjectid();
        if (objectid != null) {
            stmt.bindString(6, objectid);
        }
        stmt.bindLong(7, entity.getChattype());
        stmt.bindLong(8, entity.getGrouptype());
 
        String latestchattime = entity.getLatestchattime();
        if (latestchattime != null) {
            stmt.bindString(9, latestchattime);
        }
        stmt.bindLong(10, entity.getChatnumber());
 
        String begintime = entity.getBegintime();
        if (begintime != null) {
            stmt.bindString(11, begintime);
        }
 
        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(12, groupid);
        }
 
        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(13, groupname);
        }
 
        String currentchatstagename = entity.getCurrentchatstagename();
        if (currentchatstagename != null) {
            stmt.bindString(14, currentchatstagename);
        }
        stmt.bindLong(15, entity.getCurrentchatstageid());
        stmt.bindLong(16, entity.getIscomplete() ? 1L: 0L);
        stmt.bindLong(17, entity.getProjecttype());
        stmt.bindLong(18, entity.getIsDraft() ? 1L: 0L);
 
        String colorText = entity.getColorText();
        if (colorText != null) {
            stmt.bindString(19, colorText);
        }
        stmt.bindLong(20, entity.getIsHasAtStatus() ? 1L: 0L);
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(21, senderName);
        }
        stmt.bindLong(22, entity.getIsVisItemLine() ? 1L: 0L);
        stmt.bindLong(23, entity.getStageid());
        stmt.bindLong(24, entity.getIsavtive() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(25, content);
        }
        stmt.bindLong(26, entity.getRelcount());
        stmt.bindLong(27, entity.getMsgseq());
 
        String msgtime = entity.getMsgtime();
        if (msgtime != null) {
            stmt.bindString(28, msgtime);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(29, userid);
        }
        stmt.bindLong(30, entity.getLasttimestamp());
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(31, color);
        }
        stmt.bindLong(32, entity.getMHasDot() ? 1L: 0L);
        stmt.bindLong(33, entity.getFileMsgCount());
        stmt.bindLong(34, entity.getUnreadCount());
        stmt.bindLong(35, entity.getLastSending() ? 1L: 0L);
        stmt.bindLong(36, entity.getLastFail() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, checking isNull first so a NULL _id comes
        // back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MsgConversation readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 36-argument constructor, so argument order must match
        // the ordinals. offset is where this table's first column sits in the cursor; with offset
        // 4, parentid is read from column 5. Nullable columns become null when NULL. Boolean
        // columns are true for any non-zero value. Primitive columns are read without a null check
        // because the schema declares them NOT NULL.
        MsgConversation entity = new MsgConversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // projectName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stageName
            cursor.getShort(offset + 4) != 0, // inlawyermember
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // objectid
            cursor.getInt(offset + 6), // chattype
            cursor.getInt(offset + 7), // grouptype
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // latestchattime
            cursor.getInt(offset + 9), // chatnumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // begintime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // groupid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // groupname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // currentchatstagename
            cursor.getInt(offset + 14), // currentchatstageid
            cursor.getShort(offset + 15) != 0, // iscomplete
            cursor.getInt(offset + 16), // projecttype
            cursor.getShort(offset + 17) != 0, // isDraft
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // colorText
            cursor.getShort(offset + 19) != 0, // isHasAtStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // senderName
            cursor.getShort(offset + 21) != 0, // isVisItemLine
            cursor.getInt(offset + 22), // stageid
            cursor.getShort(offset + 23) != 0, // isavtive
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // content
            cursor.getInt(offset + 25), // relcount
            cursor.getInt(offset + 26), // msgseq
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // msgtime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // userid
            cursor.getLong(offset + 29), // lasttimestamp
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // color
            cursor.getShort(offset + 31) != 0, // mHasDot
            cursor.getInt(offset + 32), // fileMsgCount
            cursor.getLong(offset + 33), // unreadCount
            cursor.getShort(offset + 34) != 0, // lastSending
            cursor.getShort(offset + 35) != 0 // lastFail
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgConversation entity, int offset) {
        // Fills an existing entity in place instead of constructing one, using the same column
        // positions as the constructor-based readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProjectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero stored value reads as true; 0 reads as false.
        entity.setInlawyermember(cursor.getShort(offset + 4) != 0);
        entity.setObjectid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChattype(cursor.getInt(offset + 6));
        entity.setGrouptype(cursor.getInt(offset + 7));
        entity.setLatestchattime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChatnumber(cursor.getInt(offset + 9));
        entity.setBegintime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroupid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCurrentchatstagename(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCurrentchatstageid(cursor.getInt(offset + 14));
        entity.setIscomplete(cursor.getShort(offset + 15) != 0);
        entity.setProjecttype(cursor.getInt(offset + 16));
        entity.setIsDraft(cursor.getShort(offset + 17) != 0);
        entity.setColorText(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsHasAtStatus(cursor.getShort(offset + 19) != 0);
        entity.setSenderName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsVisItemLine(cursor.getShort(offset + 21) != 0);
        entity.setStageid(cursor.getInt(offset + 22));
        entity.setIsavtive(cursor.getShort(offset + 23) != 0);
        entity.setContent(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRelcount(cursor.getInt(offset + 25));
        entity.setMsgseq(cursor.getInt(offset + 26));
        entity.setMsgtime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUserid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Read with getLong to keep the full range that bindValues wrote with bindLong.
        entity.setLasttimestamp(cursor.getLong(offset + 29));
        entity.setColor(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMHasDot(cursor.getShort(offset + 31) != 0);
        entity.setFileMsgCount(cursor.getInt(offset + 32));
        entity.setUnreadCount(cursor.getLong(offset + 33));
        entity.setLastSending(cursor.getShort(offset + 34) != 0);
        entity.setLastFail(cursor.getShort(offset + 35) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MsgConversation entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite uses the row id as the key value, so storing
        // rowId makes the entity's id equal its _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MsgConversation entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(MsgConversation entity) {
        // Unlike getKey, this calls getId on the entity directly, so the entity must not be null;
        // a null id means no row has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that MsgConversation instances may be changed after
        // loading, which the setter-based readEntity above supports.
        return true;
    }
    
    /** Internal query to resolve the "Groups" to-many relationship of MsgListDataEntity. */
    public List<MsgConversation> _queryMsgListDataEntity_Groups(Long parentid) {
        // Synchronising on the DAO makes the first concurrent callers agree on one shared query,
        // so it is built only once.
        synchronized (this) {
            if (msgListDataEntity_GroupsQuery == null) {
                QueryBuilder<MsgConversation> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder for the query's first parameter; the real
                // parentid is set on every call below.
                queryBuilder.where(Properties.Parentid.eq(null));
                msgListDataEntity_GroupsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the Query instance for the calling thread, so setting its
        // parameter does not disturb a copy in use on another thread.
        Query<MsgConversation> query = msgListDataEntity_GroupsQuery.forCurrentThread();
        // Index 0 is the parameter of the single where-condition, the Parentid comparison.
        query.setParameter(0, parentid);
        // Runs the query and loads every matching row into a list; a parentid that matches no row
        // gives an empty list.
        return query.list();
    }

}
