package cn.jpush.android.util;

import android.util.Log;

/**
 * Stand-in for the JPush SDK's logger: writes to Android's log under the "JPush" tag. The
 * no-argument forms are the SDK's trace points whose message text is not in the first commit;
 * they log the calling method when the level is enabled.
 */
public final class Logger {

    private static final String TAG = "JPush";

    private Logger() {
    }

    private static void trace(int level) {
        if (Log.isLoggable(TAG, level)) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            StackTraceElement caller = stack.length > 2 ? stack[2] : stack[stack.length - 1];
            Log.println(level, TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? TAG : tag;
    }

    public static void verbose() {
        trace(Log.VERBOSE);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag(tag), msg);
    }

    public static void verbose(String tag, String msg, Throwable t) {
        Log.v(tag(tag), msg, t);
    }

    public static void trace() {
        trace(Log.VERBOSE);
    }

    public static void debug() {
        trace(Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag(tag), msg, t);
    }

    public static void log(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void info() {
        trace(Log.INFO);
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void warn() {
        trace(Log.WARN);
    }

    public static void warning() {
        trace(Log.WARN);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void error() {
        trace(Log.ERROR);
    }

    public static void severe() {
        trace(Log.ERROR);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), msg);
    }
}
