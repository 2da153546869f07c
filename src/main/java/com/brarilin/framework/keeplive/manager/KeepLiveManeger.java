/*
 * Keeps one lazily created instance, returned by getKeepLiveManager, through which callers reach
 * the keep-live service and activity methods.
 */
package com.brarilin.framework.keeplive.manager;

public class KeepLiveManeger {

    public static KeepLiveManeger mKeepLiveManeger;

    public static KeepLiveManeger getKeepLiveManager() {

        if (mKeepLiveManeger == null) {
            // The second null check inside the class lock stops two threads that both passed the
            // first check from each creating an instance.
            synchronized (KeepLiveManeger.class) {
                if (mKeepLiveManeger == null) {
                    mKeepLiveManeger = new KeepLiveManeger();
                }
            }
        }
        return mKeepLiveManeger;
    }

    public void startKeepLiveService() {
    }

    public void startKeepLiveActivity() {
    }

    public void finishKeepLiveActivity() {
    }
}
