package cn.jpush.android.util;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's start-up helper: keeps the application context that the SDK's
 * stores (PushConfig, MessageStore) use when they are called without one.
 */
public final class AppInitHelper {

    private static Context appContext;

    private AppInitHelper() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }
}
