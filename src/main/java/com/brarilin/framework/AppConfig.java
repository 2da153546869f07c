/*
 * Computes and creates the app's working directories at startup and publishes their paths through
 * public static fields that other classes read directly. initApp and initAPPFilePath both lead to
 * creatSaveFile, which derives each path from a cache directory named after the package's last
 * segment; creatFile then makes the folders. The fields stay null until that call, so code reading
 * them must run after it.
 */
package com.brarilin.framework;

import android.content.Context;
import android.os.Environment;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.utlis.StorageUtils;

import java.io.File;

public class AppConfig {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static AppConfig mAppConfig = new AppConfig();
    public static String SD_CADE_BASE_PATH = null;
    public static String PHOTO_PATH = null;
    public static String EXTERNALSTORAGE_PATH = null;
    public static String SYSTEM_PHOTO_PATH = null;
    public static String VOICE_PATH = null;
    public static String ERROR_LOG = null;
    //裁剪、压缩
    public static String CROP_PHOTO_PATH = null;
    public static String COMPRESS_PHOTO_PATH = null;


    public synchronized static AppConfig getInstance() {
        return mAppConfig;
    }

    public void initAPPFilePath(Context context) {
        creatSaveFile(context);
    }

    public void initApp(BaseApplication baseApplication) {
        initAPPFilePath(baseApplication);
    }

    public void creatSaveFile(Context context) {
        String packSimpleName = context.getPackageName();
        // Keeps only the text after the last dot, e.g. a package a.b.demo gives demo; a name with
        // no dot is kept whole, since lastIndexOf returns -1 and substring then starts at 0.
        String systemName = packSimpleName.substring(packSimpleName.lastIndexOf(".") + 1);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            SD_CADE_BASE_PATH = StorageUtils.getOwnCacheDirectory(context, systemName + File.separator).getAbsolutePath();
            VOICE_PATH = SD_CADE_BASE_PATH + "/audio/";
            ERROR_LOG = SD_CADE_BASE_PATH + "/log/";
            PHOTO_PATH = SD_CADE_BASE_PATH + "/image/";
            COMPRESS_PHOTO_PATH = SD_CADE_BASE_PATH + "/compressimage/";
            CROP_PHOTO_PATH = SD_CADE_BASE_PATH + "/cropimage/";
            // Only the mounted branch sets the storage root and camera folder paths; otherwise
            // both keep their earlier value, which is null on a first run.
            EXTERNALSTORAGE_PATH = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            SYSTEM_PHOTO_PATH = EXTERNALSTORAGE_PATH + "/DCIM/Camera/";
            creatFile();
        } else {
            SD_CADE_BASE_PATH = StorageUtils.getOwnCacheDirectory(context, systemName + File.separator).getAbsolutePath();
            VOICE_PATH = SD_CADE_BASE_PATH + "/audio/";
            ERROR_LOG = SD_CADE_BASE_PATH + "/log/";
            PHOTO_PATH = SD_CADE_BASE_PATH + "/image/";
            COMPRESS_PHOTO_PATH = SD_CADE_BASE_PATH + "/compressimage/";
            CROP_PHOTO_PATH = SD_CADE_BASE_PATH + "/cropimage/";
            creatFile();
        }
    }

    /**
     * Needs creatSaveFile to have set the paths first, since a File built from a null path throws
     * NullPointerException. mkdirs also creates missing parents, and VOICE_PATH is not created
     * here.
     */
    public static void creatFile() {
        File file = new File(PHOTO_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        File file2 = new File(COMPRESS_PHOTO_PATH);
        if (!file2.exists()) {
            file2.mkdirs();
        }

        //裁切图片
        File file3 = new File(CROP_PHOTO_PATH);
        if (!file3.exists()) {
            file3.mkdirs();
        }
        File fileBase = new File(SD_CADE_BASE_PATH);
        if (!fileBase.exists()) {
            fileBase.mkdirs();
        }
        File fileLog = new File(ERROR_LOG);
        if (!fileLog.exists()) {
            fileLog.mkdirs();
        }
    }
}
