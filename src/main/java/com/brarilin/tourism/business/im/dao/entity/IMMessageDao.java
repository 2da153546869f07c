/*
 * Maps IMMessage objects to rows of the IMMESSAGE SQLite table through greenDAO's AbstractDao,
 * keyed by the String messageID. createTable and dropTable manage the schema. On write, the base
 * class hands an entity to bindValues, which copies each field into the statement parameter one
 * above its property ordinal. On read, it calls readKey and readEntity with the cursor offset
 * where this entity's columns start. The Properties ordinals, the CREATE TABLE column order, the
 * bind indexes and the cursor offsets all describe one column order and must change together. Keys
 * are supplied by the caller and never derived from the SQLite row id.
 */
package com.brarilin.tourism.business.im.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String, matching the TEXT primary key. Entities are read and written only
 * through IMMessage's constructor and accessors, never its public fields.
 */
public class IMMessageDao extends AbstractDao<IMMessage, String> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable, which do
     * not read this constant.
     */
    public static final String TABLENAME = "IMMESSAGE";

    /**
     * Properties of entity IMMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; each ordinal equals the cursor
         * column offset and is one less than the bind index.
         */
        public final static Property MessageID = new Property(0, String.class, "messageID", true, "MESSAGE_ID");
        public final static Property CreatTime = new Property(1, long.class, "creatTime", false, "CREATTIME");
        public final static Property MessageType = new Property(2, int.class, "messageType", false, "MESSAGETYPE");
        public final static Property MsgDirict = new Property(3, int.class, "msgDirict", false, "MSGDIRICT");
        public final static Property TextContent = new Property(4, String.class, "textContent", false, "TEXTCONTENT");
        public final static Property ReadText = new Property(5, String.class, "readText", false, "READTEXT");
        public final static Property ImageLocalUrl = new Property(6, String.class, "imageLocalUrl", false, "IMAGELOCALURL");
        public final static Property ImageSercviceUrl = new Property(7, String.class, "imageSercviceUrl", false, "IMAGESERCVICEURL");
        public final static Property ImageSendPercent = new Property(8, int.class, "imageSendPercent", false, "IMAGESENDPERCENT");
        public final static Property VoiceLocalUrl = new Property(9, String.class, "voiceLocalUrl", false, "VOICELOCALURL");
        public final static Property VoiceSercviceUrl = new Property(10, String.class, "voiceSercviceUrl", false, "VOICESERCVICEURL");
        public final static Property VoiceMessageTime = new Property(11, String.class, "voiceMessageTime", false, "VOICEMESSAGETIME");
        public final static Property SendState = new Property(12, int.class, "sendState", false, "SENDSTATE");
        public final static Property PlayVoiceState = new Property(13, int.class, "playVoiceState", false, "PLAYVOICESTATE");
        public final static Property MyUserId = new Property(14, String.class, "myUserId", false, "MYUSERID");
        public final static Property ChatId = new Property(15, String.class, "chatId", false, "CHATID");
        public final static Property SrcMeesageContent = new Property(16, String.class, "srcMeesageContent", false, "SRCMEESAGECONTENT");
        public final static Property SrcMeesageLocalContent = new Property(17, String.class, "srcMeesageLocalContent", false, "SRCMEESAGELOCALCONTENT");
        /**
         * Ordinal 18 is the last. A new column needs the next ordinal here, a column in
         * createTable, bind index 20 in both bindValues methods, and offset + 19 in both
         * readEntity methods.
         */
        public final static Property SrcVoiceMessageTime = new Property(18, String.class, "srcVoiceMessageTime", false, "SRCVOICEMESSAGETIME");
    }

    /**
     * Both constructors only pass their arguments to AbstractDao and do not touch the schema, so
     * createTable has to be run separately.
     */
    public IMMessageDao(DaoConfig config) {
        super(config);
    }

    public IMMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only MESSAGE_ID and the columns of primitive fields are NOT NULL. Text columns accept
        // NULL, which is what bindValues leaves for a null String.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMESSAGE\" (" + //
                "\"MESSAGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: messageID
                "\"CREATTIME\" INTEGER NOT NULL ," + // 1: creatTime
                "\"MESSAGETYPE\" INTEGER NOT NULL ," + // 2: messageType
                "\"MSGDIRICT\" INTEGER NOT NULL ," + // 3: msgDirict
                "\"TEXTCONTENT\" TEXT," + // 4: textContent
                "\"READTEXT\" TEXT," + // 5: readText
                "\"IMAGELOCALURL\" TEXT," + // 6: imageLocalUrl
                "\"IMAGESERCVICEURL\" TEXT," + // 7: imageSercviceUrl
                "\"IMAGESENDPERCENT\" INTEGER NOT NULL ," + // 8: imageSendPercent
                "\"VOICELOCALURL\" TEXT," + // 9: voiceLocalUrl
                "\"VOICESERCVICEURL\" TEXT," + // 10: voiceSercviceUrl
                "\"VOICEMESSAGETIME\" TEXT," + // 11: voiceMessageTime
                "\"SENDSTATE\" INTEGER NOT NULL ," + // 12: sendState
                "\"PLAYVOICESTATE\" INTEGER NOT NULL ," + // 13: playVoiceState
                "\"MYUSERID\" TEXT," + // 14: myUserId
                "\"CHATID\" TEXT," + // 15: chatId
                "\"SRCMEESAGECONTENT\" TEXT," + // 16: srcMeesageContent
                "\"SRCMEESAGELOCALCONTENT\" TEXT," + // 17: srcMeesageLocalContent
                "\"SRCVOICEMESSAGETIME\" TEXT);"); // 18: srcVoiceMessageTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error; dropping
        // an existing table removes every stored message row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, IMMessage entity) {
        // Statements can be reused from row to row, so old values are wiped first. A null String
        // is skipped rather than bound, and only this reset makes that parameter NULL instead of
        // the previous row's value.
        stmt.clearBindings();

        String messageID = entity.getMessageID();
        // A null messageID leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert, so the id must be set beforehand.
        if (messageID != null) {
            stmt.bindString(1, messageID);
        }
        // Each bind index is the ordinal plus one, so creatTime, ordinal 1, binds at 2. The int
        // fields that follow widen to long without loss.
        stmt.bindLong(2, entity.getCreatTime());
        stmt.bindLong(3, entity.getMessageType());
        stmt.bindLong(4, entity.getMsgDirict());

        String textContent = entity.getTextContent();
        if (textContent != null) {
            stmt.bindString(5, textContent);
        }

        String readText = entity.getReadText();
        if (readText != null) {
            stmt.bindString(6, readText);
        }

        String imageLocalUrl = entity.getImageLocalUrl();
        if (imageLocalUrl != null) {
            stmt.bindString(7, imageLocalUrl);
        }

        String imageSercviceUrl = entity.getImageSercviceUrl();
        if (imageSercviceUrl != null) {
            stmt.bindString(8, imageSercviceUrl);
        }
        stmt.bindLong(9, entity.getImageSendPercent());

        String voiceLocalUrl = entity.getVoiceLocalUrl();
        if (voiceLocalUrl != null) {
            stmt.bindString(10, voiceLocalUrl);
        }

        String voiceSercviceUrl = entity.getVoiceSercviceUrl();
        if (voiceSercviceUrl != null) {
            stmt.bindString(11, voiceSercviceUrl);
        }

        String voiceMessageTime = entity.getVoiceMessageTime();
        if (voiceMessageTime != null) {
            stmt.bindString(12, voiceMessageTime);
        }
        stmt.bindLong(13, entity.getSendState());
        stmt.bindLong(14, entity.getPlayVoiceState());

        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(15, myUserId);
        }

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(16, chatId);
        }

        String srcMeesageContent = entity.getSrcMeesageContent();
        if (srcMeesageContent != null) {
            stmt.bindString(17, srcMeesageContent);
        }

        String srcMeesageLocalContent = entity.getSrcMeesageLocalContent();
        if (srcMeesageLocalContent != null) {
            stmt.bindString(18, srcMeesageLocalContent);
        }

        String srcVoiceMessageTime = entity.getSrcVoiceMessageTime();
        if (srcVoiceMessageTime != null) {
            stmt.bindString(19, srcVoiceMessageTime);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, IMMessage entity) {
        stmt.clearBindings();

        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(1, messageID);
        }
        stmt.bindLong(2, entity.getCreatTime());
        stmt.bindLong(3, entity.getMessageType());
        stmt.bindLong(4, entity.getMsgDirict());

        String textContent = entity.getTextContent();
        if (textContent != null) {
            stmt.bindString(5, textContent);
        }

        String readText = entity.getReadText();
        if (readText != null) {
            stmt.bindString(6, readText);
        }

        String imageLocalUrl = entity.getImageLocalUrl();
        if (imageLocalUrl != null) {
            stmt.bindString(7, imageLocalUrl);
        }

        String imageSercviceUrl = entity.getImageSercviceUrl();
        if (imageSercviceUrl != null) {
            stmt.bindString(8, imageSercviceUrl);
        }
        stmt.bindLong(9, entity.getImageSendPercent());

        String voiceLocalUrl = entity.getVoiceLocalUrl();
        if (voiceLocalUrl != null) {
            stmt.bindString(10, voiceLocalUrl);
        }

        String voiceSercviceUrl = entity.getVoiceSercviceUrl();
        if (voiceSercviceUrl != null) {
            stmt.bindString(11, voiceSercviceUrl);
        }

        String voiceMessageTime = entity.getVoiceMessageTime();
        if (voiceMessageTime != null) {
            stmt.bindString(12, voiceMessageTime);
        }
        stmt.bindLong(13, entity.getSendState());
        stmt.bindLong(14, entity.getPlayVoiceState());

        String myUserId = entity.getMyUserId();
        if (myUserId != null) {
            stmt.bindString(15, myUserId);
        }

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(16, chatId);
        }

        String srcMeesageContent = entity.getSrcMeesageContent();
        if (srcMeesageContent != null) {
            stmt.bindString(17, srcMeesageContent);
        }

        String srcMeesageLocalContent = entity.getSrcMeesageLocalContent();
        if (srcMeesageLocalContent != null) {
            stmt.bindString(18, srcMeesageLocalContent);
        }

        String srcVoiceMessageTime = entity.getSrcVoiceMessageTime();
        if (srcVoiceMessageTime != null) {
            stmt.bindString(19, srcVoiceMessageTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. It is nonzero when
        // other columns come first, and the key always sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public IMMessage readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull so SQL NULL maps to a Java null
        // explicitly. Primitive columns are read directly, relying on their NOT NULL schema.
        // Arguments match IMMessage's constructor by position, so with offset 5, chatId (offset +
        // 15) comes from cursor column 20.
        IMMessage entity = new IMMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageID
                cursor.getLong(offset + 1), // creatTime
                cursor.getInt(offset + 2), // messageType
                cursor.getInt(offset + 3), // msgDirict
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // textContent
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // readText
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageLocalUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageSercviceUrl
                cursor.getInt(offset + 8), // imageSendPercent
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // voiceLocalUrl
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // voiceSercviceUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // voiceMessageTime
                cursor.getInt(offset + 12), // sendState
                cursor.getInt(offset + 13), // playVoiceState
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // myUserId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // chatId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // srcMeesageContent
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // srcMeesageLocalContent
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // srcVoiceMessageTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMMessage entity, int offset) {
        // Overwrites every field of the given instance, including messageID, so an entity reused
        // for another row also takes that row's key.
        entity.setMessageID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatTime(cursor.getLong(offset + 1));
        entity.setMessageType(cursor.getInt(offset + 2));
        entity.setMsgDirict(cursor.getInt(offset + 3));
        entity.setTextContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageLocalUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageSercviceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageSendPercent(cursor.getInt(offset + 8));
        entity.setVoiceLocalUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVoiceSercviceUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVoiceMessageTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSendState(cursor.getInt(offset + 12));
        entity.setPlayVoiceState(cursor.getInt(offset + 13));
        entity.setMyUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setChatId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSrcMeesageContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSrcMeesageLocalContent(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSrcVoiceMessageTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    public final String updateKeyAfterInsert(IMMessage entity, long rowId) {
        return entity.getMessageID();
    }

    @Override
    public String getKey(IMMessage entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getMessageID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMMessage entity) {
        // Reads from entity directly, so it expects a non-null argument; an entity whose messageID
        // is null counts as having no key.
        return entity.getMessageID() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the base class to update stored rows, which it locates by
        // MESSAGE_ID.
        return true;
    }

}
