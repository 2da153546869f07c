/*
 * Declares one query that returns a database Cursor for a given Uri.
 */
package com.test;

import android.database.Cursor;
import android.net.Uri;

/**
 * 内容提供者,数据提供者
 */
public interface CursorProvider {
    Cursor query(Uri uri);
}
