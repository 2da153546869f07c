/*
 * greenDAO master for schema version 1 with a single DAO, IolMessageDao. It registers that DAO,
 * creates or drops its table, and opens DaoSession objects that share the database and DAO
 * configs. BaseOpenHelper creates the table when a database is first created. DevOpenHelper
 * handles any version change by dropping and recreating the table, which loses stored rows.
 */
package com.test;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brarilin.iolht.core.IolMessageDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class MessageDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; raising it makes existing databases go through onUpgrade, which
     * in DevOpenHelper wipes the table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IolMessageDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        IolMessageDao.dropTable(db, ifExists);
    }

    public MessageDaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in greenDAO's StandardDatabase before use.
        this(new StandardDatabase(db));
    }

    public MessageDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(IolMessageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form uses a Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends BaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // With ifExists set to true, the drop does not fail when the table is absent, and
            // onCreate then rebuilds it.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false here because onCreate only runs on a newly created database.
            createAllTables(db, false);
        }
    }
}
