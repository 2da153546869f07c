package com.lorravik.push.util;

import android.util.Log;

/**
 * Stand-in for the push SDK's logger (com.lorravik.push.util): writes to Android's log.
 */
public final class PushLogger {

    private PushLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
