/*
 * Opens the message database through DaoMaster.OpenHelper, which creates tables on first open.
 */
package com.brarilin.tourism.business.im.dao.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarilin.tourism.business.im.dao.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * On a version change no migration runs, and existing tables and rows are kept as they are.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 升级时不做任何处理
    }
}
