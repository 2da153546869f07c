/*
 * Thin wrapper over android.util.Log at debug, info and error levels. The one-argument forms use
 * TAG, and every message passes through String.valueOf, so a null message is logged as the text
 * null.
 */
package com.brarilin.framework.utlis;

import android.util.Log;

/**
 * App log: one tag for every message unless the caller names its own.
 */
public class TLog {
    public static final String TAG = "TLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
