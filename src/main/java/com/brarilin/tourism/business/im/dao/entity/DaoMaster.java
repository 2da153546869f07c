/*
 * Sets up greenDAO for the IM database at schema version 1, with IMMessageDao as its only
 * registered DAO. The constructor registers the DAO class so its config enters daoConfigMap. Each
 * newSession copies that config into a DaoSession.
 */
package com.brarilin.tourism.business.im.dao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the IM database (iol8_te), schema version 1: table IMMESSAGE (IMMessageDao).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper. Raising it makes SQLite call the helper's
     * upgrade path on databases that already exist.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists chooses whether the CREATE TABLE statement is guarded against an existing
        // table.
        IMMessageDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts the DAO's config into daoConfigMap, which every DaoSession reads.
        registerDaoClass(IMMessageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same row twice in one session
        // returns the same cached entity.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on a new database; upgrades are left to subclasses (MyOpenHelper).
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on a brand-new database file, where the
            // table cannot exist yet.
            createAllTables(db, false);
        }
    }
}
