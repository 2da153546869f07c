package com.velvalia.hcicloudsdk.common.utils;

import android.util.Log;

/**
 * Stand-in for the HCI cloud SDK's log helper: writes to Android's log at the matching level.
 */
public final class CloudLog {

    private CloudLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
