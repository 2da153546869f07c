/*
 * Path and stream helpers: file names from paths, the file behind a Uri, reading a stream as text
 * and copying a stream into a file. getFileNameNoFormat builds on getFileName, and BitmapUtil uses
 * them to name outputs and writeToFile to copy pictures. Both stream methods close the input they
 * are given.
 */
package com.brarilin.framework.utlis;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Last segment of a path or URL ("a/b/c.png" gives "c.png"); a query part is dropped.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // Without a slash, lastIndexOf gives -1, so the whole name is kept; a trailing slash
        // yields an empty name. Example: a/b/c.png?w=1 becomes c.png.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * File name without its extension ("a/b/c.png" gives "c").
     */
    public static String getFileNameNoFormat(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name such as .nomedia whole, and c.tar.gz gives c.tar.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The file behind a file:// or content:// Uri (the latter through the media store's DATA
     * column); null when none can be found.
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is taken as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the DATA column is asked for. A provider without it gives no index or an
                // empty value, and the method ends with null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                        return new File(cursor.getString(index));
                    }
                }
            } catch (RuntimeException e) {
                // A provider that rejects the query throws at runtime. That is logged and treated
                // as not found.
                TLog.e("getFileByUri " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it; null when reading fails.
     */
    public static String readInStream(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once at the end, so a multi-byte character split across reads stays
            // whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            TLog.e("readInStream " + e);
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies the stream into the file (replacing it), creating its folder; true on success.
     */
    public static boolean writeToFile(String fileName, InputStream in) {
        File file = new File(fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            TLog.e("writeToFile " + e);
            // A failed copy removes the partly written file, so no truncated file is left behind.
            file.delete();
            return false;
        } finally {
            try {
                // The input is closed here too, so callers must not reuse it.
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
