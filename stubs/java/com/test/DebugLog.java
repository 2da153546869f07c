/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the SDK's log, tagged by the logging object's class.
 */
package com.test;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void error(Object source, String message) {
        Log.e(tag(source), message);
    }

    public static void debug(Object source, String message) {
        Log.d(tag(source), message);
    }

    public static void d(Object source, String message) {
        Log.d(tag(source), message);
    }

    private static String tag(Object source) {
        return source == null ? "SpeechKit" : source.getClass().getSimpleName();
    }
}
