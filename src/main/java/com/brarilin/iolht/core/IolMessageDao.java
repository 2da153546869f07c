/*
 * Maps IolMessage entities to the SQLite table IOL_MESSAGE for greenDAO. createTable and dropTable
 * manage the schema, the two bindValues overloads copy an entity's seven fields into statement
 * slots 1 to 7, and the readEntity methods read them back from cursor columns offset to offset+6,
 * turning type into TEXT and sendState into INTEGER through the converter fields. The column order
 * in Properties, createTable, both bindValues and both readEntity methods must stay the same,
 * since each relies on position rather than name. After an insert, updateKeyAfterInsert copies
 * SQLite's row id into the entity.
 */
package com.brarilin.iolht.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.test.DaoSession;
import com.test.IolMessage;
import com.test.MessageType;
import com.test.SendState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IOL_MESSAGE".
*/
public class IolMessageDao extends AbstractDao<IolMessage, Long> {

    public static final String TABLENAME = "IOL_MESSAGE";

    /**
     * Properties of entity IolMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its position, equal to the cursor offset and to the
         * bind index minus one; only id is flagged as the primary key, stored in column _id.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property typeProperty = new Property(1, String.class, "type", false, "TYPE");
        public final static Property toOrFromProperty = new Property(2, String.class, "toOrFrom", false, "TO_OR_FROM");
        public final static Property msgIdProperty = new Property(3, String.class, "msgId", false, "MSG_ID");
        public final static Property flowIdProperty = new Property(4, String.class, "flowId", false, "FLOW_ID");
        public final static Property bodyContentProperty = new Property(5, String.class, "bodyContent", false, "BODY_CONTENT");
        public final static Property sendStateProperty = new Property(6, Integer.class, "sendState", false, "SEND_STATE");
    }

    /**
     * Both converters are instance fields shared by every bind and read call of this DAO.
     */
    public final IolMessage.MessageTypeConverter typeConverter = new IolMessage.MessageTypeConverter();
    public final IolMessage.SendStateConverter sendStateConverter = new IolMessage.SendStateConverter();

    public IolMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the same IF NOT EXISTS prefix goes on both the table and the unique
        // index, so running this on an existing schema leaves it alone instead of failing. The
        // unique index makes a second row with the same non-null msgId fail on insert, while rows
        // with a null msgId are not blocked, since SQLite treats NULLs as distinct in unique
        // indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IOL_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TO_OR_FROM\" TEXT," + // 2: toOrFrom
                "\"MSG_ID\" TEXT," + // 3: msgId
                "\"FLOW_ID\" TEXT," + // 4: flowId
                "\"BODY_CONTENT\" TEXT," + // 5: bodyContent
                "\"SEND_STATE\" INTEGER);"); // 6: sendState
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IOL_MESSAGE_MSG_ID ON \"IOL_MESSAGE\"" +
                " (\"MSG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IOL_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, IolMessage entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's value in that slot instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left as NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets a new
        // row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        MessageType type = entity.getType();
        if (type != null) {
            stmt.bindString(2, typeConverter.convertToDatabaseValue(type));
        }
 
        String toOrFrom = entity.getToOrFrom();
        if (toOrFrom != null) {
            stmt.bindString(3, toOrFrom);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
 
        String flowId = entity.getFlowId();
        if (flowId != null) {
            stmt.bindString(5, flowId);
        }
 
        String bodyContent = entity.getBodyContent();
        if (bodyContent != null) {
            stmt.bindString(6, bodyContent);
        }
 
        SendState sendState = entity.getSendState();
        if (sendState != null) {
            // sendState is stored as the converter's integer, widened to a long for binding.
            stmt.bindLong(7, sendStateConverter.convertToDatabaseValue(sendState));
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; any change to one overload has to be
     * mirrored in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, IolMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        MessageType type = entity.getType();
        if (type != null) {
            stmt.bindString(2, typeConverter.convertToDatabaseValue(type));
        }
 
        String toOrFrom = entity.getToOrFrom();
        if (toOrFrom != null) {
            stmt.bindString(3, toOrFrom);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(4, msgId);
        }
 
        String flowId = entity.getFlowId();
        if (flowId != null) {
            stmt.bindString(5, flowId);
        }
 
        String bodyContent = entity.getBodyContent();
        if (bodyContent != null) {
            stmt.bindString(6, bodyContent);
        }
 
        SendState sendState = entity.getSendState();
        if (sendState != null) {
            stmt.bindLong(7, sendStateConverter.convertToDatabaseValue(sendState));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IolMessage readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: at offset 0 the id comes from
        // column 0 and sendState from column 6, at offset 7 from columns 7 and 13. A NULL column
        // yields null rather than a default, and a converter only sees non-null values.
        IolMessage entity = new IolMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 1)), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toOrFrom
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // flowId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bodyContent
            cursor.isNull(offset + 6) ? null : sendStateConverter.convertToEntityProperty(cursor.getInt(offset + 6)) // sendState
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IolMessage entity, int offset) {
        // Overwrites every field of an existing entity in place; a NULL column resets that field
        // to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setToOrFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlowId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBodyContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendState(cursor.isNull(offset + 6) ? null : sendStateConverter.convertToEntityProperty(cursor.getInt(offset + 6)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(IolMessage entity, long rowId) {
        // Writes the new row id back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IolMessage entity) {
        // getKey returns null for a null entity, while hasKey below calls getId directly and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IolMessage entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
