package com.test;

/**
 * The call SDK's log: its lines go to LogUtils (logcat when LogUtils.enabled).
 */
public class Logger {

    public static void log(String message) {
        LogUtils.info(message);
    }

    public static void info(String message) {
        LogUtils.info(message);
    }

    public static void error(Object source, String message) {
        // Prefixes the simple class name of source, e.g. "Foo: msg". A null source throws
        // NullPointerException.
        LogUtils.error(source.getClass().getSimpleName() + ": " + message);
    }
}
