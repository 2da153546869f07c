/*
 * Holds app-wide startup settings in static fields and runs startup work through one lazily
 * created instance. initSdks first resolves the audio, image, compressed-image and camera
 * directories from AppConfig paths and creates any that are missing. It then initializes the
 * Retrofit client and AppInitializer2 with the application.
 */
package com.test;

import android.content.Context;

import com.brarilin.framework.AppConfig;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.http.RetrofitUtlis;

import java.io.File;

/**
 * 应用启动配置: 构建环境、第三方应用标识、文件目录, 以及启动时初始化的SDK
 */
public class AppInitializer {

    /**
     * 构建环境
     */
    public enum BuildEnvironment {
        Product, Debug, Test, inter_me
    }

    public static BuildEnvironment buildEnv = BuildEnvironment.Product;

    /**
     * 通话计费开关
     */
    public static boolean enabled = true;

    //微信开放平台appId
    public static final String wxAppId = "wx_tourism_app";
    //支付客户端标识
    public static final String appKeyPrimary = "tourism_app_key";

    //语音、图片、压缩图片、拍照目录, 以"/"结尾
    public static String audioDir;
    public static String imageDir;
    public static String compressImageDir;
    public static String cameraDir;

    public static AppInitializer sAppInitializer;

    public static AppInitializer getInstance() {
        if (sAppInitializer == null) {
            synchronized (AppInitializer.class) {
                if (sAppInitializer == null) {
                    sAppInitializer = new AppInitializer();
                }
            }
        }
        return sAppInitializer;
    }

    /**
     * Application启动时初始化网络请求和推送
     */
    public void initSdks(TeApplication app) {
        // Storage runs first, so the directory fields are set before the network client and the
        // second initializer start.
        initStorage(app);
        RetrofitUtlis.getInstance().initRetrofit(app);
        AppInitializer2.getInstance().init(app);
    }

    /**
     * 初始化文件目录, 目录不存在时创建
     */
    public void initStorage(Context context) {
        // AppConfig paths are set up only while the base path is still null, so later calls reuse
        // the paths already built.
        if (AppConfig.SD_CADE_BASE_PATH == null) {
            AppConfig.getInstance().initAPPFilePath(context);
        }
        audioDir = makeDir(AppConfig.VOICE_PATH);
        imageDir = makeDir(AppConfig.PHOTO_PATH);
        compressImageDir = makeDir(AppConfig.COMPRESS_PHOTO_PATH);
        cameraDir = makeDir(AppConfig.SD_CADE_BASE_PATH + "/camera/");
    }

    /**
     * Creates the directory and any missing parent directories when absent. It returns the path
     * string unchanged whether or not creation succeeded, so each field keeps the path exactly as
     * AppConfig built it.
     */
    private static String makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
