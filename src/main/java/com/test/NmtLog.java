/*
 * Writes Android log lines under the fixed tag "NMT". Each level method first asks Log.isLoggable
 * for that level, so buildMessage runs only when the level is enabled. buildMessage can put a
 * short name taken from the reference object in front of the message. Whether it does depends on
 * the nested check class.
 */
package com.test;

import android.util.Log;

/**
 * <code>NmtLog</code>
 * 功能描述：打印日志
 */
public class NmtLog {
    private static final String tag = "NMT";

    public static void verbose(Object apiReference, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, buildMessage(apiReference, message));
        }
    }

    public static void debug(Object apiReference, String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, buildMessage(apiReference, message));
        }
    }

    public static void info(Object apiReference, String message) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, buildMessage(apiReference, message));
        }
    }

    public static void warn(Object apiReference, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, buildMessage(apiReference, message));
        }
    }

    public static void error(Object apiReference, String message) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, buildMessage(apiReference, message));
        }
    }

    public static void error(Object apiReference, String message, Throwable throwable) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, buildMessage(apiReference, message), throwable);
        }
    }

    /**
     * A null reference returns the message unchanged. A String reference is used as given, a Class
     * gives its short name, and any other object gives the short name of its class.
     */
    public static String buildMessage(Object apiReference, String message) {
        if (apiReference == null) {
            return message;
        }

        // No component prefix when class names are obfuscated
        String component = ObfuscationCheck.isEnabled() ? null :
                (apiReference instanceof String ? (String) apiReference : (apiReference instanceof Class ? ClassNameUtil.getShortName((Class<?>) apiReference) : ClassNameUtil.getShortName(apiReference.getClass())));
        // An empty name also drops the prefix; with reference "Net" and message "x" the result is
        // "Net: x".
        return (component == null || component.length() == 0) ? message : component + ": " + message;
    }

    private static final class ObfuscationCheck {
        /**
         * Fixed once at class load by comparing this nested class's own simple name with "Obf";
         * true whenever the names differ.
         */
        public static final boolean enabled = !"Obf".equals(ObfuscationCheck.class.getSimpleName());

        public ObfuscationCheck() {
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }
}
