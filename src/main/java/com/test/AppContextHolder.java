/*
 * Facade over AppContextHolder2. init shares the application context with both singletons and
 * prepares LangCodeMatcher; the login, logout, status and kick-out methods forward directly to the
 * SDK core.
 */
package com.test;

import android.content.Context;

import com.brarilin.iolht.utils.LangCodeMatcher;

/**
 * Holds the application context for the app's data layers and the user's IM login (through the
 * SDK core, AppContextHolder2).
 */
public class AppContextHolder {

    public static AppContextHolder instance;

    public Context context;

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    /**
     * Called once from the Application.
     */
    public static void init(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        getInstance().context = app;
        AppContextHolder2.getInstance().context = app;
        LangCodeMatcher.init();
    }

    public Context getContext() {
        return context;
    }

    public boolean isLoggedIn() {
        // Counts as logged in only when the connection is both up and authenticated.
        return AppContextHolder2.getInstance().isImConnected();
    }

    public void login(String userId, LoginCallback2 listener) {
        AppContextHolder2.getInstance().login(userId, listener);
    }

    public void setKitOutListener(KitOutListener listener) {
        AppContextHolder2.getInstance().kitOutListener = listener;
    }

    public void logout() {
        AppContextHolder2.getInstance().logout();
    }
}
