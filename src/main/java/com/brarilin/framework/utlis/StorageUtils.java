package com.brarilin.framework.utlis;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * The app's own folder cacheDir on external storage when mounted, else under the internal
     * cache; created when absent.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                dir = new File(external, cacheDir);
            }
        }
        // Falls back to the internal cache when external storage is unmounted, has no files dir,
        // or the folder cannot be created.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = new File(context.getCacheDir(), cacheDir);
            dir.mkdirs();
        }
        return dir;
    }
}
