/*
 * Keeps one lazily created instance whose init stores the context, fills the push tag set from the
 * build environment and app language, sets JPush debug mode, initializes JPush, posts message 1001
 * to a handler on the main looper, and stops push when the saved notification preference is false.
 * The handler and callback are built with this instance and reach its context, callback and
 * handler through the static getters. So context is null until init runs, and any message handled
 * before that sees no context.
 */
package com.test;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brarilin.framework.utlis.PreferenceHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能：极光推送初始化
 */
public class AppInitializer2 {
    public static AppInitializer2 instance;
    public Context context;
    public final String configName = "JPushConfig";
    /*用法 ：多个用"," ，如： Set<String> tags =new HashSet();
     * tags.add("token1"); tags.add("token2");
     * 可以给不同的人发送不同消息*/
    public Set<String> tags = new HashSet<>();

    /**
     * Bound to the main looper, so message 1001 from init is handled on the main thread whichever
     * thread calls init.
     */
    public Handler handler = new PushTagHandler(this, Looper.getMainLooper());

    public AppInitializer2() {
    }

    public static Context getContext(AppInitializer2 initializer) {
        return initializer.context;
    }

    public static TagAliasCallback getAliasCallback(AppInitializer2 initializer) {
        return initializer.aliasCallback;
    }

    public static Handler getHandler(AppInitializer2 initializer) {
        return initializer.handler;
    }

    /**
     * The null check is repeated inside the lock so two threads racing past the outer check still
     * create only one instance.
     */
    public static AppInitializer2 getInstance() {
        if (instance == null) {
            synchronized (AppInitializer2.class) {
                if (instance == null) {
                    instance = new AppInitializer2();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        /*用法 ：多个用"," ，如： Set<String> tags =new HashSet();
         * tags.add("token1"); tags.add("token2");
         * 可以给不同的人发送不同消息*/
        tags.clear();
        // Only Product turns debug mode off; every listed case picks the tag the same way. Any
        // language string containing "zh", such as "zh_CN", gives TE_zh_CN_V1, otherwise
        // TE_en_US_V1. A build environment not listed here leaves tags empty.
        switch (AppInitializer.buildEnv) {//SDK开启debug模式后，可以在Logcat里看到日志。
            case Product:
                JPushInterface.setDebugMode(false);
                if (AppHelper.getTeApplication(this.context).getAppLanguage().contains("zh")) {
                    tags.add("TE_zh_CN_V1");
                } else {
                    tags.add("TE_en_US_V1");
                }
                break;
            case inter_me:
            case Test:
            case Debug:
                JPushInterface.setDebugMode(true);
                if (AppHelper.getTeApplication(this.context).getAppLanguage().contains("zh")) {
                    tags.add("TE_zh_CN_V1");
                } else {
                    tags.add("TE_en_US_V1");
                }
                break;
        }

        JPushInterface.init(context);     		// 初始化 JPush

        // Posted after the tags are filled and JPush is initialized, so whatever the handler does
        // with message 1001 sees both.
        handler.obtainMessage(1001).sendToTarget();

        /*通过极光接口关闭通知栏消息*/
        boolean showTag = PreferenceHelper.readBoolean(context, "sp_app_config_gd", "show_notification", true);
        // The preference defaults to true, so push is stopped only when false has been saved
        // explicitly.
        if (!showTag) {
            JPushInterface.stopPush(context);
        }
    }

    /**
     * A field initializer, so it is created at construction, before init sets the context.
     */
    public TagAliasCallback aliasCallback = new PushTagCallback(this);

}
